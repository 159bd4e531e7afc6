package repository

import api.ApiResult
import app.background.ApiClientFactory
import com.veldaren.app.ui.calveno.useronboarding.models.UserOnBoardingModel
import com.veldaren.app.ui.calveno.useronboarding.models.UserOnBoardingRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserOnboardingRepository {

    suspend fun fetchUserOnBoarding(deviceDimensions: Pair<Int, Int>): ApiResult<UserOnBoardingModel> =
        withContext(Dispatchers.IO) {
            try {
                val request = UserOnBoardingRequest(height = deviceDimensions.second, width = deviceDimensions.first)
                val response = ApiClientFactory.createPlainApi().getUserOnBoardingData(request)
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    ApiResult.Success(body)
                } else {
                    ApiResult.Error(response.message(), response.code(), response.headers().toString(), response.errorBody()?.string() ?: "")
                }
            } catch (e: Exception) {
                ApiResult.Exception(e)
            }
        }

    companion object {
        val instance by lazy { UserOnboardingRepository() }
    }
}
