/*
 * One survey question with its choices, plus fields the client fills in while answering;
 * selectedOptionIndex starts at -1.
 */
package com.veldaren.app.networking

data class SurveyQuestions(
    val questionId: Long = -1,
    val questionText: String? = null,
    var options: List<SurveyOptions> = listOf(),
    val showOtherOption: Boolean = false,
    val randomizeOptions: Boolean = false,
    //Local Survey Tracking
    var otherOptionText: String? = null,
    var selectedOptionIndex: Int = -1,
    val minVoipCallsPerformed: Int = -1,
)
