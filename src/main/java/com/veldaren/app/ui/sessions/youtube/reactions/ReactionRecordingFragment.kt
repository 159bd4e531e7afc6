/*
 * Records a front-camera reaction clip while a shared video player plays, and keeps two progress
 * bars, a gallery thumbnail and a collage share action in step with it. Player state, display
 * mode, progress and video details arrive as LiveData on an activity-scoped shared view model.
 * PLAYING may start a recording through maybeStartRecording, and PAUSED or ENDED stop an active
 * one. The camera view is built and opened by hand, and its listener saves each finished clip
 * through this fragment's own view model, using a PreviousVideoData snapshot taken before
 * stopping, closing or pausing. EventBus collage events complete a one-shot share that a
 * close-button tap arms.
 */
package com.veldaren.app.ui.sessions.youtube.reactions

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Audio
import com.otaliastudios.cameraview.controls.Engine
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Mode
import com.otaliastudios.cameraview.controls.Preview
import com.otaliastudios.cameraview.controls.VideoCodec
import com.veldaren.app.R
import com.veldaren.app.networking.OnReactionCollageCreated
import com.veldaren.app.networking.OnReactionCollageFound
import com.veldaren.app.networking.OnReactionRecordsSynced
import com.veldaren.app.networking.PreviousVideoData
import com.veldaren.app.networking.YoutubeVideoDetails
import com.veldaren.app.ui.sessions.youtube.CameraPreviewActivity
import com.veldaren.app.ui.views.RoundedCornerCameraView
import com.veldaren.app.utils.dpToPx
import com.veldaren.app.utils.getAppServerUrl
import com.veldaren.app.utils.isPackageInstalled
import com.veldaren.app.utils.shareText
import com.veldaren.app.utils.shareToWhatsApp
import com.veldaren.app.utils.animateAlpha
import app.ui.fragments.BaseFragment
import app.databinding.RoundedProgressBinding
import app.calllog.newVideoFile
import app.calllog.showToast
import app.calllog.formatViewCount
import app.calllog.parseDurationToMillis
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import app.contacts2.getOrCreateUserProfile
import app.youtube.reactions.ReactionRecordingViewModel
import app.youtube.reactions.ReactionsSharedViewModel
import app.data.realm.ProfileRealm
import app.data.realm.ReactionsRealm
import app.background.ReactionRepository
import app.session.youtube.SessionYoutubeFragment.Mode as DisplayMode
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The base class receives the view model class and layout, while createViewModel below supplies
 * the instance through a factory.
 */
