/*
 * Lists three layout options: grid, horizontal and carousel.
 */
package com.veldaren.app.networking

enum class RewardsLayout {
    GRID, HORIZONTAL, CAROUSEL
}
