/*
 * Contract for saving values at references of type D and for getting the reference for
 * live-session paths.
 */
package app.background

interface ReferenceStore<in I, D> {
    fun <V> saveValueAtReferenceWithCustomKey(reference: D, key: String, value: V, onComplete: () -> Unit = {})
    fun <V> saveValueAtReference(reference: D, value: V, onComplete: () -> Unit = {})
    fun getDatabaseReferenceForLiveSessions(path: String, key: String? = null): D
}
