/*
 * Lists the three link kinds: URL, DEEPLINK and PACKAGE.
 */
package com.veldaren.app.networking

enum class LinkType {
    URL, DEEPLINK, PACKAGE
}
