/*
 * Extends the in-call interaction list with a header row at position 0, which shifts each
 * interaction down by one position. A remote-hosted interaction can be started as a game. Starting
 * one hashes a fresh random caller id with the profile's device id into a call key, builds the
 * game URL from it, and starts PreviewCallingService in the foreground with the URL, name, key and
 * share text. The profile realm is opened in onAttachedToRecyclerView and closed in
 * onDetachedFromRecyclerView, so startGame depends on the adapter being attached.
 */
package app.ui.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.veldaren.app.R
import app.background.RtdbReferences
import app.contacts2.getOrCreateUserProfile
import app.data.realm.ProfileRealm
import com.veldaren.app.networking.RealTimeInteraction
import com.veldaren.app.services.calls.PreviewCallingService
import com.squareup.picasso.Picasso
import io.realm.Realm
import java.util.UUID

class WebShareAdapter(private val context: Context,
                      private val interactions: List<RealTimeInteraction>,
                      darkTheme: Boolean): InCallInteractionAdapter(context, interactions, darkTheme) {

    private companion object {
    }

    init {
        // Turns off the inherited showIcons flag for this list.
        showIcons = false
    }

    /**
     * Opened on attach and closed on detach. The profile is fetched from the open realm on each
     * use, after the realm exists.
     */
    private lateinit var profileRealm: Realm
    private val profile get() =
        profileRealm.getOrCreateUserProfile()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        profileRealm = ProfileRealm.realm
    }

    /**
     * Interactions that are not remote-hosted are ignored, and a profile without a device id shows
     * a toast and stops; for remote-hosted ones gameUrl is asserted non-null.
     */
    private fun startGame(interaction: RealTimeInteraction) {
        if (!interaction.isRemoteHosted) {
            return
        }

        val deviceObjectId = profile.deviceObjectId
        if (deviceObjectId == null) {
            Toast.makeText(context, "Unable to start game!", Toast.LENGTH_SHORT).show()
            return
        }

        // A new UUID is made on each start, so each call gets its own key.
        val callerId = UUID.randomUUID().toString()
        val callId = RtdbReferences.hashedDeviceCallKey(deviceObjectId, callerId)
        val gameUrl = RtdbReferences.buildCallUrl(interaction.gameUrl!!, callId)

        val intent = Intent(context, PreviewCallingService::class.java)
        intent.putExtra("game_url", gameUrl)
        intent.putExtra("game_name", interaction.name)
        intent.putExtra("rtdb_call_id", callId)
        intent.putExtra(
            "game_share_msg",
            interaction.shareText ?: context.getString(R.string.generic_game_share_text)
        )
        ContextCompat.startForegroundService(context, intent)
    }

    inner class InteractionViewHolder(itemView: View): InCallInteractionAdapter.InteractionViewHolder(itemView) {
        /**
         * At construction the holder has no position yet, so adapterPosition is -1 and
         * getItemViewType returns 1. The else branch therefore runs for every holder, and the safe
         * call skips layouts without btnStart. On a click, adapterPosition is read again and
         * reduced by one to skip the header.
         */
        init {
            when(getItemViewType(adapterPosition)) {
                0 -> {
                    itemView.setOnClickListener(null)
                }
                else -> {
                    itemView.findViewById<AppCompatButton>(R.id.btnStart)?.run {
                        setOnClickListener {
                            startGame(interactions[adapterPosition - 1])
                        }
                    }
                }
            }
        }
    }

    /**
     * Only interaction rows are bound; the header gets nothing. The shifted index is passed to
     * super, so the base class indexes interactions directly.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(getItemViewType(position)) {
            1 -> {
                val idx = position - 1
                super.onBindViewHolder(holder, idx)
                val interaction = interactions[idx]

                if (interaction.backgroundUrl != null) {
                    Picasso.get()
                            .load(interaction.backgroundUrl)
                            .placeholder(R.drawable.ic_rte_placeholder)
                            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.ivIcon))
                } else {
                    // Cancelling a pending load keeps an earlier request from drawing over the
                    // placeholder on a recycled view.
                    Picasso.get().cancelRequest(holder.itemView.findViewById<AppCompatImageView>(R.id.ivIcon))
                    holder.itemView.findViewById<AppCompatImageView>(R.id.ivIcon).setImageResource(R.drawable.ic_rte_placeholder)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val v = LayoutInflater.from(context).inflate(R.layout.item_web_sharing_header, parent, false)
            InteractionViewHolder(v)
        } else {
            val v = LayoutInflater.from(context).inflate(R.layout.item_web_share_interaction, parent, false)
            InteractionViewHolder(v)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        profileRealm.close()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun getItemCount(): Int {
        // The extra row is the header, so an empty interaction list still shows a count of 1.
        return super.getItemCount() + 1
    }

    /**
     * Position 0 is the header; position 3, for example, shows interactions[2].
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 1
    }
}
