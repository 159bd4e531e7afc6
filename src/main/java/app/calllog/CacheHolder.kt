/*
 * Keeps one process-wide ExoPlayer disk cache in the app cache directory, capped at 100 MiB with
 * least-recently-used eviction; simpleCache stays null until initCache has run.
 */
package app.calllog

import android.content.Context
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

object CacheHolder {
    private var databaseProvider: DatabaseProvider? = null
    var simpleCache: SimpleCache? = null
        private set
    private val evictor = LeastRecentlyUsedCacheEvictor((100 * 1024 * 1024).toLong())

    fun initCache(context: Context) {
        // The provider doubles as the guard, so repeated calls keep the first cache and ignore
        // later contexts.
        if (databaseProvider == null) {
            databaseProvider = StandaloneDatabaseProvider(context)
            val cacheDir = File(context.cacheDir, "exoplayer_cache")
            simpleCache = SimpleCache(
              cacheDir,
              evictor,
              databaseProvider as StandaloneDatabaseProvider
            )
        }
    }
}
