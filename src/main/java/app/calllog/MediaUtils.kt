package app.calllog

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.google.android.exoplayer2.source.p0_2
import com.google.android.exoplayer2.source.z_2
import com.google.android.exoplayer2.upstream.h_2
import com.google.android.exoplayer2.util.g_2
import com.veldaren.app.R

fun createMediaSource4(uri: Uri, context: Context): z_2 {
    val dataSourceFactory = h_2(
        context,
        g_2.m0(context, context.getString(R.string.app_name))
    )
    return p0_2.b_2(dataSourceFactory)
        .j(uri)
}

/**
 * Time is in microseconds. OPTION_CLOSEST_SYNC takes the sync frame nearest to 1µs. Any failure
 * returns null.
 */
fun extractVideoFrame(path: String): Bitmap? {
    return try {
        MediaMetadataRetriever().run {
            setDataSource(path)

            getFrameAtTime(1L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
        }
    } catch (exception: Exception) {
        exception.printStackTrace()
        null
    }
}
