/*
 * Manages the default call-screen background and copies the bundled animation backgrounds into
 * local storage. applyDefaultCallBackground writes the chosen id under long setting 68 in the
 * auxiliary realm. saveLocalAnimationBackgrounds runs on the IO dispatcher and reads a JSON list
 * from assets. For each entry that has a matching raw resource, it copies that resource to a file
 * and upserts a SavedCallScreenBackgrounds record. Only after all records are written does it
 * check that the stored default still has a record, so backgrounds copied in the same run count as
 * present.
 */
package app.contacts2

import android.app.DownloadManager
import android.content.Context
import com.google.gson.Gson
import com.veldaren.app.data.db.SavedCallScreenBackgrounds
import app.data.realm.AuxiliaryRealm
import app.data.realm.ContactsRealm
import com.veldaren.app.networking.LocalAnimatonBackgrounds
import com.veldaren.app.ui.activity.CallScreenBackgroundChooserActivity
import com.veldaren.app.utils.readAssetFile
import io.realm.Realm
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun applyDefaultCallBackground(id: Long, auxiliaryRealm: Realm? = null) {
    if (auxiliaryRealm != null) {
        setLongSetting(auxiliaryRealm, 68, id)
    } else {
        // With no realm given, this opens an auxiliary realm and recurses, so the call takes the
        // non-null branch; it closes only the realm it opened, and a caller's realm stays open.
        val realm = AuxiliaryRealm.realm
        applyDefaultCallBackground(id, realm)
        realm.close()
    }
}


fun saveLocalAnimationBackgrounds(context: Context) = GlobalScope.launch(Dispatchers.IO) {
    val realm = ContactsRealm.realm
    try {
    val gson = Gson()
    val localAnimationBackgrounds: Array<LocalAnimatonBackgrounds> = gson.fromJson(readAssetFile(context,"localAnimationBackgrounds.json"),Array<LocalAnimatonBackgrounds>::class.java)
    localAnimationBackgrounds.forEach { background ->
        val rawResourceId = context.resources.getIdentifier(background.rawResourceName, "raw", context.packageName)
        if (rawResourceId != 0) {
            // Create target file on external storage
            val targetDir = context.getExternalFilesDir("SavedBackgrounds")
            // For a raw resource named abc, the file is SavedBackgrounds/abc.json; an existing
            // file is overwritten.
            val targetFile = File(targetDir, "${background.rawResourceName}.${"json".lowercase(Locale.getDefault())}")

            // Copy raw resource to file (overwrite if exists)
            context.resources.openRawResource(rawResourceId).use { input ->
                targetFile.outputStream().use { output ->
                    input.copyTo(output)
                }
            }

            // Each background gets its own transaction, which runs after its file has been fully
            // written.
            realm.executeTransaction { transactionalRealm ->
                upsertAnimationBackground(realm, background, targetFile, transactionalRealm)
            }
        }

    }
    // Falls back to 10001 when setting 68 was never stored.
    val defaultCallBackgroundId = getLongSetting(68,10001L)
    val count = realm.where(SavedCallScreenBackgrounds::class.java).equalTo("id", defaultCallBackgroundId).count()
    // For example, if the stored id 42 has no saved record, 10001 is written instead; the call
    // opens its own auxiliary realm.
    applyDefaultCallBackground(if(count==0L) 10001L else defaultCallBackgroundId)
    } finally {
        // Closes the contacts realm even when parsing or copying throws.
        realm.close()
    }
    return@launch
}


private fun upsertAnimationBackground(
    realm: Realm,
    background: LocalAnimatonBackgrounds,
    targetFile: File,
    transactionalRealm: Realm
) {
    // Reuses the record with this id or creates one keyed by it; every field below is then
    // overwritten, so re-running refreshes existing records.
    val savedBackground = realm.where(SavedCallScreenBackgrounds::class.java).equalTo("id", background.id).findFirst() ?: transactionalRealm.createObject(SavedCallScreenBackgrounds::class.java, background.id)
    savedBackground.type = CallScreenBackgroundChooserActivity.MediaType.ANIMATION.name
    savedBackground.mediaExtension = "json"
    // Marked as already downloaded because the media is a local file.
    savedBackground.downloadStatus = DownloadManager.STATUS_SUCCESSFUL
    savedBackground.localMediaUri = targetFile.absolutePath
    savedBackground.version = background.version
    savedBackground.position = background.position
    savedBackground.isForBetaUser = background.isForBetaUser
    savedBackground.isDebug = background.isDebug
}
