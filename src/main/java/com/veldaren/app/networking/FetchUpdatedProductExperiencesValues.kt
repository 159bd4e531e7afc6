/*
 * Declares a class with no members, so its instances carry only their type.
 */
package com.veldaren.app.networking

import androidx.annotation.Keep

@Keep
class FetchUpdatedProductExperiencesValues
