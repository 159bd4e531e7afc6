/*
 * Video helpers: one wraps a URI in an ExoPlayer progressive source whose HTTP user agent is built
 * from the app name, the other grabs a preview frame from a local path.
 */
package app.calllog

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.veldaren.app.R

fun createProgressiveMediaSource(uri: Uri, context: Context): MediaSource {
    val dataSourceFactory = DefaultDataSourceFactory(
        context,
        Util.getUserAgent(context, context.getString(R.string.app_name))
    )
    return ProgressiveMediaSource.Factory(dataSourceFactory)
        .createMediaSource(MediaItem.fromUri(uri))
}

fun extractVideoFrame(path: String): Bitmap? {
    return try {
        MediaMetadataRetriever().run {
            try {
                setDataSource(path)

                // Time is in microseconds, so 1 asks for the sync frame nearest the start; release
                // runs even if decoding fails, and any error returns null.
                getFrameAtTime(1L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
            } finally {
                release()
            }
        }
    } catch (exception: Exception) {
        exception.printStackTrace()
        null
    }
}
