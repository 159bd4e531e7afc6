/*
 * Marker annotation for fields, which @Keep retains through code shrinking.
 */
package com.veldaren.app.data.db

import androidx.annotation.Keep

@Target(AnnotationTarget.FIELD)
@Keep
internal annotation class Changeable
