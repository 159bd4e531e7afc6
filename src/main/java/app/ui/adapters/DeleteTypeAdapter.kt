/*
 * Fills a selector dialog's list with one row per backup state, showing an icon chosen by the
 * state's code next to its label, and reports the tapped state's code back to the selection
 * listener together with the dialog.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.veldaren.app.R
import com.veldaren.app.ui.views.QTextView

import app.background.CallRecordingBackup
import app.background.CustomAlertDialog


class DeleteTypeAdapter(
    private val context: Context,
    private val deleteTypes: Array<CallRecordingBackup.BackupState>,
    private val listener: CustomAlertDialog.SelectionListener
) : CustomAlertDialog.SelectorAdapter<DeleteTypeAdapter.DeleteTypeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeleteTypeViewHolder {
        return DeleteTypeViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_recording_delete_type, parent, false)
        )
    }

    override fun onBindViewHolder(holder: DeleteTypeViewHolder, position: Int) {
        // Codes 0, 1 and 2 pick the phone, cloud and bin icons; any other code sets neither icon
        // nor title, so a recycled row would keep what it showed before.
        when(deleteTypes[position].code) {
            0 -> {
                holder.iconView.setImageResource(R.drawable.ic_phone)
                holder.titleView.text = deleteTypes[position].label
            }
            1 -> {
                holder.iconView.setImageResource(R.drawable.ic_cloud)
                holder.titleView.text = deleteTypes[position].label
            }
            2 -> {
                holder.iconView.setImageResource(R.drawable.ic_delete_bin)
                holder.titleView.text = deleteTypes[position].label
            }
        }
        // The position is captured at bind time, which holds because the array never changes; the
        // inherited dialog is asserted non-null, so it must be set before any row can be tapped.
        holder.itemView.setOnClickListener {
            listener.onSelected(dialog!!, deleteTypes[position].code)
        }
    }

    override fun getItemCount(): Int = deleteTypes.size

    inner class DeleteTypeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView: AppCompatImageView = view.findViewById(R.id.deleteTypeIcon)
        val titleView: QTextView = view.findViewById(R.id.deleteTypeTitle)
    }

}
