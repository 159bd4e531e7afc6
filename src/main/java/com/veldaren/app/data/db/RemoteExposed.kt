/*
 * Runtime-retained field annotation, kept through shrinking, carrying an override priority that
 * defaults to REMOTE.
 */
package com.veldaren.app.data.db

import androidx.annotation.Keep

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
@Keep
annotation class RemoteExposed(val overridePriority: OverridePriority = OverridePriority.REMOTE)
