/*
 * Shows and edits the signed-in user's own profile: the name, the phone numbers and the avatar,
 * read from the profile Realm through a lazily created UserProfile. The numbers list is a detached
 * copy that the base activity's adapter shows. Change listeners on the profile refill that copy in
 * place and reload the avatar whenever the stored profile changes. Numbers the user removes are
 * queued in formattedNumbersToDelete. onSaveDetails later drains that queue and writes the name
 * and numbers in one background Realm transaction. onDestroy detaches the listeners before closing
 * the Realm.
 */
package com.veldaren.app.ui.activity

import app.analytics.ClevertapEventsManager
import app.analytics.UserAttributeReporter
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.clevertap.android.sdk.CleverTapAPI
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.veldaren.app.R
import com.veldaren.app.data.db.AvatarAssets
import com.veldaren.app.data.db.ContactColors
import com.veldaren.app.data.db.Groups
import com.veldaren.app.data.db.ProfileNumbers
import com.veldaren.app.data.db.UserProfile
import com.veldaren.app.ui.views.FloatingSideMenu
import com.veldaren.app.ui.views.QAvatarView
import com.veldaren.app.utils.getDeviceCountryCode
import com.veldaren.app.utils.setAvatarFromAssets
import app.calllog.ContactsSync
import io.realm.ObjectChangeSet
import io.realm.Realm
import io.realm.kotlin.oneOf
import io.realm.kotlin.where
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.contacts2.getOrCreateUserProfile
import app.data.realm.ContactsRealm
import app.data.realm.ProfileRealm

class UserDetailsActivity : BaseContactDetailsActivity<ProfileNumbers>() {

    /**
     * Opened on first use; onDestroy removes this instance's listeners and closes it.
     */
    private val realm: Realm by lazy { ProfileRealm.realm }

    /**
     * Loaded from the Realm above, so the listeners added in onCreate fire when this profile's
     * stored record changes.
     */
    private val userProfile: UserProfile by lazy { realm.getOrCreateUserProfile() }
    /**
     * Formatted numbers waiting to be deleted on the next save; every read and write locks on this
     * list because onSaveDetails drains it on an IO thread.
     */
    private val formattedNumbersToDelete: ArrayList<String> = ArrayList()
    /**
     * Detached copy used as the adapter's list; it is refilled in place rather than replaced, so
     * the adapter keeps the same reference.
     */
    private val profileNumbers by lazy {
        realm.copyFromRealm(
            userProfile.profileNumbersList
        ).toMutableList()
    }

    override fun isEditable() = false
    override fun isSelectable() = false

    override fun bindProfileNumber(
        pN: ProfileNumbers,
        holder: AbstractDetailsActivity<ProfileNumbers>.NumbersAdapter.NumberViewHolder
    ) {
        super.bindProfileNumber(pN, holder)

        // Verified numbers are locked: the field is disabled and the action button hidden.
        if (pN.verified) {
            holder.numberField.isEnabled = false
            holder.actionButton.visibility = View.GONE
        }
    }

    override fun onContactEditTapped() {
        super.onContactEditTapped()
        ClevertapEventsManager.pushCustomEvent(
            this, "Contact Edit Tapped", mapOf(
                "Type" to "User Profile"
            )
        )
    }

    /**
     * The user's own profile has no contact color or group, so both are null.
     */
    override fun getContactColors(): ContactColors? = null

    override fun getGroups(): Groups? = null

    override fun createNewContact(): ProfileNumbers = ProfileNumbers()

    override fun getAdapterProfileNumbers(): MutableList<ProfileNumbers> = profileNumbers

    /**
     * Left empty, along with onIndexChanged and onFlagChanged; saving reads its numbers from
     * getProfileNumbersToSave.
     */
    override fun onNumberChanged(num: String, index: Int) {}

    override fun onIndexChanged(index: Int) {}

