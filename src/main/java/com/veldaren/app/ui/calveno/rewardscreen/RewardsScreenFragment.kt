/*
 * Shows a rewards screen as a list of card sections and turns a card tap into navigation out of
 * the screen. The screen model comes from a JSON argument parsed in onStart or, when that is
 * absent, from a Remote Config fetch after which the view model loads the screen. The view model's
 * screen data is observed and pushed into the adapter created in onViewCreated, and that hand-off
 * also hides the progress bar. Card taps arrive through the SectionListener callback, which
 * dispatches on the link type to a web URL wrapped in a banner URI, a deep link, or another app's
 * launch intent. Analytics events are pushed on view creation, on each unhide and on each tap.
 */
package com.veldaren.app.ui.calveno.rewardscreen

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.fragments.BaseFragment
import app.databinding.RemoteCardsBase
import cards.SectionListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.veldaren.app.R
import com.veldaren.app.networking.LinkType
import com.veldaren.app.networking.RemoteCardModel
import com.veldaren.app.networking.RemoteScreenModel
import com.veldaren.app.utils.setViewVisibility
import com.veldaren.app.utils.clearWebViewCache
import com.veldaren.app.utils.dpToPx
import com.veldaren.app.utils.isDebugBuild
import decorations.EdgeSpacingDecoration
import app.ui.adapters.ItemSpacingDecoration
import app.calllog.getProfileFormattedNumber
import app.calllog.showToast
import app.contacts2.getVerifiedProfileNumbers
import app.rewards.RewardsScreenViewModel
import app.rewards.RewardsSectionsAdapter

