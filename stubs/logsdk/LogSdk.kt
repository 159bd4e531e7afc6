// Stand-in for the remote log SDK (not served): keeps the configuration and verbosity; logs go to logcat only.
package logsdk

import android.content.Context

object LogSdk {
    var config: LogSdkConfig? = null
        private set
    var verbosity: Int = Int.MAX_VALUE
        private set

    fun initialize(context: Context, config: LogSdkConfig) {
        this.config = config
    }

    fun setVerbosity(level: Int) {
        verbosity = level
    }
}
