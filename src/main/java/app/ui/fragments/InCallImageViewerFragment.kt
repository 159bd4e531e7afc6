/*
 * Shows an image during a call in a zoomable PhotoView and mirrors gestures between participants
 * through a realtime-database node. Local taps, zooms, drags and rotations become
 * RtcImageViewEvent objects, with positions scaled to the displayed image bounds, and go to
 * callEventTarget.sendCallEvent. A ChildEventListener on the same node replays other participants'
 * events as zooms, tap markers and rotations. Without an image URL, the fragment asks for camera
 * permission, opens an EasyImage chooser, uploads the picked file to a presigned URL and posts a
 * share message with the download link. Remote events are ignored until the image has loaded; the
 * listener is attached in onViewCreated and detached in onDestroyView.
 */
package app.ui.fragments

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.analytics.ClevertapEventsManager
import app.background.ApiClientFactory
import app.background.InteractionType
import app.background.MessageType
import app.background.RtdbKeys
import app.background.RtdbReferences
import calls.CallSession
import androidx.exifinterface.media.ExifInterface
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.github.chrisbanes.photoview.PhotoView
import com.github.chrisbanes.photoview.PhotoViewAttacher
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage
import pl.aprilapps.easyphotopicker.MediaFile
import pl.aprilapps.easyphotopicker.MediaSource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.R
import com.veldaren.app.networking.DatarainApiInterface
import com.veldaren.app.networking.RTDBMessage
import com.veldaren.app.networking.Requests
import com.veldaren.app.networking.RtcImageSharedEvent
import com.veldaren.app.networking.RtcImageViewEvent
import com.veldaren.app.utils.dpToPx
import com.veldaren.app.utils.isDebugBuild
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import app.calllog.hasPermissions

/**
 * The type parameters are used here only to pass through to BaseCallFragment.
 */
class InCallImageViewerFragment<V : CallSession, CK> : BaseCallFragment<V, CK>() {
    companion object {
        /**
         * Held in the companion, so every instance shares it; onActivityResult sends results to
         * whichever chooser showImageSourceDialog built last, and it stays null until that method
         * first runs.
         */
        var easyImage: EasyImage? = null

        /**
         * Stores the URL under "imageUrlToOpen", the key onViewCreated reads back; a null or empty
         * URL makes the fragment start the pick-and-upload flow instead of loading an image.
         */
        fun <V : CallSession, CK> newInstance(imageUrl: String?): InCallImageViewerFragment<V, CK> {
            val instance = InCallImageViewerFragment<V, CK>()
            val bundle = Bundle()
            bundle.putString("imageUrlToOpen", imageUrl)
            instance.arguments = bundle
            return instance
        }
    }

    /**
     * Sent as the constant's name string and parsed back with valueOf in onChildAdded, so renaming
     * a constant breaks the exchange with participants that still send the old name.
     */
    enum class EventType {
        DRAGGING,
        SCALING,
        TAP,
        ROTATE,
    }

    private val handler: Handler by lazy {
        Handler()
    }

    /**
     * Start of the current viewing session in epoch milliseconds; it is -1 before any image loads
     * and 0 after a report, and reportSessionDuration skips both.
     */
    private var callStartTime = AtomicLong(-1)
    /**
     * Running total of quarter turns applied locally; it is sent as totalNumberOfRotations so a
     * peer can catch up by the difference.
     */
    private var rotationCount = AtomicInteger(0)