    override fun addFormattedNumber(index: Int) {
        // Only indices from 1 to size-1 are queued; index 0 and out-of-range values are ignored.
        if (!(index > 0 && index < profileNumbers.size)) {
            return
        }

        synchronized(formattedNumbersToDelete) {
            // The return leaves the whole method when the entry or its formattedNumber is null, so
            // nothing is queued.
            formattedNumbersToDelete.add(profileNumbers[index]?.formattedNumber ?: return)
        }
    }

    override fun onFlagChanged(flag: Boolean) {}

    override fun onSaveDetails() {
        // The numbers are collected on the calling thread before the coroutine starts.
        val profileNumbersToSave = getProfileNumbersToSave()
        val activity = this@UserDetailsActivity
        GlobalScope.launch(Dispatchers.IO) {
            val realm = ProfileRealm.realm
            val profile = realm.getOrCreateUserProfile()
            realm.executeTransaction { bgRealm ->
                profile.name = activity.findViewById<EditText>(R.id.nameEt).text.toString()
                val phoneUtil = PhoneNumberUtil.getInstance()
                val userCountry = getDeviceCountryCode(activity)
                // Copies and clears the queue under its lock, so a removal queued while the save
                // runs waits for the next save.
                val numbersToDelete = synchronized(activity.formattedNumbersToDelete) {
                    ArrayList(activity.formattedNumbersToDelete).also {
                        activity.formattedNumbersToDelete.clear()
                    }
                }
                // Removes every stored ProfileNumbers whose formattedNumber is in the drained
                // list.
                if (numbersToDelete.size > 0) {
                    bgRealm.where(ProfileNumbers::class.java)
                        .oneOf(
                            "formattedNumber", numbersToDelete.toTypedArray()
                        ).findAll().deleteAllFromRealm()
                }
                profileNumbersToSave.forEach { pN ->
                    val raw = pN?.rawNumber ?: return@forEach
                    val parsed = ContactsSync.parsePhoneNumber(
                        phoneUtil, raw, userCountry
                    )
                    val query = bgRealm.where(ProfileNumbers::class.java)
                    // A number whose parsed form is already stored is skipped, since
                    // formattedNumber is the primary key passed to createObject. Example: an entry
                    // stored as A whose raw number now parses to B. If B exists, the entry is
                    // skipped and A stays; if not, A is deleted and B is created.
                    when (query.equalTo("formattedNumber", parsed.formattedNumber).count() > 0) {
                        true -> return@forEach
                        false -> {
                            if (pN.formattedNumber != null) {
                                bgRealm.where(ProfileNumbers::class.java)
                                    .equalTo("formattedNumber", pN.formattedNumber)
                                    .findFirst()?.deleteFromRealm()
                            }
                            bgRealm.createObject(
                                ProfileNumbers::class.java, parsed.formattedNumber
                            ).apply {
                                // The new record keeps the raw number as typed and the country
                                // data from the parse, and is appended to the profile's list.
                                rawNumber = pN.rawNumber
                                countryCode = parsed.countryCode
                                countryTag = parsed.countryTag
                                profile.profileNumbersList.add(this)
                            }
                        }
                    }
                }
            }
            // Closes the Realm instance obtained at the start of this coroutine once the
            // transaction has finished.
            realm.close()
        }
    }

    override fun getSafeBackgroundColor(): Int {
        return ContextCompat.getColor(this, R.color.theme_safe_background)
    }

    override fun getSideMenuIconColor(): Int {
        return ContextCompat.getColor(
            this, R.color.sideMenuIconColorDark
        )
    }

    override fun onContactColorSelected(cC: ContactColors) {}

    override fun getCallScreenBackgroundColor(): Int {
        return ContextCompat.getColor(this, R.color.callScreenBackground)
    }

    /**
     * Returns the same color as getCallScreenBackgroundColor.
     */
    override fun getCallScreenBackgroundColorAlt(): Int {
        return ContextCompat.getColor(this, R.color.callScreenBackground)
    }

