/*
 * Short string keys for call event fields. They fall into three groups: general call fields,
 * per-participant fields under the PARTICIPANTS_ prefix, and input fields such as touch, scroll,
 * value, text and link.
 */
package com.veldaren.app.networking

object CallEventKeys {
    /**
     * Each const val is inlined wherever it is used, so a change here only reaches callers once
     * they are recompiled.
     */
    const val PERFORMED_AT = "prfAt"
    const val PERFORMER = "prfr"
    const val CONSUMED = "cnsd"
    const val SUB_TYPE = "sTyp"
    const val RESPONDED = "rspd"
    const val URL_CHANGED = "chgdUl"

    const val PARTICIPANTS_STATE = "stat"
    const val PARTICIPANTS_MODE = "mod"
    const val PARTICIPANTS_AUDIO_ROUTE = "audRt"
    const val PARTICIPANTS_CHAT_VERSION = "chtVr"
    const val PARTICIPANTS_BROWSER_VERSION = "brsrVr"
    const val PARTICIPANTS_MUTE_STATE = "mut"
    const val PARTICIPANTS_FIREBASE_ID = "frbsId"
    const val PARTICIPANTS_USER_PRESENCE = "prsnc"
    const val PARTICIPANTS_MONGO_OBJECT_ID = "uOId"


    const val TYPE = "typ"
    const val TOUCH_X = "tchX"
    const val TOUCH_Y = "tchY"
    const val SCROLL_X = "scrX"
    const val SCROLL_Y = "scrY"
    const val VALUE = "val"
    const val TEXT = "txt"
    const val LINK = "lnk"
}
