/*
 * Binds a self-updating Realm list of call recordings to RecyclerView rows that share one
 * MediaPlayer, so only one recording is loaded at a time. The adapter owns the playback state: the
 * player, playingPosition and currentHolder. Each view holder's click and seek listeners change
 * that state through togglePlayback, playFile and stopPlayback. A Handler message repeats every
 * 100 ms to move the playing row's seek bar and elapsed time, and it stops when playback pauses or
 * the row is reset. Audio focus is requested before playing, and focus changes pause, resume or
 * stop the player. Rows also handle download from backup, upload, share, delete, and a feedback
 * survey that hides once it is answered.
 */
package app.ui.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.analytics.ClevertapEventsManager
import app.analytics.MediaAction
import app.background.CallRecordingBackup
import app.background.CustomAlertDialog
import app.background.isOnline
import app.calllog.canResolveExported
import app.calllog.formatElapsed
import app.calllog.formatFileSize
import app.calllog.shareRecording
import app.contacts2.getIntSetting
import app.contacts2.setIntSetting
import app.contacts2.toSettingKey
import app.data.realm.AuxiliaryRealm
import app.data.realm.CallsRealm
import app.data.realm.ContactsRealm

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.veldaren.app.R
import com.veldaren.app.data.db.CallRecordings
import com.veldaren.app.data.db.Numbers
import com.veldaren.app.ui.activity.BackupIntroActivity
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.utils.dpToPx

import io.realm.OrderedRealmCollection
import io.realm.RealmRecyclerViewAdapter

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Passing true to RealmRecyclerViewAdapter makes the list refresh itself when the Realm results
 * change. Implementing Handler.Callback sends this adapter's own seek-bar messages to
 * handleMessage.
 */
