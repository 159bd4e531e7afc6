/*
 * Lets the user pick an avatar from categorized assets stored in Realm, either for their own
 * profile or for a contact, depending on the "chooserMode" int extra. onCreate reads the mode,
 * builds a horizontal category strip, a list and a grid over the same assets, then wires listeners
 * and enqueues AvatarSyncWorker. Category clicks and view-mode toggles go through
 * updateGridVisibility, which reloads whichever of grid or list is active from the category
 * adapter's current assets. Typing a non-blank query hides the grid and filters the list in a
 * coroutine; clearing it restores the selection through refreshAfterSearch. onDestroy cancels the
 * coroutine scope and closes both Realms, so nothing may query them afterwards.
 */
package com.veldaren.app.ui.activity

import app.ui.adapters.AvatarCategoryAdapter
import app.ui.adapters.AvatarGridAdapter
import app.ui.adapters.AvatarListAdapter
import app.analytics.ClevertapEventsManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.R
import com.veldaren.app.data.db.AvatarAssetCategories
import com.veldaren.app.data.db.AvatarAssets
import com.veldaren.app.data.db.Contacts
import com.veldaren.app.data.db.UserProfile
import com.veldaren.app.networking.Requests
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.ui.views.RoundedCornersView
import com.veldaren.app.utils.getAvatarAsset
import com.veldaren.app.utils.helpers.LatticeLayoutManager
import com.veldaren.app.utils.setAvatarFromAssets
import com.veldaren.app.utils.setViewVisibility
import com.veldaren.app.workers.AvatarSyncWorker
import app.calllog.FirebaseLogUtils
import app.calllog.ScaleOnScrollListener
import app.data.realm.ContactsRealm
import app.data.realm.ProfileRealm
import io.realm.Realm
import io.realm.Sort
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.background.ApiClientFactory
import app.background.logNetworkStatus
import app.contacts2.getOrCreateUserProfile
/**
 * Implements the adapters' and grid layout manager's callback interfaces, so each component
 * reports back here instead of through separate listener objects.
 */
