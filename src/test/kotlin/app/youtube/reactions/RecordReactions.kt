package app.youtube.reactions

import android.app.Application
import android.net.ConnectivityManager
import android.os.Looper
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import app.contacts.SyncStatus
import app.data.realm.ReactionsRealm
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.size.Size
import com.veldaren.app.data.db.VideoReactions
import com.veldaren.app.networking.YoutubeVideoDetails
import java.io.File
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication

fun startWorkManager(app: Application): WorkManagerImpl {
    app.applicationInfo.processName = app.packageName
    ShadowApplication.setProcessName(app.packageName)
    return WorkManagerImpl(app, (app as Configuration.Provider).workManagerConfiguration).also { WorkManagerImpl.setDelegate(it) }
}

fun recordReaction(app: Application, recorder: ReactionRecordingViewModel, reactionId: String, videoId: String, fromMillis: Int, toMillis: Int, keepFile: Boolean = true, clip: ByteArray = ByteArray(4096) { it.toByte() }) {
    val file = File(app.filesDir, "$reactionId-$fromMillis.mp4")
    if (keepFile) file.writeBytes(clip)
    recorder.prepareVideoRecording(reactionId, videoId, fromMillis)
    recorder.startTime = System.currentTimeMillis() - (toMillis - fromMillis)
    recorder.stopTime = System.currentTimeMillis()
    val result = VideoResult::class.java.getDeclaredConstructor(VideoResult.Stub::class.java).apply { isAccessible = true }.newInstance(videoResultStub(file))
    recorder.onVideoRecorded(reactionId, result, toMillis, YoutubeVideoDetails(videoId), null)
}

fun videoResultStub(file: File): VideoResult.Stub =
    VideoResult.Stub::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance().also {
        it.file = file
        it.size = Size(720, 1280)
    }

fun awaitReactionUploads(app: Application) {
    val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
    fun done() = ReactionsRealm.realm.use { realm ->
        realm.where(VideoReactions::class.java).findAll().all {
            it.serverSyncStatus >= SyncStatus.SYNCED.code && (it.videoUploadedTimestamp > 0 || !File(it.localVideoFilePath!!).exists())
        }
    }
    val deadline = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(connectivity).networkCallbacks.toList().forEach {
            it.onCapabilitiesChanged(connectivity.activeNetwork!!, connectivity.getNetworkCapabilities(connectivity.activeNetwork)!!)
        }
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
