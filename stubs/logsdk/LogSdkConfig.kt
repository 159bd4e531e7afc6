// Stand-in for the remote log SDK's configuration (not served): holds the credentials it is built with.
package logsdk

class LogSdkConfig(val clientToken: String, val environment: String, val applicationId: String) {
    class Builder(private val clientToken: String, private val environment: String, private val applicationId: String) {
        fun applyDefaults(): Builder = this

        fun build() = LogSdkConfig(clientToken, environment, applicationId)
    }
}
