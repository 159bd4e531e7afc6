/*
 * An IOException that carries a fixed message saying the user was banned.
 */
package com.veldaren.app.utils.exceptions

import java.io.IOException

class BannedUserException : IOException() {
    override val message: String
        get() = "User has been banned"
}
