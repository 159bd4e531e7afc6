/*
 * Immutable value type holding one live event's identifiers, timestamps, display text, URLs and a
 * list of Submissions, with structural equals and copy from being a data class.
 */
package com.veldaren.app.networking

/**
 * Every property has a default, so an instance can be built from any subset of fields; unset
 * timestamps read as -1L and every other unset field reads as null.
 */
data class LiveEvents(
    val eventId: String? = null,
    val startUnixTimeStamp: Long = -1L,
    val endUnixTimeStamp: Long = -1L,
    val hideUnixTimeStamp: Long = -1L,
    val eventIconUrl: String? = null,
    val eventPrimaryColor: String? = null,
    val eventName: String? = null,
    val eventDescription: String? = null,
    val evenRewardTitle: String? = null,
    val eventRewardDescription: String? = null,
    val eventType: String? = null,
    val submissionSamples: List<Submissions>? = null,
    val eventShareCopy: String? = null,
    val eventWebSiteUrl: String? = null,
    val eventBannerDescription: String? = null,
    val eventBannerLogoUrl: String? = null,
    val eventTermsUrl: String? = null,
    val webShareText: String? = null,
    val webInteractionIconUrl: String? = null,
    val webInteractionDesc: String? = null
)
