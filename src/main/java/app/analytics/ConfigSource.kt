/*
 * Names where a configuration value came from, each with a display label.
 */
package app.analytics

enum class ConfigSource(val label: String) {

    /**
     * For remote config
     */
    REMOTE_CONFIG("Remote Config"),

    PRODUCT_EXPERIENCES("Product Experiences"),

    LOCAL("Loacl")

}
