/*
 * Wraps a single call key of generic type CK and nothing else.
 */
package com.veldaren.app.networking

class CallerHistoryFetched<CK>(val callKey: CK)