class ReactionRecordingFragment : BaseFragment<ReactionRecordingViewModel, RoundedProgressBinding>(
    ReactionRecordingViewModel::class.java,
    R.layout.fragment_reaction_recording
) {

    /**
     * Null until onViewCreated, so every use goes through safe calls; setupCameraView replaces it
     * and destroys the previous instance first.
     */
    private var cameraView: CameraView? = null
    /**
     * Written by stopRecording, closeCamera and onPause and read by onVideoTaken. startRecording
     * changes only its reactionId, and only when a snapshot already exists.
     */
    private var previousVideo: PreviousVideoData? = null
    /**
     * Set by a close-button tap and cleared by shareCollage after one attempt, so a collage event
     * that arrives without a tap shares nothing.
     */
    private var pendingShare = false
    /**
     * True only after a PLAYING event and false after any other player state; maybeStartRecording
     * requires it.
     */
    private var playerPlaying = false
    /**
     * Set in onPause and after a successful return from the preview activity. While true, onResume
     * and the mode observer reopen the camera if auto recording is on. Only the non-legacy
     * openCamera path clears it.
     */
    private var resumeRecording = false

    // Lazy shared view model via activity scope
    private val sharedViewModel: ReactionsSharedViewModel by activityViewModels()


    /** Stops the reaction video if one is being recorded */
    private fun stopRecording() {
        Log.d("ReactionRecordingFrag-", "stopReactionRecording: called")
        // Snapshot the video, call id and end time before stopping: onVideoTaken fires later and
        // reads previousVideo, by which time currentVideo may already point at the next video.
        previousVideo = PreviousVideoData(sharedViewModel.currentVideo, sharedViewModel.callId, sharedViewModel.getProgressMillis())
        // The snapshot above is refreshed even when nothing is recording; only an actual recording
        // is stopped.
        if (cameraView?.isTakingVideo == true) {
            setRecordingProgress(0f)
            cameraView?.stopVideo()
        }
    }

    /** Updates the thumbnail image of the gallery button */
    private fun updateThumbnail() {
        // Shows the latest clip thumbnail when the view model has one, and otherwise a padded
        // gallery icon. leftImage fades in only in the thumbnail case.
        binding?.backgroundView?.let { image ->
            val thumbnailPath = viewModel?.latestThumbnailPath()
            if (thumbnailPath != null) {
                Glide.with(image.context)
                    .load(thumbnailPath)
                    .into(image)
                image.scaleType = ImageView.ScaleType.CENTER_CROP
                binding?.leftImage?.animateAlpha(1f)
            } else {
                image.setImageResource(R.drawable.ic_gallery)
                // The 8dp padding insets the icon, and FIT_CENTER scales it inside that padding.
                val padding = dpToPx(8f).toInt()
                image.setPadding(padding, padding, padding, padding)
                image.scaleType = ImageView.ScaleType.FIT_CENTER
                binding?.leftImage?.animateAlpha(0f)
            }
        }
    }


    /** Sets the camera visible or invisible */
    private fun setCameraVisible(visible: Boolean) {
        // Swaps the toggle icon and fades the camera and secondProgress together; firstProgress is
        // left visible in both states.
        if (visible) {
            binding?.rightImage?.setImageResource(R.drawable.ic_video_negative_space)
            cameraView?.animateAlpha(1f)
            binding?.secondProgress?.animateAlpha(1f)
        } else {
            binding?.rightImage?.setImageResource(R.drawable.ic_video_off_negative_space)
            cameraView?.animateAlpha(0f)
            binding?.secondProgress?.animateAlpha(0f)
        }
    }

    /** Setups the camera view */
    private fun setupCameraView() {
        // The camera is a fixed 100dp wide and fills the height of progressGroup.
        val width = dpToPx(100f).toInt()
        val params = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT)

        // Releases the old instance's camera before a fresh view takes its place.
        cameraView?.destroy()
        cameraView = RoundedCornerCameraView(requireContext())
        cameraView?.let { camera ->
            camera.mode = Mode.VIDEO
            // No lifecycle owner, so open and close are driven by hand: opened here, closed in
            // onPause and closeCamera, destroyed when replaced or in onDestroy.
            camera.setLifecycleOwner(null)
            // Camera2 engine, GL preview and front camera with fixed orientation; clips are silent
            // H.264, and snapshots are capped at 640 px on each side.
            camera.engine = Engine.CAMERA2
            camera.preview = Preview.GL_SURFACE
            camera.facing = Facing.FRONT
            camera.setUseDeviceOrientation(false)
            camera.videoMaxDuration = 60 * 1000 // Max of 1 min
            camera.snapshotMaxWidth = 640
            camera.snapshotMaxHeight = 640
            camera.audio = Audio.OFF
            camera.previewFrameRate = 30f
            camera.videoCodec = VideoCodec.H_264
            // The library does not ask for permissions; openCamera requests CAMERA itself, and
            // with audio off no microphone permission is needed.
            camera.setRequestPermissions(false)
            // The camera opens at once; the listener added below then decides from the
            // auto-recording flag whether it stays open.
            camera.open()

            camera.addCameraListener(object : CameraListener() {
                // Any close, whether from the toggle, closeCamera or onPause, clears the recording
                // flag and signals through recordingCancelledLive that recording was cancelled.
                override fun onCameraClosed() {
                    super.onCameraClosed()
                    sharedViewModel.shareEnabled = false
                    sharedViewModel.recordingCancelledLive.value = Unit
                }

                // Errors are handled like a close: the recording flag is cleared and the cancel
                // signal is sent.
                override fun onCameraError(exception: CameraException) {
                    sharedViewModel.shareEnabled = false
                    Log.d("ReactionRecordingFrag-", "onCameraError() called with: exception = [${exception}]")
                    super.onCameraError(exception)
                    sharedViewModel.recordingCancelledLive.value = Unit
                }

                // With auto recording off, a camera that has opened is closed again and no
                // recording starts. With it on and open, maybeStartRecording decides whether to
                // start now.
                override fun onCameraOpened(options: CameraOptions) {
                    super.onCameraOpened(options)

                    // Adjust camera state based on auto-recording flag
                    if (viewModel?.isAutoRecording() == true) {
                        // should be open
                        if (!camera.isOpened) {
                            openCamera()
                            return
                        }
                    } else {
                        // should be closed
                        if (camera.isOpened) {
                            closeCamera()
                            return
                        }
                    }
                    maybeStartRecording()

                }

                // Resets both the shared progress and the bars to 0, so the next clip starts from
                // an empty bar.
                override fun onVideoRecordingEnd() {
                    Log.d("ReactionRecordingFrag-", "onVideoRecordingEnd() called")
                    super.onVideoRecordingEnd()
                    sharedViewModel.progress = 0f
                    setRecordingProgress(0f)
                    sharedViewModel.shareEnabled = false
                }

                // Together with stopTime in onVideoTaken, this brackets the clip on the view
                // model. The recording flag also goes up, and the loading state is cleared.
                override fun onVideoRecordingStart() {
                    Log.d("ReactionRecordingFrag-", "onVideoRecordingStart() called")
                    super.onVideoRecordingStart()
                    viewModel?.startTime = System.currentTimeMillis()
                    sharedViewModel.shareEnabled = true
                    sharedViewModel.setLoading(false)
                }

                override fun onVideoTaken(result: VideoResult) {
                    Log.d("ReactionRecordingFrag-", "onVideoTaken() called with: result = [${result.file.absolutePath}]")
                    super.onVideoTaken(result)
                    viewModel?.stopTime = System.currentTimeMillis()

                    // Outside NORMAL mode, a clip that passes isRecordingLongEnough turns on
                    // autoPlayEnabled. maybeStartRecording then declines to auto-start in any mode
                    // other than NORMAL.
                    if (sharedViewModel.currentState.value != DisplayMode.NORMAL) {
                        if (viewModel?.isRecordingLongEnough() == true) {
                            sharedViewModel.autoPlayEnabled = true
                        }
                    }
                    // Uses the reaction id, details and end time captured when recording stopped or
                    // the camera closed, not the current video, so the clip is saved against the
                    // video it was recorded over.
                    viewModel?.onVideoRecorded(previousVideo?.reactionId, result,
                        previousVideo?.recordingEndMillis ?: 0, previousVideo?.videoDetails, sharedViewModel.collageId)
                    // Emitted after each saved clip as a bare signal to observers; the saved clip
                    // falls back to an end time of 0 when no snapshot exists.
                    sharedViewModel.videoStats.value = Unit
                }
            })

            // Inserts the camera just before the last child of progressGroup. With three children,
            // for example, index 2 puts it between the second and third.
            binding?.progressGroup?.let { layout ->
                layout.addView(camera, layout.childCount - 1, params)
            }
        }
    }

    /** Shares the collage link, to WhatsApp when it is installed */
    private fun shareCollage(collageId: String) {
        // Behaviour for Collage
        if (pendingShare) {
            // The link is the fixed message plus the server host and the collage id under the /g/
            // path.
            context?.let { ctx ->
                try {
                    val collageLink = "I found this awesome video on VeldaRen - a cool new app that makes video sharing fun! Watch it here -" +
                            " https://${getAppServerUrl()}/g/$collageId"
                    // Try sharing directly to WhatsApp if available
                    val pm = ctx.packageManager
                    // When that package is installed the link goes to it directly and tracking
                    // records true; otherwise a generic share chooser is shown and tracking
                    // records false.
                    if (isPackageInstalled("com.whatsapp", pm)) {
                        shareToWhatsApp(ctx, ctx.getString(R.string.app_chooser_title), collageLink)
                        viewModel?.trackCollageLinkShared(collageId, sharedViewModel.currentVideo, true)
                    } else {
                        shareText(ctx, ctx.getString(R.string.app_chooser_title), collageLink)
                        viewModel?.trackCollageLinkShared(collageId, sharedViewModel.currentVideo, false)
                    }
                } catch (_: ActivityNotFoundException) { }
            }
            // Cleared even when there is no context or no app handles the share, so each tap
            // allows at most one share attempt.
            pendingShare = false
        }

    }

    /** Starts recording when all conditions for it are met */
    private fun maybeStartRecording() {
        // Auto-start recording if enabled, not already recording and the player is playing
        if (sharedViewModel.getCurrentMode() != DisplayMode.REACTION_MODE
            && viewModel?.isAutoRecording() == true
            && !sharedViewModel.shareEnabled
            && playerPlaying
            && (sharedViewModel.getCurrentMode() == DisplayMode.NORMAL || !sharedViewModel.autoPlayEnabled)
        ) {
            // Reached only when all five conditions hold. In NORMAL mode with auto recording on,
            // nothing recording and the player playing, recording starts whatever autoPlayEnabled
            // is. In another non-reaction mode with autoPlayEnabled true, it does not start.
            startRecording()
        }
    }

    /** Stops the recording if one is in progress */

    private fun stopRecordingIfActive() {
        // shareEnabled serves as the recording-in-progress flag, so this does nothing when no clip
        // is being recorded.
        Log.d("ReactionRecordingFrag-", "checkConditionsAndStopReactionRecording: called")
        if (sharedViewModel.shareEnabled) {
            stopRecording()
            // Both the shared progress and the bars are zeroed right away, without waiting for
            // onVideoRecordingEnd.
            sharedViewModel.progress = 0f
            setRecordingProgress(0f)
        }
    }

    private fun closeCamera() {
        // The snapshot is taken before closing, so a clip that ends because of the close is saved
        // against the video that was playing.
        if (hasCameraPermission() && cameraView?.isOpened == true) {
            previousVideo = PreviousVideoData(sharedViewModel.currentVideo, sharedViewModel.callId, sharedViewModel.getProgressMillis())
            cameraView?.close()
            setCameraVisible(false)
            viewModel?.trackVideoToggled(false)
        }
    }

    private fun openCamera() {
        // The camera is never opened in reaction mode.
        if (sharedViewModel.getCurrentMode() == DisplayMode.REACTION_MODE) return
        if (hasCameraPermission()) {

            // The legacy path opens the camera in this fragment only when it is idle. The other
            // path launches the preview activity, whose RESULT_OK for request 1 comes back to
            // onActivityResult.
            if (viewModel?.isLegacyFlowEnabled() == true) {
                if (cameraView?.isTakingVideo == false && cameraView?.isTakingPicture == false) {
                    cameraView?.open()
                    setCameraVisible(true)
                    viewModel?.trackVideoToggled(true)
                    // Sync progress from LiveData
                    sharedViewModel.syncProgressFromLive()
                    // Recomputes the bar maximum from the current video once the camera is visible
                    // again.
                    applyVideoDuration(sharedViewModel.currentVideo)
                }
            }
            else {
                resumeRecording = false
                launchCameraPreview()
            }
        } else {
            // The answer arrives in onRequestPermissionsResult, which replays the toggle click
            // when permission is granted.
            requestPermissions(arrayOf(Manifest.permission.CAMERA), 4077)
        }
    }

    private fun hasCameraPermission(): Boolean {
        // A detached fragment counts as having no permission.
        val ctx = context ?: return false
        return ContextCompat.checkSelfPermission(
            ctx,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    @Suppress("DEPRECATION")
    private fun startRecording() {
        Log.d("ReactionRecordingFrag-", "startReactionRecording: called")
        // Syncing first makes the bar maximum, prepareVideoRecording and the tracking call all see
        // the same progress value.
        sharedViewModel.syncProgressFromLive()
        applyVideoDuration(sharedViewModel.currentVideo)
        val cameraViewLocal = cameraView ?: return
        // ------------------------------------------------------------
        // If a video is already being recorded -> stop it
        // ------------------------------------------------------------
        if (cameraViewLocal.isTakingVideo) {
            // A second call while a clip is recording acts as a toggle and stops it.
            stopRecording()
            return
        }

        // ------------------------------------------------------------
        // Validate camera is in correct state
        // ------------------------------------------------------------
        if (!cameraViewLocal.isOpened || sharedViewModel.progress <= -1) {
            // A progress of -1 or lower is treated as the camera not being ready.
            this.showToast("Enable camera to start recording")
            return
        }

        val ctx = context ?: return
        if (sharedViewModel.callId == null) {
            // One call id is created lazily and kept for later clips until something else resets
            // it.
            sharedViewModel.callId = UUID.randomUUID().toString()
        }

        // Ties the existing snapshot to the current call id, so onVideoTaken reports this id for
        // the clip.
        previousVideo?.reactionId = sharedViewModel.callId
        val videoId = sharedViewModel.currentVideo?.id

        // ------------------------------------------------------------
        // Without a video id -> show toast
        // ------------------------------------------------------------
        if (videoId == null) {
            this.showToast("VideoId is null")
            return
        }
        // Set before takeVideo, so a repeated PLAYING event fails the shareEnabled check in
        // maybeStartRecording and cannot start a second clip.
        sharedViewModel.shareEnabled = true

        // ------------------------------------------------------------
        // Start capturing the reaction video
        // ------------------------------------------------------------
        val file = newVideoFile(ctx)
        // The clip is written to a new file from newVideoFile; the file reaches onVideoTaken
        // through VideoResult.
        cameraViewLocal.takeVideo(file)

        // Captured before the calls below. toLong truncates, so a progress of 12.7 is tracked as
        // 12.
        val progress = sharedViewModel.progress
        // The start offset is passed in milliseconds from getProgressMillis, not the raw progress
        // value.
        viewModel?.prepareVideoRecording(sharedViewModel.callId, videoId, sharedViewModel.getProgressMillis())

        viewModel?.trackReactionRecordingStarted(
            sharedViewModel.callId,
            sharedViewModel.currentVideo?.id,
            progress.toLong(),
            sharedViewModel.collageId
        ) ?: this.showToast("VideoId is null")

    }


    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

        // An empty result array, from an interrupted request, counts as not granted.
        val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }

        if (granted) {
            // Replays the toggle button. With auto recording off this calls openCamera again,
            // which now passes the permission check and records the button tap.
            binding?.rightImage?.performClick()
        } else {
            val message = getString(R.string.label_desc_camera_permission)
            this.showToast(message, true)
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Reopens the camera after onPause set resumeRecording, but only while permission is held
        // and auto recording is on.
        if (resumeRecording && hasCameraPermission() && viewModel?.isAutoRecording() == true) {
            openCamera()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initializeViews sets visibility from the permission; after the camera and listeners
        // exist, the last line resets it from the auto-recording flag.
        initializeViews()
        setupCameraView()
        setClickListeners()
        viewModel?.let { setCameraVisible(it.isAutoRecording()) }
    }

    override fun observeViewModel() {
        // A dismiss stops the clip only if one is recording.
        sharedViewModel.dismissSignal.observe(viewLifecycleOwner) {
            if (sharedViewModel.shareEnabled) {
                stopRecording()
            }
        }

        sharedViewModel.reactionsList.observe(viewLifecycleOwner) {
            if (sharedViewModel.getCurrentMode() == DisplayMode.REACTION_MODE) {
                setRecordingProgress(0f)
                // In reaction mode the bar spans the video's end minus its start, with missing
                // values counted as 0. Start 30 and end 90, for example, give a maximum of 60.
                val max = (sharedViewModel.currentVideo?.end?.toFloat() ?: 0f) - (sharedViewModel.currentVideo?.start?.toFloat()
                    ?: 0f)
                setProgressMax(max)
            }

        }

        // Each new details value resets the bars and their maximum, and shows the view count
        // converted through Double to Long, so any fractional part is dropped.
        sharedViewModel.videoDetailsLive.observe(viewLifecycleOwner) { details ->
            details?.let {
                applyVideoDuration(it)
                it.videoInfo?.let { info ->
                    info.viewCount?.let { count ->
                        binding?.subtitleText?.text = formatViewCount(count.toDouble().toLong())
                    }
                }
            }
        }

        // Only while recording, the bar shows time past an offset: the video's start in reaction
        // mode, otherwise currentCompetitionProgress. A session at 45 with a start of 30 shows 15.
        sharedViewModel.progressSeconds.observe(viewLifecycleOwner) {  sessionProgress ->
            // Additional progress handling based on recording status
            if (sharedViewModel.shareEnabled) {

            val max: Float
            val progress: Float
            if (sharedViewModel.getCurrentMode() == DisplayMode.REACTION_MODE) {
                progress = sessionProgress
                max = sharedViewModel.currentVideo?.start?.toFloat() ?: 0f
            } else {
                progress = sessionProgress
                max = sharedViewModel.currentCompetitionProgress
            }
            setRecordingProgress(progress - max)
        }
        }

        // Player states drive recording: PLAYING may start a clip, while PAUSED and ENDED stop
        // one.
        sharedViewModel.playerEvents.observe(viewLifecycleOwner) { state ->
            when (state) {
                PlayerState.PLAYING -> {
                    playerPlaying = true
                    maybeStartRecording()
                }

                PlayerState.PAUSED -> {
                    playerPlaying = false
                    stopRecordingIfActive()
                }

                PlayerState.ENDED -> {
                    playerPlaying = false
                    stopRecordingIfActive()
                    // On end, the bar is filled to its maximum unless autoplay is on in a mode
                    // other than NORMAL.
                    if (!sharedViewModel.autoPlayEnabled || sharedViewModel.getCurrentMode() == DisplayMode.NORMAL) {
                        setRecordingProgress(binding?.secondProgress?.getProgressMax() ?: 0f)
                    }
                }

                else -> {
                    // Any other state, such as buffering, counts as not playing but leaves a
                    // running clip alone.
                    playerPlaying = false
                }
            }
        }

        // A scroll signal resets the shared progress and both bars to 0.
        sharedViewModel.scrollSignal.observe(viewLifecycleOwner) {
            sharedViewModel.progress = 0f
            setRecordingProgress(0f)
        }

        // The toggle and subtitle fade out in reaction mode and back in otherwise.
        sharedViewModel.currentState.observe(viewLifecycleOwner) { mode ->

            binding?.rightImage?.animateAlpha(if (mode != DisplayMode.REACTION_MODE) 1f else 0f)
            binding?.subtitleText?.animateAlpha(if (mode != DisplayMode.REACTION_MODE) 1f else 0f)
            // In reaction mode with auto recording on, the camera and bar are only hidden, not
            // closed.
            if (viewModel?.isAutoRecording() == true && mode == DisplayMode.REACTION_MODE) {
                // Hide camera in reaction mode
                cameraView?.animateAlpha(0f)
                binding?.secondProgress?.animateAlpha(0f)
            } else {
                // Resume recording when returning from preview
                if (resumeRecording && hasCameraPermission() && viewModel?.isAutoRecording() == true) {
                    // Returning from reaction mode reopens the camera if a resume is pending, and
                    // then restores visibility from the flag.
                    openCamera()
                }
                viewModel?.let { setCameraVisible(it.isAutoRecording()) }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 1 matches launchCameraPreview. Only RESULT_OK with auto recording on marks
        // a resume and opens the camera.
        if (requestCode == 1 && resultCode == android.app.Activity.RESULT_OK) {
            val isAutoRecording = viewModel?.isAutoRecording() == true
            if (isAutoRecording) {
                resumeRecording = true
                openCamera()
            }
        }
    }

    override fun createViewModel(): ReactionRecordingViewModel {
        val application = requireActivity().application

        // The factory is given callSession as null; the provider scopes the instance to this
        // fragment.
        val factory = ReactionRecordingViewModel.ViewModelFactory(application, callSession = null)

        return ViewModelProvider(this, factory).get(ReactionRecordingViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and unregistered in onDestroy, so events can arrive while the
        // view is gone; handlers reach views only through the nullable binding.
        EventBus.getDefault().register(this)
    }


    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Final release of the hand-managed camera, since no lifecycle owner closes it.
        cameraView?.destroy()
        super.onDestroy()
    }

    /**
     * MAIN thread mode is used because the handler touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReactionCollageCreated(reactionCollage: OnReactionCollageCreated) {
        // Shows the close button again; a tap hid it.
        binding?.closeButton?.animateAlpha(1f)
        shareCollage(reactionCollage.collageId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReactionCollageFound(reactionCollage: OnReactionCollageFound) {
        binding?.closeButton?.animateAlpha(1f)
        shareCollage(reactionCollage.collageId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReactionRecordsSynced(reactionRecord: OnReactionRecordsSynced) {
        // Refreshes the gallery thumbnail after records sync.
        updateThumbnail()
    }

    override fun onPause() {
        super.onPause()
        // Marks that the camera should come back in onResume.
        resumeRecording = true
        // Snapshot before closing, so a clip cut off by the pause is saved against the current
        // video.
        previousVideo = PreviousVideoData(sharedViewModel.currentVideo, sharedViewModel.callId, sharedViewModel.getProgressMillis())
        cameraView?.close()
    }




    private fun initializeViews() {
        // Visibility here follows the permission alone; onViewCreated overrides it afterwards.
        setCameraVisible(hasCameraPermission())
        updateThumbnail()
    }

    private fun launchCameraPreview() {
        val intent = Intent(context, CameraPreviewActivity::class.java)
        intent.putExtra("from_demo_activity", false)
        // Request code 1 is the code onActivityResult checks.
        startActivityForResult(intent, 1)
    }

    private fun setClickListeners() {

        // Camera toggle button
        binding?.rightImage?.setOnClickListener {
            // The auto-recording flag decides the direction: on means close the camera, off means
            // open it.
            if (viewModel?.isAutoRecording() == true) {
                closeCamera()
                viewModel?.trackCameraButtonClicked(false)
            } else {
                openCamera()
                // Tracked only when permission is already held.
                if (hasCameraPermission()) {
                    viewModel?.trackCameraButtonClicked(true)
                }
                // If permission is missing, openCamera() requests it.
            }
        }

        // Gallery button
        binding?.backgroundView?.setOnClickListener {
            // The gallery is shown by another observer of showCollageGallery.
            sharedViewModel.showCollageGallery.value = true
            viewModel?.trackGalleryTapped(sharedViewModel.currentVideo)
        }


        binding?.closeButton?.setOnClickListener {
            // The tap does nothing without an id; the linking below uses currentVideo.id instead.
            val videoId = sharedViewModel.currentVideo?.videoInfo?.id
            if (videoId != null) {
                // Armed before linking, so a later collage event can complete the share.
                pendingShare = true
                // Hidden until a collage event makes it visible again.
                it.visibility = View.INVISIBLE
                lifecycleScope.launch(Dispatchers.Main) {
                    val ourRealm = ProfileRealm.realm
                    val reactionsRealm = ReactionsRealm.realm
                    try {
                        // Links this user's reactions for the current video to a collage, inside
                        // the coroutine on the main dispatcher.
                        val ourUserId = ourRealm.getOrCreateUserProfile().mongodbObjectId!!
                        ReactionRepository.linkCollageToReactions(
                            reactionsRealm,
                            ourUserId,
                            sharedViewModel.currentVideo?.id ?: return@launch
                        )
                    } finally {
                        // Both realms are closed once linking finishes or stops early.
                        reactionsRealm.close()
                        // Closed after the reactions realm, in reverse order of opening.
                        ourRealm.close()
                    }
                }
            }
        }

    }

    /** Updates the current progress of both progress views */
    private fun setRecordingProgress(progress: Float) {
        // Both bars always show the same value.
        binding?.secondProgress?.setCurrentProgress(progress)
        binding?.firstProgress?.setCurrentProgress(progress)
    }

    /** Sets the maximum of both progress views */
    private fun setProgressMax(progress: Float) {
        // Both bars always share the same maximum.
        binding?.secondProgress?.setProgressMax(progress)
        binding?.firstProgress?.setProgressMax(progress)
    }

    private fun applyVideoDuration(details: YoutubeVideoDetails?) {
        details?.let {
            setRecordingProgress(0f)
            // Uses the video's end when set, and otherwise its parsed duration; the maximum is
            // that value minus the current progress. If parseDurationToMillis returns 120000 and
            // progress is 20, the maximum is 120 − 20 = 100.
            val endSeconds: Float = if (it.end != null) {
                it.end?.toFloat() ?: 0f
            } else {
                val durationStr = it.videoInfo?.duration
                // A missing duration counts as 0, which gives a maximum of minus the current
                // progress.
                val durationMs = durationStr?.let { d -> parseDurationToMillis(d) } ?: 0L
                TimeUnit.MILLISECONDS.toSeconds(durationMs).toFloat()
            }
            val maxProgress = endSeconds - sharedViewModel.progress
            setProgressMax(maxProgress)
        }
    }
}
