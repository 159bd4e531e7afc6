/*
 * Realm record holding a formatted number's country data, weighting and verification, with a
 * backlink to each NumberMetadata that points at it.
 */
package com.veldaren.app.data.db

import io.realm.annotations.PrimaryKey
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import io.realm.RealmObject

/**
 * formattedNumber is the primary key, so metadata for equal numbers share one row.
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

    @LinkingObjects("number")
    val numberMetadata: RealmResults<NumberMetadata>? = null
) : RealmObject()
