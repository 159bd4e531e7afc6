/*
 * Shows a list of community cards and lets the user switch the community they belong to and open
 * what a card links to. UI state from the view model drives which of the spinner, the error group
 * or the list is visible, and the list state shows or hides the community header. Tapping the
 * header opens a bottom sheet; picking a community reloads the cards, updates the header and
 * stores the choice back in the view model. Card taps go through openLink, which sends each link
 * type to its own handler. The view binding is shared by every method and is cleared in
 * onDestroyView, so code that runs after that does nothing.
 */
package com.veldaren.app.ui.calveno.communities.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cards.SectionListener
import app.calllog.getProfileFormattedNumber
import app.calllog.showToast
import app.communities.CommunitiesSectionsAdapter
import app.contacts2.getVerifiedProfileNumbers
import app.databinding.ErrorStateBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.R
import com.veldaren.app.networking.LinkType
import com.veldaren.app.networking.RemoteCardModel.CommunitiesCardModel
import com.veldaren.app.utils.clearWebViewCache
import com.veldaren.app.utils.dpToPx
import communities.CommunitiesBottomSheet
import communities.CommunitiesViewModel
import communities.CommunitiesViewModel.ListState
import communities.CommunitiesViewModel.UiState
import decorations.BottomSpacingDecoration
import decorations.TopSpacingDecoration
import kotlinx.coroutines.flow.collect

class CommunitiesFragment : Fragment(R.layout.communities_fragment), SectionListener<CommunitiesCardModel> {

    private val viewModel: CommunitiesViewModel by viewModels()
    private val adapter: CommunitiesSectionsAdapter by lazy { CommunitiesSectionsAdapter() }
    /**
     * Set in onViewCreated and nulled in onDestroyView; every use goes through a safe call, so a
     * late flow emission or click after the view is gone does nothing.
     */
    private var binding: ErrorStateBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = ErrorStateBinding.bind(view)

        setupRecycler()

