/*
 * Routes callbacks from list, text, refresh, user-selection, result and network interfaces to a
 * target that is stored as a plain Object and cast inside each method. Methods that switch on id
 * cast the target to a different type per branch. The id given at construction must therefore
 * match the target's real type, or the cast throws a ClassCastException when the callback fires.
 * onTextSubmitted, onResult and onChannelOptionClick ignore id and always cast to one type. Each
 * callback does one of three things: updates the target's channel or view model, forwards its
 * arguments to a listener the target holds, or wraps a response into a success or failure value
 * for a dispatcher.
 */
package acceptreject;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import beyondordinary.events.mobile.possible.R;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import viewmodels.CompletionAdapter;
import viewmodels.RegisterOperatorViewModel;
import viewmodels.UserListViewModel;

import fragments.RefreshableListFragment;
import fragments.RegisterOperators;

import channels.OpenChannel;
import channels.OpenChannelSuccess;
import app.channel2.ResponseErrorHandler;

public final class CallbackRouter implements SwipeRefreshLayout.OnRefreshListener, chat.sync.BaseSync.ResultCallback, listeners.OnItemClickListener, listeners.OnTextChangedListener, listeners.OnItemOptionClickListener, listeners.OnTextSubmitListener, listeners.OnUserSelectCompleteListener, network3.ResponseHandler {
    /**
     * Read by onUserSelectComplete, onItemClick, onResponse, onRefresh and onTextChanged. Each
     * matches its own values (6; 2; 0 and 1; 0; 3 and 10) and sends all others to its default
     * branch.
     */
    public final int id;
    /**
     * Its concrete type is checked only by the casts in each method, so a mismatched pair surfaces
     * only when that callback runs.
     */
    public final Object target;

