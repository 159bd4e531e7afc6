/*
 * Lists pending session join requests and sends the user's accept or reject choice, with the
 * request's id, to a JoinRequestListener. The adapter keeps the collection it was built with and
 * reads items by position through elementAt. The collection's iteration order therefore sets the
 * row order, and both binding and clicks depend on that order staying the same.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.veldaren.app.R
import com.veldaren.app.networking.JoinRequestResponseType
import com.veldaren.app.networking.SessionJoinRequest
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.ui.views.RoundedCornersView

class JoinRequestAdapter (
    data: Collection<SessionJoinRequest>,
    private val requestListener: JoinRequestListener
) : RecyclerView.Adapter<JoinRequestAdapter.JoinRequestViewHolder>() {

    /**
     * Readable from outside, but only this class can replace it, and nothing here replaces it
     * after construction.
     */
    var requests = data
        private set

    inner class JoinRequestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        override fun onClick(v: View?) {
            val requestUuid = requests.elementAt(layoutPosition).id
            // Only the allow button accepts. The request text and image actions share this
            // handler, so both of them reject.
            val type = if (v?.id == R.id.buttonAllowPendingReq) {
                JoinRequestResponseType.ACCEPTED
            } else JoinRequestResponseType.REJECTED
            requestListener.onRequestResponse(requestUuid, type)
        }

        /**
         * One holder instance is the click listener for all three action views, so onClick tells
         * them apart by view id.
         */
        init {
            itemView.findViewById<QTextView>(R.id.requestTextAction).setOnClickListener(this)
            itemView.findViewById<AppCompatImageView>(R.id.requestImageAction).setOnClickListener(this)
            itemView.findViewById<QTextView>(R.id.buttonAllowPendingReq).setOnClickListener(this)
        }
    }

    override fun onBindViewHolder(holder: JoinRequestViewHolder, position: Int) {
        val request = requests.elementAt(position)
        holder.itemView.findViewById<QTextView>(R.id.requestUsername).text = request.username
        // Sets the default avatar first, then loads the avatar string with Glide when it is
        // present. When there is no avatar, the default is set a second time.
        holder.itemView.findViewById<RoundedCornersView>(R.id.requestAvatar).setDrawableResourceFromStringName(request.avatar ?: "ic_avatar_default")
        request.avatar?.let {
            Glide.with(holder.itemView).load(it).into(holder.itemView.findViewById<RoundedCornersView>(
                R.id.requestAvatar))
        } ?: holder.itemView.findViewById<RoundedCornersView>(R.id.requestAvatar).setDrawableResourceFromStringName("ic_avatar_default")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JoinRequestViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_add_friend_user_join_request, parent, false
        )
        return JoinRequestViewHolder(view)
    }

    override fun getItemCount() = requests.size

    interface JoinRequestListener {
        fun onRequestResponse(requestId: String, responseType: JoinRequestResponseType)
    }
}
