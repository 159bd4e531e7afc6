/*
 * Provides a contact-style details screen whose list of phone numbers switches between a read-only
 * view and an edit mode, with subclasses supplying the data, colours, avatar and save logic
 * through abstract hooks. Two lazily loaded lists feed the screen: loadNumbers fills the displayed
 * list and loadBackupNumbers supplies the items swapped in while editing. Entering edit mode
 * snapshots the displayed list and records closures that restore each backup item's rawNumber and
 * edited flag. Cancel or back runs those closures before leaving, while save calls saveNumbers
 * first. The inner NumbersAdapter renders the shared numbers list and writes typed changes
 * straight into its items, and side menu choices for colour and group are forwarded to subclasses
 * and reported as analytics events.
 */
package com.veldaren.app.ui.activity

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.EditText
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.analytics.AppsFlyerAnalytics
import app.analytics.ClevertapEventsManager
import app.calllog.CallLogUtils
import app.calllog.LottieCacheLoader
import app.calllog.ColorLuminance
import app.contacts2.CallLogItem
import com.airbnb.lottie.LottieCompositionFactory
import com.veldaren.app.R
import com.veldaren.app.data.db.AvatarAssets
import com.veldaren.app.data.db.ContactColors
import com.veldaren.app.data.db.Groups
import com.veldaren.app.ui.views.FloatingSideMenu
import com.veldaren.app.ui.views.QAvatarView
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.utils.animateAlpha
import com.veldaren.app.utils.setViewVisibility
import com.veldaren.app.utils.clearLightNavigationBar
import com.veldaren.app.utils.clearLightStatusBar
import com.veldaren.app.utils.hideKeyboard
import com.veldaren.app.utils.setAvatarFromAssets
import com.veldaren.app.utils.setLightNavigationBar
import com.veldaren.app.utils.setLightStatusBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * Generic over the row item type; every view it touches is looked up by id from the
 * activity_abstract_details layout set in onCreate.
 */
