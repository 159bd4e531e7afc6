/*
 * One survey answer choice; -1 and null mark unset values.
 */
package com.veldaren.app.networking

data class SurveyOptions(
    val optionId: Long = -1,
    val optionText: String? = null
)
