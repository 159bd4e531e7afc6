package app.call.invite

// True when the text contains the word "jio" in any case
fun String.isJio(): Boolean =
    Regex(
        "\\bjio\\b",
        RegexOption.IGNORE_CASE
    ).containsMatchIn(this)
