/*
 * Sends failed API results and unsuccessful Retrofit responses to Crashlytics as exceptions built
 * from the error's text. Both public entry points build or filter an ApiResult.Error and pass it
 * to logErrorSafely, which hands it to launchLogError to record on an IO coroutine.
 */
package app.calllog

import api.ApiResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response

object FirebaseLogUtils {

    /**
     * Only exceptions thrown while starting the coroutine are caught here; ones thrown inside it
     * do not reach this catch.
     */
    private fun <T> logErrorSafely(error: ApiResult.Error<T>) {
        try {
            launchLogError(error)
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Null results and non-error results are ignored.
     */
    fun <T> logError(result: ApiResult<T>?) {
        (result as? ApiResult.Error<T>)?.let {
            logErrorSafely(it)
        }
    }

    fun <T> logApiError(response: Response<T>) {
        // Peeking reads the error body without consuming it, so later readers still see it; a
        // missing body becomes the string "null".
        if (!response.isSuccessful) {
            logErrorSafely(
                ApiResult.Error<T>(
                    response.message(),
                    response.code()
                    , response.headers().toString(),
                    response.errorBody()?.source()?.peek()?.readUtf8().toString()
                )
            )
        }
    }

    // Records the error in Crashlytics on a background coroutine.
    fun <T> launchLogError(error: ApiResult.Error<T>) {
        CoroutineScope(Dispatchers.IO).launch {
            FirebaseCrashlytics.getInstance().recordException(Exception(error.toString()))
        }
    }

}
