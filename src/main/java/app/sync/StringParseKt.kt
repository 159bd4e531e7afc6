/*
 * Both parsers return -1 for empty or non-numeric text such as "12a", so a result of -1 can also
 * mean the text was "-1".
 */
package app.sync

fun String.parseIntOrMinusOne(): Int {

    return try {
        if (this.isNotEmpty())
            Integer.parseInt(this) else -1
    } catch (nfe: NumberFormatException) {
        -1
    }

}

fun String.parseLongOrMinusOne(): Long {

    return try {
        if (this.isNotEmpty())
            java.lang.Long.parseLong(this) else -1
    } catch (nfe: NumberFormatException) {
        -1
    }

}
