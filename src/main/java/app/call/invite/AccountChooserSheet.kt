/*
 * Shows the device's Google accounts in a bottom sheet list and, when one is tapped, starts a
 * sign-in flow for that account through CallRecordingBackup's sign-in client. onCreateView loads
 * the accounts before the view exists, so onViewCreated can hand the filled array to the adapter.
 * The adapter reports taps back through onItemClick with the row position, which indexes the same
 * array.
 */
package app.call.invite

import android.accounts.Account
import android.accounts.AccountManager
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.background.CallRecordingBackup
import app.ui.adapters.AccountChooserAdapter
import app.ui.adapters.OnItemClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.veldaren.app.R

class AccountChooserSheet : BottomSheetDialogFragment(), OnItemClickListener {
    private var accounts: Array<Account> = emptyArray()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = this.view?.findViewById<RecyclerView>(R.id.account_list)
        if (recyclerView != null) {
            // Without a host activity the adapter is not built, and the method returns before the
            // layout manager below is set.
            val activity = activity ?: return
            recyclerView.adapter = AccountChooserAdapter(activity, accounts, this)
        }
        this.view?.findViewById<RecyclerView>(R.id.account_list)?.layoutManager =
            LinearLayoutManager(activity)
    }

    /**
     * The position must index accounts as loaded in onCreateView. The sign-in result goes to the
     * host activity under request code 2398, and the host must be an AppCompatActivity or the cast
     * throws.
     */
    override fun onItemClick(view: View, position: Int) {
        (context as AppCompatActivity).startActivityForResult(
            CallRecordingBackup.getSignInClient(
                context as AppCompatActivity,
                accounts[position].name
            )
                .signInIntent, 2398
        )
        // The sheet closes right after launching, so it is gone before any sign-in result arrives.
        dialog?.dismiss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (requireView().parent as View).setBackgroundColor(
            Color.TRANSPARENT
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val accountManager =
            AccountManager.get(context);
        accounts = accountManager.getAccountsByType("com.google");
        return inflater.inflate(R.layout.layout_account_chooser, container, false)
    }
}
