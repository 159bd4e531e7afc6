/*
 * Event carrying a user id and a captured Bitmap that may be null.
 */
package com.veldaren.app.networking

import android.graphics.Bitmap

class OnScreenshotReady(val userId: String, val bitmap: Bitmap?)
