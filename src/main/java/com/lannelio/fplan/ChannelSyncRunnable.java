/*
 * Runs one of three deferred actions chosen by mode, casting the three stored objects to the types
 * that action needs. Mode 0 starts positioning through JavaScriptInterface, mode 1 hands a list to
 * an ExhibitorAdapter, and every other mode runs a channel sync for one list order. The caller
 * must pair each mode with matching objects, because a mismatch fails with ClassCastException when
 * run is called, not when the runnable is built.
 */
package com.lannelio.fplan;

import app.channel.ChannelSyncCallback;
import app.channel.ChannelSyncManager;
import app.groupchannel.ChannelListOrder;
import app.groupchannel.GroupChannelListQuery;
import app.error.ServiceException;
import app.log.LogCategory;
import app.log.Logger;
import app.norlevik.ExhibitorAdapter;
import chat.sync.ChannelSyncTask;

import android.util.Log;

import androidx.recyclerview.widget.ListAdapter;

import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelSyncRunnable implements Runnable {
    /**
     * Selects the branch in run; 0 and 1 are explicit, and any other value takes the channel sync
     * branch.
     */
    public final int mode;
    public final Object host;
    public final Object argument;
    public final Object extra;

    public ChannelSyncRunnable(Object host, Object argument, Object extra, int mode) {
        this.mode = mode;
        this.host = host;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void run() {

        switch(this.mode) {
            case 0:
                JavaScriptInterface.startPositioning((JavaScriptInterface) host, (Configuration) argument, (Settings) extra);
                return;
            case 1:
                ListAdapter adapter = (ExhibitorAdapter) host;
                List items = (List) argument;
                Runnable commitCallback = (Runnable) extra;
                // Both checks throw before submitList is reached, so a null adapter or callback
                // never gets there; the items list is not checked and is passed on as it is.
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(commitCallback, "$commitCallback");
                // The commit callback runs once the adapter has
                // committed the new list.
                adapter.submitList(items, commitCallback);
                return;
            default:
                ChannelSyncTask channelSync = (ChannelSyncTask) host;
                ChannelSyncManager manager = (ChannelSyncManager) argument;
                ChannelListOrder order = (ChannelListOrder) extra;
                Intrinsics.checkNotNullParameter(channelSync, "$channelSync");
                // The query and the running-order set are read before the try, so the finally
                // block can use them whether or not the sync succeeds.
                GroupChannelListQuery query = channelSync.query;
                Intrinsics.checkNotNullParameter(manager, "this$0");
                Set runningOrders = manager.runningOrders;
                Intrinsics.checkNotNullParameter(order, "$order");
                try {
                    // setSyncCompleted is reached only when runSync returns normally. A
                    // ServiceException skips it and is logged with its stack trace, while any
                    // other exception propagates after the finally block.
                    channelSync.runSync(new ChannelSyncCallback(manager, order, channelSync));
                    manager.setSyncCompleted(order);
                    Logger.logDebugTagged(LogCategory.CHANNEL_SYNC, "channelSync done: " + order);
                } catch (ServiceException exception) {
                    Logger.logDebugTagged(LogCategory.CHANNEL_SYNC, "channelSync interrupted: " + order + ", e: " + Log.getStackTraceString(exception));
                } finally {
                    // Runs on every exit path, so a new sync for the same query is created and the
                    // order is freed from runningOrders even after an interruption.
                    manager.createChannelSync(query);
                    runningOrders.remove(order);
                }
                return;
        }
    }
}