abstract class AbstractDetailsActivity<T : CallLogItem> : AbstractQActivity(), View.OnClickListener,
    FloatingSideMenu.MenuButtonCallbacks {
    /**
     * List the adapter renders and that edit mode swaps contents in and out of; the first read,
     * whether from the adapter or from setNumbers, runs loadNumbers. The list object itself is
     * never replaced, only its contents.
     */
    private val numbers: MutableList<T> by lazy { loadNumbers() }
    /**
     * Items shown while editing; being lazy and read only in toggleEditMode, loadBackupNumbers
     * runs on the first entry into edit mode.
     */
    private val backupNumbers: MutableList<T> by lazy { loadBackupNumbers() }
    /**
     * Shared transition for the edit-mode visibility changes: a 100 ms ease-in-out AutoTransition.
     */
    private val animator: AutoTransition by lazy {
        AutoTransition().apply {
            setInterpolator(AccelerateDecelerateInterpolator())
            setDuration(100)
        }
    }
    /**
     * Readable by subclasses but changed only by toggleEditMode.
     */
    protected var isEditing = false
        private set
    /**
     * Set by onEditRequested and checked on save to decide whether saveNumbers runs; nothing in
     * this class sets it back to false.
     */
    private var isDirty = false


    /**
     * Mirrors every keystroke in the name editor into the read-only nameText label, so the label
     * already shows the new name when edit mode ends.
     */
    private val nameWatcher = object : TextWatcher {
        override fun beforeTextChanged(sequence: CharSequence, p1: Int, p2: Int, p3: Int) {

        }

        override fun onTextChanged(sequence: CharSequence, p1: Int, p2: Int, p3: Int) {
            findViewById<QTextView>(R.id.nameText).text = sequence
        }

        override fun afterTextChanged(p0: Editable?) {

        }

    }
    private lateinit var numbersAdapter: NumbersAdapter
    /**
     * Copy of the displayed list taken on entering edit mode and put back into numbers on leaving
     * it, whether through save, cancel or back.
     */
    private var savedNumbers: MutableList<T> = mutableListOf()
    /**
     * Undo actions for the backup items: each closure puts back the rawNumber and edited values an
     * item had when edit mode began, undoing what the row watcher wrote. Rebuilt on every entry
     * and run only by cancel and back.
     */
    private val pendingRestores = mutableListOf<() -> Unit>()

    /**
     * Deferred avatar animation request, consumed by the next onResume.
     */
    private var avatarPending: Boolean = false

    /**
     * Main-thread scope used for avatar loading and cancelled in onDestroy.
     */
    protected val coroutineScope = MainScope()

    /**
     * Flips edit mode and swaps the list contents. Running transitions are ended before a new
     * delayed one begins, so quick repeated toggles start from settled views. In edit mode save,
     * cancel and add-number are visible and the side menu hidden; leaving reverses this.
     */
    private fun toggleEditMode() {
        isEditing = !isEditing
        updateNameFields(isEditing)

        TransitionManager.endTransitions(findViewById<CoordinatorLayout>(R.id.rootLayout))
        TransitionManager.beginDelayedTransition(findViewById<CoordinatorLayout>(R.id.rootLayout), animator)
        findViewById<AppCompatImageView>(R.id.saveBtn).setViewVisibility(isEditing)
        findViewById<AppCompatImageView>(R.id.cancelBtn).setViewVisibility(isEditing)
        findViewById<QTextView>(R.id.addNumber).setViewVisibility(isEditing)
        findViewById<FloatingSideMenu>(R.id.sideMenu).setViewVisibility(!isEditing)
        // Leaving: the keyboard is hidden and numbers gets back the savedNumbers snapshot,
        // dropping rows added or removed during the session; the final notifyDataSetChanged below
        // redraws the rows in display form.
        if (!isEditing) {
            hideKeyboard(this)
            numbers.clear()
            numbersAdapter.notifyDataSetChanged()
            numbers.addAll(savedNumbers)
        } else {
            // Entering: snapshot the displayed list, capture each backup item's current values for
            // cancel, then show the backup items instead. With two displayed numbers and three
            // backup items, savedNumbers holds two, pendingRestores three closures, and the
            // adapter shows three editable rows.
            savedNumbers.clear()
            savedNumbers.addAll(numbers)
            pendingRestores.clear()
            backupNumbers.forEach { item ->
                val raw = item.rawNumber
                val wasEdited = item.edited
                pendingRestores.add { item.rawNumber = raw; item.edited = wasEdited }
            }

            numbers.clear()
            numbers.addAll(backupNumbers)
        }
        // The subclass hook runs after the list swap but before the adapter redraw.
        onEditModeChanged(isEditing)
        numbersAdapter.notifyDataSetChanged()

    }

    /**
     * Shows the name editor in edit mode and the label otherwise, then puts the cursor after the
     * existing text.
     */
    private fun updateNameFields(enableEditing: Boolean) {
        findViewById<EditText>(R.id.nameEt).setViewVisibility(enableEditing, View.INVISIBLE)
        findViewById<QTextView>(R.id.nameText).setViewVisibility(!enableEditing, View.INVISIBLE)
        if (enableEditing) {
            findViewById<EditText>(R.id.nameEt).setSelection(findViewById<EditText>(R.id.nameEt).text.length)
        }
    }

    protected fun hideSideMenu() {
        findViewById<FloatingSideMenu>(R.id.sideMenu).setViewVisibility(false)
    }

    /**
     * Rows whose text the user changed this session. Save calls saveNumbers before toggleEditMode,
     * so numbers still holds the edit list when this is read there.
     */
    protected fun getEditedNumbers(): List<T> = numbers.filter { it?.edited == true }

    /**
     * Enters edit mode from the side menu's edit action and marks the screen dirty so save will
     * call saveNumbers.
     */
    override fun onEditRequested() {
        isDirty = true
        toggleEditMode()
    }

    override fun onDeleteRequested() {
    }

    override fun onShareRequested() {
    }

    /**
     * Hands the colour to the subclass and then, only when it has a key, reports it to both
     * analytics services with the first letter upper-cased in the default locale, so "teal"
     * becomes "Teal".
     */
    override fun onContactColorSelected(contactColor: ContactColors) {
        onContactColorChanged(contactColor)
        contactColor.colorKey?.let { color ->
            ClevertapEventsManager.pushCustomEvent(
                this, "Contact Color Selected", mapOf(
                    "Color" to "${color.substring(0, 1).uppercase(Locale.getDefault())}${color.substring(1)}"
                )
            )
            AppsFlyerAnalytics.pushCustomEvent(this, "Contact Color Selected", mapOf(
                "Color" to "${color.substring(0, 1).uppercase(Locale.getDefault())}${color.substring(1)}"
            ))
        }
    }

    /**
     * Same pattern for groups: the subclass is told first, then the title is sent as the label
     * only when it is non-null.
     */
    override fun onContactGroupSelected(group: Groups) {
        onGroupChanged(group)
        group.title?.let { groupTitle ->
            ClevertapEventsManager.pushCustomEvent(
                this,
                "Contact Label Selected",
                mapOf("Label" to "$groupTitle")
            )
            AppsFlyerAnalytics.pushCustomEvent(
                this,
                "Contact Label Selected",
                mapOf("Label" to "$groupTitle")
            )
        }
    }

    override fun onStarChanged(favorite: Int) {
    }

    /**
     * Lets a subclass ask for the avatar animation to start on the next onResume instead of right
     * away.
     */
    protected fun setAvatarPending(pending: Boolean) {
        avatarPending = pending
    }

    /**
     * Paints the background and both system bars in the theme colour.
     */
    protected fun applyThemeColor(color: Int) {
        findViewById<CoordinatorLayout>(R.id.rootLayout).setBackgroundColor(color)
        window.statusBarColor = color
        window.navigationBarColor = color

        // When isDark holds for the theme colour, the light bar flags are cleared so bar
        // icons stay light. Otherwise they switch to dark icons.
        if (ColorLuminance.isDark(color)) {
            clearLightStatusBar(window.decorView)
            clearLightNavigationBar(window.decorView)
        } else {
            setLightStatusBar(window.decorView)
            setLightNavigationBar(window.decorView)
        }
    }

    /**
     * Color.WHITE from any of the three getters means keep the defaults; each colour is applied
     * only when it differs. Text colour goes to the name, header and cancel icon, tint to the save
     * icon and primary button, hint to the add-number label.
     */
    protected fun applyColorsToViews() {
        val textColor = getTextColor()
        if (textColor != Color.WHITE) {
            findViewById<EditText>(R.id.nameEt)?.setTextColor(textColor)
            // Name hints use a fixed resource colour rather than getHintColor, and are set only
            // with a non-white text colour.
            findViewById<EditText>(R.id.nameEt)?.setHintTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.callScreenBackgroundAlpha80
                )
            )
            findViewById<QTextView>(R.id.nameText)?.setHintTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.callScreenBackgroundAlpha80
                )
            )
            findViewById<QTextView>(R.id.nameText)?.setTextColor(textColor)
            findViewById<QTextView>(R.id.headerText)?.setTextColor(textColor)
            findViewById<AppCompatImageView>(R.id.cancelBtn)?.imageTintList =
                ColorStateList.valueOf(textColor)

            // mutate gives this view its own drawable state, so the colour filter does not reach
            // other views sharing the same background drawable.
            findViewById<AppCompatImageView>(R.id.saveBtn)?.run {
                background?.mutate()
                    ?.setColorFilter(PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN))
            }
        }
        val tintColor = getTintColor()
        if (tintColor != Color.WHITE) {
            ColorStateList.valueOf(tintColor).also {
                findViewById<AppCompatImageView>(R.id.saveBtn)?.imageTintList = it
                findViewById<AppCompatButton>(R.id.primaryButton).setTextColor(it)
            }
        }

        val hintColor = getHintColor()
        if (hintColor != Color.WHITE) {
            findViewById<QTextView>(R.id.addNumber).setTextColor(hintColor)
        }
    }

    /**
     * Loads the avatar's Lottie animation off the main thread and does nothing when the subclass
     * has no assets or no Lottie URL. The stream is opened on IO, then parsed and played on Main,
     * looping forever; the success and failure listeners both close it.
     */
    protected fun playAvatarAnimation() {
        val avatar = getAvatarAssets() ?: return
        val url = avatar.urlLottie ?: return
        val file = avatar.name
        coroutineScope.launch(Dispatchers.IO) {
            LottieCacheLoader.openDotLottieStream(url, file, this@AbstractDetailsActivity)?.let {
                withContext(Dispatchers.Main) {
                    LottieCompositionFactory.fromJsonInputStream(it, file).addListener { result ->
                        findViewById<QAvatarView>(R.id.avatarView).roundedCornersView.setComposition(result)
                        findViewById<QAvatarView>(R.id.avatarView).roundedCornersView.repeatCount =
                            ValueAnimator.INFINITE
                        findViewById<QAvatarView>(R.id.avatarView).roundedCornersView.repeatMode =
                            ValueAnimator.RESTART
                        findViewById<QAvatarView>(R.id.avatarView).roundedCornersView.playAnimation()
                        it.close()
                    }.addFailureListener { error -> it.close(); error.printStackTrace() }
                }
            } ?: let {
                withContext(Dispatchers.Main) {
                    findViewById<QAvatarView>(R.id.avatarView).roundedCornersView.setImageResource(
                        R.drawable.ic_avatar_default
                    )
                    setAvatarFromAssets(
                        getAvatarAssets(),
                        findViewById<QAvatarView>(R.id.avatarView).roundedCornersView
                    )
                }
            }
        }
    }

    /**
     * Back mirrors cancel in edit mode; otherwise an open colour or group chooser is closed before
     * back can leave the screen.
     */
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        if (isEditing) {
            pendingRestores.forEach { it() }
            toggleEditMode()
        } else if (findViewById<FloatingSideMenu>(R.id.sideMenu).isAnyChooserVisible) {
            findViewById<FloatingSideMenu>(R.id.sideMenu).hideChoosers()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Clicks with a null view are ignored. Cancel undoes row edits before leaving edit mode; save
     * persists only when dirty and then leaves, so the list swap in toggleEditMode runs after
     * saveNumbers.
     */
    override fun onClick(view: View?) {
        when (view?.id ?: return) {
            R.id.cancelBtn -> {
                pendingRestores.forEach { it() }
                toggleEditMode()
            }
            R.id.saveBtn -> {
                if (isDirty) {
                    saveNumbers()
                }
                toggleEditMode()
            }

            // A blank row from createNumber is appended; with three rows it lands at index 3, the
            // index passed to notifyItemInserted.
            R.id.addNumber -> {
                numbers.add(createNumber())
                numbersAdapter.notifyItemInserted(numbers.size - 1)
            }

            // Tapping the content area opens the side menu only outside edit mode.
            R.id.constraintLayoutContainer -> {
                if (!isEditing) {
                    findViewById<FloatingSideMenu>(R.id.sideMenu).showMenu()
                }
            }
        }
    }

    /**
     * Starts with the soft keyboard hidden and light bar icons until applyThemeColor picks a
     * colour. Wires clicks into onClick, seeds the side menu with the subclass's initial colour
     * and group, registers this activity for its callbacks, then sets up the list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        clearLightNavigationBar(window.decorView)
        clearLightStatusBar(window.decorView)

        setContentView(R.layout.activity_abstract_details)
        findViewById<EditText>(R.id.nameEt).addTextChangedListener(nameWatcher)
        findViewById<AppCompatImageView>(R.id.cancelBtn).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.saveBtn).setOnClickListener(this)
        findViewById<QTextView>(R.id.addNumber).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.constraintLayoutContainer).setOnClickListener(this)
        findViewById<FloatingSideMenu>(R.id.sideMenu).apply {
            setInitialContactColor(getInitialContactColor())
            setInitialContactGroup(getInitialContactGroup())
            setMenuButtonCallbacks(this@AbstractDetailsActivity)
        }

        findViewById<View>(R.id.menuBackground).setOnClickListener(this)

        numbersAdapter = NumbersAdapter()
        findViewById<RecyclerView>(R.id.numbersRecycler).apply {
            adapter = numbersAdapter
        }

        findViewById<RecyclerView>(R.id.numbersRecycler).layoutManager = LinearLayoutManager(this)
    }

    /**
     * Removes the name watcher and cancels the coroutine scope so pending avatar work is cancelled
     * before the activity is torn down.
     */
    override fun onDestroy() {
        findViewById<EditText>(R.id.nameEt).removeTextChangedListener(nameWatcher)
        coroutineScope.coroutineContext.cancel()
        super.onDestroy()
    }

    /**
     * Consumes a request made through setAvatarPending, clearing the flag first so the animation
     * plays once per request.
     */
    override fun onResume() {
        super.onResume()
        if (avatarPending) {
            avatarPending = false
            playAvatarAnimation()
        }
    }

    /**
     * Fades the dim background behind the menu choosers over 100 ms, out on hide and in on show.
     */
    override fun onChoosersHidden() {
        findViewById<View>(R.id.menuBackground).animateAlpha(0f, 100)
    }

    override fun onChoosersShown() {
        findViewById<View>(R.id.menuBackground).animateAlpha(1f, 100)
    }


    /**
     * Replaces the list contents in place, keeping the same list object; a null argument leaves
     * everything unchanged.
     */
    protected fun setNumbers(newItems: List<T>?) {
        newItems?.let {
            numbers.clear()
            numbersAdapter.notifyDataSetChanged()
            numbers.addAll(it)
            numbersAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Colour getters; Color.WHITE means keep the layout's own colour, as both applyColorsToViews
     * and onBindViewHolder check.
     */
    protected abstract fun getTextColor(): Int
    protected abstract fun getHintColor(): Int
    protected abstract fun getTintColor(): Int
    protected abstract fun getAvatarAssets(): AvatarAssets?
    protected abstract fun getInitialContactColor(): ContactColors?
    protected abstract fun getInitialContactGroup(): Groups?
    protected abstract fun onContactColorChanged(contactColor: ContactColors?)
    protected abstract fun onGroupChanged(group: Groups?)
    protected abstract fun onEditModeChanged(isEditing: Boolean)
    /**
     * Row callbacks receive the adapter position; click and long click are forwarded only outside
     * edit mode.
     */
    protected abstract fun onNumberLongClicked(position: Int)
    protected abstract fun onNumberClicked(position: Int)
    /**
     * Builds the blank row that add-number appends in edit mode.
     */
    protected abstract fun createNumber(): T
    protected abstract fun onNumberChanged(newNumber: String, position: Int)
    protected abstract fun onNumberDeleted(position: Int)
    protected abstract fun saveNumbers()
    /**
     * loadNumbers supplies the displayed list and loadBackupNumbers the list shown while editing;
     * each runs once, on first use of its lazy field.
     */
    protected abstract fun loadNumbers(): MutableList<T>
    protected abstract fun loadBackupNumbers(): MutableList<T>
    /**
     * Extra per-row binding, called after the base fields of the row are set.
     */
    protected open fun bindNumber(phone: T, holder: NumbersAdapter.NumberViewHolder) {}

    companion object

    /**
     * Reads isEditing on every bind, so the full refresh after a toggle switches every row between
     * display and edit form.
     */
    protected inner class NumbersAdapter :
        RecyclerView.Adapter<NumbersAdapter.NumberViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NumberViewHolder {
            return NumberViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_numbers_profile_details, parent, false)
            )

        }

        /**
         * The row watcher is added on attach and removed on detach, so it listens only while the
         * row is on screen; both calls use the same lazy instance.
         */
        override fun onViewAttachedToWindow(holder: NumberViewHolder) {
            super.onViewAttachedToWindow(holder)
            holder.numberField.addTextChangedListener(holder.watcher)
        }

        override fun onViewDetachedFromWindow(holder: NumberViewHolder) {
            holder.numberField.removeTextChangedListener(holder.watcher)
            super.onViewDetachedFromWindow(holder)
        }

        /**
         * Colours skip Color.WHITE, like applyColorsToViews, and the number field takes touch
         * focus only in edit mode.
         */
        override fun onBindViewHolder(holder: NumberViewHolder, position: Int) {
            val textColor = getTextColor()
            if (textColor != Color.WHITE) {
                holder.numberField.setTextColor(textColor)
            }
            val hintColor = getHintColor()
            if (hintColor != Color.WHITE) {
                holder.typeField.setTextColor(hintColor)
                holder.numberField.setHintTextColor(hintColor)
            }
            holder.numberField.isFocusableInTouchMode =
                this@AbstractDetailsActivity.isEditing

            numbers[position]?.let { phone: T ->
                val number = if (this@AbstractDetailsActivity.isEditing.not()) {
                    holder.actionButton.visibility = View.GONE
                    CallLogUtils.formatPhoneNumber(
                        phone.formattedNumber,
                        phone.countryTag,
                        this@AbstractDetailsActivity
                    )
                } else {
                    holder.actionButton.visibility = View.VISIBLE
                    if (phone.rawNumber.isNullOrEmpty())
                        "${phone.countryCode.orEmpty()}${phone.formattedNumber.orEmpty()}"
                    else
                        phone.rawNumber
                }
                holder.numberField.setText(number)
                holder.typeField.text = phone.type ?: "Default"
                bindNumber(phone, holder)
            }
        }

        override fun getItemCount(): Int {
            return numbers.size
        }

        inner class NumberViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            val numberField: EditText = itemView.findViewById(R.id.numberEt)
            val typeField: QTextView = itemView.findViewById(R.id.numberType)
            val actionButton: AppCompatImageView = itemView.findViewById(R.id.removeNumberBtn)

            /**
             * Lazy so each holder keeps one watcher instance, which the add and remove calls in
             * the attach callbacks must share.
             */
            val watcher by lazy {
                object : TextWatcher {
                    override fun beforeTextChanged(
                        sequence: CharSequence,
                        p1: Int,
                        p2: Int,
                        p3: Int
                    ) {
                    }

                    /**
                     * In edit mode a real change is written into the item's rawNumber, flagged
                     * edited for getEditedNumbers, and reported to onNumberChanged with the row
                     * position; outside edit mode typed changes are ignored.
                     */
                    override fun onTextChanged(sequence: CharSequence, p1: Int, p2: Int, p3: Int) {
                        numbers[bindingAdapterPosition]?.let {
                            if (this@AbstractDetailsActivity.isEditing) {
                                // Bound text equal to what onBindViewHolder shows is ignored, so
                                // setText on an attached row is not recorded as a user edit.
                                val bound = if (it.rawNumber.isNullOrEmpty())
                                    "${it.countryCode.orEmpty()}${it.formattedNumber.orEmpty()}"
                                else
                                    it.rawNumber
                                if (sequence.toString() == bound) {
                                    return
                                }
                                it.rawNumber = sequence.toString()
                                it.edited = true
                                onNumberChanged(
                                    sequence.toString(),
                                    bindingAdapterPosition
                                )
                            }
                        }
                    }

                    override fun afterTextChanged(p0: Editable?) {
                    }

                }
            }

            /**
             * Row tap, number tap, long press and the remove button each map to a handler below.
             */
            init {
                itemView.setOnClickListener { selectItem(it) }
                numberField.setOnClickListener { editNumber(it) }
                numberField.setOnLongClickListener { longPressNumber(it) }
                actionButton.setOnClickListener { removeNumber(it) }
            }

            /**
             * Outside edit mode a row tap opens the number; in edit mode it focuses the field with
             * the cursor at the end.
             */
            private fun selectItem(view: View) {
                if (this@AbstractDetailsActivity.isEditing.not()) {
                    onNumberClicked(bindingAdapterPosition)
                } else {
                    numberField.requestFocus()
                    numberField.setSelection(numberField.text.length)
                }
            }

            /**
             * Taps on the field count as a selection only outside edit mode, leaving in-place
             * typing to the field while editing.
             */
            private fun editNumber(view: View) {
                if (this@AbstractDetailsActivity.isEditing.not()) {
                    onNumberClicked(bindingAdapterPosition)
                }
            }

            /**
             * Returns true in both modes, so the long press is always reported as consumed.
             */
            private fun longPressNumber(view: View): Boolean {
                if (this@AbstractDetailsActivity.isEditing.not()) {
                    onNumberLongClicked(bindingAdapterPosition)
                }
                return true
            }

            /**
             * The subclass is told first, while the item still sits at that position, then the
             * item is removed and the whole list redrawn.
             */
            private fun removeNumber(view: View) {
                onNumberDeleted(bindingAdapterPosition)
                numbers.removeAt(bindingAdapterPosition)
                notifyDataSetChanged()
            }
        }
    }
}
