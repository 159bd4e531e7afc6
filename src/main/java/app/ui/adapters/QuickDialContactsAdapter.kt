/*
 * Shows a contact list whose first row is a header holding a nested frequent-contacts grid and a
 * dynamic banner; every later row is a contact shifted by headerCount. Attaching to a RecyclerView
 * stores it and creates the frequent-contacts adapter, which the header's view holder then
 * installs in its nested list, so attachment must come before the header row is created. While on
 * screen, contact rows get this adapter as their ContactProvider. Banners come from the auxiliary
 * Realm, which detaching closes, and onResume and onRefresh rebind only the visible rows while the
 * list sits at the top.
 */
package app.ui.adapters

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.analytics.ClevertapEventsManager
import app.analytics.EventSource
import app.background.BaseContactsAdapter
import app.background.DynamicBannerRepository
import app.call.invite.ContactProvider
import app.call.invite.ContactViewHolder
import app.calllog.ColorLuminance
import app.calllog.getContactDisplayName
import app.contacts2.hasLinkedUserInfo
import app.contacts2.queryFrequentContacts
import app.data.realm.AuxiliaryRealm
import com.veldaren.app.R
import com.veldaren.app.data.db.Contacts
import com.veldaren.app.data.db.DynamicBanners
import com.veldaren.app.ui.views.ContactItemView
import com.veldaren.app.ui.views.QAvatarView
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.utils.animateAlpha
import com.veldaren.app.utils.setAvatarFromAssets
import io.realm.OrderedRealmCollection
import io.realm.Realm
import kotlin.math.max

