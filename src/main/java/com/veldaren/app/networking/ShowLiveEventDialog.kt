/*
 * Generic holder for one read-only callKey whose type CK is chosen by the caller.
 */
package com.veldaren.app.networking

class ShowLiveEventDialog<CK>(val callKey: CK)
