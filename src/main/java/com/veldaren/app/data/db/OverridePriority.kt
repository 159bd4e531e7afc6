package com.veldaren.app.data.db

import androidx.annotation.Keep

@Keep
enum class OverridePriority {
    CLIENT,
    REMOTE,

    /**
     * In cases where the priority can not be determined through simple strict rules,
     * the priority is not set.
     */
    NONE
}
