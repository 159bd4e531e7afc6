// Stand-in for the remote log SDK's logger (not served): keeps its name, tags and attributes; nothing is sent.
package logging

class Logger private constructor(val name: String, val serviceName: String) {
    val tags = mutableSetOf<String>()
    val attributes = mutableMapOf<String, Any?>()

    fun addTag(tag: String) {
        tags.add(tag)
    }

    fun addAttribute(key: String, value: Any?) {
        attributes[key] = value
    }

    class Builder {
        private var name = ""
        private var serviceName = ""

        fun setNetworkInfoEnabled(enabled: Boolean) = this
        fun setLogcatLogsEnabled(enabled: Boolean) = this
        fun setRemoteLogsEnabled(enabled: Boolean) = this
        fun setBundleWithTraceEnabled(enabled: Boolean) = this
        fun setLoggerName(name: String) = apply { this.name = name }
        fun setServiceName(name: String) = apply { serviceName = name }
        fun build() = Logger(name, serviceName)
    }
}
