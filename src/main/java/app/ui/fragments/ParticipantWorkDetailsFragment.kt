/*
 * Shows a horizontally snapping list of work cards, taken either from saved doodles in Realm or
 * from submissions handed over by a callback, and keeps a caption in step with the snapped card.
 * For the submissions list to appear, attachCallback must run before the view is created, because
 * setupRecyclerView, called from onViewCreated, reads what it stored. The arguments bundle chooses
 * the source through the is_local_data flag and gives the starting card through the
 * clicked-position extra. Both the scroll listener and restoreClickedPosition move clickedPosition
 * and then call updateCaption, which reads the same list the adapter was built from.
 */
package app.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import app.data.realm.ContactsRealm
import app.ui.adapters.HorizontalSpaceDecoration
import app.ui.adapters.SavedDoodlesAdapter
import app.ui.adapters.WorkDetailsAdapter
import app.ui.adapters.findSnapPosition
import com.veldaren.app.R
import com.veldaren.app.data.db.SavedDoodles
import com.veldaren.app.networking.Submissions
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.utils.dpToPx
import io.realm.OrderedRealmCollection
import io.realm.Realm
import io.realm.kotlin.where

class ParticipantWorkDetailsFragment : Fragment() {

    private var callback: WorkDetailsCallback? = null
    /**
     * Filled only by attachCallback; when it is null or empty in non-local mode, no adapter is
     * set.
     */
    private var submissions: List<Submissions>? = null
    /**
     * Kept so the scroll listener can ask which item is snapped; null until setupRecyclerView
     * runs.
     */
    private var snapHelper: SnapHelper? = null
    /**
     * Index of the card whose caption is shown; it indexes localDoodles or submissions, depending
     * on the is_local_data flag.
     */
    private var clickedPosition: Int = 0
    /**
     * Realm results backing the local adapter, kept so updateCaption reads the list the adapter
     * shows.
     */
    private var localDoodles: OrderedRealmCollection<SavedDoodles>? = null

    /**
     * Resolved on first use, which happens only in local-data mode inside setupRecyclerView.
     */
    private val realmInstance: Realm by lazy {
        ContactsRealm.realm
    }

    private fun onCardClicked(it: View) {

    }

    private fun attachScrollListener() {
        val rv = requireView().findViewById<RecyclerView>(R.id.recyclerView)

        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Fires on every state change, but the position and caption change only when the snap
            // target is valid and differs from the current one.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                snapHelper?.let {
                    it.findSnapPosition(recyclerView).takeIf { it != RecyclerView.NO_POSITION }
                        ?.let { newPosition ->
                            if (clickedPosition != newPosition) {
                                clickedPosition = newPosition
                                updateCaption()
                            }
                        }
                }
            }
        })
    }

    private fun updateCaption() {
        // Chooses the caption source with the same flag setupRecyclerView uses; e.g. is_local_data
        // true and clickedPosition 2 shows the third saved doodle's caption.
        requireView().findViewById<QTextView>(R.id.caption).text = if (arguments?.getBoolean(
                "is_local_data", false
            ) == true
        )
            localDoodles?.get(clickedPosition)?.caption
        else
            submissions?.get(clickedPosition)?.submissionTitle
    }

    /**
     * Reads the starting index from the arguments, keeping the current value if the extra is
     * absent, then scrolls there and sets the caption; callers run it only for non-empty lists.
     */
    private fun restoreClickedPosition() {
        arguments?.apply {
            clickedPosition = getInt("com.veldaren.app.extra.CLICKED_POSITION", clickedPosition)

            // The caption is set explicitly after this jump rather than left to the scroll
            // listener.
            requireView().findViewById<RecyclerView>(R.id.recyclerView)
                .scrollToPosition(clickedPosition)
            updateCaption()
        }
    }

    private fun setupRecyclerView() {
        val recyclerView = view?.findViewById<RecyclerView>(R.id.recyclerView)

        recyclerView?.apply {
            // With 48dp in pixels as p, the sides get p/2, the top and bottom p/3 and items are
            // spaced p/8; e.g. p = 144 gives 72, 48 and 18.
            val padding = dpToPx(48f).toInt()

            // Set padding to make the adapter items center
            setPadding(padding / 2, padding / 3, padding / 2, padding / 3)
            // Lets items draw into the padding, so the first and last cards can scroll to the
            // centre.
            clipToPadding = false
            layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            // Stored in the field so the scroll listener can query the snapped item.
            snapHelper = LinearSnapHelper()
            snapHelper?.attachToRecyclerView(this)
            addItemDecoration(
                HorizontalSpaceDecoration(
                    spacing = padding / 8
                )
            )

            // Runs only while the fragment has a context, and the listener is attached before any
            // adapter is set.
            context?.let {
                attachScrollListener()
                if (arguments?.getBoolean("is_local_data") == true) {
                    // All saved doodles, unsorted, become both the adapter data and the caption
                    // source.
                    realmInstance.where<SavedDoodles>().findAll().also { items ->
                        localDoodles = items
                        adapter = SavedDoodlesAdapter(it, items ?: return)
                        // Skipping the restore on an empty list avoids scrolling to, and reading a
                        // caption at, an index that does not exist.
                        if (items.isNotEmpty()) restoreClickedPosition()
                    }
                } else submissions?.let { collection ->
                    if (collection.isNotEmpty()) {
                        // A null or empty submissions list leaves no adapter, so no cards appear
                        // and no caption is set.
                        adapter = WorkDetailsAdapter(it, collection)
                        restoreClickedPosition()
                    }
                }
            }
        }
    }

    companion object {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The requireView calls inside the setup helpers work here because the fragment's view is
        // already set by onViewCreated.
        setupRecyclerView()
        view.findViewById<ConstraintLayout>(R.id.card).setOnClickListener {
            onCardClicked(it)
        }
    }

    /**
     * getSubmissions is called only here, so the list is fetched once for each attach.
     */
    fun attachCallback(participantWorkDetailsCallback: WorkDetailsCallback) {
        callback = participantWorkDetailsCallback
        submissions = participantWorkDetailsCallback.getSubmissions()
    }

    interface WorkDetailsCallback {
        fun getSubmissions(): List<Submissions>?
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_participants_work_details, container, false)
    }
}
