package app.data.realm

import java.io.File

/**
 * Starts every database empty: the holders keep their configuration for the whole run, so their
 * files are removed and the next open creates them anew. Returns the directory the holders use.
 */
fun wipeRealms(): File {
    var directory: File? = null
    listOf(AuxiliaryRealm, CallsRealm, ContactsRealm, MessagesRealm, ProfileRealm, ReactionsRealm, SmsRealm).forEach {
        val realm = it.realm
        directory = realm.configuration.realmDirectory
        realm.close()
        File(realm.path).delete()
    }
    return directory!!
}
