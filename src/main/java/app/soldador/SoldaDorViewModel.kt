/*
 * Keeps stored collages that have a content URL, newest first, and a list of per-domain tabs built
 * from them, both in LiveData. Both lists refresh whenever the Realm changes. The init block
 * registers a change listener and runs the first load. Each load posts the collages, then groups
 * them by contentIdPrefix into tabs ordered by group size, largest first. The async query methods
 * hand live Realm results straight to callers, and the push methods send analytics events through
 * ClevertapEventsManager.
 */
package app.soldador

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.ClevertapEventsManager
import app.analytics.BoolLabel
import app.analytics.SelectionState
import app.data.realm.ReactionsRealm
import app.reactions2.DomainTabAdapter.DomainTabItem
import com.veldaren.app.data.db.ReactionCollages
import com.veldaren.app.utils.getFileExtension
import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmResults
import io.realm.Sort
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SoldaDorViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Every query here runs on this Realm instance, which onCleared closes.
     */
    private val reactionsRealm = ReactionsRealm.realm
    private val collagesLiveData = MutableLiveData<List<ReactionCollages>>()
    private val domainTabsLiveData = MutableLiveData<List<DomainTabItem>>()
    /**
     * Starts with "ALL". getAllDomainFilters returns this same mutable set, so a change made by
     * one caller is seen by every later caller.
     */
    private val allDomainFilters: MutableSet<String> = mutableSetOf("ALL")

    /**
     * Repeats the init load on each Realm change, so both LiveData values follow the database.
     */
    private val realmListener = RealmChangeListener<Realm> {
        viewModelScope.launch(Dispatchers.Main) {
            val collages = queryCollages()
            collagesLiveData.value = collages
            createAndPostDomainTabsList(collages)
        }
    }

    init {
        // The listener is added before the first load, so writes made after this point also
        // trigger a refresh.
        reactionsRealm.addChangeListener(realmListener)
        viewModelScope.launch(Dispatchers.Main) {
            val collages = queryCollages()
            collagesLiveData.value = collages
            createAndPostDomainTabsList(collages)
        }
    }

    private fun createAndPostDomainTabsList(collages: List<ReactionCollages>) {
        viewModelScope.launch(Dispatchers.Main) {
            // groupBy keeps the query's order, so items.first() in each group is that domain's
            // newest collage.
            val domainGroups = collages.groupBy { it.contentIdPrefix }
            // Dropping null and blank prefixes is what makes the prefix!! below non-null.
            val filteredDomainGroups = domainGroups.filterKeys { !it.isNullOrBlank() }
            val domainTabItems = filteredDomainGroups.map { (prefix, items) ->
                // Falls back to the site logo when no favicon is stored
                val faviconUrl = if (!items.first().ogMetaData?.favicon.isNullOrBlank()) {
                    items.first().ogMetaData?.favicon
                } else {
                    items.first().ogMetaData?.logo
                }
                val domain = prefix!!
                val publisher = items.first().ogMetaData?.publisher?.trim()
                // Title is the publisher name, else the domain up to the first '/'
                val title =
                    if (publisher.isNullOrBlank()) {
                        // With a blank publisher, "example.com/news" becomes "Example.com". A
                        // publisher of " the daily " is trimmed and becomes "The daily". Only the
                        // first character is uppercased.
                        val firstPart = if (domain.contains("/")) {
                            domain.substringBefore("/")
                        } else {
                            domain
                        }
                        firstPart.capitalize(Locale.ROOT)
                    } else {
                        publisher.capitalize(Locale.ROOT)
                    }
                // The number of collages in the group; the comparator sorts tabs by this value.
                val frequencyCount = items.count()
                DomainTabItem(
                    domainName = title,
                    frequencyCount = frequencyCount,
                    tld = getFileExtension(items.first().contentUrl),
                    contentIdPrefix = domain,
                    favicon = faviconUrl
                )
            }.sortedWith(DomainTabComparator())
            // Set on the main dispatcher, after the tab list is fully built and sorted.
            domainTabsLiveData.value = domainTabItems
        }
    }

    /**
     * findAll runs synchronously and returns live results, which are posted directly as the
     * LiveData list.
     */
    private fun queryCollages(): RealmResults<ReactionCollages> {
        return reactionsRealm.where(ReactionCollages::class.java)
            .isNotNull("contentUrl")
            .sort("createdAt", Sort.DESCENDING)
            .findAll()
    }

    private class DomainTabComparator : Comparator<DomainTabItem> {
        override fun compare(o1: DomainTabItem, o2: DomainTabItem): Int {
            // The arguments are swapped to sort in descending order, so counts 3, 7, 1 become 7,
            // 3, 1. sortedWith is stable, so tabs with equal counts keep their grouping order.
            return compareValues(o2.frequencyCount, o1.frequencyCount)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Results returned by the query methods belong to this Realm, so they cannot be used once
        // it is closed.
        reactionsRealm.close()
    }

    /**
     * findAllAsync returns at once with results that fill in later, so callers must observe them
     * rather than read them immediately.
     */
    fun queryCollagesAsync(): RealmResults<ReactionCollages> {
        return reactionsRealm.where(ReactionCollages::class.java)
            .isNotNull("contentUrl")
            .sort("createdAt", Sort.DESCENDING)
            .findAllAsync()
    }

    fun getCollages(): LiveData<List<ReactionCollages>> {
        return collagesLiveData
    }

    /**
     * Matches only collages whose contentIdPrefix is one of the given domains, newest first.
     */
    fun queryCollagesByDomains(domains: Array<String>): RealmResults<ReactionCollages> {
        return reactionsRealm.where(ReactionCollages::class.java)
            .isNotNull("contentIdPrefix")
            .`in`("contentIdPrefix", domains)
            .sort("createdAt", Sort.DESCENDING)
            .findAllAsync()
    }

    fun getDomainTabs(): LiveData<List<DomainTabItem>> {
        return domainTabsLiveData
    }

    fun getAllDomainFilters(): MutableSet<String> {
        return allDomainFilters
    }

    fun pushLinkSharedEvent(
        originalLink: String,
        convertedLink: String,
        customLink: String?,
        domain: String,
    ) {
        // Runs on the IO dispatcher, while the other push methods use viewModelScope's default
        // main dispatcher. "Is Customized Link" is TRUE for any non-null customLink, including an
        // empty one.
        viewModelScope.launch(Dispatchers.IO) {
            ClevertapEventsManager.pushCustomEvent(
                getApplication(), "Link Shared", mapOf(
                    "Original Link" to originalLink,
                    "Converted Link" to convertedLink,
                    "Is Customized Link" to
                        (if (customLink != null) BoolLabel.TRUE else BoolLabel.FALSE).label,
                    "Domain" to domain,
                    "Screen" to "Stats Screen",
                )
            )
        }
    }

    /**
     * The selected domains are joined with ", ", so {"a", "b"} is sent as "a, b".
     */
    fun pushLinksFilteredEvent(by: String, selectedDomains: Set<String>, currentSelection: String, type: SelectionState){
        viewModelScope.launch {
            ClevertapEventsManager.pushCustomEvent(
                getApplication(), "Links Filtered", mapOf(
                    "By" to by,
                    "Selected Domains" to selectedDomains.joinToString(),
                    "Current Selection" to currentSelection,
                    "Type" to type.label,
                )
            )
        }
    }

    fun pushShareLinkTappedEvent(link: String, domain: String){
        viewModelScope.launch {
            ClevertapEventsManager.pushCustomEvent(
                getApplication(), "Share Link Tapped", mapOf(
                    "Link" to link,
                    "Domain" to domain,
                )
            )
        }
    }

    fun pushStatsScreenViewedEvent(){
        viewModelScope.launch {
            ClevertapEventsManager.pushCustomEvent(
                getApplication(), "Stats Screen Viewed", emptyMap()
            )
        }
    }
}
