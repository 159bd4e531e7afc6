package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldaren.app.R
import com.veldaren.app.networking.SurveyQuestions
import com.veldaren.app.ui.views.QTextView

/**
 * Shows one question per row, each with its own nested options list.
 */
class SurveyQuestionsAdapter(
	private val context: Context,
	private val questionsList: List<SurveyQuestions>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	private val shuffledPositions = HashSet<Int>()

	override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
		val view = LayoutInflater.from(context).inflate(R.layout.item_survey_questions_recyclerview, parent, false)
		return SurveyQuestionViewHolder(view)
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder,  i: Int, ) {
		val question = questionsList[i]

		holder.itemView.findViewById<QTextView>(R.id.questionTextView).text = question.questionText

		val optionsAdapter = holder.itemView.findViewById<RecyclerView>(R.id.optionsRecyclerView).adapter as SurveyOptionsAdapter?
		if (optionsAdapter != null) {
			// The shuffled order is written back into question.options. Each position is shuffled
			// only on its first bind, so the options keep their order when a row scrolls back into
			// view.
			question.options = if (question.randomizeOptions && shuffledPositions.add(i)) question.options.shuffled() else question.options
			optionsAdapter.options = question.options
			// setQuestions runs after the refresh, so the options are redrawn before the question
			// is handed over.
			optionsAdapter.notifyDataSetChanged()
			optionsAdapter.questions = question
		}
	}

	override fun getItemCount(): Int {
		return questionsList.size
	}

	inner class SurveyQuestionViewHolder(itemView: View) :
		RecyclerView.ViewHolder(itemView) {

		init {
			itemView.findViewById<RecyclerView>(R.id.optionsRecyclerView).layoutManager =
				LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
			// Starts with no options. Each bind supplies them through setOptions.
			val optionsAdapter = SurveyOptionsAdapter(itemView.context, null)

			itemView.findViewById<RecyclerView>(R.id.optionsRecyclerView).adapter = optionsAdapter
			itemView.findViewById<RecyclerView>(R.id.optionsRecyclerView).itemAnimator = null
			// The hosting context must implement OnOptionIdSelectedListener. Otherwise the cast
			// throws when the view holder is created.
			optionsAdapter.setListener(itemView.context as SurveyOptionsAdapter.OnOptionIdSelectedListener)
		}
	}
}
