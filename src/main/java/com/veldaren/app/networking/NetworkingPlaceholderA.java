/*
 * Declares an empty final class with no fields, methods or state.
 */
package com.veldaren.app.networking;

public final class NetworkingPlaceholderA {}
