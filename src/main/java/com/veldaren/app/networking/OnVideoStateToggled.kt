/*
 * Wraps a single immutable Boolean that is true when the enabled state is set.
 */
package com.veldaren.app.networking

class OnVideoStateToggled(val isEnabled : Boolean)
