/*
 * Initializes the logging SDK and then builds two loggers, one for WebRTC events and one for
 * WebRTC stats, both with logcat and remote output on. Both loggers are lateinit, so init must run
 * before either one is read, or reading throws UninitializedPropertyAccessException. The two
 * builders use the same settings and attributes and differ only in logger name and tag.
 */
package webrtc

import android.content.Context
import android.util.Log
import logging.Logger
import logsdk.LogSdk
import logsdk.LogSdkConfig

object WebRtcLogManager {

    lateinit var webRTCLogger: Logger
    lateinit var webRTCStatsLogger: Logger
    /**
     * Each call initializes the SDK again and replaces both logger instances.
     */
    fun init(applicationContext: Context, appVersionName: String, versionCode: Int) {
        LogSdk.apply {

            initialize(
                applicationContext, LogSdkConfig.Builder(
                    "<client-token>", "android", "<application-id>"
                ).applyDefaults().build()
            )
            setVerbosity(Log.INFO)
        }
        // The loggers are built only after the SDK has been initialized and its verbosity set.
        initWebRtcLogger(appVersionName, versionCode)
        initWebRtcStatsLogger(appVersionName, versionCode)
    }

    private fun initWebRtcLogger(appVersion: String, appVersionCode: Int) {
        webRTCLogger = Logger.Builder().setNetworkInfoEnabled(true).setLogcatLogsEnabled(true)
            .setRemoteLogsEnabled(true).setBundleWithTraceEnabled(true)
            .setLoggerName("WebRTC".toTag())
            .setServiceName("VoipCallSDK").build()
        webRTCLogger.addTag("webrtc-logs".toTag())
        // The SDK version fields are constants, while the app version fields come from init's
        // arguments.
        webRTCLogger.addAttribute("sdk_version", "1.5.0")
        webRTCLogger.addAttribute("sdk_version_code", 5)
        webRTCLogger.addAttribute("app_version", appVersion)
        webRTCLogger.addAttribute("app_version_code", appVersionCode)
    }

    private fun initWebRtcStatsLogger(appVersion: String, appVersionCode: Int) {
        // Uses the same settings as the event logger, so change both together when you change
        // either.
        webRTCStatsLogger = Logger.Builder().setNetworkInfoEnabled(true).setLogcatLogsEnabled(true)
            .setRemoteLogsEnabled(true).setBundleWithTraceEnabled(true)
            .setLoggerName("WebRTC-Stats".toTag())
            .setServiceName("VoipCallSDK").build()
        webRTCStatsLogger.addTag("webrtc-stats-logs".toTag())
        webRTCStatsLogger.addAttribute("sdk_version", "1.5.0")
        webRTCStatsLogger.addAttribute("sdk_version_code", 5)
        webRTCStatsLogger.addAttribute("app_version", appVersion)
        webRTCStatsLogger.addAttribute("app_version_code", appVersionCode)
    }

    /**
     * Returns the string unchanged, so names and tags pass through exactly as written.
     */
    private fun String.toTag(): String = this

}
