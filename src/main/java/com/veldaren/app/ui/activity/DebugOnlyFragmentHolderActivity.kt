/*
 * Hosts SessionYoutubeFragment full screen in R.id.container. The fragment is given an empty
 * arguments bundle and this activity's launch intent through handleIntent before the transaction
 * commits.
 */
package com.veldaren.app.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.veldaren.app.R
import app.session.youtube.SessionYoutubeFragment

@SuppressLint("Registered")
class DebugOnlyFragmentHolderActivity : AppCompatActivity() {
    @SuppressLint("WrongThread")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate and setContentView, so the window is full screen from its
        // first layout.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug_only_fragment_holder)

        supportFragmentManager.beginTransaction()
            .replace(R.id.container, SessionYoutubeFragment().apply { arguments = Bundle(); handleIntent(intent) })
            .commit()
    }
}
