/*
 * Holds one non-null String dialable number that cannot change after construction.
 */
package com.veldaren.app.networking

class OnVerifiedHandshakeAdded(val dialableNumber : String)
