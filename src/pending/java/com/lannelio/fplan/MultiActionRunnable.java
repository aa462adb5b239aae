/*
 * Runs one of several deferred steps chosen by mode. The steps are: delivering categories to a
 * ValueCallback, querying an FplanView with a callback, passing a login command to the connection
 * manager's current state, posting a socket-closed event, and loading stored SDK configuration
 * into a holder. The last step, taken by any mode outside 0 to 3, reads a saved string from shared
 * preferences, decodes it into SdkConfig and applies its options. It falls back to a default
 * config when nothing is stored or decoding yields null.
 */
package com.lannelio.fplan;

import android.content.Context;
import android.webkit.ValueCallback;

import com.lannelio.fplan.models.Category;

import app.channels.LoginCommand;
import app.config.ConfigHolder;
import app.config.ConfigSerialization;
import app.config.model.ConfigApplier;
import app.config.model.SdkConfig;
import chat.lifecycle.DeviceTokenPrefs;
import commands.Command;
import connection.ConnectionStateManager;
import app.callbacks2.i0_2;
import kotlin.jvm.internal.Intrinsics;
import tv.a_2;
import uu.z_2;
import websocket.WebSocketClientImpl;
import websocket.SocketClosedBroadcast;

public final class MultiActionRunnable implements Runnable {
    public final int mode;
    public final Object payload;
    public final Object callback;

    /**
     * The two-argument form always selects mode 1, the FplanView query branch.
     */
    public MultiActionRunnable(FplanView fplanView, ValueCallback callback) {
        this.mode = 1;
        this.payload = fplanView;
        this.callback = callback;
    }

    @Override
    public final void run() {

        switch(this.mode) {
            case 0:
                FplanView.deliverCategories((ValueCallback)this.callback, (Category[])this.payload);
                return;
            case 1:
                FplanView.queryWithCallback((FplanView)this.payload, (ValueCallback)this.callback);
                return;
            case 2:
                ConnectionStateManager connectionStateManager = (ConnectionStateManager) callback;
                Command command = (Command) payload;
                Intrinsics.f(connectionStateManager, "this$0");
                Intrinsics.f(command, "$command");
                // The handler comes from currentState at run time, so the command goes to
                // whichever state is current when the runnable executes, not when it was created;
                // the cast requires a LoginCommand.
                connectionStateManager.currentState.get().handleCommand(connectionStateManager, (LoginCommand) command);
                return;
            case 3:
                WebSocketClientImpl broadcaster = (WebSocketClientImpl) callback;
                String webSocketId = (String) payload;
                Intrinsics.f(broadcaster, "this$0");
                Intrinsics.f(webSocketId, "$webSocketId");
                SocketClosedBroadcast message = new SocketClosedBroadcast(webSocketId);
                broadcaster.eventBus.post(message);
                return;
            default:
                ConfigHolder holder = (ConfigHolder) callback;
                Context context = (Context) payload;
                Intrinsics.f(holder, "this$0");
                Intrinsics.f(context, "$context");
                Context applicationContext = context.getApplicationContext();
                Intrinsics.e(applicationContext, "context.applicationContext");
                // The preferences wrapper is built from the application context and stored on the
                // holder before the saved value is read.
                DeviceTokenPrefs prefs = new DeviceTokenPrefs(applicationContext, "com.sendbird.uikit.configurations");
                holder.prefs = prefs;
                String key = holder.key;
                Intrinsics.f(key, "key");
                // A missing key yields null and goes straight to the default config below.
                String string = prefs.preferences.getString(key, null);
                SdkConfig config;
                if (string != null) {
                    SdkConfig.Companion.getClass();
                    a_2 format = ConfigSerialization.getFormat();
                    // The stored string is decoded with the shared format for SdkConfig. A decode
                    // that throws propagates out of run, while a null result falls through to the
                    // default.
                    config = (SdkConfig) format.a(i0_2.w(format.b, z_2.b(SdkConfig.class)), string);
                    if (config != null) {
                        ConfigApplier.INSTANCE.apply(config.options);
                        holder.result = config.settings;
                        return;
                    }
                }
                // In the fallback path, a config built with 0 is applied exactly like a decoded
                // one, so holder.result is set on every path that returns normally.
                config = new SdkConfig(0);

                ConfigApplier.INSTANCE.apply(config.options);
                holder.result = config.settings;
                return;
        }
    }

    /**
     * Callers pass the manager, client or holder first and the command, socket id or context last,
     * matching the casts in run.
     */
    public MultiActionRunnable(Object obj, int mode, Object o1){
        this.mode = mode;
        this.callback = obj;
        this.payload = o1;
    }
}
