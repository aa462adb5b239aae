package app.ui.search;

import android.animation.Animator;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.norrovan.core.platformutils.views.SearchView;
import com.sendbird.uikit.internal.ui.messages.MyUserMessageView;

import app.ui.rounded.MessageSyncLifeCycle;

import callbacks.ChannelManager;
import callbacks.ItemClickCallback;

import components.NotificationHandler;
import components.ReceiptFormView;
import components.ReimbursementViewModel;
import components.SelectionApiClient;

import delegates.ClickDelegate;

import fragments.ChannelType;
import fragments.ClickActionWrapper5;
import fragments.MemberListFragment;
import fragments.ModerationFragment;
import fragments.OriginalMessageInfo;
import fragments.SettingsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import models.SendType;

import tasks.DbOpenTask;
import tasks.ImageRunnable;

/**
 * viewType selects both the type target is cast to and the action; a mismatched target throws
 * ClassCastException on the first click.
 */
public final class SearchClickListener implements View.OnClickListener {
    public final int viewType;
    public final Object target;

    public SearchClickListener(int i, Object target) {
        this.viewType = i;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        int i = this.viewType;
        Object target = this.target;
        switch (i) {
            case 0:
                SearchView searchView = (SearchView)target;
                int i2 = SearchView.ID;
                // The open listener is optional and runs before the search field is cleared and
                // shown.
                Function0<Unit> function0 = searchView.onSearchOpenListener;
                if (function0 != null) {
                    function0.invoke();
                }
                final AppCompatEditText appCompatEditText = searchView.etSearch;
                appCompatEditText.setText("");
                final AppCompatImageView appCompatImageView = searchView.openSearchView;
                SearchView.hideView(appCompatImageView);
                final View etContainer = searchView.etContainer;
                // 0 is View.VISIBLE; the container must be visible before the reveal animator is
                // created.
                etContainer.setVisibility(0);
                // The reveal centre is the midpoint of the open-search icon; for example left 40
                // and right 88 give centerX 64.
                final int centerX = (appCompatImageView.getLeft() + appCompatImageView.getRight()) / 2;
                final int centerY = (appCompatImageView.getTop() + appCompatImageView.getBottom()) / 2;
                // The radius grows from 0 to the full width of the search view, so the reveal
                // covers it from that centre.
                Animator animator = ViewAnimationUtils.createCircularReveal(etContainer, centerX, centerY, 0.0f, (float)searchView.getWidth());
                animator.setDuration(300L);
                animator.start();
                appCompatEditText.requestFocus();
                // The listener is added after start, which is still in time for the end callback.
                animator.addListener(new SearchAnimationListener(searchView));
                return;
            case 1:
                ChannelType channelType = (ChannelType)target;
                int i3 = ChannelType.ID;
                channelType.close();
                return;
            case 2:
                OriginalMessageInfo originalMessageInfo = (OriginalMessageInfo)target;
                int i4 = OriginalMessageInfo.ID;
                originalMessageInfo.close();
                return;
            case 3:
                // The target must be a DbOpenTask and is used through its ImageRunnable type.
                ImageRunnable imageRunnable = (DbOpenTask)target;
                int i5 = ClickActionWrapper5.ID;
                imageRunnable.execute();
                return;
            case 4:
                MemberListFragment memberListFragment = (MemberListFragment)target;
                int i6 = MemberListFragment.ID;
                memberListFragment.close();
                return;
            case 5:
                ModerationFragment moderationFragment = (ModerationFragment)target;
                int i7 = ModerationFragment.ID;
                moderationFragment.close();
                return;
            case 6:
                SettingsFragment settingsFragment = (SettingsFragment)target;
                int i8 = SettingsFragment.ID;
                settingsFragment.close();
                return;
            case 7:
                ClickDelegate clickDelegate = (ClickDelegate)target;
                int i9 = ClickDelegate.ID;
                clickDelegate.handleClick(v);
                return;
            case 8:
                MyUserMessageView myUserMessageView = (MyUserMessageView)target;
                int i10 = MyUserMessageView.F;
                // Forwards the click by calling performClick on the binding's view b.
                myUserMessageView.getBinding().b.performClick();
                return;
            case 9:
                MessageSyncLifeCycle messageSyncLifeCycle = (MessageSyncLifeCycle)target;
                int i11 = MessageSyncLifeCycle.ID;
                ItemClickCallback<SendType> itemClickCallback = messageSyncLifeCycle.callback;
                // Without a callback the click is ignored; the 2 and Broadcast arguments are
                // fixed.
                if (itemClickCallback != null) {
                    itemClickCallback.onItemClicked((LinearLayout)messageSyncLifeCycle.holder.root, 2, SendType.Broadcast);
                    return;
                }
                return;
            case 10:
                ((NotificationHandler)target).onCategoryClicked(v, NotificationHandler.Category.NOTIFICATIONS);
                return;
            case 11:
                // A null listener means the click is silently dropped; the same holds for case 12.
                View.OnClickListener onClickListener = ((ReimbursementViewModel)target).clickListener;
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                    return;
                }
                return;
            case 12:
                View.OnClickListener onClickListener2 = ((SelectionApiClient)target).onClickListener;
                if (onClickListener2 != null) {
                    onClickListener2.onClick(v);
                    return;
                }
                return;
            // Every viewType above 12 is treated as a ReceiptFormView and reports the
            // muted-participants filter.
            default:
                ReceiptFormView receiptFormView = (ReceiptFormView)target;
                ReceiptFormView.Filter filter = ReceiptFormView.Filter.MUTED_PARTICIPANTS;
                ChannelManager<ReceiptFormView.Filter, Void> channelManager = receiptFormView.channelManager;
                if (channelManager != null) {
                    channelManager.onAction(v, filter, null);
                }
        }
    }
}
