/*
 * Declares an empty class with no fields, state or behaviour.
 */
package com.veldaren.app.networking

class UnbindService {
}
