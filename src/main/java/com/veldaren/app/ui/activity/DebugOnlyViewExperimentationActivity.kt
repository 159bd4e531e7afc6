/*
 * Shows a scrolling grid of 240 cells that cycle through 24 bundled avatar drawables, each cell
 * labelled with its adapter position. The cells are laid out by LatticeLayoutManager. A
 * ContactsRealm instance is taken when the activity is constructed, queried for AvatarAssets in
 * onCreate and closed in onDestroy after the framework teardown.
 */
package com.veldaren.app.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.veldaren.app.R
import com.veldaren.app.data.db.AvatarAssets
import com.veldaren.app.ui.views.RoundedCornersView
import com.veldaren.app.utils.helpers.LatticeLayoutManager

import app.data.realm.ContactsRealm

class DebugOnlyViewExperimentationActivity : AppCompatActivity() {
    /**
     * Twenty-four drawables, reused in order as the adapter position grows.
     */
    private val avatarDrawables = intArrayOf(
        R.drawable.ic_avatar_1, R.drawable.ic_avatar_2, R.drawable.ic_avatar_3, R.drawable.ic_avatar_4,
        R.drawable.ic_avatar_5, R.drawable.ic_avatar_6, R.drawable.ic_avatar_7, R.drawable.ic_avatar_8,
        R.drawable.ic_avatar_9, R.drawable.ic_avatar_10, R.drawable.ic_avatar_11, R.drawable.ic_avatar_12,
        R.drawable.ic_avatar_13, R.drawable.ic_avatar_14, R.drawable.ic_avatar_15, R.drawable.ic_avatar_16,
        R.drawable.ic_avatar_17, R.drawable.ic_avatar_18, R.drawable.ic_avatar_19, R.drawable.ic_avatar_20,
        R.drawable.ic_avatar_21, R.drawable.ic_avatar_22, R.drawable.ic_avatar_23, R.drawable.ic_avatar_24
    )
    private val realm = ContactsRealm.realm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug_only_view_experimentation)

        val results = realm.where(AvatarAssets::class.java)
        results.findAll()

        findViewById<RecyclerView>(R.id.rv).layoutManager = LatticeLayoutManager()
        findViewById<RecyclerView>(R.id.rv).adapter = AvatarAdapter(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        realm.close()
    }

    /**
     * Declared inner so that binding can read the activity's avatarDrawables array directly.
     */
    private inner class AvatarAdapter(private val context: Context) : RecyclerView.Adapter<AvatarAdapter.AvatarViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_avatar_grid, parent, false)
            return AvatarViewHolder(view)
        }

        override fun onBindViewHolder(holder: AvatarViewHolder, position: Int) {
            // Position modulo 24 picks the drawable: for example, position 25 gives index 1,
            // ic_avatar_2, while the label shows the raw position, 25.
            holder.itemView.findViewById<RoundedCornersView>(R.id.ivAvatar).setImageResource(avatarDrawables[position % avatarDrawables.size])
            holder.itemView.findViewById<TextView>(R.id.index_label).text = position.toString()
        }

        /**
         * Ten passes over the 24 drawables give 240 items.
         */
        override fun getItemCount(): Int = avatarDrawables.size * 10

        /**
         * Caches no child views, so each bind looks up ivAvatar and index_label again.
         */
        inner class AvatarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    }
}
