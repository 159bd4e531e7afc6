package app.calllog

fun String.isCloseActivityUrl() = startsWith("https://closeActivity", ignoreCase = true)

fun String.isSendCtEventUrl() = startsWith("https://sendctevent", ignoreCase = true)
