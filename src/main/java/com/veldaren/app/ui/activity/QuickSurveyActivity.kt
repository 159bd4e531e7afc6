/*
 * Shows a pager of survey questions parsed from the remote config value "quick_survey". It keeps
 * only questions whose id is not already in setting 26 and whose minVoipCallsPerformed is below
 * the number of displayed call logs. Page scroll events set currentPosition and refresh the
 * counter and buttons. Submit, skip and cancel each push an analytics event for the current
 * question, add ids to setting 26, then move to the next page or finish. Both realms open lazily
 * and are closed in onDestroy.
 */
package com.veldaren.app.ui.activity

import app.ui.adapters.SurveyOptionsAdapter
import app.ui.adapters.SurveyQuestionsAdapter
import app.analytics.ClevertapEventsManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import androidx.viewpager2.widget.ViewPager2
import app.calllog.queryCallLogsForDisplay
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.veldaren.app.R
import com.veldaren.app.networking.SurveyQuestions
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.utils.animateAlpha
import com.veldaren.app.utils.setStatusBarColorWithMode
import com.veldaren.app.utils.setViewVisibility
import app.data.realm.AuxiliaryRealm
import app.data.realm.CallsRealm
import io.realm.Realm
import app.contacts2.getSetting
import app.contacts2.setStringSetting
class QuickSurveyActivity : AbstractQActivity(), SurveyOptionsAdapter.OnOptionIdSelectedListener {
    /**
     * Settings realm, read and written for setting 26.
     */
    private val realm: Realm by lazy { AuxiliaryRealm.realm }
    /**
     * Call log realm, used only to count displayed call logs while filtering questions.
     */
    private val secondaryRealm: Realm by lazy { CallsRealm.realm }
    /**
     * Zero-based index of the question on screen. It stays -1 until the pager reports its first
     * scroll, which is why onSubmitClick and skipQuestion range-check it.
     */
    private var currentPosition = -1
    /**
     * This same list instance is handed to SurveyQuestionsAdapter. The submit and skip paths read
     * selectedOptionIndex and otherOptionText from these objects.
     */
    private val surveyQuestions: MutableList<SurveyQuestions> by lazy { mutableListOf() }

    private val pageChangeListener by lazy {
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                Log.d(
                    TAG,
                    "onPageScrolled() called with: position = [$position], positionOffset = [$positionOffset], positionOffsetPixels = [$positionOffsetPixels]"
                )
                // The page is tracked from scroll callbacks, not onPageSelected. updateQuestion
                // runs only when the reported position differs and gets it one-based, so page
                // index 2 becomes question 3.
                if (currentPosition != position) {
                    updateQuestion(position + 1)
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                Log.d(TAG, "onPageSelected: $position")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quick_survey)
        loadSurveys()
        setStatusBarColorWithMode(this, R.color.theme_safe_background, false)
    }

