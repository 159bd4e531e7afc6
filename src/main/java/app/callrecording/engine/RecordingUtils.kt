/*
 * Helpers for the recording engine. They classify audio source codes, name and create the
 * per-build recording directory, and import the device's preferred audio source from a bundled
 * JSON asset into setting 7 just once. getRecordingDirectory creates the directory on demand, and
 * buildRecordingPath appends a file name to it.
 */
package app.callrecording.engine

import android.content.Context
import android.os.Build
import app.contacts2.getIntSetting
import app.contacts2.setIntSetting
import com.veldaren.app.utils.isStagingBuild
import com.veldaren.app.utils.readAssetFile
import io.realm.Realm
import org.json.JSONObject
import java.io.File
import java.util.Locale

/**
 * True for the sources that MediaRecorder records; every other code goes through the WAV engine.
 */
fun isVoiceSource(code: Int): Boolean{
    return code == AudioSource.DEFAULT.code || code == AudioSource.VOICE_CALL.code
}

/**
 * Staging builds get a suffix, which is postFix or "Release" when none is given, so "dir" becomes
 * "dirRelease"; other builds return the name unchanged.
 */
fun mangleInternalName(internalName: String, postFix: String? = null): String {
    val altFlavor = if(isStagingBuild()){
        postFix ?: "release".replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
    }else{
        ""
    }
    return "$internalName$altFlavor"
}

/**
 * Applies the manufacturer's audio source (setting 7) from the bundled device config.
 * Runs only once; setting 19 marks it as done.
 */
fun applyDeviceConfig(auxRealm: Realm, context: Context) {
    if(getIntSetting(
            19,
            0,
            auxRealm
        ) == 1) return
    val configJson = JSONObject(readAssetFile(context, "callRecordingDeviceConfig.json"))
    val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
    if(!configJson.has(manufacturer)){
        return
    }
    val manufacturerConfig = configJson.getJSONObject(manufacturer)
    // Keys are tried in this order: "all", then the exact SDK number, then "23-and-below" on SDK
    // 23 or lower, then "rest". For example, SDK 22 with keys 22 and rest picks 22.
    val versionToUse = if(manufacturerConfig.has("all")){
        "all"
    }else if(manufacturerConfig.has(Build.VERSION.SDK_INT.toString())){
        Build.VERSION.SDK_INT.toString()
    }else if(Build.VERSION.SDK_INT <= 23 && manufacturerConfig.has("23-and-below")){
        "23-and-below"
    }else if(manufacturerConfig.has("rest")){
        "rest"
    }else{
        // With no matching key, setting 19 is left unchanged, so the lookup runs again on the next
        // call.
        return
    }
    setIntSetting(auxRealm, 7, manufacturerConfig.getInt(versionToUse))
    setIntSetting(auxRealm, 19, 1)
}


fun buildRecordingPath(fileName: String, context: Context): String{
    val filePath = StringBuilder()
    with(filePath) {
        append(getRecordingDirectory("ExampleCallRecordings", context).absolutePath)
        append(File.separator)
        append(fileName)
    }
    return filePath.toString()
}

fun getRecordingDirectory(dirName: String, context: Context): File {
    // Directory
    val path = StringBuilder()
    with(path) {
        append(context.getExternalFilesDir(null)?.path)
        append(File.separator)
        append(dirName)
    }
    val dirPath = mangleInternalName(path.toString())
    val dir = File(dirPath)
    if (!dir.exists()) {
        dir.mkdirs()
    }
    return dir
}
