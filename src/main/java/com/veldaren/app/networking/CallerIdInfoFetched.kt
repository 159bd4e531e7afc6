/*
 * Wraps a single call key of generic type CK and nothing else.
 */
package com.veldaren.app.networking

class CallerIdInfoFetched<CK>(val callKey: CK)
