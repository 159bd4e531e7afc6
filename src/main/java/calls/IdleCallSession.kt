package calls

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Adds no fields of its own. All state comes from the CallSession defaults.
 */
class IdleCallSession: CallSession()
{
    init {
        // Values are evaluated but not kept
        HangupCause.NONE.code
        HangupCause.NONE.code
        AtomicBoolean(false)
    }

}
