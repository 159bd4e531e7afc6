/*
 * Shows a live Realm list of ReactionCollages and reports taps to an optional ActionListener. The
 * second constructor argument turns on Realm auto-updates. Rows are not filled in
 * onBindViewHolder. Each holder fills its views from the item at its current adapter position when
 * it is attached to the window and blanks them when it is detached. Taps on the row, subtitle or
 * thumbnail all report the same item fields and differ only in the thumbnail flag.
 */
package app.soldador

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.constraintlayout.widget.Group
import com.veldaren.app.R
import com.bumptech.glide.Glide
import api.UrlMetadataRequest
import io.realm.RealmRecyclerViewAdapter
import app.calllog.DateFormatUtils
import app.contacts2.getEffectiveUrl
import com.veldaren.app.data.db.CollageOGMetaData
import com.veldaren.app.data.db.ReactionCollages
import app.databinding.SoldaDorItemBinding
import com.veldaren.app.utils.setViewVisibility
import io.realm.OrderedRealmCollection

class ReactionCollagesAdapter(sharedLinks: OrderedRealmCollection<ReactionCollages>) :
    RealmRecyclerViewAdapter<ReactionCollages, ReactionCollagesAdapter.CollageViewHolder>(sharedLinks, true) {

    /**
     * Receives the tapped item's fields, any of which may be null, and whether the thumbnail
     * itself was the view tapped.
     */
    interface ActionListener {
        fun onActionClicked(
            collageId: String?,
            contentUrl:String?,
            customisedModifiedUrl: String?, effectiveUrl: String?, isThumbnailClicked: Boolean
        )
    }

    /**
     * Null until setActionListener is called, so taps before then are ignored.
     */
    private var actionListener: ActionListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollageViewHolder {
        val viewBinding = SoldaDorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CollageViewHolder(viewBinding)
    }

    /**
     * Left empty because views are filled by bindViews when the holder is attached to the window.
     */
    override fun onBindViewHolder(holder: CollageViewHolder, position: Int) {
    }

    override fun onViewAttachedToWindow(holder: CollageViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.bindViews()
    }

    override fun onViewDetachedFromWindow(holder: CollageViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.clearViews()
    }

    fun setActionListener(actionListener: ActionListener) {
        this.actionListener = actionListener
    }

    inner class CollageViewHolder(val viewBinding: SoldaDorItemBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {


        /**
         * One listener serves all three views. Comparing the tapped view's id with the thumbnail
         * id sets the flag, so taps on the row or subtitle report false.
         */
        init {

            val clickListener = View.OnClickListener {
                notifyAction(isThumbnailClicked = it.id == viewBinding.imageThumbnail.id)
            }
            viewBinding.root.setOnClickListener(clickListener)
            viewBinding.textSubtitle.setOnClickListener(clickListener)
            viewBinding.imageThumbnail.setOnClickListener(clickListener)
        }

        /**
         * Loads the preview image into roundedCover with Glide. A non-blank title replaces the
         * contentUrl text that bindViews placed in textUrl.
         */
        private fun bindOgMetaData(ogMetaData: CollageOGMetaData) {
            val originalRequestManager = Glide.with(viewBinding.root)
            originalRequestManager.load(ogMetaData.image).into(viewBinding.roundedCover)

            ogMetaData.title?.let {
                if (!it.isBlank()) {
                    viewBinding.textUrl.text = ogMetaData.title
                }
            }

        }

        /**
         * Ignores taps while the holder has no adapter position, so getItem is never called with
         * NO_POSITION.
         */
        private fun notifyAction(isThumbnailClicked: Boolean) {
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) {
                return
            }
            actionListener?.onActionClicked(
                getItem(bindingAdapterPosition)?.collageId,
                getItem(bindingAdapterPosition)?.contentUrl,
                getItem(bindingAdapterPosition)?.customisedModifiedUrl,
                getItem(bindingAdapterPosition)?.getEffectiveUrl(),
                isThumbnailClicked
            )
        }

        private var urlMetadataRequest: UrlMetadataRequest? = null

        fun bindViews() {
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) {
                return
            }
            getItem(bindingAdapterPosition)?.createdAt?.let {
                viewBinding.textTitle.text =
                    DateFormatUtils.formatDateParts(it).joinToString(separator = " ")
            }
            viewBinding.textSubtitle.text = getItem(bindingAdapterPosition)?.getEffectiveUrl()?.removePrefix("https://")
            viewBinding.textUrl.text = getItem(bindingAdapterPosition)?.contentUrl
            // textDomain shows openCount and textDate shows openUsersCount. A null item shows the
            // text "null", because toString is called on a null value.
            viewBinding.textDomain.text = getItem(bindingAdapterPosition)?.openCount.toString()
            viewBinding.textDate.text = getItem(bindingAdapterPosition)?.openUsersCount.toString()

            // Preview metadata is applied only to rows with a contentUrl, so its title can
            // override that URL text.
            if (getItem(bindingAdapterPosition)?.contentUrl != null) {
                getItem(bindingAdapterPosition)?.ogMetaData?.let { bindOgMetaData(it) }
            }
        }

        /**
         * Resets the text and image that bindViews and bindOgMetaData set and hides the emoji and
         * video count groups, so a reused holder shows nothing from its previous row.
         */
        fun clearViews() {

            viewBinding.root.findViewById<Group>(R.id.group_emoji_count).setViewVisibility(false)

            viewBinding.root.findViewById<Group>(R.id.group_video_count).setViewVisibility(false)

            // Clearing the Glide target cancels any pending load, so a late image cannot land in a
            // reused row.
            Glide.with(viewBinding.root).clear(viewBinding.roundedCover)
            viewBinding.roundedCover.setImageDrawable(null)

            viewBinding.textDate.text = ""

            viewBinding.textDomain.text = ""

            viewBinding.textUrl.text = ""

            viewBinding.textSubtitle.text = ""

            viewBinding.textTitle.text = ""
            urlMetadataRequest?.cancel()
        }
    }
}
