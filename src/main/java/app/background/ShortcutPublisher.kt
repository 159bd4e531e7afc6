package app.background

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.os.Handler
import android.os.Looper
import app.contacts2.queryNumberMetadata
import com.veldaren.app.ui.activity.TransparentActivity
import com.veldaren.app.utils.createInitialsDrawable
import com.veldaren.app.utils.toBitmap
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import io.realm.Realm
import app.contacts2.queryContactsForDisplay

/**
 * Publishes dynamic app launcher shortcuts for up to three contacts.
 *
 * Each shortcut opens [TransparentActivity] with the "callContact" task and
 * the contact's number. The shortcut icon is an initials drawable, replaced
 * with the real contact photo once Picasso loads it.
 */
object ShortcutPublisher {

    /** The three shortcut IDs, created on first access. */
    private val shortCutIds by lazy {
        // Slot indexes 0 to 2 map onto these IDs, so at most three contacts can be published.
        arrayOf("frequentContacts1", "frequentContacts2", "frequentContacts3")
    }

    /** Photo targets kept reachable until loaded, since Picasso holds targets only weakly. */
    private val pendingTargets = mutableSetOf<Target>()

    /**
     * Creates an [Intent] for a shortcut that navigates to [TransparentActivity]
     * with a named task.
     *
     * @param context The context used to create the intent.
     * @param name The task identifier string that will be checked by the activity.
     * @return An [Intent] configured as a shortcut trigger.
     */
    private fun createShortCutIntent(context: Context, name: String): Intent {
        return Intent(context, TransparentActivity::class.java)
            .setAction(Intent.ACTION_VIEW)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .putExtra("task", name)
    }

    /**
     * Creates an [Icon] for a shortcut: initially an initials drawable, then
     * asynchronously replaced with the contact's profile photo once loaded
     * by Picasso (via [loadShortcutIcon]).
     *
     * @param context The context.
     * @param id The shortcut ID to update when the photo loads.
     * @param displayName The display name used to derive the initials.
     * @param profileUriString Optional profile photo URI to load.
     * @return An [Icon] created from the initials bitmap (real photo loaded later).
     */
    private fun createShortcutIcon(context: Context, id: String, displayName: String?, profileUriString: String?): Icon {
        // The photo load is posted to the main looper instead of run inline. updateShortcuts only
        // changes shortcuts that are already published when the bitmap arrives.
        Handler(Looper.getMainLooper()).post {
            loadShortcutIcon(profileUriString, context, id)
        }
        // The initials icon stays when there is no photo URI or when the load fails.
        return Icon.createWithBitmap(toBitmap(createInitialsDrawable(displayName, true, context)))
    }

    /**
     * Loads the contact's profile photo with circle-crop transformation and
     * updates the shortcut icon via [ShortcutManager]. No-op if [photo] is
     * null or empty.
     *
     * @param photo Optional photo URI string.
     * @param context The context.
     * @param id The shortcut ID to update.
     */
    private fun loadShortcutIcon(photo: String?, context: Context, id: String) {
        if (photo.isNullOrEmpty()) return
        Picasso.get()
            .load(photo)
            .transform(CircleCropTransform())
            .into(object : Target {
                init {
                    pendingTargets.add(this)
                }

                // Only the icon is set, and updateShortcuts changes just the fields that are set,
                // so labels and intent are kept.
                override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                    pendingTargets.remove(this)
                    getShortcutManager(context).updateShortcuts(
                        arrayListOf(
                            ShortcutInfo.Builder(context, id)
                                .setIcon(Icon.createWithBitmap(bitmap))
                                .build()
                        )
                    )
                }

                // On failure the initials icon is left in place.
                override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
                    pendingTargets.remove(this)
                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                }
            })
    }

    /** Returns the system [ShortcutManager] from the given [context]. */
    private fun getShortcutManager(context: Context) = context.getSystemService(ShortcutManager::class.java)

    /**
     * Informs the launcher that a shortcut was used, enabling dynamic ranking
     * of shortcuts on the launcher surface.
     */
    fun reportShortCutUsed(context: Context, shortCutId: String) {
        getShortcutManager(context).reportShortcutUsed(shortCutId)
    }

    /**
     * Publishes a shortcut for each of the first three contacts of the
     * display query. The shortcut list is submitted once after all contacts
     * are built unless rate limiting is active.
     *
     * @param context     Context.
     * @param realm       Realm instance.
     */
    fun publishContactShortcuts(context: Context, realm: Realm) {
        val shortcutList = arrayListOf<ShortcutInfo>()
        val allContacts = realm.queryContactsForDisplay(true).findAll()
        // Capped at three to match shortCutIds.
        val slots = allContacts.takeFirstItems(3)
        // iterIdx picks the same ID for the shortcut, its icon update and the "shortcutId" extra.
        for ((iterIdx, contact) in slots.withIndex()) {
            val defaultNumber = realm.queryNumberMetadata(
                contactId = contact.contactId
            ).findFirst()
            shortcutList.add(
                ShortcutInfo.Builder(context, shortCutIds[iterIdx])
                    .setShortLabel(contact.displayName!!)
                    .setLongLabel(contact.displayName!!)
                    .setIcon(createShortcutIcon(context, shortCutIds[iterIdx], contact.displayName, contact.profilePictureUri))
                    .setIntent(
                        createShortCutIntent(context, "callContact")
                            .putExtra("shortcutId", shortCutIds[iterIdx])
                            .putExtra("number", defaultNumber?.number?.formattedNumber)
                            .putExtra("countryCode", defaultNumber?.number?.countryCode)
                            .putExtra("rawNumber", defaultNumber?.rawNumber)
                    )
                    .build()
            )
        }
        val shortcutManager = getShortcutManager(context)
        // The whole list is submitted in one call, and existing IDs are updated.
        if (!shortcutManager.isRateLimitingActive) {
            shortcutManager.addDynamicShortcuts(shortcutList)
        }
    }
}
