/*
 * Builds dialogs on a single inflated layout. The builder is itself the view holder: each setter
 * reveals a hidden part of the layout (title, message, buttons, check box or selector list), and
 * create() wraps the root view in an AlertDialog. That AlertDialog is stored in the
 * CustomAlertDialog holder, which show() then styles and sizes. Some calls must come in order:
 * setTitle before setTitleBackgroundColor, and setAsSelectorDialog before setSelectorAdapter.
 * Selector mode rejects setMessage and the buttons with IllegalStateException.
 */
package app.background

import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldaren.app.R
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.utils.dpToPx
import kotlin.math.roundToInt

class CustomAlertDialog private constructor() {
    /**
     * Pixel width given to the dialog window in show(); the builder sets it to two thirds of the
     * screen width, so a 1080 px screen gives 720.
     */
    private var width = 0
    /**
     * Points at the builder that created this holder, so callers can reach its checkBox, buttons
     * and recyclerView after create().
     */
    var views: DialogViewHolder? = null
        private set
    /**
     * Stays null until create() runs, so dismiss() and show() do nothing before that.
     */
    private var dialog: AlertDialog? = null

    fun dismiss() {
        dialog?.dismiss()
    }

    fun interface SelectionListener {
        fun onSelected(dialog: CustomAlertDialog, position: Int)
    }

    fun interface ClickListener {
        fun onClick()
    }

    /**
     * Each instance inflates its own copy of the layout; the !! lookups throw at construction if
     * the layout lacks any of these ids.
     */
    open class DialogViewHolder(context: Context) {
        protected val rootView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_layout_custom, null, false)!!
        protected val titleView = rootView.findViewById<QTextView>(R.id.dialogTitle)!!

