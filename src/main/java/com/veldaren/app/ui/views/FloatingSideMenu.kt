/*
 * Provides a floating contact action menu that fades in on demand and fades out after a period of
 * no taps. One click handler serves every button. It swaps the main action row for one of two
 * Realm-backed chooser lists, one for colors and one for groups. The Realm instance is opened in
 * onAttachedToWindow and closed in onDetachedFromWindow, so the chooser adapters, which are built
 * the first time a chooser opens, need the view to be attached. The host's callbacks decide which
 * controls show and receive every selection; they are cleared on detach.
 */
package com.veldaren.app.ui.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.res.ColorStateList
import android.os.Handler
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.appcompat.widget.AppCompatImageView
import com.veldaren.app.R
import app.analytics.ClevertapEventsManager
import com.veldaren.app.data.db.ContactColors
import com.veldaren.app.data.db.Groups
import app.data.realm.ContactsRealm
import app.ui.adapters.ColorChooserAdapter
import app.ui.adapters.GroupsChooserAdapter
import app.call.invite.SpacingItemDecoration
import com.veldaren.app.utils.dpToPx
import com.veldaren.app.utils.setViewVisibility
import io.realm.Realm
import io.realm.Sort
import kotlin.math.roundToInt
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView

class FloatingSideMenu @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Its end callback only defers to the base adapter. showMenu installs it to replace the
     * fadeOut listener, so ending or cancelling an animation no longer hides the view.
     */
    private class HideAnimatorListener : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
        }
    }

    /**
     * Each of these getters runs findViewById on every access; none of them caches the view.
     */
    private val colorChooserRecyclerView: RecyclerView get() = findViewById(R.id.colorChooserRecyclerView)
    private val groupChooserRecyclerView: RecyclerView get() = findViewById(R.id.groupChooserRecyclerView)
    private val colorSelector: AppCompatImageView get() = findViewById(R.id.colorSelector)
    private val labelsSelector: AppCompatImageView get() = findViewById(R.id.labelsSelector)
    private val backButton: AppCompatImageView get() = findViewById(R.id.backButton)
    private val editButton: AppCompatImageView get() = findViewById(R.id.editButton)
    private val deleteButton: AppCompatImageView get() = findViewById(R.id.deleteButton)
    private val shareButton: AppCompatImageView get() = findViewById(R.id.shareButton)
    private val checkboxStarContact: CheckBox get() = findViewById(R.id.checkboxStarContact)
    /**
     * Assigned in onAttachedToWindow. Building a chooser adapter before attach reads it
     * uninitialized and throws.
     */
    private lateinit var contactsRealm: Realm
    /**
     * Handler() binds to the looper of the thread that builds the view, which is the UI thread for
     * inflated views; it runs the idle fade.
     */
    private val uiHandler by lazy { Handler() }

    // Fades the menu out after a period without interaction.
    private val visibilityRunnable by lazy {
        Runnable { fadeOut() }
    }

    /**
     * Starts from setInitialContactColor and is replaced whenever a color is picked. It is also
     * passed into the group adapter so both lists show the same color.
     */
    private var contactColor: ContactColors? = null
    /**
     * Read only when the group adapter is first created, so a later setInitialContactGroup does
     * not reach an adapter that already exists.
     */
    private var contactGroup: Groups? = null


    /**
     * Restores the main action row. The visibility guard makes repeated calls do nothing, so the
     * fade timer is posted, and onChoosersHidden fires, once per hide. The timer is re-posted here
     * because showColorChooser removed it.
     */
    private fun hideColorChooser() {
        if (colorChooserRecyclerView.visibility != View.GONE) {
            colorSelector.setViewVisibility(canShowColorSelector())
            labelsSelector.setViewVisibility(true)
            backButton.setViewVisibility(false)
            colorChooserRecyclerView.setViewVisibility(false)
            editButton.setViewVisibility(true)
            deleteButton.setViewVisibility(true)
            checkboxStarContact.setViewVisibility(true)
            shareButton.setViewVisibility(true)
            uiHandler.postDelayed(visibilityRunnable, VisibilityDelay)
            callbacks?.onChoosersHidden()
        }
    }

    /**
     * Mirrors hideColorChooser for the group list, with the same guard and the same timer re-post.
     */
    private fun hideGroupChooser() {
        if (groupChooserRecyclerView.visibility != View.GONE) {
            colorSelector.setViewVisibility(canShowColorSelector())
            labelsSelector.setViewVisibility(true)
            backButton.setViewVisibility(false)
            groupChooserRecyclerView.setViewVisibility(false)
            editButton.setViewVisibility(true)
            deleteButton.setViewVisibility(true)
            checkboxStarContact.setViewVisibility(true)
            shareButton.setViewVisibility(true)
            uiHandler.postDelayed(visibilityRunnable, VisibilityDelay)
            callbacks?.onChoosersHidden()
        }
    }

    /**
     * Runs only while the view is visible. It starts from full alpha, so a partly faded menu jumps
     * back before fading. The end listener hides the view once alpha reaches 0.
     */
    private fun fadeOut() {
        if (this.visibility == View.VISIBLE) {
            alpha = 1.0f
            animate().alpha(0.0f).setDuration(HideAnimationDuration).setInterpolator(
                AnimationUtils.loadInterpolator(
                    context, android.R.interpolator.accelerate_decelerate
                )
            ).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    setViewVisibility(false)
                }
            }).start()
        }
    }

    /**
     * The menu itself and every button route into onClick. A tap on the menu background therefore
     * also goes through showMenu and resets the fade timer.
     */
    private fun bindClickListeners() {
        setOnClickListener(this)
        findViewById<View>(R.id.editButton).setOnClickListener(this)
        findViewById<View>(R.id.deleteButton).setOnClickListener(this)
        findViewById<View>(R.id.colorSelector).setOnClickListener(this)
        findViewById<View>(R.id.backButton).setOnClickListener(this)
        findViewById<View>(R.id.labelsSelector).setOnClickListener(this)
        findViewById<View>(R.id.checkboxStarContact).setOnClickListener(this)
        findViewById<View>(R.id.shareButton).setOnClickListener(this)
    }

    /**
     * Sets the edit button to a fixed theme color, and only when a color with a non-null primary
     * is set; otherwise the existing tint is left unchanged.
     */
    private fun applyContactColorTint() {
        if (contactColor != null && contactColor!!.primary != null) {
            findViewById<AppCompatImageView>(R.id.editButton).imageTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, R.color.theme_safe_background
                    )
                )
        }
    }

    /**
     * When labels are not allowed, delete, star and share are hidden as well. The color selector
     * needs both checks to pass, so labels allowed plus color disallowed hides only the color
     * selector.
     */
    private fun updateSelectionControls() {
        labelsSelector.setViewVisibility(canShowLabelsSelector())
        colorSelector.setViewVisibility(canShowLabelsSelector() && canShowColorSelector())
        deleteButton.setViewVisibility(canShowLabelsSelector())
        checkboxStarContact.setViewVisibility(canShowLabelsSelector())
        shareButton.setViewVisibility(canShowLabelsSelector())
    }

    /**
     * With no callbacks registered, this defaults to showing the selector.
     */
    private fun canShowColorSelector(): Boolean {
        return callbacks?.canShowColorSelector() ?: true
    }

    private fun canShowLabelsSelector(): Boolean {
        return callbacks?.canShowLabels() ?: true
    }

    /**
     * Hides the main row behind the color list and back button, then stops the idle fade while the
     * list is open.
     */
    private fun showColorChooser() {
        if (colorChooserRecyclerView.visibility != View.VISIBLE) {
            colorChooserRecyclerView.setViewVisibility(true)
            backButton.setViewVisibility(true)
            editButton.setViewVisibility(false)
            colorSelector.setViewVisibility(canShowColorSelector())
            labelsSelector.setViewVisibility(false)
            deleteButton.setViewVisibility(false)
            checkboxStarContact.setViewVisibility(false)
            shareButton.setViewVisibility(false)
            // The adapter is built once. The spacing decoration is added in the same branch, so
            // reopening the chooser does not stack extra 12dp gaps.
            if (colorChooserRecyclerView.adapter == null) {
                // Loads colors with themeMode 0, sorted by hue from lowest to highest.
                val colorsList = contactsRealm.where(ContactColors::class.java).equalTo(
                    "themeMode",
                    0
                ).sort(
                    "hue", Sort.ASCENDING
                ).findAll()
                // On a pick it notifies the host, stores the color, pushes it into the group
                // adapter if one exists, and then re-applies the edit button tint.
                colorChooserRecyclerView.adapter = ColorChooserAdapter(colorsList, context, { contactColor ->
                    callbacks?.onContactColorSelected(contactColor)
                    this@FloatingSideMenu.contactColor = contactColor
                    val adapter = groupChooserRecyclerView?.adapter as GroupsChooserAdapter?
                    adapter?.colors = contactColor
                    applyContactColorTint()
                }, contactColor)
                colorChooserRecyclerView.addItemDecoration(
                    SpacingItemDecoration(
                        dpToPx(12f, context).roundToInt()
                    )
                )
            }
            callbacks?.onChoosersShown()
            uiHandler.removeCallbacks(visibilityRunnable)
        }
    }

    /**
     * Unlike the color chooser, this keeps the labels selector visible and always hides the color
     * selector. The idle fade stops while the list is open.
     */
    private fun showGroupChooser() {
        if (groupChooserRecyclerView.visibility != View.VISIBLE) {
            labelsSelector.setViewVisibility(true)
            groupChooserRecyclerView.setViewVisibility(true)
            backButton.setViewVisibility(true)
            colorSelector.setViewVisibility(false)
            editButton.setViewVisibility(false)
            deleteButton.setViewVisibility(false)
            checkboxStarContact.setViewVisibility(false)
            shareButton.setViewVisibility(false)
            if (groupChooserRecyclerView.adapter == null) {
                // Loads every group sorted by title. The adapter receives the current group and
                // color once, at creation.
                val groupsList = contactsRealm.where(Groups::class.java).sort("title").findAll()
                groupChooserRecyclerView.adapter = GroupsChooserAdapter(
                    groupsList, context, { group ->
                        callbacks?.onContactGroupSelected(group)
                    }, contactGroup, contactColor
                )
                groupChooserRecyclerView.addItemDecoration(
                    SpacingItemDecoration(
                        dpToPx(12f, context).roundToInt()
                    )
                )
            }
            callbacks?.onChoosersShown()
            uiHandler.removeCallbacks(visibilityRunnable)
        }
    }

    /**
     * True while either chooser list is showing. showMenu uses it to decide whether to arm the
     * idle fade.
     */
    val isAnyChooserVisible: Boolean
        get() = colorChooserRecyclerView.visibility == View.VISIBLE || groupChooserRecyclerView.visibility == View.VISIBLE

    /**
     * Each hide checks its own list, so only a chooser that is showing changes state and fires
     * onChoosersHidden.
     */
    fun hideChoosers() {
        hideColorChooser()
        hideGroupChooser()
    }

    /**
     * showMenu runs first so every tap restores full alpha and restarts the fade timer before the
     * action is handled.
     */
    override fun onClick(view: View?) {
        showMenu()
        when (view?.id) {
            R.id.backButton -> hideChoosers()
            R.id.colorSelector -> {
                showColorChooser()
                ClevertapEventsManager.pushCustomEvent(context, "Contact Color Selector Opened")
            }
            R.id.labelsSelector -> {
                showGroupChooser()
                ClevertapEventsManager.pushCustomEvent(context, "Contact Label Selector Opened")
            }
            R.id.editButton -> {
                callbacks?.onEditRequested()
            }
            R.id.deleteButton -> {
                callbacks?.onDeleteRequested()
                ClevertapEventsManager.pushCustomEvent(context, "Contact Delete Button Tapped")
            }
            // Sends the checkbox state after the click, as 1 for checked and 0 for unchecked.
            R.id.checkboxStarContact -> callbacks?.onStarChanged(if (checkboxStarContact.isChecked) 1 else 0)
            R.id.shareButton -> callbacks?.onShareRequested()
            else -> {
            }
        }
    }

    /**
     * Gets a fresh Realm on each attach. Adapters that already exist are given new query results,
     * because the previous instance was closed on detach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        contactsRealm = ContactsRealm.realm
        (colorChooserRecyclerView.adapter as ColorChooserAdapter?)?.updateData(
            contactsRealm.where(ContactColors::class.java).equalTo("themeMode", 0).sort("hue", Sort.ASCENDING).findAll()
        )
        (groupChooserRecyclerView.adapter as GroupsChooserAdapter?)?.updateData(
            contactsRealm.where(Groups::class.java).sort("title").findAll()
        )
    }

    /**
     * Callbacks are dropped and the Realm is closed before the base detach runs. Reattaching
     * reopens the Realm, but the host must register callbacks again.
     */
    override fun onDetachedFromWindow() {
        clearAnimation()
        callbacks = null
        contactsRealm.close()
        super.onDetachedFromWindow()
    }

    /**
     * A hidden menu fades in from alpha 0 over 200 ms. A visible one has any running fade
     * cancelled and snaps to full alpha. Unless a chooser is open, the pending fade is removed
     * before it is posted again, so exactly one is queued and the fade starts 2000 ms after the
     * last tap.
     */
    fun showMenu() {
        if (this.visibility != View.VISIBLE) {
            alpha = 0.0f
            setViewVisibility(true)
            animate().alpha(1.0f).setInterpolator(
                AnimationUtils.loadInterpolator(
                    context, android.R.interpolator.accelerate_decelerate
                )
            ).setDuration(ShowAnimationDuration).setListener(HideAnimatorListener()).start()
        } else {
            // The listener is swapped before cancel, so the fadeOut listener does not run on
            // cancel and hide the menu it is restoring.
            animate().setListener(HideAnimatorListener()).cancel()
            alpha = 1.0f
        }
        if (!isAnyChooserVisible) {
            uiHandler.removeCallbacks(visibilityRunnable)
            uiHandler.postDelayed(visibilityRunnable, VisibilityDelay)
        }
    }

    /**
     * Stores the color and tints the edit button at once, before any chooser opens.
     */
    fun setInitialContactColor(contactColors: ContactColors?) {
        contactColor = contactColors
        applyContactColorTint()
    }

    fun setInitialContactGroup(groups: Groups?) {
        contactGroup = groups
    }

    /**
     * getIconTint, canShowColorSelector and canShowLabels are first read during the single first
     * layout pass. Callbacks registered after that pass miss the tint and the initial visibility
     * rules.
     */
    interface MenuButtonCallbacks {
        fun getIconTint(): Int

        fun onChoosersShown()

        fun onChoosersHidden()

        fun canShowColorSelector(): Boolean

        fun canShowLabels(): Boolean

        fun onContactColorSelected(contactColor: ContactColors)

        fun onContactGroupSelected(group: Groups)

        fun onDeleteRequested()

        fun onEditRequested()

        /**
         * Receives 1 when the star checkbox is checked and 0 otherwise.
         */
        fun onStarChanged(starred: Int)

        fun onShareRequested()
    }

    /**
     * Null until setMenuButtonCallbacks is called and again after detach. Every call through it is
     * null-safe, so events are dropped while it is null.
     */
    private var callbacks: MenuButtonCallbacks? = null

    fun setMenuButtonCallbacks(callbacks: MenuButtonCallbacks) {
        this.callbacks = callbacks
    }

    /**
     * Durations in milliseconds. A fade-out begins 2000 ms after the last tap and lasts 200 ms.
     */
    companion object {
        private const val HideAnimationDuration: Long = 200
        private const val ShowAnimationDuration: Long = 200
        private const val VisibilityDelay: Long = 2000
    }

    /**
     * Inflates the layout into this view, aligns its children to the end edge, and wires the
     * clicks.
     */
    init {
        inflate(context, R.layout.content_floating_side_menu, this)
        gravity = Gravity.END
        bindClickListeners()
        // Runs once: after the first layout it applies the visibility rules and the icon tint,
        // then unregisters itself so later layouts keep any changes made by the choosers.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                updateSelectionControls()
                callbacks?.getIconTint()?.let { iconTint: Int ->
                    findViewById<AppCompatImageView>(R.id.labelsSelector).setColorFilter(iconTint)
                    findViewById<AppCompatImageView>(R.id.colorSelector).setColorFilter(iconTint)
                    findViewById<AppCompatImageView>(R.id.deleteButton).setColorFilter(iconTint)
                    findViewById<AppCompatImageView>(R.id.shareButton).setColorFilter(iconTint)
                }
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }
}
