/*
 * Shows a live Realm list of call log rows in a RecyclerView, giving each row one of three levels
 * that drive both its view type and how much of it gets bound. A row whose coalitionId matches the
 * row above is a bare call line (level 1). A row that starts a new coalitionId also shows the
 * matching contact (level 2), and gets a date header too (level 3) when isWithinWindow agrees. The
 * same level test backs the sticky-header lookups, so layouts and headers stay in step. Click
 * handlers in the companion resolve the row from the holder's position at the moment of the click.
 */
package app.ui.adapters

import com.veldaren.app.utils.setViewVisibility
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ScaleDrawable
import android.os.Build
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.analytics.EventOrigin
import app.analytics.EventSource
import app.calllog.CallLogUtils
import app.calllog.SearchHighlighter
import app.calllog.findRawContact
import app.calllog.formatCallLabel
import app.calllog.formatCallTime
import app.calllog.timeFormat
import app.calllog.hasSimSubscriptions
import app.calllog.isWithinWindow
import app.calllog.openContactByLookupKey
import app.contacts2.CallType
import app.contacts2.filterByFormattedNumber
import app.contacts2.getIntSetting
import app.data.realm.AuxiliaryRealm
import app.data.realm.CallsRealm
import app.data.realm.ContactsRealm
import app.data.realm.ProfileRealm
import calls.FormattedNumberParameters
import app.ui.common.CallLogDetailsHost
import app.ui.common.StickyHeaderInterface
import com.veldaren.app.R
import com.veldaren.app.data.db.CallLogs
import com.veldaren.app.data.db.Contacts
import com.veldaren.app.data.db.Numbers
import com.veldaren.app.networking.HandshakeIntentType
import com.veldaren.app.ui.views.ContactItemView
import com.veldaren.app.ui.views.HeaderAndRimLayout
import com.veldaren.app.ui.views.QAvatarView
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.ui.views.TimeAwareTextView
import com.veldaren.app.utils.dpToPx
import com.veldaren.app.utils.getRelativeDateLabel
import com.veldaren.app.utils.setAvatarFromAssets
import com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller

import io.realm.OrderedRealmCollection
import io.realm.RealmRecyclerViewAdapter
import io.realm.kotlin.where

import java.util.Calendar

import kotlin.math.roundToInt

/**
 * The true argument lets RealmRecyclerViewAdapter follow changes to the collection and refresh
 * rows itself; a null collection gives an empty list.
 */
