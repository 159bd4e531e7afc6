/*
 * Shows a bottom sheet listing a fixed Home entry followed by the given communities, and reports
 * the tapped one to the caller. onCreateView inflates the layout, then onViewCreated builds the
 * list and hands it to a CommunitiesAdapter whose click callback forwards the choice to onSelect
 * and closes the sheet.
 */
package communities

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.communities.CommunitiesAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.veldaren.app.R
import com.veldaren.app.networking.CommunitiesModel


class CommunitiesBottomSheet(private val communities: List<CommunitiesModel> = emptyList(),
                             val onSelect: (CommunitiesModel?) -> Unit = {}) : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bottom_sheet_communities, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as View).setBackgroundColor(Color.TRANSPARENT)

        // "Home" is always listed first, ahead of the fetched communities.
        val itemList = listOf(home) + communities

        val itemAdapter = CommunitiesAdapter { item ->
            onSelect(if (item.id == home.id) home else item)
            dismiss()
        }

        itemAdapter.submitList(itemList)
        // this.view is the view returned by onCreateView; the !! throws if the layout lacks this
        // id.
        val recyclerView = this.view?.findViewById<RecyclerView>(R.id.communitiesRecyclerView)!!
        recyclerView.adapter = itemAdapter
        recyclerView.setHasFixedSize(true)
    }

    companion object {
        /**
         * Also the view model's default selectedCommunity.
         */
        val home = CommunitiesModel(
            id = "Home",
            name = "Home"
        )
    }
}
