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
 * Adapter for displaying and handling my work activities
 *
 * @property context the activity or application context
 * @property listSubmissions the list of submissions
 */
class WorkDetailsAdapter(
		private val context: Context,
		private val listSubmissions: List<Submissions>) : RecyclerView.Adapter<WorkDetailsAdapter.WorkViewHolder>() {

	/**
	 * Defines basic item view elements.
	 *
	 * @property itemView an individual item
	 */
	inner class WorkViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkViewHolder {
		val from = LayoutInflater.from(context).inflate(R.layout.item_work_details, parent, false)
		return WorkViewHolder(from)
	}

	/**
	 * Items only show an image. No click listener is set, so taps on these rows do nothing here.
	 */
	override fun onBindViewHolder(holder: WorkViewHolder, position: Int) {
		// position must be below listSubmissions.size, or the lookup throws.
		val imageUrl = listSubmissions[position].submissionResourceUrl

		holder.itemView.apply {
			// Recycled views are reused, so each bind starts a fresh load into the same image
			// view.
			Picasso.get()
					.load(imageUrl)
					.into(findViewById<RoundedCornersView>(R.id.imageWorkDetails))
			
		}
	}

	override fun getItemCount (): Int = listSubmissions.size
}
