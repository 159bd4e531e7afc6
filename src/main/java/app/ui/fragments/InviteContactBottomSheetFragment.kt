/*
 * Shows a bottom sheet that lists the contacts returned by queryDisplayableContacts, ordered by
 * sortByFrequency and loaded asynchronously, and lets the user narrow them through a search field.
 * Tapping a contact reaches onContactSelected, which hands the invite text and game URL to
 * InviteShare for that contact and then closes the sheet. The title, subtitle and icon come from
 * the fragment arguments. The skip button shares the same text and URL through InCallGames
 * instead. The search watcher is attached in onViewCreated and must be detached in onDestroyView.
 */
package app.ui.fragments

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.veldaren.app.R
import app.background.InCallGames
import app.background.InviteShare
import app.contacts2.queryDisplayableContacts
import app.contacts2.sortByFrequency
import com.veldaren.app.data.db.Contacts
import app.data.realm.ContactsRealm
import app.ui.adapters.InviteContactsAdapter
import app.ui.adapters.InviteContactsAdapter.InviteContactListener
import app.ui.search.ContactFilterable
import com.veldaren.app.ui.views.QTextView
import com.squareup.picasso.Picasso
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class InviteContactBottomSheetFragment : BottomSheetDialogFragment(), InviteContactListener {

    /**
     * Fetched lazily on first use; the same instance goes to the adapter and to InviteShare.
     */
    private val realm by lazy {
        ContactsRealm.realm
    }

    /**
     * Filter work launched here runs on the main dispatcher.
     */
    private val scope = MainScope()

    /**
     * Lazy, so the same instance is both added and removed; removeTextChangedListener matches by
     * identity, so a fresh object would stay attached.
     */
    private val searchWatcher by lazy {
        object : TextWatcher {
            override fun onTextChanged(query: CharSequence, start: Int, before: Int, count: Int) {
                val recyclerView = view?.findViewById<RecyclerView?>(R.id.contactsRecyclerView)

                // Skips filtering when the view is gone or when the adapter does not implement
                // ContactFilterable, for example before onViewCreated has set it.
                if (recyclerView == null || recyclerView.adapter !is ContactFilterable) {
                    return
                }

                // The adapter is looked up again inside the coroutine because the launch runs
                // later, when the view may already be destroyed; the nullable cast then yields
                // null and filter is skipped.
                scope.launch {
                    val adapter =
                        view?.findViewById<RecyclerView?>(R.id.contactsRecyclerView)?.adapter as ContactFilterable?
                    adapter?.filter(query)
                }
            }

            override fun afterTextChanged(editable: Editable) = Unit

            override fun beforeTextChanged(s: CharSequence, st: Int, c: Int, a: Int) = Unit
        }
    }

    override fun onContactSelected(contact: Contacts) {
        val ctx = context ?: return

        // Joins the two arguments with " \n ", so "A" and "B" become "A \n B".
        val linkText = arguments?.getString("invite_text") + " \n " +
                arguments?.getString("game_url")

        InviteShare.shareWebLink(ctx, realm, linkText, contact)

        // Closes the sheet once a contact has been chosen, so the share happens at most once per
        // selection from this sheet.
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.view?.apply {
            findViewById<RecyclerView?>(R.id.contactsRecyclerView)?.apply {

                layoutManager = LinearLayoutManager(
                    this@InviteContactBottomSheetFragment.context,
                    RecyclerView.VERTICAL,
                    false
                )

                // Because apply is inline, this return leaves onViewCreated itself, so the search,
                // title, icon and skip setup below are skipped when there is no context.
                val ctx = this@InviteContactBottomSheetFragment.context ?: return

                val allFirablaeContacts = realm.queryDisplayableContacts()

                // findAllAsync returns results that fill in the background; the adapter is given
                // them before they are loaded.
                val allFirableEntries = allFirablaeContacts.sortByFrequency()
                    .findAllAsync()

                adapter = InviteContactsAdapter(
                    ctx,
                    allFirableEntries,
                    realm
                )
                    .apply {
                        // Routes taps in the list to onContactSelected.
                        setInviteContactListener(this@InviteContactBottomSheetFragment)
                    }
            }

            (this.findViewById<EditText?>(R.id.searchEditText))?.addTextChangedListener(searchWatcher)

            this.findViewById<QTextView?>(R.id.titleTextView)?.apply {
                text = arguments?.getString("title")
            }

            this.findViewById<QTextView?>(R.id.subTitleTextView)?.apply {
                // The subtitle shows only when the argument exists; INVISIBLE keeps its space in
                // the layout so the rows below do not shift.
                arguments?.getString("sub_title")?.let { subTitle ->
                    visibility = View.VISIBLE
                    text = subTitle
                } ?: kotlin.run {
                    visibility = View.INVISIBLE
                }
            }

            val skipButton = this.findViewById<ImageView?>(R.id.skipButton)

            // Loads the icon from the URL when one is given, otherwise falls back to the bundled
            // drawable.
            arguments?.getString("icon_url")?.let { url ->
                val giftImageView = this.findViewById<ImageView>(R.id.giftImageView)

                Picasso.get().load(url)
                    .into(giftImageView)
            }?: kotlin.run {
                findViewById<ImageView>(R.id.giftImageView).setImageResource(R.drawable.ic_contest_logo_white_04)
            }

            skipButton?.setOnClickListener {
                val linkText = arguments?.getString("invite_text")
                val url = arguments?.getString("game_url")

                // Shares only when both strings are present; otherwise the tap does nothing.
                if (linkText == null || url == null) {
                    return@setOnClickListener
                }

                InCallGames.share(
                    context,
                    linkText,
                    url
                )
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Clears the background of the container that holds this fragment's view, so only the
        // inflated layout's own background is drawn.
        val parent = view?.parent as View

        parent.setBackgroundColor(
            Color.TRANSPARENT
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.content_contact_selection_bottom_sheet, container, false)
    }

    override fun onDestroyView() {
        // Removed before super so the view can still be found.
        view?.findViewById<EditText?>(R.id.searchEditText)
            ?.removeTextChangedListener(searchWatcher)

        super.onDestroyView()
    }

    companion object
}
