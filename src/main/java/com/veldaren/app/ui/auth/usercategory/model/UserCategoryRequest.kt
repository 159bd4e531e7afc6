/*
 * Wraps one chosen user category, and each category constant pairs with a fixed display string in
 * value.
 */
package com.veldaren.app.ui.auth.usercategory.model

import androidx.annotation.Keep

@Keep
data class UserCategoryRequest(
    val userCategory: UserCategory
) {
    enum class UserCategory(val value: String) {
        COMMUNITY_ADMIN("Community Admin"),
        CREATOR("Content Creator"),
        USER("Awesome Human")
    }
}