class AvatarSelectorActivity : AppCompatActivity(),
    AvatarCategoryAdapter.OnCategoryClickListener,
    AvatarGridAdapter.AvatarGridItemClickListener,
    TextWatcher,
    LatticeLayoutManager.OnLayoutCompletedListener {

    /**
     * Both Realms are read at construction and used on the main thread for every query here;
     * onDestroy closes them.
     */
    private val contactsRealm: Realm = ContactsRealm.realm
    private val profileRealm: Realm = ProfileRealm.realm

    /**
     * Resolved on first access, when the intent is available. It is null when "contact_id" is
     * missing (defaulting to -1) or when no Contacts row matches.
     */
    private val contact: Contacts? by lazy {
        val contactId = intent.getLongExtra("contact_id", INVALID_CONTACT_ID)
        if (contactId != INVALID_CONTACT_ID) {
            contactsRealm.where(Contacts::class.java).equalTo("contactId", contactId).findFirst()
        } else null
    }

    /**
     * Lazily fetched from profileRealm, or created there if none exists.
     */
    private val userProfile: UserProfile by lazy {
        profileRealm.getOrCreateUserProfile()
    }

    /**
     * The avatar shown as selected. It is seeded in setupViews from the current avatar, replaced
     * on each pick, exposed through getSelectedAvatarId and used by refreshAfterSearch to reselect
     * the category.
     */
    private var selectedAvatarId: String? = null
    private var isGridMode = true
    /**
     * Only MODE_MANAGE_TOP_USERS and MODE_SELECTOR_CONTACTS make applySelectedAvatar persist
     * anything; any other value leaves picks unsaved.
     */
    private var chooserMode = MODE_NOT_DEFINED
    /**
     * Must be assigned before onLayoutCompleted fires. setupViews does this right after attaching
     * the grid's layout manager, before any layout pass.
     */
    private lateinit var avatarScaleAnimationHelper: ScaleOnScrollListener

    /**
     * The SupervisorJob keeps a failing filter or network child from cancelling the others; the
     * whole scope is cancelled in onDestroy.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_avatar_selector)

        // Read before setupViews, because every view setup step branches on the mode.
        chooserMode = intent.getIntExtra("chooserMode", MODE_NOT_DEFINED)
        setupViews()
        setupListeners()
        AvatarSyncWorker.enqueue(this)
    }

    private fun setupViews() {
        // Contact mode shows the contact's asset, or nothing if there is no contact. Every other
        // mode, including MODE_NOT_DEFINED, shows the profile's asset.
        val contactAvatarAsset =
            if (chooserMode == MODE_SELECTOR_CONTACTS) contact?.contactAvatarAsset
            else getAvatarAsset(contactsRealm, userProfile.userAvatarAssetId)
        val title = findViewById<QTextView>(R.id.selector_title)
        title.text = if (chooserMode == MODE_SELECTOR_CONTACTS) contact?.displayName else userProfile.name
        setAvatarFromAssets(contactAvatarAsset, findViewById(R.id.imageAvatar))

        // Sorted by position so that list indices below line up with the strip's order.
        val categories = contactsRealm.where(AvatarAssetCategories::class.java)
            .sort("position", Sort.ASCENDING)
            .findAll()
        findViewById<RecyclerView>(R.id.rv_categories).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val avatarCategoryAdapter = AvatarCategoryAdapter(contactsRealm, categories, this)
        // Looked up only when managing the user's own avatar. It is null when the profile has no
        // asset id or the id matches no row.
        val avatarAsset = if (chooserMode == MODE_MANAGE_TOP_USERS)
            userProfile.userAvatarAssetId?.let {
                contactsRealm.where(AvatarAssets::class.java)
                    .equalTo("id", it)
                    .findFirst()
            }
        else null

        val targetAvatarAssetCategory = when (chooserMode) {
            MODE_MANAGE_TOP_USERS -> avatarAsset?.avatarAssetCategory
            MODE_SELECTOR_CONTACTS -> contact?.contactAvatarAsset?.avatarAssetCategory
            else -> null
        }
        targetAvatarAssetCategory?.let {
            // Adapter positions run one ahead of indices in categories. For example, a category at
            // index 2 becomes position 3, and a category not found (-1) becomes position 0. With
            // no target, the adapter keeps its default position.
            avatarCategoryAdapter.selectedPosition = categories.indexOf(it) + 1
        }
        findViewById<RecyclerView>(R.id.rv_categories).adapter = avatarCategoryAdapter
        // Turns off default item animations, so the notifyItemChanged calls in refreshAfterSearch
        // just rebind.
        findViewById<RecyclerView>(R.id.rv_categories).itemAnimator = null
        findViewById<RecyclerView>(R.id.rv_categories)
            .scrollToPosition(avatarCategoryAdapter.selectedPosition)

        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(this)
        // Starts with the same assets the category adapter currently exposes, so the list and the
        // grid show one category.
        findViewById<RecyclerView>(R.id.rv_list).adapter = AvatarListAdapter(
            contactsRealm,
            avatarCategoryAdapter.getAvatarAssets(),
            this
        )

        val gridLayoutManager = LatticeLayoutManager()
        // Each completed grid layout calls onLayoutCompleted, which reapplies item scaling.
        gridLayoutManager.setOnLayoutCompletedListener(this)
        findViewById<RecyclerView>(R.id.rvAvatarGrid).layoutManager = gridLayoutManager

        // Built over the grid view with the two scale values as given; applied after each layout.
        avatarScaleAnimationHelper = ScaleOnScrollListener(
            findViewById(R.id.rvAvatarGrid),
            0.23f, 1f
        )

        val avatarsAdapter = AvatarGridAdapter(avatarCategoryAdapter.getAvatarAssets())
        avatarsAdapter.setAvatarGridItemClickListener(this)
        val selectedAvatar = when (chooserMode) {
            MODE_MANAGE_TOP_USERS -> avatarAsset
            MODE_SELECTOR_CONTACTS -> contact?.contactAvatarAsset
            else -> null
        }
        // Seeds selectedAvatarId from the current avatar before the grid's selected position is
        // computed below.
        selectedAvatar?.let {
            selectedAvatarId = it.id
        }
        findViewById<RecyclerView>(R.id.rvAvatarGrid).itemAnimator = null
        // Set before the adapter is attached, so the first bind already marks the selection.
        avatarsAdapter.selectedPosition = avatarsAdapter.findSelectedPosition()
        findViewById<RecyclerView>(R.id.rvAvatarGrid).adapter = avatarsAdapter

        // Scroll to the selected avatar, or center the grid when none is selected
        val selectedPos = avatarsAdapter.findSelectedPosition()

        // -1 means no asset in the shown category matches the selection.
        if (selectedPos == -1) {
            gridLayoutManager.scrollToCenter()
        } else {
            gridLayoutManager.scrollToPosition(selectedPos)
        }
    }

    /**
     * Runs when the query becomes blank. If selectedAvatarId matches an asset, its category is
     * reselected and both the old and new strip positions rebind. It then restores the grid or
     * list, the title and the header views hidden while typing.
     */
    private fun refreshAfterSearch() {
        findViewById<RecyclerView>(R.id.rv_categories).adapter?.let { adapter ->
            val avatarCategoryAdapter = adapter as AvatarCategoryAdapter
            val avatarAsset = contactsRealm.where(AvatarAssets::class.java)
                .equalTo("id", selectedAvatarId)
                .findFirst()
            avatarAsset?.let {
                val previousPosition = avatarCategoryAdapter.selectedPosition
                // A category at index 4 in data gives position 5. Null data or a missing category
                // gives 1 + -1 = 0.
                avatarCategoryAdapter.selectedPosition = 1 +
                        (avatarCategoryAdapter.data
                            ?.indexOf(avatarAsset.avatarAssetCategory) ?: -1)
                adapter.notifyItemChanged(previousPosition)
                adapter.notifyItemChanged(avatarCategoryAdapter.selectedPosition)
            }
        }
        updateGridVisibility()
        findViewById<QTextView>(R.id.selector_title).text =
            if (chooserMode == MODE_SELECTOR_CONTACTS) contact?.displayName else userProfile.name
        toggleAvatarViews(false)
    }

    private fun setupListeners() {
        findViewById<AppCompatEditText>(R.id.editSearchAvatar).addTextChangedListener(this)
        findViewById<AppCompatImageView>(R.id.buttonClearText).setOnClickListener {
            // Clearing fires onTextChanged with blank text, which leads to refreshAfterSearch.
            findViewById<AppCompatEditText>(R.id.editSearchAvatar).text?.clear()
        }
        findViewById<AppCompatImageView>(R.id.buttonToggleViewMode).setOnClickListener {
            // The icon shows the mode the button would switch to, not the current one.
            isGridMode = !isGridMode
            findViewById<AppCompatImageView>(R.id.buttonToggleViewMode).setImageResource(
                if (isGridMode) R.drawable.ic_list else R.drawable.ic_grid
            )
            updateGridVisibility()
        }
        findViewById<AppCompatImageView>(R.id.buttonExitAvatarSelect).setOnClickListener {
            // The keyboard is hidden before finishing so it does not linger over the previous
            // screen.
            hideKeyboard()
            finish()
        }
        findViewById<AppCompatImageView>(R.id.buttonExitSearch).setOnClickListener {
            // Search is closed first, then the text is cleared through the clear button, so the
            // same restore path runs.
            toggleSearchMode()
            findViewById<AppCompatImageView>(R.id.buttonClearText).performClick()
        }
        findViewById<AppCompatImageView>(R.id.buttonSearch).setOnClickListener {
            toggleSearchMode()
        }
    }

    private fun requestSearchFocus() {
        // Posted so that focus and the soft keyboard are requested after toggleSearchMode's
        // visibility change has been applied.
        findViewById<AppCompatEditText>(R.id.editSearchAvatar).post {
            findViewById<AppCompatEditText>(R.id.editSearchAvatar).requestFocus()
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(findViewById<AppCompatEditText>(R.id.editSearchAvatar), InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private fun toggleSearchMode() {
        // Whether search is open is inferred from viewSearchBg visibility. Opening does not show
        // the clear button; onTextChanged controls it once text is typed.
        if (findViewById<View>(R.id.viewSearchBg).visibility == View.VISIBLE) {
            hideKeyboard()
            findViewById<View>(R.id.viewSearchBg).setViewVisibility(false)
            findViewById<AppCompatEditText>(R.id.editSearchAvatar).setViewVisibility(false)
            findViewById<AppCompatImageView>(R.id.buttonExitSearch).setViewVisibility(false)
            findViewById<AppCompatImageView>(R.id.buttonClearText).setViewVisibility(false)
        } else {
            findViewById<View>(R.id.viewSearchBg).setViewVisibility(true)
            findViewById<AppCompatEditText>(R.id.editSearchAvatar).setViewVisibility(true)
            findViewById<AppCompatImageView>(R.id.buttonExitSearch).setViewVisibility(true)
            requestSearchFocus()
        }
    }

    private fun toggleAvatarViews(isTyping: Boolean) {
        // While typing, the header avatar, exit and view-toggle buttons are hidden to make room
        // for results.
        findViewById<RoundedCornersView>(R.id.imageAvatar).setViewVisibility(!isTyping)
        findViewById<AppCompatImageView>(R.id.buttonExitAvatarSelect).setViewVisibility(!isTyping)
        findViewById<AppCompatImageView>(R.id.buttonToggleViewMode).setViewVisibility(!isTyping)
    }

    private fun updateGridVisibility() {
        // Does nothing until the category adapter is attached. In grid mode it reloads assets,
        // recomputes the selection and scrolls to it, or centers when it is -1.
        findViewById<RecyclerView>(R.id.rv_categories).adapter?.let {
            val avatarCategoryAdapter = it as AvatarCategoryAdapter
            if (isGridMode) {
                findViewById<RecyclerView>(R.id.rvAvatarGrid).setViewVisibility(true)
                (findViewById<RecyclerView>(R.id.rvAvatarGrid).adapter as? AvatarGridAdapter)?.let { avatarGridAdapter ->
                    avatarGridAdapter.updateData(avatarCategoryAdapter.getAvatarAssets())
                    val position = avatarGridAdapter.findSelectedPosition()
                    avatarGridAdapter.selectedPosition = position
                    (findViewById<RecyclerView>(R.id.rvAvatarGrid).layoutManager as LatticeLayoutManager?)?.apply {
                        if (position == -1) scrollToCenter()
                        else scrollToPosition(position)
                    }
                }
            } else {
                // List mode only hides the grid, then reloads the list and scrolls it to the
                // selected id's index.
                findViewById<RecyclerView>(R.id.rvAvatarGrid).setViewVisibility(false)
                (findViewById<RecyclerView>(R.id.rv_list).adapter as? AvatarListAdapter)?.let { avatarListAdapter ->
                    avatarListAdapter.updateData(avatarCategoryAdapter.getAvatarAssets())
                    avatarListAdapter.selectedPosition = avatarListAdapter.indexOfSelectedId()
                    findViewById<RecyclerView>(R.id.rv_list).scrollToPosition(avatarListAdapter.selectedPosition)
                }
            }
        }
    }

    override fun onCategoryClick(categoryIndex: Int) {
        // categoryIndex is ignored; the refresh reads the adapter's own current assets instead.
        updateGridVisibility()
    }

    override fun onAvatarSelected(position: Int, avatarAssetId: String?) {
        // The id is recorded before persisting, so adapters and a later search restore see the new
        // pick even when the mode saves nothing.
        hideKeyboard()
        selectedAvatarId = avatarAssetId
        applySelectedAvatar(avatarAssetId)
    }

    /**
     * Adapters call this to decide which item to mark as selected.
     */
    override fun getSelectedAvatarId(): String? = selectedAvatarId

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Null or whitespace-only text counts as not typing, so it takes the refreshAfterSearch
        // path.
        val isTyping = s?.isNotBlank() == true
        findViewById<AppCompatImageView>(R.id.buttonClearText).setViewVisibility(isTyping)
        if (isTyping) {
            toggleAvatarViews(true)
            findViewById<QTextView>(R.id.selector_title).text = getString(R.string.label_search_results)
            findViewById<RecyclerView>(R.id.rvAvatarGrid).setViewVisibility(false)
            findViewById<RecyclerView>(R.id.rv_list).adapter?.let {
                it as AvatarListAdapter
                // Filtering runs in scope on the main dispatcher, so onDestroy cancels it.
                scope.launch {
                    it.filter(s)
                }
            }
        } else refreshAfterSearch()
    }

    override fun afterTextChanged(s: Editable?) {}

    private fun applySelectedAvatar(avatarId: String?) {
        when (chooserMode) {
            MODE_MANAGE_TOP_USERS -> assignAvatarToUser(avatarId)
            MODE_SELECTOR_CONTACTS -> updateContactAvatar(avatarId)
        }
    }

    /**
     * Null ids return at once. A null contact passes the validity check: the assignment below is
     * skipped by the safe call, but the header image and event still happen.
     */
    private fun updateContactAvatar(avatarId: String?) {
        avatarId ?: return
        if (contact?.isValid == false) return
        // The write below runs only inside a transaction; otherwise the whole method is re-entered
        // through executeTransaction, repeating the null-id and validity checks.
        if (contactsRealm.isInTransaction) {
            contactsRealm.where(AvatarAssets::class.java)
                .equalTo("id", avatarId).findFirst()?.let {
                    contact?.contactAvatarAsset = it
                    setAvatarFromAssets(it, findViewById(R.id.imageAvatar))
                    // The event carries the avatar id and either the contact id or "Empty Id".
                    ClevertapEventsManager.pushCustomEvent(
                        this, " Avatar Changed",
                        mapOf(
                            "Avatar ID" to avatarId,
                            "Contact Id" to (contact?.contactId ?: "Empty Id")
                        )
                    )
                }
        } else
            contactsRealm.executeTransaction { updateContactAvatar(avatarId) }
    }

    private fun assignAvatarToUser(avatarId: String?) {
        avatarId ?: return
        // An invalidated profile stops here, before any write or request.
        userProfile.takeIf { it.isValid }
            ?: return

        // The local write commits synchronously before the header is redrawn and the server is
        // told.
        profileRealm.executeTransaction {
            userProfile.userAvatarAssetId = avatarId
        }
        setAvatarFromAssets(getAvatarAsset(contactsRealm, avatarId), findViewById(R.id.imageAvatar))
        scope.launch(Dispatchers.IO) {
            try {
                // No request is sent if createApi returns null. execute blocks, which is why this
                // runs on Dispatchers.IO. A successful response only logs its body; an
                // unsuccessful one is passed to logApiError.
                ApiClientFactory.createApi()?.setUserAvatar(
                    Requests.SetUserAvatarRequest(avatarId)
                )?.let { api ->
                    api.execute().run {
                        if (isSuccessful)
                            body()?.let {
                                Log.d("AvatarSelectorActivity", "assignAvatarToUser: success $it")
                            }
                        else
                            FirebaseLogUtils.logApiError(this)
                    }
                }
            } catch (e: Exception) {
                // Exceptions are logged along with network status and reported to Crashlytics and
                // analytics, with the endpoint and the current time.
                e.printStackTrace()
                logNetworkStatus()
                FirebaseCrashlytics.getInstance().recordException(e)
                ClevertapEventsManager.pushNetworkCrash(
                    this@AvatarSelectorActivity,
                    "users/v1/setAvatar",
                    e,
                    System.currentTimeMillis()
                )
            }
        }
    }

    private fun hideKeyboard() {
        // Focus is cleared first, then the keyboard is hidden using the search field's window
        // token.
        findViewById<AppCompatEditText>(R.id.editSearchAvatar).clearFocus()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(findViewById<AppCompatEditText>(R.id.editSearchAvatar).windowToken, 0)
    }

    override fun onLayoutCompleted() {
        // Rescales visible grid items after each layout pass.
        avatarScaleAnimationHelper.applyScale()
    }

    override fun onDestroy() {
        // The listener is removed first so teardown cannot trigger onTextChanged. The scope is
        // cancelled before the Realms close.
        findViewById<AppCompatEditText>(R.id.editSearchAvatar).removeTextChangedListener(this)
        scope.coroutineContext.cancel()
        contactsRealm.close()
        profileRealm.close()
        super.onDestroy()
    }

    companion object {
        /**
         * -1 is the default for a missing "contact_id" extra. The mode values are passed through
         * the "chooserMode" extra, with 3 as its default.
         */
        const val INVALID_CONTACT_ID = -1L
        const val MODE_MANAGE_TOP_USERS = 1
        const val MODE_SELECTOR_CONTACTS = 2
        const val MODE_NOT_DEFINED = 3
    }
}
