package app.prefs

import android.content.Context

object AppPrefs {
    const val IS_BACKUP_INTRO_SHOWN = "is_backup_intro_shown"

    private fun preferences(context: Context) =
        context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    fun put(context: Context, key: String, value: Boolean) {
        preferences(context).edit().putBoolean(key, value).apply()
    }

    fun get(context: Context, key: String, default: Boolean): Boolean =
        preferences(context).getBoolean(key, default)
}
