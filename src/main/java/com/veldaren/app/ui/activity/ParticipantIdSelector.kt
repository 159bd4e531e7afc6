package com.veldaren.app.ui.activity

import com.veldaren.app.networking.SessionParticipant

/** Projects a participant to its id. */
internal object ParticipantIdSelector : (SessionParticipant) -> CharSequence {
    /**
     * Returns the id unchanged, with no trimming or checks.
     */
    override fun invoke(participant: SessionParticipant): CharSequence = participant.id
}
