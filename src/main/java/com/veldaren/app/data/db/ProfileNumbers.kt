/*
 * Realm record for a profile phone number keyed by formattedNumber; it implements CallLogItem with
 * its own stored fields rather than through a linked row.
 */
package com.veldaren.app.data.db

import io.realm.annotations.PrimaryKey
import io.realm.RealmObject
import com.google.gson.annotations.SerializedName
import app.contacts2.CallLogItem

/**
 * Every field except edited carries RemoteExposed and a Gson SerializedName equal to its own name,
 * and verifiedAt defaults to -1.
 */
open class ProfileNumbers(
    @RemoteExposed
    @SerializedName("formattedNumber")
    @PrimaryKey
    override var formattedNumber: String? = null,

    @RemoteExposed
    @SerializedName("countryCode")
    override var countryCode: String? = null,

    @RemoteExposed
    @SerializedName("countryTag")
    override var countryTag: String? = null,

    @RemoteExposed
    @SerializedName("type")
    override var type: String? = null,

    @RemoteExposed
    @SerializedName("verified")
    var verified: Boolean = false,

    override var edited: Boolean = false,

    @RemoteExposed
    @SerializedName("rawNumber")
    override var rawNumber: String? = null,

    @RemoteExposed
    @SerializedName("verifiedAt")
    var verifiedAt: Long = -1L
) : RealmObject(), CallLogItem
