/*
 * Calls one of three FplanView static actions for a single view, chosen by mode: 0 runs the queued
 * action, 1 the posted action, and any other value the deferred action.
 */
package com.lannelio.fplan;

public final class FplanViewTaskRunnable implements Runnable {
    public final int mode;
    public final FplanView fplanView;

    public FplanViewTaskRunnable(FplanView fplanView, int mode) {
        this.mode = mode;
        this.fplanView = fplanView;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                FplanView.runQueuedAction(this.fplanView);
                return;
            case 1:
                FplanView.runPostedAction(this.fplanView);
                return;
            default:
                FplanView.runDeferredAction(this.fplanView);
        }
    }
}
