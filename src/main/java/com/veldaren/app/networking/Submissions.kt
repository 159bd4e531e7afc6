/*
 * Holds one submission record, with -1 for unset ids and times and null for unset text.
 */
package com.veldaren.app.networking

data class Submissions(
    val submissionId: Long = -1,
    val submissionTitle: String? = null,
    val submissionSubtitle: String? = null,
    val submissionResourceUrl: String? = null,
    val submissionResourceType: String? = null,
    val submittedAt: Long = -1,
)
