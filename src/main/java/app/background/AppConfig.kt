package app.background

import app.contacts2.getIntSetting
import io.realm.Realm

@JvmInline
value class ScreenLevel(val value: Int)

object AppConfig {
    const val MAX_RECORDS_PER_CHUNK_VALUE = 1

    enum class Screen(val level: ScreenLevel, val className: String) {
        PHONESCREEN_HOME(ScreenLevel(1), "com.veldaren.app.ui.calveno.useronboarding.ui.UserOnBoardingActivity")
    }

    fun latestVersion() = Screen.values().maxOf { it.level.value }

    fun getStoredVersion(realm: Realm) = getIntSetting(66, 0, realm)
}
