/*
 * Feeds a RecyclerView of Realm contacts with fixed non-contact tiles mixed in: position 0 shows
 * the first contact, position 1 a create-new-contact tile, position 2 a live event banner when
 * that banner is visible, and later positions show the remaining contacts. getItemCount,
 * getItemViewType, getContact and getItemId all apply the same position offset,
 * numberOfFixedItems, which is set once in init. Each contact bind builds its display data from
 * the current searchText, which filter updates when it swaps the adapter's data for a new Realm
 * query. Tapping a contact starts a shared element transition into the details screen, keyed on
 * the transitionName set during binding, and then fades the item's views back in.
 */
package app.ui.adapters

import com.veldaren.app.utils.setViewVisibility
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.app.SharedElementCallback
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.veldaren.app.R
import com.veldaren.app.data.db.ContactColors
import com.veldaren.app.data.db.Contacts
import com.veldaren.app.data.db.NumberMetadata
import com.veldaren.app.ui.activity.ContactDetailsActivity
import com.veldaren.app.ui.activity.EventsActivity
import com.veldaren.app.ui.views.QAvatarView
import com.veldaren.app.ui.views.QTextView

import io.realm.Case
import io.realm.OrderedRealmCollection
import io.realm.Realm

import app.background.BaseContactsAdapter
import app.background.LiveEventsRepository

import android.telephony.PhoneNumberUtils
import app.calllog.joinColumns
import app.calllog.buildContactResult
import app.calllog.openContactDetails

import app.contacts2.sortByDisplayName
import app.contacts2.hasLinkedUserInfo
import app.contacts2.pickContactColor
import app.contacts2.queryDisplayableContacts
import app.contacts2.queryContactsForDisplay
import app.contacts2.getOrCreateUserProfile
import app.contacts2.toWildcardPattern

import app.data.realm.ProfileRealm

import app.ui.search.ContactFilterable

import app.analytics.ClevertapEventsManager
import app.analytics.EventSource

import com.veldaren.app.utils.dpToPx
import com.veldaren.app.utils.setAvatarFromAssets
import com.veldaren.app.utils.formatDuration

import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.core.view.ViewCompat

import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * contactsRealm is used for the color lookups, contact results and search queries, so it must stay
 * open while the adapter is bound, because querying a closed Realm throws.
 */
