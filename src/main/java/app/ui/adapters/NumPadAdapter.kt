/*
 * Backs a RecyclerView with a fixed twelve-key phone keypad whose behaviour depends on the
 * NumPadType given at construction. Key labels come from a lazily built list in grid order (1 to
 * 9, then *, 0, #), so positions 9, 10 and 11 always mean *, 0 and #. onBindViewHolder fills text
 * and applies per-type visibility and background, while each ViewHolder wires its input handlers
 * once in init. Every key event goes to one nullable listener, taken from the context on attach
 * when it implements NumPadListener, replaceable through setNumpadClickListener, and cleared on
 * detach.
 */
package app.ui.adapters

import com.veldaren.app.utils.setViewVisibility
import android.content.Context
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.veldaren.app.R
import com.veldaren.app.ui.views.QTextView

class NumPadAdapter(private val context: Context, private val type: NumPadType) :
    RecyclerView.Adapter<NumPadAdapter.NumPadViewHolder>() {

    /**
     * Built on first bind by ButtonsProvider; its order must match the hard-coded positions 9, 10,
     * 11 and the count of 12 in getItemCount.
     */
    private val buttons: ArrayList<NumPadButtonData> by lazy(ButtonsProvider)

    interface NumPadListener {
        fun onKeyPressed(keyText: CharSequence)
        fun onKeyReleased(keyText: CharSequence)
    }

    enum class NumPadType {
        T9_DIALER, IN_CALL_NUMPAD, VERIFICATION_NUMPAD
    }

    /**
     * All calls go through ?. so key events arriving while this is null are dropped silently.
     */
    private var listener: NumPadListener? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // A context that implements the interface overrides any listener set earlier through
        // setNumpadClickListener; any other context leaves the current listener untouched.
        if (context is NumPadListener) {
            listener = context
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        listener = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    @SuppressLint("ClickableViewAccessibility")
    inner class NumPadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layout = itemView.findViewById<LinearLayout>(R.id.numberLayout)
        val subtitleView = itemView.findViewById<QTextView>(R.id.numberSubtitle)
        val titleView = itemView.findViewById<QTextView>(R.id.numberTitle)

        init {
            if (type == NumPadType.IN_CALL_NUMPAD) {
                // In-call keys report press and release separately, so the listener learns how
                // long a key is held rather than getting a single click.
                itemView.setOnTouchListener { _, event ->
                    when (event?.actionMasked) {
                        // A second finger drops the highlight without reporting a release.
                        MotionEvent.ACTION_POINTER_DOWN -> itemView.isPressed = false

                        MotionEvent.ACTION_DOWN -> {
                            titleView?.text?.let {
                                listener?.onKeyPressed(it)
                            }
                            // Returning true here keeps the rest of the gesture coming to this
                            // listener, but the view's own touch handling is skipped, so the
                            // pressed state has to be set by hand.
                            itemView.isPressed = true
                            return@setOnTouchListener true
                        }

                        // Release uses the same title text as the press, so for a touched key each
                        // press is followed by a matching release unless a second finger or an
                        // event of another kind intervenes.
                        MotionEvent.ACTION_UP,
                        MotionEvent.ACTION_CANCEL -> {
                            titleView?.text?.let {
                                listener?.onKeyReleased(it)
                            }
                            itemView.isPressed = false
                        }

                        else -> Unit
                    }

                    false
                }

            } else {
                // Outside the in-call pad only presses are reported; onKeyReleased is never
                // called.
                itemView.setOnClickListener {
                    titleView?.text?.let {
                        listener?.onKeyPressed(it)
                    }
                }
                // Long press on "*", "0" and "#" inserts pause, plus and wait characters
                itemView.setOnLongClickListener {
                    // Returning true consumes the long press so the click does not also report the
                    // key; any other position returns false and acts as a plain click.
                    return@setOnLongClickListener when (bindingAdapterPosition) {
                        9 -> {
                            listener?.onKeyPressed(",")
                            true
                        }

                        10 -> {
                            listener?.onKeyPressed("+")
                            true
                        }

                        11 -> {
                            listener?.onKeyPressed(";")
                            true
                        }

                        else -> false
                    }
                }
            }
        }
    }


    override fun onBindViewHolder(holder: NumPadViewHolder, position: Int) {
        val currentButtonData = buttons[position]
        holder.titleView?.text = currentButtonData.titleText
        holder.subtitleView?.text = currentButtonData.subTitleText

        // Example: in VERIFICATION_NUMPAD position 10 ("0") keeps its "+" subtitle visible while
        // positions 9 and 11 hide their whole layout, leaving an empty cell on each side of 0.
        when (type) {
            NumPadType.T9_DIALER -> {
                holder.subtitleView?.let { it.setViewVisibility(true) }
                if (position == 9 || position == 11) {
                    holder.layout?.let { it.setViewVisibility(true) }
                    holder.layout?.background = ContextCompat.getDrawable(
                        context, R.drawable.bg_blue_with_ripple
                    )
                }
            }

            NumPadType.IN_CALL_NUMPAD -> {
                holder.subtitleView?.let { it.setViewVisibility(false) }
                if (position == 9 || position == 11) {
                    holder.layout?.let { it.setViewVisibility(true) }
                }
                holder.layout?.background = null


            }

            NumPadType.VERIFICATION_NUMPAD -> {
                holder.subtitleView?.let { it.setViewVisibility(position == 10) }
                if (position == 9 || position == 11) {
                    holder.layout?.let { it.setViewVisibility(false) }
                }
            }

        }
        if (type == NumPadType.T9_DIALER && (position == 9 || position == 11)) {
            holder.layout?.background = ContextCompat.getDrawable(
                context, R.drawable.bg_blue_with_ripple
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NumPadViewHolder {
        // All three pad types inflate the same item layout and differ only in what
        // onBindViewHolder shows.
        val view = LayoutInflater.from(context).inflate(R.layout.item_t9_number, parent, false)
        return NumPadViewHolder(view)
    }

    /**
     * Takes effect immediately, but a later attach with a context implementing NumPadListener
     * replaces it.
     */
    fun setNumpadClickListener(numpadClickListener: NumPadListener) {
        listener = numpadClickListener
    }

    override fun getItemCount(): Int {
        return 12
    }


    private data class NumPadButtonData(
        val titleText: String,
        val subTitleText: String,
    )

    /**
     * Implements the function type so it can be passed directly as the lazy initializer; each call
     * returns a new list.
     */
    private object ButtonsProvider : () -> ArrayList<NumPadButtonData> {
        override fun invoke(): ArrayList<NumPadButtonData> {
            return arrayListOf<NumPadButtonData>().apply {
                add(NumPadButtonData("1", ""))
                add(NumPadButtonData("2", "abc"))
                add(NumPadButtonData("3", "def"))
                add(NumPadButtonData("4", "ghi"))
                add(NumPadButtonData("5", "jkl"))
                add(NumPadButtonData("6", "mno"))
                add(NumPadButtonData("7", "pqrs"))
                add(NumPadButtonData("8", "tuv"))
                add(NumPadButtonData("9", "wxyz"))
                add(NumPadButtonData("*", "(P)"))
                add(NumPadButtonData("0", "+"))
                add(NumPadButtonData("#", "(W)"))
            }
        }
    }

}
