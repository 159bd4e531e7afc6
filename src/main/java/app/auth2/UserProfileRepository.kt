/*
 * Sends the user's chosen name and username to the server through a call object created once and
 * reused, returning its result or null.
 */
package app.auth2

import android.content.Context
import api.ApiResult
import api.UpdateUserDocumentCall
import com.veldaren.app.data.api.UpdateUserDocumentRequest

class UserProfileRepository {

    private var userDocumentApi: UpdateUserDocumentCall? = null

    fun updateUserDocument(
        name: String,
        userName: String,
        applicationContext: Context,
    ): ApiResult<Boolean>? {
        userDocumentApi = userDocumentApi ?: UpdateUserDocumentCall()
        return userDocumentApi?.updateUserDocument(
            updateUserDocumentRequest = UpdateUserDocumentRequest(username = userName, name = name),
            applicationContext = applicationContext,
        )
    }

}
