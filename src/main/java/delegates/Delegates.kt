package delegates

object Delegates {
    /**
     * Returns a property delegate for a read/write property that fails with an exception
     * when trying to read it without initializing it first.
     */
    fun <T : Any> notNull() : ReadWriteProperty<Any?, T> = NotNullVar()
}
