/*
 * Bundles three background jobs behind one Callable, chosen by variant with target cast to match:
 * variant 0 tells a FeedChannel its last-read state was updated, variant 1 loads saved push device
 * info into a PushDeviceRegistrar, and any other variant returns a file's size.
 */
package app.channel2;

import android.content.SharedPreferences;
import com.sendbird.android.internal.user.PushDeviceInfo;
import app.dispatch.ResultDispatcher;
import java.io.File;
import java.util.concurrent.Callable;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import app.preferences.PreferenceStore;
import app.push2.PushDeviceRegistrar;
import app.callbacks2.GsonHolder;

public final class PrefsLoader implements Callable {
    public final int variant;
    public final Object target;

    public PrefsLoader(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final Object call() {
        switch (this.variant) {
            case 0:
                FeedChannel feedChannel = (FeedChannel) this.target;
                Intrinsics.checkNotNullParameter(feedChannel, "this$0");
                feedChannel.notifyMyLastReadUpdated2();
                return Unit.INSTANCE;
            case 1:
                // Restores the stored push device info, if any
                PushDeviceRegistrar pushDeviceRegistrar = (PushDeviceRegistrar) this.target;
                Intrinsics.checkNotNullParameter(pushDeviceRegistrar, "this$0");
                String str = null;
                SharedPreferences preferences = PreferenceStore.preferences;
                if (preferences == null) {
                    preferences = null;
                }
                // Read only when the preferences exist and hold the key, so otherwise str stays
                // null and the registrar's current pushDeviceInfo is left as it is.
                if (preferences != null && preferences.contains("KEY_PUSH_DEVICE_INFO")) {
                    str = preferences.getString("KEY_PUSH_DEVICE_INFO", "");
                }
                if (str != null) {
                    pushDeviceRegistrar.pushDeviceInfo = (PushDeviceInfo) GsonHolder.serializer.fromJson(PushDeviceInfo.class, str);
                }
                return Unit.INSTANCE;
            default:
                File file = (File) this.target;
                Lazy lazy = ResultDispatcher.dispatcherLazy;
                Intrinsics.checkNotNullParameter(file, "$this_size");
                // The long length is narrowed to int, so only sizes up to Integer.MAX_VALUE bytes
                // come back unchanged; a missing file gives 0, as File.length does.
                return (int) file.length();
        }
    }
}
