package app.call.invite

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.EventSource
import com.veldaren.app.ui.activity.ContactDetailsActivity

class ContactViewHolder(itemView: View, private val context: Context, private val source: EventSource) : RecyclerView.ViewHolder(itemView) {
    private var contactProvider: ContactProvider? = null

    init {
        itemView.setOnClickListener {
            val contact = contactProvider?.findContact(bindingAdapterPosition) ?: return@setOnClickListener
            context.startActivity(
                Intent(context, ContactDetailsActivity::class.java)
                    .putExtra("contact_id", contact.contactId)
                    .putExtra("source", source)
            )
        }
    }

    fun setContactProvider(contactProvider: ContactProvider?) {
        this.contactProvider = contactProvider
    }
}
