/*
 * Saves a collage's three customised URL fields to its stored record. The work runs on the IO
 * dispatcher inside one Realm transaction, and the instance is closed once the transaction
 * returns. If no ReactionCollages record has the given collageId, the transaction commits with
 * nothing changed.
 */
package app.ui.state

import app.data.realm.ReactionsRealm
import com.veldaren.app.data.db.ReactionCollages
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun syncChanges(
    collageId:String?,
    customisedModifiedUrl: String?,
    modifiedUrlAuthority: String?,
    modifiedUrlCustomisablePath: String?
) {
    withContext(Dispatchers.IO) {
        val realmInstance = ReactionsRealm.realm
        // executeTransaction commits when the block returns and cancels the changes if the block
        // throws.
        realmInstance.executeTransaction { transactionRealm: Realm ->
            transactionRealm.where(ReactionCollages::class.java)
                .equalTo("collageId", collageId).findFirst()?.apply{
                    this.customisedModifiedUrl=customisedModifiedUrl
                    this.modifiedUrlAuthority=modifiedUrlAuthority
                    this.modifiedUrlCustomisablePath=modifiedUrlCustomisablePath
                }
        }
        realmInstance.close()
    }
}
