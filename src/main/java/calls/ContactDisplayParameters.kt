package calls

import com.veldaren.app.data.db.NumberMetadata
import io.realm.k0_2
import pairs.KeyPairHolder

/**
 * mostRelevantInfo is private, yet it still counts in equals, hashCode and toString.
 */
data class ContactDisplayParameters(
        val displayName: CharSequence,
        val numbersMetadata: k0_2<NumberMetadata>,
        private val mostRelevantInfo: KeyPairHolder<String, Int>?
)
