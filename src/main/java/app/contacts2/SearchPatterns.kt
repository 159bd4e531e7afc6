package app.contacts2

/**
 * Spaces become wildcards, so " ann lee" gives "*ann*lee*".
 */
fun String?.toWildcardPattern() = "*${this?.trim()?.replace(" ", "*")}*"

/**
 * @return If the number without leading zeros is not empty, a triple with 3 string items: the number without leading zeros,
 * a pattern for number search and a pattern with each '0' replaced by a wildcard. Otherwise a triple of 3 nulls.
 */
fun String?.buildNumberPatterns(): Triple<String?, String?, String?> =
        this?.trimStart('0')?.takeIf { it.isNotEmpty() }?.let { modifiedText ->
            Triple(modifiedText, "*$modifiedText*", "*${modifiedText.replace("0", "*")}*")
        } ?: Triple(null, null, null)