class QuickDialContactsAdapter(
    data: OrderedRealmCollection<Contacts>,
    private val context: Context,
    contactsRealm: Realm
) : BaseContactsAdapter<Contacts, ViewHolder>(
    data, true
), BaseContactsAdapter.AdapterCallbacks, ContactProvider {
    /**
     * Created by updateFrequentContacts and shared with the header's nested RecyclerView; it is
     * null until the first attach.
     */
    private var frequentContactsAdapter: FrequentContactsAdapter? = null
    /**
     * Held only between attach and detach; notifyVisibleItems reads it with !!, so that method
     * must not run while the adapter is detached.
     */
    private var recyclerView: RecyclerView? = null
    private val realm: Realm
    /**
     * Auxiliary Realm used to choose, read and delete banners; onDetachedFromRecyclerView closes
     * it.
     */
    private val backgroundRealm: Realm
    private var headerCount = 0

    init {
        this.realm = contactsRealm
        backgroundRealm = AuxiliaryRealm.realm
        setHasStableIds(true)
        // One header row at position 0; getItemCount, getContactAt and getItemId all rely on this
        // offset.
        headerCount = 1
    }

    /**
     * Runs only while the list is at the top. The count is the last visible position plus one, so a
     * last visible position of 6 rebinds rows 0..6. It needs an attached RecyclerView with a
     * LinearLayoutManager.
     */
    private fun notifyVisibleItems() {
        if ((recyclerView!!.layoutManager as LinearLayoutManager?)!!.findFirstVisibleItemPosition() != 0) return
        notifyItemRangeChanged(0, (recyclerView!!.layoutManager as LinearLayoutManager?)!!.findLastVisibleItemPosition() + 1)
    }

    private companion object {}

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        // Creates or refreshes the frequent-contacts adapter before any header row exists, which
        // BannerViewHolder needs when it installs that adapter.
        updateFrequentContacts()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> {
                if (holder is BannerViewHolder) {
                    holder.bindBanner()
                }
            }

            1 -> {
                // The position is shifted by the header, so row 3 binds the third contact, at data
                // index 2.
                val contacts = getContactAt(position)
                if (contacts != null) {
                    holder.itemView.findViewById<ContactItemView>(R.id.contactItemView)
                        .setName(contacts.getContactDisplayName())
                    holder.itemView.findViewById<ContactItemView>(R.id.contactItemView)
                        .setQuserIcon(contacts.hasLinkedUserInfo(realm))
                    setAvatarFromAssets(
                        contacts.contactAvatarAsset,
                        holder.itemView.findViewById<ContactItemView>(R.id.contactItemView).findViewById<QAvatarView>(R.id.avatarView)
                            .roundedCornersView
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // View type 0 is the header container; every other type becomes a ContactViewHolder, which
        // the casts in the window attach and detach hooks rely on.
        if (viewType == 0) {
            val view =
                LayoutInflater.from(context).inflate(R.layout.item_inner_frequent_contacts_container, parent, false)
            return BannerViewHolder(view)
        }
        val view = LayoutInflater.from(context).inflate(R.layout.item_all_contacts, parent, false)
        return ContactViewHolder(view, context, EventSource.CONTACTS)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
        // The auxiliary Realm shares the adapter's attachment lifetime and is closed here.
        backgroundRealm.close()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Only contact rows get this adapter as their ContactProvider, letting the holder look up
        // its contact through findContact while visible; header rows are skipped, and a holder
        // with no binding position is ignored.
        if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION && getItemViewType(holder.bindingAdapterPosition) == 1) {
            (holder as ContactViewHolder).setContactProvider(this)
        }
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        // Mirrors the attach hook, removing the provider from contact rows as they leave the
        // window.
        if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION && getItemViewType(holder.bindingAdapterPosition) == 1) {
            (holder as ContactViewHolder).setContactProvider(null)
        }
        super.onViewDetachedFromWindow(holder)
    }

    override fun onResume() {
        notifyVisibleItems()
    }

    /**
     * Nothing happens when the data becomes empty; the header row still counts, so getItemCount
     * stays at least 1.
     */
    override fun onEmpty() {}

    fun updateFrequentContacts() {
        // The first call builds the adapter with an async query of frequent contacts; later calls
        // keep that instance, which the header may already hold, and swap in a fresh async query.
        if (frequentContactsAdapter == null) {
            frequentContactsAdapter =
                FrequentContactsAdapter(
                    context,
                    realm,
                    realm.queryFrequentContacts().findAllAsync()
                )
        } else {
            frequentContactsAdapter!!.updateData(
                realm.queryFrequentContacts().findAllAsync()
            )
        }
    }

    override fun onRefresh() {
        notifyVisibleItems()
    }

    // Position 0 is the header row, so contact positions are shifted by the header count.
    fun getContactAt(position: Int): Contacts? {
        // max keeps the index non-negative: position 5 reads data index 4, while positions 0 and 1
        // both read index 0.
        return super.getItem(max(0, position - headerCount))
    }

    override fun findContact(position: Int): Contacts? {
        return getContactAt(position)
    }

    fun refreshFrequentContacts() {
        if (frequentContactsAdapter != null) {
            // Redraws the whole nested grid, then rebinds header row 0, which calls bindBanner
            // again.
            frequentContactsAdapter!!.notifyDataSetChanged()
        }
        notifyItemChanged(0)
    }

    override fun getItemCount(): Int {
        // One extra row for the header, so an empty contact collection still gives a count of 1.
        return super.getItemCount() + headerCount
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 is always the header, type 0; every other position is a contact, type 1.
        if (position == 0) {
            return 0
        }
        return 1
    }

    override fun getItemId(position: Int): Long {
        when (position) {
            // NO_POSITION maps to NO_ID and the header always gets the fixed id -2; other rows use
            // their contact's contactId.
            RecyclerView.NO_POSITION -> {
                return RecyclerView.NO_ID
            }

            0 -> {
                return -2
            }

            else -> {
                val contacts = getContactAt(position)
                return contacts!!.contactId
            }
        }
    }

    inner class BannerViewHolder(itemView: View) : ViewHolder(itemView) {
        /**
         * The banner last bound into this header; dismiss and tap act on it and do nothing while
         * it is null.
         */
        private var banner: DynamicBanners? = null

        init {
            // The nested list is wired once per header view: the shared frequent-contacts adapter
            // goes in a two-column vertical staggered grid, with this outer adapter as its
            // callbacks target. If frequentContactsAdapter is still null at this point, the nested
            // list is left with no adapter.
            if (itemView.findViewById<RecyclerView>(R.id.frequentContactsRecyclerView).adapter == null) {
                itemView.findViewById<RecyclerView>(R.id.frequentContactsRecyclerView).adapter = frequentContactsAdapter
                itemView.findViewById<RecyclerView>(R.id.frequentContactsRecyclerView).layoutManager =
                    StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                if (frequentContactsAdapter != null) {
                    frequentContactsAdapter!!.setAdapterCallbacks(this@QuickDialContactsAdapter)
                }
            }
            itemView.findViewById<ImageView>(R.id.dismissBannerButton).setOnClickListener { v: View? -> this.onDismissClick() }
            itemView.findViewById<ConstraintLayout>(R.id.dynamicBannerView).setOnClickListener { v: View? -> this.onBannerClick() }
        }

        private fun onDismissClick() {
            // Without a bound banner nothing is logged or deleted; otherwise the id is captured
            // first, so the logged event and the delete by id inside a backgroundRealm transaction
            // use the same value, and then the field is cleared and the banner view fades to
            // transparent.
            if (banner == null) return
            val id = banner!!.bannerId
            ClevertapEventsManager.pushCustomEvent(
                context, "Dyanmic Banner Cancelled", mapOf(
                    "Id" to id
                )
            )
            backgroundRealm.executeTransaction { realm -> deleteBanner(id) }
            banner = null
            itemView.findViewById<ConstraintLayout>(R.id.dynamicBannerView).animateAlpha(0f)
        }

        private fun onBannerClick() {
            // A tap does nothing unless a bound banner has a uri; otherwise the uri is opened with
            // ACTION_VIEW before the tap event is logged.
            if (banner == null || banner!!.uri == null) return
            val uri = banner!!.uri
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
            ClevertapEventsManager.pushCustomEvent(
                context, "Dynamic Banner Tapped", mapOf(
                    "Id" to
                    if (banner == null) -1 else banner!!.bannerId
                )
            )
        }

        private fun deleteBanner(id: Int) {
            // Finds the first banner whose bannerId matches and deletes it; with no match nothing
            // is deleted. It must run inside a write transaction on backgroundRealm, which
            // onDismissClick provides.
            val banner = backgroundRealm.where(
                DynamicBanners::class.java
            ).equalTo("bannerId", id).findFirst()
            banner?.deleteFromRealm()
        }

        fun bindBanner() {
            // Runs on every bind of row 0, including rebinds from refreshFrequentContacts and
            // notifyVisibleItems, so the viewed event is pushed each time an active banner is
            // bound. With no active banner the field is cleared and the view fades out instead of
            // being removed.
            val banner = DynamicBannerRepository.getActiveBanner(backgroundRealm)
            if (banner == null) {
                this.banner = null
                itemView.findViewById<ConstraintLayout>(R.id.dynamicBannerView).animateAlpha(0f)
            } else {
                this.banner = banner
                itemView.findViewById<ConstraintLayout>(R.id.dynamicBannerView).animateAlpha(1f)
                itemView.findViewById<QTextView>(R.id.bannerTitle).text = banner.title
                itemView.findViewById<QTextView>(R.id.bannerDescription).text = banner.description
                // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                // IllegalArgumentException for anything else, so the stored colour must be in one
                // of those formats.
                val color = Color.parseColor(banner.color)
                itemView.findViewById<ConstraintLayout>(R.id.dynamicBannerView).backgroundTintList =
                    ColorStateList.valueOf(color)
                // The text and dismiss-icon colours switch between two sets according to
                // ColorLuminance's result for the background colour.
                if (ColorLuminance.isDark(color)) {
                    itemView.findViewById<QTextView>(R.id.bannerTitle).setTextColor(
                        ContextCompat.getColor(context, R.color.theme_safe_background)
                    )
                    itemView.findViewById<QTextView>(R.id.bannerDescription).setTextColor(
                        ContextCompat.getColor(context, R.color.colorBackgroundAlpha80)
                    )
                    itemView.findViewById<ImageView>(R.id.dismissBannerButton).setColorFilter(
                        ContextCompat.getColor(context, R.color.colorBackgroundAlpha80)
                    )
                } else {
                    itemView.findViewById<QTextView>(R.id.bannerTitle).setTextColor(
                        ContextCompat.getColor(context, R.color.callScreenBackground)
                    )
                    itemView.findViewById<QTextView>(R.id.bannerDescription)
                        .setTextColor(ContextCompat.getColor(context, R.color.grey800))
                    itemView.findViewById<ImageView>(R.id.dismissBannerButton)
                        .setColorFilter(ContextCompat.getColor(context, R.color.grey600))
                }

                ClevertapEventsManager.pushCustomEvent(
                    context, "Dynamic Banner Viewed", mapOf(
                        "Id" to banner.bannerId
                    )
                )
            }
        }
    }
}
