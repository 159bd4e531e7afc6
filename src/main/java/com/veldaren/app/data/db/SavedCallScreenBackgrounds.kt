package com.veldaren.app.data.db

import com.veldaren.app.ui.activity.CallScreenBackgroundChooserActivity
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

/**
 * Keyed by id, which defaults to -1, so each row needs a distinct id before saving; type holds a
 * MediaType constant name, ANIMATION by default.
 */
open class SavedCallScreenBackgrounds(
    @PrimaryKey
    var id: Long = -1L,
    var title: String? = null,
    var localMediaUri: String? = null,
    @Required
    var type: String = CallScreenBackgroundChooserActivity.MediaType.ANIMATION.name,
    var mediaExtension: String? = null,
    var downloadId: Long = -1L,
    var downloadStatus: Int = 1,
    var version: Int = -1,
    var metaData: String? = null,
    var position: Long = -1L,
    var mediaUrl: String? = null,
    var mediaThumbnailUrl: String? = null,
    var isDebug: Boolean = false,
    var isForBetaUser: Boolean = false
): RealmObject()
