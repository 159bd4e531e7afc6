/*
 * Carries one immutable Int index; the class has no other state or behavior.
 */
package com.veldaren.app.networking

class OnSessionMessagedDeleted(val index: Int)
