package com.veldaren.app.ui.calveno

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import app.auth2.AuthRepository
import com.veldaren.app.R
import com.veldaren.app.data.models.WebViewResponseModel
import com.veldaren.app.networking.AuthTokens
import com.veldaren.app.ui.calveno.bannerwebview.BannerWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BannerPageTest {

    @Before
    fun signIn() = AuthRepository().saveTokens(AuthTokens("access-token", "refresh-token"))

    private fun open(url: String): BannerWebViewActivity {
        val link = Uri.Builder().scheme("ssup").authority("dynamicbanner").appendQueryParameter("url", url).build()
        return Robolectric.buildActivity(BannerWebViewActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
    }

    @Test
    fun bannerLinkLoadsItsPage() {
        val activity = open("https://www.example.com/offer")
        assertEquals("https://www.example.com/offer", shadowOf(activity.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }

    @Test
    fun linkToAnotherSiteLoadsNoPage() {
        val activity = open("https://pages.example/offer")
        assertNull(shadowOf(activity.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }

    @Test
    fun closeLinkReturnsThePageResponse() {
        val activity = open("https://closeActivity?response=" + Uri.encode("{\"data\":{\"proApplication\":{\"state\":\"APPLIED\"}}}"))
        assertTrue(activity.isFinishing)
        assertEquals(101, shadowOf(activity).resultCode)
        assertNotNull(shadowOf(activity).resultIntent.getParcelableExtra<WebViewResponseModel>("response"))
    }
}
