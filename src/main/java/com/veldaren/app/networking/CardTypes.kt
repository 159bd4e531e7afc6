/*
 * Two-valued enum separating STATIC cards from HTML cards.
 */
package com.veldaren.app.networking

enum class CardTypes {
    STATIC,
    HTML
}
