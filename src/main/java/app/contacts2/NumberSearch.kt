package app.contacts2

import com.veldaren.app.data.db.Numbers
import io.realm.Case
import io.realm.Realm

/**
 * Returns the formatted numbers of all numbers whose contact display name, formatted number
 * or contact data matches [searchString].
 */
fun searchFormattedNumbers(searchString: String, realm: Realm): Array<String> =
        realm.where(Numbers::class.java)
                .like("numberMetadata.rawContacts.contactMetaData.name.displayName", searchString, Case.INSENSITIVE)
                .or().like("formattedNumber", searchString)
                .or().like("numberMetadata.rawContacts.contactMetaData.dataList.data", searchString, Case.INSENSITIVE)
                .findAll()
                .map { it?.formattedNumber.toString() }
                .toTypedArray()
