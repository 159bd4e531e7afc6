/*
 * Supplies the reactions gallery with its Realm query and its analytics events. Both the tab-open
 * and tab-switch events go to ClevertapEventsManager with the application context and one small
 * property map.
 */
package app.reactions2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.analytics.ClevertapEventsManager
import app.calllog.joinColumns
import app.contacts.SyncStatus
import com.veldaren.app.data.db.Reactions
import io.realm.Realm
import io.realm.RealmQuery
import io.realm.Sort

class ReactionsViewModel(application: Application) : AndroidViewModel(application) {
	/**
	 * A reaction matches when the joinColumns path equals the SYNCED code, or when
	 * emojiReactionsList is non-empty. Newest updatedAt comes first.
	 */
	fun buildReactionsQuery(auxRealm: Realm): RealmQuery<Reactions> =
		auxRealm.where(Reactions::class.java)
			.equalTo(
				joinColumns("videoReactionsList", "serverSyncStatus"),
				SyncStatus.SYNCED.code,
			)
			.or()
			.isNotEmpty("emojiReactionsList")
			.sort("updatedAt", Sort.DESCENDING)

	/**
	 * Track gallery open with the tab shown by default
	 */
	fun trackGalleryOpened(defaultTab: String) {
		// The event "Gallery Opened" carries the tab label under "Default Tab".
		ClevertapEventsManager.pushCustomEvent(
			getApplication<Application>(),
			"Gallery Opened",
			mapOf("Default Tab" to defaultTab),
		)
	}

	/**
	 * Track tab switching inside the gallery
	 * - "From": previous tab
	 * - "To": new tab
	 */
	fun trackTabSwitched(
		fromTab: String,
		toTab: String,
	) {
		// The event "Gallery Tab Switched" carries both labels under "From" and "To".
		ClevertapEventsManager.pushCustomEvent(
			getApplication<Application>(),
			"Gallery Tab Switched",
			mapOf(
				"From" to fromTab,
				"To" to toTab,
			),
		)
	}
}
