/*
 * Checks whether a username is free, cancelling any earlier check on the same call object so only
 * the latest answer arrives.
 */
package app.auth2

import android.content.Context
import api.ApiResult
import api.UserNameAvailabilityCall
import com.veldaren.app.data.api.UserNameAvailabilityResponse

class UsernameAvailabilityRepository {

    private var userNameApi: UserNameAvailabilityCall? = null

    fun checkUserNameAvailability(
        userName: String,
        applicationContext: Context,
    ): ApiResult<UserNameAvailabilityResponse?>? {
        userNameApi = userNameApi ?: UserNameAvailabilityCall()
        // Cancelling before each new query stops results for older keystrokes from arriving after
        // newer ones.
        userNameApi?.cancel()
        return userNameApi?.checkUserNameAvailability(
            userName = userName,
            applicationContext = applicationContext
        )
    }

    fun cancelCheck() {
        userNameApi?.cancel()
    }

}
