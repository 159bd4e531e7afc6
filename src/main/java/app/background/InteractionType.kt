/*
 * Four constants: game, image share, fireworks and web browsing.
 */
package app.background

enum class InteractionType {
    GAME,
    IMAGE_SHARE,
    FIREWORKS,
    BROWSE_WEB,
}
