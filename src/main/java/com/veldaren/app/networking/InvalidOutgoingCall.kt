/*
 * Declares a class with no fields or methods.
 */
package com.veldaren.app.networking

class InvalidOutgoingCall {
}
