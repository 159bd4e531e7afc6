/*
 * Shows saved call-screen backgrounds from a live Realm collection as a list of tappable previews
 * and tracks which one is selected. Each full bind passes a row's record through bindBackground.
 * That method picks an image, animation or video-thumbnail path from the record's type and loads
 * the media asynchronously with Picasso or Lottie, while pendingLottieTasks lets late Lottie
 * results for a recycled view be dropped. A tap tints the new row directly, sends payload 651 to
 * the previously selected row so only its tint is redrawn, and reports the record to
 * OnBackgroundSelectedListener. Attach and detach callbacks, and payloads 765 and 767, call
 * resume() and pause() on the row's CallScreenBackgroundView.
 */
package app.ui.adapters

import com.veldaren.app.utils.setViewVisibility
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClevertapEventsManager
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieListener
import com.airbnb.lottie.LottieTask
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.R
import com.veldaren.app.data.db.SavedCallScreenBackgrounds
import com.veldaren.app.ui.activity.CallScreenBackgroundChooserActivity.MediaType
import com.veldaren.app.ui.views.CallScreenBackgroundView
import com.veldaren.app.ui.views.FixedSizeVideoView
import com.veldaren.app.utils.toTitleCase
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import io.realm.OrderedRealmCollection
import io.realm.RealmRecyclerViewAdapter
import java.util.WeakHashMap

/**
 * The true passed to the Realm base adapter turns on auto-updates, so changes to the collection
 * are pushed to the list without explicit notify calls here.
 */