    private fun loadSurveys() {
        val surveysJsonPayload =
            FirebaseRemoteConfig.getInstance().getString("quick_survey")
        if (surveysJsonPayload != null) {
            // setting 26 holds the comma separated ids of questions already answered or skipped
            val skippedQuestions =
                getSetting(
                    String::class.java, 26,
                    "", realm
                )?.split(",", ignoreCase = true)
            // A question survives only if its id is absent from the stored list and the call log
            // count is strictly greater than minVoipCallsPerformed. With 3 logs, a question
            // needing 3 is dropped and one needing 2 is kept. A null parse result becomes an empty
            // list, and the count query runs once per question.
            val questions = Gson().fromJson(
                surveysJsonPayload, Array<SurveyQuestions>::class.java
            )?.toList().orEmpty()
                .filter { q ->
                    skippedQuestions == null || !skippedQuestions.contains(
                        q.questionId.toString()
                    )
                }.filter {
                    secondaryRealm.queryCallLogsForDisplay().count() > it.minVoipCallsPerformed
                }
            surveyQuestions.addAll(questions)
            findViewById<ViewPager2>(R.id.surveyViewPager).apply {
                orientation = ViewPager2.ORIENTATION_HORIZONTAL
                adapter =
                    SurveyQuestionsAdapter(this@QuickSurveyActivity, surveyQuestions)
            }
            // The progress view is hidden and the survey group faded to full opacity over 200.
            findViewById<ProgressBar>(R.id.progressView).setViewVisibility(false)
            findViewById<Group>(R.id.surveyViewsGroup).animateAlpha(1.0f, 200)

            // Registered only after the adapter is set. onDestroy unregisters it.
            findViewById<ViewPager2>(R.id.surveyViewPager).registerOnPageChangeCallback(
                pageChangeListener
            )
        }

        // These listeners are attached even when no payload was read.
        findViewById<QTextView>(R.id.btnSubmit).setOnClickListener { onSubmitClick(it) }
        findViewById<QTextView>(R.id.skipButton).setOnClickListener { onSkipClick(it) }
        findViewById<AppCompatImageView>(R.id.cancelButton).setOnClickListener { onCancelClick(it) }
    }

    private fun onSubmitClick(view: View) {
        // Returns silently until a page has been reported, or when there are no questions.
        if (currentPosition !in surveyQuestions.indices) return
        Log.d(TAG, "submitting: ${surveyQuestions[currentPosition]}")
        // An answer needs either an option index other than -1 or a non-null other-option text.
        // Otherwise only a toast shows and the page stays put.
        if (surveyQuestions[currentPosition].selectedOptionIndex == -1 && surveyQuestions[currentPosition].otherOptionText == null) {
            Toast.makeText(
                this, "Select at least one option!", Toast.LENGTH_SHORT
            ).show()
        } else {
            submitQuestion()
        }
    }

    private fun onSkipClick(view: View) {
        skipQuestion(false)
    }

    private fun onCancelClick(view: View) {
        skipQuestion(true)
    }

    /**
     * Adds ids to the comma-separated list in setting 26: just the current question, or every
     * loaded question when toSkipAll is true. Duplicates are dropped, so stored "3,7" plus current
     * id 7 stays "3,7", and plus 9 gives "3,7,9". A null read writes nothing.
     */
    private fun saveSkippedQuestions(toSkipAll: Boolean) {
        val currentList = getSetting(
            String::class.java, 26,
            "", realm
        )?.split(",", ignoreCase = true) ?: return
        val newAddition = if (toSkipAll) {
            surveyQuestions.map { it.questionId.toString() }
        } else {
            listOf(surveyQuestions[currentPosition].questionId.toString())
        }
        val finalList = (currentList + newAddition).distinct().joinToString(",")
        setStringSetting(
            realm, 26, finalList
        )
    }

    private fun trackOptionChosen(questionId: Long, selectedOptionId: Long) {
        ClevertapEventsManager.pushCustomEvent(
            this, "Survey Option Chosen", hashMapOf(
                "Question Id" to questionId,
                "Answer Id" to selectedOptionId
            )
        )
    }

    /**
     * Cancel passes true, so every question loaded in this session is recorded, not just the
     * current one.
     */
    private fun skipQuestion(toSkipAll: Boolean) {
        if (currentPosition !in surveyQuestions.indices) return
        val currentSurveyQuestion = surveyQuestions[currentPosition]
        val params = mutableMapOf<String, Any>("Question Id" to currentSurveyQuestion.questionId)

        if (currentSurveyQuestion.selectedOptionIndex != -1) {
            params["Answer Id"] =
                currentSurveyQuestion.options[currentSurveyQuestion.selectedOptionIndex].optionId
        }

        // Non-empty free text overrides any chosen option: Answer Id becomes 0 and the text is
        // sent alongside.
        if (!currentSurveyQuestion.otherOptionText.isNullOrEmpty()) {
            params["Answer Id"] = 0L
            params["Other Option Text"] = currentSurveyQuestion.otherOptionText!!
        }
        // "Closed" on the last page, where updateQuestion shows only the cancel button. "Skipped"
        // everywhere else.
        params["Behaviour"] =
            if (currentPosition == surveyQuestions.size - 1) "Closed" else "Skipped"
        ClevertapEventsManager.pushCustomEvent(
            this, "Survey Question Skipped", params
        )
        saveSkippedQuestions(toSkipAll)
        goToNextOrFinish()
    }

