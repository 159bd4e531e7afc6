/*
 * Mutable record tying a competition, a reaction document and a user together, with optional
 * string extras.
 */
package com.veldaren.app.networking

data class CompetitionEntriesModel(
    var competitionId: String,
    var reactionDocId: String,
    var userId: String,
    var extra: Map<String, String>? = null
)
