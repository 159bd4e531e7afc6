package com.veldaren.app.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import com.otaliastudios.cameraview.CameraView
import com.veldaren.app.utils.dpToPx

class RoundedCornerCameraView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : CameraView(context, attrs) {

    private val clipPath = Path()
    private val cornerRadius = dpToPx(16f, context)

    override fun dispatchDraw(canvas: Canvas) {
        clipPath.reset()
        clipPath.addRoundRect(0f, 0f, width.toFloat(), height.toFloat(), cornerRadius, cornerRadius, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clipPath)
        super.dispatchDraw(canvas)
        canvas.restore()
    }
}
