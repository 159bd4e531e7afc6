package app.background

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.data.db.DynamicBanners
import com.veldaren.app.networking.DynamicBannerChanged
import io.realm.Realm
import io.realm.Sort
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

/**
 * Repository for managing dynamic banners in Realm.
 *
 * Each banner has a title, description, expiry time, priority,
 * optional click URI, and optional color.
 *
 * On mutation (add/delete), a [DynamicBannerChanged] event is posted on the
 * EventBus so that UI components can refresh their banner displays.
 */
object DynamicBannerRepository {

    /**
     * Creates a dynamic banner in Realm. Uses the highest existing id plus one
     * as the primary key (0 when there is none). Default expiry is 1 day if
     * not specified.
     *
     * @param title Banner title text.
     * @param desc Banner body text.
     * @param priority Display priority (higher = shown first); null defaults to -1.
     * @param expiration Expiry duration in milliseconds; null defaults to 1 day.
     * @param uri Optional click-through URI.
     * @param bannerId Banner ID used for deletion; null defaults to -1.
     * @param color Optional color string; ignored when empty.
     */
    private fun addBanner(
        auxRealm: Realm,
        title: String,
        desc: String,
        priority: String?,
        expiration: String?,
        uri: String?,
        bannerId: String?,
        color: String?,
        x: Realm
    ) {
        // A null maxId becomes -1, so the first banner gets id 0; a value of 7 gives id 8.
        val maxId = auxRealm.where(DynamicBanners::class.java).max("id")
        val currentIdNum = (maxId?.toLong() ?: -1)
        val banner = auxRealm.createObject(DynamicBanners::class.java, currentIdNum + 1)

        banner.title = title
        banner.description = desc
        // A non-numeric priority, expiration or bannerId throws NumberFormatException, which
        // saveBanner catches.
        banner.priority = priority?.toInt() ?: -1
        // Expiration is a duration added to now, not an absolute time. "3600000" means one hour
        // from now; null adds 86,400,000.
        banner.expirationTimestamp = System.currentTimeMillis() + (expiration?.toLong() ?: TimeUnit.DAYS.toMillis(1))
        banner.uri = uri
        banner.bannerId = bannerId?.toInt() ?: -1
        // Null or empty leaves color at its field default.
        if (!color.isNullOrEmpty()) {
            banner.color = color
        }
    }

    /**
     * Deletes banners from Realm that match the given banner IDs.
     * Uses a bulk `in` query to delete all matching banners in one
     * operation.
     *
     * @param bannerIdArray Array of banner IDs to delete.
     */
    private fun deleteBannersByIds(auxRealm: Realm, bannerIdArray: Array<Int>, x: Realm) {
        // IDs with no matching banner are simply skipped.
        auxRealm.where(DynamicBanners::class.java)
            .`in`("bannerId", bannerIdArray)
            .findAll()
            .deleteAllFromRealm()
    }

    /**
     * Saves a new dynamic banner to the database, then posts a change event.
     * Unparsable numbers are reported to Crashlytics and nothing is saved.
     *
     * @param title Banner title.
     * @param desc Banner description/body text.
     * @param expiration Expiry duration in millis; null for 1-day default.
     * @param priority Display priority (higher = more prominent).
     * @param uri Optional click action URI.
     * @param bannerId Banner ID used for deletion.
     * @param color Optional color.
     */
    fun saveBanner(
        auxRealm: Realm,
        title: String,
        desc: String,
        expiration: String?,
        priority: String?,
        uri: String?,
        bannerId: String?,
        color: String?
    ) {
        try {
            auxRealm.executeTransaction { x -> addBanner(auxRealm, title, desc, priority, expiration, uri, bannerId, color, x) }
            // Reached only if the write call returns without throwing; a NumberFormatException
            // skips the event.
            EventBus.getDefault().post(DynamicBannerChanged())
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Removes banners by their IDs. Parses the string IDs to
     * integers, builds an array for bulk deletion, then notifies the UI.
     *
     * @param bannerIdList List of banner IDs to remove.
     */
    fun removeBannersByIdList(auxRealm: Realm, bannerIdList: List<String>) {
        try {
            // One unparsable id aborts the whole removal: nothing is deleted and no event is
            // posted.
            val bannerIdArray = bannerIdList.map {
                it.toInt()
            }.toTypedArray()
            auxRealm.executeTransaction { x -> deleteBannersByIds(auxRealm, bannerIdArray, x) }
            EventBus.getDefault().post(DynamicBannerChanged())
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Retrieves the highest-priority banner whose expiration timestamp is
     * checked against the current time, sorted by priority in descending
     * order.
     *
     * @return The active banner, or null if none are active.
     */
    fun getActiveBanner(auxRealm: Realm): DynamicBanners? {
        return auxRealm.where(DynamicBanners::class.java)
            .greaterThan("expirationTimestamp", System.currentTimeMillis())
            .sort("priority", Sort.DESCENDING)
            .findFirst()
    }
}
