/*
 * Realm-stored color set keyed by colorId, holding color strings for primary, background, text and
 * icon roles.
 */
package com.veldaren.app.data.db

import io.realm.annotations.PrimaryKey
import io.realm.RealmObject

/**
 * colorId, themeMode and hue default to -1, and the color strings default to null.
 */
open class ContactColors(
    @PrimaryKey
    var colorId: Int = -1,
    var colorKey: String? = null,
    var primary: String? = null,
    var secondary: String? = null,
    var bgPrimary: String? = null,
    var bgSecondary: String? = null,
    var textPrimary: String? = null,
    var textSecondary: String? = null,
    var icPrimary: String? = null,
    var icSecondary: String? = null,
    var themeMode: Int = -1,
    var hue: Float = -1f
) : RealmObject()
