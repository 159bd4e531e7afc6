/*
 * Shows a list of remote cards in a RecyclerView, choosing per item between an image card and an
 * HTML card by its type string. Both holders size their card against one width budget, taken from
 * screen width minus 40dp and cached in carouselHeight, which is passed as the allowed width. An
 * image card uses the model's aspect ratio or, failing that, asks Glide for the image's dimensions
 * before loading the image. An HTML card loads a URL in a WebView whose JS interface is added on
 * bind and attach and removed on detach. Clicks go to the optional listener.
 */
package cards

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.calllog.GlideImageDimensions
import app.databinding.ItemRemoteCarouselHtmlBinding
import app.databinding.RemoteCarouselItemBinding
import app.rewards.RemoteJsInterface
import app.rewards.RewardsWebViewClient
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.veldaren.app.networking.CardTypes
import com.veldaren.app.networking.RemoteCardModel
import com.veldaren.app.utils.dpToPx
import com.veldaren.app.utils.getScreenSize
import com.veldaren.app.utils.setViewVisibility
import com.veldaren.app.utils.helpers.calls.JSInterface

abstract class CarouselAdapter<C : RemoteCardModel>(diffCallBack: DiffUtil.ItemCallback<C>) :
    ListAdapter<C, BaseCarouselViewHolder>(diffCallBack) {
    /**
     * Stays null until setListener is called, and clicks are ignored until then.
     */
    private var listener: SectionListener<C>? = null
    /**
     * Turns off Glide's disk cache, and is applied only to the dimensions-only request.
     */
    private val options: RequestOptions by lazy {
        RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
    }
    /**
     * A value of -1 marks it as not yet computed. For example, a 1080px-wide screen where 40dp is
     * 110px gives 970.
     */
    private var carouselHeight = -1f

    private fun computeCarouselHeight(context: Context) {
        // Once a positive value is stored, later calls keep it unchanged.
        if (carouselHeight <= 0) {
            carouselHeight = getScreenSize(context).first.toFloat() - dpToPx(40f)
        }
    }

    /**
     * Computes the budget when the adapter attaches, so it is usually ready before the first bind.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val context = recyclerView.context
        computeCarouselHeight(context)
    }


    /**
     * Each WebCardViewHolder calls this once when it is built. Subclasses can override it to
     * supply another interface.
     */
    open fun createJsInterface(context: Context): JSInterface {
        return RemoteJsInterface(context)
    }

    override fun onBindViewHolder(holder: BaseCarouselViewHolder, position: Int) {
        // Skips binding for stale positions outside the current list.
        if (position > -1 && position < itemCount) {
            holder.bind()
        }
    }

    /**
     * A view type of 0 gives an image card and any other value gives an HTML card, matching
     * getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCarouselViewHolder {
        return if (viewType == 0) {
            ImageCardViewHolder(
                RemoteCarouselItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
            WebCardViewHolder(
                ItemRemoteCarouselHtmlBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Restores the interface removed on detach, so a web card that scrolls back on screen can
     * reach it again.
     */
    override fun onViewAttachedToWindow(holder: BaseCarouselViewHolder) {
        if (holder is CarouselAdapter<*>.WebCardViewHolder) {
            (holder).addJsInterface()
        }
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseCarouselViewHolder) {
        if (holder is CarouselAdapter<*>.WebCardViewHolder) {
            holder.removeJsInterface()
        }
        super.onViewDetachedFromWindow(holder)
    }

    fun setListener(listener: SectionListener<C>) {
        this.listener = listener
    }

    override fun getItemViewType(pos: Int): Int {
        // Compares the model's type with the enum constant's name, so only an exact "HTML" string
        // selects the web card.
        return if (getItem(pos).type == CardTypes.HTML.name) {
            1
        } else {
            0
        }
    }

    inner class ImageCardViewHolder(val binding: RemoteCarouselItemBinding) :
        BaseCarouselViewHolder(binding) {
        init {
            binding.root.setOnClickListener { v: View ->
                if (this.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                if (listener != null) {
                    listener!!.onCardClick(getItem(this.adapterPosition))
                }
            }
        }

        /**
         * Kept so a later bind can cancel a dimensions request still running for the item this
         * recycled holder showed before.
         */
        private var dimensionsTarget: CustomTarget<GlideImageDimensions>? = null

        private fun loadImage(url: String?) {
            // Fetch only the image dimensions to size the card
            dimensionsTarget = Glide.with(binding.root.context)
                .`as`(GlideImageDimensions::class.java)
                .apply(options)
                .load(url)
                .into(object : CustomTarget<GlideImageDimensions>() {
                    // Resizes the card only when the dimensions arrive, so the card keeps its
                    // previous height until then.
                    override fun onResourceReady(imageDimensions: GlideImageDimensions, transition: Transition<in GlideImageDimensions>?) {
                        // Use the image dimensions to set the correct aspect ratio
                        applyImageDimensions(
                            imageDimensions,
                            carouselHeight,
                            binding.imageCarouselCard
                        )
                    }

                    // Nothing to release, since this target holds no drawable.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }

        override fun bind() {
            computeCarouselHeight(binding.root.context)
            // Cancels the old request first, so a late result cannot resize the card with another
            // item's proportions.
            dimensionsTarget?.let { Glide.with(binding.root.context).clear(it) }
            dimensionsTarget = null
            if (getItem(adapterPosition).aspectRatio > 0) {
                setHeightFromRatio(
                    getItem(adapterPosition).aspectRatio,
                    carouselHeight,
                    binding.imageCarouselCard
                )
            } else {
                loadImage(
                    getItem(
                        adapterPosition
                    ).imageUrl
                )
            }
            // Int.MIN_VALUE is Glide's original-size marker, so the image loads unscaled and the
            // view's own scaling fits it to the resized card.
            Glide.with(binding.root)
                .load(getItem(adapterPosition).imageUrl)
                .override(Int.MIN_VALUE)
                .into(binding.imageCarouselCard)
        }
    }

    inner class WebCardViewHolder(val binding: ItemRemoteCarouselHtmlBinding) :
        BaseCarouselViewHolder(binding) {
        /**
         * Created per holder and reused across binds and attach/detach cycles.
         */
        private var jsInterface = createJsInterface(
            binding.root.context
        )

        init {
            binding.root.setOnClickListener { v: View? ->
                if (this.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                if (listener != null) {
                    listener!!.onCardClick(getItem(this.adapterPosition))
                }
            }
            // Clips the placeholder to its outline, so it follows the shape of its background.
            binding.carouselCardPlaceholder.setClipToOutline(true)
            binding.webViewCarouselCard.settings.allowFileAccess = true
            binding.webViewCarouselCard.setBackgroundColor(Color.TRANSPARENT)
            // Serves cached resources whenever present, even stale ones, and goes to the network
            // only otherwise.
            binding.webViewCarouselCard.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            binding.webViewCarouselCard.webViewClient =
                WebCardWebViewClient(binding.root.context)
        }

        override fun bind() {
            computeCarouselHeight(binding.root.context)
            // apply the aspect ratio if available
            if (getItem(adapterPosition).aspectRatio > 0) {
                setHeightFromRatio(
                    getItem(adapterPosition).aspectRatio,
                    carouselHeight,
                    binding.webViewCarouselCard
                )
            } else {
                // if dimensions are available in the model, calculate aspect ratio
                val cardModel = getItem(adapterPosition)
                // Falls back to the model's width and height only when both are positive.
                // Otherwise the card keeps whatever height it already had.
                if (cardModel.height > 0 && cardModel.width > 0) {
                    setHeightFromAspect(
                        cardModel.width.toFloat(),
                        cardModel.height.toFloat(),
                        carouselHeight,
                        binding.webViewCarouselCard
                    )
                }
            }

            binding.webViewCarouselCard.setInitialScale(1)
            // Passes true only when the card has no linkData.
            binding.webViewCarouselCard.setTouchEnabled(getItem(adapterPosition).linkData == null)
            // Added before loadUrl, because a WebView exposes a JS interface only to pages loaded
            // after it is added.
            addJsInterface()
            val htmlUrl = getItem(adapterPosition).htmlUrl
            // A null URL loads nothing, leaving the WebView's previous content in place.
            if (htmlUrl != null) {
                binding.webViewCarouselCard.loadUrl(htmlUrl)
            }
        }

        fun addJsInterface() {
            binding.webViewCarouselCard.addJavascriptInterface(jsInterface, "Calveno")
        }

        fun removeJsInterface() {
            binding.webViewCarouselCard.removeJavascriptInterface("Calveno")
        }

        /**
         * Hides the WebView while a page loads, and on finish shows it and removes the
         * placeholder.
         */
        inner class WebCardWebViewClient(context: Context) :
            RewardsWebViewClient(context) {
            override fun onPageFinished(view: WebView?, url: String?) {
                binding.webViewCarouselCard.setViewVisibility(true)
                binding.carouselCardPlaceholder.visibility = View.GONE
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Uses INVISIBLE rather than GONE, so the WebView keeps its size and the card does
                // not collapse during loading.
                binding.webViewCarouselCard.setViewVisibility(false, View.INVISIBLE)
                super.onPageStarted(view, url, favicon)
            }
        }
    }

    companion object
}
