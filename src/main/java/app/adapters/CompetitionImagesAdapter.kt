/*
 * Shows a list of competition screen details as images in a RecyclerView: each row inflates
 * item_competition_images, and Glide loads the entry's src into the row's image_competition view.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.veldaren.app.R
import com.veldaren.app.utils.CompetitionManager

class CompetitionImagesAdapter(
    private val list: List<CompetitionManager.GeneralScreenDetails>
) : RecyclerView.Adapter<CompetitionImagesAdapter.CompetitionImageViewHolder>() {

    inner class CompetitionImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompetitionImageViewHolder {
        return CompetitionImageViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_competition_images,parent,false)
        )
    }

    override fun onBindViewHolder(holder: CompetitionImageViewHolder, position: Int) {
        // Glide is scoped to the ImageView itself, so the load follows that view's lifecycle; the
        // same view is looked up once for the scope and once as the target.
        Glide.with(holder.itemView.findViewById<ImageView>(R.id.image_competition))
            .load(
                list[position].src
            ).into(holder.itemView.findViewById<ImageView>(R.id.image_competition))
    }

    override fun getItemCount(): Int = list.size
}
