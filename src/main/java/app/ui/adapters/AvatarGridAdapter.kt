/*
 * Shows avatar choices from a Realm collection in a grid and tracks one selected cell. A tap
 * updates selectedPosition and rebinds the old and new cells with a payload. On that payload path
 * the selected cell starts its animation, and any other cell stops its animation and goes back to
 * a still image. For a selected avatar with both a Lottie link and an image url, the stream is
 * opened on the IO dispatcher and then parsed and played on the main thread. Each step checks the
 * holder's position again, because the holder may have been reused by then.
 */
package app.ui.adapters

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.veldaren.app.R
import app.background.BaseContactsAdapter
import app.calllog.LottieCacheLoader
import com.veldaren.app.data.db.AvatarAssets
import com.veldaren.app.ui.views.RoundedCornersView
import io.realm.OrderedRealmCollection
import java.io.InputStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each cell's border stays hidden until its image or animation is ready, and it is drawn in the
 * accent colour only while the cell is selected.
 */
class AvatarGridAdapter(collection: OrderedRealmCollection<AvatarAssets>?)
    : BaseContactsAdapter<AvatarAssets, AvatarGridAdapter.AvatarGridViewHolder>(collection, true) {

    private var clickListener: AvatarGridItemClickListener? = null
    /**
     * Adapter index of the selected cell, or NO_POSITION when nothing is selected; the bind paths
     * compare every position against it.
     */
    var selectedPosition: Int = RecyclerView.NO_POSITION
    /**
     * Every animated-avatar load runs in this scope, so cancelling it stops all pending loads at
     * once.
     */
    private val scope = MainScope()

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Cancelling here stops background loads from touching views that no longer belong to a
        // RecyclerView; a MainScope cancelled this way accepts no new launches.
        scope.coroutineContext.cancel()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    interface AvatarGridItemClickListener {
        fun onAvatarSelected(position: Int, id: String?)
        fun getSelectedAvatarId(): String?
    }

    fun setAvatarGridItemClickListener(avatarGridItemClickListener: AvatarGridItemClickListener) {
        clickListener = avatarGridItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarGridViewHolder {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.item_avatar_selector_grid, parent, false)
            .let { view ->
                AvatarGridViewHolder(view)
            }
    }

    /**
     * Scans the data in order and returns the first index whose id equals the listener's selected
     * id; it only reports the index, so callers must store it in selectedPosition themselves.
     */
    fun findSelectedPosition(): Int {
        // With no backing data there is nothing to match, so NO_POSITION is returned.
        val items = data ?: return RecyclerView.NO_POSITION

        for (i in items.indices ) {
            if (items[i].id == clickListener?.getSelectedAvatarId()) {
                return i
            }
        }

        return RecyclerView.NO_POSITION
    }

    override fun onBindViewHolder(holder: AvatarGridViewHolder, position: Int) {}

    override fun onBindViewHolder(
        holder: AvatarGridViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // An empty payload list means a full rebind, so the cell is redrawn for whichever state it
        // is in.
        if(payloads.isEmpty()) {
            holder.bindSelection(position)
        } else if(selectedPosition == position) {
            holder.bindSelected(position)
        } else {
            // Here the old selection (position 1 in that example) stops its running animation
            // before being redrawn as a still image.
            holder
                .itemView
                .findViewById<RoundedCornersView>(R.id.imageItemAvatarIcon)
                .cancelAnimation()
            holder.bindSelection(position)
        }
    }

    /**
     * Inner so it can read selectedPosition, the scope and getItem of the enclosing adapter.
     */
    inner class AvatarGridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView
                .findViewById<RoundedCornersView>(R.id.imageItemAvatarIcon)
                .setOnClickListener(::handleClick)
        }

        private fun handleClick(v: View) {
            // Ignores taps on a holder that is no longer bound to a position, and taps on the cell
            // that is already selected.
            if (adapterPosition == RecyclerView.NO_POSITION ||
                selectedPosition == adapterPosition) return
            val oldValue = selectedPosition
            selectedPosition = adapterPosition
            // Both cells are notified with a payload so they go through the partial bind path
            // instead of a full rebind.
            notifyItemChanged(oldValue, "payload 1")
            notifyItemChanged(selectedPosition, "payload 2")

            // If the item cannot be found, the selection has still moved but the listener is not
            // told.
            val item = getItem(selectedPosition) ?: return
            clickListener?.onAvatarSelected(selectedPosition, item.id)
        }

        fun bindSelection(position: Int) {
            // The selected cell takes the animated path; any other cell gets a black border that
            // stays hidden, plus its still image.
            if(selectedPosition == position) bindSelected(position)
            else {
                itemView
                    .findViewById<RoundedCornersView>(R.id.imageItemAvatarIcon)
                    .apply {
                        setBorderColor(Color.BLACK)
                        setShowBorder(false)
                    }
                loadImage(position)
            }
        }

        fun bindSelected(position: Int) {
            val container = itemView.findViewById<RoundedCornersView>(R.id.imageItemAvatarIcon)
            getItem(position)?.apply {
                // The border stays hidden until showLottie or loadImage has content to show.
                container.setShowBorder(false)
                // Without both a Lottie link and an image url, the selected cell shows its still
                // image instead of an animation.
                if (urlLottie == null || url == null) {
                    loadImage(position)
                } else if (url != null) {
                    val urlLottie = urlLottie
                    val fileName = name
                    // Animated avatars are read off the main thread and played back on it
                    scope.launch(Dispatchers.IO) {
                        val lottieInputStream =
                            LottieCacheLoader.openDotLottieStream(urlLottie!!, fileName, container.context)

                        if(lottieInputStream == null) {
                            withContext(Dispatchers.Main) {
                                // By now the holder may have been recycled or the selection may
                                // have moved, so the fallback image is only drawn if this cell
                                // still shows this position as the selection.
                                if (adapterPosition == position && selectedPosition == position) {
                                    loadImage(position)
                                }
                            }
                        } else {
                            // Tracks whether the listeners were attached. Once they are, they own
                            // the stream and close it; before that, cancellation must close it
                            // here.
                            var listening = false
                            try {
                                withContext(Dispatchers.Main) {
                                    LottieCompositionFactory.fromJsonInputStream(lottieInputStream, fileName)
                                        .addListener {
                                            // The same reuse check as the fallback; a stale result
                                            // closes the stream without touching the view.
                                            if (adapterPosition == position && selectedPosition == position) {
                                                showLottie(container, lottieInputStream, it)
                                            } else {
                                                lottieInputStream.close()
                                            }
                                        }
                                        .addFailureListener {
                                            showLottieError(lottieInputStream, container, it)
                                        }
                                    listening = true
                                }
                            } catch (e: CancellationException) {
                                if (!listening) lottieInputStream.close()
                                throw e
                            }
                        }
                    }
                }
            }
            // Runs right away on every branch, so the selected cell gets the accent colour even
            // while its content is still loading.
            container.setBorderColor(ContextCompat.getColor(
                itemView.context,
                R.color.colorAvatarSelectedText
            ))
        }

        /**
         * Loops the composition without end and shows the border only after playback has started;
         * the stream is closed last because the composition is already built by then.
         */
        private fun showLottie(view: RoundedCornersView, stream: InputStream, comp: LottieComposition) {
            view.setComposition(comp)
            view.repeatCount = ValueAnimator.INFINITE
            view.repeatMode = LottieDrawable.RESTART
            view.playAnimation()
            itemView
                .findViewById<RoundedCornersView>(R.id.imageItemAvatarIcon)
                .setShowBorder(true)
            stream.close()
        }

        /**
         * Closes the stream and shows a short notice; the view keeps whatever it displayed before.
         */
        private fun showLottieError(stream:InputStream, view:RoundedCornersView, e:Throwable) {
            stream.close()
            e.printStackTrace()
            Toast.makeText(
                view.context,
                "Zzz ! Can not play animation..",
                Toast.LENGTH_SHORT
            ).show()
        }

        /**
         * A url takes priority over localAsset; with neither item found, nothing is drawn.
         */
        private fun loadImage(position: Int) {
            val info = getItem(position) ?: return
            val view = itemView.findViewById<RoundedCornersView>(R.id.imageItemAvatarIcon)
            if (info.url != null) {
                Glide.with(view)
                    .load(info.url)
                    .thumbnail(Glide.with(view).load(R.drawable.image_loader_gif))
                    .addListener(object : RequestListener<Drawable?> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable?>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide carry on with its normal failure handling
                            // on the target.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable?>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Shows the border only once the real image is ready; returning false
                            // still lets Glide set the drawable.
                            itemView
                                .findViewById<RoundedCornersView>(R.id.imageItemAvatarIcon)
                                .setShowBorder(true)
                            return false
                        }
                    }).into(view)
            } else {
                // Looks up a bundled drawable by the item's localAsset name at runtime, so a
                // missing or misspelled name gives no compile-time error.
                val resId = itemView.context.resources
                    .getIdentifier(
                        info.localAsset,
                        "drawable",
                        itemView.context.packageName
                    )
                view.apply {
                    setShowBorder(true)
                    setImageResource(resId)
                }
            }
        }
    }
}
