/*
 * Builds the country calling-code picker state for a phone input. On creation a coroutine turns
 * each calling code known to libphonenumber into a CountryCodeDetails, publishes the sorted list
 * and preselects the device's country. The sorted list stays in countryCodes as the unfiltered
 * source: search text either restores it or publishes a filtered copy. Picking an entry updates
 * the selection and sends an analytics event.
 */
package io

import app.analytics.ClevertapEventsManager
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.background.searchFilter
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.veldaren.app.utils.getDeviceCountryCode
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.compose.ui.text.input.TextFieldValue

class CountryCodeSharedViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Holds no value until the init coroutine posts a selection.
     */
    private val selectedCountryCodeData = MutableLiveData<CountryCodeDetails>()
    private val selectedCountryCodeLive: LiveData<CountryCodeDetails> = selectedCountryCodeData

    private val countryCodesLiveData = MutableLiveData<List<CountryCodeDetails>>(emptyList())
    private val countryCodesLive: LiveData<List<CountryCodeDetails>> = countryCodesLiveData


    private val phoneNumberUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()
    /**
     * Full sorted list; it stays empty until the init coroutine finishes, so earlier searches
     * match nothing.
     */
    private var countryCodes = emptyList<CountryCodeDetails>()

    init {
        viewModelScope.launch {
            val resultCountryCodes = mutableListOf<CountryCodeDetails>()
            val supportedCountry = phoneNumberUtil.supportedCallingCodes;
            for (countryCallingCode in supportedCountry) {
                // Each calling code maps only to its main region, so a code shared by several
                // regions, such as 1, yields one entry.
                val countryNameCode = phoneNumberUtil.getRegionCodeForCountryCode(countryCallingCode)
                val locale = Locale("", countryNameCode)
                // Uses the device's default locale, so names and list order follow the device
                // language.
                val countryName = locale.getDisplayName()
                // Skips the entry whose English display name is "World", which is the
                // non-geographic region used by some calling codes.
                if (locale.getDisplayName(Locale.ENGLISH) != "World") {
                    // Locale.ROOT keeps lowercasing independent of the device locale; region "GB"
                    // gives the base path plus "gb.png".
                    val url =
                        flagCodeUrl.plus(countryNameCode.lowercase(Locale.ROOT)).plus(".png");
                    resultCountryCodes.add(
                        CountryCodeDetails(
                            flagUrl = url,
                            countryName = countryName,
                            countryNameCode = countryNameCode,
                            countryPhoneCode = countryCallingCode.toString()
                        )
                    )
                }
            }

            // Plain String ordering compares by character code, not by locale collation.
            countryCodes = resultCountryCodes.sortedBy { it.countryName }

            countryCodesLiveData.postValue(countryCodes)

            val defaultCountryCode =
                getDeviceCountryCode(getApplication())

            val selectedCountryCode =
                countryCodes.find { it.countryNameCode.equals(defaultCountryCode, true) }

            selectedCountryCodeData.postValue(selectedCountryCode ?: countryCodes.first())
        }
    }

    fun showAllCountryCodes() {
        // Sets the value directly, so it must run on the main thread.
        countryCodesLiveData.value = countryCodes
    }

    fun onClickCountryCode(countryCodeDetails: CountryCodeDetails) {
        // Set directly so observers see the choice at once, while the analytics push runs on the
        // IO dispatcher.
        selectedCountryCodeData.value = countryCodeDetails
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                ClevertapEventsManager.pushCustomEvent(
                    getApplication(),
                    "Country Code Selected", mapOf(
                        "Country Code" to countryCodeDetails.countryPhoneCode,
                        "App" to "Android"
                    )
                )
            }
        }

    }

    private fun filterCountryCodeList(input: String) {
        // Whitespace-only input returns here and leaves whatever list was last shown.
        if (input.isBlank()) return;
        viewModelScope.launch {
            // Matches a leading plus with any digits, or any digit run, so "+" alone or "abc1"
            // counts as phone input.
            val regex = Regex("^\\+\\d*|\\d+")
            val list: List<CountryCodeDetails>;
            // Input containing digits is matched against calling codes, otherwise against names
            val isPhone = regex.containsMatchIn(input.trim());
            val formatValue =
                if (isPhone) input.trim().replace("+", "") else input.trim()
            if (isPhone) {
                list = countryCodes.searchFilter(
                    { it.countryPhoneCode.contains(formatValue) },
                    { it.countryPhoneCode.startsWith(formatValue) },
                )
            } else {
                // All four name checks ignore case, so "de" equals region code "DE".
                list = countryCodes.searchFilter(
                    { it.countryNameCode.equals(formatValue, true) },
                    { it.countryName.equals(formatValue, true) },
                    { it.countryNameCode.startsWith(formatValue, true) },
                    { it.countryName.startsWith(formatValue, true) },
                )
            }
            countryCodesLiveData.postValue(list)
        }
    }

    val selectedCountryCode: LiveData<CountryCodeDetails> = selectedCountryCodeLive

    fun onSearchTextChanged(textFieldValue: TextFieldValue) {
        if (textFieldValue.text.isEmpty()) {
            showAllCountryCodes()
        } else {
            filterCountryCodeList(textFieldValue.text)
        }
    }

    val countryCodeList: LiveData<List<CountryCodeDetails>> = countryCodesLive
}
