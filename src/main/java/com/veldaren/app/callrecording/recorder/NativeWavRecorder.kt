// Stand-in for the native naudio WAV engine of libcrcore (not available here): records through AudioRecordWavRecorder.
package com.veldaren.app.callrecording.recorder

class NativeWavRecorder(
    source: Int,
    sampleRateHz: Int,
    bitsPerSample: Int,
    numChannels: Int,
    outputPathAbs: String
) : AudioRecordWavRecorder(source, sampleRateHz, bitsPerSample, numChannels, outputPathAbs)
