/*
 * Call-log context where only source is required; the private saved-contact flag still counts in
 * equality.
 */
package calls

import app.analytics.EventOrigin
import com.veldaren.app.networking.HandshakeIntent

data class CustomCallLogInfo (
        val source: EventOrigin,
        private val isSavedCotact: Boolean = false,
        val position: Int = -1,
        val handshakeIntent: HandshakeIntent? = null,
        val callerMongoId: String? = null
)
