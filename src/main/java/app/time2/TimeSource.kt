package app.time2

import app.time.KronosTime

/**
 * 时间来源接口
 */
interface TimeSource {
    /**
     * 同步时间来源
     */
    fun sync()

    /**
     * 获取 KronosTime
     */
    fun getSource(): KronosTime?
}
