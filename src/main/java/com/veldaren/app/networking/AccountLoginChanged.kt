/*
 * Holds a single LoginState value in the read-only status property.
 */
package com.veldaren.app.networking

import app.contacts.LoginState

class AccountLoginChanged(val status: LoginState)