    /**
     * Has no range check of its own and relies on onSubmitClick having checked it. It sends the
     * same answer fields as skipQuestion, minus Behaviour, and also records the current id in
     * setting 26.
     */
    private fun submitQuestion() {
        val currentSurveyQuestion = surveyQuestions[currentPosition]
        val params = mutableMapOf<String, Any>("Question Id" to currentSurveyQuestion.questionId)

        if (currentSurveyQuestion.selectedOptionIndex != -1) {
            params["Answer Id"] =
                currentSurveyQuestion.options[currentSurveyQuestion.selectedOptionIndex].optionId
        }

        if (!currentSurveyQuestion.otherOptionText.isNullOrEmpty()) {
            params["Answer Id"] = 0L
            params["Other Option Text"] = currentSurveyQuestion.otherOptionText!!
        }
        ClevertapEventsManager.pushCustomEvent(
            this, "Survey Question Submitted", params
        )
        saveSkippedQuestions(false)
        goToNextOrFinish()
    }

    /**
     * Moving the pager fires the scroll callback, which is what advances currentPosition.
     */
    private fun goToNextOrFinish() {
        if (currentPosition != surveyQuestions.size - 1) {
            findViewById<ViewPager2>(R.id.surveyViewPager).setCurrentItem(currentPosition + 1)
        } else {
            finish()
        }
    }

    /**
     * Takes a one-based position. With 4 questions and position 4, skip is hidden, cancel is
     * shown, the counter reads "4/4" and currentPosition becomes 3. Before the last page, cancel
     * uses View.INVISIBLE. Every call pushes a "Survey Question Seen" event.
     */
    private fun updateQuestion(position: Int) {
        findViewById<QTextView>(R.id.skipButton).setViewVisibility(
            position != surveyQuestions.size
        )
        findViewById<AppCompatImageView>(R.id.cancelButton).setViewVisibility(
            position == surveyQuestions.size, hiddenAttr = View.INVISIBLE
        )
        if (position != -1) {
            findViewById<QTextView>(R.id.tvQuestionCount).text =
                if (surveyQuestions.size == 1) "" else "$position/${surveyQuestions.size}"

            currentPosition = position - 1
            ClevertapEventsManager.pushCustomEvent(
                this, "Survey Question Seen", mapOf(
                    "Question Id" to surveyQuestions[currentPosition].questionId
                )
            )
        }
    }

    /**
     * Called through the options adapter listener. It expects a page to have been reported
     * already, since it indexes with currentPosition.
     */
    override fun onOptionIdSelected(optionId: Long) {
        Log.d(TAG, "onOptionSelected: ")
        trackOptionChosen(surveyQuestions[currentPosition].questionId, optionId)
    }

    /**
     * From any page but the first, moves back one page. On the first, finishAffinity closes this
     * activity and the ones below it in the task.
     */
    override fun onBackPressed() {
        if (currentPosition != 0) {
            findViewById<ViewPager2>(R.id.surveyViewPager).setCurrentItem(currentPosition - 1)
        } else {
            finishAffinity()
        }
    }

    /**
     * Unregisters the pager callback and closes both realms before the base teardown.
     */
    override fun onDestroy() {
        findViewById<ViewPager2>(R.id.surveyViewPager).unregisterOnPageChangeCallback(
            pageChangeListener
        )
        realm.close()
        secondaryRealm.close()
        super.onDestroy()
    }

    private companion object {
        private const val TAG = "QuickSurveyActivity"
    }
}
