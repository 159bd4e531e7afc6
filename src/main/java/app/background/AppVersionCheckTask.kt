/*
 * Checks, off the main thread and within one Realm transaction, the version code stored in the
 * first AppMetaDataTable row against this build's normalized code. A missing row is created and
 * reported through onUpgradeStart. A differing code goes to shouldMigrate and then
 * onCheckComplete, and onPostExecute passes its normalized form to onVersionCodeResolved. A
 * matching code clears isFirstUse.
 */
package app.background

import android.os.AsyncTask
import app.contacts.VersionFormatter
import app.data.realm.AuxiliaryRealm
import app.tasks.TaskParam
import com.veldaren.app.data.db.AppMetaDataTable
import io.realm.Realm
import kotlin.jvm.internal.Ref

class AppVersionCheckTask(listener: Listener?) :
        AsyncTask<TaskParam, TaskParam, Boolean>() {
    private var listener: Listener? = listener

    // Starts as this build's version code; holds the stored code once an update is detected.
    private var _appVersionCode: Int = 400202064

    /**
     * Clears the listener before cancelling, so any later callback finds null and does nothing.
     */
    fun detach() {
        listener = null
        cancel(true)
    }

    override fun doInBackground(vararg params: TaskParam): Boolean {
        val realm = AuxiliaryRealm.realm
        val wasAppUpdated = Ref.BooleanRef()

        val info = realm
            .where(AppMetaDataTable::class.java)
            .findFirst()

        // Every listener call below runs inside this transaction, so listeners receive the realm
        // in the middle of a write.
        realm.executeTransaction { transactionRealm ->
            if (info == null) {
                transactionRealm
                    .copyToRealmOrUpdate(
                        AppMetaDataTable().apply {
                            previousAppVersionCode = 0
                        }
                    )
                listener?.onUpgradeStart(realm)
                return@executeTransaction
            }

            if (info.appVersionCode != VersionFormatter.normalizeVersionCode(400202064)) {
                _appVersionCode = info.appVersionCode

                // The stored code is overwritten only when a listener exists and returns false. A
                // null listener yields null rather than false, so the row stays unchanged.
                if (listener?.shouldMigrate(realm, _appVersionCode) == false && !isCancelled) {
                    setVersionCode(realm, VersionFormatter.normalizeVersionCode(400202064))
                }
                wasAppUpdated.element = true
                listener?.onCheckComplete(realm)
                return@executeTransaction
            }

            listener?.onCheckComplete(realm)

            info.apply {
                isFirstUse = false
            }
        }

        realm.close()

        return wasAppUpdated.element
    }

    override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)
        if (result == true && _appVersionCode != 400202064) {
            listener?.onVersionCodeResolved(VersionFormatter.normalizeVersionCode(_appVersionCode))
        }
    }

    interface Listener {
        fun onCheckComplete(realm: Realm)
        fun onUpgradeStart(realm: Realm)
        fun onVersionCodeResolved(version: Int)
        fun shouldMigrate(realm: Realm, version: Int) : Boolean
    }

    companion object {
        /**
         * Moves the current code into previousAppVersionCode before storing the new one. If there
         * is no row, nothing is written.
         */
        fun setVersionCode(realm: Realm, version: Int) {
            val info = realm
                .where(AppMetaDataTable::class.java)
                .findFirst()

            info?.apply {
                previousAppVersionCode = appVersionCode
                appVersionCode = version
            }
        }
    }

}
