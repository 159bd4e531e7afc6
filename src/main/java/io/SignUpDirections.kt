/*
 * Builds navigation directions from the sign-up screen. The OTP action carries mobile number,
 * country code and journey start time in a Bundle, while the user-name action carries only an
 * action id. Callers get both through the companion object as NavDirections.
 */
package io

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.veldaren.app.R

class SignUpDirections {
    private data class ActionSignUpFragmentToOtpFragment(
        private val mobileNumber: String,
        private val countryCode: String,
        private val journeyStartTime: Long
    ) : NavDirections {
        override val actionId: Int = R.id.action_signUpFragment_to_otpFragment

        /**
         * A fresh Bundle is built on each read, keyed by the names the destination reads back.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("mobileNumber", mobileNumber)
                putString("countryCode", countryCode)
                putLong("journeyStartTime", journeyStartTime)
            }
    }

    companion object {
        fun actionToOtpFragment(mobileNumber: String, countryCode: String, journeyStartTime: Long): NavDirections {
            return ActionSignUpFragmentToOtpFragment(mobileNumber, countryCode, journeyStartTime)
        }

        fun actionToUserNameFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_signUpFragment_to_userNameFragment)
        }
    }
}