class RewardsScreenFragment : BaseFragment<RewardsScreenViewModel, RemoteCardsBase>(
    RewardsScreenViewModel::class.java,
    R.layout.fragment_rewards_screen
), SectionListener<RemoteCardModel.RewardsCardModel> {

    companion object

    /**
     * A null model does nothing, so the progress bar shown in onViewCreated stays visible until a
     * non-null model arrives. The cast assumes the adapter is the RewardsSectionsAdapter set in
     * onViewCreated, and the block is skipped once onDestroyView has cleared it.
     */
    private fun showScreenModel(
        fragment: RewardsScreenFragment,
        it: RemoteScreenModel.RewardsScreenModel?
    ) {
        it?.let { model ->
            fragment.binding?.progressBar?.let {
                it.setViewVisibility(false)
            }
            fragment.binding?.remoteCardsList?.adapter?.let { adapter ->
                val alertsAdapter = adapter as RewardsSectionsAdapter
                alertsAdapter.submitList(model.sections)
            }
        }
    }

    /**
     * Navigation is attempted before the tap event is pushed, so the event is sent whether or not
     * a target was found.
     */
    override fun onCardClick(model: RemoteCardModel.RewardsCardModel) {
        handleLinkClick(model)
        viewModel?.pushCardTappedEvent(model)
    }

    /**
     * The link type string is compared with the enum names. A null model, null linkData or a type
     * matching none of URL, DEEPLINK and PACKAGE leaves the tap without navigation. The deep link
     * and package branches also need an attached context.
     */
    private fun handleLinkClick(dataModel: RemoteCardModel.RewardsCardModel?) {

        dataModel?.let {
            it.linkData?.let { linkData ->
                if(linkData.linkType == LinkType.URL.toString()){
                    openCardUrl(it)
                }
                else if(linkData.linkType == LinkType.DEEPLINK.toString()) {
                    context?.let {

                        val url = linkData.link
                        try {
                            val i = Intent(Intent.ACTION_VIEW)
                            i.data = Uri.parse(url)
                            // When no activity can handle the URI, a toast is shown instead of
                            // starting one. The catch covers a start that still fails after
                            // resolving, and it also reports to Crashlytics.
                            if (i.resolveActivity(it.packageManager) != null) {
                                it.startActivity(i)
                            } else {
                                showToast("Sorry, Something went wrong.")
                            }
                        } catch (ex: ActivityNotFoundException) {
                            showToast("Sorry, Something went wrong.")
                            FirebaseCrashlytics.getInstance().recordException(ex)
                        }
                    }
                }
                else if(linkData.linkType == LinkType.PACKAGE.toString()) {
                    context?.let {
                        val packageName = linkData.link

                        try {
                            // This returns null when the package is not installed or has no launch
                            // activity, and that case falls through to the toast.
                            val i = it.packageManager.getLaunchIntentForPackage(packageName)

                            if (i != null && i.resolveActivity(it.packageManager) != null) {

                                it.startActivity(i)

                            } else {
                                showToast("Sorry, Something went wrong.")
                            }
                        } catch (ex: ActivityNotFoundException){
                            showToast("Sorry, Something went wrong.")
                            FirebaseCrashlytics.getInstance().recordException(ex)
                        }
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The web view cache is cleared on every attach, before any card URL can be opened from
        // this screen.
        clearWebViewCache(context)
    }

    private fun openCardUrl(card: RemoteCardModel.RewardsCardModel?) {
        val url = card?.linkData?.link
        if (card != null && url != null) {
            val profile = viewModel?.getUserProfile()?.getVerifiedProfileNumbers()
            // When the profile has no verified numbers, myNumber is null and upo is sent as an
            // empty value.
            val myNumber = if (profile != null) profile.getProfileFormattedNumber() else null
            // strip the leading '+' from the number
            val upo = myNumber?.trimStart('+') ?: ""

            val uri = Uri.parse(url)
            val uriBuilder = uri.buildUpon()
            uriBuilder.appendQueryParameter("reward_id", card.rewardId)
            uriBuilder.appendQueryParameter("reward_name", card.rewardName)
            uriBuilder.appendQueryParameter("reward_points", card.rewardPoints.toString())

            uriBuilder.appendQueryParameter(
                "username",
                viewModel?.getUserProfile()?.username
            )
            uriBuilder.appendQueryParameter(
                "user_mongo_id",
                viewModel?.getUserProfile()?.mongodbObjectId
            )
            // Calling toString on a nullable value yields the text "null" when the view model or
            // currency is missing, so the parameter is still added.
            uriBuilder.appendQueryParameter(
                "user_spendable_points", viewModel?.getUserProfile()?.currency
                    .toString())

            uriBuilder.appendQueryParameter(
                "upo", upo)

            val sectionParsedUrl = Uri.Builder()
                .scheme("ssup")
                .authority("dynamicbanner")
                .appendQueryParameter("url", uriBuilder.build().toString()).build()

            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    sectionParsedUrl
                )
            )

        }
    }

    /**
     * This runs on every start, so the JSON is parsed again or the Remote Config fetch repeats
     * each time the fragment returns from stopped. On success, the cached rewards config is
     * cleared before loading so the screen is built from the newly activated values. On failure,
     * the toast appears only in debug builds, but the event is always pushed.
     */
    override fun onStart() {
        super.onStart()
        val json = arguments?.getString("RewardCardJson")
        if (json != null) {
            val model = Gson().fromJson(
                json,
                RemoteScreenModel.RewardsScreenModel::class.java
            )
            viewModel?.updateScreen(model)
        } else {
            val fragment = this
            FirebaseRemoteConfig.getInstance().fetchAndActivate()
                .addOnSuccessListener {
                    viewModel?.clearRewardsConfig()
                    context?.let { viewModel?.loadRewardsScreen(it) }
                }
                .addOnFailureListener {
                    if (isDebugBuild()) {
                        fragment.showToast(
                            "Couldn't fetch values from Remote Config",true)
                    }
                    viewModel?.pushFailedToFetchRCValuesEvent(it)
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The spinner is turned on here and is only turned off by showScreenModel.
        binding?.progressBar?.let {
            it.setViewVisibility(true)
        }
        binding?.remoteCardsList?.let { eventsList ->
            with(eventsList) {
                layoutManager = LinearLayoutManager(context)
                val adapter = RewardsSectionsAdapter()
                adapter.setSectionListener(this@RewardsScreenFragment)
                eventsList.adapter = adapter
                // Adds 20dp spacing between items and 20dp at the list edges, converted to pixels
                // for the current density.
                addItemDecoration(
                    ItemSpacingDecoration(
                        dpToPx(20f).toInt()
                    )
                )
                addItemDecoration(
                    EdgeSpacingDecoration(
                        dpToPx(20f).toInt()
                    )
                )
            }
        }
        // One view event per view creation; onHiddenChanged adds one each time the fragment is
        // shown again.
        viewModel?.pushRewardScreenViewedEvent()
    }

    override fun observeViewModel() {
        // The observer is bound to the view lifecycle, so updates stop once the view is destroyed,
        // before the binding goes away.
        viewModel?.getScreenData()?.observe(viewLifecycleOwner, Observer(fun(it: RemoteScreenModel.RewardsScreenModel?) {
           val fragment = this
            showScreenModel(fragment,it)
        }))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter on view destruction lets the RecyclerView release it, and
        // showScreenModel then skips submitting.
        binding?.remoteCardsList?.adapter = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden.not()) {
            viewModel?.pushRewardScreenViewedEvent()
        }
    }

}
