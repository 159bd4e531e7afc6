package app.anr

import android.app.ActivityManager
import android.os.Process
import com.facebook.FacebookSdk
import com.facebook.GraphRequestAsyncTask
import com.facebook.internal.CallbackManagerImpl
import com.facebook.internal.instrument.InstrumentUtility
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivityManager

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AnrReportsUploadTest.NotRespondingActivityManager::class])
class AnrReportsUploadTest {

    @Implements(ActivityManager::class)
    class NotRespondingActivityManager : ShadowActivityManager() {
        @Implementation
        fun getProcessesInErrorState(): List<ActivityManager.ProcessErrorStateInfo> = listOf(
            ActivityManager.ProcessErrorStateInfo().apply {
                condition = ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING
                uid = Process.myUid()
                shortMsg = "Input dispatching timed out"
            }
        )
    }

    private val sdkExecutor = FacebookSdk.getExecutor()

    @After
    fun forgetSdk() {
        FacebookSdk.setExecutor(sdkExecutor)
        FacebookSdk.setFacebookDomain("facebook.com")
        FacebookSdk::class.java.getDeclaredField("sdkInitialized").apply { isAccessible = true }
            .let { (it.get(null) as java.util.concurrent.atomic.AtomicBoolean).set(false) }
    }

    @Test
    fun aMainThreadBlockedInTheSdkIsReportedAndTheReportUploaded() {
        FacebookSdk.setFacebookDomain("localhost")
        FacebookSdk.setApplicationId("1234567890")
        FacebookSdk.setClientToken("test-client-token")
        FacebookSdk.setAutoLogAppEventsEnabled(false)
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication())

        AnrReportUploader.init()
        CallbackManagerImpl().apply {
            registerCallback(1, object : CallbackManagerImpl.Callback {
                override fun onActivityResult(resultCode: Int, data: android.content.Intent?): Boolean {
                    val end = System.currentTimeMillis() + 10_000
                    while (InstrumentUtility.listAnrReportFiles().isEmpty() && System.currentTimeMillis() < end) Thread.sleep(50)
                    return true
                }
            })
        }.onActivityResult(1, 0, null)
        assertEquals(1, InstrumentUtility.listAnrReportFiles().size)

        val sent = LinkedBlockingQueue<Runnable>()
        FacebookSdk.setExecutor { sent.add(it) }
        AnrReportUploader.uploadReports()
        val task = sent.poll(5, TimeUnit.SECONDS)!!.let { runnable ->
            runnable.javaClass.getDeclaredField("this$0").apply { isAccessible = true }.get(runnable) as GraphRequestAsyncTask
        }
        val request = task.requests.single()
        assertEquals("1234567890/instruments", request.graphPath)
        val report = request.graphObject!!.getString("anr_reports")
        assertTrue(report, "Input dispatching timed out" in report && "CallbackManagerImpl" in report)
    }
}