    /**
     * Debounced sender for zooms, posted 500 ms after a scale gesture or a finger lift. It sends
     * the accumulated scalingEvent once and clears it, so a pinch gives one event rather than one
     * per scale callback.
     */
    private val resetTask: Runnable by lazy {
        Runnable {
            scalingEvent?.let {
                callEventTarget.sendCallEvent(
                    RtdbKeys.imageViewNode,
                    it
                )
                scalingEvent = null
            }
        }
    }
    /**
     * Reused across the callbacks of one gesture; the dragging event is sent and cleared on
     * ACTION_UP, the scaling one by resetTask.
     */
    private var draggingEvent: RtcImageViewEvent? = null
    private var scalingEvent: RtcImageViewEvent? = null
    /**
     * Set by loadImage's success callback; it gates rotate, tap and incoming events so they act
     * only on a displayed image.
     */
    private val imageLoaded = AtomicBoolean(false)
    /**
     * SupervisorJob keeps one failed child from cancelling the others; onDestroyView cancels only
     * the children, so the scope itself stays usable.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Parsed synchronously on first use; the LottieResult value is null if parsing failed, which
     * showTapAnimation checks before playing.
     */
    private val tapAnimation by lazy {
        LottieCompositionFactory.fromRawResSync(
            activity,
            R.raw.anim_gesture_tap
        )
    }

    private val zoomAnimation by lazy {
        LottieCompositionFactory.fromRawResSync(
            activity,
            R.raw.anim_gesture_zoom_in
        )
    }

    /**
     * Pixel sizes of the zoom and tap markers, set from 200 dp and 100 dp in onViewCreated; both
     * are -1 until then.
     */
    private var largeAnimSize = -1
    private var smallAnimSize = -1

