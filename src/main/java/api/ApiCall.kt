/*
 * Holds the latest Retrofit call that a subclass set, so that cancel() can abort it.
 */
package api

import retrofit2.Call

open class ApiCall<T> {
    private var call: Call<T>? = null

    open fun cancel() {
        call?.cancel()
    }

    protected fun setCall(call: Call<T>?){
        this.call = call
    }

    protected fun getCall(): Call<T>? {
        return call
    }
}
