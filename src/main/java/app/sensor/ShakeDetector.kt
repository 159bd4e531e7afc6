/*
 * Turns accelerometer events into shake callbacks: each event's three axis values are divided by
 * standard gravity, combined into one magnitude in g, and compared with a fixed threshold. It must
 * be registered as a SensorEventListener elsewhere and given an OnShakeListener through
 * setListener, and events arriving with no listener set are ignored. Each entry point returns
 * early when SafeGuard reports this class disabled and passes any thrown error to
 * SafeGuard.handleError.
 */
package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import safeguard.SafeGuard

/**
 * 摇晃检测器
 * 通过加速度传感器检测设备摇晃动作
 */
class ShakeDetector : SensorEventListener {
    companion object {
        // 摇晃阈值
        private const val SHAKE_THRESHOLD = 2.3
        private const val GRAVITY_EARTH = 9.80665f
    }

    private var listener: OnShakeListener? = null

    /**
     * 设置摇晃监听器
     */
    fun setListener(newListener: OnShakeListener?) {
        if (SafeGuard.isDisabled(javaClass)) return
        try {
            listener = newListener
        } catch (e: Throwable) {
            SafeGuard.handleError(e, javaClass)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        if (SafeGuard.isDisabled(javaClass)) return
        try {
            // Accuracy changes are ignored.
        } catch (e: Throwable) {
            SafeGuard.handleError(e, javaClass)
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (SafeGuard.isDisabled(javaClass)) return
        try {
            if (listener != null) {
                val x: Float = event.values[0]
                val y: Float = event.values[1]
                val z: Float = event.values[2]
                val gX: Double = (x / GRAVITY_EARTH).toDouble()
                val gy: Double = (y / GRAVITY_EARTH).toDouble()
                val gz: Double = (z / GRAVITY_EARTH).toDouble()

                // gForce will be close to 1 when there is no movement.
                val gForce = Math.sqrt((gX * gX + gy * gy + gz * gz))

                // Example: a reading of (20, 10, 9.8) m/s² gives about 2.04, 1.02 and 1.0 g, so
                // the magnitude is near 2.49 and passes 2.3; every event above the threshold fires
                // the callback.
                if (gForce > SHAKE_THRESHOLD) {
                    listener!!.onShake()
                }
            }
        } catch (e: Throwable) {
            SafeGuard.handleError(e, javaClass)
        }
    }

    /**
     * 摇晃监听器接口
     */
    interface OnShakeListener {
        fun onShake()
    }
}
