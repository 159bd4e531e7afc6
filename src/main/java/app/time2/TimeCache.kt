package app.time2

import com.lyft.kronos.internal.ntp.e_2

interface TimeCache {
    fun set(response: e_2.b_2)
    fun clear()
    /**
     * The result is nullable, so callers must handle having no cached response.
     */
    fun get(): e_2.b_2?
}
