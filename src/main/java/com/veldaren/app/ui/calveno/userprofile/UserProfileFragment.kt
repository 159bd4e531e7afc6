/*
 * Shows the user's profile: stats, name, username, avatar, a badge list and a list of link
 * categories. Data comes from UserProfileViewModel through LiveData and flows, while close
 * requests and badge lookups go to a CalveNoViewModel shared with the host activity. On view
 * creation the fragment enqueues the profile update worker, installs adapters and click listeners,
 * then asks for categories and logs a viewed event. The categories observer only fills rvSecond
 * when it already holds the CategoryAdapter that setupRecyclerViews installs.
 */
package com.veldaren.app.ui.calveno.userprofile

import app.ui.adapters.BadgeCategoryAdapter
import app.ui.adapters.CategoryAdapter
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import api.ApiResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.R
import com.veldaren.app.data.db.UserProfile
import com.veldaren.app.networking.UserProfileCategory
import com.veldaren.app.ui.activity.AvatarSelectorActivity
import com.veldaren.app.utils.setAvatarFromAssets
import com.veldaren.app.utils.setViewVisibility
import com.veldaren.app.workers.ProfileDataUpdateWorker
import app.databinding.RemoteSectionCardBinding
import app.ui.fragments.BaseFragment
import kotlinx.coroutines.flow.collect
import app.calveno.CalveNoViewModel
import app.calllog.showLongToast
import app.calllog.showShortToast
import app.userprofile.UserProfileViewModel

class UserProfileFragment :
    BaseFragment<UserProfileViewModel, RemoteSectionCardBinding>(
        viewModelClass = UserProfileViewModel::class.java,
        layoutResId = R.layout.fragment_user_profile
    ) {

    /**
     * Built from the activity's ViewModelStore and default factory, so this fragment shares one
     * CalveNoViewModel instance with the activity and any other fragment that uses that store.
     */
    private val calveNoViewModel: CalveNoViewModel by createViewModelLazy(
        CalveNoViewModel::class,
        { requireActivity().viewModelStore },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    /**
     * A null viewModel counts as not pro and hides the image. This runs again after each
     * successful refresh result.
     */
    private fun updateImageVisibility() {
        binding?.imageView?.setViewVisibility(viewModel?.isProUser() == true)
    }

    private fun openCategoryLink(category: UserProfileCategory) {
        if (URLUtil.isNetworkUrl(category.link)) {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.Builder()
                    .scheme("ssup")
                    .authority("dynamicbanner")
                    .appendQueryParameter("url", category.link)
                    .build()
            }
            startActivity(intent)
        } else {
            category.link?.let { link ->
                try {
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(link)
                    }
                    // The launch is skipped, and a toast shown, when no installed activity
                    // resolves the URI. The catch below also covers startActivity throwing
                    // ActivityNotFoundException.
                    if (intent.resolveActivity(requireContext().packageManager) != null) {
                        requireContext().startActivity(intent)
                    } else {
                        requireContext().showLongToast("Some error occurred. Please try again"
                        )
                    }
                } catch (e: ActivityNotFoundException) {
                    requireContext().showLongToast("Some error occurred. Please try again"
                    )
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

    private fun setupRecyclerViews() {
        binding?.rvSecond?.adapter = CategoryAdapter { openCategoryLink(it) }

        // If viewModel or its badges are null, the return leaves setupRecyclerViews early.
        // rvSecond already has its adapter, but rvFirst gets none. Both listener callbacks fetch
        // the same badge details.
        binding?.rvFirst?.adapter = BadgeCategoryAdapter(viewModel?.getBadges() ?: return).apply {
            setActionListener(object : BadgeCategoryAdapter.BadgeActionListener {
                override fun onBadgeClicked(badgeId: String) {
                    calveNoViewModel.fetchBadgeDetails(badgeId)
                }

                override fun onBadgeClick(badgeId: String) {
                    calveNoViewModel.fetchBadgeDetails(badgeId)
                }
            })
        }
    }

    /**
     * Runs on every profile emission. The four counters are shown as their string forms.
     */
    private fun bindProfile(profile: UserProfile) {
        binding?.textValue?.text = "${profile.currency}"
        binding?.textDescription?.text = "${profile.totalLinksShared}"
        binding?.textCaption?.text = "${profile.totalViews}"
        binding?.textFooter?.text = "${profile.totalViewers}"
        binding?.textLabel?.apply {
            // A missing name shows the placeholder at 40% alpha. Alpha is set back to 1 when a
            // name exists because the same view is rebound on each emission.
            if (profile.name == null) {
                text = requireContext().getString(R.string.label_your_name)
                alpha = 0.4f
            } else {
                alpha = 1f
                text = profile.name
            }
        }
        binding?.textBadge?.text = profile.username
    }

    private fun setupClickListeners() {
        binding?.textTitle?.setOnClickListener {
            calveNoViewModel.requestClose()
        }
        binding?.roundedCornersView?.setOnClickListener {
            val intent = Intent(requireContext(), AvatarSelectorActivity::class.java)
            intent.putExtra("chooserMode", 1)
            startActivity(intent)
        }
        binding?.textBadge?.setOnClickListener {
            viewModel?.onProfileTapped()
        }
    }

    companion object {
        fun newInstance() = UserProfileFragment()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceId: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceId)
        updateImageVisibility()

        // Runs on each view creation, not only on the first one.
        ProfileDataUpdateWorker.enqueue(requireContext())

        setupRecyclerViews()
        setupClickListeners()

        viewModel?.fetchProfileScreenCategories()
        viewModel?.pushProfileScreenViewedEvent()
    }

    override fun observeViewModel() {
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed. Null
        // profiles and null category lists are skipped.
        viewModel?.profile?.observe(viewLifecycleOwner) { userProfile ->
            userProfile?.let { bindProfile(it) }
        }
        viewModel?.avatarAssets?.observe(viewLifecycleOwner) { avatarAssets ->
            setAvatarFromAssets(avatarAssets, binding?.roundedCornersView)
        }
        viewModel?.categories?.observe(viewLifecycleOwner) { profileCategories ->
            profileCategories?.let {
                (binding?.rvSecond?.adapter as? CategoryAdapter)?.submitList(it)
            }
        }
        // launchWhenStarted suspends collection while the view lifecycle is below STARTED, and
        // collection resumes when it is started again.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel?.unlocked?.collect { isEnabled ->
                binding?.textBadge?.isEnabled = isEnabled
                // A false value disables textBadge and shows a toast, and a later true value
                // enables it again.
                if (!isEnabled) {
                    requireContext().showShortToast("Doing some magic!")
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // An Error result shows a toast, and a Success result re-checks pro image visibility.
            // Any other ApiResult is ignored.
            viewModel?.refreshResult?.collect { apiResult ->
                if (apiResult is ApiResult.Error) {
                    requireContext().showShortToast("Something went wrong!")
                } else if (apiResult is ApiResult.Success) {
                    updateImageVisibility()
                }
            }
        }
    }

    /**
     * Called on show and hide transactions, not on view creation, so the viewed event is logged at
     * creation and again each time the fragment becomes visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) viewModel?.pushProfileScreenViewedEvent()
    }
}
