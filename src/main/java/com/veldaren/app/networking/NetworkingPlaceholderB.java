/*
 * Declares another empty final class with no members.
 */
package com.veldaren.app.networking;

public final class NetworkingPlaceholderB {}
