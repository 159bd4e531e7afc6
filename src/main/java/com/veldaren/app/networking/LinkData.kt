/*
 * Pairs a link type with a link; linkType is a String, not a LinkType.
 */
package com.veldaren.app.networking

data class LinkData(var linkType: String, var link: String)
