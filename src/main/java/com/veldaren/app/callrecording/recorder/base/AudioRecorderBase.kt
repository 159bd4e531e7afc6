/*
 * Wraps a NativeAudioRecord in a start/stop lifecycle and leaves the reading of samples to
 * subclasses through readAudioLoop. Construction calls initRecorder, which sizes the buffer and
 * builds the recorder. start begins capture, sets state to RECORD and runs readAudioLoop on a new
 * thread. stop sets STOP, releases the recorder and calls onStopped. Errors go to Crashlytics and
 * are raised as RecorderException.
 */
package com.veldaren.app.callrecording.recorder.base

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.callrecording.recorder.NativeAudioRecord

abstract class AudioRecorderBase(
    private val audioSource: Int, val sampleRate: Int, val channelConfig: Int,
    val audioFormat: Int, open val outputFile: String
) : RecorderBase() {

    /**
     * Null until initRecorder succeeds, and null again after stop; start and stop both return
     * early while it is null.
     */
    var recorder: NativeAudioRecord? = null
        private set

    var bufferSize = 0
        private set
    private var recordingThread: Thread? = null

    init {
        // This runs during construction, so constructing a subclass can throw RecorderException.
        initRecorder()
    }

    @Throws(RecorderException::class)
    override fun start() {
        val audioRecord = recorder ?: return
        try {
            audioRecord.start()
            markStartTime(System.currentTimeMillis())

            state = RecordingState.RECORD
        } catch (e: Exception) {
            state = RecordingState.STOP
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            throw RecorderException(
                String.format("AudioRecorder failed to start. Recording file: %s", outputFile),
                e, 3
            )
        }
        if (state == RecordingState.RECORD) {
            recordingThread = Thread {
                readAudioLoop()
            }
            recordingThread!!.start()
        }
    }

    protected abstract fun readAudioLoop()

    override fun getAudioSessionId(): Int {
        return 0
    }

    override fun stop() {
        if (null == recorder) return
        try {
            // State is set before the native stop call, so it reads STOP even if that call throws.
            state = RecordingState.STOP
            recorder!!.stop()
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // The recorder and thread are cleared even when stop threw. The thread is not joined, and
        // start does nothing until initRecorder runs again.
        recorder = null
        recordingThread = null
        onStopped()
    }

    protected abstract fun onStopped()

    @SuppressLint("NewApi")
    @Throws(RecorderException::class)
    fun initRecorder() {
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat)
        if (bufferSize == AudioRecord.ERROR || bufferSize == AudioRecord.ERROR_BAD_VALUE) {
            // Stereo configs fail with code 2, and all other configs fail with code 1.
            if (channelConfig == AudioFormat.CHANNEL_IN_STEREO) throw RecorderException(
                "Failed to get the minimum buffer size. The device may not support stereo recording.",
                2
            )
            throw RecorderException("Failed to get the minimum buffer size.", 1)
        }
        try {
            NativeAudioRecord.init()
            try {
                Thread.sleep(200)
            } catch (e: InterruptedException) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }

            // Any non-stereo config maps to 1 channel, and any format other than 8-bit PCM maps to
            // 16 bits, so stereo 16-bit PCM gives 2 channels and 16 bits.
            recorder = NativeAudioRecord(
                audioSource, sampleRate,
                if (channelConfig == AudioFormat.CHANNEL_IN_STEREO) 2 else 1,
                if (audioFormat == AudioFormat.ENCODING_PCM_8BIT) 8 else 16, bufferSize
            )
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            throw RecorderException(
                "Failed to initialize an instance of the AudioRecord class.",
                e, 3
            )
        }
    }
}
