/*
 * Wraps one non-null user id string and nothing else.
 */
package com.veldaren.app.networking

class CaptureScreenshot(val userId:String)
