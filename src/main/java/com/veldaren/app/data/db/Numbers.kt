package com.veldaren.app.data.db

import annotations.PrimaryKey
import io.realm.RealmList
import io.realm.RealmObject

/**
 * Keyed by formattedNumber, so entries with the same formatted number resolve to one record.
 */
open class Numbers(
    @PrimaryKey
    var formattedNumber: String? = null,

    var countryCode: String? = null,

    var countryTag: String? = null,

    var type: String? = null,

    var frequencyWeight: Double = 0.0,

    var qUserInfo: QUserInfo? = null,

    var verificationStatus: Int = 0,

    var lastUpdatedAt: Long = 0,

    numberMetadata: RealmList<NumberMetadata>? = null
) : RealmObject() {

    var numberMetadata: RealmList<NumberMetadata>? = numberMetadata
        private set
}
