/*
 * Shows avatar records from a Realm collection as a list in which one row is highlighted and, when
 * it has an animation, plays it in a loop, while other rows show a static image and a plain label.
 * A click goes through handleItemClick, which moves selectedPosition, notifies the old and new
 * rows with a payload, and reports the new item's id to the listener. The payload overload of
 * onBindViewHolder picks bindSelected or bind, and both fall back to loadImage when no animation
 * applies. filter runs a Realm query, clears the selection and hands the results to updateData,
 * which turns the size change into range notifications. Animation streams are opened on an IO
 * coroutine in the adapter's MainScope and applied back on the main thread.
 */
package app.ui.adapters

import app.ui.search.ContactFilterable
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.veldaren.app.R
import app.background.BaseContactsAdapter
import app.calllog.LottieCacheLoader
import com.veldaren.app.data.db.AvatarAssets
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.ui.views.RoundedCornersView
import io.realm.Case
import io.realm.OrderedRealmCollection
import io.realm.Realm
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * realm is used only for the queries built in filter; clickListener both receives selections and
 * supplies the id that indexOfSelectedId looks for.
 */
class AvatarListAdapter(
    private val realm: Realm,
    realmResults: OrderedRealmCollection<AvatarAssets>?,
    private val clickListener: AvatarGridAdapter.AvatarGridItemClickListener
) :
    BaseContactsAdapter<AvatarAssets, AvatarListAdapter.AvatarHolder>(realmResults, true),
    ContactFilterable {

    /**
     * Adapter position of the highlighted row, or NO_POSITION when none. It is a position, not an
     * id, so filter must reset it when the list is replaced.
     */
    var selectedPosition: Int = RecyclerView.NO_POSITION

    init {
        // Ids come from getItemId, so RecyclerView can match rows to items across the range
        // notifications sent by updateData.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarHolder {
        return AvatarHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_avatar_selector_linear, parent, false)
        )
    }

    override fun onBindViewHolder(holder: AvatarHolder, position: Int) {
        // binding is handled by the payloads overload
    }

    /**
     * Called from recycler holder when user click on an avatar
     */
    private fun handleItemClick(holder: AvatarHolder, adapter: AvatarListAdapter, view: View) {
        // Ignores clicks while the holder has no adapter position and clicks on the row that is
        // already selected, so re-tapping neither rebinds nor calls the listener again.
        if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION && adapter.selectedPosition != holder.bindingAdapterPosition) {
            val oldSelectedPosition = adapter.selectedPosition
            adapter.selectedPosition = holder.bindingAdapterPosition

            // update old selected and new one
            adapter.notifyItemChanged(oldSelectedPosition, "payload 1")
            // The payload strings are never read; a non-empty payload list only routes the rebind
            // through the branch that stops a running animation on a row that has lost the
            // selection.
            adapter.notifyItemChanged(adapter.selectedPosition, "payload 2")

            // callback user
            val newSelectedAvatar: AvatarAssets? = adapter.getItem(adapter.selectedPosition)
            // The listener is called only when an item exists at the new position.
            newSelectedAvatar?.let { safeAvatar ->
                adapter.clickListener.onAvatarSelected(adapter.selectedPosition, safeAvatar.id)
            }
        }
    }

    override fun getItemId(position: Int): Long {
        val safeAvatar: AvatarAssets? = getItem(position)
        // The multiplication is done in Long because of 32L, so it cannot overflow; abs then makes
        // the id non-negative. A name hash of -5 gives -160, then 160. A null item or name gives
        // 0.
        return abs((safeAvatar?.name?.hashCode() ?: 0) * 32L)
    }

    override suspend fun filter(textToFilter: CharSequence?) {
        // Realm's like treats * as a wildcard for any run of characters, so "cat" becomes "*cat*"
        // and matches any value containing cat.
        val textWithRegex = '*'.toString() + textToFilter?.toString() + '*'

        val results = realm.where(AvatarAssets::class.java).let {
            // The group ORs three case-insensitive matches, so a record is kept when its keywords,
            // emojiName or text contains the typed text.
            it.beginGroup().let { query ->
                query
                    .like(
                        AvatarAssets::keywords.name,
                        textWithRegex,
                        Case.INSENSITIVE
                    ).or()
                    .like(
                        AvatarAssets::emojiName.name,
                        textWithRegex,
                        Case.INSENSITIVE
                    ).or()
                    .like(
                        AvatarAssets::text.name,
                        textWithRegex,
                        Case.INSENSITIVE
                    ).endGroup()
            }
        }

        // Positions from the old list do not point at the same items in the filtered one, so
        // keeping the old value would highlight an unrelated row.
        selectedPosition = RecyclerView.NO_POSITION; // reset selected position !

        // findAll runs on the thread that calls filter, and Realm instances are confined to their
        // thread, so the caller must be on the thread that owns realm.
        updateData(results.findAll())
    }

    override fun updateData(updatedResults: OrderedRealmCollection<AvatarAssets>?) {
        // Read before super.updateData replaces the data, so the old size is still available for
        // the comparison below.
        val oldList = getData()

        super.updateData(updatedResults)

        if (updatedResults != null && oldList != null) {
            // Old size 10 and new size 14 give sizeDiff 4 and notifyItemRangeInserted(10, 4).
            // Shrinking to 7 gives notifyItemRangeRemoved(7, 3). notifyItemRangeChanged then gets
            // 0 and the shared size, 10 or 7. If either list is null, only the super update
            // happens.
            val sizeDiff = updatedResults.size - oldList.size

            if (sizeDiff > 0) {
                notifyItemRangeInserted(oldList.size, sizeDiff) // items was added at the end - notify adapter
            } else if (sizeDiff < 0) { // items was removed from the end
                notifyItemRangeRemoved(updatedResults.size, -sizeDiff)
            }

            // Rows in the shared range may now hold different items, so they are rebound without a
            // payload and take the full bind path.
            notifyItemRangeChanged(0, Math.min(updatedResults.size, oldList.size))
        }
    }

    /**
     * Scans linearly, asking the listener for the selected id on each item, and returns the first
     * matching index. The return inside forEachIndexed leaves the whole function because the
     * lambda is inline. With null data or no match the result is NO_POSITION.
     */
    fun indexOfSelectedId(): Int {
        getData()?.apply {
            forEachIndexed { index, avatarAssets ->
                if (avatarAssets.id == clickListener.getSelectedAvatarId()) {
                    return index
                }
            }
            return RecyclerView.NO_POSITION
        }
        return RecyclerView.NO_POSITION
    }

    /**
     * Coroutines started by bindSelected run in this scope, whose dispatcher is the main thread.
     */
    private val scope = MainScope()

    /**
     * A non-empty payload comes from a selection change. A deselected row may still be playing its
     * loop, so the animation is cancelled before bind restyles it. An empty payload means a full
     * bind, which checks the selection itself.
     */
    override fun onBindViewHolder(holder: AvatarHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)

        if (payloads.isNotEmpty()) {
            if (selectedPosition == position) {
                holder.bindSelected(position)
            } else {
                // need to early stop animation..
                holder.itemView.findViewById<RoundedCornersView>(R.id.imageItemAvatarIcon)
                    .cancelAnimation()
                holder.bind(position)
            }
        } else {
            holder.bind(position)
        }
    }

    /**
     * Inner so that it can read the adapter's selectedPosition, getItem and scope.
     */
    inner class AvatarHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // Registered once per holder; handleItemClick reads bindingAdapterPosition at click
            // time, so the row the holder currently shows is the one selected.
            itemView.setOnClickListener { xView: View ->
                handleItemClick(
                    this,
                    this@AvatarListAdapter,
                    xView
                )
            }
        }

        /**
         * Holders are reused between rows, so an unselected row must undo every style bindSelected
         * may have set: border colour, label colour and font.
         */
        fun bind(position: Int) {
            if (selectedPosition == position) {
                bindSelected(position)
            } else {
                // not selected, set normal
                // border INVISIBLE

                itemView.findViewById<RoundedCornersView>(R.id.imageItemAvatarIcon)
                    .setBorderColor(Color.BLACK)
                // The border starts hidden. loadImage shows it once an image is set.
                itemView.findViewById<RoundedCornersView>(R.id.imageItemAvatarIcon)
                    .setShowBorder(false)
                loadImage(position)

                getItem(position)?.apply {
                    // The name is wrapped in colons, so "smile" is shown as ":smile:".
                    itemView.findViewById<QTextView>(R.id.textEmojiName).text = ':'.toString() + emojiName + ':'.toString()
                    itemView.findViewById<QTextView>(R.id.textEmojiName).setTextColor(Color.BLACK)
                    itemView.findViewById<QTextView>(R.id.textEmojiName)
                        .setTypeface(
                            ResourcesCompat.getFont(
                                itemView.findViewById<QTextView>(R.id.textEmojiName)
                                    .context,
                                R.font.poppins_regular
                            )
                        )
                }
            }
        }

        /**
         * Hides the border, then starts loading the animation when one exists, or else the static
         * image. The selected border colour and bold label are set at once, so the row looks
         * selected while the animation is still loading.
         */
        fun bindSelected(position: Int) {
            val imageView =
                itemView.findViewById<RoundedCornersView>(R.id.imageItemAvatarIcon)
            val avatar = getItem(position)
            avatar?.apply {
                itemView.findViewById<RoundedCornersView>(R.id.imageItemAvatarIcon)
                    .setShowBorder(false)

                // has lottie ?
                val lottieUrl = avatar.urlLottie
                // Both URLs are required. An item with only urlLottie goes to loadImage, which
                // takes its local drawable branch because url is null.
                if (lottieUrl != null && avatar.url != null) {
                    // need to play lottie !
                    // item name is used as key for filename
                    // -> Lottie will get file
                    val lottieFileKey = avatar.name

                    // The stream is opened off the main thread; everything that touches views is
                    // switched back to Dispatchers.Main.
                    scope.launch(Dispatchers.IO) {
                        // get the lottie file stream
                        val inputStream =
                            LottieCacheLoader.openDotLottieStream(
                                lottieUrl,
                                lottieFileKey,
                                imageView.context
                            )
                        // When no stream can be opened, the row falls back to its static image.
                        if (inputStream != null) {
                            // back on main thread to start lottie and update the view
                            withContext(Dispatchers.Main) {
                                // The listeners fire once parsing finishes, and by then the holder
                                // may show another row.
                                LottieCompositionFactory.fromJsonInputStream(inputStream, lottieFileKey)
                                    .addListener { composition: LottieComposition ->
                                        if (bindingAdapterPosition != position || selectedPosition != position) {
                                            inputStream.close() // release resource
                                            return@addListener
                                        }
                                        imageView.setComposition(composition)
                                        // Loops from the first frame until the payload branch of
                                        // onBindViewHolder cancels it.
                                        imageView.setRepeatCount(ValueAnimator.INFINITE)
                                        imageView.setRepeatMode(ValueAnimator.RESTART)
                                        imageView.playAnimation()
                                        // The border appears only once the animation is actually
                                        // playing.
                                        itemView.findViewById<RoundedCornersView>(R.id.imageItemAvatarIcon)
                                            .setShowBorder(true) // show circle

                                        inputStream.close() // release resource
                                    }.addFailureListener { throwable: Throwable ->
                                        inputStream.close() // release resource

                                        /**
                                         * Failure
                                         * A lottie error occurred : no alternative are given,
                                         * simply log error
                                         */
                                        throwable.printStackTrace()
                                        Toast.makeText(
                                            imageView.context,
                                            "Zzz ! Can not play animation..",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                            }
                        } else {
                            // -> fallback to selectedBind
                            withContext(Dispatchers.Main) {
                                // selectedBind only loads the static image, so the row keeps its
                                // selected colours but does not animate.
                                selectedBind(this@AvatarHolder, position)
                            }
                        }
                    }
                } else {
                    // fallback to normal call bind
                    loadImage(position)
                } // end of has lottie

                val selectedColor =
                    ContextCompat.getColor(itemView.context, R.color.colorAvatarSelectedText)
                // yes, set color
                imageView.setBorderColor(selectedColor)


                // block to change text styling
                run {
                    itemView.findViewById<QTextView>(R.id.textEmojiName).setText(':'.toString() + emojiName + ':'.toString())

                    itemView.findViewById<QTextView>(R.id.textEmojiName).setTextColor(selectedColor)

                    itemView.findViewById<QTextView>(R.id.textEmojiName).setTypeface(
                        ResourcesCompat.getFont(itemView.findViewById<QTextView>(R.id.textEmojiName).context,
                            R.font.poppins_bold)
                    )
                }
            }
        } // end of bind selected

        /**
         * Its one call passes this holder, so it behaves the same as loadImage(position).
         */
        private fun selectedBind(holder: AvatarHolder, position: Int) {
            // fallback to call bind
            holder.loadImage(position)
        }

        // TODO extract image loader to dedicated component
        private fun loadImage(position: Int) {
            // A remote url is loaded with Glide, with an animated loader shown as a thumbnail.
            // Without a url, a drawable is looked up by the name in localAsset.
            getItem(position)?.apply {
                if (url != null) {
                    // URL loading
                    // Glide load
                    Glide.with(itemView.findViewById<RoundedCornersView>(R.id.imageItemAvatarIcon))
                        .load(url)
                        .thumbnail(
                            Glide.with(itemView.findViewById<RoundedCornersView>(R.id.imageItemAvatarIcon))
                                .load(R.drawable.image_loader_gif)
                        )
                        .addListener(object : RequestListener<Drawable?> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable?>,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Returning false lets Glide go on with its default failure
                                // handling; the border stays hidden.
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable?>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                // The border is shown only when the main image is ready, not for
                                // the loader thumbnail, which is a separate request without this
                                // listener.
                                itemView.findViewById<RoundedCornersView>(R.id.imageItemAvatarIcon)
                                    .setShowBorder(true)
                                // Returning false lets Glide set the drawable on the view as
                                // usual.
                                return false
                            }
                        })
                        .into(itemView.findViewById<RoundedCornersView>(R.id.imageItemAvatarIcon))
                } else {
                    // load from local url (android apk)
                    val imageResource =
                        itemView.context.resources.getIdentifier(
                            localAsset,
                            "drawable",
                            itemView.context.packageName
                        )
                    // show NON filled border
                    itemView.findViewById<RoundedCornersView>(R.id.imageItemAvatarIcon)
                        .setShowBorder(true)
                    // Local images need no loading step, so the border is shown right away and the
                    // image is set from the resource id.
                    itemView.findViewById<RoundedCornersView>(R.id.imageItemAvatarIcon)
                        .setImageResource(imageResource)
                }
            }
        }
    }
}