    /**
     * Builds a fresh detached copy each call, separate from the profileNumbers field.
     */
    override fun loadProfileNumbers(): MutableList<ProfileNumbers?> {
        return realm.copyFromRealm(userProfile.profileNumbersList).toMutableList()
    }

    override fun onGroupSelected(group: Groups) {}

    override fun onPositionChanged(position: Int) {}

    override fun getAvatarAssets(): AvatarAssets? = queryAvatarAssets()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<EditText>(R.id.nameEt).hint = getString(R.string.label_enter_name)
        findViewById<EditText>(R.id.nameEt).setText(userProfile.name ?: "")
        // The star checkbox is forced off for the user's own profile.
        findViewById<FloatingSideMenu>(R.id.sideMenu)
            .findViewById<AppCompatCheckBox>(R.id.checkboxStarContact).isChecked = false
        setupViews()
        setStatusBarColor(ContextCompat.getColor(this, R.color.theme_safe_background))
        val activity = this@UserDetailsActivity
        // Reloads the shown numbers and the CleverTap profile whenever the stored profile changes
        userProfile.addChangeListener { bgUserProfile: UserProfile ->
            val profileNumbers =
                realm.copyFromRealm(realm.getOrCreateUserProfile().profileNumbersList).toMutableList()
            // Replaces the contents of the adapter's list instead of the list itself.
            activity.profileNumbers.apply {
                clear()
                addAll(profileNumbers)
            }
            activity.refreshProfileNumbers(profileNumbers)
            // Pushes to CleverTap only when attributes are collected and a default instance
            // exists.
            UserAttributeReporter.collectUserProfile(activity, realm)?.let {
                CleverTapAPI.getDefaultInstance(this)?.pushProfile(it)
            }
        }
        // Posting defers the side-menu check until the container's queued work runs, so it is
        // shown only if not already visible.
        findViewById<ConstraintLayout>(R.id.constraintLayoutContainer).post {
            if (!activity.isSideMenuVisible()) {
                activity.findViewById<FloatingSideMenu>(R.id.sideMenu).showMenu()
            }
        }

        val avatarAssets = getAvatarAssets()
        // Null assets show the default drawable; assets with a Lottie URL play it; otherwise the
        // static asset image is set.
        if (avatarAssets == null) findViewById<QAvatarView>(R.id.avatarView).roundedCornersView.setDrawableResourceFromStringName(
            "ic_avatar_default"
        )
        else if (avatarAssets.urlLottie != null) playLottieAvatar()
        else setAvatarFromAssets(queryAvatarAssets(), findViewById<QAvatarView>(R.id.avatarView).roundedCornersView)

        findViewById<QAvatarView>(R.id.avatarView).setOnClickListener {
            startActivity(Intent(this, AvatarSelectorActivity::class.java).apply {
                // Opens the avatar selector with chooserMode 1; the listener below redraws the
                // avatar when the chosen id changes.
                putExtra("chooserMode", 1)
            })
        }

        // Redraws the avatar only when userAvatarAssetId changed and the profile is still valid.
        userProfile.addChangeListener { bgUserProfile: UserProfile, changeSet: ObjectChangeSet? ->
            if (userProfile.isValid) if (changeSet?.isFieldChanged("userAvatarAssetId") == true) {
                activity.resetAvatarView(true)
                setAvatarFromAssets(
                    activity.queryAvatarAssets(),
                    activity.findViewById<QAvatarView>(R.id.avatarView).roundedCornersView
                )
            }
        }
    }

    private fun queryAvatarAssets(): AvatarAssets? {
        // Looks the asset up in ContactsRealm, not the profile Realm; returns null when no asset
        // matches the stored id.
        return ContactsRealm.realm.where<AvatarAssets>()
            .equalTo("id", userProfile.userAvatarAssetId).findFirst()
    }

    override fun onDestroy() {
        // Both profile listeners are removed before close, so neither runs against this closed
        // instance.
        userProfile.removeAllChangeListeners()
        realm.removeAllChangeListeners()
        realm.close()
        super.onDestroy()
    }
}
