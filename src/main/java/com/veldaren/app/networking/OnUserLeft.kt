/*
 * Wraps one immutable String user id that cannot be null.
 */
package com.veldaren.app.networking

class OnUserLeft(val userId : String)
