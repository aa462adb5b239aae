/*
 * Implements three callback interfaces on one object. onTimeout branches on kind, while
 * onItemLongClick and onError each cast target and argument to their own fixed types and ignore
 * kind, so an instance is only usable through the interface its construction matched. Wrong
 * pairings fail with ClassCastException when the callback fires.
 */
package app.collection;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapter.ItemAdapter;

import beyondordinary.events.mobile.possible.R;

import app.error.ServiceException;

import fragments.BaseModuleFragment;
import fragments.ReactionListFragment;

import app.callbacks5.ErrorListener;
import app.callbacks5.ItemClickListener;
import app.callbacks5.ItemLongClickListener;

import app.log.Logger;

import retry.RetryController;

import util.TimeoutScheduler;

import kotlin.jvm.internal.Intrinsics;

import viewholder.ItemViewHolder;

public final class ViewCallbacks implements TimeoutScheduler.Handler, ItemLongClickListener, ErrorListener {

    /**
     * Read only by onTimeout: 0 selects the collection branch and any other value the retry
     * branch.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public ViewCallbacks(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // util.TimeoutScheduler.Handler
    public final void onTimeout() {
        final int kind = this.kind;
        Object obj = this.argument;
        Object obj2 = this.target;
        switch (kind) {
            // Kind 0 clears the collection's timeoutScheduler before calling the wrapped handler,
            // so a scheduler the handler installs during onTimeout is not wiped out afterwards.
            case 0:
                BaseMessageCollection baseMessageCollection = (BaseMessageCollection) obj2;
                TimeoutScheduler.Handler handler = (TimeoutScheduler.Handler) obj;
                Intrinsics.checkNotNullParameter(baseMessageCollection, "this$0");
                Intrinsics.checkNotNullParameter(handler, "$handler");
                Logger.logDevDefault("timeout handler timed out");
                baseMessageCollection.timeoutScheduler = null;
                handler.onTimeout();
                return;
            // The retry branch either stops for good or reschedules with a longer delay.
            default:
                RetryController retryController = (RetryController) obj2;
                Context context = (Context) obj;
                Intrinsics.checkNotNullParameter(retryController, "this$0");
                Intrinsics.checkNotNullParameter(context, "$context");
                // Once stopped, the timer is cancelled and dropped, and no further schedule is
                // made, which ends the retry chain.
                if (retryController.stopped) {
                    TimeoutScheduler timeoutScheduler = retryController.timer;
                    if (timeoutScheduler != null) {
                        timeoutScheduler.cancel(true);
                    }
                    retryController.timer = null;
                    return;
                }
                // Each timeout grows the delay by delayStep before rescheduling, for example 1000
                // with a step of 500 gives 1500, then 2000 on the next timeout.
                retryController.delay += retryController.delayStep;
                retryController.schedule(context);
                return;
        }
    }

    @Override // app.callbacks5.ItemLongClickListener
    public final void onItemLongClick(View view, int i, Object obj) {
        ItemAdapter itemAdapter = (ItemAdapter) this.target;
        RecyclerView.ViewHolder itemViewHolder = (ItemViewHolder) this.argument;
        String str = (String) obj;
        itemAdapter.getClass();
        // -1 is RecyclerView.NO_POSITION, meaning the holder is no longer bound, so the long click
        // is dropped rather than reading an item at a stale position.
        int adapterPosition = itemViewHolder.getAdapterPosition();
        if (adapterPosition != -1) {
            ItemClickListener itemClickListener = itemAdapter.itemClickListener;
            if (itemClickListener == null) {
                return;
            }
            // The long click is reported through itemClickListener's onItemClick, with the item at
            // the holder's current position and the string payload.
            itemClickListener.onItemClick(i, view, itemAdapter.getItem(adapterPosition), str);
        }
    }

    @Override // app.callbacks5.ErrorListener
    public final void onError(ServiceException serviceException) {
        BaseModuleFragment reactionListFragment = (ReactionListFragment) this.target;
        View view = (View) this.argument;
        int reactionGuard = ReactionListFragment.sInitGuard;
        reactionListFragment.getClass();
        // A null exception reports nothing.
        if (serviceException == null) {
            return;
        }
        // The view's selected state picks the message: selected shows the delete-reaction error,
        // and unselected shows the add-reaction error.
        reactionListFragment.showMessage(view.isSelected() ? R.string.sb_text_error_delete_reaction : R.string.sb_text_error_add_reaction);
    }
}
