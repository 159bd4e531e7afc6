package app.callrecording.engine

/**
 * Loads the crcore native library when the object is first touched.
 */
object NativeCoreLoader {

    init {
        // Runs once per process, the first time the object is accessed.
        System.loadLibrary("crcore")
    }

    /** Touch to trigger class init from anywhere (no-op beyond that). */
    fun warmUp() { /* no-op */ }
}
