/*
 * Renders a contest submission screen as a list of sections, drawing each one as either an image
 * or a form. getItemViewType returns 0 for image sections and 1 for every other type, and both
 * onCreateViewHolder and onBindViewHolder branch on that value. Tapping an image passes its
 * section's action and link to the SubmissionListener. A form section hosts a nested
 * CompetitionFormAdapter. Pressing submit reads the text in each attached row, dims the button,
 * shows progress and hands the values and the holder to onSubmit. The holder's resetState and
 * showRetry undo that busy state.
 */
package app.ui.adapters

import com.veldaren.app.utils.setViewVisibility
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.veldaren.app.R
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.utils.CompetitionManager

/**
 * Sections are read by position through elementAt on a Set, so row order is the set's iteration
 * order.
 */
class ContestSubmissionAdapter(
    private val data: Set<CompetitionManager.GeneralScreenDetails>,
    private val actionListener: SubmissionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Keeps only fields whose type equals EMAIL, ignoring case, so a section with an email field
     * and a phone field yields a list holding just the email field. Returns null when the section
     * has no fields at all.
     */
    private fun getFormFields(position: Int): List<CompetitionManager.CompetitionFormDetails>? {
        return data.elementAt(position).fields?.let { set ->
            val list = arrayListOf<CompetitionManager.CompetitionFormDetails>()
            set.forEach {
                if(it.type.equals(CompetitionManager.FormFieldType.EMAIL.name,true)){
                    list.add(it)
                }
            }
            return@let list
        }
    }

    /**
     * Glide ties the request to the target view, so a later load or clear on the same view
     * replaces it when the holder is reused.
     */
    private fun loadImage(link: String, target: AppCompatImageView){
        Glide.with(target)
            .load(link)
            .into(target)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = getItemViewType(position)
        if(type == 0){
            //image
            val imagePath = data.elementAt(position).src
            // With no src, the image view is cleared.
            with((holder as ImageViewHolder).itemView){
                val image = findViewById<AppCompatImageView>(R.id.imageContestImage)
                if(imagePath != null) loadImage(imagePath,image) else Glide.with(image).clear(image)
            }
        }else{
            //form
            val fields = getFormFields(position)
            // Null or empty fields give the holder an empty form list.
            (holder as FormViewHolder).setFields(fields.orEmpty().toSet())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == 0){
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_contest_entry_submission_image_view, parent, false)
            ImageViewHolder(itemView)
        }else{
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_contest_entry_submission_form_view,parent,false)
            FormViewHolder(itemView)
        }
    }

    override fun getItemCount() = data.size

    /**
     * The comparison ignores case, so "image" and "IMAGE" both give 0. Any other type, including
     * unknown ones, is drawn as a form.
     */
    override fun getItemViewType(position: Int): Int {
        return when{
            data.elementAt(position).type.equals(CompetitionManager.ScreenType.IMAGE.name,true) -> {
                //image
                0
            }
            else ->{
                //form
                1
            }
        }
    }

    companion object

    /**
     * The action and link passed to onActionSelected may each be null. onSubmit receives the form
     * holder itself, so the listener can call resetState or showRetry on it when the submission
     * ends.
     */
    interface SubmissionListener{
        fun onActionSelected(action: String?, link: String?)
        fun onSubmit(fields:List<CompetitionManager.CompetitionFormDetails>,holder: FormViewHolder)
    }

    inner class ImageViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        init {
            itemView.setOnClickListener {
                data.elementAt(adapterPosition).let {
                    actionListener.onActionSelected(it.action,it.link)
                }
            }
        }
    }

    inner class FormViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        init {
            // The layout manager is set once per holder, while setFields swaps in a new adapter on
            // each bind. With a null itemAnimator, rows change without animation.
            itemView.findViewById<RecyclerView>(R.id.recyclerFormFields).layoutManager = LinearLayoutManager(itemView.context)
            itemView.findViewById<RecyclerView>(R.id.recyclerFormFields).itemAnimator = null
            itemView.findViewById<View>(R.id.buttonSubmit)
                .setOnClickListener {
                    // a dimmed button means a submission is already running
                    if(it.alpha == .6f) return@setOnClickListener
                    val list = arrayListOf<CompetitionManager.CompetitionFormDetails>()
                    // Only rows currently attached as child views of the nested list are read.
                    itemView.findViewById<RecyclerView>(R.id.recyclerFormFields).let { rv ->
                        rv.childCount.let { size ->
                            (0 until size).forEach {
                                // Each attached row is paired with the field at its adapter
                                // position.
                                val holder = rv.getChildViewHolder(rv.getChildAt(it))
                                val field = CompetitionManager.CompetitionFormDetails()
                                // The field name comes from the nested adapter's data at the row's
                                // binding position. If the adapter or the name is missing, the
                                // whole submit stops before the button is dimmed or progress is
                                // shown.
                                field.name = (itemView.findViewById<RecyclerView>(R.id.recyclerFormFields)?.adapter as CompetitionFormAdapter?)
                                    ?.data
                                    ?.elementAt(holder.bindingAdapterPosition)?.name ?: return@setOnClickListener
                                // The when block yields the row's typed text, which the following
                                // let stores as the field value. A row of any other holder type
                                // stops the whole submit.
                                when(holder){
                                    //email
                                    is CompetitionFormAdapter.EmailViewHolder -> {
                                        field.type = CompetitionManager.FormFieldType.EMAIL.name
                                        rv.getChildAt(it).findViewById<AppCompatEditText>(R.id.etEmail).text.toString()
                                    }

                                    //phone
                                    is CompetitionFormAdapter.PhoneViewHolder -> {
                                        field.type = CompetitionManager.FormFieldType.PHONE.name
                                        rv.getChildAt(it).findViewById<AppCompatEditText>(R.id.etPhone).text.toString()
                                    }

                                    //single line text
                                    is CompetitionFormAdapter.SingleLineTextViewHolder -> {
                                        field.type = CompetitionManager.FormFieldType.SINGLELINETEXT.name
                                        rv.getChildAt(it).findViewById<AppCompatEditText>(R.id.etSingleLineText).text.toString()
                                    }
                                    //multi line text
                                    is CompetitionFormAdapter.MultiLineTextViewHolder -> {
                                        field.type = CompetitionManager.FormFieldType.MULTILINETEXT.name
                                        rv.getChildAt(it).findViewById<AppCompatEditText>(R.id.etMultiLineText).text.toString()
                                    }
                                    else -> return@setOnClickListener
                                }.let { value ->
                                    field.value = value
                                }
                                list.add(field)
                            }
                        }
                    }
                    // The button is dimmed before the listener is called, so a second tap meets
                    // the alpha check and is ignored while this submission runs.
                    showSubmitting()
                    setProgressVisible(true)
                    actionListener.onSubmit(list,this)
            }
        }

        /**
         * Each call replaces the previous form with a new nested adapter built from the given
         * fields.
         */
        fun setFields(fields: Set<CompetitionManager.CompetitionFormDetails>){
            itemView.findViewById<RecyclerView>(R.id.recyclerFormFields).adapter = CompetitionFormAdapter(
                fields
            )
        }

        /**
         * The value .6f also serves as the busy flag checked by the submit listener, so the two
         * values must stay identical.
         */
        fun showSubmitting(){
            itemView.findViewById<View>(R.id.buttonSubmit).alpha = .6f
        }

        fun hideSubmitting(){
            itemView.findViewById<View>(R.id.buttonSubmit).alpha = 1f
        }

        fun resetState(){
            setProgressVisible(false)
            hideSubmitting()
        }

        fun setProgressVisible(visible: Boolean){
            itemView.findViewById<ProgressBar>(R.id.progressSubmission).setViewVisibility(visible)
        }

        /**
         * resetState restores the button and hides progress but leaves the label, so the button
         * keeps reading "Retry" afterwards.
         */
        fun showRetry(){
            itemView.findViewById<QTextView>(R.id.textSubmit).text = "Retry"
            resetState()
        }
    }

}
