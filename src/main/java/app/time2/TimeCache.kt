/*
 * Contract for storing, clearing and reading back a cached SNTP response.
 */
package app.time2

import com.lyft.kronos.internal.ntp.SntpClient

interface TimeCache {
    fun set(response: SntpClient.Response)
    fun clear()
    fun get(): SntpClient.Response?
}
