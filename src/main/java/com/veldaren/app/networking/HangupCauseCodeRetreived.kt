/*
 * Wraps one cause string, with no behaviour of its own.
 */
package com.veldaren.app.networking

class HangupCauseCodeRetreived(val cause: String) {
}
