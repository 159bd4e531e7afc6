/*
 * Mutable width and height pair, with value equality from the data class.
 */
package com.veldaren.app.networking

data class OnBoardingVideoRequest(var width: Float, var height: Float)
