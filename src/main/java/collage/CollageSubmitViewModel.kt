package collage

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.ApiResult
import api.SelfCollagesCall
import com.veldaren.app.networking.Responses
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CollageSubmitViewModel(application: Application) : AndroidViewModel(application) {
    private val request = SelfCollagesCall()
    val loading = MutableLiveData<Boolean>()
    val results = MutableLiveData<ApiResult<List<Responses.GetCollageResponse>?>>()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            results.postValue(request.getSelfCollages(true, true, getApplication()))
        }
    }

    fun setLoading(isLoading: Boolean) {
        loading.value = isLoading
    }

    override fun onCleared() {
        super.onCleared()
        request.cancel()
    }
}
