/*
 * Combines CallSessionHandler with a CallController typed over VoipCallAudioManager,
 * IdleCallSession and String.
 */
package app.call

import app.calllog2.VoipCallAudioManager
import calls.IdleCallSession

internal interface AudioCallHandler : CallSessionHandler, CallController<VoipCallAudioManager, IdleCallSession, String>
