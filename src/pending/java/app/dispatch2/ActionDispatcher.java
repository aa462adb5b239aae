/*
 * Adapts one object to many callback interfaces: each instance pairs an integer kind with a
 * target, and each callback method casts the target to the type it expects, then forwards the
 * event to it or acts on its state. Methods whose interface serves several targets
 * (onActionItemClick, onResponse, onError, onMessageAction) pick the target type by switching on
 * kind; the other methods ignore kind. Work reached from here includes forwarding text changes,
 * loaded items and state changes, posting poll change logs, attaching picked files, running
 * message searches, opening channel screens, leaving a channel, registering push tokens and
 * evaluating a piecewise curve. Kind and target are fixed at construction, so a target whose
 * runtime type does not match the cast in the invoked method fails with a ClassCastException at
 * that call.
 */
package app.dispatch2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import beyondordinary.events.mobile.possible.R;

import util.ListUtils;

import com.norrovan.notifications.DeviceTokenObserver;
import com.sendbird.uikit.activities.ChannelPushSettingActivity;
import com.sendbird.uikit.activities.MemberListActivity;
import com.sendbird.uikit.activities.MessageSearchActivity;
import com.sendbird.uikit.activities.ModerationActivity;
import com.sendbird.uikit.vm.MessageSearchViewModel;

import rounded.OriginalMessageInfo;
import rounded.RoundedUtils;

import app.callbacks2.AppUtilsKt;
import callbacks.ParticipantListViewModel;

import ev.t0_2;

import components.DashboardViewModel;
import components.MessageListComponent;
import components.NotificationHandler;

import java.util.ArrayList;
import java.util.List;

import viewmodels.ResultWrapper;
import viewmodels.ChannelViewModel;
import viewmodels.SearchTextListener;
import viewmodels.ReplyHandler;
import viewmodels.RegisterResultCallback;
import viewmodels.SearchFieldHolder;
import viewmodels.SearchHost;

import fragments.UnregisterOperatorListFragment;
import fragments.MessageActionFragment;
import fragments.MessageSearchFragment;
import fragments.ChannelFragment;
import fragments.MessageListFragment;
import fragments.UnmuteParticipantFragment;
import fragments.UnregisterOperatorFragment;
import fragments.UserProfileFragment;
import fragments.FileAttachmentFragment;
import fragments.FileUploadCallback;

import push.TokenRegistrar;

import listeners.ChannelSession;
import listeners.ClientProvider;
import listeners.ErrorListener;
import listeners.ItemActionListener;
import listeners.ItemsListener;
import listeners.ParticipantScreenContract;
import listeners.SearchListener;
import listeners.StateListener;

import core.Globals;

import app.channel2.ResponseToResultAdapter;
import channels.ChannelInfo;
import app.channel2.GroupChannel;

import message.BaseMessage;
import message.Rating;
import message.ResultForwarder;

import app.chat.member.User;
import app.channel.request2.LeaveChannelRequest;
import leave.ChannelLeaveCallback;

import text.TextChangeListener;
import futures.FutureListener;
import futures.FutureResult;
import chat.sync.BaseSync;
import chat.sync.PollChangeLogsResult;
import rating.RatingListener;
import network3.ResponseHandler;
import repository.PollRepository;
import app.log.Logger;
import log.UiLogger;
import network3.ApiResponse;
import app.util.Either;
import app.dispatch.ResultDispatcher;
import configs.LeaveChannelConfig;
import configs.MuteConfig;
import configs.OperatorConfig;
import configs.ProfileConfig;
import configs.SearchConfig;
import configs.UnregisterConfig;
import widgets.KeyboardUtils;
import widgets.UserActionDialog;
import search.ChannelMessageSearch;
import actions.SearchResultHandler;
import menus.MenuActionDispatcher;
import app.chat.query.MessageSearchQueryParams;
import app.chat2.CoreContext;
import app.chat2.SendbirdChatMain;
import app.channel.ChannelEventDispatcher;
import lifecycle.ActivityLifecycleTracker;
import settings.UserProfileSettings;
import activityselection.ActivitySelectionFragment;
import presenters.ThreadSelectionPresenter;
import presenters.ViewActionHandler;
import app.chat.listeners.DoneCallback;
import state.StateChange;
import tokens.PushToken;
import theme.ThemeResources;
import colors.ColorValue;
import models.DialogItem;
import models.FileBatchTask;
import models.ViewAction;
import app.task.TaskExecutor;
import app.error.ServiceException;
import hosts.RatingHost;

