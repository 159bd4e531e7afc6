/*
 * Introduces cloud backup with a three-page pager and dot indicators. It also shows how many calls
 * and how much audio are waiting to upload. Tapping the backup button starts Google sign-in for
 * the Drive app-data scope. The pager drives the indicators through this activity's own
 * page-change callbacks. Two Realm instances are taken when the activity is constructed, one of
 * them feeding the pending-upload counts, and both are closed in onDestroy.
 */
package com.veldaren.app.ui.activity

import app.ui.adapters.FragmentListPagerAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import app.background.CallRecordingBackup
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.Scope
import com.veldaren.app.R
import com.veldaren.app.ui.views.QTextView
import app.calllog.formatFileSize
import com.veldaren.app.utils.setLightNavigationBar
import fragments.BackupIntroPageFragment

import app.prefs.AppPrefs
import app.data.realm.AuxiliaryRealm
import app.data.realm.CallsRealm

class BackupIntroActivity : AbstractQActivity(), ViewPager.OnPageChangeListener {

    private val realm = AuxiliaryRealm.realm
    /**
     * Read on the main thread by showBackupStats to get the pending-upload counts.
     */
    private val secondaryRealm = CallsRealm.realm

    override fun onCreate(savedInstanceState: Bundle?) {
        setLightNavigationBar(window.decorView)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_backup_intro)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.theme_safe_background)

        // Pages are added with arguments 0, 1 and 2 in order, so pager position n shows the page
        // built with argument n and matches indicator n+1.
        val adapter = FragmentListPagerAdapter(supportFragmentManager)
        adapter.addFragment(BackupIntroPageFragment.newInstance(0))
        adapter.addFragment(BackupIntroPageFragment.newInstance(1))
        adapter.addFragment(BackupIntroPageFragment.newInstance(2))

        findViewById<ViewPager>(R.id.vp)?.adapter = adapter
        // A limit of 3 is more than the two neighbours any page can have, so all three pages stay
        // created while swiping.
        findViewById<ViewPager>(R.id.vp)?.offscreenPageLimit = 3
        findViewById<ViewPager>(R.id.vp)?.addOnPageChangeListener(this)

        findViewById<AppCompatImageView>(R.id.iv_back)?.setOnClickListener { onBackPressed() }
        findViewById<LinearLayout>(R.id.btn_backup)?.setOnClickListener { startGoogleDriveSignIn() }

        // Posting to the stats container defers the counts until the view is attached and this
        // onCreate pass has returned; the query still runs on the main thread.
        findViewById<ConstraintLayout>(R.id.cl_stats).post { showBackupStats() }
    }

    private fun startGoogleDriveSignIn() {
        var account = GoogleSignIn.getLastSignedInAccount(this)
        // With no signed-in account the chooser is shown instead; when an account already holds
        // the Drive scope, this method does nothing further.
        if (account == null) {
            CallRecordingBackup.showAccountChooser(this)
        } else if (!GoogleSignIn.hasPermissions(account, Scope("https://www.googleapis.com/auth/drive.appdata"))) {
            // 2398 is the request code checked again in onActivityResult
            GoogleSignIn.requestPermissions(this, 2398, account, Scope("https://www.googleapis.com/auth/drive.appdata"))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the permission request started with code 2398 is handled here; a true result from
        // handleAccountChooserResult closes the intro.
        if (requestCode == 2398) {
            if (CallRecordingBackup.handleAccountChooserResult(this, resultCode)) {
                finish()
            }
        }
    }

    private fun showBackupStats() {
        // The pair's first value is shown as the call count and its second is passed through
        // formatFileSize; the spinners are hidden and the values revealed only after both texts
        // are set.
        val counts = CallRecordingBackup.pendingUploadCounts(secondaryRealm)
        findViewById<QTextView>(R.id.tv_calls_count).text = counts.first.toString()
        findViewById<QTextView>(R.id.tv_audio_size).text = formatFileSize(counts.second)
        findViewById<ProgressBar>(R.id.pbp_calls).visibility = View.GONE
        findViewById<ProgressBar>(R.id.pb_audio).visibility = View.GONE
        findViewById<QTextView>(R.id.tv_audio_size).visibility = View.VISIBLE
        findViewById<QTextView>(R.id.tv_calls_count).visibility = View.VISIBLE
        // The intro-shown flag is written here, once the counts are displayed, not when the screen
        // opens.
        AppPrefs.put(this, AppPrefs.IS_BACKUP_INTRO_SHOWN, true)
    }

    /**
     * Resolved lazily on the first page selection, after setContentView; the three views follow
     * the three pages by index.
     */
    private val indicatorViews by lazy { arrayOf(findViewById<ImageView>(R.id.iv_indicator1), findViewById<ImageView>(R.id.iv_indicator2), findViewById<ImageView>(R.id.iv_indicator3)) }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageScrollStateChanged(state: Int) {}
    /**
     * Indicators change only when a page is selected, not while it is being scrolled.
     */
    override fun onPageSelected(position: Int) { updateIndicators(position) }

    /**
     * The active index gets the dark grey dot and every other index the light one; for example,
     * active 1 darkens only iv_indicator2.
     */
    private fun updateIndicators(active: Int) {
        val indicators = indicatorViews
        if (indicators.isNotEmpty()) {
            for (i in indicators.indices) {
                indicators[i].setBackgroundResource(if (i == active) R.drawable.ic_indicator_grey800 else R.drawable.ic_indicator_grey400)
            }
        }
    }

    override fun onDestroy() {
        // Releases both instances taken at construction before the framework teardown runs.
        realm.close()
        secondaryRealm.close()
        super.onDestroy()
    }
}