class PlaybackAdapter(
        callRecordings: OrderedRealmCollection<CallRecordings>,
        private val context: Context) : RealmRecyclerViewAdapter<CallRecordings, PlaybackAdapter.PlaybackViewHolder>(callRecordings, true), Handler.Callback {

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val audioFocusListener = AudioManager.OnAudioFocusChangeListener { focusChange -> onAudioFocusChanged(focusChange) }
    /**
     * Set only when a transient focus loss paused a playing track. It is cleared on resume and at
     * the start of every togglePlayback, so regaining focus never undoes a pause the user made.
     */
    private var resumeAfterFocusLoss = false

    /**
     * contactsRealm and auxRealm are closed in onDetachedFromRecyclerView, so the adapter must not
     * query them after it is detached.
     */
    private val contactsRealm = ContactsRealm.realm
    private val auxRealm = AuxiliaryRealm.realm
    private val callsRealm = CallsRealm.realm
    /**
     * Created without an explicit Looper, so it runs handleMessage on the Looper of the thread
     * that builds the adapter, where the row views are updated.
     */
    private val handler = Handler(this)

    /**
     * The row that shows the loaded track. It is null while that row is scrolled off and recycled,
     * even though the player may still be running.
     */
    private var currentHolder: PlaybackViewHolder? = null
    private var mediaPlayer: MediaPlayer? = null
    /**
     * -1 means no track is loaded. Otherwise it is the adapter position whose file the player
     * holds.
     */
    private var playingPosition = -1

    /**
     * Resets the playing row's view, releases the player and drops audio focus. currentHolder is
     * left in place, and a later togglePlayback on another row replaces it.
     */
    private fun stopPlayback() {
        currentHolder?.let { this.resetHolderView(it) }
        mediaPlayer?.release()
        audioManager.abandonAudioFocus(audioFocusListener)
        mediaPlayer = null
        playingPosition = -1
        audioManager.abandonAudioFocus(audioFocusListener)
    }

    /**
     * A guard so that rows are not reset and focus is not abandoned when no player was ever
     * created.
     */
    private fun releasePlayerIfActive() {
        if (mediaPlayer != null) {
            stopPlayback()
        }
    }

    /**
     * Pending ticks are removed only when the reset row is currentHolder, because ticks only
     * update that row. Resetting any other row leaves the playing row's updates running. The seek
     * bar is disabled so that idle rows cannot be dragged.
     */
    private fun resetHolderView(holder: PlaybackViewHolder?) {
        holder?.let { h ->
            if (h == currentHolder) {
                handler.removeMessages(WHAT_UPDATE_SEEKBAR)
            }
            h.seekBar.isEnabled = false
            h.seekBar.progress = 0
            h.currentTimeTextView.text = formatElapsed(0)

            h.playButton.setImageResource(R.drawable.ic_playbutton)
        }
    }

    /**
     * Copies the player's duration and position into the playing row. The max falls back to 100
     * and the progress to 0 when there is no player. While playing, it schedules the next tick 100
     * ms ahead, and handleMessage then keeps the loop going. Otherwise it cancels the ticks and
     * shows the play icon.
     */
    private fun updatePlayingView() {
        currentHolder?.let { h ->
            h.seekBar.max = mediaPlayer?.duration ?: 100
            h.seekBar.progress = mediaPlayer?.currentPosition ?: 0
            h.currentTimeTextView.text = formatElapsed(mediaPlayer?.currentPosition?.toLong() ?: 0L)
            h.seekBar.isEnabled = true
            if (mediaPlayer?.isPlaying == true) {
                handler.sendEmptyMessageDelayed(WHAT_UPDATE_SEEKBAR, 100)
                h.playButton.setImageResource(R.drawable.ic_pause)
            } else {
                handler.removeMessages(WHAT_UPDATE_SEEKBAR)
                h.playButton.setImageResource(R.drawable.ic_playbutton)
            }
        }
    }

    /**
     * Ignored when no player exists. A permanent loss stops and releases everything. A transient
     * loss or duck request pauses a playing track and marks it for resume. A gain restarts it only
     * if it was marked and has not reached its end, so a track paused at 30000 of 60000 ms
     * resumes.
     */
    private fun onAudioFocusChanged(focusChange: Int) {
        mediaPlayer?.let { player ->
            when (focusChange) {
                AudioManager.AUDIOFOCUS_LOSS -> stopPlayback()

                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> if (player.isPlaying) {
                    player.pause()
                    updatePlayingView()
                    resumeAfterFocusLoss = true
                }

                AudioManager.AUDIOFOCUS_GAIN -> if (resumeAfterFocusLoss && player.currentPosition < player.duration) {
                    player.start()
                    updatePlayingView()
                    resumeAfterFocusLoss = false
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    /**
     * The player is released here too, so audio does not keep playing after the list goes away.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        contactsRealm.close()
        auxRealm.close()
        releasePlayerIfActive()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * Refreshes the playing row and reposts itself with no condition. The loop ends only when
     * resetHolderView or the paused branch of updatePlayingView removes the message. It returns
     * false for any other what value, so those messages are left unhandled.
     */
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == WHAT_UPDATE_SEEKBAR) {
            currentHolder?.seekBar?.progress = mediaPlayer?.currentPosition ?: 0
            currentHolder?.currentTimeTextView?.text = formatElapsed(mediaPlayer?.currentPosition?.toLong() ?: 0L)
            handler.sendEmptyMessageDelayed(WHAT_UPDATE_SEEKBAR, 100)
            return true
        }

        return false
    }

    /**
     * Only pauses. The player, its position and focus are kept, so tapping the same row again
     * resumes from the same point. Pending ticks keep posting the unchanged position.
     */
    fun pausePlayback() {
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer?.pause()
            currentHolder?.playButton?.setImageResource(R.drawable.ic_playbutton)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: PlaybackViewHolder, position: Int) {

        // A visibilityFlag of -1 shows the recording-error label. Any other value shows the
        // Android P label on API 28 and above, and hides the label below that.
        getItem(position)?.let { recording ->
            if (recording.visibilityFlag != -1) {
                if (Build.VERSION.SDK_INT >= 28) {
                    holder.errorTextView.visibility = View.VISIBLE
                    holder.errorTextView.text = context.getText(R.string.label_error_android_p)
                } else {
                    holder.errorTextView.visibility = View.GONE
                }
            } else {
                holder.errorTextView.visibility = View.VISIBLE
                holder.errorTextView.text = context.getText(R.string.label_error_recording)
            }

            // The survey appears when the audio source is known and the rating stored for it is 3
            // or less. An unset rating defaults to 2, so a new source shows it. Answering stores 4
            // or 5, which hides it on later binds.
            if (recording.recordingAudioSource != -1 && getIntSetting(recording.recordingAudioSource.toSettingKey(), 2, auxRealm) <= 3) {
                holder.surveyContainer.visibility = View.VISIBLE
            } else {
                holder.surveyContainer.visibility = View.GONE
            }

            holder.playContainer.visibility = View.VISIBLE
            // Rows that are not playing get these values overwritten by resetHolderView below, so
            // only the playing row keeps the player's time and max.
            holder.currentTimeTextView.text = formatElapsed(mediaPlayer?.currentPosition?.toLong() ?: 0L)
            holder.durationTextView.text = "/ " + formatElapsed(recording.duration)
            holder.formatTextView.text = ".${recording.recordingFileExtension?.uppercase(Locale.getDefault())}"
            holder.sizeTextView.text = formatFileSize(recording.recordingFileSize)
            holder.seekBar.max = mediaPlayer?.duration ?: 100

            // Rebinding the playing position makes the fresh view currentHolder, so ticks and
            // button state follow the track onto the reused view.
            if (position == playingPosition) {
                currentHolder = holder
                updatePlayingView()
            } else {
                resetHolderView(holder)
            }

            // A non-null path means a local copy exists. An uploadedTimestamp of -1 means it has
            // not been uploaded yet, so the upload button is offered instead of the cloud icon.
            recording.fileAbsolutePath?.let {
                // It has been downloaded.
                if (position != playingPosition) holder.playButton.setImageResource(R.drawable.ic_playbutton)
                holder.localImageView.visibility = View.VISIBLE

                if (recording.uploadedTimestamp != -1L) {
                    holder.cloudImageView.visibility = View.VISIBLE
                    holder.uploadButton.visibility = View.GONE
                } else {
                    holder.cloudImageView.visibility = View.GONE
                    holder.uploadButton.visibility = View.VISIBLE
                }
            } ?: apply {
                // Not available locally.
                holder.playButton.setImageResource(R.drawable.ic_recording_download)
                holder.cloudImageView.visibility = View.VISIBLE
                holder.localImageView.visibility = View.GONE
                holder.uploadButton.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaybackViewHolder {
        val inflater = LayoutInflater.from(context)
        // Inflating with the parent supplies layout params without attaching the view. The
        // holder's init then overrides the width.
        val view = inflater.inflate(R.layout.item_recording_playback, parent, false)

        return PlaybackViewHolder(view)
    }

    override fun onViewRecycled(holder: PlaybackViewHolder) {
        super.onViewRecycled(holder)
        // When the playing row's view is recycled, its ticks are cancelled and it is unlinked
        // while the player keeps going. Binding that position again relinks it.
        if (playingPosition == holder.adapterPosition) {
            resetHolderView(currentHolder)
            currentHolder = null
        }
    }

    /**
     * An inner class, so its listeners read and change the adapter's shared player, focus and
     * position state directly.
     */
    inner class PlaybackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val errorTextView: QTextView
        val playContainer: ConstraintLayout
        val formatTextView: QTextView
        val sizeTextView: QTextView
        val durationTextView: QTextView
        val currentTimeTextView: QTextView
        val surveyContainer: LinearLayout
        val localImageView: AppCompatImageView
        val cloudImageView: AppCompatImageView

        val playButton: AppCompatImageView
        val uploadButton: AppCompatImageView
        val seekBar: AppCompatSeekBar

        /**
         * Returns true only for ACTION_DOWN. Because a touch listener that returns true consumes
         * the event, the SeekBar's own handling gets every event except the down event.
         */
        private fun isSeekTouchDown(view: View, event: MotionEvent?): Boolean {
            return event?.actionMasked == MotionEvent.ACTION_DOWN
        }

        /**
         * With no Google account signed in, it opens the backup intro instead of uploading.
         * Otherwise, if the integer setting at key 55 is 1 (its default), a playing track is
         * stopped before the upload is started for this row's id.
         */
        private fun onUploadClick() {
            if (GoogleSignIn.getLastSignedInAccount(context) == null) {
                context.startActivity(Intent(context, BackupIntroActivity::class.java))
            } else {
                // Can be uploaded - sign in was successful.
                if (getIntSetting(55, 1, auxRealm) == 1) {
                    // Stop the track when the recording auto-delete setting is enabled.
                    if (mediaPlayer?.isPlaying == true) {
                        mediaPlayer?.pause()
                        stopPlayback()
                    }
                }

                getItem(adapterPosition)?.let {
                    CallRecordingBackup.startUpload(context, it.id)
                }
            }
        }

        /**
         * A local file is toggled right away. A remote one is downloaded only when online: the
         * play button is hidden behind the progress spinner, and both are swapped back in the
         * retrieve callback.
         */
        private fun onPlayClick(button: AppCompatImageView) {
            getItem(adapterPosition)?.let { recording ->
                recording.fileAbsolutePath?.let {
                    // Downloaded, play it.
                    togglePlayback(button.context)
                } ?: apply {
                    // Not downloaded, retrieve it.
                    if (button.context.isOnline()) {
                        button.visibility = View.INVISIBLE
                        this.itemView.findViewById<ProgressBar>(R.id.downloadProgress).visibility = View.VISIBLE
                        CallRecordingBackup.retrieveRecording(recording.fileName, context) {
                            button.visibility = View.VISIBLE
                            this.itemView.findViewById<ProgressBar>(R.id.downloadProgress).visibility = View.GONE
                        }
                    } else {
                        Toast.makeText(button.context,
                                "Offline",
                                Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

        /**
         * Focus is requested on every tap, including pauses. On the loaded row, a tap pauses or
         * resumes, and resuming only happens if focus was granted. On any other row, the old
         * player is released, this row becomes current and the new file is loaded.
         * updatePlayingView then shows the result.
         */
        private fun togglePlayback(context: Context) {
            resumeAfterFocusLoss = false
            val shouldPlay = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED

            if (adapterPosition == playingPosition) {
                if (mediaPlayer?.isPlaying == true) {
                    mediaPlayer?.pause()
                    // Analytics get the duration in whole seconds and a 1-based position. For
                    // example, 95400 ms at position 2 gives 95 and 3. movedToBackup is true when
                    // the number matches a Numbers entry in the contacts Realm.
                    getItem(adapterPosition)?.number?.let { number ->
                        val movedToBackup = contactsRealm
                                .where(Numbers::class.java)
                                .equalTo("formattedNumber", number)
                                .findFirst() != null
                        ClevertapEventsManager.logRecordingPlayback(context, MediaAction.PAUSE, (mediaPlayer?.duration ?: 0) / 1000, adapterPosition + 1, movedToBackup)
                    }
                } else {
                    if (shouldPlay) {
                        mediaPlayer?.start()
                    }

                    // This event is logged even when focus was refused and the player did not
                    // start.
                    getItem(adapterPosition)?.number?.let { number ->
                        val movedToBackup = contactsRealm
                                .where(Numbers::class.java)
                                .equalTo("formattedNumber", number)
                                .findFirst() != null
                        ClevertapEventsManager.logRecordingPlayback(context, MediaAction.PLAY, (mediaPlayer?.duration ?: 0) / 1000, adapterPosition + 1, movedToBackup)
                    }
                }
            } else {
                // playingPosition is set before playFile, which sets it back to -1 if the file
                // cannot be opened.
                playingPosition = adapterPosition
                if (mediaPlayer != null) {
                    resetHolderView(currentHolder)
                    mediaPlayer?.release()
                }
                currentHolder = this@PlaybackViewHolder
                playFile(getItem(playingPosition)?.fileAbsolutePath, shouldPlay)
            }

            updatePlayingView()
        }

        /**
         * Pauses first so that nothing plays behind the dialogs. The confirm dialog reads
         * recordingId and deleteType when it is clicked, so both are set before it is shown: 1
         * when not downloaded, 0 when downloaded but not uploaded, and the selector index when
         * both are true.
         */
        private fun onDeleteClick(button: QTextView) {
            pausePlayback()

            var recordingId: Long = -1
            var deleteType = 3

            var deleteFile: CustomAlertDialog? = null
            deleteFile = CustomAlertDialog.CustomAlertDialogBuilder(context)
                    .setTitle(context.getString(R.string.title_delete_recording))
                    .setTitleBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
                    .setMessage(context.getString(R.string.desc_delete_recording))
                    .setPositiveButton(context.getString(R.string.label_yes), object : CustomAlertDialog.ClickListener {
                        override fun onClick() {
                            deleteFile?.dismiss()
                            // Stops whichever track is loaded, not only this row's track, before
                            // deleting on an IO coroutine.
                            stopPlayback()

                            CoroutineScope(Dispatchers.IO).launch {
                                CallRecordingBackup.deleteRecord(button.context, recordingId, deleteType)
                            }
                        }
                    })
                    .setNegativeButton(context.getString(R.string.label_no), object : CustomAlertDialog.ClickListener {
                        override fun onClick() {
                            deleteFile?.dismiss()
                        }
                    })
                    .setCancelable(true)
                    .create()

            getItem(adapterPosition)?.let { recording ->
                if (recording.fileAbsolutePath == null || recording.uploadedTimestamp == -1L) {
                    // Call recording is either not downloaded or not uploaded.
                    if (recording.fileAbsolutePath == null) {
                        // Not downloaded.
                        recordingId = recording.id
                        deleteType = 1
                        deleteFile?.show()
                    } else {
                        // Downloaded, not uploaded.
                        recordingId = recording.id
                        deleteType = 0
                        deleteFile?.show()
                    }
                } else {
                    // Downloaded and uploaded. Let the user choose where to delete it from.

                    val listener: CustomAlertDialog.SelectionListener = object : CustomAlertDialog.SelectionListener {
                        override fun onSelected(alertDialog: CustomAlertDialog, position: Int) {
                            alertDialog.dismiss()

                            recordingId = recording.id
                            deleteType = position

                            deleteFile?.show()
                        }
                    }

                    // deleteType becomes the index of the chosen BackupState entry, so the order
                    // of that enum's values sets what is deleted.
                    val deleteDialog = CustomAlertDialog.CustomAlertDialogBuilder(button.context)
                            .setAsSelectorDialog()
                            .setCancelable(true)
                            .setTitle("Delete From?")
                            .setTitleBackgroundColor(ContextCompat.getColor(button.context, R.color.buttonBlue))
                            .setSelectorAdapter(DeleteTypeAdapter(button.context, CallRecordingBackup.BackupState.values(), listener))
                            .create()

                    deleteDialog.show()
                }
            }
        }

        /**
         * Guards against NO_POSITION for a row that is being removed. When the recording is not
         * local and the device is online, it downloads first and shares in the callback. Play and
         * share are disabled until then, so the download cannot be started twice.
         */
        private fun onShareClick(button: QTextView) {
            pausePlayback()
            adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { pos ->
                getItem(pos)?.let { recording ->
                    recording.fileAbsolutePath?.let {
                        // Downloaded, share it.
                        shareRecording(recording, context)
                    } ?: apply {
                        // Not downloaded, retrieve it.
                        if (button.context.isOnline()) {
                            playButton.visibility = View.INVISIBLE
                            button.isEnabled = false
                            this.itemView.findViewById<ProgressBar>(R.id.downloadProgress).visibility = View.VISIBLE
                            CallRecordingBackup.retrieveRecording(recording.fileName, context) {
                                shareRecording(recording, context)
                                playButton.visibility = View.VISIBLE
                                this.itemView.findViewById<ProgressBar>(R.id.downloadProgress).visibility = View.GONE
                                button.isEnabled = true
                            }
                        } else {
                            Toast.makeText(button.context,
                                    "Offline",
                                    Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }

        private fun playFile(path: String?, resume: Boolean) {
            val uri = Uri.parse(path)
            mediaPlayer = MediaPlayer.create(context, uri)
            if (mediaPlayer == null) {
                // We can't play this, attempt to open it in another application.
                val playIntent = Intent()
                playIntent.action = Intent.ACTION_VIEW
                playIntent.setDataAndType(uri, "audio/*")
                if (context.canResolveExported(playIntent)) {
                    context.startActivity(playIntent)
                } else {
                    Toast.makeText(context, "Could not find an application to play .wav files.", Toast.LENGTH_LONG).show()
                }

                playingPosition = -1
                return
            }
            mediaPlayer?.setOnCompletionListener { player -> onPlaybackComplete(player) }

            if (resume) {
                mediaPlayer?.start()
            }
        }

        /**
         * Resets the row to 0 and the play icon and frees the player, so the next tap reloads the
         * file from the start.
         */
        private fun onPlaybackComplete(mp: MediaPlayer) {
            stopPlayback()
            audioManager.abandonAudioFocus(audioFocusListener)
        }

        /**
         * Storing 5 under this source's key puts the rating above the threshold of 3 that
         * onBindViewHolder checks, so the survey stays hidden for every recording from that
         * source.
         */
        private fun onSurveyNegative(button: QTextView) {
            getItem(adapterPosition)?.let { item ->
                setIntSetting(auxRealm, item.recordingAudioSource.toSettingKey(), 5)
                surveyContainer.visibility = View.GONE
                ClevertapEventsManager.logRecordingFeedback(context,
                        item.recordingAudioSource,
                        false,
                        item.recordingFileExtension ?: button.context.getString(R.string.unkown_file_extension))
            }
        }

        /**
         * Storing 4 hides the survey for this source in the same way as the negative answer, and
         * the event records true.
         */
        private fun onSurveyPositive(button: QTextView) {
            getItem(adapterPosition)?.let { item ->
                setIntSetting(auxRealm, item.recordingAudioSource.toSettingKey(), 4)
                surveyContainer.visibility = View.GONE
                ClevertapEventsManager.logRecordingFeedback(context,
                        item.recordingAudioSource,
                        true,
                        item.recordingFileExtension ?: button.context.getString(R.string.unkown_file_extension))
            }
        }

        init {
            // Width is the screen width minus 32 dp. For example, if dpToPx(32f) returns 96, a
            // 1080-pixel screen gives 984.
            itemView.layoutParams.width = context.resources.displayMetrics.widthPixels - Math.round(dpToPx(32f))

            // mutate gives this spinner its own drawable state, so the tint does not change other
            // views that share the same drawable.
            itemView.findViewById<ProgressBar>(R.id.downloadProgress)?.indeterminateDrawable?.mutate()?.setColorFilter(ContextCompat.getColor(context, R.color.theme_safe_background), PorterDuff.Mode.SRC_IN)

            errorTextView = itemView.findViewById(R.id.errorTextView)
            playContainer = itemView.findViewById(R.id.playContainer)
            formatTextView = itemView.findViewById(R.id.recordingFOrmat)
            sizeTextView = itemView.findViewById(R.id.recordingSize)
            durationTextView = itemView.findViewById(R.id.recordingDuration)
            currentTimeTextView = itemView.findViewById(R.id.recordingCurrentTime)
            surveyContainer = itemView.findViewById(R.id.surveyContainer)
            localImageView = itemView.findViewById(R.id.recordingLocalImageView)
            cloudImageView = itemView.findViewById(R.id.recordingCloudImageView)

            // Setup the listener for the survey's positive button.
            val surveyPositive: QTextView = itemView.findViewById(R.id.surveyBtnPositive)
            surveyPositive.setOnClickListener { onSurveyPositive(surveyPositive) }

            // Setup the listener for the survey's negative button.
            val surveyNegative: QTextView = itemView.findViewById(R.id.surveyBtnNegative)
            surveyNegative.setOnClickListener { onSurveyNegative(surveyNegative) }

            val play: AppCompatImageView = itemView.findViewById(R.id.play)
            play.setOnClickListener {
                onPlayClick(play)
            }
            this.playButton = play

            val uploadRecording: AppCompatImageView = itemView.findViewById(R.id.uploadRecording)
            uploadRecording.setOnClickListener {
                onUploadClick()
            }
            this.uploadButton = uploadRecording


            val seekBar: AppCompatSeekBar = itemView.findViewById(R.id.playbackSeekBar)
            seekBar.progressDrawable.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.SRC_IN)
            seekBar.thumb.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.SRC_IN)
            seekBar.setOnTouchListener { view, event -> isSeekTouchDown(view, event) }
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

                // Remembers whether this drag paused the player, so release restarts only tracks
                // that were playing before the drag.
                private var pausedBySeek = false

                // Only the label follows the thumb during a drag. The actual seek happens on
                // release.
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    if (fromUser) {
                        currentTimeTextView.text = formatElapsed(progress.toLong())
                    }
                }

                // Pauses during the drag so ticks do not move the thumb under the finger, and logs
                // a seek event with the same fields as play and pause.
                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    if (mediaPlayer?.isPlaying == true) {
                        mediaPlayer?.pause()
                        updatePlayingView()
                        pausedBySeek = true
                    }

                    getItem(adapterPosition)?.number?.let { number ->
                        val movedToBackup = contactsRealm
                                .where(Numbers::class.java)
                                .equalTo("formattedNumber", number)
                                .findFirst() != null
                        ClevertapEventsManager.logRecordingPlayback(this@PlaybackViewHolder.seekBar.context, MediaAction.SEEK, (mediaPlayer?.duration ?: 0) / 1000, adapterPosition + 1, movedToBackup)
                    }
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    // The progress is in milliseconds because max was set to the player's
                    // duration, so it can go straight to seekTo.
                    mediaPlayer?.seekTo(seekBar?.progress ?: 0)
                    if (pausedBySeek) {
                        mediaPlayer?.start()
                        updatePlayingView()
                        pausedBySeek = false
                    }
                }
            })
            this.seekBar = seekBar

            val deleteText: QTextView = itemView.findViewById(R.id.recordingDelete)
            deleteText.setOnClickListener {
                onDeleteClick(deleteText)
            }

            val shareText: QTextView = itemView.findViewById(R.id.recordingShare)
            shareText.setOnClickListener {
                onShareClick(shareText)
            }
        }
    }

    companion object {

        /**
         * The message what code that tells seek-bar ticks apart from any other message on this
         * handler.
         */
        private const val WHAT_UPDATE_SEEKBAR = 1845
    }
}
