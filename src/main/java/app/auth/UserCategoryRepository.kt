/*
 * Sends a chosen user category to the backend and folds the outcome into an ApiResult: Success for
 * a successful HTTP response, Error carrying the response details otherwise, and Exception for
 * anything thrown, which is also logged and recorded in Crashlytics.
 */
package app.auth

import api.ApiResult
import app.background.ApiClientFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.networking.DatarainApiInterface
import com.veldaren.app.ui.auth.usercategory.model.UserCategoryRequest

class UserCategoryRepository {

    /**
     * Built on first use; if it is null, no call is made and the method returns an Error with an
     * empty message and code -1.
     */
    private val apiService: DatarainApiInterface? by lazy {
        ApiClientFactory.createApi()
    }

    suspend fun updateUserCategory(request: UserCategoryRequest): ApiResult<Unit> {
        return try {
            val response = apiService?.updateUserCategory(request)
            if (response?.isSuccessful == true) {
                ApiResult.Success(Unit)
            } else {
                ApiResult.Error(
                    response?.message() ?: "",
                    response?.code() ?: -1,
                    response?.headers().toString(),
                    response?.errorBody()?.string().toString()
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            ApiResult.Exception(e)
        }
    }
}
