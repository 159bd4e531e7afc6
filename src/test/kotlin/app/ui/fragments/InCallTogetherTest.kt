package app.ui.fragments

import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.telecom.Call
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.background.InteractionType
import app.background.MessageType
import app.background.RtdbKeys
import app.background.RtdbReferences
import app.calllog2.HandshakeManager
import app.contacts2.getOrCreateUserProfile
import app.data.realm.ProfileRealm
import app.data.realm.wipeRealms
import backend.startBackend
import com.github.chrisbanes.photoview.PhotoView
import com.squareup.picasso.PicassoProvider
import com.veldaren.app.R
import com.veldaren.app.networking.InteractableCallEventInvitation
import com.veldaren.app.networking.RTDBMessage
import com.veldaren.app.networking.RtcFancyTouchEvent
import com.veldaren.app.networking.RtcImageViewEvent
import com.veldaren.app.networking.RtcWebViewEvent
import com.veldaren.app.services.calls.PstnInCallService
import com.veldaren.app.services.calls.TelecomCalls
import com.veldaren.app.ui.activity.calls.PstnCallingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InCallTogetherTest {
    private val server = startBackend(ApplicationProvider.getApplicationContext())

    @After
    fun stop() = server.close()

    private fun dialAndOpenCallScreen(): Triple<PstnInCallService, Call, PstnCallingActivity> {
        wipeRealms()
        ProfileRealm.realm.use { realm ->
            realm.executeTransaction { it.getOrCreateUserProfile().apply { mongodbObjectId = "me"; deviceObjectId = "d1"; isVerified = true } }
        }
        HandshakeManager.clearCall("+14155550199", true)
        HandshakeManager.registerHandshake("+14155550199", null, "friend")
        val service = Robolectric.buildService(PstnInCallService::class.java).create().get()
        val call = TelecomCalls.ringingCall(service, "+14155550199", mutableListOf())
        shadowOf(call).setState(Call.STATE_DIALING)
        service.onCallAdded(call)
        val deadline = System.currentTimeMillis() + 5000
        while (service.getCallMembers()[call]?.messagesListener == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val activity = Robolectric.buildActivity(PstnCallingActivity::class.java, shadowOf(service).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return Triple(service, call, activity)
    }

    @Test
    fun aSentMessageReachesTheCallNodeAndTheOtherSidesMessageShows() {
        val (service, call, activity) = dialAndOpenCallScreen()
        val messages = RtdbReferences.getCallReference(service.getCallMembers()[call]!!.displayName!!, RtdbKeys.messagesNode)
        val chat = activity.supportFragmentManager.fragments.filterIsInstance<ChatFragment<*>>().single().requireView()

        chat.findViewById<EditText>(R.id.messageInput).setText("hello")
        chat.findViewById<View>(R.id.sendButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sent = readRealtime(messages)!!.children.single().getValue(RTDBMessage::class.java)!!
        assertEquals(listOf("hello", MessageType.CHAT.name, "me"), listOf(sent.message, sent.messageType, sent.sender))

        messages.push().setValue(RTDBMessage("hi back", MessageType.CHAT.name, "friend"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("hi back", chatRow(chat, 1).findViewById<TextView>(R.id.receivedChatTv).text.toString())
    }

    @Test
    fun anAcceptedFireworksInviteOpensFireworksThatMirrorBothSidesTaps() {
        val (service, call, activity) = dialAndOpenCallScreen()
        val callNode = service.getCallMembers()[call]!!.displayName!!
        val chat = activity.supportFragmentManager.fragments.filterIsInstance<ChatFragment<*>>().single().requireView()
        RtdbReferences.getCallReference(callNode, RtdbKeys.messagesNode).push().setValue(
            RTDBMessage(InteractableCallEventInvitation("Play fireworks", type = InteractionType.FIREWORKS.name), MessageType.INVITE.name, "friend")
        )
        shadowOf(Looper.getMainLooper()).idle()
        chatRow(chat, 0).findViewById<ImageView>(R.id.chatAcceptInvite).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val fireworks = activity.supportFragmentManager.fragments.filterIsInstance<FireworksTouchFragment<*, *>>().single()
        val container = fireworks.requireView().findViewById<FrameLayout>(R.id.fireworksContainer)
        val now = SystemClock.uptimeMillis()
        container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        container.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        val touches = RtdbReferences.getCallReference(callNode, RtdbKeys.fancyTeachersNode)
        val mine = readRealtime(touches)!!.children.single().getValue(RtcFancyTouchEvent::class.java)!!
        assertEquals("me", mine.performer)
        assertTrue("touch at ${mine.x},${mine.y}", mine.x in 0f..1f && mine.y in 0f..1f)
        assertEquals(1, container.childCount)

        touches.push().setValue(RtcFancyTouchEvent(0.5f, 0.5f, 2f, 3).apply { performer = "friend" })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, container.childCount)
    }

    @Test
    fun aPeersYoutubeLinkOpensTheSharedPlayer() {
        val (service, call, activity) = dialAndOpenCallScreen()
        RtdbReferences.getCallReference(service.getCallMembers()[call]!!.displayName!!, RtdbKeys.webBrowserNode).push()
            .setValue(RtcWebViewEvent(type = "URL_CHANGE", changedUrl = "https://youtu.be/dQw4w9WgXcQ&timestamp=1700000000000"))
        shadowOf(Looper.getMainLooper()).idle()

        val browser = activity.supportFragmentManager.fragments.filterIsInstance<RealTimeWebViewFragment<*, *>>().single()
        val player = browser.childFragmentManager.findFragmentByTag("youtube") as InCallYoutubeFragment<*, *>
        assertEquals("dQw4w9WgXcQ", player.arguments?.getString("videoId"))
        assertEquals(View.VISIBLE, browser.requireView().findViewById<View>(R.id.childFragmentContainer).visibility)
        assertTrue(player.childFragmentManager.fragments.single().view!!.parent is FrameLayout)
    }

    @Test
    fun aPeersRotationThreeTurnsAheadIsCaughtUpBeforeTheNextTurn() {
        val (callNode, viewer) = openAPeersSharedImage()
        val rotate = viewer.requireView().findViewById<View>(R.id.rotateButton)
        val events = RtdbReferences.getCallReference(callNode, RtdbKeys.imageViewNode)

        events.push().setValue(RtcImageViewEvent(eventType = "ROTATE", totalNumberOfRotations = 3).apply { performer = "friend" })
        shadowOf(Looper.getMainLooper()).idle()
        rotate.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val mine = readRealtime(events)!!.children.map { it.getValue(RtcImageViewEvent::class.java)!! }.single { it.performer != "friend" }
        assertEquals(4, mine.totalNumberOfRotations)
    }

    @Test
    fun aPeersPinchZoomsAndMovesTheImageAsOnTheirScreen() {
        val (callNode, viewer) = openAPeersSharedImage()
        val photo = viewer.requireView().findViewById<PhotoView>(R.id.imageViewer)
        val before = RectF(photo.displayRect)
        // The peer pinched to twice the size around the point a quarter of the way across the image.
        val focusX = before.left + before.width() / 4
        val left = focusX - (focusX - before.left) * 2
        val top = before.centerY() - before.height()

        RtdbReferences.getCallReference(callNode, RtdbKeys.imageViewNode).push().setValue(
            RtcImageViewEvent("SCALING", (left - photo.x) / photo.width, (top - photo.y) / photo.height, scale = 2f, focusX = 0.25f, focusY = 0.5f)
                .apply { performer = "friend" }
        )
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2f, photo.scale, 0.001f)
        assertEquals(left, photo.displayRect.left, 0.5f)
        assertEquals(top, photo.displayRect.top, 0.5f)
        assertEquals(1f, photo.scaleX, 0f)
    }

    private fun openAPeersSharedImage(): Pair<String, InCallImageViewerFragment<*, *>> {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val (service, call, activity) = dialAndOpenCallScreen()
        val callNode = service.getCallMembers()[call]!!.displayName!!
        val picture = java.io.File.createTempFile("shared", ".png")
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture)
        RtdbReferences.getCallReference(callNode, RtdbKeys.messagesNode).push().setValue(
            RTDBMessage(InteractableCallEventInvitation("See this", picture.toURI().toString(), InteractionType.IMAGE_SHARE.name), MessageType.INVITE.name, "friend")
        )
        shadowOf(Looper.getMainLooper()).idle()
        chatRow(activity.supportFragmentManager.fragments.filterIsInstance<ChatFragment<*>>().single().requireView(), 0)
            .findViewById<ImageView>(R.id.chatAcceptInvite).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val viewer = activity.supportFragmentManager.fragments.filterIsInstance<InCallImageViewerFragment<*, *>>().single()
        val rotate = viewer.requireView().findViewById<View>(R.id.rotateButton)
        val deadline = System.currentTimeMillis() + 5000
        while (rotate.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        }
        return callNode to viewer
    }

    private fun chatRow(chat: View, position: Int): View {
        val list = chat.findViewById<RecyclerView>(R.id.chatRecyclerView)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
