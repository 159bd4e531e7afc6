/*
 * Builds the navigation action that moves from the OTP screen to the user name screen, and the
 * class itself cannot be instantiated.
 */
package io

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.veldaren.app.R

class OtpFragmentDirections private constructor() {
    companion object {
        fun toUserNameFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_otpFragment_to_userNameFragment)
    }
}
