package com.veldaren.app.ui.activity

import android.graphics.Color
import android.view.View
import app.contacts2.CallLogItem
import com.veldaren.app.R
import com.veldaren.app.data.db.ContactColors
import com.veldaren.app.data.db.Groups
import com.veldaren.app.ui.views.FloatingSideMenu

abstract class BaseContactDetailsActivity<T : CallLogItem> : AbstractDetailsActivity<T>() {

    open fun isEditable(): Boolean = true
    open fun isSelectable(): Boolean = true
    open fun onContactEditTapped() {}

    abstract fun getContactColors(): ContactColors?
    abstract fun getGroups(): Groups?
    abstract fun createNewContact(): T
    abstract fun getAdapterProfileNumbers(): MutableList<T>
    abstract fun onIndexChanged(index: Int)
    abstract fun addFormattedNumber(index: Int)
    abstract fun onFlagChanged(flag: Boolean)
    abstract fun onSaveDetails()
    abstract fun getSafeBackgroundColor(): Int
    abstract fun getSideMenuIconColor(): Int
    abstract fun getCallScreenBackgroundColor(): Int
    abstract fun getCallScreenBackgroundColorAlt(): Int
    abstract fun loadProfileNumbers(): MutableList<T?>
    abstract fun onGroupSelected(group: Groups)
    abstract fun onPositionChanged(position: Int)

    protected open fun bindProfileNumber(pN: T, holder: NumbersAdapter.NumberViewHolder) {}

    override fun bindNumber(phone: T, holder: NumbersAdapter.NumberViewHolder) = bindProfileNumber(phone, holder)
    override fun getTextColor(): Int = Color.WHITE
    override fun getHintColor(): Int = Color.WHITE
    override fun getTintColor(): Int = Color.WHITE
    override fun getInitialContactColor(): ContactColors? = getContactColors()
    override fun getInitialContactGroup(): Groups? = getGroups()
    override fun onContactColorChanged(contactColor: ContactColors?) {}
    override fun onGroupChanged(group: Groups?) {
        group?.let { onGroupSelected(it) }
    }

    override fun onEditModeChanged(isEditing: Boolean) = onFlagChanged(isEditing)
    override fun onNumberLongClicked(position: Int) = onPositionChanged(position)
    override fun onNumberClicked(position: Int) = onIndexChanged(position)
    override fun createNumber(): T = createNewContact()
    override fun onNumberDeleted(position: Int) = addFormattedNumber(position)
    override fun saveNumbers() = onSaveDetails()
    override fun loadNumbers(): MutableList<T> = getAdapterProfileNumbers()
    override fun loadBackupNumbers(): MutableList<T> = loadProfileNumbers().filterNotNull().toMutableList()
    override fun getIconTint(): Int = getSideMenuIconColor()
    override fun canShowColorSelector(): Boolean = isEditable()
    override fun canShowLabels(): Boolean = isSelectable()

    override fun onEditRequested() {
        super.onEditRequested()
        onContactEditTapped()
    }

    protected fun getProfileNumbersToSave(): List<T> = getEditedNumbers()

    protected fun setupViews() {
        applyColorsToViews()
        applyThemeColor(getSafeBackgroundColor())
    }

    protected fun setStatusBarColor(color: Int) {
        window.statusBarColor = color
    }

    protected fun refreshProfileNumbers(items: List<T>) = setNumbers(items)

    protected fun isSideMenuVisible(): Boolean =
        findViewById<FloatingSideMenu>(R.id.sideMenu).visibility == View.VISIBLE

    protected fun playLottieAvatar() = playAvatarAnimation()

    protected fun resetAvatarView(pending: Boolean) = setAvatarPending(pending)
}
