package app.calllog

import android.content.Context
import com.google.android.exoplayer2.upstream.cache.h_2
import sb.a_2
import sb.b_2
import java.io.File

object CacheHolder {
    private var cache: a_2? = null
    /**
     * 100 * 1024 * 1024 = 104857600 bytes.
     */
    private val evictor = ld.j_2((100 * 1024 * 1024).toLong())

    fun initCache(context: Context) {
        // Only the first call builds the cache, and later calls do nothing.
        if (cache == null) {
            cache = b_2(context)
            val cacheDir = File(context.cacheDir, "exoplayer_cache")
            h_2(
              cacheDir,
              evictor,
              cache as b_2
            )
        }
    }
}
