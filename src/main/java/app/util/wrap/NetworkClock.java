package app.util.wrap;

import android.os.SystemClock;

import java.time.Clock;

// Returns the clock backed by network time.
public final class NetworkClock {
    /**
     * Requires API 33. Reading this clock throws DateTimeException when network time is
     * unavailable.
     */
    public static Clock networkTimeClock() {
        return SystemClock.currentNetworkTimeClock();
    }
}