    public CallbackRouter(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    /**
     * The update params carry only the new name, taken as-is from txt, so an empty submission is
     * passed on as an empty name.
     */
    @Override
    public void onTextSubmitted(String txt) {
        fragments.ChannelFragment this$0 = (fragments.ChannelFragment) this.target;
        int i = fragments.ChannelFragment.STABLE;
        app.chat.query.GroupChannelUpdateParams groupChannelUpdateParams = new app.chat.query.GroupChannelUpdateParams();
        groupChannelUpdateParams.name = txt;
        this$0.updateChannel(groupChannelUpdateParams);
    }

    /**
     * This callback ignores id. The change-log result is wrapped as a Success before it
     * reaches the dispatcher.
     */
    @Override
    public void onResult(Object param) throws app.error.OperationNotSupportedException {
        changelogs.ChangeLogsSync.ChatEventListener listener = (changelogs.ChangeLogsSync.ChatEventListener) this.target;
        // The param cast runs before the null test, so a param of another type throws even when no
        // listener is attached.
        chat.sync.ChannelChangeLogsResult result = (chat.sync.ChannelChangeLogsResult) param;
        // With a null target the result is dropped without notice. A non-null target must also be
        // an EventDispatcher for the cast below.
        if (listener != null) {
            ((dispatch.EventDispatcher) listener).handleResult(new results.Either.Success<>(result));
        }
    }

    /**
     * id 6 invites the selected users into the InviteUserFragment's channel. Any other id adds
     * them as operators through the RegisterOperators view model.
     */
    @Override
    public void onUserSelectComplete(List list) {
        int i = this.id;
        Object obj = this.target;
        switch (i) {
            case 6:
                fragments.BaseModuleFragment this$0 = (fragments.InviteUserFragment) obj;

                logging.Logger.d(">> InviteUserFragment::onUserSelectComplete()");
                logging.Logger.d(">> InviteUserFragment::inviteUser()");
                channels.BaseChannel channel = ((viewmodels.InviteUserViewModel) this$0.viewModel).channel;
                form.fields.ChannelMenuHandler menuHandler = new form.fields.ChannelMenuHandler(this$0, channel);
                // Without a channel nothing is sent: the handler gets a ServiceException carrying
                // the message "channel instance not exists" and code 0.
                if (channel == null) {
                    menuHandler.onComplete(new app.error.ServiceException("channel instance not exists", 0));
                    return;
                }
                CompletionAdapter callback = new CompletionAdapter(menuHandler, 2);
                // The list check runs only after a channel was found. A null list with a null
                // channel therefore takes the error path above instead of failing here.
                runtime.Intrinsics.checkNotNullParameter(list, "userIds");
                // The request is built from the channel URL and the ids passed through
                // CollectionUtils.toList. Its outcome reaches menuHandler through ChannelCallback
                // and then CompletionAdapter.
                channel.context.getRequestQueue().send(new app.channel.request2.InviteUsersRequest(channel.url, collections.CollectionUtils.toList(list)), null, new channels.ChannelCallback(channel, 0, callback));
                return;
            default:
                fragments.BaseModuleFragment this$02 = (RegisterOperators) obj;

                logging.Logger.d(">> RegisterOperators::onUserSelectComplete()");
                UserListViewModel viewModel = (RegisterOperatorViewModel) this$02.viewModel;
                lambdas.SharedCallback sharedCallback = new lambdas.SharedCallback(17, this$02);
                channels.BaseChannel channel2 = viewModel.channel;
                // Mirrors the invite branch: with no channel, sharedCallback receives the same
                // ServiceException and addOperators is never called.
                if (channel2 == null) {
                    sharedCallback.onComplete(new app.error.ServiceException("channel instance not exists", 0));
                    return;
                }
                channel2.addOperators(list, new viewmodels.CompletionForwarder(0, sharedCallback));
                return;
        }
    }

    /**
     * id 2 means an InviteFragment whose clicked item is a User. Any other id means a
     * StringListAdapter whose item is a String.
     */
    @Override
    public void onItemClick(View view, int i, Object obj) {
        int i2 = this.id;
        Object obj2 = this.target;
        switch (i2) {
            case 2:
                androidx.fragment.app.Fragment this$0 = (fragments.InviteFragment) obj2;
                app.chat.member.User user = (app.chat.member.User) obj;

                // The dialog appears only when t0() is non-null; otherwise the click is ignored.
                // It has one entry, the unban text, and is titled with the user's nickname.
                if (this$0.t0() != null) {
                    utils.DialogUtils.showListDialog(this$0.t0(), user.nickname, new dialogs.DialogListItem[]{new dialogs.DialogListItem(R.string.sb_text_unban_member)}, new handlers.DialogItemHandler(this$0, 2, user));
                    return;
                }
                return;
            default:
                adapters.StringListAdapter this$02 = (adapters.StringListAdapter) obj2;
                String data = (String) obj;

                int i3 = adapters.StringListAdapter.STABLE;
                // These checks run before the listener lookup, so a null view or data fails even
                // when no listener is set.
                runtime.Intrinsics.checkNotNullParameter(this$02, "this$0");
                runtime.Intrinsics.checkNotNullParameter(view, "view");
                runtime.Intrinsics.checkNotNullParameter(data, "data");
                listeners.OnItemClickListener<String> listener = this$02.onItemClickListener;
                if (listener != null) {
                    listener.onItemClick(view, i, data);
                    return;
                }
                return;
        }
    }

    /**
     * Each branch turns the generic Response into a callback-specific value: id 0 gives
     * group-channel results, id 1 open-channel results, any other id message results. Example: id
     * 2 with a Failure dispatches new MessageFailure(response) to a MessageCallback.
     */
    @Override
    public void onResponse(results.Response response) {
        int i = this.id;
        Object obj = this.target;
        switch (i) {
            case 0:
                app.chat.listeners.DoneCallback callback = (app.chat.listeners.DoneCallback) obj;
                runtime.Intrinsics.checkNotNullParameter(response, "response");
                // A Success maps to the shared GroupChannelSuccess.INSTANCE without the response,
                // while a Failure keeps the response inside GroupChannelFailure.
                if (response instanceof results.Response.Success) {
                    results.ResultDispatcher.dispatch(callback, channels.GroupChannelSuccess.INSTANCE);
                    return;
                } else if (response instanceof results.Response.Failure) {
                    results.ResultDispatcher.dispatch(callback, new channels.GroupChannelFailure(response));
                    return;
                } else {
                    // A Response that is neither Success nor Failure dispatches nothing, so the
                    // callback is never called for it. The same holds in the other two branches.
                    return;
                }
            case 1:
                app.chat.listeners.DoneCallback callback2 = (app.chat.listeners.DoneCallback) obj;
                ConcurrentHashMap concurrentHashMap = OpenChannel.cache;
                runtime.Intrinsics.checkNotNullParameter(response, "response");
                if (response instanceof results.Response.Success) {
                    results.ResultDispatcher.dispatch(callback2, OpenChannelSuccess.INSTANCE);
                    return;
                } else if (response instanceof results.Response.Failure) {
                    results.ResultDispatcher.dispatch(callback2, new ResponseErrorHandler(response));
                    return;
                } else {
                    return;
                }
            default:
                app.chat.listeners.MessageCallback callback3 = (app.chat.listeners.MessageCallback) obj;
                lifecycle.LifecycleTracker tracker = app.callbacks3.ChatFacade.lifecycleTracker;
                runtime.Intrinsics.checkNotNullParameter(response, "response");
                if (response instanceof results.Response.Success) {
                    // Unlike the channel branches, the success value here also carries the
                    // response.
                    results.ResultDispatcher.dispatch(callback3, new chat.MessageSuccess(response));
                    return;
                } else if (response instanceof results.Response.Failure) {
                    results.ResultDispatcher.dispatch(callback3, new chat.MessageFailure(response));
                    return;
                } else {
                    return;
                }
        }
    }

    /**
     * A listener set on the fragment takes the click entirely and the built-in menu is skipped.
     * Without one, notification channels get no menu at all.
     */
    @Override
    public void onChannelOptionClick(View view, int i, Object obj) {
        fragments.ChannelListFragment this$0 = (fragments.ChannelListFragment) this.target;
        app.channel2.GroupChannel channel = (app.channel2.GroupChannel) obj;

        listeners.OnItemOptionClickListener<app.channel2.GroupChannel> listener = this$0.itemOptionClickListener;
        if (listener != null) {
            listener.onChannelOptionClick(view, i, channel);
        } else if (!channel.isChatNotification) {
            // The first item toggles push: it shows the push-on text when the trigger option is
            // OFF and the push-off text for any other option. The second item is leave.
            dialogs.DialogListItem[] items = {new dialogs.DialogListItem(channel.myPushTriggerOption == app.channel2.GroupChannel.PushTriggerOption.OFF ? R.string.sb_text_channel_list_push_on : R.string.sb_text_channel_list_push_off), new dialogs.DialogListItem(R.string.sb_text_channel_list_leave)};
            // The menu is shown only when u1() returns true. The title is the display name from
            // ChannelUtils, and choices go to a ChannelMenuHandler bound to this fragment and
            // channel.
            if (this$0.u1()) {
                utils.DialogUtils.showListDialog(this$0.m1(), utils.ChannelUtils.getDisplayName(this$0.m1(), channel), items, new form.fields.ChannelMenuHandler(this$0, channel));
            }
        }
    }

    /**
     * id 0 asks the reimbursement view model's inner view model to refresh. Every other id reloads
     * a RefreshableListFragment target.
     */
    @Override
    public void onRefresh() {
        int i = this.id;
        Object obj = this.target;
        switch (i) {
            case 0:
                ReimbursementViewModel this$0 = (ReimbursementViewModel) obj;
                int i2 = ReimbursementViewModel.STABLE;
                runtime.Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.getViewModel().refresh();
                return;
            default:
                ((RefreshableListFragment) obj).reload();
                return;
        }
    }

    /**
     * id 3 updates the send state from the new text. id 10 and every other id forward all four
     * arguments unchanged to the input view's own listener, if one is set.
     */
    @Override
    public void onTextChanged(int i, int i2, int i3, CharSequence charSequence) {
        int i4 = this.id;
        Object obj = this.target;
        switch (i4) {
            case 3:
                viewmodels.InputStateHolder holder = (viewmodels.MessageInputViewModel) obj;
                int i5 = fragments.MessageInputFragment.STABLE;
                // Sending is enabled exactly when the text is non-empty: "" gives false and "a"
                // gives true. charSequence must not be null here, because length() is called on
                // it.
                holder.setSendEnabled(charSequence.length() > 0);
                return;
            case 10:
                listeners.OnTextChangedListener listener = ((components.MessageInputView) obj).onInputTextChangedListener;
                if (listener != null) {
                    listener.onTextChanged(i, i2, i3, charSequence);
                    return;
                }
                return;
            default:
                listeners.OnTextChangedListener listener2 = ((components.SearchInputView) obj).onInputTextChangedListener;
                if (listener2 != null) {
                    listener2.onTextChanged(i, i2, i3, charSequence);
                    return;
                }
                return;
        }
    }
}
