/*
 * Shows each Account's name as one row of a selector list used by CustomAlertDialog and reports
 * taps by row position. onCreateViewHolder inflates item_account_chooser into a holder, and
 * onBindViewHolder writes the account name into that holder's text view. Each holder wires its own
 * click handler once, when it is created, and forwards the view and the current adapter position
 * to the listener passed to the constructor.
 */
package app.ui.adapters

import android.accounts.Account
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldaren.app.R
import app.background.CustomAlertDialog
import com.veldaren.app.ui.views.QTextView

class AccountChooserAdapter(
    private val context: Context,
    private val accountList: Array<Account>,
    private val clickListener: OnItemClickListener
) : CustomAlertDialog.SelectorAdapter<AccountChooserAdapter.AccountViewHolder>() {
    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        holder.getNameTextView().text = accountList[position].name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_account_chooser, parent, false)

        return AccountViewHolder(view)
    }

    override fun getItemCount(): Int {
        return accountList.size
    }

    inner class AccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder, so each rebind only sets the text and does not search the
         * layout again.
         */
        private val nameView: QTextView = itemView.findViewById(R.id.accountName)

        init {
            // Set in init rather than in onBindViewHolder, so a recycled holder keeps exactly one
            // listener; the position is read only when the tap happens.
            itemView.setOnClickListener { view ->
                handleItemClick(adapter = this@AccountChooserAdapter, holder = this, view = view)
            }
        }

        private fun handleItemClick(
            adapter: AccountChooserAdapter,
            holder: AccountViewHolder,
            view: View
        ) {
            // The listener gets the clicked view and holder.bindingAdapterPosition; looking up the Account is left to
            // the listener.
            adapter.clickListener.onItemClick(view, holder.bindingAdapterPosition)
        }

        fun getNameTextView(): QTextView = nameView
    }
}
