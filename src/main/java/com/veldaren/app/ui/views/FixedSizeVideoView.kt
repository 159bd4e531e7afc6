package com.veldaren.app.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.View
import android.widget.VideoView

/**
 * Suppresses lint warnings about literal numbers for the whole class.
 */
@SuppressLint("MagicNumber")
class FixedSizeVideoView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet,
) : VideoView(ctx, attrs) {

    @SuppressLint("DiscouragedPrivateApi")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measure to the video's own size, read from VideoView's private media player;
        // fall back to the default measuring when that is not possible.
        try {
            // The field is private, so it is looked up by name; any failure here falls through to
            // the default measuring below.
            val mediaplayerfield = VideoView::class.java.getDeclaredField("mMediaPlayer")
                .apply { isAccessible = true }
            val implMediaPlayer = mediaplayerfield.get(this) as MediaPlayer

            // With an UNSPECIFIED spec the video's own size is used; otherwise the spec's size
            // wins.
            setMeasuredDimension(
                View.getDefaultSize(implMediaPlayer.videoWidth, widthMeasureSpec),
                View.getDefaultSize(implMediaPlayer.videoHeight, heightMeasureSpec)
            )
        } catch (e: Exception) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
