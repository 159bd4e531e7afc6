/*
 * Generic holder for one read-only callKey. CK is unbounded, so the key may be nullable.
 */
package com.veldaren.app.networking

class ShowInviteContactBottomSheet<CK>(val callKey: CK)
