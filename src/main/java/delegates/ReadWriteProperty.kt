/*
 * Declares the get and set operators that Kotlin calls for a delegated property.
 */
package delegates

import kotlin.reflect.KProperty

interface ReadWriteProperty<in T, V> {
    operator fun getValue(thisRef: T, property: KProperty<*>): V

    operator fun setValue(thisRef: T, property: KProperty<*>, value: V)
}
