/*
 * Callback interface that receives a single float value through accept.
 */
package control

interface FloatListener {
    fun accept(value: Float)
}
