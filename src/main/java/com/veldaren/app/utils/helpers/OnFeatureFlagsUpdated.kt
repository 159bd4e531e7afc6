/*
 * Holds one Boolean flag, false by default; @Keep stops code shrinking from removing the class.
 */
package com.veldaren.app.utils.helpers

import androidx.annotation.Keep

@Keep
class OnFeatureFlagsUpdated(val forProApplicationCheck: Boolean = false)
