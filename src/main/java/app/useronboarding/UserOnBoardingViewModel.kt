/*
 * Loads onboarding content from the repository for the given device dimensions and publishes the
 * outcome through the read-only state flow. initUserOnBoardingFor runs the fetch in viewModelScope
 * and maps the ApiResult to Idle, Empty or Success. On success, buildSuccessState wraps either the
 * video or the lottie payload in an OnBoardingPath. Any failure while building that state becomes
 * Empty.
 */
package app.useronboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiResult
import com.veldaren.app.ui.calveno.useronboarding.models.UserOnBoardingModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import repository.UserOnboardingRepository

class UserOnBoardingViewModel : ViewModel() {
    
    /**
     * Resolved lazily on first use; the provider object is itself the initializer function that
     * lazy calls.
     */
    private val repository: UserOnboardingRepository by lazy(UserOnboardingRepositoryProvider)
    
    /**
     * Starts as Idle until a fetch completes; a Loading result also leaves the state at Idle.
     */
    private val mutableState = MutableStateFlow<UiState>(UiState.Idle)
    val state: StateFlow<UiState> = mutableState
    
    fun initUserOnBoardingFor(
        deviceDimensions: Pair<Int, Int>
    ) {
        viewModelScope.launch {
            when (
                val result = repository.fetchUserOnBoarding(
                    deviceDimensions = deviceDimensions
                )
            ) {
                is ApiResult.Loading -> mutableState.value = UiState.Idle
                
                is ApiResult.Error,
                is ApiResult.Exception -> mutableState.value = UiState.Empty
                
                is ApiResult.Success -> mutableState.value = try {
                    // Throws when the data holds neither payload; that exception is caught below
                    // and shown as Empty.
                    buildSuccessState(result)
                } catch (e: Exception) {
                    UiState.Empty
                }
            }
        }
    }
    
    private fun buildSuccessState(
        result: ApiResult.Success<UserOnBoardingModel>
    ): UiState.Success {
        return when {
            // Video is checked first, so when both payloads are present VideoPath wins and the
            // lottie data is ignored.
            result.data?.videoOnBoarding != null -> {
                UiState.Success(OnBoardingPath.VideoPath(video = result.data!!.videoOnBoarding!!))
            }
            
            result.data?.lottieOnBoarding != null -> {
                UiState.Success(OnBoardingPath.LottiePath(lottie = result.data!!.lottieOnBoarding!!))
            }
            
            else -> throw Exception("Both `VideoOnBoarding` and `LottieOnBoarding` data are non-null")
        }
    }
    
    sealed class UiState {
        object Idle : UiState()
        
        object Empty : UiState()
        
        data class Success(val onBoardingPath: OnBoardingPath) : UiState()
    }
    
    /**
     * Each subclass fills exactly one of the two properties and leaves the other null.
     */
    sealed class OnBoardingPath(
        val lottie: UserOnBoardingModel.LottieOnBoarding? = null,
        val video: UserOnBoardingModel.VideoOnBoarding? = null
    ) {
        class LottiePath(lottie: UserOnBoardingModel.LottieOnBoarding) : OnBoardingPath(lottie = lottie)
        class VideoPath(video: UserOnBoardingModel.VideoOnBoarding) : OnBoardingPath(video = video)
    }
}
