/*
 * Supplies the animation JSON inside a .lottie ZIP archive, cached in the app cache directory. The
 * first call downloads the archive, extracts the first JSON entry other than manifest.json to a
 * .part file, renames it into place and opens it; later calls for the same key open the cached
 * file directly. Any failure is logged and gives null, as does an archive without such an entry.
 */
package app.calllog

import android.content.Context
import android.util.Log
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL
import java.util.zip.ZipInputStream

object LottieCacheLoader {

    fun openDotLottieStream(fromUrl: String, lottieUrl: String?, appContext: Context): InputStream? {
        try {
            // The cache name is the lottieUrl argument plus ".json", so the key must be usable as
            // a file name; a null key yields "null.json".
            val jsonFile = File(appContext.cacheDir, "$lottieUrl.json")
            if (jsonFile.exists()) {
                Log.d("DotLottieHelper", "downloadDotLottieAndAddToCache: in cache")

                return jsonFile.inputStream()
            } else {

                val inputStream = FirebasePerfUrlConnection.openStream(URL(fromUrl))
                inputStream.use {
                    val zipInputStream = ZipInputStream(inputStream)


                    // Iterate through the ZIP entries
                    zipInputStream.use { zipStream ->
                        var entry = zipStream.nextEntry

                        while (entry != null) {
                            // Check if the entry is a JSON file other than the manifest

                            if (entry.name != "manifest.json" && entry.name.endsWith(".json")) {
                                Log.d("DotLottieHelper", "downloadDotLottieAndAddToCache: downloading")

                                // Copying into a .part file and renaming means an interrupted copy
                                // never leaves a partial file under the name the cache check looks
                                // for.
                                val partFile = File(appContext.cacheDir, "$lottieUrl.json.part")
                                FileOutputStream(partFile).use { output ->
                                    zipStream.copyTo(output)
                                    Log.d("DotLottieHelper", "downloadDotLottieAndAddToCache: went inside ")
                                }
                                partFile.renameTo(jsonFile)
                                return jsonFile.inputStream()

                            }

                            // Move to the next entry
                            entry = zipStream.nextEntry
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("DotLottieHelper", "downloadDotLottieAndAddToCache: error " + e.message)
        }
        return null

    }
}
