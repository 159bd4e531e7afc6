/*
 * Has no fields or methods, so only its class distinguishes an instance.
 */
package com.veldaren.app.networking

class OnStopReactionVideoRecord