        protected val dividerHorizontal = rootView.findViewById<View>(R.id.buttonDividerHorizontal)!!
        protected val dividerVertical = rootView.findViewById<View>(R.id.buttonDividerVertical)!!
        protected val buttonLayout = rootView.findViewById<LinearLayout>(R.id.buttonLayout)!!
        val positiveButton = rootView.findViewById<QTextView>(R.id.buttonPositive)!!
        val negativeButton = rootView.findViewById<QTextView>(R.id.buttonNegative)!!
        protected val messageView = rootView.findViewById<QTextView>(R.id.descriptionMsg)!!
        val checkBox = rootView.findViewById<CheckBox>(R.id.dialogCheckBox)!!
        private val checkBoxLayout = rootView.findViewById<LinearLayout>(R.id.dialogCheckBoxLayout)!!
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.selectorRecyclerView)!!

        /**
         * While true, a button click cancels the dialog before running that button's listener.
         */
        var checkBoxEnabled: Boolean = true
            private set

        init {
            // Tapping anywhere on the check box row toggles the check box.
            checkBoxLayout.setOnClickListener { view ->
                checkBox.isChecked = checkBox.isChecked.not()
            }
        }
    }

    class CustomAlertDialogBuilder(private val context: Context) : DialogViewHolder(context) {
        private val dialogBuilder: AlertDialog.Builder
        /**
         * Created up front so button listeners and selector adapters can hold a reference to it
         * before create() gives it an AlertDialog.
         */
        private val dialogHolder = CustomAlertDialog()
        private var cancelable = false
        private var onDismissListener: DialogInterface.OnDismissListener? = null
        private var selectorMode = false

        init {
            dpToPx(8f)
            dialogBuilder = AlertDialog.Builder(context)
            // Uses the system display metrics, so the width follows the whole screen rather than
            // the activity window.
            dialogHolder.width = (Resources.getSystem().displayMetrics.widthPixels * 0.6666667f).roundToInt()
            dialogHolder.views = this
            dialogBuilder.setCancelable(cancelable)
            onDismissListener?.let {
                dialogBuilder.setOnDismissListener(it)
            }
        }

        /**
         * The first button shown also reveals the button row and its vertical divider. Only the
         * negative button reveals the horizontal divider.
         */
        private fun setButton(
            type: ButtonType,
            text: String,
            drawable: Drawable?,
            listener: ClickListener?
        ): CustomAlertDialogBuilder {
            if (selectorMode) throw IllegalStateException(
                "When using selector dialog, setBaseButton() cannot be used."
            )
            if (buttonLayout.visibility != View.VISIBLE) {
                buttonLayout.visibility = View.VISIBLE
                dividerVertical.visibility = View.VISIBLE
            }
            if (type == ButtonType.NEGATIVE_BUTTON && dividerHorizontal.visibility != View.VISIBLE) {
                dividerHorizontal.visibility = View.VISIBLE
            }
            val button = if (type == ButtonType.POSITIVE_BUTTON) positiveButton else negativeButton
            button.visibility = View.VISIBLE
            button.text = text
            button.setOnClickListener {
                // dialogHolder.dialog is read at click time, so this reaches the AlertDialog made
                // later by create().
                if (checkBoxEnabled) dialogHolder.dialog?.cancel()
                listener?.onClick()
            }
            // The public setters pass null, so the layout's own button background is kept.
            drawable?.let { button.background = it }
            return this
        }

        private enum class ButtonType {
            POSITIVE_BUTTON,
            NEGATIVE_BUTTON,
            NEUTRAL_BOTTON
        }

        fun setTitle(titleString: String): CustomAlertDialogBuilder {
            if (titleView.visibility != View.VISIBLE) titleView.visibility = View.VISIBLE
            titleView.text = titleString
            return this
        }

        /**
         * Needs the title view visible, which only setTitle does here.
         */
        fun setTitleBackgroundColor(@ColorInt color: Int): CustomAlertDialogBuilder {
            if (titleView.visibility != View.VISIBLE)
                throw IllegalStateException("Please call setTitle first!")
            titleView.setBackgroundColor(color)
            return this
        }

        fun setMessage(message: String): CustomAlertDialogBuilder {
            if (selectorMode) throw IllegalStateException(
                "When using selector dialog, setMessage() cannot be used."
            )
            // An empty message leaves the message view as it was, hidden unless set before.
            if (message.isNotEmpty()) {
                if (messageView.visibility != View.VISIBLE) {
                    messageView.visibility = View.VISIBLE
                }
                messageView.text = message
            }
            return this
        }

        fun setPositiveButton(
            positiveButtonText: String,
            alertDialogOnClickListener: ClickListener
        ): CustomAlertDialogBuilder {
            return setButton(
                ButtonType.POSITIVE_BUTTON,
                positiveButtonText,
                null,
                alertDialogOnClickListener
            )
        }

        fun setNegativeButton(
            negativeButtonText: String,
            alertDialogOnClickListener: ClickListener
        ): CustomAlertDialogBuilder {
            return setButton(
                ButtonType.NEGATIVE_BUTTON,
                negativeButtonText,
                null,
                alertDialogOnClickListener
            )
        }

        /**
         * Shows the check box row, whose row-wide click handler from the holder's init block
         * toggles the box.
         */
        fun setCheckBox(checkBoxText: String): CustomAlertDialogBuilder {
            rootView.findViewById<View>(R.id.dialogCheckBoxLayout).visibility =
                View.VISIBLE
            rootView.findViewById<QTextView>(R.id.dialogCheckBoxText)
                .apply {
                    text = checkBoxText
                }
            return this
        }

        /**
         * Attaches the root view and builds the AlertDialog, returning the same holder that
         * listeners and adapters already reference.
         */
        fun create(): CustomAlertDialog {
            dialogBuilder.setView(rootView)
            dialogHolder.dialog = dialogBuilder.create()
            return dialogHolder
        }

        /**
         * Also kept in the field, which only seeds the builder in init.
         */
        fun setCancelable(cancelable: Boolean): CustomAlertDialogBuilder {
            this.cancelable = cancelable
            dialogBuilder.setCancelable(cancelable)
            return this
        }

        fun setOnCancelListener(onCancelListener: DialogInterface.OnCancelListener): CustomAlertDialogBuilder {
            dialogBuilder.setOnCancelListener(onCancelListener)
            return this
        }

        /**
         * Sets up the list as a vertical linear list with dividers and blocks later setMessage and
         * button calls.
         */
        fun setAsSelectorDialog(): CustomAlertDialogBuilder {
            selectorMode = true
            if (recyclerView.visibility != View.VISIBLE) recyclerView.visibility = View.VISIBLE
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.addItemDecoration(
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            )
            return this
        }

        /**
         * Hands the adapter the dialog holder so item handlers can dismiss the dialog.
         */
        fun setSelectorAdapter(selectorAdapter: SelectorAdapter<*>): CustomAlertDialogBuilder {
            if (!selectorMode || recyclerView.visibility != View.VISIBLE)
                throw IllegalStateException("Need to call setAsSelectorDialog first!")
            selectorAdapter.dialog = dialogHolder
            recyclerView.adapter = selectorAdapter
            return this
        }
    }

    /**
     * The animation style is set before show() so it applies to the opening. The dim is lighter in
     * forced night mode (0.2) than otherwise (0.5).
     */
    fun show() {
        dialog?.window?.let { it.attributes?.windowAnimations = R.style.CustomAlertDialogStyle }
        dialog?.window?.setDimAmount(
            if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) 0.2f else 0.5f
        )
        dialog?.show()
        // The window size is set after show() to the stored width and content height.
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Base class for selector list adapters; setSelectorAdapter fills in dialog.
     */
    abstract class SelectorAdapter<T : RecyclerView.ViewHolder>(
        private var selectionListener: SelectionListener? = null
    ) : RecyclerView.Adapter<T>() {
        open var dialog: CustomAlertDialog? = null
    }
}
