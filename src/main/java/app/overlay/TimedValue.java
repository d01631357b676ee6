/*
 * Pairs a value with the uptime, in milliseconds, at which it was wrapped.
 */
package app.overlay;

import android.os.SystemClock;

public class TimedValue<T> {
    public final T value;
    public long timestamp;

    public TimedValue(T value) {
        this.value = value;
        this.timestamp = SystemClock.uptimeMillis();
    }
}
