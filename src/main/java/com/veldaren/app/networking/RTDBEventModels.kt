/*
 * Swaps an RTDBMessage's payload, keeping type, sender and the inherited performer fields, which
 * data-class copy() would drop.
 */
package com.veldaren.app.networking

internal fun RTDBMessage.copyWithSuperFields(message: Any?): RTDBMessage = RTDBMessage(message, messageType, sender)
    .apply {
        performer = this@copyWithSuperFields.performer
        performedAt = this@copyWithSuperFields.performedAt
    }
