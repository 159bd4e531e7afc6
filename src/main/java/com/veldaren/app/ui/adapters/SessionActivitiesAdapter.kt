package com.veldaren.app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.call.CallStateProvider
import com.veldaren.app.R
import com.veldaren.app.networking.SessionActivityDetails

class SessionActivitiesAdapter(
    private val mContext: Context,
    private val listener: OnSessionActivityClickListener,
) : RecyclerView.Adapter<SessionActivitiesAdapter.ActivityViewHolder>() {

    interface OnSessionActivityClickListener {
        fun onSessionActivityClick(position: Int)
    }

    private val activities: List<SessionActivityDetails>
        get() = (mContext as? CallStateProvider)?.getCallState()?.callDetails?.activities?.values?.toList() ?: emptyList()

    inner class ActivityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener { listener.onSessionActivityClick(bindingAdapterPosition) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivityViewHolder =
        ActivityViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_session_activity, parent, false))

    override fun onBindViewHolder(holder: ActivityViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.textActivityName).text = activities[position].name
    }

    override fun getItemCount(): Int = activities.size

    fun refresh() = notifyDataSetChanged()

    fun refreshItem(index: Int) = notifyItemInserted(index)

    fun removeItemAt(index: Int) = notifyItemRemoved(index)
}
