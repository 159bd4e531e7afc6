package app.util.strategy

open class ExceptionStrategy {
    open fun addSuppressed(cause: Throwable, exception: Throwable) = cause.addSuppressed(exception)
}
