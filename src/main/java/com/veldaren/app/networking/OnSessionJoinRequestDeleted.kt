/*
 * Holds one immutable Int index, and the class does no validation of it.
 */
package com.veldaren.app.networking

class OnSessionJoinRequestDeleted(val index: Int)
