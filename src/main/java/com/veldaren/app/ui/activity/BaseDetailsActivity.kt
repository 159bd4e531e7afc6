package com.veldaren.app.ui.activity

import android.graphics.Color
import app.contacts2.CallLogItem
import com.veldaren.app.R
import com.veldaren.app.data.db.ContactColors
import com.veldaren.app.data.db.Groups
import com.veldaren.app.ui.views.FloatingSideMenu

abstract class BaseDetailsActivity<T : CallLogItem> : AbstractDetailsActivity<T>() {

    private var editingEnabled = true

    abstract fun getSideMenuIconColor(): Int
    abstract fun getCallScreenBackground(): Int
    abstract fun getWindowBackgroundColor(): Int
    abstract fun createEmptyMetadata(): T
    abstract fun getSafeBackgroundColor(): Int
    abstract fun onStarredChanged(starred: Int)
    abstract fun getContactColors(): ContactColors?
    abstract fun getPrimaryGroup(): Groups?
    abstract fun setContactColor(color: ContactColors)
    abstract fun setGroup(group: Groups)
    abstract fun markNumberForDeletion(position: Int)
    abstract fun copyNumberToClipboard(position: Int)
    abstract fun saveDetails()
    abstract fun getCurrentMetadataList(): List<T>
    abstract fun loadMetadataList(): List<T>
    abstract fun shareContact()
    abstract fun onPhoneTypeChanged(typeLabel: String?, position: Int)

    open fun onInviteRefresh() {}

    open fun showDeleteConfirmation() {
        findViewById<FloatingSideMenu>(R.id.sideMenu).hideChoosers()
    }

    open fun onContactEditTapped() {}

    open fun supportsSharedTransition(): Boolean = false

    open fun shouldShowInvite(): Boolean = false

    override fun getTextColor(): Int = Color.WHITE
    override fun getHintColor(): Int = Color.WHITE
    override fun getTintColor(): Int = Color.WHITE
    override fun getInitialContactColor(): ContactColors? = getContactColors()
    override fun getInitialContactGroup(): Groups? = getPrimaryGroup()
    override fun onContactColorChanged(contactColor: ContactColors?) {
        contactColor?.let { setContactColor(it) }
    }

    override fun onGroupChanged(group: Groups?) {
        group?.let { setGroup(it) }
    }

    override fun onNumberLongClicked(position: Int) = copyNumberToClipboard(position)
    override fun createNumber(): T = createEmptyMetadata()
    override fun onNumberChanged(newNumber: String, position: Int) {}
    override fun onNumberDeleted(position: Int) = markNumberForDeletion(position)
    override fun saveNumbers() = saveDetails()
    override fun loadNumbers(): MutableList<T> = getCurrentMetadataList().toMutableList()
    override fun loadBackupNumbers(): MutableList<T> = loadMetadataList().toMutableList()
    override fun getIconTint(): Int = getSideMenuIconColor()
    override fun canShowColorSelector(): Boolean = true
    override fun canShowLabels(): Boolean = true
    override fun onDeleteRequested() = showDeleteConfirmation()
    override fun onShareRequested() = shareContact()
    override fun onStarChanged(favorite: Int) = onStarredChanged(favorite)

    override fun onEditRequested() {
        if (!editingEnabled) return
        super.onEditRequested()
        onContactEditTapped()
    }

    override fun onResume() {
        super.onResume()
        onInviteRefresh()
    }

    protected fun updateNumbers(items: List<T>) = setNumbers(items)

    protected fun updateContactColors() {
        findViewById<FloatingSideMenu>(R.id.sideMenu).setInitialContactColor(getContactColors())
    }

    protected fun refreshAvatar(pending: Boolean) = setAvatarPending(pending)

    protected fun prepareWindowTransitions() {
        if (supportsSharedTransition()) postponeEnterTransition()
    }

    protected fun startEnterTransition() = startPostponedEnterTransition()

    protected fun finishExitTransition() = supportFinishAfterTransition()

    protected fun isEditMode(): Boolean = isEditing

    protected fun collectEditedNumbers(): List<T> = getEditedNumbers()

    protected fun disableEditing() {
        editingEnabled = false
    }

    protected fun playLottieAvatar() = playAvatarAnimation()
}
