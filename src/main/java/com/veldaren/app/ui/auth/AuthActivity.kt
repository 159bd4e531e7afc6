/*
 * Hosts the sign-in navigation graph and gives it three behaviours: it shows or removes a
 * country-code sheet when the shared VisibilityViewModel changes, it hides the keyboard when a
 * touch lands outside the focused text field, and it listens to the NavHostFragment's child back
 * stack. On each back stack change it toggles the back title and switches the soft-input mode. The
 * listener is added in onCreate and removed in onDestroy on the same child FragmentManager, so the
 * two lookups must keep using the same container id.
 */
package com.veldaren.app.ui.auth

import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import com.veldaren.app.R
import com.veldaren.app.ui.activity.ViewBindingActivity
import com.veldaren.app.utils.hideKeyboardForView
import com.veldaren.app.utils.setStatusBarColorAdaptive
import com.veldaren.app.utils.setViewVisibility
import app.databinding.FragmentContainerBinding
import io.RegionFragment
import io.Visibility
import io.VisibilityViewModel

class AuthActivity : ViewBindingActivity<FragmentContainerBinding>(R.layout.activity_auth),
    FragmentManager.OnBackStackChangedListener {

    private val viewModel: VisibilityViewModel by viewModels()

    /**
     * Lazy, so the sheet is created on first show and the same instance is then removed or
     * replaced each time.
     */
    private val countryCodeSheet = lazy { RegionFragment() }

    override val updatesEnabled: Boolean
        get() = false
    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun hideKeyboard(view: View) {
        hideKeyboardForView(view)
    }

    private fun updateCountryCodeScreen(visibility: Visibility?) {
        // A null value returns before any transaction is started. Any other value that is neither
        // VISIBLE nor INVISIBLE still commits an empty transaction.
        visibility ?: return

        // The four animations cover enter, exit, pop-enter and pop-exit, so the sheet fades both
        // when it is shown and when it is removed.
        val fragmentManager = supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                R.anim.custom_fade_in,
                R.anim.custom_fade_out,
                R.anim.custom_fade_in,
                R.anim.custom_fade_out
            )
        }
        when (visibility) {
            Visibility.INVISIBLE -> {
                fragmentManager.remove(countryCodeSheet.value)
            }

            Visibility.VISIBLE -> {
                fragmentManager.replace(R.id.country_code_screen_container, countryCodeSheet.value)
            }

            else -> {
            }
        }
        fragmentManager.setReorderingAllowed(true)
        // commit() is asynchronous, so the sheet appears or disappears on the FragmentManager's
        // next pass, not on return.
        fragmentManager.commit()
    }

    // Touching outside the focused input hides the keyboard and clears the focus
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (view is EditText) {
                val outRect = Rect()
                view.getGlobalVisibleRect(outRect)
                // Both sides are in screen coordinates. For example, a field at (0,200)-(1080,320)
                // and a tap at y=500 is outside, so the keyboard closes. A tap at y=250 keeps
                // focus.
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    hideKeyboardForView(view)
                    view.clearFocus()
                }
            }
        }
        // The event is always passed on, so the tapped view still receives it after focus is
        // cleared.
        return super.dispatchTouchEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val backgroundColor =
            ContextCompat.getColor(
                this,
                R.color.colorSessionBG
            )
        setStatusBarColorAdaptive(this, backgroundColor)
        window.navigationBarColor = backgroundColor

        // If the container holds no fragment, the safe calls skip registration and no back stack
        // updates arrive.
        supportFragmentManager.findFragmentById(R.id.nav_auth_fragment_container)
            ?.childFragmentManager
            ?.addOnBackStackChangedListener(this)

        viewBinding.titleText.setOnClickListener {
            onBackClick(it)
        }

        viewBinding.fragmentContainer.setOnClickListener {
            hideKeyboard(it)
        }

        viewModel.visibility.observe(this) {
            updateCountryCodeScreen(it)
        }
    }

    override fun onDestroy() {
        supportFragmentManager.findFragmentById(R.id.nav_auth_fragment_container)
            ?.childFragmentManager
            ?.removeOnBackStackChangedListener(this)
        super.onDestroy()
    }

    override fun onBackStackChanged() {
        supportFragmentManager.findFragmentById(R.id.nav_auth_fragment_container)
            ?.childFragmentManager
            ?.let {
                // With only the start destination, the count is 0, so the keyboard overlays the
                // layout. Any pushed screen makes the window resize for the keyboard.
                val count = it.backStackEntryCount
                val lod =
                    (supportFragmentManager.findFragmentById(R.id.nav_auth_fragment_container) as NavHostFragment)
                        .navController.currentDestination?.label == "OtpFragment"

                // The back text is shown only while the OTP screen is the current destination
                viewBinding.titleText.setViewVisibility(lod)

                if (count == 0) {
                    window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                } else {
                    window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                }
            }
    }

    companion object {
    }
}
