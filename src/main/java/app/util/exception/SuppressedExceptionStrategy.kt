package app.util.exception

import app.util.strategy.ExceptionStrategy

/**
 * Attaches [exception] to [cause] as a suppressed exception.
 */
open class SuppressedExceptionStrategy : ExceptionStrategy() {

    /**
     * Throwable.addSuppressed throws IllegalArgumentException when cause and exception are the
     * same object.
     */
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}
