package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldaren.app.R
import com.veldaren.app.networking.Submissions
import com.veldaren.app.ui.views.RoundedCornersView
import com.squareup.picasso.Picasso

/**
 * Adapter for displaying and handling participants' work activities
 *
 * @property context the activity or application context
 * @property listUrls the list of submissions
 * @property callback the callback on item click
 */
class ParticipantsWorkAdapter(
        private val context: Context,
        private val listUrls: List<Submissions>,
        private val callback: (position: Int) -> Unit) : RecyclerView.Adapter<ParticipantsWorkAdapter.WorkViewHolder>() {

    /**
     * Defines basic item view elements.
     *
     * @property itemView an individual item
     */
    inner class WorkViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkViewHolder {
        val from = LayoutInflater.from(context).inflate(R.layout.item_participants_work, parent, false)
        return WorkViewHolder(from)
    }

    override fun onBindViewHolder(holder: WorkViewHolder, position: Int) {
        val imageUrl = listUrls[position].submissionResourceUrl

        // apply returns itemView, so the chained findViewById below finds the same image view that
        // Picasso loads into.
        holder.itemView.apply {
            Picasso.get()
                    .load(imageUrl)
                    .into(findViewById<RoundedCornersView>(R.id.imageParticipantWork))

        }.findViewById<RoundedCornersView>(R.id.imageParticipantWork).setOnClickListener {
            // The apply block has closed, so this is the adapter rather than the item view.
            handleItemClick(holder, this)
        }
    }

    override fun getItemCount (): Int = listUrls.size

    /**
     * Negative values are skipped, so the callback only ever receives an index of zero or more.
     */
    private fun handleItemClick(holder: WorkViewHolder, adapter: ParticipantsWorkAdapter) {
        if (holder.bindingAdapterPosition >= 0) {
            adapter.callback(holder.bindingAdapterPosition)
        }
    }
}
