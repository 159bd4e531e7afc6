/*
 * Carries one immutable recording on/off flag.
 */
package com.veldaren.app.networking

class RecordingStateToggled(val state: Boolean)
