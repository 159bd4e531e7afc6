/*
 * Shows one stored contact and lets the user edit, star, recolor, regroup, share or delete it, and
 * place calls to its numbers. The contact is loaded from the contacts Realm by the "contact_id"
 * intent extra, and a Realm change listener keeps the header, numbers, colour, star and avatar in
 * step with later writes. Edits go back to the system contacts provider as one batch of
 * ContentProviderOperations on an IO coroutine, after the WRITE_CONTACTS permission is checked or
 * granted. On a shared-element launch, the background animates from the caller's colour and corner
 * radius to a square theme colour, and the content fades in once the enter transition ends.
 */
package com.veldaren.app.ui.activity

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentProviderOperation
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.transition.Transition
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AppsFlyerAnalytics
import app.analytics.ClevertapEventsManager
import app.analytics.EventOrigin
import app.analytics.EventSource
import com.google.android.material.snackbar.Snackbar
import com.veldaren.app.R
import com.veldaren.app.data.db.AvatarAssets
import com.veldaren.app.data.db.ContactColors
import com.veldaren.app.data.db.Contacts
import com.veldaren.app.data.db.Groups
import com.veldaren.app.data.db.NumberMetadata
import com.veldaren.app.ui.views.FloatingSideMenu
import com.veldaren.app.ui.views.QAvatarView
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.utils.setAvatarFromAssets
import com.veldaren.app.utils.setViewVisibility
import app.contacts2.queryNumberMetadata
import app.contacts2.getOrCreateUserProfile
import app.contacts2.getVerifiedProfileNumbers
import app.contacts2.hasLinkedUserInfo
import app.contacts2.pickContactColor
import app.data.realm.CallsRealm
import app.data.realm.ContactsRealm
import app.data.realm.ProfileRealm
import io.realm.ObjectChangeSet
import io.realm.Realm
import io.realm.Sort
import calls.FormattedNumberParameters
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.ui.fragments.GenericBottomSheet
import app.calllog.CallLogUtils
import app.calllog.ContactsSync
import app.calllog.getContactDisplayName
import app.calllog.joinColumns
import app.calllog.placeholderList
import app.background.InviteShare
import callbacks.PermissionCallbackHost
import callbacks.PermissionResultCallback

/**
 * Number rows are handled by position against realmMetadata, so each position given by the base
 * class must index that list.
 */
