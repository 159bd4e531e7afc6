/*
 * Declares an empty class whose instances carry no data beyond their type.
 */
package com.veldaren.app.networking

import androidx.annotation.Keep

@Keep
class FinishCallingActivity
