/*
 * Wraps a feature flag's stored integer, and toString names both the wrapper and the value.
 */
package app.background

import kotlin.jvm.JvmInline

@JvmInline
value class FeatureFlagValue(val value: Int) {

    override fun toString(): String
            = "FeatureFlagValue(value=$value)"

}
