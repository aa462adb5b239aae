/*
 * Runs one of three deferred callbacks chosen by mode. Mode 0 passes a URL and settings to
 * FplanView.runWithUrl. Mode 1 posts a SocketMessageBroadcast carrying a socket id and payload on
 * the client's event bus. Any other mode delivers either an IOException or a response to the
 * callback object.
 */
package com.lannelio.fplan;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import nw.d_2;
import nw.g_2;
import nw.z_2;

import websocket.WebSocketClientImpl;
import websocket.SocketMessageBroadcast;

public final class CallbackDispatchRunnable implements Runnable {
    public final int mode;
    public final Object owner;
    public final Object firstArg;
    public final Object secondArg;

    public CallbackDispatchRunnable(Object owner, Object firstArg, Object secondArg, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                FplanView.runWithUrl((FplanView) this.owner, (String) this.firstArg, (Settings) this.secondArg);
                return;
            case 1:
                WebSocketClientImpl broadcaster = (WebSocketClientImpl) this.owner;
                String webSocketId = (String) this.firstArg;
                String payload = (String) this.secondArg;
                // All three values are checked before the message is built, so a null socket id or
                // payload fails here instead of reaching the bus.
                Intrinsics.f(broadcaster, "this$0");
                Intrinsics.f(webSocketId, "$webSocketId");
                Intrinsics.f(payload, "$payload");
                SocketMessageBroadcast message = new SocketMessageBroadcast(webSocketId, payload);
                broadcaster.eventBus.post(message);
                return;
            default:
                g_2.b_2.a asyncCall = (g_2.b_2.a) this.owner;
                d_2 callback = (d_2) this.firstArg;
                z_2 response = (z_2) this.secondArg;
                g_2.b_2 realCall = asyncCall.this$0;
                // When n() on the call's y field returns true, the callback's a receives the call
                // and a new IOException with message Canceled, and the response is not passed on;
                // otherwise b receives the call and the response.
                if (realCall.y.n()) {
                    callback.a(realCall, new IOException("Canceled"));
                } else {
                    callback.b(realCall, response);
                }
        }
    }
}
