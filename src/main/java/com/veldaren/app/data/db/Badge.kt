/*
 * Realm-persisted badge record keyed by id, which links its colour scheme and share details as
 * nested Realm objects.
 */
package com.veldaren.app.data.db

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Numeric fields default to -1, so a field that was never set differs from zero.
 */
open class Badge(
    @PrimaryKey var id: String? = null,
    var name: String? = null,
    var description: String? = null,
    var iconLink: String? = null,
    var type: String? = null,
    var category: String? = null,
    var priority: Int = -1,
    var finishMilestone: Int = -1,
    var startMilestone: Int = -1,
    var progress: Int = -1,
    var uiScheme: BadgeUIScheme? = null,
    var shareDetails: BadgeShareDetails? = null,
    var level: Int = -1,
    var levelId: String? = null,
    var currencyAmount: Long = -1

) : RealmObject()
