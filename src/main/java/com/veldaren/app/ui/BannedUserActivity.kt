/*
 * Shows a full-screen screen with no title bar, using the activity_banned_user layout, and colours
 * the navigation bar with colorSessionBGSecondary.
 */
package com.veldaren.app.ui

import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.veldaren.app.R

class BannedUserActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The title feature must be requested before any content is added, so the window setup
        // runs before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.navigationBarColor = ContextCompat.getColor(this, R.color.colorSessionBGSecondary)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_banned_user)
    }
}
