/*
 * Exposes the current Visibility as read-only LiveData, which stays null until setVisibility is
 * first called.
 */
package io

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class VisibilityViewModel : ViewModel() {
    private val _visibility = MutableLiveData<Visibility>(null)
    val visibility: LiveData<Visibility> = _visibility

    fun setVisibility(visibility: Visibility) {
        // Setting value must happen on the main thread.
        _visibility.value = visibility
    }
}
