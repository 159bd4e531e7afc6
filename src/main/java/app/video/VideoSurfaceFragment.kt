/*
 * Shows the video renderers for one page of a call, at most four per page, tiled inside a
 * FrameLayout. When the view is created, the call's participant list is read and sliced by the
 * page index argument to build the first surfaces. While the fragment is started, EventBus events
 * on the main thread add, swap, detach or remove surfaces. Each renderer is found by a user id
 * used as a view tag; it is initialized with the call's EGL context and receives frames as a sink
 * of that user's remote video track. refreshLayout sizes the children by their count, but only
 * once the container has a non-zero size, which a one-shot global layout listener guarantees.
 */
package app.video

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.call.CallStateProvider
import app.call.invite.RemoteVideoSurface
import com.veldaren.app.R
import com.veldaren.app.networking.OnCameraDirectionSwitched
import com.veldaren.app.networking.OnRemoteUserStreamAvailable
import com.veldaren.app.networking.OnSessionParticipantAdded
import com.veldaren.app.networking.OnSessionParticipantRemoved
import com.veldaren.app.networking.OnSessionTerminated
import com.veldaren.app.networking.OnUserLeft
import com.veldaren.app.networking.SwapVideoTracks
import com.veldaren.app.networking.UnbindService
import com.veldaren.app.ui.views.QSurfaceRendererView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoSurfaceFragment : Fragment() {

    /**
     * The surface must exist before attaching, because attachRemoteStream finds the renderer
     * through the view tree and returns quietly if it is absent.
     */
    private fun addParticipantSurface(userId: String) {

        ensureVideoSurface(userId)
        attachRemoteStream(userId)
    }

    /**
     * Returns false when there is no view or container, or when four surfaces already exist; with
     * three children the check `<= 3` still passes and adds the fourth.
     */
    private fun addVideoSurface(userId: String): Boolean {

        val rootView = view ?: return false
        val surfaceContainer = rootView.findViewById<FrameLayout>(R.id.surfaceContainer) ?: return false

        Log.d("VideoSurfaceFragment", "addVideoSurface: ${surfaceContainer.childCount}, width: ${surfaceContainer.width}, height: ${surfaceContainer.height}")

        return if (surfaceContainer.childCount <= 3) {
            val frameLayout = RemoteVideoSurface(requireContext())

            frameLayout.tag = userId

            // Only the first surface starts padding-aware. When a third is added (childCount is 2
            // before the add), the surface at index 1 also becomes padding-aware. This matches the
            // rule removeVideoSurface reapplies: index 0, or index 1 when three remain.
            frameLayout.paddingAware = surfaceContainer.childCount == 0

            if (surfaceContainer.childCount == 2) {
                val firstChild = surfaceContainer.getChildAt(1) as RemoteVideoSurface
                firstChild.paddingAware = true

                firstChild.refreshPadding()
            }

            surfaceContainer.addView(frameLayout)

            // This may do nothing if the container is not yet measured; the global layout listener
            // repeats it later.
            refreshLayout()

            return true
        } else {
            false
        }
    }

    /**
     * Skips creation when a renderer for this user already sits in a RemoteVideoSurface, so
     * repeated add events do not stack duplicate surfaces.
     */
    private fun ensureVideoSurface(userId: String) {
        if (getSurfaceContainer(userId) == null) {
            addVideoSurface(userId)
        }
    }

    /**
     * Returns the renderer's parent only when that parent is a RemoteVideoSurface; otherwise, or
     * when no renderer has this tag, returns null.
     */
    private fun getSurfaceContainer(userId: String): RemoteVideoSurface? {

        val remoteRenderer = findRendererView(userId)

        return if (remoteRenderer != null && remoteRenderer.parent is RemoteVideoSurface) {
            remoteRenderer.parent as RemoteVideoSurface
        } else {
            null
        }
    }

    /**
     * Searches only under the surface container, so it yields null once the fragment's view is
     * gone.
     */
    private fun findRendererView(userId: String?): QSurfaceRendererView? {

        val surfaceContainer = view?.findViewById<FrameLayout>(R.id.surfaceContainer)

        return surfaceContainer?.findViewWithTag(userId)
    }

    /**
     * Null unless the context implements CallStateProvider; most callers then return without doing
     * anything.
     */
    private fun getSessionController() = (context as? CallStateProvider)?.getCallState()

    private fun initSurfaces() {

        val sessionController = getSessionController()

        if (sessionController != null) {
            Log.d("VideoSurfaceFragment", "initUI() called with: sessionController = [${sessionController.participantCount}]")

            // This is null only when the arguments bundle itself is null; getInt returns 0 for a
            // missing key, so such a page behaves as page 0.
            val videoIndex = arguments?.getInt("video_fragment_index")

            if (videoIndex == null) {
                throw IllegalArgumentException("Can not access VideoSurfaceFragment without index!!!")
            } else {
                // Counts remote participants only, because the local participant (callSessionId)
                // is skipped before the increment. Example: with index 1, the remote participants
                // counted 4 through 7 get surfaces on this page.
                var surfaceCount = 0
                // each fragment page shows up to four remote participants
                sessionController.callDetails.participants.forEach { (participantId, _) ->
                    val shouldHandleSurface = videoIndex * 4 <= surfaceCount && surfaceCount < videoIndex * 4 + 4

                    if (participantId != sessionController.callSessionId) {
                        if (shouldHandleSurface) {
                            addParticipantSurface(participantId)
                        }
                        surfaceCount++
                    }
                }
            }
        }
    }

    /**
     * Every child is cast to RemoteVideoSurface. Each renderer is removed as a sink from its track
     * before it is released, and only then are the views dropped. Runs on view destruction, on
     * session termination and on service unbind.
     */
    private fun removeAllSurfaces() {

        val sessionController = getSessionController()

        Log.d("VideoSurfaceFragment", "removeAllSurfaces: ${sessionController == null}")

        val rootView = view ?: return
        val surfaceContainer = rootView.findViewById<FrameLayout>(R.id.surfaceContainer) ?: return

        if (surfaceContainer.childCount > 0) {
            for (i in 0 until surfaceContainer.childCount) {
                val surface = surfaceContainer.getChildAt(i) as RemoteVideoSurface

                val remoteRenderer = surface.findViewById<QSurfaceRendererView>(R.id.remoteSurfaceViewRenderer)

                if (remoteRenderer != null) {
                    getSessionController()?.let {
                        it.getRemoteVideoTrack(
                            remoteRenderer.tag as String
                        )?.removeSink(remoteRenderer)
                    }
                    remoteRenderer.release()
                }
            }
        }

        // Runs even when the controller is null, so the views are cleared even though no sinks
        // could be detached.
        surfaceContainer.removeAllViews()
    }

    /**
     * Looks up the surface through the renderer's parent, so the renderer must still be in the
     * tree. Callers release it first, but releasing does not detach it.
     */
    private fun removeVideoSurface(userId: String): RemoveResult {
        Log.d("VideoSurfaceFragment", "removeVideoSurface() called with: userId = [$userId]")

        val rootView = view ?: return RemoveResult.NOT_FOUND
        val surfaceContainer = rootView.findViewById<FrameLayout>(R.id.surfaceContainer) ?: return RemoveResult.NOT_FOUND
        val videoSurface = getSurfaceContainer(userId) ?: return RemoveResult.NOT_FOUND

        surfaceContainer.removeView(videoSurface)

        // When the last surface is removed there is nothing to lay out, and this separate result
        // is returned.
        if (surfaceContainer.childCount == 0) {
            return RemoveResult.FOUND_AND_EXHAUSTED
        }

        refreshLayout()

        if (surfaceContainer.childCount > 0) {
            for (i in 0 until surfaceContainer.childCount) {
                val surface = surfaceContainer.getChildAt(i) as RemoteVideoSurface
                // Padding flags are recomputed from the new positions. Example with three
                // remaining: indices 0 and 1 are true and index 2 is false; with two or four, only
                // index 0 is true.
                surface.paddingAware = i == 0 || i == 1 && surfaceContainer.childCount == 3
                surface.refreshPadding()
            }
        }

        return RemoveResult.FOUND
    }

    /**
     * Positions children with fixed pixel sizes taken from the current container size, using
     * integer halves. Example for a 1080x1920 container with three children: two 540x960 tiles on
     * top, the second at marginStart 540, and a 1080x960 tile at topMargin 960. Counts above four
     * match no branch; addVideoSurface keeps the count at four or fewer.
     */
    private fun refreshLayout() {
        val rootView = view ?: return
        val surfaceContainer = rootView.findViewById<FrameLayout>(R.id.surfaceContainer) ?: return

        Log.d("VideoSurfaceFragment", "refreshLayout: ${surfaceContainer.childCount}, wid: ${surfaceContainer.width}, hei: ${surfaceContainer.height}")

        // Zero sizes would produce zero-sized tiles, so layout waits for measurement.
        if (surfaceContainer.childCount == 0 || surfaceContainer.width == 0 || surfaceContainer.height == 0) {
            return
        }

        Log.d("VideoSurfaceFragment", "refreshLayout: ")

        // 1 stretch, 2 vertical, 3 h & vertical merge, 4 four blocks
        when (surfaceContainer.childCount) {
            // A single child uses MATCH_PARENT, so it follows later size changes, unlike the
            // fixed-size branches below.
            1 -> {
                val child = surfaceContainer.getChildAt(0)
                val childLayoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )

                child.layoutParams = childLayoutParams
            }
            2 -> {
                // stack 2 child views vertically
                val child1 = surfaceContainer.getChildAt(0)
                val child2 = surfaceContainer.getChildAt(1)

                val child1LayoutParams = FrameLayout.LayoutParams(
                    surfaceContainer.width,
                    surfaceContainer.height / 2
                )

                child1LayoutParams.topMargin = 0

                val child2LayoutParams = FrameLayout.LayoutParams(
                    surfaceContainer.width,
                    surfaceContainer.height / 2
                )

                child2LayoutParams.topMargin = surfaceContainer.height / 2

                child1.layoutParams = child1LayoutParams
                child2.layoutParams = child2LayoutParams
            }
            3 -> {
                // 2 child views side by side on top
                // 1 child view across the full width below
                val child1 = surfaceContainer.getChildAt(0)
                val child2 = surfaceContainer.getChildAt(1)
                val child3 = surfaceContainer.getChildAt(2)

                // The first child gets no margins and therefore sits at the top-left.
                val child1LayoutParams = FrameLayout.LayoutParams(
                    surfaceContainer.width / 2,
                    surfaceContainer.height / 2
                )

                val child2LayoutParams = FrameLayout.LayoutParams(
                    surfaceContainer.width / 2,
                    surfaceContainer.height / 2
                )

                child2LayoutParams.topMargin = 0
                child2LayoutParams.marginStart = surfaceContainer.width / 2

                val child3LayoutParams = FrameLayout.LayoutParams(
                    surfaceContainer.width,
                    surfaceContainer.height / 2
                )

                child3LayoutParams.topMargin = surfaceContainer.height / 2

                child1.layoutParams = child1LayoutParams
                child2.layoutParams = child2LayoutParams
                child3.layoutParams = child3LayoutParams
            }
            4 -> {
                // 4 blocks
                val child1 = surfaceContainer.getChildAt(0)
                val child2 = surfaceContainer.getChildAt(1)
                val child3 = surfaceContainer.getChildAt(2)
                val child4 = surfaceContainer.getChildAt(3)

                val child1LayoutParams = FrameLayout.LayoutParams(
                    surfaceContainer.width / 2,
                    surfaceContainer.height / 2
                )

                val child2LayoutParams = FrameLayout.LayoutParams(
                    surfaceContainer.width / 2,
                    surfaceContainer.height / 2
                )

                child2LayoutParams.topMargin = 0
                child2LayoutParams.marginStart = surfaceContainer.width / 2

                val child3LayoutParams = FrameLayout.LayoutParams(
                    surfaceContainer.width / 2,
                    surfaceContainer.height / 2
                )

                child3LayoutParams.topMargin = surfaceContainer.height / 2

                val child4LayoutParams = FrameLayout.LayoutParams(
                    surfaceContainer.width / 2,
                    surfaceContainer.height / 2
                )

                child4LayoutParams.marginStart = surfaceContainer.width / 2
                child4LayoutParams.topMargin = surfaceContainer.height / 2

                child1.layoutParams = child1LayoutParams
                child2.layoutParams = child2LayoutParams
                child3.layoutParams = child3LayoutParams
                child4.layoutParams = child4LayoutParams
            }
        }
    }

    /**
     * Initializes and attaches only once: the step is skipped if the renderer is already
     * initialized or the user's track is not yet available. In that case a later
     * OnRemoteUserStreamAvailable calls this again. init must come before addSink.
     */
    private fun attachRemoteStream(userId: String){

        val remoteRenderer = findRendererView(userId) ?: return
        val sessionController = getSessionController() ?: return

        Log.d("VideoSurfaceFragment", "setRemoteVideoStream: ")

        if (!remoteRenderer.isInitialized() && sessionController.getRemoteVideoTrack(userId) != null) {
            remoteRenderer.init(sessionController.eglContext, null)
            sessionController.getRemoteVideoTrack(userId)?.addSink(remoteRenderer)
        }
    }

    override fun onStart() {
        super.onStart()
        // Events are received only between onStart and onStop; anything posted while stopped is
        // missed, and the surfaces reflect only what initSurfaces read plus later events.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Log.d("VideoSurfaceFragment", "onViewCreated: ")

        // lay out the surfaces once the container has a size
        view.findViewById<FrameLayout>(R.id.surfaceContainer).viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutListener(view, this))

        initSurfaces()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_video_surface, container, false)
    }

    /**
     * Surfaces are cleared before super.onDestroyView, while `view` is still available to
     * removeAllSurfaces.
     */
    override fun onDestroyView() {
        Log.d("VideoSurfaceFragment", "onDestroyView: ")
        removeAllSurfaces()

        super.onDestroyView()
    }

    /**
     * In EventBus, higher priority values are delivered earlier among subscribers with the same
     * thread mode; removal and termination handlers here use 3, add handlers 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 2)
    fun onAddStreamForRemoteUser(onRemoteUserStreamAvailable: OnRemoteUserStreamAvailable) {
        Log.d("VideoSurfaceFragment", "onAddStreamForRemoteUser: ")
        attachRemoteStream(onRemoteUserStreamAvailable.remoteUserId)
    }

    /**
     * Mirrors the renderer tagged with the local user's session id, which exists only after a swap
     * has put the local user on a renderer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCameraSwitch(onCameraDirectionSwitched: OnCameraDirectionSwitched) {

        Log.d("VideoSurfaceFragment", "onCameraSwitch: ${onCameraDirectionSwitched.isFront}")

        val sessionController = getSessionController()

        val remoteRenderer = findRendererView(sessionController?.callSessionId) ?: return

        remoteRenderer.setMirror(onCameraDirectionSwitched.isFront)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 3)
    fun onSessionEnded(onSessionTerminated: OnSessionTerminated) {
        Log.d("VideoSurfaceFragment", "onSessionEnded: ")
        removeAllSurfaces()
    }

    /**
     * Capped by addVideoSurface at four surfaces; extra participants get no surface on this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 2)
    fun onSessionParticipantAdded(onSessionParticipantAdded: OnSessionParticipantAdded) {

        Log.d("VideoSurfaceFragment", "onSessionParticipantAdded: ${onSessionParticipantAdded.pariticipantInfo.id}")

        addParticipantSurface(onSessionParticipantAdded.pariticipantInfo.id)
    }

    /**
     * Detaches and releases the renderer before removeVideoSurface drops its surface and re-tiles
     * the rest.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 3)
    fun onSessionParticipantRemoved(onSessionParticipantRemoved: OnSessionParticipantRemoved) {

        Log.d("VideoSurfaceFragment", "onSessionParticipantRemoved: ")

        val remoteRenderer = findRendererView(onSessionParticipantRemoved.pariticipantInfo.id)

        if (remoteRenderer != null) {
            Log.d("VideoSurfaceFragment", "onSessionParticipantRemoved: view found")
            val sessionController = getSessionController()
            sessionController?.let {
                it.getRemoteVideoTrack(onSessionParticipantRemoved.pariticipantInfo.id)?.removeSink(remoteRenderer)
            }
            remoteRenderer.release()
        }

        removeVideoSurface(onSessionParticipantRemoved.pariticipantInfo.id)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 2)
    fun onStopServiceAction(unbind: UnbindService) {
        Log.d("VideoSurfaceFragment", "onStopServiceAction: ")
        removeAllSurfaces()
    }

    /**
     * Unlike participant removal, this only detaches and releases the renderer; its surface stays
     * in the container and the layout is unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 3)
    fun onUserLeft(user: OnUserLeft) {
        Log.d("VideoSurfaceFragment", "onUserLeft: ")

        val remoteRenderer = findRendererView(user.userId)

        if (remoteRenderer != null) {
            Log.d("VideoSurfaceFragment", "onUserLeft: view found")
            val sessionController = getSessionController()
            sessionController?.let {
                it.getRemoteVideoTrack(user.userId)?.removeSink(remoteRenderer)
            }
            remoteRenderer.release()
        }
    }

    /**
     * Reuses the old user's renderer for the new user instead of creating a surface. All three
     * lookups must succeed, otherwise nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 2)
    fun swapVideoTrack(swapVideoTracks: SwapVideoTracks) {

        val sessionController = getSessionController() ?: return
        val remoteRenderer = findRendererView(swapVideoTracks.oldUserId) ?: return
        val videoSurface = getSurfaceContainer(swapVideoTracks.oldUserId) ?: return

        sessionController.getRemoteVideoTrack(swapVideoTracks.oldUserId)?.removeSink(remoteRenderer)        // remove oldUser from renderer
        sessionController.getRemoteVideoTrack(swapVideoTracks.newUserId)?.addSink(remoteRenderer)          // add newUser to old renderer

        // Retagging makes later lookups by newUserId find this renderer and lookups by oldUserId
        // fail.
        remoteRenderer.tag       = swapVideoTracks.newUserId
        // Mirrored only when it now shows the local user and the front camera is in use.
        remoteRenderer.setMirror(sessionController.callSessionId == swapVideoTracks.newUserId && sessionController.isFrontCamera)

        // clear the last frame unless the renderer now shows the local user
        if (remoteRenderer.tag != sessionController.callSessionId) {
            remoteRenderer.clearImage()
        }

        videoSurface.updateConstraints()
    }

    /**
     * Waits until the container has a non-zero width and height, then unregisters itself and lays
     * out once; earlier layout passes with a zero size are ignored.
     */
    class GlobalLayoutListener(
        private val rootView: View,
        private val fragment: VideoSurfaceFragment
    )
        :ViewTreeObserver.OnGlobalLayoutListener
    {
        override fun onGlobalLayout() {
            if (rootView.findViewById<FrameLayout>(R.id.surfaceContainer).width > 0 && rootView.findViewById<FrameLayout>(R.id.surfaceContainer).height > 0) {
                rootView.findViewById<FrameLayout>(R.id.surfaceContainer).viewTreeObserver.removeOnGlobalLayoutListener(this)

                fragment.refreshLayout()
            }
        }
    }

    /**
     * FOUND means a surface was removed and others remain, NOT_FOUND means there was no view,
     * container or surface for the user, and FOUND_AND_EXHAUSTED means the last surface was
     * removed.
     */
    enum class RemoveResult(code: Int) {
        FOUND(1),
        NOT_FOUND(-1),
        FOUND_AND_EXHAUSTED(0)
    }

    companion object {

        /**
         * Stores the page index under the key initSurfaces reads; creating the fragment without
         * this factory leaves the arguments bundle null, and initSurfaces then throws.
         */
        fun create(index: Int): VideoSurfaceFragment {
            val fragment = VideoSurfaceFragment()
            val args = Bundle()
            args.putInt("video_fragment_index", index)
            fragment.arguments = args
            return fragment
        }
    }
}
