package com.veldaren.app.data.db

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class SimSubscription(
    @PrimaryKey var subscriptionId: Int = -1,
    var iccId: String? = null,
    var phoneAccountHandleId: String? = null,
    var simSlot: Int = -1,
    var displayName: String? = null,
    var carrierName: String? = null,
    var iconTint: Int = 0,
    var dataRoaming: Int = 0,
    var mcc: Int = 0,
    var mnc: Int = 0,
    var countryIso: String? = null,
    var status: Int = 0,
    var simPhoneNumber: String? = null
) : RealmObject()
