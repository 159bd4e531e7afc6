package app.background

import com.veldaren.app.data.db.RemoteExposed
import yj.a_2
import yj.b_2

class RemoteExposedExclusionStrategy: a_2 {
  override fun a(fieldAttributes: b_2?): Boolean {
    // Returns true when the RemoteExposed lookup yields null, and also when fieldAttributes itself
    // is null.
    return fieldAttributes?.a(RemoteExposed::class.java) == null
  }

  /**
   * Returns false for every class, including null.
   */
  override fun b(clazz: Class<*>?): Boolean {
    return false
  }
}
