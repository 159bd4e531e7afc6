/*
 * A WebRTC SurfaceViewRenderer that uses its view tag as a participant id. init registers it on
 * EventBus and release unregisters it, so screenshot events arrive only between those calls. Each
 * decoded frame posts firstFrameRunnable to the main thread, which marks the participant ACTIVE
 * and reports the change. Screenshots are taken with PixelCopy, and the result reaches
 * ScreenshotCopyListener. As an EglRenderer.FrameListener, its onFrame(Bitmap) posts the bitmap
 * and queues its own removal.
 */
package com.veldaren.app.ui.views

import app.analytics.ClevertapEventsManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.PixelCopy
import app.call.CallScreenView
import app.call.CallStateProvider
import com.veldaren.app.networking.CaptureScreenshot
import com.veldaren.app.networking.OnConnectivityStateChanged
import com.veldaren.app.networking.OnScreenshotReady
import com.veldaren.app.networking.ParticipantConnectivityStatus
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.webrtc.EglBase
import org.webrtc.EglRenderer
import org.webrtc.RendererCommon
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoFrame

open class QSurfaceRendererView(context: Context, attributeSet: AttributeSet?) :
    SurfaceViewRenderer(context, attributeSet),
    EglRenderer.FrameListener {

    private var initialized = false

    /**
     * Posted from onFrame(Bitmap), so the listener is removed later on the view's message queue
     * and not inside the frame callback.
     */
    private val removeListenerRunnable = Runnable {
        Log.d("QSurfaceRendererView", "run: remove callback")
        removeFrameListener(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun captureScreenshot(e: CaptureScreenshot) {

        // Only the renderer whose tag matches the requested user id answers, and nothing happens
        // below API 26.
        if (e.userId != tag || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        try {

            // The Handler is created on the main thread, because the subscriber runs in MAIN mode,
            // so the copy result is delivered there.
            PixelCopy.request(
                this,
                null,
                bitmap,
                ScreenshotCopyListener(bitmap, this),
                Handler()
            )

        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            EventBus.getDefault().post(OnScreenshotReady(tag as String? ?: return, null ?: return))

        }
    }

    private val firstFrameRunnable = object : Runnable {
        override fun run() {

            // When the tag equals the call's session id, no participant is updated.
            if (webRTCCallController?.callSessionId == tag) return

            val callDetails = webRTCCallController?.callDetails ?: return

            val participantId = tag as String? ?: return
            val participant = callDetails.getParticipant(participantId) ?: return

            // Acts only on the change to ACTIVE, so later frames post no further events.
            if (participant.connectivityStatus != ParticipantConnectivityStatus.ACTIVE) {
                participant.connectivityStatus = ParticipantConnectivityStatus.ACTIVE
                EventBus.getDefault().post(OnConnectivityStateChanged(tag as String, participant.connectivityStatus))
                ClevertapEventsManager.pushCustomEvent(
                    context,
                    "WebRTC First Frame Received",
                    mapOf(
                        "Session ID" to callDetails.sessionId,
                        "Participant ID" to tag,
                        "Call Id" to callDetails.sessionCallId,
                        "Is Video On" to (participant.videoState == 1),
                        "Is Audio On" to (participant.muteState == 0))
                )
            }
        }
    }

    fun isInitialized(): Boolean {
        return initialized
    }

    /**
     * A null context gives null; otherwise a value is returned only when the context is a
     * CallStateProvider.
     */
    private val webRTCCallController: CallScreenView?
        get() = if (context == null || context is CallStateProvider) (context as CallStateProvider?)?.getCallState() else null

    override fun init(context: EglBase.Context?, eventsListener: RendererCommon.RendererEvents?) {
        initialized = true
        EventBus.getDefault().register(this)
        super.init(context, eventsListener)
    }

    override fun onFrame(frame: VideoFrame?) {
        // Called for every frame, so the main-thread runnable repeats, but after the first change
        // it stops at the status check.
        post(firstFrameRunnable)
        super.onFrame(frame)
    }


    override fun release() {
        initialized = false
        EventBus.getDefault().unregister(this)
        removeCallbacks(firstFrameRunnable)
        super.release()
    }

    override fun setTag(tag: Any?) {
        // Drops pending first-frame work and the screenshot frame listener so that they do not act
        // under the new id.
        removeCallbacks(firstFrameRunnable)
        removeFrameListener(this)
        super.setTag(tag)
    }

    override fun onFrame(bitmap: Bitmap?) {
        Log.d("QSurfaceRendererView", "onFrame: ")
        post(removeListenerRunnable)
        // Nothing is posted when the tag or the bitmap is null.
        EventBus.getDefault().post(OnScreenshotReady(tag as String? ?: return, bitmap ?: return))
    }
}
