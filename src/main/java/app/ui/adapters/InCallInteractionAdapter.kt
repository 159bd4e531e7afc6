/*
 * Renders real-time in-call interactions as rows with an optional tinted icon and a name, and
 * forwards a tapped row's interaction to an optional listener. Text color follows the darkTheme
 * flag, and icon loading prefers a remote URL, then a drawable resource, then a placeholder.
 */
package app.ui.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.veldaren.app.R
import com.veldaren.app.networking.RealTimeInteraction
import com.veldaren.app.ui.views.QTextView
import com.squareup.picasso.Picasso


open class InCallInteractionAdapter(
    private val context: Context,
    private val interactions: List<RealTimeInteraction>,
    private val darkTheme: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var listener: OnInteractionClickListener? = null
    var showIcons = true

    /**
     * Both colors are resolved from resources on first use and cached for the adapter's lifetime.
     */
    private val backgroundColor: Int by lazy {
        ContextCompat.getColor(context, R.color.theme_safe_background)
    }
    private val greyColor: Int by lazy {
        ContextCompat.getColor(context, R.color.themeSafeGrey900)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val interaction = interactions[position]
        // When showIcons is false the icon view is not touched, so it keeps whatever the layout or
        // an earlier binding put there; changing the flag only shows after a rebind.
        if(showIcons) {
            if(interaction.iconUrl != null) {
                Picasso.get()
                    .load(interaction.iconUrl)
                    .into(holder.itemView.findViewById<AppCompatImageView>(R.id.interactionIcon))
            } else if(interaction.iconDrawable != -1) {
                holder.itemView.findViewById<AppCompatImageView>(R.id.interactionIcon)
                    .setImageResource(interaction.iconDrawable)
            } else {
                holder.itemView.findViewById<AppCompatImageView>(R.id.interactionIcon)
                    .setImageResource(R.drawable.ic_rte_placeholder)
            }

            // The tint goes on the icon view's background, not its image; Color.parseColor throws
            // IllegalArgumentException if colorCode is not a parseable color.
            holder.itemView.findViewById<AppCompatImageView>(R.id.interactionIcon)
                .background.setTint(Color.parseColor(interaction.colorCode))
        }
        holder.itemView.findViewById<QTextView>(R.id.interactionName).text = interaction.name
        holder.itemView.findViewById<QTextView>(R.id.interactionName).setTextColor(getThemeTextColor())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        InteractionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_in_call_interaction, parent, false))

    /**
     * In dark theme the text reuses the background color resource; otherwise it takes grey 900.
     */
    private fun getThemeTextColor(): Int = if(darkTheme) backgroundColor else greyColor

    open inner class InteractionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        init {
            // The listener is attached once when the holder is created, so the clicked item is
            // resolved from the holder's current position at click time rather than at bind time.
            itemView.setOnClickListener { onItemClicked(this, this@InCallInteractionAdapter, it) }
        }

        private fun onItemClicked(holder: InteractionViewHolder, adapter: InCallInteractionAdapter, view: View) {
            // The click is ignored when bindingAdapterPosition returns -1. Otherwise that value indexes interactions.
            if(holder.bindingAdapterPosition != -1) adapter.listener?.onInteractionClick(interactions[holder.bindingAdapterPosition])
        }
    }

    override fun getItemCount(): Int = interactions.size

    interface OnInteractionClickListener {
        fun onInteractionClick(interaction: RealTimeInteraction)
    }
}
