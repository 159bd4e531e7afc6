/*
 * Wraps one non-null call key, and out variance lets a wrapper of a subtype pass as a wrapper of
 * its supertype.
 */
package com.veldaren.app.networking

import androidx.annotation.Keep

@Keep
class DisplayDetailsUpdated<out CK : Any>(val callKey: CK)
