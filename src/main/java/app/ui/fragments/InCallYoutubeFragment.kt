/*
 * Keeps a YouTube video in step between the two sides of a call through Realtime Database events.
 * Local player callbacks send a YouTubeEvent carrying the current play time and the local call id
 * as performer. Events that arrive from the database with a different performer are put in
 * eventQueue and replayed on the player by checkAndProcessNextEvent. A PLAY, PAUSE or SEEK command
 * stays at the head of the queue until the player's own play or pause callback consumes it, so
 * commands that came from the other side are not sent back. Setup runs in order: newInstance, then
 * onViewCreated, then player init success, which attaches the listener; releaseResources detaches
 * it.
 */
package app.ui.fragments

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.analytics.ClevertapEventsManager
import app.background.RTDBDocumentKey
import app.background.RtdbReferences
import app.call.Connectable
import calls.CallSession
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ChildEventListener as DatabaseListener
import app.youtube.PlayerInitError
import app.youtube.YoutubePlayerFragment
import app.youtube.YoutubeController
import app.youtube.YoutubePlayer
import com.google.firebase.database.DataSnapshot
import com.veldaren.app.R
import com.veldaren.app.networking.YouTubeEvent
import com.veldaren.app.networking.YoutubeEventType
import com.veldaren.app.utils.toTitleCase
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class InCallYoutubeFragment<V : CallSession, CK> : BaseCallFragment<V, CK>(), Connectable {
  /**
   * Read from the arguments in onViewCreated and used by loadVideo once the player is ready, so it
   * must be set before init succeeds.
   */
  private lateinit var videoId: String

  private var player: YoutubePlayer? = null
  /**
   * True from onAdStarted until onLoaded; while it is set, local buffering, play and pause changes
   * are not sent.
   */
  private var isAdPlaying = false
  /**
   * Set by onSeekRequested; the seek is sent on the next play or pause request, using the player
   * time at that moment.
   */
  private var isSeekPending = false
  /**
   * Set when the other side starts an ad and cleared by its LOAD, so that a local onLoaded during
   * the ad queues a PAUSE.
   */
  private var isAdPending = false
  private var chatKey: String? = null
  private var controller: YoutubeController? = null
  /**
   * The local video has loaded; hasLoaded is the same flag for the other side. The full UI is
   * shown only once both are true.
   */
  private var isPlayerLoaded = false
  private var hasLoaded = false
  private var isFullscreen = false

  /**
   * Volatile because the buffering toast coroutine reads it on a background dispatcher.
   */
  @Volatile
  private var isBuffering = false
  /**
   * Taken when BUFFER_START is handled, before the PAUSE queued behind it runs, so it holds the
   * state from before the pause.
   */
  private var wasPlayingBeforeBuffer = false

  private val playerView by lazy {
    YoutubePlayerFragment.create()
  }

  /**
   * Works as a FIFO of commands from the other side; the head is inspected and removed by
   * checkAndProcessNextEvent and by the play and pause callbacks.
   */
  private val eventQueue = arrayListOf<YouTubeEvent>()

  /**
   * Built lazily so that attach and detach both use the same instance, which the detach needs in
   * order to match.
   */
  private val databaseListener by lazy {
    DatabaseEventListener(this)
  }
  private val playerListener by lazy {
    PlayerInitListener(this)
  }
  private val playbackListener by lazy {
    PlaybackControlListener(this)
  }
  private val videoListener by lazy {
    VideoStateListener(this)
  }

  companion object {
    /**
     * The controller is kept in a field and not in the Bundle, so a fragment that is rebuilt from
     * its arguments has no controller until setYoutubeController is called again.
     */
    fun <V : CallSession, CK> newInstance(
      videoId: String,
      timeStamp: Long,
      youtubeControllerInterface: YoutubeController
    ): InCallYoutubeFragment<V, CK> {
      val f = InCallYoutubeFragment<V, CK>()
      val arguments = Bundle()
      arguments.putString("videoId", videoId)
      arguments.putLong("timeStamp", timeStamp)
      f.arguments = arguments
      f.setYoutubeController(youtubeControllerInterface)
      return f
    }
  }

  /**
   * Handles the head of the queue and recurses until it reaches a command that must wait for a
   * player callback, or until the queue is empty. For example, with [BUFFER_START, PAUSE] queued
   * while playing, BUFFER_START is removed and sets wasPlayingBeforeBuffer = true, then PAUSE
   * calls pause() and stays at the head until onPauseRequested removes it.
   */
  private fun checkAndProcessNextEvent() {
    val queuedEvent = eventQueue.firstOrNull() ?: return
    when {
      queuedEvent.eventType == YoutubeEventType.PLAY.name -> {
        // The player already matches, so nothing will call back; the command is dropped here so
        // that the queue does not stall.
        if (player?.isPlaying == true) {
          eventQueue.remove(queuedEvent)
          checkAndProcessNextEvent()
        } else {
          player?.play()
        }
      }

      queuedEvent.eventType == YoutubeEventType.PAUSE.name -> {
        if (player?.isPlaying != true) {
          eventQueue.remove(queuedEvent)
          checkAndProcessNextEvent()
        } else {
          player?.pause()
        }
      }

      queuedEvent.eventType == YoutubeEventType.BUFFER_START.name -> {
        isBuffering = true
        player?.setUiMode(YoutubePlayer.PlayerUiMode.CHROMELESS)
        eventQueue.remove(queuedEvent)
        wasPlayingBeforeBuffer = player?.isPlaying ?: false

        // Only tell the user about buffering if it is still going on after two seconds
        CoroutineScope(Dispatchers.Default).launch {
          runBlocking {
            delay(TimeUnit.SECONDS.toMillis(2L))
            if (isBuffering) {
              launch(Dispatchers.Main) {
                context?.run {
                  Toast.makeText(
                    this, "${callSession?.extras?.second} video is buffering.", Toast.LENGTH_SHORT
                  ).show()
                }
              }
            }
          }
        }
        checkAndProcessNextEvent()
      }

      queuedEvent.eventType == YoutubeEventType.BUFFER_END.name -> {
        isBuffering = false
        player?.setUiMode(YoutubePlayer.PlayerUiMode.DEFAULT)
        eventQueue.remove(queuedEvent)

        if (wasPlayingBeforeBuffer) {
          // Added at the tail, so the resume waits for any commands still queued ahead of it.
          eventQueue.add(YouTubeEvent(queuedEvent.currentDuration, YoutubeEventType.PLAY.name))
          wasPlayingBeforeBuffer = false
        }

        checkAndProcessNextEvent()
      }

      queuedEvent.eventType == YoutubeEventType.AD_STARTED.name -> {
        player?.setUiMode(YoutubePlayer.PlayerUiMode.CHROMELESS)
        eventQueue.remove(queuedEvent)
        isAdPending = true
        // Without a context the method returns here, and the rest of the queue waits for the next
        // call.
        val ctx = context ?: return
        Toast.makeText(
          ctx, "${callSession?.extras?.second} is viewing an ad.", Toast.LENGTH_SHORT
        ).show()

        checkAndProcessNextEvent()
      }

      queuedEvent.eventType == YoutubeEventType.LOAD.name -> {
        hasLoaded = true
        if (isPlayerLoaded) {
          player?.setUiMode(YoutubePlayer.PlayerUiMode.DEFAULT)
        }
        eventQueue.remove(queuedEvent)
        isAdPending = false
        checkAndProcessNextEvent()
      }

      queuedEvent.eventType == YoutubeEventType.SEEK.name -> {
        // Stays queued; onPlayRequested or onPauseRequested removes it when the player reacts.
        player?.seekTo(queuedEvent.currentDuration)
      }

      queuedEvent.eventType == YoutubeEventType.STOP.name -> {
        player?.setUiMode(YoutubePlayer.PlayerUiMode.CHROMELESS)
        eventQueue.remove(queuedEvent)
        checkAndProcessNextEvent()
      }

      queuedEvent.eventType == YoutubeEventType.ERROR.name -> {
        val ctx = context ?: return
        Toast.makeText(
          ctx,
          "Video stopped on ${callSession?.extras?.second} device.",
          Toast.LENGTH_SHORT
        ).show()
        eventQueue.remove(queuedEvent)
        checkAndProcessNextEvent()
      }

      queuedEvent.eventType == YoutubeEventType.INITIALISATION_ERROR.name -> {
        val ctx = context ?: return
        Toast.makeText(
          ctx,
          "There was an error starting Youtube on ${callSession?.extras?.second}'s mobile.",
          Toast.LENGTH_SHORT
        ).show()
        eventQueue.remove(queuedEvent)
        checkAndProcessNextEvent()
      }

      queuedEvent.eventType == YoutubeEventType.END.name -> {
        eventQueue.remove(queuedEvent)
        // An END from the other side ends the video locally as well, just as onEnded does.
        controller?.onVideoEnded()
        checkAndProcessNextEvent()
      }

      else -> {
        eventQueue.remove(queuedEvent)
        checkAndProcessNextEvent()
      }
    }
  }

  /**
   * The reference is built from the call's document key and chatKey; releaseResources builds the
   * same reference to detach.
   */
  private fun addDatabaseListener() {
    callEventTarget.rtdbDocumentKey?.let {
      val callRef = RtdbReferences.getCallReference(it, chatKey)
      RtdbReferences.attachListener(callRef, databaseListener)
    }
  }

  private fun pushPlayerEvent(type: YoutubeEventType) {
    // Falls back to 0 when the player is not yet set, for example during an initialisation error.
    val currentTime = player?.currentTime ?: 0
    val key = chatKey
    // The chat key must resolve to a valid document key before an event is sent
    key?.let { RTDBDocumentKey(it) }!!
    // Stamping performer with the local call id lets DatabaseEventListener skip the events this
    // side sent.
    callEventTarget.sendCallEvent(key, YouTubeEvent(currentTime, type.name).apply {
      performer = callEventTarget.callId
    })
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    childFragmentManager.beginTransaction().replace(R.id.container, playerView).commit()
    // The double-bang throws if the fragment was made without newInstance's arguments.
    videoId = arguments?.getString("videoId")!!
    val timestamp = arguments?.getLong("timeStamp")!!
    // The document key is built from both the video id and the timestamp, so each shared viewing
    // gets its own event path.
    chatKey = RTDBDocumentKey("ytbEts_$videoId _$timestamp").key
    playerView.initialize("YOUR_YOUTUBE_API_KEY", playerListener)
    callEventTarget.rtdbDocumentKey?.let { callId ->
      ClevertapEventsManager.pushCustomEvent(
        context ?: return,
        "Youtube Video Loaded",
        mapOf("Id" to videoId, "Call Id" to callId)
      )
    }
  }

  @get:SuppressLint("SourceLockedOrientationActivity")
  override val isConnected: Boolean get() {
    if (isFullscreen) {
      if (activity?.resources?.configuration?.orientation != Configuration.ORIENTATION_PORTRAIT) {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
      }
    }
    return true
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_debug_only_youtube_fragment, container, false)
  }

  override fun onDestroyView() {
    releaseResources()
    super.onDestroyView()
  }

  /**
   * Also called from onDestroyView. Clearing player makes later callbacks and queued commands
   * no-ops through the safe calls.
   */
  fun releaseResources() {
    callEventTarget.rtdbDocumentKey?.let {
      val ref = RtdbReferences.getCallReference(it, chatKey)
      RtdbReferences.detachListener(ref, databaseListener)
    }
    player?.release()
    player = null
    controller = null
  }

  fun pauseFragment() {
    player?.pause()
  }

  fun setYoutubeController(youtubeControllerInterface: YoutubeController) {
    controller = youtubeControllerInterface
  }

  private class DatabaseEventListener(private val fragment: InCallYoutubeFragment<*, *>) :
    DatabaseListener {
    override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
      // Only children added under the call reference are used; changes, removals, moves and
      // cancellations are ignored.
      snapshot.getValue(YouTubeEvent::class.java)?.run {
        if (performer != fragment.callEventTarget.callId) {
          when {
            // A SEEK to the other side's position is queued first, so that the local video lines
            // up before it pauses. If there is no context, the method returns after the SEEK and
            // neither the PAUSE nor processing happens.
            eventType == YoutubeEventType.PAUSE.name -> {
              fragment.eventQueue.add(
                YouTubeEvent(
                  currentDuration, YoutubeEventType.SEEK.name
                )
              )
              val context = fragment.context ?: return
              Toast.makeText(
                context,
                "${fragment.callSession?.extras?.second} has paused their video.",
                Toast.LENGTH_SHORT
              ).show()
              fragment.eventQueue.add(this)
            }

            // A remote stall, ad or stop is handled by first running its own event and then
            // pausing the local video at that event's position.
            eventType == YoutubeEventType.BUFFER_START.name -> {
              fragment.eventQueue.add(this)
              fragment.eventQueue
                .add(YouTubeEvent(currentDuration, YoutubeEventType.PAUSE.name))
            }

            eventType == YoutubeEventType.AD_STARTED.name -> {
              fragment.eventQueue.add(this)
              fragment.eventQueue
                .add(YouTubeEvent(currentDuration, YoutubeEventType.PAUSE.name))
            }

            eventType == YoutubeEventType.STOP.name -> {
              fragment.eventQueue.add(this)
              fragment.eventQueue
                .add(YouTubeEvent(currentDuration, YoutubeEventType.PAUSE.name))
            }

            else -> {
              fragment.eventQueue.add(this)
            }
          }

          // Runs the queue right away; a command already waiting at the head keeps the new ones
          // behind it.
          fragment.checkAndProcessNextEvent()
        }
      }
    }

    override fun onCancelled(error: DatabaseError) {
    }

    override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
    }

    override fun onChildRemoved(snapshot: DataSnapshot) {
    }

    override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {
    }
  }


  private class PlayerInitListener(private val fragment: InCallYoutubeFragment<*, *>) :
    YoutubePlayer.PlayerInitCallback {
    override fun onInitializationError(status: YoutubePlayer.PlayerInitStatus, error: PlayerInitError?) {
      // Does nothing if the error or its name is null; otherwise it tells the other side, shows a
      // toast and logs analytics, and the analytics step is skipped without a context.
      error?.name?.toTitleCase()?.let {
        fragment.pushPlayerEvent(YoutubeEventType.INITIALISATION_ERROR)
        Toast.makeText(fragment.context, "Initialisation Failed due to error $it", Toast.LENGTH_SHORT).show()
        ClevertapEventsManager.pushCustomEvent(
          fragment.context ?: return,
          "Youtube Initialisation Failed",
          mapOf("Error" to it)
        )
      }
    }

    override fun onInitializationSuccess(
      status: YoutubePlayer.PlayerInitStatus,
      player: YoutubePlayer?,
      wasRestored: Boolean
    ) {
      // The database listener is attached only after init succeeds. Remote events that arrive
      // before player is set find it null.
      fragment.addDatabaseListener()
      player?.run {
        setPlaybackControlListener(fragment.playbackListener)
        setVideoStateListener(fragment.videoListener)

        // Starts chromeless; the default UI returns only when both sides have loaded.
        setUiMode(YoutubePlayer.PlayerUiMode.CHROMELESS)

        loadVideo(fragment.videoId)
        setFullscreenListener {
          fragment.isFullscreen = it
        }

        fragment.player = this
      }
    }
  }

  private class PlaybackControlListener(private val fragment: InCallYoutubeFragment<*, *>) :
    YoutubePlayer.PlaybackControlListener {
    /**
     * A stop before the local load is not sent.
     */
    override fun onStopRequested() {
      if (fragment.isPlayerLoaded) {
        fragment.pushPlayerEvent(YoutubeEventType.STOP)
      }

    }

    /**
     * Buffering caused by ads is not sent to the other side.
     */
    override fun onBufferingChanged(isBuffering: Boolean) {
      if (!fragment.isAdPlaying) {
        if (isBuffering) {
          fragment.pushPlayerEvent(YoutubeEventType.BUFFER_START)
        } else {
          fragment.pushPlayerEvent(YoutubeEventType.BUFFER_END)
        }
      }
    }

    /**
     * Three cases. If there is no seek, no ad and no queued PAUSE or SEEK, the user paused here,
     * so PAUSE is sent. If a PAUSE or SEEK is at the head, this is the player answering a remote
     * command, so that command is consumed and the queue moves on. If only a seek is pending, the
     * seek is sent as SEEK instead.
     */
    override fun onPauseRequested() {
      val queuedEvent = fragment.eventQueue.firstOrNull()
      val eventExists = queuedEvent?.eventType == YoutubeEventType.PAUSE.name
          || queuedEvent?.eventType == YoutubeEventType.SEEK.name
      if (!fragment.isSeekPending && !fragment.isAdPlaying && !eventExists) {
        fragment.pushPlayerEvent(YoutubeEventType.PAUSE)
      } else if (eventExists) {
        queuedEvent?.run {
          fragment.eventQueue.remove(this)
        }

        fragment.isSeekPending = false

        fragment.checkAndProcessNextEvent()
      } else if (fragment.isSeekPending) {
        fragment.isSeekPending = false
        fragment.pushPlayerEvent(YoutubeEventType.SEEK)
      }
    }

    /**
     * Same logic as onPauseRequested, with PLAY in place of PAUSE.
     */
    override fun onPlayRequested() {
      val queuedEvent = fragment.eventQueue.firstOrNull()
      val eventExists = queuedEvent?.eventType == YoutubeEventType.PLAY.name
          || queuedEvent?.eventType == YoutubeEventType.SEEK.name
      if (!fragment.isSeekPending && !fragment.isAdPlaying && !eventExists) {
        fragment.pushPlayerEvent(YoutubeEventType.PLAY)
      } else if (eventExists) {
        queuedEvent?.run {
          fragment.eventQueue.remove(this)
        }

        fragment.isSeekPending = false

        fragment.checkAndProcessNextEvent()
      } else if (fragment.isSeekPending) {
        fragment.isSeekPending = false
        fragment.pushPlayerEvent(YoutubeEventType.SEEK)
      }
    }

    override fun onSeekRequested(positionMillis: Int) {
      fragment.isSeekPending = true
    }

  }

  private class VideoStateListener(private val fragment: InCallYoutubeFragment<*, *>) :
    YoutubePlayer.VideoStateListener {
    override fun onAdStarted() {
      fragment.isAdPlaying = true
      // Any seek that is still waiting is dropped, so it will not be sent once the ad ends.
      fragment.isSeekPending = false
      fragment.pushPlayerEvent(YoutubeEventType.AD_STARTED)
    }

    override fun onError(errorCode: YoutubePlayer.PlayerErrorCode?) {
      val context = fragment.context ?: return
      Toast.makeText(context, "Video Stopped due to error - ${errorCode?.name}", Toast.LENGTH_SHORT).show()
      // Not reached when the fragment has no context, because of the early return above.
      fragment.pushPlayerEvent(YoutubeEventType.ERROR)
    }

    override fun onLoaded(p0: String?) {
      Log.d("InCallYoutubeFragment", "onLoaded() called with: p0 = [$p0]")
      fragment.isPlayerLoaded = true
      fragment.isAdPlaying = false
      fragment.pushPlayerEvent(YoutubeEventType.LOAD)
      // If the other side is still in an ad, the local video is paused at its current time to
      // wait.
      if (fragment.isAdPending) {
        fragment.eventQueue
          .add(YouTubeEvent(fragment.player?.currentTime ?: 0, YoutubeEventType.PAUSE.name))
        fragment.checkAndProcessNextEvent()
      }
      if (fragment.hasLoaded) {
        fragment.player?.setUiMode(YoutubePlayer.PlayerUiMode.DEFAULT)
      } else {
        fragment.context?.run {
          Toast.makeText(
            this,
            "Waiting for ${fragment.callSession?.extras?.second}'s video to load.",
            Toast.LENGTH_LONG
          ).show()
        }
      }
    }

    /**
     * Tells the other side and also ends the video locally through the controller.
     */
    override fun onEnded() {
      fragment.pushPlayerEvent(YoutubeEventType.END)
      fragment.controller?.onVideoEnded()
    }

    override fun onPlaybackPaused() {
    }

    override fun onPlaybackStarted() {
    }
  }
}
