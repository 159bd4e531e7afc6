/*
 * Binds remote card models into a grid of two card kinds: items whose type equals
 * CardTypes.HTML.name get a WebView holder, all others an image holder. Widths are derived once
 * from the screen and cached. Each holder picks full or half width by the card's span string, then
 * sizes its view from an aspect ratio or from raw dimensions. Web holders load htmlUrl and keep a
 * JavaScript interface registered while on screen. Image holders may first fetch only the image's
 * dimensions, then load the image itself.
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
import app.databinding.RemoteGridCardBase
import app.databinding.RemoteGridCardBinding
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
import com.veldaren.app.utils.getScreenSize
import com.veldaren.app.utils.setViewVisibility
import com.veldaren.app.utils.helpers.calls.JSInterface
import com.bumptech.glide.request.transition.Transition

abstract class GridCardAdapter<C : RemoteCardModel>(diffCallBack: DiffUtil.ItemCallback<C>) :
    ListAdapter<C, BaseCarouselViewHolder>(diffCallBack) {

    /**
     * Both start at -1 to mean not yet computed. prepareDimensions fills them on the first call
     * that finds fullWidth not positive, and they stay fixed after that.
     */
    private var fullWidth = -1f
    private var halfWidth = -1f

    /**
     * Null until setListener is called. Click handlers use a safe call, so taps before then are
     * dropped.
     */
    private var listener: SectionListener<C>? = null
    
    /**
     * Applied only to the dimensions-only Glide request, so that request writes nothing to the
     * disk cache.
     */
    private val requestOptions: RequestOptions by lazy {
        RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
    }

    /**
     * Takes the first value of getScreenSize as screen width. Full width leaves 40dp of margin,
     * and half width splits what is left after a 20dp gap. For example, with a 1080 px screen and
     * dpToPx giving 120 and 60, fullWidth is 960 and halfWidth is (960 - 60) / 2 = 450.
     */
    private fun prepareDimensions(context: Context){
        if(fullWidth <= 0){
            val screenWidth = getScreenSize(context).first.toFloat()
            fullWidth = screenWidth - dpToPx(40f)
            halfWidth = (fullWidth - dpToPx(20f)) / 2
        }
    }

    /**
     * Each bind calls prepareDimensions again, which does nothing once the widths are set.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        prepareDimensions(recyclerView.context)
    }
    
    /**
     * Open so subclasses can supply their own JSInterface. Each web holder calls it once, while it
     * is being constructed.
     */
    open fun createJsInterface(context: Context): JSInterface {
        return RemoteJsInterface(context)
    }

    /**
     * The position is only range-checked here. Each holder reads its own item through
     * bindingAdapterPosition.
     */
    override fun onBindViewHolder(holder: BaseCarouselViewHolder, position: Int) {
        if(position > -1 && position < itemCount) holder.bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCarouselViewHolder {
        return if (viewType == 0) {
            val binding = RemoteGridCardBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            ImageCardHolder(binding)
        } else {
            val binding =
                RemoteGridCardBase.inflate(LayoutInflater.from(parent.context), parent, false)
            WebCardHolder(binding)
        }
    }

    /**
     * Exact string match against the enum name. Any other type value falls to the image layout, 0.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return if (item.type == CardTypes.HTML.name) 1
        else 0
    }

    override fun onViewAttachedToWindow(holder: BaseCarouselViewHolder) {
        if (holder is GridCardAdapter<*>.WebCardHolder) {
            holder.attachJsInterface()
        }
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseCarouselViewHolder) {
        if (holder is GridCardAdapter<*>.WebCardHolder) {
            holder.detachJsInterface()
        }
        super.onViewDetachedFromWindow(holder)
    }

    fun setListener(listener: SectionListener<C>) {
        this.listener = listener
    }

    /**
     * Shows htmlUrl in a WebView over a placeholder. The WebView is hidden while a page loads, and
     * the placeholder is removed once loading finishes.
     */
    inner class WebCardHolder(viewBinding: RemoteGridCardBase) :
        BaseCarouselViewHolder(viewBinding) {

        private val cardBinding: RemoteGridCardBase = viewBinding

        fun getBinding(): RemoteGridCardBase = cardBinding

        /**
         * Created once per holder and reused for every item bound to it.
         */
        private var jsInterface: JSInterface

        init {
            val context = this.getBinding().root.context
            jsInterface = this@GridCardAdapter.createJsInterface(context)

            itemView.setOnClickListener {
                notifyClick(this, this@GridCardAdapter, it)
            }
            getBinding().gridCardPlaceholder.setClipToOutline(true)

            getBinding().webViewGridCard.settings.allowFileAccess = true
            getBinding().webViewGridCard.setBackgroundColor(Color.TRANSPARENT)
            // Cached content is used whenever present, even if expired. The network is used only
            // on a cache miss.
            getBinding().webViewGridCard.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            getBinding().webViewGridCard.webViewClient =
                WebGridClient(getBinding().root.context)
        }

        /**
         * Skips taps while the holder has no adapter position, since getItem would otherwise be
         * given -1. The item is looked up at tap time.
         */
        private fun notifyClick(holder: WebCardHolder, adapter: GridCardAdapter<C>, view: View) {
            if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
            adapter.listener?.onCardClick(adapter.getItem(holder.bindingAdapterPosition))
        }

        inner class WebGridClient(context: Context) : RewardsWebViewClient(context) {
            override fun onPageFinished(view: WebView?, url: String?) {
                getBinding().webViewGridCard.setViewVisibility(true)
                getBinding().gridCardPlaceholder.visibility = View.GONE
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                getBinding().webViewGridCard.setViewVisibility(false, 4)
                super.onPageStarted(view, url, favicon)
            }
        }

        /**
         * A positive aspectRatio takes priority. Otherwise width and height are used only when
         * both are positive. If neither holds, the WebView keeps the height it already has. Width
         * is fullWidth when span equals the FULL name, and halfWidth otherwise.
         */
        override fun bind() {
            prepareDimensions(getBinding().root.context)
            // Dynamic height logic using raw dimensions from data model
            if (getItem(bindingAdapterPosition).aspectRatio > 0f) {
                val ratio = getItem(bindingAdapterPosition).aspectRatio
                val width =
                    if (getItem(bindingAdapterPosition).span == RemoteSectionAdapter.CardSpan.FULL.name)  fullWidth else halfWidth
                val binding = getBinding().webViewGridCard
                setHeightFromRatio(ratio, width, binding)
            } else {
                val card = getItem(bindingAdapterPosition)
                if (card.height > 0 && card.width > 0) {
                    val width =
                        if (card.span == RemoteSectionAdapter.CardSpan.FULL.name) fullWidth else halfWidth
                    val binding = getBinding().webViewGridCard
                    setHeightFromAspect(
                        card.width.toFloat(),
                        card.height.toFloat(),
                        width,
                        binding
                    )
                }
            }

            getBinding().webViewGridCard.setInitialScale(1)
            getBinding().webViewGridCard.setTouchEnabled(getItem(bindingAdapterPosition).linkData == null)
            // Registered before loadUrl, so the page being loaded can reach the interface. The
            // attach-to-window hook also adds it.
            attachJsInterface()

            getItem(bindingAdapterPosition).htmlUrl?.let {
                getBinding().webViewGridCard.loadUrl(it)
            }
        }

        fun attachJsInterface() {
            getBinding().webViewGridCard.addJavascriptInterface(jsInterface, "Calveno")
        }

        fun detachJsInterface() {
            getBinding().webViewGridCard.removeJavascriptInterface("Calveno")
        }
    }

    /**
     * Shows imageUrl in cardImage. Its height is set from aspectRatio when one is given, and
     * otherwise from the image's own dimensions, fetched by a separate request.
     */
    inner class ImageCardHolder(viewBinding: RemoteGridCardBinding) :
        BaseCarouselViewHolder(viewBinding) {

        private val cardBinding: RemoteGridCardBinding = viewBinding

        fun getBinding(): RemoteGridCardBinding = cardBinding

        /**
         * Pending dimensions request. It is kept so the next bind can cancel it, stopping a late
         * result for an earlier item from resizing this recycled view.
         */
        private var dimensionTarget: CustomTarget<GlideImageDimensions>? = null

        init {
            itemView.setOnClickListener {
                notifyClick(this, this@GridCardAdapter, it)
            }
        }

        private fun notifyClick(
            holder: ImageCardHolder,
            adapter: GridCardAdapter<C>,
            view: View
        ) {
            if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
            adapter.listener?.onCardClick(adapter.getItem(holder.bindingAdapterPosition))
        }

        /**
         * Decodes the URL as GlideImageDimensions and hands the result, with the span's width, to
         * applyImageDimensions. onLoadCleared is empty because the target holds no drawable.
         */
        private fun loadImage(url: String?, span: String) {

            dimensionTarget = Glide.with(getBinding().root.context).`as`(GlideImageDimensions::class.java)
                .apply(requestOptions)
                .load(url)
                .into(object : CustomTarget<GlideImageDimensions>() {

                    override fun onResourceReady(
                        glideImageDimens: GlideImageDimensions,
                        transition: Transition<in GlideImageDimensions>?
                    ) {
                        val width = if ((span) == RemoteSectionAdapter.CardSpan.FULL.name) fullWidth
                        else halfWidth

                        val imageView = getBinding().cardImage

                        applyImageDimensions(glideImageDimens, width, imageView)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }

        /**
         * Order matters here. The old dimensions request is cancelled first, then the view is
         * sized, and the full image is always loaded at original size, whichever sizing path ran.
         */
        override fun bind() {
            prepareDimensions(getBinding().root.context)
            dimensionTarget?.let { Glide.with(getBinding().root.context).clear(it) }
            dimensionTarget = null
            if (getItem(bindingAdapterPosition).aspectRatio > 0f) {
                val ratio = getItem(bindingAdapterPosition).aspectRatio
                val width =
                    if ((getItem(bindingAdapterPosition).span) == RemoteSectionAdapter.CardSpan.FULL.name) fullWidth
                    else halfWidth
                setHeightFromRatio(ratio, width, getBinding().cardImage)
            } else {
                loadImage(getItem(bindingAdapterPosition).imageUrl, getItem(bindingAdapterPosition).span)
            }
            Glide.with(getBinding().root).load(getItem(bindingAdapterPosition).imageUrl)
                .override(Target.SIZE_ORIGINAL).into(getBinding().cardImage)
        }
    }

}
