package telvorio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldaren.app.R
import com.veldaren.app.data.db.ScratchCard
import com.veldaren.app.networking.ScratchCardState
import com.veldaren.app.utils.setViewVisibility
import dates.isTimeInPast
import io.realm.OrderedRealmCollection
import io.realm.RealmRecyclerViewAdapter

class TelvoRioAdapter(cards: OrderedRealmCollection<ScratchCard>, private val listener: Listener) :
    RealmRecyclerViewAdapter<ScratchCard, TelvoRioAdapter.CardViewHolder>(cards, true) {

    interface Listener {
        fun onCardClick(card: ScratchCard?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder =
        CardViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_scratch_card, parent, false))

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class CardViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(card: ScratchCard?) {
            val scratched = card?.state == ScratchCardState.CLAIMED.name
            itemView.findViewById<View>(R.id.image_lock).setViewVisibility(card?.state == ScratchCardState.LOCKED.name)
            itemView.findViewById<View>(R.id.group_currency_won).setViewVisibility(scratched)
            itemView.findViewById<TextView>(R.id.text_currency_won).text = card?.reward?.toString()
            itemView.findViewById<TextView>(R.id.text_expires).text =
                if (card != null && isTimeInPast(card.expiresAt)) ScratchCardState.EXPIRED.name else ""
            itemView.setOnClickListener { listener.onCardClick(card) }
        }
    }
}
