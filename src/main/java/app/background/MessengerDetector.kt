package app.background

import android.content.Context
import app.calllog.joinColumns
import com.veldaren.app.data.db.Contacts
import io.realm.Realm

/**
 * Checks whether common messaging apps are installed on the device and
 * whether contacts hold accounts of those apps.
 */
object MessengerDetector {

    val falseStatus: SmartContactStatus = SmartContactStatus(0)
    val trueStatus: SmartContactStatus = SmartContactStatus(1)
    /**
     * -1 also serves as the count returned by countContacts when no messenger is installed.
     */
    val unknownStatus: SmartContactStatus = SmartContactStatus(-1)

    /** Package names that we treat as "messengers" for the purposes of this app. */
    private val MESSAGING_APPS: ArrayList<String> = arrayListOf(
        "com.whatsapp",
        "net.one97.paytm",
        "org.telegram.messenger",
        "com.google.android.apps.tachyon",
        "com.bsb.hike",
        "com.sgiggle.production.account",
    )

    /**
     * Once set, this is only ever true or false, so an app installed later goes unseen until the
     * process restarts.
     */
    private var cachedStatus: SmartContactStatus = unknownStatus

    /** Cached lookup of installed packages. */
    private fun hasMessengerInstalled(context: Context): Boolean =
        if (cachedStatus != unknownStatus)
            cachedStatus == trueStatus
        else
            context.packageManager.getInstalledPackages(0)
                .any { pkg -> MESSAGING_APPS.contains(pkg.packageName) }
                .also { present ->
                    cachedStatus = statusOf(present)
                }

    private fun statusOf(present: Boolean): SmartContactStatus = if (present) trueStatus else falseStatus

    /**
     * Count contacts that hold an account of one of the messaging apps; the
     * unknown status value when none of the apps is installed.
     */
    fun countContacts(context: Context, contactRealm: Realm): Long {
        // Returns -1, distinct from a real count of 0, when no listed app is installed.
        if (!hasMessengerInstalled(context)) return unknownStatus.status.toLong()

        // Matches a raw contact's account type against the package names in MESSAGING_APPS.
        return contactRealm.where(Contacts::class.java)
            .`in`(
                joinColumns("rawContactList", "account", "accountType"),
                MESSAGING_APPS.toTypedArray(),
            )
            .count()
    }

    /** Walk the linked raw contacts and report whether any matches a messaging app. */
    fun checkContactsStatus(context: Context, contacts: Contacts): SmartContactStatus {
        if (!hasMessengerInstalled(context)) return unknownStatus
        return contacts.rawContactList.any { raw ->
            val account = raw.account
            // Raw contacts without an account never count as a match.
            account != null && MESSAGING_APPS.contains(account.accountType)
        }.let { present -> statusOf(present) }
    }
}
