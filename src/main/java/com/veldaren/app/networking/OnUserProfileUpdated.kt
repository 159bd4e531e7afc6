/*
 * Has no fields, so an instance conveys nothing beyond its own type.
 */
package com.veldaren.app.networking

class OnUserProfileUpdated
