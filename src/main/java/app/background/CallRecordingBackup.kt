/*
 * Backs up, restores and deletes call recordings in the app's hidden Google Drive app-data folder,
 * and keeps the local Realm rows in step with what is stored there. Each Drive call builds its own
 * client from the last signed-in Google account. Uploads attach the linked call's details as file
 * app properties, and a restore rebuilds Realm rows from those properties. Some methods block the
 * calling thread with Tasks.await. Others chain Tasks on a single background executor, and their
 * listeners run on the main thread. Storage totals are written to auxiliary settings 53 (bytes)
 * and 51 (file count).
 */
package app.background

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.analytics.AppsFlyerAnalytics
import app.analytics.ClevertapEventsManager
import app.analytics.EventSource
import callbacks.RecordingDownloadCallbacks
import app.call.invite.AccountChooserSheet
import app.calllog.formatFileSize
import app.sync.parseIntOrMinusOne
import app.sync.parseLongOrMinusOne
import app.callrecording.engine.buildRecordingPath
import app.contactsync.SyncScheduler.ContractType
import app.contactsync.SyncScheduler.PeriodicWorkType
import app.contacts2.getIntSetting
import app.contacts2.setIntSetting
import app.contacts2.setLongSetting
import app.data.realm.AuxiliaryRealm
import app.data.realm.CallsRealm
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.Tasks
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.googleapis.json.GoogleJsonResponseException
import com.google.api.client.http.FileContent
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.R
import com.veldaren.app.data.db.CallLogs
import com.veldaren.app.data.db.CallRecordings
import com.veldaren.app.services.CallRecordingRestoreForegroundService
import com.veldaren.app.services.RecordingUploadForegroundService
import com.veldaren.app.workers.CallRecordingsUploadWorker
import io.realm.Realm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Collections
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object CallRecordingBackup {

    /**
     * One worker thread for all Drive tasks started here, so those requests run one at a time and
     * in the order they were submitted.
     */
    private val executor: Executor = Executors.newSingleThreadExecutor()


    /**
     * Runs inside the caller's transaction. callsRealm is only passed through to the callbacks,
     * while realm is the transaction instance used for the query.
     */
    private fun downloadBackedUpRecordings(
        recordingBackupCallbacks: RecordingDownloadCallbacks,
        callsRealm: Realm,
        context: Context,
        driveServiceHelper: Drive,
        realm: Realm
    ) {
        realm.run {
            queryWithFilePath()
                .findAll()
                .forEach { recordings ->
                    when {
                        // This return leaves the whole method, not just the loop, so the
                        // onFinished(true) call below is skipped and the rest of the recordings
                        // are not visited.
                        context.isOnline().not() -> {
                            recordingBackupCallbacks.onFinished(false, callsRealm)
                            return
                        }

                        // The callbacks decide for each recording whether to fetch it, so a caller
                        // can stop or throttle downloads partway through the loop.
                        recordingBackupCallbacks.shouldDownload() -> {
                            downloadRecording(recordings, driveServiceHelper, context)
                        }

                        else -> {
                            recordingBackupCallbacks.onSkipped()
                        }
                    }
                }

            recordingBackupCallbacks.onFinished(true, callsRealm)
        }
    }

    /**
     * The credential only asks for the Drive app-data scope, so this client can reach only the
     * app's hidden folder. With no signed-in account, selectedAccount stays null.
     */
    @Suppress("DEPRECATION")
    private fun createDriveService(context: Context): Drive {
        val httpTransport = AndroidHttp.newCompatibleTransport()

        val jsonFactory = GsonFactory()

        val credential = GoogleAccountCredential.usingOAuth2(
            context, Collections.singleton(DriveScopes.DRIVE_APPDATA)
        ).apply {
            selectedAccount = GoogleSignIn.getLastSignedInAccount(context)?.account
        }

        return Drive.Builder(httpTransport, jsonFactory, credential)
            .setApplicationName(context.resources.getString(R.string.app_name))
            .apply { System.getProperty("veldaren.drive.url")?.let { setRootUrl(it) } }
            .build()
    }

    /**
     * Runs asynchronously on the executor. There is no failure listener, and the callback gets
     * only the first match and only when there is at least one, so "not found" and "request
     * failed" both end silently.
     */
    private fun findFileByName(
        fileName: String,
        drive: Drive,
        callback: (com.google.api.services.drive.model.File) -> Unit
    ) {
        Tasks.call(executor, { queryFilesByName(drive, fileName) })
            .addOnSuccessListener { list -> notifyFirstFile(callback, list) }
    }

    @Suppress("DEPRECATION")
    private fun queryFilesByName(drive: Drive, fileName: String): com.google.api.services.drive.model.FileList {
        return drive.files().list()
            .setSpaces("appDataFolder")
            .setQ("name = '${fileName.replace("\\", "\\\\").replace("'", "\\'")}'")
            .setFields("nextPageToken, files")
            .execute()
    }

    private fun notifyFirstFile(
        callback: (com.google.api.services.drive.model.File) -> Unit,
        list: com.google.api.services.drive.model.FileList
    ) {
        if (list.files.size > 0) {
            callback(list.files[0])
        }
        // Empties the response map after the callback has used the file, so the list must not be
        // read afterwards.
        list.clear()
    }

    /**
     * A fire-and-forget version of updateStorageUsage: the listing runs on the executor and the
     * totals are saved from the main-thread success listener. Nothing is done when offline.
     */
    private fun refreshStorageStats(context: Context) {
        if (context.isOnline()) {
            val drive = createDriveService(context)
            Tasks.call(executor, { listAppDataFilesForStats(drive) })
                .addOnSuccessListener { list -> saveStorageUsage(list) }
        }
    }

    @Suppress("DEPRECATION")
    private fun listAppDataFilesForStats(drive: Drive): com.google.api.services.drive.model.FileList {
        return listFilesForRestore(drive)
    }

    /**
     * Overwrites both stored totals from the full listing. For example, three files of 2, 3 and 5
     * MB store 10 MB under key 53 and 3 under key 51.
     */
    private fun saveStorageUsage(list: com.google.api.services.drive.model.FileList) {
        var totalSize = 0L
        var count = 0
        for (file in list.files) {
            totalSize += file.getSize()
            count++
        }
        AuxiliaryRealm.realm.run {
            setLongSetting(this, 53, totalSize)
            setIntSetting(this, 51, count)
            close()
        }
        list.clear()
    }

    /**
     * Pairs a numeric code with a display label for where a recording is kept.
     */
    enum class BackupState(val code: Int, val label: String) {
        DEVICE(0, "Phone"), DRIVE(1, "Google Drive"), BOTH(2, "Both")
    }

    @Suppress("DEPRECATION")
    private fun listFilesForStorageUpdate(drive: Drive): com.google.api.services.drive.model.FileList {
        return listFilesForRestore(drive)
    }

    /**
     * Follows nextPageToken until it is null and appends every later page's files to the first
     * response, so the returned list holds all files in the app-data folder. Blocking, so it must
     * run off the main thread.
     */
    @Suppress("DEPRECATION")
    private fun listFilesForRestore(drive: Drive): com.google.api.services.drive.model.FileList {
        val result = drive.files().list()
            .setSpaces("appDataFolder")
            .setFields("nextPageToken, files")
            .execute()
        var token = result.nextPageToken
        while (token != null) {
            val page = drive.files().list()
                .setSpaces("appDataFolder")
                .setFields("nextPageToken, files")
                .setPageToken(token)
                .execute()
            page.files?.let { result.files.addAll(it) }
            token = page.nextPageToken
        }
        return result
    }

    /**
     * A null listing is ignored. Otherwise all rows are inserted in one transaction, so an
     * exception rolls back the whole restore.
     */
    private fun onRestoreListing(context: Context, list: com.google.api.services.drive.model.FileList?) {
        list?.let {
            CallsRealm.realm.run {
                executeTransaction { realm -> insertRecordingsFromMetadata(it, context, realm) }
                close()
            }
        }
    }

    private fun insertRecordingsFromMetadata(
        list: com.google.api.services.drive.model.FileList,
        context: Context,
        realm: Realm
    ) {
        // Each Drive file becomes at most one CallRecordings row, built from the app properties
        // written by uploadRecording.
        for (file in list.files) {
            val properties = file.appProperties
            val callId = properties["callId"]?.parseIntOrMinusOne()
            val callStartTime = properties["callStartTime"]?.parseLongOrMinusOne()
            val callerNumber = properties["callerNumber"]
            val name = file.name
            // Skips names that already exist locally, so running a restore twice adds no
            // duplicates.
            if (realm.where(CallRecordings::class.java).equalTo("fileName", name).count() > 0) continue
            // Ids are picked by hand as max + 1, for example max 41 gives 42. An empty table gives
            // -1 + 1 = 0.
            val newId = (realm.where(CallRecordings::class.java).max("id")?.toLong() ?: -1) + 1
            realm.createObject(CallRecordings::class.java, newId).apply {
                fileName = file.name
                recordingFileExtension = file.fileExtension
                // Missing properties fall back to -1, and a missing callType falls back to the
                // UNKNOWN code.
                recordingStartTime = properties["startTime"]?.parseLongOrMinusOne() ?: -1
                recordingEndTime = properties["endTime"]?.parseLongOrMinusOne() ?: -1
                number = callerNumber
                visibilityFlag = 0
                recordingFileSize = file.getSize()
                recordedCallType = properties["callType"]?.parseIntOrMinusOne() ?: CallLogs.CallType.UNKNOWN.code
                recordingAudioSource = properties["audioSource"]?.parseIntOrMinusOne() ?: -1
                previousCallStartTime = properties["previousCallStartTime"]?.parseLongOrMinusOne() ?: -1
                trialMask = 0x03
                // Derived from the restored times. For example, start 1000 and end 61000 give
                // 60000.
                duration = (recordingEndTime - recordingStartTime)
                uploadedTimestamp = file.createdTime.value
                backupEmail = GoogleSignIn.getLastSignedInAccount(context)?.email
                countryCode = properties["numberCountryCode"]
                countryTag = properties["numberCountryTag"]

                // callId is only checked for presence. The call log is matched on number and call
                // start date.
                if (callId != null && callStartTime != null && callerNumber != null) {
                    val log = realm.where(CallLogs::class.java)
                        .equalTo("number", callerNumber)
                        .equalTo("date", callStartTime)
                        .findFirst() ?: return@apply

                    val list = log.linkedRecordingList ?: return@apply
                    list.add(this)
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun listFilesForBackup(drive: Drive): com.google.api.services.drive.model.FileList {
        return listFilesForRestore(drive)
    }

    @Suppress("DEPRECATION")
    private fun updateDriveMetadata(drive: Drive, list: com.google.api.services.drive.model.FileList) {
        CallsRealm.realm.run {
            for (file in list.files) {
                val fileName = file.name ?: continue
                val callRecording = where(CallRecordings::class.java).equalTo("fileName", fileName).findFirst() ?: continue
                if (callRecording.linkedCall?.isNotEmpty() == true) {
                    val callLogs = callRecording.linkedCall[0] ?: continue
                    val driveFileObj = com.google.api.services.drive.model.File()
                    val appProps = linkedMapOf<String, String>()
                    // This writes the call log's id, while uploadRecording writes systemId under
                    // the same key.
                    appProps["callId"] = callLogs.id.toString()
                    appProps["startTime"] = callRecording.recordingStartTime.toString()
                    appProps["endTime"] = callRecording.recordingEndTime.toString()
                    appProps["audioSource"] = callRecording.recordingAudioSource.toString()
                    appProps["callStartTime"] = callLogs.date.toString()
                    appProps["callerNumber"] = callRecording.number.toString()
                    callRecording.countryCode?.let {
                        appProps["numberCountryCode"] = it.toString()
                    }
                    callRecording.countryTag?.let {
                        appProps["numberCountryTag"] = it.toString()
                    }
                    appProps["previousCallStartTime"] = callRecording.previousCallStartTime.toString()
                    appProps["callType"] = callRecording.recordedCallType.toString()
                    // The update body carries only appProperties, so the file's content and name
                    // are left as they are.
                    driveFileObj.appProperties = appProps
                    // The update request is executed on the calling thread
                    drive.Files().update(file.id, driveFileObj).execute()
                }
            }
            close()
        }
    }

    /**
     * Starts from the blocking upload loop, so it must run off the main thread. The Realm
     * transaction stays open for the whole upload loop, including the network waits.
     */
    @Suppress("DEPRECATION")
    fun uploadRecordings(
        context: Context,
        startTimeMillis: Long,
        recordingId: Long,
        callbacks: RecordingDownloadCallbacks,
        clearTemporaryFiles: Boolean
    ) {
        val drive = createDriveService(context)
        CallsRealm.realm.run {
            var succeeded = true
            executeTransaction { realm ->
                succeeded = uploadPendingRecordings(startTimeMillis, recordingId, context, drive, callbacks, this, realm)
            }
            // Temporary files are removed only when recordingId is -1 and the caller asks for it.
            if (recordingId == -1L && clearTemporaryFiles) {
                deleteTemporaryFiles()
            }
            // When the loop stopped early, uploadPendingRecordings has already reported failure
            // through onUploadFinished(false), so success is reported here only once and failure
            // is never reported twice.
            if (succeeded) {
                callbacks.onUploadFinished(this@run, true, startTimeMillis, recordingId)
            }
            close()
        }
    }

    /**
     * Stops at the first recording found while offline or after its row was invalidated, and
     * returns false. Recordings uploaded before that point keep their changes, because no
     * exception is thrown and the transaction still commits.
     */
    private fun uploadPendingRecordings(
        startTimeMillis: Long,
        recordingId: Long,
        context: Context,
        driveServiceHelper: Drive,
        recordingUploadCallbacks: RecordingDownloadCallbacks,
        callsRealm: Realm,
        realm: Realm
    ): Boolean {
        realm.run {
            queryLinkedUnuploaded(startTimeMillis, recordingId)
                .findAll()
                .forEach { recordings ->
                    if (context.isOnline().not() || recordings.isValid.not()) {
                        recordingUploadCallbacks.onUploadFinished(callsRealm, false, startTimeMillis, recordingId)
                        return false
                    }
                    uploadRecording(context, driveServiceHelper, recordings)
                }
        }
        return true
    }

    @Suppress("DEPRECATION")
    private fun uploadRecording(context: Context, drive: Drive, recordings: CallRecordings) {
        val fileName = recordings.fileName
        var filePath = recordings.fileAbsolutePath

        if (File(filePath).exists()) {
            val mediaContent = FileContent("audio/*", File(filePath))
            if (recordings.linkedCall?.isNotEmpty() == true) {
                val log = recordings.linkedCall[0] ?: return
                com.google.api.services.drive.model.File().apply {
                    name = fileName
                    // The MIME subtype comes from the stored extension. For example, "m4a" gives
                    // "audio/m4a".
                    mimeType = "audio/${recordings.recordingFileExtension}"
                    val appProps = linkedMapOf<String, String>()
                    appProps["callId"] = log.systemId.toString()
                    appProps["startTime"] = recordings.recordingStartTime.toString()
                    appProps["endTime"] = recordings.recordingEndTime.toString()
                    appProps["audioSource"] = recordings.recordingAudioSource.toString()
                    appProps["callStartTime"] = log.date.toString()
                    appProps["callerNumber"] = recordings.number.toString()
                    recordings.countryCode?.let {
                        appProps["numberCountryCode"] = it.toString()
                    }
                    recordings.countryTag?.let {
                        appProps["numberCountryTag"] = it.toString()
                    }
                    appProps["previousCallStartTime"] = recordings.previousCallStartTime.toString()
                    appProps["callType"] = recordings.recordedCallType.toString()
                    appProperties = appProps
                    // Placing the file under appDataFolder keeps it in the app's hidden Drive
                    // space, which is the only space the credential's scope allows.
                    parents = Collections.singletonList("appDataFolder")

                    try {
                        // Blocks until the create request finishes on the executor. The row is
                        // marked uploaded only when Drive returns a file.
                        Tasks.await(Tasks.call(executor) { createDriveFile(drive, this, mediaContent) })?.let {
                            recordings.uploadedTimestamp = System.currentTimeMillis()
                            recordings.backupEmail = GoogleSignIn.getLastSignedInAccount(context)?.email
                            // Setting 55 set to 1 removes the local copy once it is uploaded
                            if (getIntSetting(55, 1) == 1) {
                                File(recordings.fileAbsolutePath).delete()
                                recordings.fileAbsolutePath = null
                            }
                        }
                    } catch (ex: GoogleJsonResponseException) {
                        // Shows the first error message from Drive as a toast on the main thread.
                        // The row keeps uploadedTimestamp unchanged, so it stays pending for a
                        // later attempt.
                        ex.details.errors[0].message?.let { message ->
                            CoroutineScope(Dispatchers.Main).launch {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                            }
                        }
                        ex.printStackTrace()
                        FirebaseCrashlytics.getInstance().recordException(ex)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        FirebaseCrashlytics.getInstance().recordException(ex)
                    }
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun createDriveFile(
        drive: Drive,
        file: com.google.api.services.drive.model.File,
        mediaContent: FileContent
    ): com.google.api.services.drive.model.File {
        // Asks for only the id in the response. The caller only checks that a file came back.
        return drive.files().create(file, mediaContent)
            .setFields("id")
            .execute()
    }

    /**
     * deleteType is 0 for the local file only: the row is removed when it was never uploaded, since
     * nothing would remain. deleteType is 1 for Drive only: the row is removed when no local file
     * is left. Any other value deletes both copies and the row.
     */
    private fun deleteRecordingById(recordingId: Long, deleteType: Int, context: Context, realm: Realm) {
        // An unknown id returns without any change.
        val recordings = realm.where(CallRecordings::class.java)
            .equalTo("id", recordingId)
            .findFirst() ?: return
        val fileName = recordings.fileName

        when (deleteType) {
            0 -> {
                if (recordings.fileAbsolutePath != null && File(recordings.fileAbsolutePath).exists()) {
                    File(recordings.fileAbsolutePath).delete()
                }
                recordings.fileAbsolutePath = null
                if (recordings.uploadedTimestamp == -1L) {
                    recordings.deleteFromRealm()
                }
            }

            1 -> {
                // deleteDriveFile works asynchronously. Its callback later sets uploadedTimestamp
                // to -1 on the row if the row still exists.
                deleteDriveFile(fileName, context)
                if (recordings.fileAbsolutePath == null) {
                    recordings.deleteFromRealm()
                }
            }

            else -> {
                if (recordings.fileAbsolutePath != null && File(recordings.fileAbsolutePath).exists()) {
                    File(recordings.fileAbsolutePath).delete()
                }
                recordings.fileAbsolutePath = null
                deleteDriveFile(fileName, context)
                // The row is removed at once, even though the Drive delete is still running. Its
                // later callback then finds no row and changes nothing.
                recordings.deleteFromRealm()
            }
        }
    }

    private fun deleteTemporaryFiles() {
        CallsRealm.realm.run {
            executeTransaction { realm ->
                removeTemporaryFilesInRealm(realm)
            }
            close()
        }
    }

    /**
     * Must run inside a transaction because it writes to the rows. A row's path is cleared only
     * when its file actually existed.
     */
    private fun removeTemporaryFilesInRealm(realm: Realm) {
        for (recordings in realm.queryPendingUpload().findAll()) {
            val file = File(recordings.fileAbsolutePath)
            if (file.exists()) {
                file.delete()
                recordings.fileAbsolutePath = null
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun downloadRecording(recordings: CallRecordings, drive: Drive, context: Context) {
        val response = drive.files().list()
            .setSpaces("appDataFolder")
            .setQ("name = '${recordings.fileName?.replace("\\", "\\\\")?.replace("'", "\\'")}'")
            .setFields("nextPageToken, files")
            .execute()

        val size = response?.files?.size ?: 0
        if (size > 0) {
            try {
                val downloadRequest = Tasks.await(Tasks.call(executor) { getFileForDownload(drive, response) })
                val inputStream = downloadRequest?.executeMediaAsInputStream()

                val fileName = recordings.fileName
                // The download goes to the path buildRecordingPath gives for this file name, and
                // any file already there is overwritten.
                val filePath = buildRecordingPath(fileName ?: "", context)

                val outputStream = FileOutputStream(File(filePath))
                val buffer = ByteArray(1024)

                if (inputStream != null) {
                    try {
                        var bytesRead = inputStream.read(buffer)
                        // Copies in 1 KB chunks until read returns 0 or -1.
                        while (bytesRead > 0) {
                            outputStream.write(buffer, 0, bytesRead)
                            bytesRead = inputStream.read(buffer)
                        }
                        // Set only after the copy finishes without an IOException, so a broken
                        // download leaves the row without a local path.
                        recordings.fileAbsolutePath = filePath
                    } catch (ex: IOException) {
                        ex.printStackTrace()
                        FirebaseCrashlytics.getInstance().recordException(ex)
                    }
                }

                inputStream?.close()
                outputStream.close()
            } catch (ex: Exception) {
                ex.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
        }
        // Empties the response map once the download attempt is done.
        response?.clear()
    }

    @Suppress("DEPRECATION")
    private fun getFileForDownload(
        drive: Drive,
        response: com.google.api.services.drive.model.FileList?
    ): Drive.Files.Get {
        // Gets the first match only. Callers check that the list is not empty first.
        return drive.files().get(response?.files?.get(0)?.id)
    }

    /**
     * Does nothing when offline or when fileName is null. onSuccess runs on the main thread, and
     * only after a matching file was found and downloaded.
     */
    fun retrieveRecording(fileName: String?, context: Context, onSuccess: () -> Unit) {
        // The chain is: the name lookup runs on the executor, its callback runs on the main
        // thread, the download goes back to the executor, and onSuccess runs on the main thread.
        val drive = createDriveService(context)
        if (context.isOnline() && fileName != null) {
            findFileByName(fileName, drive) { driveFile ->
                Tasks.call(executor, { downloadToFile(drive, driveFile, fileName, context) })
                    .addOnSuccessListener { invokeSuccessCallback(onSuccess) }
            }
        }
    }

    /**
     * Runs on the executor thread. The path update uses its own short transaction on a Realm
     * opened on that thread.
     */
    @Suppress("DEPRECATION")
    private fun downloadToFile(
        drive: Drive,
        driveFile: com.google.api.services.drive.model.File,
        fileName: String,
        context: Context
    ) {
        val inputStream = drive.files().get(driveFile.id).executeMediaAsInputStream()
        val filePath = buildRecordingPath(fileName, context)
        val outputStream = FileOutputStream(File(filePath))
        val buffer = ByteArray(1024)

        if (inputStream != null) {
            try {
                var bytesRead = inputStream.read(buffer)
                while (bytesRead > 0) {
                    outputStream.write(buffer, 0, bytesRead)
                    bytesRead = inputStream.read(buffer)
                }

                // The row is updated only after the whole stream has been copied.
                CallsRealm.realm.run {
                    executeTransaction { realm -> updateRecordingPath(fileName, filePath, context, realm) }
                    close()
                }
            } catch (ex: IOException) {
                ex.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
            inputStream.close()
            outputStream.close()
        }
    }

    /**
     * When no row has this file name, nothing is changed and no analytics event is sent.
     */
    private fun updateRecordingPath(fileName: String, filePath: String, context: Context, realm: Realm) {
        realm.where(CallRecordings::class.java).equalTo("fileName", fileName).findFirst()?.let {
            it.fileAbsolutePath = filePath
            ClevertapEventsManager.pushCustomEvent(
                context,
                "Recording Retrieved",
                mapOf(
                    "Recording File Size" to formatFileSize(it.recordingFileSize),
                    "Recording Raw File Size" to it.recordingFileSize
                )
            )
        }
    }

    private fun invokeSuccessCallback(onSuccess: () -> Unit) {
        onSuccess()
    }

    /**
     * Downloads Drive copies to the device rather than uploading. The whole loop, network
     * transfers included, runs inside one Realm transaction, so it must not be called on the main
     * thread.
     */
    fun backupRecordings(context: Context, recordingBackupCallbacks: RecordingDownloadCallbacks) {
        val driveServiceHelper = createDriveService(context)
        CallsRealm.realm.run {
            executeTransaction { realm ->
                downloadBackedUpRecordings(recordingBackupCallbacks, this@run, context, driveServiceHelper, realm)
            }
            close()
        }
    }

    /**
     * Mode 1 requires an unmetered network. Any other mode accepts any connected network.
     */
    fun buildUploadConstraints(mode: Int): Constraints {
        return Constraints.Builder()
            .setRequiredNetworkType(if (mode == 1) NetworkType.UNMETERED else NetworkType.CONNECTED)
            .build()
    }

    /**
     * Counts the recordings with a linked call that have not been uploaded (uploadedTimestamp of
     * -1) and sums their sizes. For example, two files of 1,000 and 2,500 bytes give (2, 3500).
     */
    fun pendingUploadCounts(callsRealm: Realm): Pair<Long, Long> {
        return callsRealm.where(CallRecordings::class.java).run {
            isNotNull("linkedCall").equalTo("uploadedTimestamp", -1L).run {
                Pair(count(), sum("recordingFileSize").toLong())
            }
        }
    }

    /**
     * Setting 57 chooses the period, with 1, 2 and 3 mapping to 1, 7 and 30 days in milliseconds.
     * The default 0, or any other value, gives -1.
     */
    fun getRetentionPeriod(realm: Realm? = null): Long {
        return when (getIntSetting(57, 0, realm)) {
            1 -> TimeUnit.DAYS.toMillis(1)
            2 -> TimeUnit.DAYS.toMillis(7)
            3 -> TimeUnit.DAYS.toMillis(30)
            else -> -1L
        }
    }

    /**
     * The context must be an AppCompatActivity, or the cast throws.
     */
    fun showAccountChooser(context: Context) {
        AccountChooserSheet().show(
            (context as AppCompatActivity).supportFragmentManager,
            "account_chooser"
        )
    }

    /**
     * On RESULT_OK, sets setting 50 to 1 and starts the restore foreground service. The sign-in
     * analytics events are pushed for both outcomes, and the context must be an AppCompatActivity.
     */
    fun handleAccountChooserResult(context: Context, resultCode: Int): Boolean {
        val success = resultCode == Activity.RESULT_OK
        if (success) {
            AuxiliaryRealm.realm.run {
                setIntSetting(this, 50, 1)
                close()
            }
            (context as AppCompatActivity).startService(
                Intent(context, CallRecordingRestoreForegroundService::class.java)
            )
        }
        ClevertapEventsManager.pushGoogleSignInPerformed(context as AppCompatActivity, success, EventSource.SETTINGS)
        AppsFlyerAnalytics.pushGoogleSignInPerformed(context, success, EventSource.SETTINGS)
        return success
    }

    fun updateStorageUsage(context: Context) {
        if (context.isOnline()) {
            val drive = createDriveService(context)
            // A failed listing returns early, so the stored stats keep their previous values.
            // Tasks.await blocks, so this must not run on the main thread.
            val list = try {
                Tasks.await(
                    Tasks.call(executor, { listFilesForStorageUpdate(drive) })
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(ex)
                return
            }
            var totalSize = 0L
            var count = 0
            // If the listing has no files, both totals are written as zero.
            list?.files?.let { files ->
                for (file in files) {
                    totalSize += file.getSize()
                    count++
                }
            }
            AuxiliaryRealm.realm.run {
                setLongSetting(this, 53, totalSize)
                setIntSetting(this, 51, count)
                close()
            }
        }
    }

    /**
     * Blocks until the full listing is done, so it must not run on the main thread. The rows are
     * inserted later in the success listener, which runs on the main thread.
     */
    fun restoreFromDrive(context: Context) {
        val drive = createDriveService(context)
        if (context.isOnline()) {
            Tasks.await(
                Tasks.call(executor, { listFilesForRestore(drive) })
                    .addOnSuccessListener { list -> onRestoreListing(context, list) }
            )
        }
    }

    fun startUpload(
        context: Context,
        recordingId: Long = -1,
        backupEvenIfMetered: Boolean = false,
        scheduleIfNotAllowed: Boolean = false
    ) {
        // Setting 56 defaults to 1, which allows automatic uploads only on unmetered networks.
        val mode = getIntSetting(56, 1)
        // An upload may start only when online and at least one of these holds: the caller forces
        // it, the mode is not 1, or the network is unmetered. For example, mode 1 on mobile data
        // without force is not allowed here.
        if (
            context.isOnline()
            && (
                backupEvenIfMetered
                || mode != 1
                || context.isNetworkUnmetered()
               )
        ) {
            CallsRealm.realm.run {
                // The service is started only when at least one linked, not-uploaded recording
                // exists up to now.
                if (queryLinkedUnuploaded(System.currentTimeMillis()).count() > 0) {
                    Intent(context, RecordingUploadForegroundService::class.java).apply {
                        // The id extra is sent only for a specific recording. The default -1 means
                        // no single target.
                        if (recordingId != -1L) {
                            putExtra("callRecordingId", recordingId)
                        }
                        putExtra("backupOverAny", backupEvenIfMetered)
                    }
                    .let(context::startService)
                }
                close()
            }
        } else if (scheduleIfNotAllowed) {
            // Defers the upload to WorkManager, which waits for the network type that the mode
            // requires.
            schedulePeriodicUpload(mode, context)
        }
    }

    fun schedulePeriodicUpload(mode: Int, context: Context) {
        // Unique work with REPLACE means a new call replaces any pending request under this name,
        // so at most one upload request is queued. The returned operation result is not awaited.
        WorkManager.getInstance(context).run {
            val workName = PeriodicWorkType.CALL_RECORDING_UPLOAD.name
            val tag = "${ContractType.PERIODIC_SYNC.name}_${PeriodicWorkType.CALL_RECORDING_UPLOAD.name}"
            enqueueUniqueWork(
                workName,
                ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequest.Builder(CallRecordingsUploadWorker::class.java)
                    .addTag(tag)
                    .setConstraints(buildUploadConstraints(mode))
                    .build()
            ).result
        }
    }



    @Suppress("DEPRECATION")
    fun syncDriveMetadata(context: Context) {
        val drive = createDriveService(context)
        if (context.isOnline()) {
            Tasks.await(
                Tasks.call(executor, { listFilesForBackup(drive).also { list -> updateDriveMetadata(drive, list) } })
            )
        }
    }

    /**
     * Always requests Drive app-data scope and email. A non-null accountName preselects that
     * account.
     */
    fun getSignInClient(context: Context, accountName: String?): GoogleSignInClient {
        val builder = GoogleSignInOptions.Builder()
            .requestId()
            .requestProfile()

        accountName?.let {
            builder.setAccountName(it)
        }

        return GoogleSignIn.getClient(
            context,
            builder.requestScopes(Scope(DriveScopes.DRIVE_APPDATA))
                .requestEmail()
                .build()
        )
    }

    /**
     * A null name, no match or a failed lookup ends silently. Only the delete step has a failure
     * listener.
     */
    fun deleteDriveFile(s: String?, context: Context) {
        val drive = createDriveService(context)
        s?.let { fileName ->
            findFileByName(fileName, drive) { file ->
                Tasks.call(executor, { deleteDriveFileById(drive, file) })
                    .addOnSuccessListener { onDriveFileDeleted(context, fileName, it) }
                    .addOnFailureListener { logDeleteError(it) }
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun deleteDriveFileById(drive: Drive, file: com.google.api.services.drive.model.File): Void? {
        return drive.Files().delete(file.id).execute()
    }

    /**
     * After a successful delete, the local row is marked as not uploaded and the stored Drive
     * totals are refreshed from a fresh listing.
     */
    private fun onDriveFileDeleted(context: Context, fileName: String, v: Void?) {
        CallsRealm.realm.run {
            executeTransaction { realm -> markRecordingNotUploaded(fileName, realm) }
            close()
        }
        refreshStorageStats(context)
    }

    /**
     * Any later upload query that looks for uploadedTimestamp -1 will then see this recording as
     * pending again.
     */
    private fun markRecordingNotUploaded(fileName: String, realm: Realm) {
        realm.where(CallRecordings::class.java).equalTo("fileName", fileName).findFirst()?.run {
            uploadedTimestamp = -1
        }
    }

    private fun logDeleteError(e: Exception) {
        e.printStackTrace()
        FirebaseCrashlytics.getInstance().recordException(e)
    }

    /**
     * deleteType selects the same modes as deleteRecordingById: 0 for local, 1 for Drive, anything
     * else for both.
     */
    fun deleteRecord(context: Context, recordingId: Long, deleteType: Int) {
        CallsRealm.realm.run {
            executeTransaction { realm -> deleteRecordingById(recordingId, deleteType, context, realm) }
            close()
        }
    }
}