class CallScreenBackgroundAdapter(
    private val context: Context,
    private val callScreenBackgroundHolder: OnBackgroundSelectedListener,
    data: OrderedRealmCollection<SavedCallScreenBackgrounds?>
) : RealmRecyclerViewAdapter<SavedCallScreenBackgrounds, RecyclerView.ViewHolder>(data, true) {
    /**
     * Adapter position of the selected row, or -1 when nothing is selected; it is compared with
     * bind positions to choose the selection tint.
     */
    var selectedPosition: Int = -1

    /**
     * Maps each preview view to the Lottie load started by its latest bind. Weak keys let
     * recycled-away views be collected without explicit cleanup.
     */
    private val pendingLottieTasks = WeakHashMap<CallScreenBackgroundView, LottieTask<LottieComposition>>()

    init {
        // Stable ids come from getItemId, which falls back to a position-derived id for items
        // without one.
        setHasStableIds(true)
    }

    /**
     * Resets the recycled preview view, then shows the record's media according to its type
     * string. Records whose type matches no MediaType name, or whose needed URL is null, get only
     * the reset.
     */
    private fun bindBackground(callScreenBackground: SavedCallScreenBackgrounds, callScreenBackgroundView: CallScreenBackgroundView) {
        callScreenBackgroundView.release()
        // Dropping the entry first means any Lottie load still running for this view's previous
        // record fails the identity check in its listeners and is ignored.
        pendingLottieTasks.remove(callScreenBackgroundView)

        when (callScreenBackground.type) {
            MediaType.IMAGE.name -> {
                // A local copy is preferred over the remote URL.
                val mediaUrl = callScreenBackground.localMediaUri ?: callScreenBackground.mediaUrl

                if (mediaUrl != null) {
                    callScreenBackgroundView.setMediaTypeIcon(MediaType.IMAGE)
                    callScreenBackgroundView.findViewById<FixedSizeVideoView>(R.id.videoView)
                        .setViewVisibility(false)
                    callScreenBackgroundView.findViewById<View>(R.id.tintView)
                        .setViewVisibility(callScreenBackgroundView.showTint)
                    callScreenBackgroundView.findViewById<LottieAnimationView>(R.id.animationView)
                        .setViewVisibility(true)
                    // Stopping any running animation and clearing the drawable keeps the previous
                    // record's media from showing while Picasso loads into the same view.
                    callScreenBackgroundView.findViewById<LottieAnimationView>(R.id.animationView)
                        .cancelAnimation()
                    callScreenBackgroundView.findViewById<LottieAnimationView>(R.id.animationView)
                        .setImageDrawable(null)
                    callScreenBackgroundView.findViewById<ProgressBar>(R.id.progressView)
                        .setViewVisibility(callScreenBackgroundView.showProgressView)

                    // The image is decoded at a fixed 200 by 355 size and center-cropped into the
                    // LottieAnimationView, which Picasso fills as a plain image view.
                    Picasso.get()
                        .load(mediaUrl)
                        .resize(200, 355)
                        .centerCrop()
                        .into(
                            callScreenBackgroundView.findViewById<LottieAnimationView>(R.id.animationView),
                            object : Callback {
                                override fun onSuccess() {
                                    callScreenBackgroundView.findViewById<LottieAnimationView>(R.id.animationView)
                                        .setViewVisibility(true)
                                    callScreenBackgroundView.findViewById<ProgressBar>(R.id.progressView)
                                        .setViewVisibility(false)
                                    callScreenBackgroundView.setMediaSet(true)
                                }

                                // On failure the progress bar is hidden but setMediaSet(true) is
                                // not called, and the exception is sent to Crashlytics when
                                // present.
                                override fun onError(e: Exception?) {
                                    callScreenBackgroundView.findViewById<LottieAnimationView>(R.id.animationView)
                                        .setViewVisibility(true)
                                    callScreenBackgroundView.findViewById<ProgressBar>(R.id.progressView)
                                        .setViewVisibility(false)
                                    FirebaseCrashlytics.getInstance().apply { e?.let { recordException(it) } }
                                }
                            }
                        )
                }
            }
            MediaType.ANIMATION.name -> {
                callScreenBackgroundView.setMediaTypeIcon(MediaType.ANIMATION)
                // A local animation file is handed straight to the view and no progress or
                // visibility changes are made here. Otherwise the composition is fetched from
                // mediaUrl, and a null URL leaves only the reset.
                if (callScreenBackground.localMediaUri != null) {
                    callScreenBackground.localMediaUri?.let {
                        callScreenBackgroundView.setAnimationFromFile(it)
                    }
                } else {
                    val callScreenBackgroundLottieUrl = callScreenBackground.mediaUrl
                    if (callScreenBackgroundLottieUrl != null) {
                        callScreenBackgroundView.findViewById<ProgressBar>(R.id.progressView)
                            .setViewVisibility(callScreenBackgroundView.showProgressView)
                        callScreenBackgroundView.findViewById<FixedSizeVideoView>(R.id.videoView)
                            .setViewVisibility(false)
                        callScreenBackgroundView.findViewById<View>(R.id.tintView).setViewVisibility(false)
                        callScreenBackgroundView.findViewById<LottieAnimationView>(R.id.animationView).setViewVisibility(true)

                        // The returned task is stored so its listeners can tell whether it is
                        // still the current load for this view.
                        val lottieTask = LottieCompositionFactory.fromUrl(
                            callScreenBackgroundView.context,
                            callScreenBackgroundLottieUrl
                        )
                        pendingLottieTasks[callScreenBackgroundView] = lottieTask

                        // Each listener detaches itself from the task once it has been called
                        lottieTask.addListener(
                            object : LottieListener<LottieComposition> {
                                override fun onResult(result: LottieComposition?) {
                                    // A mismatch means the view was rebound, or the entry was
                                    // collected, after this load started, so the result must not
                                    // overwrite the newer content.
                                    if (pendingLottieTasks[callScreenBackgroundView] !== lottieTask) {
                                        lottieTask.removeListener(this)
                                        return
                                    }
                                    // A null composition skips playback and setMediaSet, but the
                                    // progress bar is still hidden below.
                                    result?.let {
                                        callScreenBackgroundView.findViewById<LottieAnimationView>(R.id.animationView)
                                            .apply {
                                                setComposition(it)
                                                playAnimation()
                                                // Progress is reset to 0 after starting playback, so
                                                // the animation runs from its first frame.
                                                progress = 0f
                                            }
                                        callScreenBackgroundView.setMediaSet(true)
                                    }
                                    callScreenBackgroundView.findViewById<ProgressBar>(R.id.progressView)
                                        .setViewVisibility(false)
                                    callScreenBackgroundView.findViewById<LottieAnimationView>(R.id.animationView)
                                        .setViewVisibility(true)
                                    lottieTask.removeListener(this)
                                }
                            }
                        ).addFailureListener(
                            object : LottieListener<Throwable> {
                                override fun onResult(result: Throwable?) {
                                    if (pendingLottieTasks[callScreenBackgroundView] !== lottieTask) {
                                        lottieTask.removeFailureListener(this)
                                        return
                                    }
                                    callScreenBackgroundView.findViewById<ProgressBar>(R.id.progressView)
                                        .setViewVisibility(false)
                                    callScreenBackgroundView.findViewById<LottieAnimationView>(R.id.animationView)
                                        .setViewVisibility(true)
                                    lottieTask.removeFailureListener(this)
                                }
                            }
                        )
                    }
                }
            }
            MediaType.VIDEO.name -> {
                callScreenBackgroundView.setMediaTypeIcon(MediaType.VIDEO)
                // Video records are previewed only by their thumbnail image; the video view stays
                // hidden.
                val mediaThumbnailUrl = callScreenBackground.mediaThumbnailUrl
                if (mediaThumbnailUrl != null) {
                    callScreenBackgroundView.findViewById<FixedSizeVideoView>(R.id.videoView)
                        .setViewVisibility(false)
                    callScreenBackgroundView.findViewById<View>(R.id.tintView)
                        .setViewVisibility(callScreenBackgroundView.showTint)
                    callScreenBackgroundView.findViewById<LottieAnimationView>(R.id.animationView)
                        .setViewVisibility(true)
                    callScreenBackgroundView.findViewById<LottieAnimationView>(R.id.animationView)
                        .cancelAnimation()
                    callScreenBackgroundView.findViewById<LottieAnimationView>(R.id.animationView)
                        .setImageDrawable(null)
                    callScreenBackgroundView.findViewById<ProgressBar>(R.id.progressView)
                        .setViewVisibility(callScreenBackgroundView.showProgressView)

                    // Same fixed-size, center-cropped Picasso load as the image branch, so both
                    // kinds of preview share one size.
                    Picasso.get()
                        .load(mediaThumbnailUrl)
                        .resize(200, 355)
                        .centerCrop()
                        .into(
                            callScreenBackgroundView.findViewById<LottieAnimationView>(R.id.animationView),
                            object : Callback {
                                override fun onSuccess() {
                                    callScreenBackgroundView.findViewById<LottieAnimationView>(R.id.animationView)
                                        .setViewVisibility(true)
                                    callScreenBackgroundView.findViewById<ProgressBar>(R.id.progressView)
                                        .setViewVisibility(false)
                                    callScreenBackgroundView.setMediaSet(true)
                                }

                                override fun onError(e: Exception?) {
                                    callScreenBackgroundView.findViewById<LottieAnimationView>(R.id.animationView)
                                        .setViewVisibility(true)
                                    callScreenBackgroundView.findViewById<ProgressBar>(R.id.progressView)
                                        .setViewVisibility(false)
                                    FirebaseCrashlytics.getInstance().apply { e?.let { recordException(it) } }
                                }
                            }
                        )
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        // Type 1 means a non-null record at this position. Rows for null records use the empty
        // layout and need no binding.
        if (viewType == 1) {
            val itemView = holder.itemView
            data?.let { callScreenBackgrounds ->
                callScreenBackgrounds[position]?.let { callScreenBackground ->
                    val callScreenBackgroundView = itemView.findViewById<CallScreenBackgroundView>(R.id.callScreenBackgroundView)
                    bindBackground(callScreenBackground, callScreenBackgroundView)

                    // The selection tint is recomputed on every bind because recycled rows may
                    // still carry the tint of another position.
                    if (position == selectedPosition) {
                        itemView.findViewById<FrameLayout>(R.id.selectionFrame)
                            .setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.theme_safe_background)))
                    } else {
                        itemView.findViewById<FrameLayout>(R.id.selectionFrame)
                            .setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.backgroundAlpha20)))
                    }
                }
            }
        }
    }

    // Payloads: 765 resumes the background, 767 pauses it, 651 refreshes the selection tint
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only the first payload is inspected. Anything else, or a row without a record, falls to
        // the superclass, which performs a full bind.
        if (payloads.isNotEmpty() && getItemViewType(position) == 1) {
            val payloadCommand = payloads[0]
            if (payloadCommand == 765) {
                holder.itemView.findViewById<CallScreenBackgroundView>(R.id.callScreenBackgroundView).resume()
            } else if (payloadCommand == 767) {
                holder.itemView.findViewById<CallScreenBackgroundView>(R.id.callScreenBackgroundView).pause()
            } else if (payloadCommand == 651) {
                // Same tint choice as the full bind, without reloading the background media.
                if (position == selectedPosition) {
                    holder.itemView.findViewById<FrameLayout>(R.id.selectionFrame)
                        .setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.theme_safe_background)))
                } else {
                    holder.itemView.findViewById<FrameLayout>(R.id.selectionFrame)
                        .setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.backgroundAlpha20)))
                }
            } else {
                super.onBindViewHolder(holder, position, payloads)
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Chooses the layout from getItemViewType's result: VIEW_TYPE_FILLED rows get the chooser
        // item, all others the empty item.
        val layoutId = if (viewType == VIEW_TYPE_FILLED) R.layout.item_call_screen_chooser else R.layout.item_empty_call_screen_chooser
        val callScreenBackgroundListItemsView = LayoutInflater.from(context).inflate(layoutId, parent, false)
        return CallScreenBackgroundViewHolder(callScreenBackgroundListItemsView)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Only rows still bound to a position and holding a record have a CallScreenBackgroundView
        // to resume.
        if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION && holder.itemViewType == 1) {
            holder.itemView.findViewById<CallScreenBackgroundView>(R.id.callScreenBackgroundView).resume()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        // The pause happens before super so the view is paused while still attached.
        if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION && holder.itemViewType == 1) {
            holder.itemView.findViewById<CallScreenBackgroundView>(R.id.callScreenBackgroundView).pause()
        }
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * A null collection yields an empty list.
     */
    override fun getItemCount(): Int = data?.size ?: 0

    override fun getItemId(position: Int): Long {
        val realmResults = data
        val callScreenBackground = realmResults?.get(position)

        // For a record without an id, position 3 would give Int.MIN_VALUE + 3 = -2147483645, a
        // negative id.
        return if (position == RecyclerView.NO_POSITION) {
            super.getItemId(position)
        } else {
            // Items without an id get an id derived from their position
            callScreenBackground?.id ?: (Int.MIN_VALUE + position.toLong())
        }
    }

    /**
     * Returns 1 for a non-null record and 0 otherwise. That 1 must match VIEW_TYPE_FILLED and the
     * literal 1 checks in the bind, attach, detach and click code.
     */
    override fun getItemViewType(position: Int): Int {
        val realmResults = data
        return if (realmResults?.get(position) != null) 1 else 0
    }

    /**
     * Implemented by the screen that owns this adapter; it receives the record the user taps.
     */
    interface OnBackgroundSelectedListener {
        fun onBackgroundSelected(background: SavedCallScreenBackgrounds)
    }

    inner class CallScreenBackgroundViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                // Taps on empty rows, unbound holders or the already selected row do nothing, so
                // the event and callback fire once per actual change.
                if (itemViewType == 1 && bindingAdapterPosition != -1 && selectedPosition != bindingAdapterPosition) {
                    if (selectedPosition != -1) {
                        // The old row is refreshed through payload 651. Its tint updates without
                        // rebinding its background. The payload bind runs later and sees the new
                        // selectedPosition, so the old row gets the unselected tint.
                        notifyItemChanged(selectedPosition, 651)
                    }

                    selectedPosition = bindingAdapterPosition
                    // The tapped row is tinted directly instead of through notifyItemChanged, so
                    // its running preview is left untouched.
                    itemView.findViewById<FrameLayout>(R.id.selectionFrame)
                        .setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.theme_safe_background)))
                    // An analytics event with the record's id and title-cased type is sent before
                    // the listener is told about the selection.
                    data?.let { callScreenBackgrounds ->
                        callScreenBackgrounds[selectedPosition]?.let { item ->
                            ClevertapEventsManager.pushEvent(
                                context,
                                "Call Background Previewed ",
                                hashMapOf(
                                    Pair("Id", item.id),
                                    Pair("Type", item.type.toTitleCase())
                                )
                            )
                            callScreenBackgroundHolder.onBackgroundSelected(item)
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Equals the value getItemViewType returns for rows holding a record.
         */
        const val VIEW_TYPE_FILLED = 1
    }
}
