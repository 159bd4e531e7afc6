/*
 * Declares the shared recorder contract: a RECORD/PAUSE/STOP state that starts at STOP, abstract
 * start and stop, and a RecorderException that carries a message and an optional cause.
 */
package com.veldaren.app.callrecording.recorder.base

import audio.AudioRecorder

abstract class RecorderBase : AudioRecorder {

  enum class RecordingState {
    RECORD,
    PAUSE,
    STOP
  }

  protected var state = RecordingState.STOP
  protected fun markStartTime(time: Long) {
  }

  @Throws(RecorderException::class)
  abstract fun start()
  abstract fun stop()

  class RecorderException : Exception {
    constructor(message: String, codeError: Int) : super(message)
    constructor(message: String, throwable: Throwable, codeError: Int) : super(message, throwable)
  }
}
