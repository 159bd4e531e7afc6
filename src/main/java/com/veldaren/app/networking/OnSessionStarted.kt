/*
 * Has no fields, so an instance carries no meaning beyond its own type.
 */
package com.veldaren.app.networking

class OnSessionStarted
