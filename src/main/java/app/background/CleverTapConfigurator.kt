/*
 * Loads the product config defaults from an XML resource and registers a listener that drives the
 * fetch cycle. On init, the stored values are activated and a fetch starts. Each completed fetch
 * is activated, and each activation posts an OnProductExperienceValuesActivated event on the
 * EventBus; on staging builds it also shows a toast with the last fetch time.
 */
package app.background

import android.content.Context
import app.calllog.showShortToast
import com.clevertap.android.sdk.CleverTapAPI
import com.veldaren.app.R
import com.veldaren.app.networking.OnProductExperienceValuesActivated
import com.veldaren.app.utils.isStagingBuild
import org.greenrobot.eventbus.EventBus
import com.clevertap.android.sdk.product_config.CTProductConfigListener
import app.calllog.toDateTimeString

object CleverTapConfigurator {
    fun configure(context: Context) {
        // Does nothing when CleverTapAPI.getDefaultInstance(context) returns null.
        CleverTapAPI.getDefaultInstance(context)?.also { ct ->
            val config = ct.productConfig()
            config.setDefaults(R.xml.product_experience_defaults)
            ct.setCTProductConfigListener(object : CTProductConfigListener {
                override fun onActivated() {
                    EventBus.getDefault().post(OnProductExperienceValuesActivated())
                    if (isStagingBuild()) context.showShortToast(
                        "Last fetched : ${config.lastFetchTimeStampInMillis.toDateTimeString()}")
                }

                override fun onFetched() {
                    config.activate()
                }

                // Activating before fetching makes any cached or default values usable before the
                // network fetch returns.
                override fun onInit() {
                    config.activate()
                    config.fetch()
                }

            })
        }
    }
}
