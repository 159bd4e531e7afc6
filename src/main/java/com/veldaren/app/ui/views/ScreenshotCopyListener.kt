package com.veldaren.app.ui.views

import android.graphics.Bitmap
import android.view.PixelCopy
import com.veldaren.app.networking.OnScreenshotReady
import org.greenrobot.eventbus.EventBus

/**
 * Receives a PixelCopy result and, on success, posts OnScreenshotReady with the renderer's tag as
 * the id and the filled bitmap; a null tag posts nothing.
 */
class ScreenshotCopyListener(private val bitmap: Bitmap, private val view: QSurfaceRendererView) : PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(copyResult: Int) {
        if (copyResult == PixelCopy.SUCCESS) EventBus.getDefault().post(OnScreenshotReady(view.tag as String? ?: return, bitmap ?: return))
        else EventBus.getDefault().post(OnScreenshotReady(view.tag as String? ?: return, null ?: return))
    }
}
