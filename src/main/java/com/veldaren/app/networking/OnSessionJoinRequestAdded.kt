/*
 * Plain class holding an Int index, so two instances with equal indexes are unequal.
 */
package com.veldaren.app.networking

class OnSessionJoinRequestAdded(val index: Int)
