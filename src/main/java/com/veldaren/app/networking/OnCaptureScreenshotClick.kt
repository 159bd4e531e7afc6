package com.veldaren.app.networking

/**
 * Event which signifies the capture screenshot action was clicked and it is time to take a screenshot
 */
class OnCaptureScreenshotClick
