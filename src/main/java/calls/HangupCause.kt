/*
 * Maps integer hangup codes to named causes. Codes from 0 to 9100 form one numbered family and
 * codes from 10000 up a second family. fromCode scans the constants in declaration order and falls
 * back to NONE when nothing matches.
 */
package calls

import java.util.NoSuchElementException

/**
 * Each code must stay unique, since fromCode returns the first match and a later duplicate could
 * never be found.
 */
enum class HangupCause(val code: Int, discoveryId: String? = null) {
    /**
     * NONE is also the fallback, so fromCode(-1) and fromCode(42) both give NONE.
     */
    NONE(-1),

            PLIVO_UNKNOWN(0),
            PLIVO_CANCELLED(1000),
            PLIVO_CANCELLED_OUT_OF_CREDITS(1010),
            PLIVO_INVALID_DESTINATION_ADDRESS(2000),
            PLIVO_DESTINATION_OUT_OF_SERVICE(2010),
            PLIVO_ENDPOINT_NOT_REGISTERED(2020),
            PLIVO_DESTINATION_COUNTRY_BARRED(2030),
            PLIVO_DESTINATION_NUMBER_BARRED(2040),
            PLIVO_NO_ANSWER(3000),
            PLIVO_BUSY_LINE(3010),
            PLIVO_REJECTED(3020),
            PLIVO_NORMAL_HANGUP(4000),
            PLIVO_END_OF_XML_INSTRUCTIONS(4010),
            PLIVO_NETWORK_ERROR(5000),
            PLIVO_INTERNAL_ERROR(5010),
            PLIVO_ROUTING_ERROR(5020),
            PLIVO_SCHEDULED_HANGUP(6000),
            PLIVO_RING_TIMEOUT_REACHED(6010),
            PLIVO_ERROR_REACHING_ANSWER_URL(7011),
            PLIVO_ERROR_REACHING_ACTION_URL(7012),
            PLIVO_ERROR_REACHING_TRANSFER_URL(7013),
            PLIVO_ERROR_REACHING_REDIRECT_URL(7014),
            PLIVO_INVALID_ACTION_URL(7022),
            PLIVO_INVALID_TRANSFER_URL(7023),
            PLIVO_INVALID_REDIRECT_URL(7024),
            PLIVO_INVALID_METHOD_FOR_ACTION_URL(7032),
            PLIVO_INVALID_METHOD_FOR_TRANSFER_URL(7033),
            PLIVO_INVALID_METHOD_FOR_REDIRECT_URL(7034),
            PLIVO_INVALID_ANSWER_XML(8011),
            PLIVO_INVALID_ACTION_XML(8012),
            PLIVO_INVALID_TRANSFER_XML(8013),
            PLIVO_INVALID_REDIRECT_XML(8014),
            PLIVO_LOST_RACE(9000),
            PLIVO_MACHINE_DETECTED(9100),

            CALL_MANUAL_HANGUP(10000,"Manual Hangup."),
            OUTGOING_CALL_SERVER_INITIALIZATION_FAILED(10100, "Outgoing call was triggered from the client but failed to initialize on the server."),
            OUTGOING_CALL_CLIENT_INITIALIZATION_FAILED(10200, "Outgoing call was not initialized by the client."),
            UNABLE_TO_RETRIEVE_CAUSE(10300, "Unable to retrieve hangup cause because of socket failure in RTC");

    companion object {
        /**
         * first throws NoSuchElementException when nothing matches, caught here: fromCode(3010)
         * returns PLIVO_BUSY_LINE, fromCode(3011) returns NONE. values() copies the array each
         * call, so every lookup is a linear scan.
         */
        internal fun fromCode(code: Int) = try {
            values().first { it.code == code }
        } catch (e: NoSuchElementException) {
            NONE
        }
    }
}