class FrequentContactsAdapter(context: Context, private val contactsRealm: Realm, results: OrderedRealmCollection<Contacts>) :
    BaseContactsAdapter<Contacts, RecyclerView.ViewHolder>(results, true), ContactFilterable {

    /**
     * View type ids returned by getItemViewType. The create-new and contact types share one layout
     * and holder class, while the banner type has its own.
     */
    private companion object {
        private const val TYPE_CONTACT = 0
        private const val TYPE_CREATE_NEW_CONTACT = 1
        private const val TYPE_EVENT_BANNER = 2
    }

    /**
     * Holds the last non-empty query passed to filter, or an empty string. Every contact bind
     * passes it to buildContactResult.
     */
    private var searchText = ""
    /**
     * Counts the positions that are not taken from the data after position 0: 1 for the create-new
     * tile, or 2 when the event banner is shown as well. Example: with the banner, position 3 maps
     * to data index 1 (3 - 2).
     */
    private var numberOfFixedItems = 0
    private var fixedItems = 0
    /**
     * A single span instance, created once, that is handed to buildContactResult on every contact
     * bind.
     */
    private val highlightSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.grey900))
    private val context = context
    /**
     * Read once, on first access from init through isLiveEventBannerVisible. It is null when the
     * repository returns null or an empty list.
     */
    private val liveEvents by lazy {
        LiveEventsRepository.getLiveEvents()?.firstOrNull()
    }
    /**
     * Read from the user profile on first access and cached for the adapter's lifetime.
     */
    private val isVerified by lazy {
        ProfileRealm.realm.getOrCreateUserProfile().isVerified
    }

    init {
        // Must be called before any observer is registered, so it sits in init. The ids themselves
        // come from getItemId.
        setHasStableIds(true)
        // Banner visibility is evaluated only here. The number of fixed positions therefore stays
        // the same for this adapter's lifetime, even after the event's hide time has passed.
        numberOfFixedItems = if (isLiveEventBannerVisible) 2 else 1
        fixedItems = 1
    }

    /**
     * Applies a ContactColors palette to a holder. isDefault decides which palette entries become
     * the main, secondary and contrast colors. A viewType of TYPE_CREATE_NEW_CONTACT gives the
     * dashed-outline tile, and any other value gives the filled contact card. Palette strings go
     * through Color.parseColor, which throws IllegalArgumentException on an unparsable string.
     */
    private fun bindColors(
        contactColor: ContactColors,
        holder: ContactViewHolder,
        isDefault: Boolean,
        viewType: Int
    ) {

        val mainColor: Int
        val secMainColor: Int
        val contrastColor: Int

        // With isDefault, text uses the background color and the palette's bgPrimary is the
        // contrast. Otherwise, text uses textPrimary and the card tint is the background color.
        if (isDefault) {

            mainColor = ContextCompat.getColor(context, R.color.background)
            secMainColor = Color.parseColor(contactColor.textSecondary)
            contrastColor = Color.parseColor(contactColor.bgPrimary)
        } else {
            mainColor = Color.parseColor(contactColor.textPrimary)
            secMainColor = Color.parseColor(contactColor.textSecondary)
            contrastColor = ContextCompat.getColor(context, R.color.background)
        }

        // Sets the icon tint for the contact card branch. It is bgPrimary for the default palette
        // and the background color otherwise.
        val pColor = if (isDefault) Color.parseColor(contactColor.bgPrimary) else ContextCompat.getColor(
            context,
            R.color.background
        )


        if (viewType == TYPE_CREATE_NEW_CONTACT) {
            // getDrawable can return a drawable that shares its constant state with other
            // instances, so mutate() below keeps the stroke and fill changes local to this tile.
            // The cast requires bg_stroke_dashed to be a GradientDrawable.
            holder.itemView.findViewById<LinearLayout>(R.id.contactContainer)
                .background = ContextCompat.getDrawable(context, R.drawable.bg_stroke_dashed)

            val bgDrawable = holder.itemView.findViewById<LinearLayout>(
                R.id.contactContainer
            ).background.mutate() as GradientDrawable

            // Draws a dashed border 2dp wide, rounded to whole pixels, made of 16dp dashes
            // separated by 8dp gaps.
            bgDrawable.setStroke(
                dpToPx(2f, context).roundToInt(),
                mainColor,
                dpToPx(16f, context),
                dpToPx(8f, context)
            )

            bgDrawable.setColor(ContextCompat.getColor(context, R.color.grey100))


            holder.nameView?.setTextColor(mainColor)

            holder.iconView?.background?.setColorFilter(
                PorterDuffColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.colorPrimaryLightNew
                    ), PorterDuff.Mode.SRC_IN
                )
            )

            holder.iconView?.setColorFilter(
                mainColor,
                PorterDuff.Mode.SRC_IN
            )
        } else {
            // The card background is replaced on every bind, so tint changes from an earlier bind
            // on this holder start over from a fresh drawable.
            holder.itemView.findViewById<LinearLayout>(R.id.contactContainer)
                ?.background = ContextCompat.getDrawable(
                context,
                R.drawable.bg_quick_dial_contact
            )
            holder.phoneView?.setTextColor(mainColor)
            holder.typeView?.setTextColor(mainColor)
            holder.detailView?.setTextColor(secMainColor)
            holder.phoneView?.background?.mutate()?.setColorFilter(
                PorterDuffColorFilter(
                    contrastColor,
                    PorterDuff.Mode.SRC_IN
                )
            )
            holder.accentView?.setBackgroundColor(contrastColor)


            // The container fill reuses contrastColor, so the card, the accent view and the invite
            // background all share one color.
            holder.itemView.findViewById<LinearLayout>(
                R.id.contactContainer
            ).background.mutate().setColorFilter(
                PorterDuffColorFilter(
                    contrastColor,
                    PorterDuff.Mode.SRC_IN
                )
            )

            holder.iconView?.background?.setColorFilter(
                PorterDuffColorFilter(
                    mainColor,
                    PorterDuff.Mode.SRC_IN
                )
            )
            holder.iconView?.setColorFilter(
                pColor,
                PorterDuff.Mode.SRC_IN
            )
        }


    }

    /**
     * Fallback for the create-new tile when no ContactColors row has colorKey darkBlue. It gives
     * the same dashed look as the create-new branch of bindColors, using colorPrimaryNew in place
     * of the palette color.
     */
    private fun bindDefaultColors(holder: ContactViewHolder) {

        val mainColor: Int = ContextCompat.getColor(context, R.color.colorPrimaryNew)

        holder.itemView.findViewById<LinearLayout>(R.id.contactContainer)
            .background = ContextCompat.getDrawable(context, R.drawable.bg_stroke_dashed)

        val bgDrawable = holder.itemView.findViewById<LinearLayout>(R.id.contactContainer)
            .background.mutate() as GradientDrawable

        bgDrawable.setStroke(
            dpToPx(2f, context).roundToInt(),
            mainColor,
            dpToPx(16f, context),
            dpToPx(8f, context)
        )
        bgDrawable.setColor(ContextCompat.getColor(context, R.color.grey100))

        holder.nameView?.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryNew))
        holder.iconView?.background?.setColorFilter(
            PorterDuffColorFilter(
                ContextCompat.getColor(context, R.color.colorPrimaryLightNew),
                PorterDuff.Mode.SRC_IN
            )
        )
        holder.iconView?.setColorFilter(
            ContextCompat.getColor(context, R.color.colorPrimaryNew), PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * True only for a verified user whose first live event has a hideUnixTimeStamp later than
     * System.currentTimeMillis(). The elvis binds tighter than >, so with no event the comparison
     * is -1 against the current time, which is false.
     */
    private val isLiveEventBannerVisible: Boolean
        get() = isVerified && liveEvents?.hideUnixTimeStamp
            ?: -1L > System.currentTimeMillis()

    /**
     * Branches on the view type of each position. The create-new branch hides every contact-only
     * view, because it inflates the same layout as a contact.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_CREATE_NEW_CONTACT) {
            val contactHolder = (holder as ContactViewHolder)
            contactHolder.nameView?.text = context.getString(R.string.label_create_new_contact)
            contactHolder.iconView?.setImageResource(R.drawable.ic_add)
            contactHolder.iconView?.setViewVisibility(true)
            contactHolder.phoneView?.setViewVisibility(false)
            contactHolder.detailView?.setViewVisibility(false)
            contactHolder.typeView?.setViewVisibility(false)
            contactHolder.accentView?.setViewVisibility(false)
            contactHolder.itemView.findViewById<LinearLayout>(R.id.numbersContainer)
                .setViewVisibility(false)

            contactHolder.avatarView?.setViewVisibility(false)
            // The darkBlue palette is looked up on every bind of this tile. When it is found, it
            // is applied with isDefault false and the create-new view type.
            val color =
                contactsRealm.where(ContactColors::class.java).equalTo("colorKey", "darkBlue")
                    .findFirst()
            color?.let {
                bindColors(it, contactHolder, false, TYPE_CREATE_NEW_CONTACT)
            } ?: bindDefaultColors(contactHolder)
        } else if (getItemViewType(position) == TYPE_EVENT_BANNER) {
            holder as EventBannerViewHolder
            // When liveEvents is null nothing is bound, and the inflated banner layout is left as
            // it is.
            liveEvents?.let { events ->
                holder.itemView.findViewById<QTextView>(R.id.text_event_name).text =
                    events.eventName
                holder.itemView.findViewById<QTextView>(R.id.text_event_description).text =
                    events.eventBannerDescription
                holder.itemView.findViewById<LinearLayout>(R.id.banner_container).backgroundTintList =
                    ColorStateList.valueOf(Color.parseColor(events.eventPrimaryColor))

                holder.itemView.findViewById<ImageView>(R.id.img_logo)
                    .setImageResource(R.drawable.ic_contest_logo_white_04)

                // The remaining time is computed once per bind, so the label changes only when the
                // item is rebound. Example: an end time 90000 above the current time passes 90000
                // to formatDuration, while an end time already past shows the ended label and
                // hides the time.
                val eventBannerRemainingTime = events.endUnixTimeStamp - System.currentTimeMillis()

                if (eventBannerRemainingTime < 0) {
                    holder.itemView.findViewById<QTextView>(R.id.text_time_left_label).text =
                        "Event has ended"
                    holder.itemView.findViewById<QTextView>(R.id.eventEndingTime).setViewVisibility(false)

                } else {
                    holder.itemView.findViewById<QTextView>(R.id.text_time_left_label).text =
                        "Event ending in"
                    holder.itemView.findViewById<QTextView>(R.id.eventEndingTime).setViewVisibility(true)
                    holder.itemView.findViewById<QTextView>(R.id.eventEndingTime).text =
                        formatDuration(abs(eventBannerRemainingTime))
                }
            }


        } else {
            // Going through getContact skips the fixed tiles. A null result leaves the holder
            // unbound.
            getContact(position)?.let { contact ->
                val contactHolder = (holder as ContactViewHolder)

                // Supplies the display name and the number list for this contact, built with the
                // current searchText and highlightSpan.
                val contactResult = contact.buildContactResult(
                    contactsRealm,
                    searchText,
                    highlightSpan = highlightSpan
                )



                /**
                 * Handling UI Profile Image
                 */
                contactHolder.avatarView?.setViewVisibility(true)
                setAvatarFromAssets(contact.contactAvatarAsset, contactHolder.avatarView?.roundedCornersView)
                contactHolder.nameView?.text = contactResult.displayName

                /**
                 * Contact UI Color Handling
                 */

                val contactColor = contact.pickContactColor()

                contactHolder.avatarView?.setAvatarVisible(
                    contact.hasLinkedUserInfo(contactsRealm)
                )
                // Only the first group's title is shown, prefixed with #. A contact with no groups
                // hides the group view.
                if (contact.groupList.size != 0) {
                    contact.groupList.first()?.apply {
                        contactHolder.groupView?.setViewVisibility(true)
                        contactHolder.groupView?.text = "#$title"
                    }
                } else contactHolder.groupView?.setViewVisibility(false)

                /**
                 * Handling Numbers
                 */
                holder.itemView.bindNumbers(contactColor, false, contactResult.numbersMetadata)

                // pickContactColor can return null. In that case the numbers are still bound, but
                // bindColors is not called for this bind.
                contactColor?.let {
                    bindColors(
                        contactColor,
                        contactHolder,
                        false,
                        TYPE_CONTACT
                    )
                }

                // The name is the contact id followed by bg. The click handler pairs this
                // container with that name in the shared element animation, and buildDetailsIntent
                // passes the same name to the details screen.
                contactHolder.itemView.findViewById<LinearLayout>(R.id.contactContainer)
                    .transitionName =
                    "${contact.contactId}bg"
            }


        }
    }

    /**
     * Create-new tiles and contacts both inflate item_staggered_contact into a ContactViewHolder.
     * Only the banner type gets its own layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_EVENT_BANNER ->
                LayoutInflater.from(context)
                    .inflate(R.layout.item_live_event_banner, parent, false)
                    .run { EventBannerViewHolder(this) }

            else ->
                LayoutInflater.from(context)
                    .inflate(R.layout.item_staggered_contact, parent, false)
                    .run { ContactViewHolder(this) }
        }
    }

    /**
     * An empty or null query restores the default display query and clears searchText. Any other
     * query becomes a wildcard pattern through toWildcardPattern and is matched against name,
     * number and contact data fields, with results sorted by display name. Each branch hands a new
     * Realm result set to updateData.
     */
    override suspend fun filter(query: CharSequence?) {
        if (TextUtils.isEmpty(query)) {
            updateData(contactsRealm.queryContactsForDisplay(false)
                .findAll())
            searchText = ""
        } else {
            val regexQuery = query?.toString().toWildcardPattern()
            searchText = query.toString()
            if (!TextUtils.isEmpty(query)) {
                val isContacts = Contacts::class.java.simpleName == Contacts::class.java.simpleName
                // Inside the group, a hasPhoneNumber condition is combined with three like()
                // conditions joined by or(). Each like() matches regexQuery case-insensitively
                // against the field name that joinColumns builds from the listed names.
                val searchQuery = contactsRealm.queryDisplayableContacts()
                    .beginGroup()
                    .apply {
                        // Only contacts with a phone number, to avoid duplicates in search results
                        if (isContacts) {
                            equalTo("hasPhoneNumber", true)
                        }
                    }
                    .like(
                        joinColumns(
                            listOfNotNull(
                                if (isContacts) "rawContactList" else null,
                                "contactMetaData",
                                "name",
                                "displayName"
                            )
                        ), regexQuery, Case.INSENSITIVE
                    )
                    .or()
                    .like(
                        joinColumns(
                            listOfNotNull(
                                if (isContacts) "rawContactList" else null,
                                "numberMetadataList",
                                "number",
                                "formattedNumber"
                            )
                        ), regexQuery, Case.INSENSITIVE
                    )
                    .or()
                    .like(
                        joinColumns(
                            listOfNotNull(
                                if (isContacts) "rawContactList" else null,
                                "contactMetaData",
                                "dataList",
                                "data"
                            )
                        ), regexQuery, Case.INSENSITIVE
                    )
                    .endGroup()
                updateData(searchQuery.sortByDisplayName()
                    .findAll())
            } else {
                updateData(contactsRealm.queryContactsForDisplay(false)
                    .findAll())
            }
        }
    }

    /**
     * Rebuilds the numbers container of an item view. An empty list hides the container and
     * returns early. Otherwise the container is shown and gets one item_numbers_rv row per
     * NumberMetadata, in list order.
     */
    private fun View.bindNumbers(
        contactColor: ContactColors?,
        isDefault: Boolean,
        results: List<NumberMetadata>
    ) {

        if (results.isEmpty()) {
            findViewById<LinearLayout>(R.id.numbersContainer)?.setViewVisibility(false)
            return
        } else {
            findViewById<LinearLayout>(R.id.numbersContainer)
                ?.setViewVisibility(true)
        }

        // Drops rows left by the contact previously bound to this recycled holder. Without this,
        // numbers would pile up across binds.
        this.findViewById<LinearLayout>(R.id.numbersContainer)?.removeAllViews()

        results.forEach {
            // Inflating with the container as parent but attachToRoot false gives the row the
            // container's layout params. addView on the next step attaches it.
            val rootView = LayoutInflater.from(this@FrequentContactsAdapter.context)
                .inflate(
                    R.layout.item_numbers_rv,
                    findViewById<LinearLayout>(R.id.numbersContainer),
                    false
                )

            // The row is attached first and then filled. Its number is formatted by
            // PhoneNumberUtils, with the number's countryTag as the default country.
            this.findViewById<LinearLayout>(R.id.numbersContainer).addView(rootView)

            /**
             * Handling Contact Secondary Numbers
             */
            rootView?.findViewById<QTextView>(R.id.text_secondary_phone_number)?.text =
                PhoneNumberUtils.formatNumber(
                    it.number?.formattedNumber,
                    it.number?.countryTag
                )
            // The type label falls back to Unknown when the metadata has no type.
            rootView?.findViewById<QTextView>(R.id.text_type_secondary_phone_number)?.text =
                it?.type ?: "Unknown"
        }
    }


    /**
     * Maps an adapter position to a contact, or to null for a fixed tile. Position 0 is data index
     * 0 and position 1 is the create-new tile. With the banner, position 2 is null and position 5
     * is index 3; without it, position 5 is index 4. max(0, ...) keeps the index from going
     * negative.
     */
    fun getContact(position: Int): Contacts? {
        return when (position) {
            0 -> {
                super.getItem(position)
            }
            1 -> {
                null
            }
            else -> {
                if (numberOfFixedItems == 2 && position == 2)
                    null
                else
                    super.getItem(Math.max(0, position - numberOfFixedItems))
            }
        }
    }

    /**
     * Adds the fixed tiles to the base count. Example: 10 contacts with the banner give 12
     * positions, and without it 11.
     */
    override fun getItemCount(): Int {
        return super.getItemCount() + numberOfFixedItems
    }

    /**
     * The listener is set once per holder. It reads liveEvents at tap time and passes its eventId,
     * possibly null, as event_id.
     */
    inner class EventBannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {

            itemView.findViewById<LinearLayout>(R.id.banner_container)?.setOnClickListener {
                val intent =
                    Intent(context, EventsActivity::class.java).apply {
                        putExtra("event_id", liveEvents?.eventId)
                    }
                context.startActivity(intent)
            }
        }
    }

    /**
     * Views are looked up once per holder and are nullable, so every use goes through a safe call.
     * The same holder type serves both the create-new tile and the contact cards, and the
     * listeners branch on itemViewType at tap time.
     */
    inner class ContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val nameView: QTextView? = itemView.findViewById(R.id.user_name)
        val phoneView: QTextView? = itemView.findViewById(R.id.text_invite)
        val iconView: AppCompatImageView? = itemView.findViewById(R.id.img_contact)
        val groupView: QTextView? = itemView.findViewById(R.id.text_contact_group)
        val typeView: QTextView? = itemView.findViewById(R.id.text_type)
        val detailView: QTextView? = itemView.findViewById(R.id.user_phone_number)
        val accentView: View? = itemView.findViewById(R.id.cross_account_view_container)
        val avatarView: QAvatarView? = itemView.findViewById(R.id.user_avatar)

        init {
            itemView.setOnClickListener {
                if (itemViewType == TYPE_CREATE_NEW_CONTACT) {
                    // Asks the system contacts app to insert a new raw contact, then logs the
                    // event with the frequent contacts source.
                    val intent = Intent(Intent.ACTION_INSERT)
                    intent.type = "vnd.android.cursor.dir/raw_contact"
                    context.startActivity(intent)
                    ClevertapEventsManager.logNewContactAdded(
                        context,
                        EventSource.FREQUENT_CONTACTS
                    )
                } else if (getContact(bindingAdapterPosition) != null) {
                    // The exit callback runs when the shared element transition ends. It clears
                    // itself so that later transitions from this activity are unaffected, and then
                    // fades this item's views back in.
                    if (context is Activity) {
                        context.setExitSharedElementCallback(object : SharedElementCallback() {
                            override fun onSharedElementEnd(
                                sharedElementNames: MutableList<String>?,
                                sharedElements: MutableList<View>?,
                                sharedElementSnapshots: MutableList<View>?
                            ) {
                                context.setExitSharedElementCallback(null)
                                startFadeInAnimation()
                            }
                        })
                    }
                    // Pairs the container with its transition name, using an empty string when no
                    // name is set.
                    val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        context as Activity,
                        Pair.create<View?, String>(
                            itemView.findViewById<LinearLayout>(R.id.contactContainer),
                            ViewCompat.getTransitionName(itemView.findViewById<LinearLayout>(R.id.contactContainer))
                                ?: ""
                        )
                    )
                    // buildDetailsIntent reads getContact(bindingAdapterPosition) at this moment,
                    // so it targets the contact bound when the tap happens.
                    context.startActivity(buildDetailsIntent(), options.toBundle())
                }
            }

            // Returning true consumes the long press, so on release the click listener above
            // doesn't run.
            itemView.setOnLongClickListener {

                // The create-new tile only shows a toast on long press. Contact cards open the
                // contact through openContactDetails with the frequent contacts source.
                if (itemViewType == TYPE_CREATE_NEW_CONTACT)
                    Toast.makeText(context, "Coming Soon", Toast.LENGTH_SHORT).show()
                else {
                    getContact(bindingAdapterPosition)?.let { contact ->
                        openContactDetails(
                            contact.contactId,
                            contact.lookupKey,
                            context,
                            EventSource.FREQUENT_CONTACTS
                        )
                    }
                }

                return@setOnLongClickListener true
            }

            // The invite view has its own click listener, so a tap on it shows a toast instead of
            // running the item's click listener.
            phoneView?.setOnClickListener {
                Toast.makeText(context, "Inviting soon....", Toast.LENGTH_SHORT).show()
            }

        }

        /**
         * The extras describe the shared element for the details screen: the transition name set
         * in onBindViewHolder, plus the card's background color and starting corner radius. The
         * contact id and the analytics source label are added as well.
         */
        private fun buildDetailsIntent() = Intent(context, ContactDetailsActivity::class.java)
            .apply {
                putExtra("contact_id", getContact(bindingAdapterPosition)?.contactId)
                putExtra("is_shared_element", true)
                putExtra(
                    "background_shared_element_transition_name",
                    ViewCompat.getTransitionName(itemView.findViewById<LinearLayout>(R.id.contactContainer))
                )
                putExtra(
                    "contact_bg_color",
                    ContextCompat.getColor(
                        context,
                        R.color.background
                    )
                )
                putExtra(
                    "background_radius_initial",
                    context.resources.getDimension(R.dimen.radius_bg_18dp)
                )

                putExtra(
                    "analytic_event_source",
                    EventSource.FREQUENT_CONTACTS.label
                )
            }

        /**
         * Animates from 0 to 1 over 200 ms and copies each frame's value into the alpha of the
         * item's text, icon and numbers views. All listeners are removed at the end, so the
         * animator holds no references afterwards.
         */
        private fun startFadeInAnimation() {
            val layerAnim = ValueAnimator.ofFloat(0F, 1F)
            layerAnim.duration = 200
            layerAnim.addUpdateListener {
                applyAnimatedAlpha(
                    holder = this,
                    animator = it
                )
            }

            layerAnim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    layerAnim.removeAllUpdateListeners()
                    layerAnim.removeAllListeners()
                }

            })
            layerAnim.start()
        }

        /**
         * The only caller passes this holder. animatedValue is a Float because the animator was
         * created with ofFloat.
         */
        private fun applyAnimatedAlpha(holder: ContactViewHolder, animator: ValueAnimator) {
            holder.nameView?.alpha = animator.animatedValue as Float
            holder.iconView?.alpha = animator.animatedValue as Float
            holder.typeView?.alpha = animator.animatedValue as Float
            holder.detailView?.alpha = animator.animatedValue as Float
            holder.itemView.findViewById<LinearLayout>(R.id.numbersContainer)?.alpha =
                animator.animatedValue as Float
        }
    }

    /**
     * Position 1 is the create-new tile, and while the data is empty every position reports that
     * type. Position 2 is the banner only when numberOfFixedItems is 2, and every other position
     * is a contact.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 1 || data?.isEmpty() == true)
            TYPE_CREATE_NEW_CONTACT
        else if (position == 2 && numberOfFixedItems == 2)
            TYPE_EVENT_BANNER
        else
            TYPE_CONTACT
    }

    /**
     * The fixed tiles get negative ids: -2 for create-new and -3 for the banner. -1 is returned
     * for position -1 (RecyclerView.NO_POSITION) and for any position that getContact maps to no
     * contact.
     */
    override fun getItemId(position: Int): Long {
        return when {
            position == -1 -> {
                -1
            }

            position == 1 -> {
                -2
            }
            (position == 2 && numberOfFixedItems == 2) -> {
                -3
            }
            else -> {
                getContact(position)?.contactId ?: -1
            }
        }
    }
}