/* Routes each callback to the target object according to kind. */
public final class ActionDispatcher implements ProductListApi, TextChangeListener, SwipeRefreshLayout.OnRefreshListener, FutureListener, BaseSync.ResultCallback, RatingListener, androidx.activity.result.ActivityResultCallback, ItemActionListener, ParticipantScreenContract, ErrorListener, SearchListener, ItemsListener, StateListener, ClientProvider, ResponseHandler {
    /**
     * Chooses the branch only in the methods that switch on it; any value without its own case
     * falls to that switch's default branch, so one kind value can mean different target types in
     * different methods (kind 0 is a response callback in onResponse but a MessageListComponent in
     * onActionItemClick).
     */
    public final int kind;
    /**
     * Receiver of every forwarded callback, held as Object and cast inside each method, so its
     * runtime type must fit the method the caller will invoke.
     */
    public final Object target;

    public ActionDispatcher(int i10, Object obj) {
        this.kind = i10;
        this.target = obj;
    }

    @Override // text.TextChangeListener
    public final void onTextChanged(CharSequence charSequence) {
        SearchHost searchHost = (SearchFieldHolder) this.target;
        int r0 = MessageListFragment.INDEX_TAG;
        // A null sequence is passed on as null rather than converted to an empty string.
        String charSequence2 = charSequence != null ? charSequence.toString() : null;
        // Reading and calling textListener under the holder's monitor keeps code that swaps the
        // listener under the same lock from interleaving with a forward; when no listener is set
        // the change is dropped.
        synchronized (searchHost) {
            SearchTextListener searchTextListener = searchHost.textListener;
            if (searchTextListener != null) {
                searchTextListener.onTextChanged(charSequence2);
            }
        }
    }

