/*
 * Wraps one read-only Int index, and any Int value, negatives included, is accepted.
 */
package com.veldaren.app.networking

class OnSessionActivityAdded(val index: Int)