    /**
     * Lazy, so the same instance goes to attachListener and detachListener and the detach matches
     * the attach.
     */
    private val eventListener by lazy {
        object : ChildEventListener {
            override fun onCancelled(databaseError: DatabaseError) {
            }

            override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {

            }

            override fun onChildAdded(dataSnapshot: DataSnapshot, previousChildName: String?) {
                // Events that arrive before the local image loads are dropped, not queued.
                if (!imageLoaded.get()) return
                dataSnapshot.getValue(RtcImageViewEvent::class.java)?.let {
                    val value =
                        if (it.performer == callEventTarget.callId) null else it // Ignore self events
                    value?.let {
                        // DRAGGING events from peers change nothing here; only scaling, taps and
                        // rotations are replayed.
                        when (EventType.valueOf(it.eventType!!)) {
                            EventType.DRAGGING -> {
                            }
                            EventType.SCALING -> {
                                animateZoom(it.x, it.y, it.scale, it.focusX, it.focusY)
                            }
                            EventType.TAP -> {
                                showTapAnimation(it.x, it.y)
                            }
                            EventType.ROTATE -> {
                                // A zero total counts as one step. Otherwise only the shortfall is
                                // applied: a peer total of 3 with a local count of 1 calls
                                // rotateBy(2), a 180° turn. Totals at or below the local count are
                                // ignored.
                                if (it.totalNumberOfRotations == 0) {
                                    rotateBy(1)
                                } else if (it.totalNumberOfRotations > rotationCount.get()) {
                                    rotateBy(it.totalNumberOfRotations - rotationCount.get())
                                }
                            }
                        }
                    }
                }
            }

            override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {

            }

            override fun onChildRemoved(snapshot: DataSnapshot) {

            }

        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // This request code matches the one passed to requestPermissions in onViewCreated.
            // Empty grantResults, as from an interrupted request, counts as denial and closes the
            // viewer by popping the back stack.
            5667 -> {
                if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
                    showImageSourceDialog()
                else {
                    parentFragmentManager.popBackStack()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the activity is gone, onViewCreated returns here before any listener or image load is
        // set up.
        largeAnimSize = dpToPx(200f, activity ?: return).toInt()
        smallAnimSize = dpToPx(100f, activity ?: return).toInt()
        // Observes the same imageViewNode this fragment writes to, so peers' gesture events arrive
        // through eventListener.
        callEventTarget.rtdbDocumentKey?.let {
            RtdbReferences.attachListener(
                RtdbReferences.getCallReference(
                    it,
                    RtdbKeys.imageViewNode
                ), eventListener
            )
        }
        requireView().findViewById<ImageButton>(R.id.resetZoomButton).setOnClickListener {
            val photoView = requireView().findViewById<PhotoView>(R.id.imageViewer)
            // Animates back to scale 1 around the centre of the currently displayed image rect.
            photoView.setScale(1.0f, photoView.displayRect.centerX(), photoView.displayRect.centerY(), true)
        }

        requireView().findViewById<ImageButton>(R.id.rotateButton).setOnClickListener {
            if (!imageLoaded.get()) return@setOnClickListener
            rotateBy(1)
            // Sends the new total rather than a delta, which lets a peer that missed events catch
            // up (see the ROTATE branch in onChildAdded).
            callEventTarget.sendCallEvent(RtdbKeys.imageViewNode,
                RtcImageViewEvent(
                    eventType = EventType.ROTATE.name,
                    totalNumberOfRotations = rotationCount.get(),
                    scale = requireView().findViewById<PhotoView>(R.id.imageViewer).scale
                )
            )
        }

        requireView().findViewById<PhotoView>(R.id.imageViewer).attacher.setOnScaleGestureListener(object : PhotoViewAttacher.OnScaleGestureListener {
            override fun onScaleEnd() {
                // Restarting the 500 ms timer makes resetTask fire only after the last scale end
                // or lift in a burst.
                handler.removeCallbacks(resetTask)
                handler.postDelayed(resetTask, 500)
            }

            override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
                when (motionEvent?.action) {
                    MotionEvent.ACTION_UP -> {
                        handler.removeCallbacks(resetTask)
                        handler.postDelayed(resetTask, 500)
                        // Drag data goes out once per lift and carries the position reached at the
                        // end of the gesture.
                        draggingEvent?.let {
                            callEventTarget.sendCallEvent(
                                RtdbKeys.imageViewNode,
                                it
                            )
                            draggingEvent = null
                        }
                    }
                }
                // Returning false leaves the touch for PhotoView to handle as usual.
                return false
            }

            override fun onScaleBegin() {

            }
        })
        requireView().findViewById<PhotoView>(R.id.imageViewer).setOnPhotoTapListener { _, x, y ->
            if (!imageLoaded.get()) return@setOnPhotoTapListener
            // Cancels a pending zoom send; scalingEvent is kept until a later reset runs.
            handler.removeCallbacks(resetTask)
            callEventTarget.sendCallEvent(
                RtdbKeys.imageViewNode,
                RtcImageViewEvent(EventType.TAP.name, x, y)
            )
            // PhotoView reports tap x and y as fractions of the image (0 to 1), which
            // showTapAnimation maps back onto each device's displayed rect.
            showTapAnimation(x, y)
        }
        requireView().findViewById<PhotoView>(R.id.imageViewer).setOnScaleChangeListener { scaleFactor, focusX, focusY ->
            val photoView = requireView().findViewById<PhotoView>(R.id.imageViewer)
            scalingEvent =
                ((scalingEvent ?: RtcImageViewEvent())).also {
                    it.eventType = EventType.SCALING.name
                    it.scale = photoView.scale
                    photoView.displayRect!!.let { displayRect ->
                        it.focusX = (focusX - displayRect.left) / displayRect.width()
                        it.focusY = (focusY - displayRect.top) / displayRect.height()
                        // Image offset from the view's position, as a fraction of the view's width
                        // and height.
                        it.x =
                            (displayRect.left - photoView.x) / photoView.width
                        it.y =
                            (displayRect.top - photoView.y) / photoView.height
                    }
                }
        }
        requireView().findViewById<PhotoView>(R.id.imageViewer).setOnViewDragListener { dx, dy ->
            val photoView = requireView().findViewById<PhotoView>(R.id.imageViewer)
            draggingEvent =
                ((draggingEvent ?: RtcImageViewEvent())).also {
                    it.eventType = EventType.DRAGGING.name
                    it.scale = photoView.scale
                    photoView.displayRect!!.let { displayRect ->
                        it.x =
                            (displayRect.left - photoView.x) / photoView.width
                        it.y =
                            (displayRect.top - photoView.y) / photoView.height

                        // Each callback adds its scaled delta to the value kept from earlier
                        // callbacks of the same drag, since the event object is reused until
                        // ACTION_UP clears it.
                        it.focusX =
                            it.focusX + ((dx - displayRect.left) / displayRect.width())
                        it.focusY =
                            it.focusY + ((dy - displayRect.top) / displayRect.height())
                    }
                }
        }

        val imageUrl = arguments?.getString("imageUrlToOpen")
        // Without a URL the fragment becomes a picker: with camera permission it opens the chooser
        // at once; otherwise it asks first and onRequestPermissionsResult continues.
        if (imageUrl.isNullOrEmpty()) {
            if (activity?.let {
                    it.hasPermissions(arrayOf(
                        Manifest.permission.CAMERA)
                    )
                } == true
            ) {
                showImageSourceDialog()
            } else {
                requestPermissions(arrayOf(
                    Manifest.permission.CAMERA),
                    5667)
            }

        } else loadImage(imageUrl)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only if showImageSourceDialog has built a chooser; a result that arrives while
        // easyImage is null is ignored.
        easyImage?.handleActivityResult(requestCode, resultCode, data, requireActivity(), object : DefaultCallback() {
            override fun onImagePickerError(throwable: Throwable, source: MediaSource) {
                super.onImagePickerError(throwable, source)
                throwable.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(throwable)
            }

            override fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: MediaSource) {
                // Only the first picked file is uploaded, even though the chooser allows several.
                imageFiles.firstOrNull()?.let {
                    uploadImage(it.file)
                }
            }

            override fun onCanceled(source: MediaSource) {
                super.onCanceled(source)
                // Cancelling the picker closes the viewer, since there is no image to show.
                parentFragmentManager.popBackStack()
            }
        })
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_in_call_image_viewer, container, false)

    fun loadImage(imageUrl: String) {
        // Picasso loads asynchronously and runs the callback later; a failure only shows a toast
        // and leaves imageLoaded false, so gestures stay inert.
        Picasso.get().load(imageUrl).into(
            requireView().findViewById<ImageView>(R.id.imageViewer), object : Callback {
                override fun onError(e: Exception?) {
                    Toast.makeText(requireContext(), "Image Loading Failed", Toast.LENGTH_SHORT)
                        .show()
                }

                override fun onSuccess() {
                    imageLoaded.set(true)
                    rotationCount.set(0)
                    requireView().findViewById<ImageButton>(R.id.rotateButton).visibility = View.VISIBLE
                    // Reports the previous image's session before restarting the clock; on the
                    // first load callStartTime is -1, so nothing is reported.
                    reportSessionDuration()
                    callStartTime.set(System.currentTimeMillis())
                }
            }
        )
    }

    override fun onDestroyView() {
        // Reports the open session, then detaches eventListener and cancels in-flight uploads
        // before the view goes away.
        reportSessionDuration()
        callEventTarget.rtdbDocumentKey?.let {
            RtdbReferences.detachListener(
                RtdbReferences.getCallReference(
                    it,
                    RtdbKeys.imageViewNode
                ), eventListener
            )
        }
        coroutineScope.coroutineContext.cancelChildren()
        super.onDestroyView()
    }

    private fun showImageSourceDialog() {
        val context = requireContext()
        // Kept in the companion so onActivityResult can reach it; passing this fragment to
        // openChooser sends the result to this fragment's onActivityResult.
        easyImage = EasyImage.Builder(context)
            .setChooserTitle("Select image from:")
            .allowMultiple(true)
            .build()
        easyImage?.openChooser(this)
    }

    private fun reportSessionDuration() {
        // A non-positive start means no session is running or it was already reported.
        if (callStartTime.get() <= 0) return
        val direction = callEventTarget.callDirection
        if (direction != null) {
            // Duration turns milliseconds into whole seconds with Long division: a start of 10_000
            // and a current time of 73_500 give 63.
            ClevertapEventsManager.pushCustomEvent(
                context ?: return,
                "Live Image Session",
                mapOf(
                    "Total Duration" to (System.currentTimeMillis() - callStartTime.get()) / 1000,
                    "Call Type" to direction.toDisplayName,
                )
            )
        }
        // Clearing the start stops onDestroyView from reporting the same session twice; it also
        // runs when callDirection is null, so such sessions are not reported.
        callStartTime.set(0)
    }

    /**
     * PhotoView rotates relative to the current angle, so count 2 turns 180°; rotationCount keeps
     * the running total sent to peers.
     */
    private fun rotateBy(count: Int) {
        requireView().findViewById<PhotoView>(R.id.imageViewer).setRotationBy(count * 90f)
        rotationCount.set(rotationCount.get() + count)
    }


    private fun showTapAnimation(x: Float, y: Float) {
        val photoView = requireView().findViewById<PhotoView>(R.id.imageViewer)
        val displayRect = photoView.displayRect ?: return
        // Maps fractional coordinates back to pixels: left 100, width 800 and x 0.25 give posX
        // 300.
        val posX = displayRect.left + x * displayRect.width()
        val posY = displayRect.top + y * displayRect.height()
        val tapAnimationView = LottieAnimationView(activity ?: return)
        tapAnimationView.setIgnoreDisabledSystemAnimations(true)
        requireView().findViewById<ConstraintLayout>(R.id.rootContainer).addView(
            tapAnimationView,
            ConstraintLayout.LayoutParams(smallAnimSize, smallAnimSize)
        )
        // 0 is ConstraintLayout's PARENT_ID, which pins the marker's top-left corner to the
        // container so the x and y set below place it absolutely.
        tapAnimationView.layoutParams.let {
            (it as? ConstraintLayout.LayoutParams)?.let { params ->
                params.startToStart = 0
                params.topToTop = 0
            }
        }

        // Centres the marker on the point: with smallAnimSize 300 px and posX 300, x becomes 150.
        tapAnimationView.x = posX - smallAnimSize / 2
        tapAnimationView.y = posY - smallAnimSize / 2
        tapAnimationView.apply { scaleX = 0.5f; scaleY = 0.5f }

        // "**" matches every layer, so SRC_IN tints the whole animation with colorPrimaryNew.
        tapAnimationView.addValueCallback(
            KeyPath("**"),
            LottieProperty.COLOR_FILTER,
            LottieValueCallback(
                PorterDuffColorFilter(
                    ContextCompat.getColor(requireActivity(), R.color.colorPrimaryNew),
                    PorterDuff.Mode.SRC_IN
                )
            )
        )
        tapAnimationView.setComposition(tapAnimation.value
            ?: return)
        // Each marker removes its own view and listener when it finishes, so repeated taps don't
        // pile up views in the container.
        tapAnimationView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                requireView().findViewById<ConstraintLayout>(R.id.rootContainer).removeView(tapAnimationView)
                tapAnimationView.removeAnimatorListener(this)
            }
        })
        tapAnimationView.playAnimation()

    }


    private fun animateZoom(x: Float, y: Float, scale: Float, focusX: Float, focusY: Float) {
        val photoView = requireView().findViewById<PhotoView>(R.id.imageViewer)
        // Skipped when zooming is disabled on the view.
        if (!photoView.isZoomable) return
        val displayRect = photoView.displayRect ?: return
        val focusPosX = displayRect.left + (focusX * displayRect.width())
        val focusPosY = displayRect.top + (focusY * displayRect.height())
        // Clamped to the view's scale range: a minimum of 1, a maximum of 3 and a peer scale of 5
        // give 3.
        val targetZoom = scale.let {
            if (it < photoView.minimumScale) photoView.minimumScale else {
                if (it > photoView.maximumScale) photoView.maximumScale else it
            }
        }
        val startZoom = photoView.scale
        // Animated zoom around the peer's focus, mapped onto this device's displayed rect.
        photoView.setScale(targetZoom, focusPosX, focusPosY, true)

        val zoomAnimationView = LottieAnimationView(activity ?: return)
        zoomAnimationView.setIgnoreDisabledSystemAnimations(true)
        requireView().findViewById<ConstraintLayout>(R.id.rootContainer).addView(
            zoomAnimationView,
            ConstraintLayout.LayoutParams(largeAnimSize, largeAnimSize)
        )
        zoomAnimationView.layoutParams.let {
            (it as? ConstraintLayout.LayoutParams)?.let { params ->
                params.startToStart = 0
                params.topToTop = 0
            }
        }
        zoomAnimationView.x = focusPosX - largeAnimSize / 2
        zoomAnimationView.y = focusPosY - largeAnimSize / 2

        zoomAnimationView.addValueCallback(
            KeyPath("**"),
            LottieProperty.COLOR_FILTER,
            LottieValueCallback(
                PorterDuffColorFilter(
                    ContextCompat.getColor(requireActivity(), R.color.colorPrimaryNew),
                    PorterDuff.Mode.SRC_IN
                )
            )
        )
        zoomAnimationView.setComposition(zoomAnimation.value!!)
        // The zoom animation runs reversed when zooming in and forward otherwise; startZoom is
        // read before setScale so the comparison uses the pre-zoom value.
        if (targetZoom > startZoom) {
            zoomAnimationView.reverseAnimationSpeed()
        }
        zoomAnimationView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                requireView().findViewById<ConstraintLayout>(R.id.rootContainer)
                    .removeView(zoomAnimationView)
                zoomAnimationView.removeAnimatorListener(this)
            }
        })
        zoomAnimationView.playAnimation()
    }

    private fun uploadImage(image: File) {
        ApiClientFactory.fetchApi(object : ApiClientFactory.ApiCallback {
            override fun onApiReady(api: DatarainApiInterface) {
                coroutineScope.launch {
                    // A random UUID keeps files that share a base name from colliding under
                    // in_call_images/.
                    val fileName =
                        "in_call_images/${image.nameWithoutExtension}_${UUID.randomUUID()}.${image.extension}"
                    // The presigned URLs are requested while the client is set up; an IOException
                    // yields null, and a null body or a missing upload URL ends the upload without
                    // any message.
                    val response = coroutineScope.async {
                        val presignedRequest =
                            Requests.PresignedUrlGenerateRequest().also {
                                it.objectKey = fileName
                            }
                        val response = try {
                            api.generatePresignedUrl(presignedRequest)
                                .execute()
                        } catch (e: IOException) {
                            null
                        }
                        response?.body()
                    }

                    FileInputStream(image).use { ExifInterface(it).rotationDegrees }
                    withContext(Dispatchers.IO) {
                        val httpClient: OkHttpClient = OkHttpClient.Builder()
                            .writeTimeout(10, TimeUnit.SECONDS)
                            .also {
                                if (isDebugBuild()) {
                                    it.interceptors().add(HttpLoggingInterceptor().apply {
                                        level = HttpLoggingInterceptor.Level.HEADERS
                                    })
                                }
                            }
                            .build()

                        // Awaiting the same Deferred again below returns the same result without a
                        // second request.
                        val uploadUrl = response.await()?.uploadPresignedUrl ?: return@withContext
                        // The content type comes from the file extension, so photo.jpg gives
                        // image/jpg.
                        val imageBody = image.asRequestBody(
                            "image/${image.extension}".toMediaTypeOrNull()
                        )
                        val request: Request = Request.Builder()
                            .url(uploadUrl)
                            .put(imageBody)
                            .build()

                        // A network IOException is handled like a response outside 200–299 and
                        // shows the failure toast.
                        val httpResponse = try {
                            httpClient.newCall(request).execute()
                        } catch (e: IOException) {
                            null
                        }

                        if (httpResponse?.isSuccessful != true) {
                            withContext(Dispatchers.Main) {
                                Toast.makeText(
                                    activity,
                                    "Failed to upload image!",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else {
                            // The event is keyed by the uploaded object's name, and its link is
                            // the download URL from the same presign response.
                            val imageSharedEvent = RtcImageSharedEvent(fileName).also {
                                it.link =
                                    response.await()?.downloadPresignedUrl ?: return@withContext
                                it.type = InteractionType.IMAGE_SHARE.name
                                it.text = "Requested to send an image"
                            }
                            callEventTarget.sendCallEvent(
                                RtdbKeys.messagesNode,
                                RTDBMessage(
                                    imageSharedEvent,
                                    MessageType.INVITE.name,
                                    withContext(Dispatchers.Main) {
                                        callEventTarget.callId
                                    }!!
                                )
                            )
                        }

                    }
                }
            }
        })
    }

}
