/*
 * Binds remote card models into a horizontal row whose cards share one fixed height. Items whose
 * type equals CardTypes.HTML.name get a WebView holder, and all others an image holder. Each
 * holder sizes its view from the item's aspectRatio or, failing that, its raw width and height.
 * Where the grid adapter passes a width to the sizing helpers, this adapter passes the cached
 * height. Web holders load htmlUrl and keep a JavaScript interface registered while attached.
 * Image holders may fetch only the image's dimensions, then always load the image.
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
import app.databinding.RemoteHorizontalCardHtmlBinding
import app.databinding.RemoteHorizontalCardItemBinding
import app.rewards.RewardsWebViewClient
import app.rewards.RemoteJsInterface
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.veldaren.app.networking.CardTypes
import com.veldaren.app.networking.RemoteCardModel
import com.veldaren.app.utils.dpToPx
import com.veldaren.app.utils.setViewVisibility
import com.veldaren.app.utils.helpers.calls.JSInterface
import com.bumptech.glide.request.transition.Transition

abstract class HorizontalCardAdapter<C : RemoteCardModel>(diffCallBack: DiffUtil.ItemCallback<C>) :
    ListAdapter<C, BaseCarouselViewHolder>(diffCallBack) {

    /**
     * -1 means not computed yet. prepareDimensions sets it once to dpToPx(146f) and never
     * recomputes it.
     */
    private var cardHeight = -1f

    /**
     * Stays null until setListener runs, so earlier taps reach no one.
     */
    private var listener: SectionListener<C>? = null
    /**
     * Used only by the dimensions request, which is kept out of Glide's disk cache.
     */
    private val requestOptions: RequestOptions by lazy {
        RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
    }

    /**
     * The height does not depend on the screen, so no Context is needed, unlike the grid adapter's
     * width calculation.
     */
    private fun prepareDimensions() {
        if (cardHeight <= 0)
            cardHeight = dpToPx(146f)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        prepareDimensions()
    }

    /**
     * Override to give web cards a different JSInterface. It is called in each
     * WebHorizontalHolder's init, once per holder.
     */
    open fun createJsInterface(context: Context): JSInterface {
        return RemoteJsInterface(context)
    }

    /**
     * The holder does not receive the position. bind looks the item up through
     * bindingAdapterPosition.
     */
    override fun onBindViewHolder(holder: BaseCarouselViewHolder, position: Int) {
        if (position > -1 && position < itemCount) holder.bind()
    }

    /**
     * The view type values match getItemViewType: 0 gives the image layout, and any other value
     * gives the HTML layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCarouselViewHolder {
        return if (viewType == 0) {
            val binding = RemoteHorizontalCardItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ImageHorizontalHolder(binding)
        } else {
            val binding = RemoteHorizontalCardHtmlBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return WebHorizontalHolder(binding)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return if (item.type == CardTypes.HTML.name) 1
        else 0
    }

    /**
     * Adds the interface when a web card enters the window. The removal in
     * onViewDetachedFromWindow uses the same name.
     */
    override fun onViewAttachedToWindow(holder: BaseCarouselViewHolder) {
        if (holder is HorizontalCardAdapter<*>.WebHorizontalHolder)
            holder.attachJsInterface()
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseCarouselViewHolder) {
        if (holder is HorizontalCardAdapter<*>.WebHorizontalHolder)
            holder.detachJsInterface()
        super.onViewDetachedFromWindow(holder)
    }

    fun setListener(listener: SectionListener<C>) {
        this.listener = listener
    }

    /**
     * WebView card sized against the fixed row height, with a placeholder shown until the first
     * page finishes.
     */
    inner class WebHorizontalHolder(viewBinding: RemoteHorizontalCardHtmlBinding) :
        BaseCarouselViewHolder(viewBinding) {

        private val cardBinding: RemoteHorizontalCardHtmlBinding = viewBinding

        fun getBinding(): RemoteHorizontalCardHtmlBinding = cardBinding

        /**
         * One instance per holder, shared by every item the holder is rebound to.
         */
        private var jsInterface: JSInterface

        init {
            val context = this.getBinding().root.context
            jsInterface = this@HorizontalCardAdapter.createJsInterface(context)

            itemView.setOnClickListener {
                notifyClick(this, this@HorizontalCardAdapter, it)
            }
            // Clips the placeholder's drawing to its outline.
            getBinding().placeholderView.setClipToOutline(true)

            getBinding().webView.setBackgroundColor(Color.TRANSPARENT)
            getBinding().webView.settings.allowFileAccess = true
            // Stale cached pages are still used, and the network is used only when nothing is
            // cached.
            getBinding().webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            getBinding().webView.webViewClient =
                WebHorizontalClient(getBinding().root.context)
        }

        /**
         * A holder being removed reports NO_POSITION. Returning early keeps getItem from receiving
         * -1.
         */
        private fun notifyClick(
            holder: WebHorizontalHolder,
            adapter: HorizontalCardAdapter<C>,
            view: View
        ) {
            if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
            adapter.listener?.onCardClick(adapter.getItem(holder.bindingAdapterPosition))
        }

        /**
         * On page start the WebView is hidden. On finish it is shown again and the placeholder is
         * set to GONE. Both then call through to RewardsWebViewClient.
         */
        inner class WebHorizontalClient(context: Context) : RewardsWebViewClient(context) {
            override fun onPageFinished(view: WebView?, url: String?) {
                getBinding().webView.setViewVisibility(true)
                getBinding().placeholderView.visibility = View.GONE
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                getBinding().webView.setViewVisibility(false, 4)
                super.onPageStarted(view, url, favicon)
            }
        }

        /**
         * aspectRatio is checked first. Raw dimensions are used only when both are positive. With
         * neither, no size is set, and the WebView keeps its current height.
         */
        override fun bind() {
            prepareDimensions()
            // Dynamic height logic using raw dimensions from data model
            if (getItem(bindingAdapterPosition).aspectRatio > 0f) {
                val ratio = getItem(bindingAdapterPosition).aspectRatio
                val height = cardHeight
                val binding = getBinding().webView
                setHeightFromRatio(ratio, height, binding)
            } else {
                val card = getItem(bindingAdapterPosition)
                if (card.height > 0 && card.width > 0) {
                    val height = cardHeight
                    val binding = getBinding().webView
                    setHeightFromAspect(
                        card.width.toFloat(),
                        card.height.toFloat(),
                        height,
                        binding
                    )
                }
            }

            getBinding().webView.setInitialScale(1)
            // Touch is passed as enabled only when linkData is null.
            getBinding().webView.setTouchEnabled(getItem(bindingAdapterPosition).linkData == null)
            attachJsInterface()

            // When htmlUrl is null, loadUrl is skipped and the WebView's current content stays.
            getItem(bindingAdapterPosition).htmlUrl?.let {
                getBinding().webView.loadUrl(it)
            }
        }

        fun attachJsInterface() {
            getBinding().webView.addJavascriptInterface(jsInterface, "Calveno")
        }

        fun detachJsInterface() {
            getBinding().webView.removeJavascriptInterface("Calveno")
        }
    }

    /**
     * Image card at the fixed row height. The click listener is set on the binding root.
     */
    inner class ImageHorizontalHolder(viewBinding: RemoteHorizontalCardItemBinding) :
        BaseCarouselViewHolder(viewBinding) {

        private val cardBinding: RemoteHorizontalCardItemBinding = viewBinding

        fun getBinding(): RemoteHorizontalCardItemBinding = cardBinding

        /**
         * Holds the last dimensions request so bind can clear it before starting another.
         */
        private var dimensionTarget: CustomTarget<GlideImageDimensions>? = null

        init {
            getBinding().root.setOnClickListener {
                notifyClick(this, this@HorizontalCardAdapter, it)
            }
        }

        private fun notifyClick(
            holder: ImageHorizontalHolder,
            adapter: HorizontalCardAdapter<C>,
            view: View
        ) {
            if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
            adapter.listener?.onCardClick(adapter.getItem(holder.bindingAdapterPosition))
        }

        /**
         * Fetches only the decoded dimensions. On arrival they go to applyImageDimensions together
         * with cardHeight.
         */
        private fun loadImage(url: String?) {
            val context = getBinding().root.context
            dimensionTarget = Glide.with(context).`as`(GlideImageDimensions::class.java)
                .apply(requestOptions)
                .load(url)
                .into(object : CustomTarget<GlideImageDimensions>() {

                    override fun onResourceReady(
                        glideImageDimens: GlideImageDimensions,
                        transition: Transition<in GlideImageDimensions>?
                    ) {
                        val height = cardHeight

                        val imageView = getBinding().imageHorizontalCard

                        applyImageDimensions(glideImageDimens, height, imageView)
                    }

                    // Left empty because the target never holds a drawable that would need
                    // releasing.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }

        /**
         * The earlier request is cleared first, so a result for a previous item cannot resize this
         * view. Afterwards the full image is always loaded at its original size, on either sizing
         * path.
         */
        override fun bind() {
            prepareDimensions()
            dimensionTarget?.let { Glide.with(getBinding().root.context).clear(it) }
            dimensionTarget = null
            if (getItem(bindingAdapterPosition).aspectRatio > 0f) {
                val ratio = getItem(bindingAdapterPosition).aspectRatio
                val height = cardHeight
                setHeightFromRatio(ratio, height, getBinding().imageHorizontalCard)
            } else {
                loadImage(getItem(bindingAdapterPosition).imageUrl)
            }
            Glide.with(getBinding().root)
                .load(getItem(bindingAdapterPosition).imageUrl)
                .override(Target.SIZE_ORIGINAL)
                .into(getBinding().imageHorizontalCard)
        }
    }

}
