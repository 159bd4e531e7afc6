/*
 * Data class whose generated equals, hashCode and copy also cover the private mostRelevantInfo
 * pair.
 */
package calls

import com.veldaren.app.data.db.NumberMetadata
import io.realm.RealmList

data class ContactDisplayParameters(
        val displayName: CharSequence,
        val numbersMetadata: RealmList<NumberMetadata>,
        private val mostRelevantInfo: Pair<String, Int>?
)
