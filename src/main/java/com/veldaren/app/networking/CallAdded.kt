/*
 * Marker class with no fields or members, so an instance carries no data.
 */
package com.veldaren.app.networking

class CallAdded
