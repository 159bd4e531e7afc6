/*
 * Holds two optional language names, both null unless given.
 */
package com.veldaren.app.networking

data class LanguageOptions(
    val absoluteLanguageName: String? = null,
    val languageName: String? = null
)
