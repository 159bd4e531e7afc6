/*
 * Picture-in-picture panel that inflates pip_container into itself on a black background. Its
 * setters forward the avatar, name and countdown to the child views.
 */
package app.call.invite

import android.widget.TextView
import com.veldaren.app.ui.views.FlippingTimerView
import com.veldaren.app.ui.views.RoundedCornersView
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.veldaren.app.R
import com.veldaren.app.data.db.AvatarAssets
import com.veldaren.app.utils.setAvatarFromAssets

internal class PipContainerView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(
            R.layout.pip_container, this
        )
        setBackgroundColor(Color.BLACK)
    }

    fun setAvatar(assets: AvatarAssets?) {
        setAvatarFromAssets(assets, findViewById<RoundedCornersView>(R.id.ivAvatar))
    }

    fun setName(name: String) {
        findViewById<TextView>(R.id.tvName)?.text = name
    }

    /**
     * The expiry time is set before showTimer, so the timer is shown with the new value.
     */
    fun setTime(expiryTimeInMillis: Long) {
        findViewById<FlippingTimerView>(R.id.tvTimer)?.setTimerTime(expiryTimeInMillis)
        findViewById<FlippingTimerView>(R.id.tvTimer)?.showTimer()
    }

    /**
     * Only the placeholder text is forwarded; unlike setTime, this does not call showTimer.
     */
    fun setTimerText(text: String) {
        findViewById<FlippingTimerView>(R.id.tvTimer)?.setPlaceholderText(text)
    }
}