        // launchWhenStarted suspends collection while the view lifecycle is below STARTED and
        // resumes it afterwards.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.uiState.collect { state ->
                when (state) {
                    is UiState.Loading -> showLoading()
                    is UiState.Error -> showEmptyState()
                    is UiState.Success -> {
                        showContent()
                        // The callback scrolls back to the top once the new sections have been
                        // applied, so a community switch never leaves the list scrolled partway
                        // down.
                        adapter.submitSections(state.communitiesScreenModel.sections) {
                            binding?.rvCommunityCards?.scrollToPosition(0)
                        }

                        // Runs on every Success emission, not just the first, so each reload
                        // counts as another page view.
                        viewModel.pushCommunityPageViewed()
                    }
                }
            }
        }

        // Hides the community header when the list state is Empty and shows it when it is
        // NotEmpty.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.listState.collect { listState ->
                when (listState) {
                    is ListState.Empty -> {
                        binding?.cvCommunity?.let {
                            it.visibility = View.GONE
                        }
                    }
                    is ListState.NotEmpty -> {
                        binding?.cvCommunity?.let {
                            it.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }

        binding?.cvCommunity?.let { cvCommunityHeader ->
            cvCommunityHeader.setOnClickListener {
                showCommunitiesSheet(it)
            }
        }
    }

    private fun setupRecycler() {
        binding?.rvCommunityCards?.let { rv ->
            rv.layoutManager = LinearLayoutManager(requireContext())
            rv.adapter = adapter
            // Converts 20dp to pixels for both the top and the bottom spacing decorations.
            rv.addItemDecoration(TopSpacingDecoration(dpToPx(20f).toInt()))
            rv.addItemDecoration(BottomSpacingDecoration(dpToPx(20f).toInt()))
        }
        // Lets the adapter report card taps to onCardClick.
        adapter.setListener(this)
    }

    private fun showEmptyState() {
        // Returns early once the view has been destroyed.
        if (binding == null) return
        binding?.progressBar?.visibility = View.GONE
        binding?.groupErrorState?.visibility = View.VISIBLE

        binding?.rvCommunityCards?.visibility = View.GONE
        // Retry reloads both the community list and the cards. The home entry is mapped to a null
        // id, so retrying on home asks for cards with no community id.
        binding?.btnError?.setOnClickListener {
            viewModel.refreshCommunitiesList(requireActivity().applicationContext)
            viewModel.refreshCommunityCards(requireActivity().applicationContext, viewModel.selectedCommunity.takeIf { it != CommunitiesBottomSheet.home }?.id)
        }
    }

    private fun showLoading() {
        if (binding == null) return
        binding?.progressBar?.visibility = View.VISIBLE
        binding?.groupErrorState?.visibility = View.GONE
        binding?.rvCommunityCards?.visibility = View.GONE
    }

    private fun showContent() {
        if (binding == null) return
        binding?.progressBar?.visibility = View.GONE
        binding?.groupErrorState?.visibility = View.GONE
        binding?.rvCommunityCards?.visibility = View.VISIBLE
    }

    private fun showCommunitiesSheet(view: View) {
        // Receives the community list current at the moment of the tap; a null selection closes
        // the sheet with no change.
        val bottomSheet = CommunitiesBottomSheet(viewModel.communities.value) { selected ->
            val selectedCommunity = selected ?: return@CommunitiesBottomSheet
            // Captured before the overwrite below so the switch event can report both the old id
            // and the new id.
            val previousCommunity = viewModel.selectedCommunity
            viewModel.refreshCommunityCards(requireActivity().applicationContext, selectedCommunity.takeIf { it != CommunitiesBottomSheet.home }?.id)
            binding?.let { binding ->
                Glide.with(requireContext())
                    .load(selectedCommunity.avatar)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(if (selectedCommunity == CommunitiesBottomSheet.home) com.veldaren.app.R.drawable.q_talk_quote else com.veldaren.app.R.drawable.ic_baseline_broken_image_24)
                    .into(binding.ivAvatar)

                // A null name clears the label instead of leaving the previous community's name.
                binding.tvName.text = selectedCommunity.name ?: ""
            }
            // Stored after the refresh call, which takes its id directly from the selection, not
            // from this field.
            viewModel.selectedCommunity = selectedCommunity
            viewModel.pushCommunitySwitched(previousCommunity.id, selectedCommunity.id)
        }
        bottomSheet.show(parentFragmentManager, "CommunitiesBottomSheet")
        viewModel.pushCommunitySwitcherTapped()
    }

    /**
     * Compares the link type string with each enum constant's toString. Null linkData, a null
     * model or an unmatched type does nothing.
     */
    private fun openLink(model: CommunitiesCardModel?) {
        model?.linkData?.let { linkData ->
            if (linkData.linkType == LinkType.URL.toString()) {
                openDynamicBanner(model)
            } else if (linkData.linkType == LinkType.DEEPLINK.toString()) {
                context?.let { ctx ->
                    val link = linkData.link
                    try {
                        Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse(link)
                            // Starts the intent only if some activity resolves it and shows a
                            // toast otherwise; the catch covers a failure that happens at launch
                            // time anyway.
                            if (resolveActivity(ctx.packageManager) != null) ctx.startActivity(this)
                            else this@CommunitiesFragment.showToast("Sorry, Something went wrong.")
                        }
                    } catch (e: ActivityNotFoundException) {
                        showToast("Sorry, Something went wrong.")
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            } else if (linkData.linkType == LinkType.PACKAGE.toString()) {
                context?.let { ctx ->
                    val packageName = linkData.link
                    try {
                        // Returns null when the package is not installed or has no launch
                        // activity, and that case ends in the toast.
                        val launchIntent = ctx.packageManager.getLaunchIntentForPackage(packageName)
                        if (launchIntent?.resolveActivity(ctx.packageManager) != null) ctx.startActivity(launchIntent)
                        else showToast("Sorry, Something went wrong.")
                    } catch (e: ActivityNotFoundException) {
                        showToast("Sorry, Something went wrong.")
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            }
        }
    }

    // Opens the card URL, with the user's details appended, through the ssup://dynamicbanner deep link
    private fun openDynamicBanner(model: CommunitiesCardModel?) {
        // The phone value drops a leading '+', so "+123" is sent as "123", and it becomes an empty
        // string when there is no verified number.
        model?.linkData?.link?.let { url ->
            val upo = viewModel.userProfile.getVerifiedProfileNumbers()
                ?.getProfileFormattedNumber()?.trimStart('+').orEmpty()

            val uriString = url.toUri()
                .buildUpon()
                .appendQueryParameter("username", viewModel.userProfile.username)
                .appendQueryParameter("user_mongo_id", viewModel.userProfile.mongodbObjectId)
                .appendQueryParameter("user_spendable_points", viewModel.userProfile.currency.toString())
                .appendQueryParameter("upo", upo)
                .build()
                .toString()

            // The whole URL, with its own query string, is passed as a single encoded url
            // parameter of the deep link.
            val uri = Uri.Builder()
                .scheme("ssup")
                .authority("dynamicbanner")
                .appendQueryParameter("url", uriString)
                .build()

            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is a fragment property that outlives the view, so it is detached here to
        // free the old RecyclerView before the binding is dropped.
        binding?.rvCommunityCards?.adapter = null
        binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Clears the WebView cache on every attach.
        clearWebViewCache(context)
    }

    /**
     * Opens the link first and then logs the tap event for the same model.
     */
    override fun onCardClick(model: CommunitiesCardModel) {
        openLink(model)
        viewModel.pushCardTappedEvent(model)
    }
}
