package app.reactions2

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import app.ui.fragments.BaseFragment
import app.calllog.copyToClipboard
import app.data.realm.ReactionsRealm
import app.databinding.ReactionsBinding
import app.ui.state.SnapPositionListener
import app.ui.state.SnapScrollListener
import com.veldaren.app.R
import com.veldaren.app.data.db.Reactions
import com.veldaren.app.utils.getAppServerUrl
import com.veldaren.app.utils.getDottedUnderlineText
import com.veldaren.app.utils.showCustomToast
import com.veldaren.app.utils.shareText
import io.realm.OrderedRealmCollection

class ReactionsListFragment :
	BaseFragment<ReactionsViewModel, ReactionsBinding>(
		ReactionsViewModel::class.java,
		R.layout.fragment_reactions_list
	) {

	/**
	 * Read back from the RecyclerView on every access. It is null before setupList and after
	 * onDestroyView clears it.
	 */
	private val adapter: ReactionsGalleryAdapter?
		get() =
			binding?.reactionsList?.adapter as ReactionsGalleryAdapter?

	companion object {}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val auxRealm = ReactionsRealm.realm
		// When viewModel or the query is null, this returns early. The realm stays open and the click
		// listeners are not set.
		viewModel?.buildReactionsQuery(auxRealm)?.findAll()?.let {
			setupList(it)
		} ?: return
		binding?.shortUrlText?.setOnClickListener(::onShareClick)
		binding?.copyUrlImage?.setOnClickListener(::onCopyClick)
	}

	override fun onDestroyView() {
		// Runs before super.onDestroyView(). After it, the adapter getter yields null.
		binding?.reactionsList?.adapter = null
		super.onDestroyView()
	}

	override fun onResume() {
		super.onResume()
		// Does nothing if no adapter was set, for example when the query returned early.
		adapter?.refreshPlaybackState()
	}

	private fun setupList(data: OrderedRealmCollection<Reactions>) {
		binding?.reactionsList?.let {
			// No item animations run on change notifications.
			it.itemAnimator = null
			it.adapter = ReactionsGalleryAdapter(
				reactionRecordings = data,
				viewLifecycleOwner
			).apply {
				setPlayerCallback(
					object : ReactionsGalleryAdapter.ShortenedUrlListener {
						override fun onShortenedUrl(shareLink: String) {
							binding?.shortUrlText?.apply {
								// For shareLink "abc" the text becomes the server URL followed by
								// "/r/abc".
								text = getDottedUnderlineText(
									it.context,
									"${getAppServerUrl()}/r/$shareLink",
									this,
								)
							}
						}
					},
				)
			}
			it.setHasFixedSize(true)
			// The snap helper drives SnapScrollListener, which turns settled scrolls into
			// onSnapPositionChanged calls.
			val snapHelper = LinearSnapHelper().apply {
				attachToRecyclerView(it)
			}
			it.addOnScrollListener(
				SnapScrollListener(
					snapHelper,
					object : SnapPositionListener {
						override fun onSnapPositionChanged(position: Int) {
							// Goes through the adapter getter, so it is a no-op once the adapter
							// has been detached.
							adapter?.setCurrentPosition(position)
						}
					},
				),
			)
		}
	}

	private fun onShareClick(view: View) {
		val ctx = context ?: return
		shareText(
			ctx,
			ctx.getString(R.string.app_chooser_title),
			"https://${binding?.shortUrlText?.text}",
		)
	}

	private fun onCopyClick(view: View) {
		val ctx = context ?: return
		// The clipboard entry uses the label "reaction_url". A toast confirms the copy.
		copyToClipboard(ctx, "https://${binding?.shortUrlText?.text}", "reaction_url")
		showCustomToast(ctx, ctx.getString(R.string.label_link_copied))
	}

	override fun clearBindings() {
	}
}
