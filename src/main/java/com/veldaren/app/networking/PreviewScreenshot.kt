/*
 * Pairs a Bitmap with a String path; a plain class, so equality is by identity.
 */
package com.veldaren.app.networking

import android.graphics.Bitmap

class PreviewScreenshot(val bitmap: Bitmap, val path : String)
