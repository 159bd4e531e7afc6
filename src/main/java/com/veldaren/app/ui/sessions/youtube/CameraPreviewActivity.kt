package com.veldaren.app.ui.sessions.youtube

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Bundle
import android.view.View
import androidx.core.view.doOnPreDraw
import app.analytics.EventSource
import app.auth2.AuthRepository
import app.background.AppConfig
import app.background.ScreenLevel
import app.contacts2.getIntSetting
import app.contacts2.setIntSetting
import app.data.realm.AuxiliaryRealm
import app.session.youtube.VideoPrepViewModel
import com.veldaren.app.VeldaRenApplication
import com.veldaren.app.R
import com.veldaren.app.ui.activity.ViewModelActivity
import com.veldaren.app.ui.auth.AuthActivity
import com.veldaren.app.ui.calveno.CalveNoActivity
import com.veldaren.app.ui.calveno.useronboarding.ui.UserOnBoardingActivity
import com.veldaren.app.utils.setViewVisibility
import com.veldaren.app.utils.dpToPx
import app.databinding.CameraOverlayBase

/**
 * Camera preview step with a masked overlay and a camera toggle. Continue either advances the
 * onboarding flow or returns RESULT_OK to the caller.
 */
class CameraPreviewActivity : ViewModelActivity<VideoPrepViewModel, CameraOverlayBase>(
    VideoPrepViewModel::class.java, R.layout.activity_camera_preview
) {

    companion object {}

    /**
     * Initializes the activity, setting up camera view, overlay, toggle button,
     * and the "Let's Go" button. Logs the shown and ready events.
     *
     * @param savedInstanceState Bundle containing the activity's previously saved state
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.cameraView.setLifecycleOwner(this)

        setupOverlayMask()
        viewBinding.toggleCameraImage.setOnClickListener {
            toggleCamera(it)
        }
        // Starts enabled to match the initial camera-on state. toggleCamera keeps the two in sync.
        viewModel.setPlaybackEnabled(true)

        // Captured once at creation, so timeSpent spans from screen creation to the Continue
        // click.
        val startTime = System.currentTimeMillis()
        viewBinding.letsGoText.setOnClickListener { view ->
            onContinueClicked(startTime, view)
        }

        viewModel.logVideoPrepShown(null)
        viewModel.logVideoPrepReady()
    }

    /**
     * Sets up the overlay mask for the camera preview by creating a semi-transparent
     * bitmap with a rounded rectangular cutout. A stroke is drawn around the cutout
     * for better visibility.
     */
    private fun setupOverlayMask() {
        val view = viewBinding.overlayMask
        // View size is only known after layout. This runs once, just before the first draw.
        view.doOnPreDraw {
            // The bitmap is half the view size, so every dp value below is halved too. For
            // example, a 1080x2000 view gives 540x1000. The view must be at least 2 px each way,
            // or a dimension becomes 0 and createBitmap throws.
            val bitmap = Bitmap.createBitmap(
                viewBinding.overlayMask.width / 2,
                viewBinding.overlayMask.height / 2,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            val semiTransparent = Color.parseColor("#88FFFFFF") // semi-transparent white

            // Draw full-screen semi-transparent white
            canvas.drawRect(
                0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat(),
                Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = semiTransparent
                    style = Paint.Style.FILL
                }
            )

            // Define the rounded rectangle bounds (inset from the edges)
            val padding = dpToPx(20f)
            // Insets are symmetric. If dpToPx(20f) is 60, sides are inset 30. boxBottom mirrors
            // boxTop from the bottom edge.
            val boxLeft = padding / 2
            val boxTop = dpToPx(120f) / 2 // Adjust top position
            val boxRight = bitmap.width - padding / 2
            val boxBottom = bitmap.height - boxTop
            val cornerRadius = dpToPx(20f) / 2

            // Clear a rounded rectangle in the center
            val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                // DST_OUT erases what is already drawn wherever this shape lands, leaving a
                // transparent hole.
                xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            }
            canvas.drawRoundRect(boxLeft, boxTop, boxRight, boxBottom, cornerRadius, cornerRadius, clearPaint)

            // Draw a stroke around the cleared rounded rectangle
            val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.WHITE
                style = Paint.Style.STROKE
                // The stroke is centred on the hole's edge, so half its width falls inside the
                // hole.
                strokeWidth = dpToPx(2f) / 2// Adjust stroke width if needed
            }
            canvas.drawRoundRect(boxLeft, boxTop, boxRight, boxBottom, cornerRadius, cornerRadius, strokePaint)

            viewBinding.overlayMask.setImageBitmap(bitmap)
        }
    }

    /**
     * Toggles the camera on or off based on its current state.
     * Updates the toggle button's image and color accordingly.
     *
     * @param view The view that was clicked
     */
    private fun toggleCamera(view: View) {
        // Both branches update the camera, the off-state group, the icon, the tint and the
        // playback flag together. Keep them paired.
        if (viewBinding.cameraView.isOpened) {
            viewBinding.cameraView.close()
            viewBinding.cameraOffGroup.setViewVisibility(true)
            viewBinding.toggleCameraImage.setImageResource(R.drawable.ic_video_off_negative_space)
            viewBinding.toggleCameraImage.setColorFilter(Color.parseColor("#FF3B26"))
            viewModel.setPlaybackEnabled(false)
        } else {
            viewBinding.cameraView.open()
            viewBinding.cameraOffGroup.setViewVisibility(false)
            viewBinding.toggleCameraImage.setImageResource(R.drawable.ic_video_negative_space)
            viewBinding.toggleCameraImage.setColorFilter(Color.WHITE)
            viewModel.setPlaybackEnabled(true)
        }
    }

    /**
     * Handles the "Continue" button click event.
     * Navigates to the appropriate screen based on user onboarding status and activity source.
     * Logs the dismissal event.
     *
     * @param startTime The timestamp when the activity was initially shown
     * @param view The view that was clicked to trigger this action
     */
    private fun onContinueClicked(startTime: Long, view: View) {
        // A missing extra counts as coming from the demo, so the onboarding path is the default.
        val fromDemoActivity = intent.getBooleanExtra("from_demo_activity", true)
        if (fromDemoActivity) {
            val level = AppConfig.Screen.PHONESCREEN_HOME.level.value
            val realm = AuxiliaryRealm.realm
            setIntSetting(realm, 66, level)
            setIntSetting(realm, 37, 1)
            realm.close()
            if (1 != getIntSetting(37)) {
                this.startActivity(Intent(this, UserOnBoardingActivity::class.java))
            } else if (level < AppConfig.latestVersion()) {
                val nextScreen = AppConfig.Screen.values().firstOrNull { it.level == ScreenLevel(level + 1) }
                nextScreen?.className?.let { className ->
                    val clazz = VeldaRenApplication::class.java.classLoader?.loadClass(className)
                    if (clazz != null) {
                        val intent = Intent(this, clazz)
                        intent.putExtra("source", EventSource.ON_BOARDING)
                        this.startActivity(intent)
                    }
                }
            } else if (!AuthRepository().hasAuthTokens()) {
                this.startActivity(Intent(this, AuthActivity::class.java))
            } else {
                this.startActivity(Intent(this, CalveNoActivity::class.java))
            }
        } else {
            // Not from the demo, so control returns to the caller instead of navigating.
            setResult(RESULT_OK)
        }
        val endTime = System.currentTimeMillis()
        viewModel.logVideoPrepDismissed(null, timeTaken = endTime-startTime)
        finish()
    }

    /**
     * Initializes the necessary views; currently empty as views are set up in onCreate.
     */
    override fun initViews() { }
}
