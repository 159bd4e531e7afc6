/*
 * Carries a single read-only flag that tells whether sign-in succeeded.
 */
package com.veldaren.app.networking

import androidx.annotation.Keep

@Keep
class FirebaseSignInCompleted(val wasSuccessful: Boolean)