class ContactDetailsActivity :
    BaseDetailsActivity<NumberMetadata>(),
    PermissionCallbackHost,
    FloatingSideMenu.MenuButtonCallbacks {

    /**
     * Set in onCreate from the system clipboard service; copyNumberToClipboard skips the copy
     * while it is null.
     */
    private var clipboardManager: ClipboardManager? = null
    private var clipData: ClipData? = null
    /**
     * Holds one callback for permission results other than the contact-write request; it is
     * dropped after it fires once.
     */
    private var permissionCallback: PermissionResultCallback? = null

    // Fades the content in once the shared element enter transition has ended
    private val backgroundAnimator: ValueAnimator by lazy {
        // Listeners are removed when the animation ends, so a second start would no longer update
        // alpha; the fade-in is meant to run once.
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 200L
            addUpdateListener { setContentAlpha(it.animatedValue as Float) }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    removeAllUpdateListeners()
                    removeAllListeners()
                }
            })
        }
    }
    /**
     * Both are read from the intent in setupSharedElementTransition and must be set before
     * playBackgroundAnimation runs; -1 stays if the extras are missing, and ofArgb treats -1 as
     * opaque white.
     */
    private var initialColor: Int = -1
    private var initialRadius: Float = -1f

    /**
     * Realm instances are thread-confined, so these lazy instances may only be used on the main
     * thread; the IO coroutines below use their own Realm from ContactsRealm.realm instead.
     */
    private val contactsRealm: Realm by lazy { ContactsRealm.realm }

    private val profileRealm: Realm by lazy { ProfileRealm.realm }
    private val defaultRealm: Realm by lazy { CallsRealm.realm }

    /**
     * Data row ids of numbers the user removed; they pile up until saveMetadataFor turns them into
     * one IN delete and clears the list.
     */
    private val pendingDeleteIds: ArrayList<String> = ArrayList()
    /**
     * The edited numbers captured by saveDetails, kept so the save can still run once the
     * permission dialog returns.
     */
    private var pendingMetadata: List<NumberMetadata?> = arrayListOf()

    /**
     * Unmanaged copies of the contact's number rows. Positions from the number list index this
     * list, and onContactChanged refills it in place whenever rawContactList changes.
     */
    private val realmMetadata: MutableList<NumberMetadata> by lazy {
        contactsRealm.copyFromRealm(
            contactsRealm.queryNumberMetadata(contact.contactId).findAll()
        ).toMutableList()
    }

    /**
     * Throws IllegalArgumentException when the extra is missing, equal to -1, or matches no stored
     * row, so the activity needs a valid contact_id before any member that reads contact runs. The
     * result is a live managed object tied to contactsRealm.
     */
    private val contact: Contacts by lazy {
        val contactId = intent.getLongExtra("contact_id", -1L).takeIf { it != -1L }
            ?: throw IllegalArgumentException("Incorrect Contact Information")
        (
            contactsRealm.where(Contacts::class.java).equalTo("contactId", contactId).findFirst()
                ?: throw IllegalArgumentException("Incorrect Contact Information")
            )
    }

    /**
     * Posted 500 ms after onCreate and removed in onPause, so the call chooser for the first
     * number opens only if the screen is still showing by then.
     */
    private val delayedRunnable: Runnable by lazy { Runnable { openContactNumber() } }

    /**
     * Forward runs from the caller's colour (initialColor) to the safe background colour, and
     * reverse swaps the ends, so the return transition tints back to the caller's colour. Each
     * frame tints the drawable on R.id.background.
     */
    private fun createColorAnimator(isReverse: Boolean): Animator {
        val colors = if (!isReverse) {
            initialColor to getSafeBackgroundColor()
        } else {
            getSafeBackgroundColor() to initialColor
        }
        return ValueAnimator.ofArgb(
            colors.first,
            colors.second
        ).apply {
            duration = 250L
            addUpdateListener {
                val drawable = findViewById<View>(R.id.background).background
                // The drawable was mutated in setupSharedElementTransition, so this tint does not
                // spread to other users of the same resource.
                drawable.setTint(it.animatedValue as Int)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    removeAllUpdateListeners()
                    removeAllListeners()
                }
            })
        }
    }

    /**
     * Forward shrinks the corner radius from initialRadius to 0 so the card becomes a full-screen
     * rectangle, and reverse rounds it back. The cast needs the GradientDrawable installed by
     * setupSharedElementTransition.
     */
    private fun createCornerAnimator(isReverse: Boolean): Animator {
        val sizes = if (!isReverse) {
            initialRadius to 0f
        } else {
            0f to initialRadius
        }
        return ValueAnimator.ofFloat(
            sizes.first,
            sizes.second
        ).apply {
            duration = 250L
            addUpdateListener {
                val drawable = findViewById<View>(R.id.background).background as GradientDrawable
                drawable.cornerRadius = it.animatedValue as Float
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    removeAllUpdateListeners()
                    removeAllListeners()
                }
            })
        }
    }

    /**
     * Colour and corner animators share a 250 ms duration and run together, so both ends are
     * reached on the same frame.
     */
    private fun playBackgroundAnimation(isReverse: Boolean) {
        AnimatorSet().apply {
            playTogether(
                createColorAnimator(isReverse),
                createCornerAnimator(isReverse)
            )
        }.start()
    }

    /**
     * Called by the Realm listener on the contact. It returns at once when the contact is no
     * longer valid, for example after deletion. Each branch runs only when its field is listed in
     * the change set, so a null change set does nothing.
     */
    private fun onContactChanged(changedContact: Contacts, changeSet: ObjectChangeSet?) {
        if (!contact.isValid) {
            return
        }

        if (changeSet?.isFieldChanged("rawContactList") == true) {
            val realm = contactsRealm
            val query = contactsRealm.queryNumberMetadata(contact.contactId).findAll()
            // The list is refilled in place and not replaced, because getCurrentMetadataList hands
            // out this same reference.
            realmMetadata.clear()
            realmMetadata.addAll(contactsRealm.copyFromRealm(query))
            // updateNumbers gets its own copy, separate from realmMetadata, so changes made in the
            // adapter do not alter the list that positions are checked against.
            updateNumbers(realm.copyFromRealm(query))
        }

        if (changeSet?.isFieldChanged("contactColor") == true) {
            updateContactColors()
            applyThemeColor(getSafeBackgroundColor())
            val background = findViewById<View>(R.id.background)?.background
            background?.setTint(getSafeBackgroundColor())
        }

        if (changeSet?.isFieldChanged("starred") == true) {
            findViewById<AppCompatCheckBox>(R.id.checkboxStarContact).isChecked = changedContact.starred != 0
        }

        if (changeSet?.isFieldChanged("contactAvatarAsset") == true) {
            refreshAvatar(true)
            setAvatarFromAssets(
                contact.contactAvatarAsset,
                findViewById<QAvatarView>(R.id.avatarView).roundedCornersView
            )
        }
    }

    /**
     * Builds one provider batch. It adds a name update when the edited name differs from the
     * stored displayName. Each non-null number row then gets one operation: a row with dataId -1
     * is inserted as a new phone row on the contact's name raw contact; a row with a non-empty
     * rawNumber updates its data row; a row with an empty number has its data row deleted. For
     * example, [null, {dataId -1, "555"}, {dataId 7, ""}] gives skip, insert, delete _id 7.
     * Pending deletions are then added as a single IN delete.
     */
    private fun saveMetadataFor(metadataList: List<NumberMetadata?>) {
        val operations = ArrayList<ContentProviderOperation>()
        // Runs on an IO coroutine, so it uses a Realm fetched on this thread rather than the
        // main-thread contactsRealm, and closes it at the end.
        val realm = ContactsRealm.realm
        val savedContact = realm.where(Contacts::class.java)
            .equalTo("contactId", intent.getLongExtra("contact_id", -1L))
            .findFirst()
        if (savedContact != null) {
            val nameEditText = findViewById<EditText>(R.id.nameEt)
            if (savedContact.displayName != nameEditText.text.toString()) {
                operations.add(
                    ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                        .withSelection(
                            "contact_id = ? AND mimetype = ?",
                            arrayOf(savedContact.contactId.toString(), "vnd.android.cursor.item/name")
                        )
                        .withValue("data1", nameEditText.text.toString())
                        .build()
                )
            }
            for (metadata in metadataList) {
                if (metadata == null) {
                    continue
                }
                // A dataId of -1 marks a number that has no provider row yet; data2 is the phone
                // type column, and 2 is the mobile type.
                if (metadata.dataId == -1L) {
                    operations.add(
                        ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValue("mimetype", "vnd.android.cursor.item/phone_v2")
                            .withValue("data1", metadata.rawNumber)
                            .withValue("raw_contact_id", savedContact.nameRawContactId)
                            .withValue("data2", 2)
                            .build()
                    )
                    continue
                }
                if (!metadata.rawNumber.isNullOrEmpty()) {
                    operations.add(
                        ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                            .withSelection("_id = ?", arrayOf(metadata.dataId.toString()))
                            .withValue("data1", metadata.rawNumber)
                            .build()
                    )
                    continue
                }
                operations.add(
                    ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                        .withSelection("_id = ?", arrayOf(metadata.dataId.toString()))
                        .build()
                )
            }
            // placeholderList builds the "(?, ?, …)" group for the ids, so three pending ids give
            // one delete with three bound arguments. The list is cleared so a later save does not
            // delete them again.
            if (pendingDeleteIds.size > 0) {
                val ids = pendingDeleteIds.toTypedArray()
                operations.add(
                    ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                        .withSelection("_id IN " + ids.placeholderList, ids)
                        .build()
                )
                pendingDeleteIds.clear()
            }
            contentResolver.applyBatch(ContactsContract.AUTHORITY, operations)
        }
        realm.close()
    }

    /**
     * Covers the views hidden during the shared-element enter and the back fade; the background
     * view is left out because it carries the transition itself.
     */
    private fun setContentAlpha(alpha: Float) {
        findViewById<EditText>(R.id.nameEt).alpha = alpha
        findViewById<RecyclerView>(R.id.numbersRecycler).alpha = alpha
        findViewById<FloatingSideMenu>(R.id.sideMenu).alpha = alpha
        findViewById<AppCompatImageView>(R.id.headerIconView).alpha = alpha
        findViewById<QTextView>(R.id.labelTextView).alpha = alpha
        findViewById<AppCompatImageView>(R.id.footerIconView).alpha = alpha
    }

    /**
     * Refreshes the Realm first so a link to a user made elsewhere is seen. The button shows only
     * when the own profile is verified, invites are enabled, and the contact has no linked user
     * info or cannot be found. The end drawable is the WhatsApp icon only when ContactsSync finds
     * a WhatsApp number for the contact.
     */
    private fun updateInviteButton() {
        contactsRealm.refresh()
        val inviteButton = findViewById<AppCompatButton>(R.id.inviteButton)
        var showInvite = false
        if (profileRealm.getOrCreateUserProfile().isVerified && isInviteEnabled()) {
            val currentContact = contactsRealm.where(Contacts::class.java)
                .equalTo("contactId", intent.getLongExtra("contact_id", -1L))
                .findFirst()
            if (currentContact == null || !currentContact.hasLinkedUserInfo(contactsRealm)) {
                showInvite = true
            }
        }
        inviteButton.setViewVisibility(showInvite)
        inviteButton.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            if (ContactsSync.findWhatsAppNumber(contact) != null) {
                ContextCompat.getDrawable(this, R.drawable.ic_whatsapp_color)
            } else {
                null
            },
            null
        )
        inviteButton.setOnClickListener {
            InviteShare.shareInvite(
                this,
                contactsRealm,
                InviteShare.InviteSource.contactDetails,
                EventSource.CONTACT_DETAILS,
                contact
            )
        }
    }

    private fun setupSharedElementTransition() {
        // mutate() gives this window its own drawable state, so the tint and radius animations do
        // not change the shared resource.
        findViewById<View>(R.id.background).background =
            ContextCompat.getDrawable(this, R.drawable.bg_abstract_details_activity)?.mutate() as GradientDrawable
        // Content starts hidden and is faded in by backgroundAnimator only after the enter
        // transition ends.
        setContentAlpha(0f)
        findViewById<View>(R.id.background).transitionName =
            intent.getStringExtra("background_shared_element_transition_name")
        initialColor = intent.getIntExtra("contact_bg_color", -1)
        initialRadius = intent.getFloatExtra("background_radius_initial", -1f)
        val enterTransition = window.sharedElementEnterTransition
        // Each listener removes itself on end or cancel, so the background animation and menu
        // reveal run once per transition.
        enterTransition.addListener(object : Transition.TransitionListener {
            override fun onTransitionCancel(transition: Transition) {
                enterTransition.removeListener(this)
            }

            override fun onTransitionEnd(transition: Transition) {
                // Theme colour and side menu wait for the transition end so they do not appear
                // while the shared element is still moving; the menu stays hidden in edit mode.
                backgroundAnimator.start()
                applyThemeColor(getSafeBackgroundColor())
                if (!isEditMode()) {
                    findViewById<FloatingSideMenu>(R.id.sideMenu).showMenu()
                }
                enterTransition.removeListener(this)
            }

            override fun onTransitionStart(transition: Transition) {
                playBackgroundAnimation(false)
            }

            override fun onTransitionPause(transition: Transition) {}

            override fun onTransitionResume(transition: Transition) {}
        })
        val returnTransition = window.sharedElementReturnTransition
        returnTransition.addListener(object : Transition.TransitionListener {
            override fun onTransitionCancel(transition: Transition) {
                returnTransition.removeListener(this)
            }

            override fun onTransitionEnd(transition: Transition) {
                returnTransition.removeListener(this)
            }

            override fun onTransitionStart(transition: Transition) {
                playBackgroundAnimation(true)
            }

            override fun onTransitionPause(transition: Transition) {}

            override fun onTransitionResume(transition: Transition) {}
        })
        // Starts the enter transition only after both listeners are attached, so onTransitionStart
        // is not missed.
        startEnterTransition()
    }

    override fun onInviteRefresh() {
        updateInviteButton()
    }

    override fun showDeleteConfirmation() {
        super.showDeleteConfirmation()
        val yes = getString(R.string.label_yes)
        val no = getString(R.string.label_no)
        GenericBottomSheet(this)
            .setTitle(
                getString(R.string.title_delete_contact),
                R.color.grey900
            ).setSubtitle(
                getString(R.string.desc_delete_contact),
                R.color.grey900
            ).apply {
                findViewById<QTextView>(R.id.noButton)?.let { btn ->
                    btn.bindButton(
                        no,
                        R.color.background,
                        R.color.colorPrimary,
                        R.drawable.bg_color_background_curved,
                        R.drawable.ic_no
                    )
                    btn.setOnClickListener { dismiss() }
                }
                findViewById<QTextView>(R.id.yesButton)?.let { btn ->
                    btn.bindButton(
                        yes,
                        R.color.colorPrimary,
                        -1,
                        R.drawable.bg_stroke_6dp_curved_hollow,
                        R.drawable.ic_yes
                    )
                    // Change listeners are removed before the deletion so no callback runs for the
                    // contact being removed. The id comes from the launch intent, and the screen
                    // then closes with its exit transition.
                    btn.setOnClickListener {
                        contact.removeAllChangeListeners()
                        dismiss()
                        intent?.let { launchIntent ->
                            val contactId = launchIntent.getLongExtra("contact_id", -1L)
                            ContactsSync.deleteContact(contactId, this@ContactDetailsActivity)
                        }
                        finishAfterTransition()
                    }
                }
            }.show()
    }

    override fun getSideMenuIconColor(): Int {
        return ContextCompat.getColor(this, R.color.sideMenuIconColorDark)
    }

    override fun getCallScreenBackground(): Int {
        return ContextCompat.getColor(this, R.color.callScreenBackground)
    }

    /**
     * Uses the first number row of the contact and returns without showing anything when that row
     * has no formatted number.
     */
    protected open fun openContactNumber() {
        contactsRealm.queryNumberMetadata(contact.contactId)
            .findFirst()
            ?.let {
                val formattedNumber = it.number
                    ?.formattedNumber
                    ?: return
                CallLogUtils.showCallTypeChooser(
                    this,
                    FormattedNumberParameters(
                        formattedNumber,
                        it.number?.countryTag,
                        it.number?.countryCode,
                        it.rawNumber
                    ),
                    EventOrigin.CONTACT_DETAILS,
                    -1
                )
            }
    }

    override fun getWindowBackgroundColor(): Int {
        return ContextCompat.getColor(this, R.color.callScreenBackground)
    }

    override fun createEmptyMetadata(): NumberMetadata {
        return NumberMetadata()
    }

    override fun getAvatarAssets(): AvatarAssets? {
        return contact.contactAvatarAsset
    }

    override fun getSafeBackgroundColor(): Int {
        return ContextCompat.getColor(this, R.color.theme_safe_background)
    }

    /**
     * The provider write runs on an IO coroutine with its own Realm. It is skipped when the stored
     * starred value already matches, so repeated toggles to the same state cost nothing. Failures
     * are printed and the Realm is closed either way.
     */
    override fun onStarredChanged(starred: Int) {
        GlobalScope.launch(Dispatchers.IO) {
            val realm = ContactsRealm.realm
            val contact = realm.where(Contacts::class.java)
                .equalTo("contactId", intent.getLongExtra("contact_id", -1L))
                .findFirst()
            if (contact != null && contact.starred != starred) {
                val operations = ArrayList<ContentProviderOperation>()
                operations.add(
                    ContentProviderOperation.newUpdate(ContactsContract.Contacts.CONTENT_URI)
                        .withSelection("_id = ? ", arrayOf(contact.contactId.toString()))
                        .withValue("starred", starred)
                        .build()
                )
                try {
                    contentResolver.applyBatch(ContactsContract.AUTHORITY, operations)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            realm.close()
        }
    }

    /**
     * Returns the colour set from pickContactColor on the managed contact.
     */
    override fun getContactColors(): ContactColors? {
        return contact.pickContactColor()
    }

    override fun onContactEditTapped() {
        super.onContactEditTapped()
        ClevertapEventsManager.pushCustomEvent(
            this,
            "Contact Edit Tapped",
            mapOf("Type" to "Contact")
        )
    }

    /**
     * Returns the first group of the contact, or null when it belongs to none.
     */
    override fun getPrimaryGroup(): Groups? {
        return contact.groupList.takeIf { it.isNotEmpty() }?.first()
    }

    /**
     * Replaces every colour entry in one transaction with all ContactColors rows sharing the
     * chosen colorKey, sorted by themeMode ascending. A null key leaves the list empty.
     */
    override fun setContactColor(color: ContactColors) {
        contactsRealm.executeTransaction {
            contact.contactColorsList.clear()
            color.colorKey?.let { key ->
                contact.contactColorsList.addAll(
                    contactsRealm.where(ContactColors::class.java)
                        .equalTo("colorKey", key)
                        .sort("themeMode", Sort.ASCENDING)
                        .findAll()
                )
            }
        }
    }

    /**
     * The contact keeps exactly one group: the list is cleared before the new group is added, and
     * the label is refreshed from the stored list after the write.
     */
    override fun setGroup(group: Groups) {
        contactsRealm.executeTransaction {
            contact.groupList.clear()
            contact.groupList.add(group)
        }
        contact.groupList.firstOrNull()?.let {
            findViewById<QTextView>(R.id.groupTextView)?.text = getString(R.string.label_text, it.title)
        }
    }

    /**
     * Out-of-range positions are ignored, and a row without a formatted number opens nothing.
     */
    override fun onNumberClicked(position: Int) {
        if (position !in realmMetadata.indices) {
            return
        }

        realmMetadata[position]?.let {
            val formattedNumber = it.number?.formattedNumber
                ?: return
            CallLogUtils.showCallTypeChooser(
                this,
                FormattedNumberParameters(
                    formattedNumber,
                    it.number?.countryTag,
                    it.number?.countryCode,
                    it.rawNumber
                ),
                EventOrigin.CONTACT_NUMBER,
                -1
            )
        }
    }

    /**
     * Only positions 1 through lastIndex are accepted, so the first number is never marked; with
     * three numbers, positions 1 and 2 are recorded and 0 and 3 are ignored. Marking the same
     * position twice adds the id twice, which the IN delete tolerates.
     */
    override fun markNumberForDeletion(position: Int) {
        if (position in 1..realmMetadata.lastIndex) {
            val model = realmMetadata[position]
            pendingDeleteIds.add(model.dataId.toString())
        }
    }

    /**
     * Copies the raw number, not the formatted one, under the clip label "phone_number", and shows
     * the snackbar after the copy.
     */
    override fun copyNumberToClipboard(position: Int) {
        val model = realmMetadata[position]
        clipData = ClipData.newPlainText("phone_number", model?.rawNumber)
        clipboardManager?.setPrimaryClip(clipData ?: return)
        Snackbar.make(
            findViewById<CoordinatorLayout>(R.id.rootLayout),
            getString(R.string.label_copied_number),
            Snackbar.LENGTH_SHORT
        ).show()
    }

    /**
     * Edits are collected before the permission check so the same list can be saved from
     * onRequestPermissionsResult. Before Android M the permission is granted at install time, so
     * the save starts right away. Request code 9078 must match the one checked in
     * onRequestPermissionsResult.
     */
    override fun saveDetails() {
        pendingMetadata = collectEditedNumbers()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_CONTACTS), 9078)
        } else {
            GlobalScope.launch(Dispatchers.IO) {
                saveMetadataFor(pendingMetadata)
            }
        }
    }

    /**
     * Returns the live realmMetadata reference, so callers see the refill done in
     * onContactChanged.
     */
    override fun getCurrentMetadataList(): List<NumberMetadata> {
        return realmMetadata
    }

    /**
     * Builds a fresh unmanaged copy from a queryNumberMetadata call with false as its second
     * argument, separate from realmMetadata.
     */
    override fun loadMetadataList(): List<NumberMetadata> {
        return contactsRealm.copyFromRealm(
            contactsRealm.queryNumberMetadata(contact.contactId, false).findAll()
        ).toMutableList()
    }

    /**
     * Outside edit mode, with no chooser open, the content fades out over 250 ms, and
     * finishExitTransition runs when the fade ends. Otherwise back is handled only by the base
     * class.
     */
    override fun onBackPressed() {
        if (!isEditMode() && !findViewById<FloatingSideMenu>(R.id.sideMenu).isAnyChooserVisible) {
            val fadeOut = ValueAnimator.ofFloat(1f, 0f)
            fadeOut.duration = 250L
            fadeOut.addUpdateListener { setContentAlpha(it.animatedValue as Float) }
            fadeOut.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    setContentAlpha(0f)
                    finishExitTransition()
                    fadeOut.removeAllUpdateListeners()
                    fadeOut.removeAllListeners()
                }
            })
            fadeOut.start()
            super.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window transitions are prepared before the contact is read, and the transparent window
        // background lets the animated background view show through.
        prepareWindowTransitions()
        clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        if (intent != null && intent.extras != null && intent.hasExtra("contact_id")) {
            window.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.transparent)))
            // Counts raw contacts whose joined account/isPhoneType column is true; a contact with
            // none of them (count 0) opens with editing disabled.
            val phoneTypeCount = contact.rawContactList.where()
                ?.equalTo(joinColumns("account", "isPhoneType").toString(), true)
                ?.count()
                ?: 0L
            if (phoneTypeCount == 0L) {
                disableEditing()
            }
            findViewById<EditText>(R.id.nameEt).setText(contact.getContactDisplayName().toString())
            contact.groupList.firstOrNull()?.let {
                findViewById<QTextView>(R.id.groupTextView)?.text = getString(R.string.label_text, it.title)
            }
            updateContactColors()
            if (intent.getBooleanExtra("is_shared_element", false)) {
                // The shared-element setup runs only on a fresh start, so a recreated activity
                // does not replay the entry animation; without a shared element the theme colour
                // applies at once.
                if (savedInstanceState == null) {
                    setupSharedElementTransition()
                }
            } else {
                applyThemeColor(getSafeBackgroundColor())
                startEnterTransition()
            }
            // A Lottie URL takes priority over static assets, and a contact without assets gets
            // the default avatar drawable looked up by name.
            val assets = getAvatarAssets()
            if (assets != null) {
                if (assets.urlLottie != null) {
                    playLottieAvatar()
                } else {
                    setAvatarFromAssets(
                        contact.contactAvatarAsset,
                        findViewById<QAvatarView>(R.id.avatarView).roundedCornersView
                    )
                }
            } else {
                findViewById<QAvatarView>(R.id.avatarView).roundedCornersView
                    .setDrawableResourceFromStringName("ic_avatar_default")
            }
            // The avatar is visible only when the contact has linked user info. Tapping it opens
            // the avatar selector in chooserMode 2 for the same contact id.
            findViewById<QAvatarView>(R.id.avatarView).setAvatarVisible(contact.hasLinkedUserInfo(contactsRealm))
            findViewById<QAvatarView>(R.id.avatarView).setOnClickListener {
                val avatarIntent = Intent(this, AvatarSelectorActivity::class.java).apply {
                    putExtra("chooserMode", 2)
                    putExtra("contact_id", this@ContactDetailsActivity.intent.getLongExtra("contact_id", -1L))
                }
                startActivity(avatarIntent)
            }
        }
        updateInviteButton()
        // The listener forwards every change of the managed contact to onContactChanged until it
        // is removed in onDestroy or before deletion.
        contact.addChangeListener { changedContact: Contacts, changeSet: ObjectChangeSet? ->
            onContactChanged(changedContact, changeSet)
        }
        findViewById<CoordinatorLayout>(R.id.rootLayout).postDelayed(delayedRunnable, 500L)
        // Analytics fire only for a non-empty source extra. The QUser property is added only when
        // the own profile has verified numbers.
        val source = intent.getStringExtra("analytic_event_source")?.takeIf { it.isNotEmpty() }
        if (source != null) {
            val properties = mutableMapOf("Source" to source)
            if (profileRealm.getOrCreateUserProfile().getVerifiedProfileNumbers() != null) {
                properties["QUser"] = if (contact.hasLinkedUserInfo(contactsRealm)) "Yes" else "No"
            }
            ClevertapEventsManager.pushCustomEvent(this, "Contact Opened", properties)
            AppsFlyerAnalytics.pushCustomEvent(this, "Contact Opened", properties)
        }
        findViewById<AppCompatCheckBox>(R.id.checkboxStarContact).isChecked = contact.starred != 0
    }

    /**
     * Listeners and animator callbacks are removed before the Realms are closed and the animator
     * is cancelled, so no callback reaches a closed Realm or a destroyed view.
     */
    override fun onDestroy() {
        contact.removeAllChangeListeners()
        contactsRealm.removeAllChangeListeners()
        contactsRealm.close()
        profileRealm.close()
        defaultRealm.close()
        backgroundAnimator.removeAllUpdateListeners()
        backgroundAnimator.removeAllListeners()
        backgroundAnimator.cancel()
        findViewById<CoordinatorLayout>(R.id.rootLayout).clearAnimation()
        super.onDestroy()
    }

    /**
     * Cancels the pending auto-open of the first number when the screen is left within its 500 ms
     * delay.
     */
    override fun onPause() {
        findViewById<CoordinatorLayout>(R.id.rootLayout).removeCallbacks(delayedRunnable)
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A denied or empty result for this code drops the save and leaves pendingMetadata as it
        // was.
        if (requestCode == 9078) {
            // Writing contacts without the permission would throw, so only save once granted
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                GlobalScope.launch(Dispatchers.IO) {
                    saveMetadataFor(pendingMetadata)
                }
            }
        } else {
            // Results for every other request code go to the one-shot callback, which is cleared
            // so it cannot fire twice.
            permissionCallback?.let {
                it.onPermissionResult(requestCode)
                permissionCallback = null
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong("contact_id", contact.contactId)
        super.onSaveInstanceState(outState)
    }

    override fun setPermissionCallbackListener(permissionCallbackListener: PermissionResultCallback) {
        permissionCallback = permissionCallbackListener
    }

    /**
     * Needs a lookup key, without which nothing happens. The contact's vCard is read from the
     * provider, written over ShareContacts/<displayName>.vcf in the app's external files
     * directory, and offered to a chooser through the FileProvider authority. A null descriptor
     * shares nothing, a missing share target shows one toast, and any other failure is printed and
     * shows another.
     */
    override fun shareContact() {
        if (contact.lookupKey == null) {
            return
        }
        val fileName = "${contact.displayName}.vcf"
        val uri = Uri.withAppendedPath(
            ContactsContract.Contacts.CONTENT_VCARD_URI,
            Uri.encode(contact.lookupKey.toString())
        )
        val directory = File(getExternalFilesDir(null), "ShareContacts")
        if (!directory.exists()) {
            directory.mkdir()
        }
        val vcardFile = File(directory, fileName)
        try {
            val descriptor = contentResolver.openAssetFileDescriptor(uri, "r")
            if (descriptor != null) {
                val bytes = descriptor.use { d -> d.createInputStream().use { stream -> stream.readBytes() } }
                FileOutputStream(vcardFile, false).use { it.write(bytes) }
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/x-vcard"
                shareIntent.putExtra(
                    Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), vcardFile)
                )
                try {
                    startActivityForResult(
                        Intent.createChooser(shareIntent, resources.getString(R.string.title_share_via)),
                        14569
                    )
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(this, R.string.msg_error_contact_share, Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, R.string.msg_error_file_descriptor, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The hooks below fix this screen's behaviour: invites are enabled, the shared transition is
     * supported, and shouldShowInvite is false.
     */
    protected open fun isInviteEnabled(): Boolean {
        return true
    }

    override fun onEditModeChanged(isEdit: Boolean) {}

    override fun onPhoneTypeChanged(typeLabel: String?, position: Int) {
    }

    override fun supportsSharedTransition(): Boolean {
        return true
    }

    override fun shouldShowInvite(): Boolean {
        return false
    }
}
