/*
 * Declares an empty class with no state or members.
 */
package com.veldaren.app.networking

class VerifiedUserLoginCompleted