    @Override // chat.sync.BaseSync.ResultCallback
    public final void onResult(Object obj) {
        PollRepository.RepositoryObserver repositoryObserver = (PollRepository.RepositoryObserver) this.target;
        PollChangeLogsResult pollChangeLogsResult = (PollChangeLogsResult) obj;
        // The log line dereferences both lists of the result before any check, so obj must be a
        // non-null PollChangeLogsResult even when the observer is null.
        Logger.logDebug("++ updatedPolls size=" + pollChangeLogsResult.updatedPolls.size() + ", deletedPollIds size=" + pollChangeLogsResult.deletedPollIds.size() + ", token=" + pollChangeLogsResult.token);
        // A null observer skips posting, but the log line above has already run; a non-null
        // observer must be a ParticipantListViewModel for the cast below.
        if (repositoryObserver != null) {
            // The change-log result is wrapped in Either.Left before posting; receivers must
            // unwrap that variant to reach it.
            Either.Left success = new Either.Left(pollChangeLogsResult);
            ((ParticipantListViewModel) repositoryObserver).postResult(success);
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        FileAttachmentFragment fileAttachmentFragment = (FileAttachmentFragment) this.target;
        // The result is the list of picked file URIs.
        List list = (List) obj;
        // Foreground mode is set on every result, an empty one included, before any branch
        // returns.
        Globals.setForegroundMode(true);
        if (list.isEmpty()) {
            return;
        }
        // Above the limit only an error is shown and nothing is attached; if maxFileCount returns
        // 10, picking 11 files shows the count message formatted with 10.
        if (list.size() > FileAttachmentFragment.maxFileCount()) {
            fileAttachmentFragment.showError(fileAttachmentFragment.getString(R.string.sb_text_error_multiple_files_count_limit, FileAttachmentFragment.maxFileCount()));
        } else if (list.size() == 1) {
            // A single file is attached directly, without the batch task or a context check.
            fileAttachmentFragment.attachFile((Uri) list.get(0));
        } else if (fileAttachmentFragment.getContext() != null) {
            Context context = fileAttachmentFragment.getContext();
            ColorValue colorValue = ThemeResources.colors;
            FileUploadCallback fileUploadCallback = new FileUploadCallback(fileAttachmentFragment);
            TaskExecutor.submitTask(new FileBatchTask(context, fileUploadCallback, list));
        }
    }

    @Override // listeners.SearchListener
    public final void requestSearch(String str) {
        MessageSearchFragment messageSearchFragment = (MessageSearchFragment) this.target;
        int r0 = MessageSearchFragment.SEARCH_INDEX;
        UiLogger.debug("++ request search keyword : %s", str);
        // The keyboard is hidden before anything else, even when the keyword turns out empty.
        if (messageSearchFragment.inputView != null) {
            KeyboardUtils.hide(messageSearchFragment.inputView);
        }
        if (messageSearchFragment.getContext() != null) {
            SearchConfig searchConfig = (SearchConfig) messageSearchFragment.configHolder;
            Context requireContext = messageSearchFragment.getContext();
            ChannelSession channelSession = searchConfig.session;
            // A missing or invalid session only shows the unavailable notice; the search setup
            // below continues either way.
            if (channelSession == null || !channelSession.isValid()) {
                OriginalMessageInfo.showUnavailable(requireContext);
            }
        }
        MessageSearchViewModel messageSearchViewModel = (MessageSearchViewModel) messageSearchFragment.viewModel;
        SearchResultHandler searchResultHandler = new SearchResultHandler(10, messageSearchFragment);
        // The empty check runs on the raw string, and the keyword is trimmed only after it.
        if (ListUtils.isNullOrEmpty(str)) {
            return;
        }
        String keyword = str.trim();
        ChannelMessageSearch.MessageSearchOrder order;
        // Defaults for a first search: timestamps from 0 to Long.MAX_VALUE, limit 20, no exact
        // match or advanced query, no custom type and no target fields.
        long j10 = Long.MAX_VALUE;
        long j11 = 0L;
        boolean z10 = false;
        boolean z11 = false;
        ChannelMessageSearch channelMessageSearch2 = messageSearchViewModel.E;
        int r12 = 20;
        String str2 = null;
        List list = null;
        // A previous search hands its target fields, order, timestamp range, advanced and exact
        // flags, custom type and limit to the new query, so repeated searches keep earlier
        // settings and only the keyword changes.
        if (channelMessageSearch2 != null) {
            List<String> list2 = channelMessageSearch2.targetFields;
            if (list2 != null) {
                list = gu.u_2.A0(list2);
            }
            order = messageSearchViewModel.E.order;
            j11 = messageSearchViewModel.E.messageTimestampFrom;
            z10 = channelMessageSearch2.advancedQuery;
            str2 = channelMessageSearch2.channelCustomType;
            z11 = channelMessageSearch2.exactMatch;
            r12 = channelMessageSearch2.limit;
            j10 = channelMessageSearch2.messageTimestampTo;
        } else {
            ChannelInfo channelInfo = messageSearchViewModel.D;
            // With no previous search, the lower timestamp bound becomes the channel's read
            // timestamp when a ChannelInfo is set, else stays 0, and results are ordered by
            // timestamp.
            if (channelInfo != null) {
                j11 = channelInfo.getReadTimestamp();
            }
            order = ChannelMessageSearch.MessageSearchOrder.TIMESTAMP;
        }
        String str3 = messageSearchViewModel.C;
        ActivityLifecycleTracker activityLifecycleTracker = Globals.lifecycleTracker;
        SendbirdChatMain main = Globals.getMain(true);
        SendbirdChatMain main2 = Globals.getMain(true);
        MessageSearchQueryParams messageSearchQueryParams = new MessageSearchQueryParams(keyword, false, z11, r12, j11, j10, str3, str2, order, z10, list);
        CoreContext coreContext = main.sessionHolder;
        ChannelEventDispatcher channelEventDispatcher = main2.localCacheManager;
        // The new search replaces the old one before it runs, so the next request copies its
        // parameters from this query.
        messageSearchViewModel.E = new ChannelMessageSearch(coreContext, channelEventDispatcher, messageSearchQueryParams);
        List<BaseMessage> value = messageSearchViewModel.B.d();
        // The existing result list is emptied in place before the run, so messages found for the
        // previous keyword do not mix with the new ones.
        if (value != null) {
            value.clear();
        }
        // Results pass through RegisterResultCallback with the view model and then reach the
        // handler built with the fragment.
        messageSearchViewModel.E.run(new RegisterResultCallback(messageSearchViewModel, searchResultHandler));
    }

    @Override // listeners.ItemActionListener
    public final void onActionItemClick(View view, int i10, Object obj) {
        // Kind 8 handles channel menu actions, kind 12 opens a user dialog, and kind 10 and the
        // default forward message clicks.
        switch (this.kind) {
            case 8:
                ChannelFragment channelFragment = (ChannelFragment) this.target;
                NotificationHandler.Action action = (NotificationHandler.Action) obj;
                int r0 = ChannelFragment.CHANNEL_INDEX;
                // Moderations, notifications, members and the final fallback share one pattern:
                // build an intent carrying the channel URL and a theme extra derived from the
                // current theme, then start it; when canProceed is false nothing happens.
                if (action == NotificationHandler.Action.MODERATIONS) {
                    if (channelFragment.canProceed()) {
                        Context applicationContext = channelFragment.requireContext();
                        String str = ((ChannelViewModel) channelFragment.viewModel).channelUrl;
                        int i11 = ModerationActivity.x;
                        int themeResId = ThemeResources.currentTheme;
                        int combine = com.google.crypto.tink.shaded.protobuf.t_2.d(themeResId);
                        Intent createExtraIntent = AppUtilsKt.createExtraIntent(applicationContext, ModerationActivity.class, "KEY_CHANNEL_URL", str);
                        createExtraIntent.putExtra("KEY_THEME_RES_ID", combine);
                        channelFragment.startActivityWithResult(createExtraIntent, null);
                        return;
                    }
                    return;
                } else if (action == NotificationHandler.Action.NOTIFICATIONS) {
                    if (channelFragment.canProceed()) {
                        Context applicationContext2 = channelFragment.requireContext();
                        String str2 = ((ChannelViewModel) channelFragment.viewModel).channelUrl;
                        int i12 = ChannelPushSettingActivity.x;
                        int themeResId2 = ThemeResources.currentTheme;
                        int combine2 = com.google.crypto.tink.shaded.protobuf.t_2.d(themeResId2);
                        Intent createExtraIntent2 = AppUtilsKt.createExtraIntent(applicationContext2, ChannelPushSettingActivity.class, "KEY_CHANNEL_URL", str2);
                        createExtraIntent2.putExtra("KEY_THEME_RES_ID", combine2);
                        channelFragment.startActivityWithResult(createExtraIntent2, null);
                        return;
                    }
                    return;
                } else if (action == NotificationHandler.Action.MEMBERS) {
                    if (channelFragment.canProceed()) {
                        Context applicationContext3 = channelFragment.requireContext();
                        String str3 = ((ChannelViewModel) channelFragment.viewModel).channelUrl;
                        int i13 = MemberListActivity.x;
                        int themeResId3 = ThemeResources.currentTheme;
                        int combine3 = com.google.crypto.tink.shaded.protobuf.t_2.d(themeResId3);
                        Intent createExtraIntent3 = AppUtilsKt.createExtraIntent(applicationContext3, MemberListActivity.class, "KEY_CHANNEL_URL", str3);
                        createExtraIntent3.putExtra("KEY_THEME_RES_ID", combine3);
                        channelFragment.startActivityWithResult(createExtraIntent3, null);
                        return;
                    }
                    return;
                } else if (action == NotificationHandler.Action.LEAVE_CHANNEL) {
                    if (channelFragment.canProceed()) {
                        LeaveChannelConfig leaveChannelConfig = (LeaveChannelConfig) channelFragment.configHolder;
                        Context requireContext = channelFragment.requireContext();
                        ChannelSession channelSession = leaveChannelConfig.session;
                        if (channelSession == null || !channelSession.isValid()) {
                            OriginalMessageInfo.showUnavailable(requireContext);
                        }
                    }
                    ChannelViewModel channelViewModel = (ChannelViewModel) channelFragment.viewModel;
                    ChannelLeaveCallback channelLeaveCallback = new ChannelLeaveCallback(4, channelFragment);
                    GroupChannel groupChannel = channelViewModel.channel;
                    // Without a loaded channel the callback gets a ServiceException with code 0
                    // and no request is enqueued.
                    if (groupChannel == null) {
                        channelLeaveCallback.onError(new ServiceException("Couldn't retrieve the channel", 0));
                        return;
                    }
                    ResultWrapper resultWrapper = new ResultWrapper(channelLeaveCallback, 0);
                    String str4 = groupChannel.url;
                    CoreContext coreContext = groupChannel.context;
                    User socket = coreContext.socket;
                    LeaveChannelRequest leaveChannelRequest = new LeaveChannelRequest(socket, str4, false);
                    // The leave request goes through the channel context's request queue, and its
                    // response is adapted to a result and wrapped for the leave callback.
                    coreContext.getRequestQueue().enqueue(leaveChannelRequest, null, new ResponseToResultAdapter(resultWrapper));
                    return;
                } else if (channelFragment.canProceed()) {
                    Context applicationContext4 = channelFragment.requireContext();
                    String str5 = ((ChannelViewModel) channelFragment.viewModel).channelUrl;
                    int i14 = MessageSearchActivity.x;
                    int themeResId4 = ThemeResources.currentTheme;
                    int combine4 = com.google.crypto.tink.shaded.protobuf.t_2.d(themeResId4);
                    Intent createExtraIntent4 = AppUtilsKt.createExtraIntent(applicationContext4, MessageSearchActivity.class, "KEY_CHANNEL_URL", str5);
                    createExtraIntent4.putExtra("KEY_THEME_RES_ID", combine4);
                    channelFragment.startActivityWithResult(createExtraIntent4, null);
                    return;
                } else {
                    return;
                }
            case 10:
                MessageListFragment messageListFragment = (MessageListFragment) this.target;
                BaseMessage baseMessage = (BaseMessage) obj;
                ItemActionListener<BaseMessage> itemActionListener = messageListFragment.itemActionListener;
                // A listener set on the fragment takes over the click completely; only without one
                // does the fragment show its own menu built for that message.
                if (itemActionListener != null) {
                    itemActionListener.onActionItemClick(view, i10, baseMessage);
                    return;
                } else {
                    messageListFragment.showItemMenu(view, baseMessage, messageListFragment.getMenuItems(baseMessage));
                    return;
                }
            case 12:
                UserProfileFragment userProfileFragment = (UserProfileFragment) this.target;
                User user = (User) obj;
                BaseBundle baseBundle = userProfileFragment.arguments;
                boolean z10 = true;
                // Profiles show unless arguments exist and KEY_USE_USER_PROFILE is false; when the
                // key is absent the UserProfileSettings value decides, and with no arguments the
                // dialog is always allowed.
                if (baseBundle != null && !baseBundle.getBoolean("KEY_USE_USER_PROFILE", UserProfileSettings.Companion.getValue().booleanValue())) {
                    z10 = false;
                }
                // Without a context nothing is shown, even when profiles are enabled.
                if (userProfileFragment.getContext() != null && z10) {
                    UserActionDialog.show(userProfileFragment.getContext(), user, false, ((ProfileConfig) userProfileFragment.configHolder).session, false);
                    return;
                }
                return;
            default:
                MessageListComponent messageListComponent = (MessageListComponent) this.target;
                BaseMessage message = (BaseMessage) obj;
                ItemActionListener<BaseMessage> componentListener = messageListComponent.itemActionListener;
                // Unlike kind 10 there is no fallback menu here, so a null component listener
                // drops the click.
                if (componentListener != null) {
                    componentListener.onActionItemClick(view, i10, message);
                }
                return;
        }
    }

    @Override // network3.ResponseHandler
    public final void onResponse(ApiResponse apiResponse) {
        int r0 = this.kind;
        Object obj = this.target;
        // Kind 0 hands the raw response to the target; every other kind wraps it in a
        // ResultForwarder and dispatches it to a DoneCallback.
        switch (r0) {
            case 0:
                tu.l_2 callback = (tu.l_2) obj;
                callback.a0(apiResponse);
                return;
            default:
                DoneCallback doneCallback = (DoneCallback) obj;
                BaseMessage.BaseMessageFactory baseMessageFactory = BaseMessage.Companion;
                ResultDispatcher.dispatch(doneCallback, new ResultForwarder(apiResponse));
                return;
        }
    }

    @Override // listeners.ClientProvider
    public final void onItemsLoaded(ArrayList arrayList, boolean z10) {
        // The provider is read from the dashboard view model at call time, so one set after
        // construction still receives the batch; a null provider drops it.
        ClientProvider clientProvider = ((DashboardViewModel) this.target).clientProvider;
        if (clientProvider != null) {
            clientProvider.onItemsLoaded(arrayList, z10);
        }
    }

    @Override // listeners.ErrorListener
    public final void onError(ServiceException serviceException) {
        int r0 = this.kind;
        Object obj = this.target;
        // Kinds 13, 14 and the default share the same steps on different fragments: release the
        // config's session if present, else show the unavailable notice, then show a
        // fragment-specific error only when an exception is given.
        switch (r0) {
            case 13:
                UnmuteParticipantFragment unmuteParticipantFragment = (UnmuteParticipantFragment) obj;
                int r02 = UnmuteParticipantFragment.UNMUTE_INDEX;
                ChannelSession channelSession = ((MuteConfig) unmuteParticipantFragment.configHolder).session;
                if (channelSession != null) {
                    channelSession.release();
                } else {
                    OriginalMessageInfo.showUnavailable();
                }
                // A null exception is the success path: the session is still released but no error
                // is shown.
                if (serviceException != null) {
                    unmuteParticipantFragment.showError(R.string.sb_text_error_unmute_participant);
                    return;
                }
                return;
            case 14:
                UnregisterOperatorFragment unregisterOperatorFragment = (UnregisterOperatorFragment) obj;
                int r03 = UnregisterOperatorFragment.UNREGISTER_INDEX;
                ChannelSession channelSession2 = ((UnregisterConfig) unregisterOperatorFragment.configHolder).session;
                if (channelSession2 != null) {
                    channelSession2.release();
                } else {
                    OriginalMessageInfo.showUnavailable();
                }
                if (serviceException != null) {
                    unregisterOperatorFragment.showError(R.string.sb_text_error_unregister_operator);
                    return;
                }
                return;
            default:
                UnregisterOperatorListFragment unregisterOperatorListFragment = (UnregisterOperatorListFragment) obj;
                int r04 = UnregisterOperatorListFragment.OPERATOR_LIST_INDEX;
                ChannelSession channelSession3 = ((OperatorConfig) unregisterOperatorListFragment.configHolder).session;
                if (channelSession3 != null) {
                    channelSession3.release();
                } else {
                    OriginalMessageInfo.showUnavailable();
                }
                if (serviceException != null) {
                    unregisterOperatorListFragment.showError(R.string.sb_text_error_unregister_operator);
                    return;
                }
                return;
        }
    }

    @Override // futures.FutureListener
    public final void onTokenReceived(FutureResult futureResult) {
        DeviceTokenObserver deviceTokenObserver = (DeviceTokenObserver) this.target;
        // Both reading the result and launching the registration sit inside the try, so any
        // exception from getResult is printed and swallowed.
        try {
            PushToken pushToken = (PushToken) futureResult.getResult();
            // A null token registers nothing; otherwise TokenRegistrar.RegisterTokenCoroutine is
            // started with the observer and the token.
            if (pushToken != null) {
                ev.f_2.b(ev.d1_2.x, t0_2.b, null, new TokenRegistrar.RegisterTokenCoroutine(deviceTokenObserver, pushToken, null), 2);
            }
        } catch (Exception e10) {
            e10.printStackTrace();
        }
    }

    @Override // rating.RatingListener
    public final void onMessageAction(BaseMessage baseMessage, Rating rating) {
        int r0 = this.kind;
        Object obj = this.target;
        switch (r0) {
            case 5:
                // Kind 5 forwards to the host's current listener, dropping the action when none is
                // set.
                RatingListener ratingListener = ((RatingHost) obj).ratingListener;
                if (ratingListener != null) {
                    ratingListener.onMessageAction(baseMessage, rating);
                    return;
                }
                return;
            default:
                MessageActionFragment messageActionFragment = (MessageActionFragment) obj;
                // A message with a parent message opens a two-item edit or remove dialog whose
                // choice is routed through MenuActionDispatcher with that message; any other
                // message sends its rating to the view model's reply handler with a null third
                // argument.
                if (baseMessage.parentMessage != null) {
                    DialogItem[] dialogItemArr = {new DialogItem(R.string.sb_text_feedback_edit_comment), new DialogItem(R.string.sb_text_feedback_remove_comment, null)};
                    UserActionDialog.showItems(messageActionFragment.requireContext(), dialogItemArr, new MenuActionDispatcher(messageActionFragment, 1, baseMessage), false);
                    return;
                }
                ((ReplyHandler) messageActionFragment.viewModel).handleReply(baseMessage, rating, null);
                return;
        }
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        ActivitySelectionFragment this$0 = (ActivitySelectionFragment) this.target;
        int r0 = ActivitySelectionFragment.DEFAULT_INDEX;
        // Every swipe asks the fragment's view model to refresh; kind is ignored.
        this$0.getViewModel().refresh();
    }

    @Override // listeners.ParticipantScreenContract
    public final void onViewAction(View view, ViewAction viewAction, BaseMessage baseMessage) {
        ViewActionHandler this$0 = (ThreadSelectionPresenter) this.target;
        // View, action and message are passed to the presenter unchanged.
        this$0.onAction(view, viewAction, baseMessage);
    }

    /* Power curve from the breakpoint on, linear segment below it. */
    @Override // functions.ProductListApi
    public final double evaluate(double d) {
        ChannelPayloadSource this$0 = (ChannelPayloadSource) this.target;
        double d10 = this$0.breakpoint;
        // An input equal to the breakpoint takes the power branch; with breakpoint 1, scale 2,
        // shift 0, exponent 2 and constant 1, an input of 3 gives 6 squared plus 1, which is 37,
        // while 0.5 with slope 4 and offset 1 gives 3. A negative base with a fractional exponent
        // makes Math.pow return NaN.
        return d >= d10 ? Math.pow(this$0.scale * d + this$0.shift, this$0.exponent) + this$0.constant : (d * this$0.slope) + this$0.linearOffset;
    }

    @Override // listeners.StateListener
    public final void onStateChanged(StateChange.State oldState, StateChange.State newState) {
        StateListener this$0 = (StateListener) this.target;
        int r0 = RoundedUtils.DEFAULT_RADIUS;
        // A null target drops the change; otherwise the old and new states are forwarded in that
        // order.
        if (this$0 != null) {
            this$0.onStateChanged(oldState, newState);
        }
    }
}
