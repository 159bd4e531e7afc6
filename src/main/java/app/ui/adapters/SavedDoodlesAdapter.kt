/*
 * Shows saved doodles from an auto-updating Realm collection as preview tiles, each image loaded
 * by Picasso from the doodle's local media URI into a rounded-corners view.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.background.BaseContactsAdapter

import com.veldaren.app.R
import com.veldaren.app.data.db.SavedDoodles
import com.veldaren.app.ui.views.RoundedCornersView
import com.squareup.picasso.Picasso

import io.realm.OrderedRealmCollection


class SavedDoodlesAdapter(
    private val context: Context,
    data: OrderedRealmCollection<SavedDoodles>
) : BaseContactsAdapter<SavedDoodles, SavedDoodlesAdapter.DoodleViewHolder>(data, true) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DoodleViewHolder {
        return DoodleViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_work_details, parent, false)
        )
    }

    /**
     * getItem is nullable here, and the safe call hands load a null in that case instead of
     * throwing.
     */
    override fun onBindViewHolder(holder: DoodleViewHolder, position: Int) {
        Picasso.get()
            .load(getItem(position)?.localMediaUri)
            .into(holder.itemView.findViewById<RoundedCornersView>(R.id.doodlePreview))
    }

    /**
     * The holder keeps no view fields, so each bind looks up the preview view by id.
     */
    inner class DoodleViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
