/*
 * A Gson exclusion strategy that keeps only fields annotated with RemoteExposed. It never skips a
 * whole class, and a null attribute counts as skipped.
 */
package app.background

import com.veldaren.app.data.db.RemoteExposed
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes

class RemoteExposedExclusionStrategy: ExclusionStrategy {
  override fun shouldSkipField(fieldAttributes: FieldAttributes?): Boolean {
    return fieldAttributes?.getAnnotation(RemoteExposed::class.java) == null
  }

  override fun shouldSkipClass(clazz: Class<*>?): Boolean {
    return false
  }
}
