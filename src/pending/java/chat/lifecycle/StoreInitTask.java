/*
 * Runs one of two background jobs, chosen by an integer kind, with the target object cast to the
 * type that kind needs inside call(). Kind 0 loads an application-wide preference file into a
 * shared singleton. Every other kind sleeps, fires a tick and then clears a running flag.
 */
package chat.lifecycle;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.wrap.ClientProvider;

import fu.s_2;

import java.util.concurrent.Callable;

public final class StoreInitTask implements Callable {
    /**
     * Picks the branch in call(). The target must match it: a Context for 0 and a ClientProvider
     * otherwise, or the cast throws.
     */
    public final int kind;
    public final Object target;

    public StoreInitTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Kind 0 opens the lifecycle preferences; any other kind waits, notifies the ticker and clears the running flag.
    @Override // java.util.concurrent.Callable
    public final Object call() throws InterruptedException {
        Object result;
        switch (this.kind) {
            case 0:
                Context context = (Context) this.target;
                SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("com.sendbird.sdk.messaging.user_lifecycle_preference", 0);
                // Stored on the singleton so later readers there use this file.
                PreferenceStore2.INSTANCE.preferences = sharedPreferences;
                result = Boolean.TRUE;
                break;
            default:
                ClientProvider clientProvider = (ClientProvider) this.target;
                Thread.sleep(clientProvider.delayMillis);
                ClientProvider.Ticker ticker = clientProvider.ticker;
                if (ticker != null) {
                    ticker.onTick();
                }
                // Cleared only after the sleep and tick, so the flag stays set for the whole
                // delay.
                clientProvider.running.set(false);
                result = s_2.a;
                break;
        }
        return result;
    }
}
