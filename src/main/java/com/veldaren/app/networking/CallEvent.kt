/*
 * Empty interface with no members, so implementing it adds no behaviour.
 */
package com.veldaren.app.networking

interface CallEvent
