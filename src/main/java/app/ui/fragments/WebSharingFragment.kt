/*
 * Loads a list of games from the "in_call_games" remote config JSON and shows them with
 * WebShareAdapter. Only entries that are not testing and are web capable are kept, and each one is
 * passed through MarkRemoteAction.markRemote first. Parsing runs on the IO dispatcher while a
 * progress bar replaces the list, and the result is applied on the main dispatcher. An optional
 * "padding_initial" argument adds to the content's top padding. onDestroyView cancels any load
 * still running.
 */
package app.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.veldaren.app.R
import app.background.MarkRemoteAction
import com.veldaren.app.networking.RealTimeInteraction
import app.ui.adapters.WebShareAdapter
import com.veldaren.app.ui.views.ElasticRecyclerView
import com.veldaren.app.utils.setViewVisibility
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WebSharingFragment : FlingAwareFragment(), SnapListener {

    /**
     * Holds the loaded entries; the adapter receives this same list.
     */
    private val games = mutableListOf<RealTimeInteraction>()

    private val scope = MainScope()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Padding is added on top of the existing value, for example a padding_initial of 24 over
        // a top padding of 8 gives 32.
        if (arguments?.containsKey("padding_initial") == true) {
            val recyclerView = requireView().findViewById<LinearLayout>(R.id.contentLayout)!!
            val paddingInitial = arguments?.getInt("padding_initial") ?: 0

            recyclerView.setPaddingRelative(
                recyclerView.paddingStart,
                paddingInitial + recyclerView.paddingTop,
                recyclerView.paddingEnd,
                recyclerView.paddingBottom
            )
        }

        setRecyclerView(requireView().findViewById(R.id.gamesRecyclerView))

        showLoading(show = true)

        // The remote config read and the JSON parsing stay off the main thread.
        scope.launch(Dispatchers.IO) {
            val allGames = mutableListOf<RealTimeInteraction>()

            // An empty string becomes null through takeIf, so jsonGames stays null and no games
            // are added.
            val jsonGames = FirebaseRemoteConfig.getInstance().getString("in_call_games")
                .takeIf(String::isNotEmpty)
                ?.let { json ->
                    Gson().fromJson(
                        json,
                        Array<RealTimeInteraction>::class.java
                    )
                        .asSequence()
                        .filter { !it.isTesting && it.isWebCapable }
                        .map {
                            // The sequence is lazy, so the filtering and markRemote run only when
                            // addAll iterates it below.
                            MarkRemoteAction.instance.markRemote(it)
                        }
                }

            if (jsonGames != null) {
                allGames.addAll(jsonGames)
            }

            games.addAll(allGames)

            // View changes have to return to the main dispatcher.
            withContext(Dispatchers.Main) {
                showLoading(show = false)

                // The adapter is built only while an activity is attached.
                activity?.apply {
                    val gamesRecyclerView = requireView().findViewById<ElasticRecyclerView>(R.id.gamesRecyclerView)

                    gamesRecyclerView.adapter = WebShareAdapter(
                        this,
                        games,
                        false
                    )

                    gamesRecyclerView.layoutManager = LinearLayoutManager(this)
                }
            }
        }
    }

    /**
     * The progress bar and the list are shown opposite each other: true before loading, false once
     * results arrive.
     */
    private fun showLoading(show: Boolean = true) {
        val progressBar = requireView().findViewById<View>(R.id.progressBar)
        progressBar.setViewVisibility(show)
        val gamesRecyclerView = requireView().findViewById<View>(R.id.gamesRecyclerView)
        gamesRecyclerView.setViewVisibility(!show)
    }

    /**
     * Flings need no handling here.
     */
    override fun onFlingEnded() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_web_sharing, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // cancelChildren stops a running load without cancelling the scope itself, so a later
        // onViewCreated can still launch.
        scope.coroutineContext.cancelChildren()
    }
}
