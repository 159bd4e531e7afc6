package app.background

// A flag counts as enabled when its stored value equals maxValue.
object FeatureFlagDefaults {
    /**
     * primary returns this value for every flag.
     */
    val minValue: FeatureFlagValue = FeatureFlagValue(0)
    /**
     * Any stored value other than 64 reads as disabled.
     */
    val maxValue: FeatureFlagValue = FeatureFlagValue(64)
}
