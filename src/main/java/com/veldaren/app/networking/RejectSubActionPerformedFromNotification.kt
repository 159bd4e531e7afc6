/*
 * Declares a class with no members, so instances carry no data.
 */
package com.veldaren.app.networking

class RejectSubActionPerformedFromNotification
