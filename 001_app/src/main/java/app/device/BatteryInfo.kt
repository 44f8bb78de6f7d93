/*
 * Reads battery data from three sources: BatteryManager integer properties, the sticky
 * ACTION_BATTERY_CHANGED broadcast, and the internal PowerProfile class through reflection. The
 * property readers return null for nonpositive values or exceptions, the reflection reader returns
 * -1 on any failure, and the broadcast readers use 0 when the broadcast or an extra is missing.
 */
package app.device

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

import diagnostic.model.ChargingState

import kotlin.math.roundToInt

public class BatteryInfo(val context: Context) {
    /**
     * Returns null, not 0, when the property is not positive or the call throws.
     */
    fun getCapacityPercent(): Int? {
        var capacity: Int? = null;
        try {
            val intProperty = (context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager).getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            if (intProperty > 0) capacity = intProperty;
        }
        catch (e: java.lang.Exception) {
        };
        return capacity;
    }

    /**
     * Any missing class, constructor or method, or a result that is not a Double, gives -1; a
     * found capacity is truncated toward zero.
     */
    public fun getBatteryCapacityMah(): Int {
        val capacity: Double;
        try {
            val powerProfileClass = Class.forName("com.android.internal.os.PowerProfile");
            val instance = powerProfileClass.getConstructor(Context::class.java).newInstance(context);
            val getBatteryCapacity = powerProfileClass.getMethod("getBatteryCapacity");
            capacity = getBatteryCapacity.invoke(instance) as Double;
        }
        catch (e: java.lang.Exception) {
            return -1;
        };
        return capacity.toInt();
    };

    /**
     * The property is in microampere-hours, so dividing by 1000 gives whole mAh, e.g. 3456789
     * becomes 3456.
     */
    fun getChargeCounterMah(): Int? {
        var counter: Int? = null;
        try {
            val intProperty = (context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager).getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
            if (intProperty > 0) counter = (intProperty / 1000);
        }
        catch (e: java.lang.Exception) {
        };
        return counter;
    }

    fun getLevelPercent(): Int {
        // A null receiver only returns the current sticky broadcast without registering anything.
        // Example: level 57 with scale 100 gives 57.
        val batteryStatus: Intent? = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        val level = (batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) ?: 0);
        val scale = (batteryStatus?.getIntExtra(BatteryManager.EXTRA_SCALE, 0) ?: 0);
        return (level.toFloat() / scale * 100).roundToInt();
    }

    public fun getChargeStatus(): ChargingState {
        val batteryStatus: Intent? = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // DISCHARGING and NOT_CHARGING both map to NOT_CHARGING; a missing broadcast or any other
        // status gives UNKNOWN.
        return when (batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, 0)) {
            BatteryManager.BATTERY_STATUS_CHARGING -> ChargingState.CHARGING;
            BatteryManager.BATTERY_STATUS_FULL -> ChargingState.CHARGED;
            BatteryManager.BATTERY_STATUS_NOT_CHARGING -> ChargingState.NOT_CHARGING;
            BatteryManager.BATTERY_STATUS_DISCHARGING -> ChargingState.NOT_CHARGING;
            else -> ChargingState.UNKNOWN;
        };
    }

    public fun getTemperatureCelsius(): Float {
        val batteryStatus: Intent? = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // The extra is in tenths of a degree, so 312 gives 31.2; a negative reading is reported as
        // 0.
        val temp = (batteryStatus?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0);
        return if (temp >= 0) (temp / 10.0f) else 0.0f;
    }
}