class CallLogAdapter(
        private val context: Context,
        collection: OrderedRealmCollection<CallLogs>?
) : RealmRecyclerViewAdapter<CallLogs, CallLogAdapter.CallLogViewHolder>(collection, true),
        RecyclerViewFastScroller.OnPopupTextUpdate, StickyHeaderInterface {

    init {
        // getItemId supplies each call log's id, so RecyclerView can match rows across the
        // automatic updates.
        setHasStableIds(true)
    }

    /**
     * Views are looked up once per holder. callDateHeader, recordingLabel and urgentLabel are
     * typed nullable so a layout may leave them out, while the other views are expected in every
     * layout.
     */
    inner class CallLogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val callTypeView: QTextView = itemView.findViewById(R.id.callType)
        val callDurationView: QTextView = itemView.findViewById(R.id.callDuration)
        val callTimeView: TimeAwareTextView = itemView.findViewById(R.id.callTime)
        val headerView: QTextView? = itemView.findViewById(R.id.callDateHeader)
        val recordingView: QTextView? = itemView.findViewById(R.id.recordingLabel)
        val urgentView: QTextView? = itemView.findViewById(R.id.urgentLabel)
        val simNameView: QTextView = itemView.findViewById(R.id.simNameTV)
        val simIndicatorView: QTextView = itemView.findViewById(R.id.simIndicatorTV)
        val notesContainer: HeaderAndRimLayout = itemView.findViewById(R.id.notesContainer)
        val notesTextView: QTextView = itemView.findViewById(R.id.notesTextView)

        /**
         * Listeners are attached once and read bindingAdapterPosition only when fired, so a
         * recycled holder acts on the row it currently shows. A layout without one of these views
         * simply gets no listener for it.
         */
        init {
            val contactItemView = itemView.findViewById<ContactItemView>(R.id.content_person_call_log_item)
            if (contactItemView != null) {
                contactItemView.setOnClickListener { onContactClick(this, this@CallLogAdapter, it) }
                contactItemView.setOnLongClickListener { onContactLongClick(this, this@CallLogAdapter, it) }
            }

            val iconUpdateAction = itemView.findViewById<View>(R.id.iconUpdateAction)
            iconUpdateAction?.setOnClickListener { onIconClick(this, this@CallLogAdapter, it) }

            val segmentedRecordingHeader = itemView.findViewById<LinearLayout>(R.id.segmentedRecordingHeader)
            segmentedRecordingHeader?.setOnClickListener { onRecordingClick(this, this@CallLogAdapter, it) }
        }
    }

    /**
     * Each handle opens on first use. During binding, coreRealm serves contacts, numbers and SIM
     * data, and cacheRealm is read only for the recording setting.
     */
    private val coreRealm by lazy { ContactsRealm.realm }
    private val cacheRealm by lazy { AuxiliaryRealm.realm }
    private val mediaRealm by lazy { ProfileRealm.realm }
    private val stateRealm by lazy { CallsRealm.realm }
    /**
     * One Calendar is shared by every bind and every tick of formatCallTime.
     */
    private val calendar = Calendar.getInstance()

    /**
     * Read once, the first time a row with recordings binds, so later changes to the setting do
     * not reach this adapter instance.
     */
    private val recordingMode by lazy { getIntSetting(12, 3, cacheRealm) }

    private var sectionTitle: String = ""
    /**
     * Search text used to highlight names and notes. It is read at bind time, so rows already on
     * screen keep their old highlight until they are rebound.
     */
    var query: String = ""

    /**
     * Colours are resolved once at construction and reused by bindCallTypeIndicator for every row.
     */
    private val incomingColor: Int = ContextCompat.getColor(context, R.color.greenIncomingColor)
    private val outgoingColor: Int = ContextCompat.getColor(context, R.color.blueOutgoingColor)
    private val missedColor: Int = ContextCompat.getColor(context, R.color.pinkMissedColor)
    private val grey400Color: Int = ContextCompat.getColor(context, R.color.grey400)
    private val highlightSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.grey900))

    /**
     * Closes all four Realm handles before the superclass detach. Because they are lazy, a handle
     * that was never used is opened here only to be closed.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        coreRealm.close()
        mediaRealm.close()
        stateRealm.close()
        cacheRealm.close()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * The view type is the level from computeItemLevel: 2 and 3 get layouts with a contact area, 3
     * with a date header, and 1 or any other value gets the plain call row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): CallLogViewHolder {
        val layoutRes = when (i) {
            2 -> R.layout.item_call_log_with_contact_alt
            3 -> R.layout.item_call_log_with_contact_date_alt
            else -> R.layout.content_call_log_item
        }
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(layoutRes, parent, false)
        return CallLogViewHolder(view)
    }

    override fun onBindViewHolder(holder: CallLogViewHolder, i: Int) {
        // A position whose item is missing is left unbound.
        val item = getItem(i) ?: return
        // The three blocks below build on each other: level 1 binds only the call line, 2 adds the
        // contact, and 3 adds the header. computeItemLevel never returns less than 1, so the first
        // block runs for every row.
        val level = computeItemLevel(item, i)

        if (level >= 1) {
            bindCallTypeIndicator(item.type, item.duration, holder.callTypeView)

            // Missed calls show no duration. The text is cleared as well, so a recycled holder
            // shows no stale duration.
            if (item.type == CallLogs.CallType.MISSED.code) {
                holder.callDurationView.visibility = View.GONE
                holder.callDurationView.text = ""
            } else {
                holder.callDurationView.visibility = View.VISIBLE
                holder.callDurationView.text = formatCallLabel(item.duration, item.type, context)
            }

            holder.callTimeView.text = formatCallTime(item.date, context, calendar, timeFormat)
            // The ticker reformats the relative time while the row is shown. The isValid check
            // skips updates once the Realm object has been deleted, since reading a deleted
            // object's fields throws.
            holder.callTimeView.startTicking(item.date, object : TimeAwareTextView.TickListener {
                override fun onTick(textView: QTextView) {
                    if (item.isValid) {
                        textView.text = formatCallTime(item.date, context, calendar, timeFormat)
                    }
                }
            })

            // Mode 3 shows the localized label with a dot icon, and mode 2 a bare "R" with its
            // icons cleared. Any other mode hides the label, as does a call with no linked
            // recordings.
            if (item.linkedRecordingList.isNotEmpty()) {
                when (recordingMode) {
                    3 -> {
                        holder.recordingView?.visibility = View.VISIBLE
                        holder.recordingView?.text = context.getString(R.string.rec_label_rec)
                        holder.recordingView?.setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(context, R.drawable.ic_dot_background_color), null, null, null
                        )
                    }
                    2 -> {
                        holder.recordingView?.visibility = View.VISIBLE
                        holder.recordingView?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                        holder.recordingView?.text = "R"
                    }
                    else -> holder.recordingView?.visibility = View.GONE
                }
            } else {
                holder.recordingView?.visibility = View.GONE
            }

            // The label shows when the call is urgent or has an intent type other than NONE. An
            // intent type takes over the text from "URGENT", but only isUrgent picks the urgent
            // tint. For example, isUrgent false with intentType NONE hides the label, while
            // isUrgent true with an empty intentType shows URGENT in the urgent colour.
            holder.urgentView?.let { urgentView ->
                urgentView.setViewVisibility(item.isUrgent || (item.intentType.isNotEmpty() && item.intentType != HandshakeIntentType.NONE.name))
                urgentView.text = if (item.intentType.isNotEmpty() && item.intentType != HandshakeIntentType.NONE.name) item.intentType else "URGENT"
                urgentView.background?.setTint(
                        if (item.isUrgent) ContextCompat.getColor(urgentView.context, R.color.colorUrgentCall)
                        else Color.parseColor("#FF939393")
                )
            }

            // Note bodies are highlighted against the current query; a note with a null body shows
            // as empty text.
            if (item.notes != null) {
                holder.notesContainer.visibility = View.VISIBLE
                holder.notesTextView.text = SearchHighlighter.highlightSearchMatches(query, item.notes?.body ?: "", highlightSpan, false, "")
            } else {
                holder.notesContainer.visibility = View.GONE
            }

            // When SIM subscriptions exist, PSTN calls show the pair from getSimInfo: first on the
            // icon, second as the name. Other call modes show the Wi-Fi icon and a fixed label.
            // INVISIBLE rather than GONE keeps the space these views take in the layout.
            if (hasSimSubscriptions(coreRealm)) {
                holder.simIndicatorView.visibility = View.VISIBLE
                holder.simNameView.visibility = View.VISIBLE
                if (item.modeFrom == CallType.PSTN.name) {
                    holder.simIndicatorView.background = ContextCompat.getDrawable(context, R.drawable.ic_simcard_flipped)
                    val simInfo = CallLogUtils.getSimInfo(item.subscriptionId, coreRealm)
                    holder.simIndicatorView.text = simInfo.first
                    holder.simNameView.text = simInfo.second
                } else {
                    holder.simIndicatorView.background = ContextCompat.getDrawable(context, R.drawable.ic_call_indicator_wifi)
                    holder.simIndicatorView.text = ""
                    holder.simNameView.text = context.getString(R.string.call_inicator_text)
                }
            } else {
                holder.simIndicatorView.visibility = View.INVISIBLE
                holder.simNameView.visibility = View.INVISIBLE
            }
        }

        if (level >= 2) {
            // The first contact whose formatted number equals the call's number is used.
            val contactResult = coreRealm.filterByFormattedNumber(item.number).findFirst()

            if (contactResult != null) {
                // The name falls back from the contact's displayName to the name of a raw contact
                // found with the query, then to "Private".
                val fallbackName = contactResult.displayName
                        ?: contactResult.findRawContact(query)?.contactMetaData?.name?.displayName
                        ?: "Private"

                // Highlighting runs only while a query is set; with an empty query the plain name
                // is shown.
                val displayName = if (query.isNotEmpty()) {
                    SearchHighlighter.highlightSearchMatches(query, fallbackName, highlightSpan, false, null)
                } else {
                    fallbackName
                }

                holder.itemView.findViewById<ContactItemView>(R.id.content_person_call_log_item).apply {
                    setName(displayName)
                    // setQuserIcon gets true when at least one Numbers row with this formatted
                    // number has qUserInfo set.
                    val hasQUserInfo = coreRealm.where<Numbers>().equalTo("formattedNumber", item.number).isNotNull("qUserInfo").count() > 0
                    setQuserIcon(hasQUserInfo)
                    setAvatarFromAssets(contactResult.contactAvatarAsset, findViewById<QAvatarView>(R.id.avatar_ic_call_log_item).roundedCornersView)
                }
            } else {
                // Numbers without a contact get the default avatar, the formatted phone number as
                // the name, and false for setQuserIcon, so a recycled holder drops any earlier
                // contact's icon.
                holder.itemView.findViewById<ContactItemView>(R.id.content_person_call_log_item).apply {
                    findViewById<QAvatarView>(R.id.avatar_ic_call_log_item).setDrawableResourceFromStringName("ic_avatar_default")
                    setName(CallLogUtils.formatPhoneNumber(item.number, item.numberCountryTag, context))
                    setQuserIcon(false)
                }
            }
        }

        if (level >= 3) {
            val headerView = holder.headerView
            // Layouts without a date header give a null headerView, so nothing is written.
            if (headerView != null) {
                // Only a bound level-3 row updates this.
                headerView.text = getRelativeDateLabel(context, item.date).also { sectionTitle = it }
            }
        }
    }

    override fun bindHeaderData(view: View?, i: Int) {
        // Fills the sticky header from the item's date; a missing item falls back to date 0.
        view?.findViewById<QTextView>(R.id.stickyHeaderDate)?.text = getRelativeDateLabel(context, getItem(i)?.date ?: 0L)
    }

    override fun getItemViewType(i: Int): Int {
        // Using the level as the view type keeps each row on the layout its bind blocks expect.
        return computeItemLevel(getItem(i), i)
    }

    override fun isHeader(i: Int): Boolean {
        // Position 0 is never reported as a header, even at level 3, which is why
        // getHeaderPositionForItem falls back to 0 once it walks past the top.
        return i > 0 && computeItemLevel(getItem(i), i) == 3
    }

    override fun getItemId(i: Int): Long {
        val item = getItem(i)
        // A missing item gets NO_ID.
        return item?.id ?: RecyclerView.NO_ID
    }

    override fun onChange(i: Int): CharSequence {
        // Popup text for the fast scroller: the relative date of the row at the given position, or
        // of date 0 when the item is missing.
        return getRelativeDateLabel(context, getItem(i)?.date ?: 0L)
    }

    override fun getHeaderLayout(i: Int): Int {
        return R.layout.sticky_header_date_stamp_call_logs
    }

    override fun getHeaderPositionForItem(i: Int): Int {
        // Walks back to the nearest header. For example, with a header at 3, asking for 5 checks 5
        // and 4, then returns 3. Asking for 2 checks 2, 1 and 0, finds none, and returns 0.
        var position = i
        while (!isHeader(position)) {
            if (--position < 0) {
                return 0
            }
        }
        return position
    }

    private fun isDifferentCoalition(coalitionId: Long, previousCoalitionId: Long): Boolean {
        return coalitionId != previousCoalitionId
    }

    // 1: call row only, 2: row with contact, 3: row with contact and date header
    private fun computeItemLevel(logs: CallLogs?, i: Int): Int {
        val coalitionId = logs?.coalitionId ?: -100L
        val previousCoalitionId = if (i > 0) (getItem(i - 1)?.coalitionId ?: -99L) else -99L

        return if (isDifferentCoalition(coalitionId, previousCoalitionId)) {
            // A null item leaves withinWindow null, which falls through to level 2.
            val withinWindow = logs?.let {
                val currentDate = it.date
                val previousDate = if (i > 0) (getItem(i - 1)?.date ?: -1L) else -1L
                isWithinWindow(currentDate, i, previousDate, itemCount)
            }
            if (withinWindow == true) {
                3
            } else {
                2
            }
        } else {
            1
        }
    }

    /**
     * The caller passes the call's type code and duration. The type picks the label and colour,
     * and the indicator is built from a layer list whose layers are cast to ScaleDrawables, with
     * layer 1 wrapping a GradientDrawable.
     */
    private fun bindCallTypeIndicator(i: Int, l: Long, view: QTextView) {
        val indicatorColor: Int

        when {
            i == CallLogs.CallType.INCOMING.code -> {
                view.text = context.getString(R.string.label_incoming_calls_filter)
                indicatorColor = incomingColor
            }
            i == CallLogs.CallType.OUTGOING.code -> {
                view.text = context.getString(R.string.label_outgoing_calls_filter)
                indicatorColor = outgoingColor
            }
            i == CallLogs.CallType.MISSED.code -> {
                view.text = context.getString(R.string.label_missed_call)
                indicatorColor = missedColor
            }
            i == CallLogs.CallType.BLOCKED.code -> {
                view.text = context.getString(R.string.label_blocked_call)
                indicatorColor = grey400Color
            }
            i == CallLogs.CallType.VOICEMAIL.code -> {
                view.text = context.getString(R.string.label_voicemail_call)
                indicatorColor = grey400Color
            }
            i == CallLogs.CallType.ANSWERED_EXTERNALLY.code -> {
                view.text = context.getString(R.string.label_answered_externally)
                indicatorColor = grey400Color
            }
            else -> {
                view.text = context.getString(R.string.label_unknown_contact)
                indicatorColor = grey400Color
            }
        }

        // Only outgoing calls use the outgoing layer list; every other type, unknown ones
        // included, uses the incoming one.
        val layoutId = if (i == CallLogs.CallType.OUTGOING.code) {
            R.drawable.call_indicator_outgoing_layer_list
        } else {
            R.drawable.call_indicator_incoming_layer_list
        }

        // mutate gives this row its own drawable state, so the colours set below do not spread to
        // other views loaded from the same resource.
        val layerDrawable = ContextCompat.getDrawable(context, layoutId)?.mutate() as LayerDrawable

        // Below API 24 only: the layer list gets level 5000, which LayerDrawable passes on to its
        // layers. Layer 1 is then set to 10000, the top of the level range, at which a
        // ScaleDrawable is drawn unscaled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            layerDrawable.mutate().setLevel(5000)
            layerDrawable.getDrawable(1).mutate().setLevel(10000)
        }

        ((layerDrawable.getDrawable(1) as ScaleDrawable).drawable?.mutate() as GradientDrawable).apply {
            // Gives the inner shape a 1dp stroke in the type colour. A zero-length call that is
            // not missed gets a grey100 fill instead of the colour. For example, an outgoing call
            // with duration 0 shows an outgoing-colour outline on grey, while a missed call with
            // duration 0 is filled with the missed colour.
            val strokeWidthPx = dpToPx(1f, context)
            setStroke(strokeWidthPx.roundToInt(), indicatorColor)
            if (l == 0L && i != CallLogs.CallType.MISSED.code) {
                setColor(ContextCompat.getColor(context, R.color.grey100))
            } else {
                setColor(indicatorColor)
            }
        }

        (layerDrawable.getDrawable(0) as ScaleDrawable).drawable?.mutate()?.let { scaleDrawable ->
            scaleDrawable.colorFilter = PorterDuffColorFilter(indicatorColor, PorterDuff.Mode.SRC_IN)
        }

        view.setCompoundDrawablesWithIntrinsicBounds(layerDrawable, null, null, null)
    }

    companion object {
        private fun onContactClick(viewHolder: CallLogViewHolder, adapter: CallLogAdapter, view: View) {
            // bindingAdapterPosition is negative, NO_POSITION, while the holder has no bound
            // position, for example during removal; such clicks are ignored.
            if (viewHolder.bindingAdapterPosition < 0) return

            val logs = adapter.getItem(viewHolder.bindingAdapterPosition)
            if (logs != null) {
                val params = FormattedNumberParameters(
                        formattedNumber = logs.number,
                        countryTag = logs.numberCountryTag,
                        countryCode = logs.numberCountryCode,
                        rawNumber = logs.rawNumber
                )
                // The position is passed 1-based, so the first row reports 1.
                CallLogUtils.showCallTypeChooser(adapter.context, params, EventOrigin.CALL_LOGS, viewHolder.bindingAdapterPosition + 1)
            }
        }

        /**
         * Returning true consumes the long click, so the view delivers no click on release.
         */
        private fun onContactLongClick(viewHolder: CallLogViewHolder, adapter: CallLogAdapter, view: View): Boolean {
            // An unbound holder returns false, leaving the long click unconsumed.
            if (viewHolder.bindingAdapterPosition < 0) return false

            // When the item is missing, the number passed here is null.
            openContactByLookupKey(
                    adapter.coreRealm,
                    adapter.context,
                    adapter.getItem(viewHolder.bindingAdapterPosition)?.number,
                    EventSource.CALL_LOGS
            )
            return true
        }

        private fun onIconClick(viewHolder: CallLogViewHolder, adapter: CallLogAdapter, view: View) {
            if (viewHolder.bindingAdapterPosition < 0) return

            // Details open only when the adapter's context implements CallLogDetailsHost;
            // otherwise the click does nothing, as it does when the item is missing.
            if (adapter.context is CallLogDetailsHost && viewHolder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                val id = adapter.getItem(viewHolder.bindingAdapterPosition)?.id ?: return
                (adapter.context as CallLogDetailsHost).openCallLogDetails(id)
            }
        }

        private fun onRecordingClick(viewHolder: CallLogViewHolder, adapter: CallLogAdapter, view: View) {
            // Takes the same path as onIconClick: the segmented recording header opens the details
            // of the row's call log.
            if (viewHolder.bindingAdapterPosition < 0) return

            if (adapter.context is CallLogDetailsHost) {
                val id = adapter.getItem(viewHolder.bindingAdapterPosition)?.id ?: return
                (adapter.context as CallLogDetailsHost).openCallLogDetails(id)
            }
        }
    }
}
