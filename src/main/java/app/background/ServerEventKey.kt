/*
 * Gives a server event key string its own type, and toString shows the key.
 */
package app.background

@JvmInline
value class RTDBServerEventKey(val key: String) {

    override fun toString(): String
            = "RTDBServerEventKey(key=$key)"

}
