/*
 * Declares a class with no state or behaviour of its own.
 */
package com.veldaren.app.networking

class InitializeLocalVideoView {
}
