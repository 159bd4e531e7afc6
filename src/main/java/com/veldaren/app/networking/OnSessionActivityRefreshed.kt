/*
 * Holds one immutable Int index; a plain class, so equality is by identity.
 */
package com.veldaren.app.networking

class OnSessionActivityRefreshed(val index: Int)
