/*
 * Lists phone accounts as choices in a CustomAlertDialog, one row per PhoneAccountHandle in list
 * order. Each row shows the account label from TelecomManager and a 1-based number on a badge
 * tinted with the account's highlight color. A tap reports the dialog and the row position through
 * the SelectionListener.
 */
package app.ui.adapters

import android.annotation.TargetApi
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.VectorDrawable
import android.os.Build
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.background.CustomAlertDialog
import com.veldaren.app.R
import com.veldaren.app.ui.views.QTextView

@TargetApi(Build.VERSION_CODES.M)
class SimChooserAdapter(
    private val phoneAccountHandles: List<PhoneAccountHandle>,
    private val context: Context,
    private val telecomManager: TelecomManager,
    private val listener: CustomAlertDialog.SelectionListener
) : CustomAlertDialog.SelectorAdapter<SimChooserAdapter.SimViewHolder>(listener) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimViewHolder =
        SimViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_sim_chooser, parent, false)
        )

    override fun onBindViewHolder(holder: SimViewHolder, position: Int) {
        val sim = phoneAccountHandles[position]
        if (sim != null) {
            // A handle with no PhoneAccount shows an empty label.
            holder.getSimNameView()
                .setText(telecomManager.getPhoneAccount(sim)?.label ?: "")
            // Position 0 shows "1", position 1 shows "2". mutate() gives this row its own drawable
            // state, so the tint does not spread to other views sharing the same background. The
            // cast requires the badge background to be a VectorDrawable. Without a PhoneAccount
            // the filter becomes null and the badge is left untinted.
            holder.getSimNumberView().setText((position + 1).toString())
            (holder.getSimNumberView().background.mutate() as VectorDrawable).colorFilter =
                telecomManager.getPhoneAccount(sim)?.let {
                    PorterDuffColorFilter(
                        it.highlightColor,
                        PorterDuff.Mode.SRC_IN
                    )
                }
            // Reports the position captured at bind time; dialog must be non-null when a row is
            // tapped, or the !! throws.
            holder.itemView.setOnClickListener {
                listener.onSelected(dialog!!, position)
            }
        }
    }

    override fun getItemCount() = phoneAccountHandles.size

    inner class SimViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val simNameView: QTextView = itemView.findViewById(R.id.simText)
        private val simNumberView: QTextView = itemView.findViewById(R.id.simView)

        fun getSimNameView(): QTextView = simNameView

        fun getSimNumberView(): QTextView = simNumberView
    }
}
