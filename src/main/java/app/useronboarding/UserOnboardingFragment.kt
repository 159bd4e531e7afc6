/*
 * Shows the onboarding screen by inflating fragment_user_onboarding without attaching it to the
 * container, because the fragment manager adds the view itself.
 */
package app.useronboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.veldaren.app.R

class UserOnboardingFragment : Fragment() {
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_user_onboarding, container, false)
    }
}
