package app.background

import android.content.Context
import app.calllog.ToastUtils
import com.clevertap.android.sdk.h_2
import com.veldaren.app.R
import com.veldaren.app.networking.OnProductExperienceValuesActivated
import com.veldaren.app.utils.isStagingBuild
import org.greenrobot.eventbus.EventBus
import t7.d_2
import app.calllog.toDateTimeString

object CleverTapConfigurator {
    fun configure(context: Context) {
        // Does nothing when h_2.C(context) returns null.
        h_2.C(context)?.also { ct ->
            val config = ct.Z()
            config.E(R.xml.product_experience_defaults)
            ct.m0(object : d_2 {
                override fun a() {
                    // Subscribers on the default EventBus hear about every activation. The
                    // last-fetched toast only shows in staging builds.
                    EventBus.getDefault().post(OnProductExperienceValuesActivated())
                    if (isStagingBuild()) ToastUtils.showToast(
                        context,
                        "Last fetched : ${config.o().toDateTimeString()}")
                }

                override fun b() {
                    config.g()
                }

                override fun c() {
                    config.g()
                    config.j()
                }

            })
        }
    }
}
