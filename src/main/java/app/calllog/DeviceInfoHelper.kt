/*
 * Gathers hardware facts: battery capacity through a hidden platform class, CPU hardware name,
 * core count, primary ABI and maximum frequency from /proc and sysfs files, display pixel size and
 * density, total RAM and storage sizes. The reflection, file and storage readers record failures
 * with Crashlytics and fall back to -1.0, null or 0 instead of throwing. getCpuInfo and
 * getDisplayInfo bundle the private readers into CPUInfo and DisplayInfo objects.
 */
package app.calllog

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.util.DisplayMetrics
import android.view.WindowManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.networking.CPUInfo
import com.veldaren.app.networking.DisplayInfo
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.io.RandomAccessFile
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.roundToLong

object DeviceInfoHelper {

    //'System' Information
    private fun getPrimaryAbi(): String = Build.SUPPORTED_ABIS[0]


    @SuppressLint("PrivateApi")
    fun getBatteryCapacity(context: Context): Double =
      try {
          // Reflection builds the internal PowerProfile with the context and asks it for the
          // "battery.capacity" average power; any failure, including the class or method being
          // absent, yields -1.0.
          val powerProfile =
            Class.forName("com.android.internal.os.PowerProfile")
              .getConstructor(Context::class.java)
              .newInstance(context)

          Class.forName("com.android.internal.os.PowerProfile").getMethod(
            "getAveragePower",
            String::class.java
          )
            .invoke(powerProfile, "battery.capacity") as Double
      } catch (e: Exception) {
          FirebaseCrashlytics.getInstance().recordException(e)
          -1.0
      }

    // CPU information
    private fun readHardwareFromCpuInfo(): String? {
        val cpuInfoFile = File("/proc/cpuinfo")
        if (cpuInfoFile.exists()) {
            try {
                // Splits each line on ":", trims both halves and returns the value of the first
                // line whose key is exactly "Hardware"; lines without exactly one colon are
                // skipped, and a missing file or key gives null.
                BufferedReader(FileReader(cpuInfoFile)).use { reader ->
                    reader.lineSequence().forEach {
                        it.split(":").let {
                            if (it.size == 2) {
                                it.map { it.trim() }.let { if (it[0] == "Hardware") return it[1] }
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        return null
    }

    // Display information
    @Suppress("DEPRECATION")
    private fun getDisplaySize(context: Context): Pair<Int, Int> {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay

        val metrics = DisplayMetrics()
        // getRealMetrics reports the full physical size, including areas taken by system bars.
        display.getRealMetrics(metrics)
        return metrics.widthPixels to metrics.heightPixels
    }

    /**
     * @return minimum and maximum frequency of cpu0 in MHz
     */
    private fun getCpuFreqRangeMhz(): Pair<Long, Long>? {
        return try {
            var reader = RandomAccessFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq", "r")
            // The sysfs files hold kHz, so dividing by 1000 gives MHz, e.g. 1804800 becomes 1804;
            // any read or parse error returns null.
            val cpuMinFreq = reader.readLine().toLong() / 1000
            reader.close()

            reader = RandomAccessFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq", "r")
            val cpuMaxFreq = reader.readLine().toLong() / 1000
            reader.close()
            Pair(cpuMinFreq, cpuMaxFreq)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }
    }
    // Memory information

    /**
     * @return total memory in megabytes
     */
    fun getTotalMemoryMb(context: Context): Long {
        val memoryInfo = ActivityManager.MemoryInfo()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(memoryInfo)
        // Integer division truncates: 3,900,000,000 bytes gives 3719 MB.
        return memoryInfo.totalMem / (1024.0.pow(2.0)).roundToLong()
    }

    /**
     * The maximum frequency becomes 0 when the sysfs read fails.
     */
    fun getCpuInfo() = CPUInfo(
      readHardwareFromCpuInfo(),
      Runtime.getRuntime().availableProcessors(),
      getPrimaryAbi(),
      getCpuFreqRangeMhz()?.second ?: 0L
    )

    /**
     * Width and height are physical pixels; density is the display-metrics scale factor.
     */
    fun getDisplayInfo(context: Context) = DisplayInfo(
      getDisplaySize(context).first,
      getDisplaySize(context).second,
      context.resources.displayMetrics.density.toDouble()
    )

    /**
     * @return amount of space (of one dimension) in gigabytes
     */
    fun getInternalStorageGb(): Int = try {
        // Reports the total capacity of the data partition, not free space, rounded to whole GiB:
        // 54.6 becomes 55.
        val internalStorage = Environment.getDataDirectory()
        val totalGb = internalStorage.totalSpace / (1024.0.pow(3.0))
        totalGb.roundToInt()
    } catch (securityException: SecurityException) {
        FirebaseCrashlytics.getInstance().recordException(securityException)
        0
    }

    fun getExternalStorageGb(context: Context): Int = try {
        // A null external files directory, as when shared storage is unavailable, gives 0.
        val externalStorage = context.getExternalFilesDir(null)
        val totalGb = (externalStorage?.totalSpace?.toDouble())
            ?.div((1024.0.pow(3.0)))
        totalGb?.roundToInt() ?: 0
    } catch (securityException: SecurityException) {
        FirebaseCrashlytics.getInstance().recordException(securityException)
        0
    }
}
