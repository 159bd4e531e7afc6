package com.veldaren.app.networking
class Requests { data class EncryptedRequest(val data: String, val iv: String, val aesKey: String) }
class Responses { class QUserInfo }
