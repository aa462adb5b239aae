/*
 * Routes callbacks from scanners, message and channel caches, fragments and views to the object
 * held in target, casting it to the type each method expects. handleResult, onUnmuteOrUnbanError
 * and onListItemEvent switch on kind to pick between target types, while the other methods ignore
 * kind. Several UI callbacks relay their arguments to a listener on the target and skip the call
 * when that listener is null. handleResult applies a change-log result to a cache, removes deleted
 * entries under a lock and reports the merged upsert results.
 */
package app.chat;

import android.os.BaseBundle;
import android.view.View;

import beyondordinary.events.mobile.possible.R;

import com.norrovan.base.qrscanner.PradarshanQrScannerView;

import app.chat.member.User;

import app.ui.dialog.LoadingDialog;

import app.channel.ChannelRepository;
import app.channel.GroupChannelSortData;

import kotlin.Unit;

import app.contacts.scan.ScanContactFragment;
import app.contacts.scan.ScanContactListener;
import app.contacts.scan.ScanContactView;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import app.forms.ReceiptFormView;

import app.viewmodel.InviteViewModel;
import app.viewmodel.ParticipantListViewModel;
import app.viewmodel.UnbanViewModel;
import app.viewmodel.UnmuteViewModel;

import app.widget.ItemMenuFragmentHost;
import app.widget.SearchInputView;
import app.widget.SelectableListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import app.message.send.MessageCollection;
import app.message.send.MessageRepository;

import app.actions.MessageActionHelper;

import app.fragments.InviteFragment;
import app.fragments.MessageAnchorDialog;
import app.fragments.ChannelListFragment;
import app.fragments.ParticipantFragment;
import app.fragments.UnmuteFragment;
import app.fragments.UnbanFragment;
import app.fragments.MessageMenuFragment;
import app.fragments.ItemListFragment;
import app.fragments.MenuCallback;

import app.callbacks.ChannelEventHandler;
import app.callbacks.ForwardListener;
import app.callbacks.ItemLongClickListener;
import app.callbacks.ItemMenuListener;
import app.callbacks.ListItemListener;
import app.callbacks.MessageMenuListener;
import app.callbacks.SelectionListener;
import app.callbacks.TextChangeListener;
import app.callbacks.UnmuteListener;
import app.callbacks.ChannelsUpdateListener;

import app.groupchannel.GroupChannel;

import app.collection.MessageCacheUpsertResults;
import app.collection.CollectionEventSource;
import app.collection.BaseMessageCollection;
import app.collection.GroupChannelCollection;
import app.collection.InvokeNullLambda;
import app.collection.ResultValueLambda;

import message.BaseMessage;
import message.Form;

import app.error.ServiceException;
import app.error.OperationNotSupportedException;

import app.log.Logger;

import app.dispatch.QrCodeListener;
import app.dispatch.QrCodeResult;

import chat.sync.ChannelChangeLogsResult;
import chat.sync.MessageChangeLogsResult;

import kotlin.jvm.internal.Intrinsics;

import util.Either;
import app.result.ResultDispatcher;

import app.notifier.ResultNotifier;

import app.config.FeatureFlag;
import app.session.SessionHolder;
import app.profile.UserProfileOpener;
import app.reaction.ReactionInfo;
import app.selection.SelectionState;
import app.upsert.ChannelUpsertResults;

public final class ChatEventListener implements QrCodeListener, MessageRepository.RepositoryListener, ChannelRepository.Marker, ForwardListener, ListItemListener, ItemMenuListener, ItemLongClickListener, UnmuteListener, ChannelsUpdateListener, MessageMenuListener, SelectionListener, TextChangeListener, ResultNotifier.Listener {

    /**
     * Picks the branch in the switching methods: 1 selects message change logs in handleResult, 10
     * selects unmute in onUnmuteOrUnbanError, and 5 or 6 select cases in onListItemEvent; any
     * other value falls to the default branch.
     */
    public final int kind;
    /**
     * Every method casts this to the type it expects, so a target of the wrong type throws
     * ClassCastException when that callback fires.
     */
    public final Object target;

    public ChatEventListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Sends the barcode text through the scanner's listener, which must be a ScanContactListener
     * holding a ScanContactFragment, to that fragment's contact view; scanning stops afterwards
     * even when no listener is set.
     */
    @Override
    public final void onQrCodeScanned(QrCodeResult result) {
        PradarshanQrScannerView pradarshanQrScannerView = (PradarshanQrScannerView) this.target;
        int i = PradarshanQrScannerView.INITIAL_ID;
        Intrinsics.checkNotNullParameter(pradarshanQrScannerView, "this$0");
        PradarshanQrScannerView.PradarshanQrScannerListener pradarshanQrScannerListener = pradarshanQrScannerView.listener;
        if (pradarshanQrScannerListener != null) {
            String text = result.barcode.text;
            Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
            ScanContactFragment scanContactFragment = (ScanContactFragment) ((ScanContactListener) pradarshanQrScannerListener).fragment;
            ScanContactFragment.Companion companion = ScanContactFragment.Companion;
            Intrinsics.checkNotNullParameter(scanContactFragment, "this$0");
            ((ScanContactView) scanContactFragment.contactView.getValue()).handleScannedText(text);
        }
        pradarshanQrScannerView.stopScanning();
    }

    /**
     * Kind 1 applies a message change log to a BaseMessageCollection, and any other kind applies a
     * channel change log to a GroupChannelCollection. On success, each path stores the new token,
     * upserts updated items, removes deleted ones and reports one combined upsert result.
     */
    public final void handleResult(Either result) throws OperationNotSupportedException {
        switch (this.kind) {
            case 1:
                BaseMessageCollection baseMessageCollection = (BaseMessageCollection) this.target;
                Intrinsics.checkNotNullParameter(baseMessageCollection, "this$0");
                if (result instanceof Either.Success) {
                    MessageChangeLogsResult messageChangeLogsResult = (MessageChangeLogsResult) ((Either.Success) result).value;
                    // The token from this result replaces the stored changeLogToken before any
                    // updates are applied.
                    baseMessageCollection.changeLogToken = messageChangeLogsResult.token;
                    MessageCacheUpsertResults changeLogsUpsertMessages = baseMessageCollection.upsertMessages(CollectionEventSource.MESSAGE_CHANGELOG, messageChangeLogsResult.updatedMessages);
                    List list = messageChangeLogsResult.deletedMessageIds;
                    MessageCollection messageCollection = baseMessageCollection.messageCache;
                    ArrayList arrayList;
                    // The scan and removeAll run under the cache's lock, so both see the same
                    // message set.
                    synchronized (messageCollection) {
                        Intrinsics.checkNotNullParameter(list, "msgIds");
                        TreeSet treeSet = messageCollection.messages;
                        arrayList = new ArrayList();
                        // Example: with cached ids 1, 2 and 3 and deleted ids [2, 9], only message
                        // 2 is collected; id 9 matches nothing and is ignored.
                        for (Object obj : treeSet) {
                            if (list.contains(((BaseMessage) obj).messageId)) {
                                arrayList.add(obj);
                            }
                        }
                        messageCollection.messages.removeAll(arrayList);
                    }
                    // Removed messages go into a Set taken from the current deletedMessages, so a
                    // message already listed is kept once; the result then replaces
                    // deletedMessages.
                    if (!arrayList.isEmpty()) {
                        Set<BaseMessage> set = CollectionsKt.D0(changeLogsUpsertMessages.deletedMessages);
                        set.addAll(arrayList);
                        changeLogsUpsertMessages.deletedMessages = CollectionsKt.A0(set);
                    }
                    baseMessageCollection.onMessagesUpserted(changeLogsUpsertMessages);
                } else {
                    // A failure leaves the message cache untouched and reports nothing.
                    boolean isFailure = result instanceof Either.Failure;
                }
                return;
            default:
                GroupChannelCollection groupChannelCollection = (GroupChannelCollection) this.target;
                Intrinsics.checkNotNullParameter(groupChannelCollection, "this$0");
                Logger.debug(Intrinsics.l(result, "++ result: "));
                if (result instanceof Either.Success) {
                    ChannelChangeLogsResult channelChangeLogsResult = (ChannelChangeLogsResult) ((Either.Success) result).value;
                    groupChannelCollection.changeLogToken.set(channelChangeLogsResult.token);
                    // The persistent channel store is updated only while its cache store is
                    // enabled; the in-memory collection below is updated either way.
                    if (!groupChannelCollection.context.channelManager().cacheStore.isDisabled()) {
                        groupChannelCollection.context.channelManager().upsertChangeLogChannels(groupChannelCollection.query.order, channelChangeLogsResult.updatedChannels, channelChangeLogsResult.deletedChannelUrls);
                    }
                    // Updated channels are upserted first, and the deletions found below are
                    // merged into the same ChannelUpsertResults.
                    ChannelUpsertResults channelUpsertResults = groupChannelCollection.upsertChannels(CollectionEventSource.CHANNEL_CHANGELOG, channelChangeLogsResult.updatedChannels);
                    List<String> list2 = channelChangeLogsResult.deletedChannelUrls;
                    Logger.info(Intrinsics.l(list2.size(), "deleting channels: "));
                    Iterable removed;
                    // The labelled block gives removed exactly one value: the matching channels,
                    // or an empty list when no URLs were deleted or none matched a held channel.
                    removal: {
                        if (list2.isEmpty()) {
                            removed = EmptyList.INSTANCE;
                        } else {
                            // The store deletion runs for any non-empty URL list, even when none
                            // of those channels is held here.
                            groupChannelCollection.context.channelManager().channelStore.deleteChannels(list2);
                            // The scan, removal and lastSortData update all happen under the lock
                            // on the channels set.
                            synchronized (groupChannelCollection.channels) {
                                HashSet hashSet = groupChannelCollection.channels;
                                ArrayList arrayList2 = new ArrayList();
                                for (Object obj2 : hashSet) {
                                    // Example: holding channels with urls a and b and deleted urls
                                    // [b, x], only b is collected and removed.
                                    if (list2.contains(((GroupChannel) obj2).url)) {
                                        arrayList2.add(obj2);
                                    }
                                }
                                if (!arrayList2.isEmpty()) {
                                    groupChannelCollection.channels.removeAll((Collection) CollectionsKt.E0(arrayList2));
                                    // After a removal, lastSortData is rebuilt from the channel
                                    // taken from sortedChannels(), or set to null when none is
                                    // returned.
                                    GroupChannel lastChannel = CollectionsKt.n0(groupChannelCollection.sortedChannels());
                                    groupChannelCollection.lastSortData = lastChannel == null ? null : new GroupChannelSortData(lastChannel.lastMessage, lastChannel.chronologicalOrder, lastChannel.createdAt, lastChannel.url);
                                    removed = arrayList2;
                                    break removal;
                                }
                                Unit unit = Unit.INSTANCE;
                            }
                            // Reached when URLs were given but none matched a held channel.
                            removed = EmptyList.INSTANCE;
                        }
                    }
                    // deletedChannels is replaced by a value computed from the removed channels
                    // and the previous deletedChannels before listeners are notified.
                    channelUpsertResults.deletedChannels = CollectionsKt.Z(CollectionsKt.p0(removed, (List) channelUpsertResults.deletedChannels));
                    groupChannelCollection.onChannelsUpserted(channelUpsertResults);
                    // changeLogsRunning is cleared on both success and failure; a result of
                    // neither kind leaves it unchanged.
                    groupChannelCollection.changeLogsRunning.set(false);
                    // Success dispatches without a value; the failure branch wraps the Either in
                    // ResultValueLambda instead.
                    ResultDispatcher.dispatch(null, InvokeNullLambda.INSTANCE);
                } else if (result instanceof Either.Failure) {
                    groupChannelCollection.changeLogsRunning.set(false);
                    ResultDispatcher.dispatch(null, new ResultValueLambda(result));
                }
                return;
        }
    }

    /**
     * Relays to the ReceiptFormView's own forwardListener; when none is set, the forward is
     * dropped.
     */
    @Override
    public final void forwardMessage(BaseMessage message, Form form) {
        ForwardListener forwardListener = ((ReceiptFormView) this.target).forwardListener;
        if (forwardListener != null) {
            forwardListener.forwardMessage(message, form);
        }
    }

    /**
     * The host receives index first and versionApi last, an order that differs from this
     * callback's.
     */
    @Override
    public final void onItemMenuClick(View view, String versionApi, int index, BaseMessage message) {
        ((ItemMenuFragmentHost) this.target).showMessageMenu(index, view, message, versionApi);
    }

    /**
     * Kind 10 handles an unmute error for an UnmuteFragment, and any other kind handles an unban
     * error for an UnbanFragment. Both hide loading first, through the view model's event handler
     * if it is set or through LoadingDialog otherwise. They then show an error toast only when an
     * exception is passed.
     */
    @Override
    public final void onUnmuteOrUnbanError(ServiceException serviceException) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 10:
                UnmuteFragment unmuteFragment = (UnmuteFragment) obj;
                int i2 = UnmuteFragment.FLAGS;
                ChannelEventHandler channelEventHandler = ((UnmuteViewModel) unmuteFragment.viewModel).eventHandler;
                if (channelEventHandler != null) {
                    channelEventHandler.hideLoading();
                } else {
                    LoadingDialog.hide();
                }
                if (serviceException != null) {
                    unmuteFragment.showErrorToast(R.string.sb_text_error_unmute_member);
                    return;
                }
                return;
            default:
                UnbanFragment unbanFragment = (UnbanFragment) obj;
                int i3 = UnbanFragment.FLAGS;
                ChannelEventHandler channelEventHandler2 = ((UnbanViewModel) unbanFragment.viewModel).eventHandler;
                if (channelEventHandler2 != null) {
                    channelEventHandler2.hideLoading();
                } else {
                    LoadingDialog.hide();
                }
                if (serviceException != null) {
                    unbanFragment.showErrorToast(R.string.sb_text_error_unban_participant);
                    return;
                }
                return;
        }
    }

    /**
     * Only the list's size reaches the participant count updater; an empty list reports 0.
     */
    @Override
    public final void onChannelsUpdated(ArrayList arrayList, boolean z) {
        ParticipantFragment participantFragment = (ParticipantFragment) this.target;
        int i = ParticipantFragment.FLAGS;
        ((ParticipantListViewModel) participantFragment.viewModel).countUpdater.update(arrayList.size());
    }

    /**
     * The item is cast to BaseMessage; any other item type throws ClassCastException.
     */
    @Override
    public final void onListItemLongClick(View itemView, int position, Object itemData) {
        ChannelListFragment channelListFragment = (ChannelListFragment) this.target;
        BaseMessage baseMessage = (BaseMessage) itemData;
        channelListFragment.onMessageLongClick(itemView, position, baseMessage);
    }

    /**
     * Kind 5 opens a user profile from an InviteFragment, kind 6 handles a user click in an
     * ItemListFragment, and any other kind handles a reaction tap in a MessageAnchorDialog.
     */
    @Override
    public final void onListItemEvent(View view, int position, Object obj) {
        switch (this.kind) {
            case 5:
                InviteFragment inviteFragment = (InviteFragment) this.target;
                User user = (User) obj;
                BaseBundle baseBundle = inviteFragment.C;
                // useProfile is 0 only when a bundle exists and its KEY_USE_USER_PROFILE entry is
                // false; that entry defaults to the global flag. A missing bundle allows the
                // profile.
                int useProfile = baseBundle != null && !baseBundle.getBoolean("KEY_USE_USER_PROFILE", FeatureFlag.userProfileEnabled.get().booleanValue())
                        ? 0 : 1;
                // The profile opens only when t0() is non-null, a session exists and useProfile is
                // 1.
                if (inviteFragment.t0() != null && SessionHolder.instance != null && useProfile != 0) {
                    // isOtherUser is false when the tapped user is the signed-in user.
                    boolean isOtherUser = !user.userId.equals(SessionHolder.instance.currentUser().getUserId());
                    UserProfileOpener.show(inviteFragment.t0(), user, isOtherUser, ((InviteViewModel) inviteFragment.viewModel).eventHandler, false);
                }
                return;
            case 6:
                ItemListFragment itemListFragment = (ItemListFragment) this.target;
                User user2 = (User) obj;
                // A listener set on the fragment takes priority; otherwise the fragment handles
                // the click itself.
                ListItemListener listItemListener = itemListFragment.itemClickListener;
                if (listItemListener != null) {
                    listItemListener.onListItemEvent(view, position, user2);
                    return;
                } else {
                    itemListFragment.onUserItemClick(user2);
                    return;
                }
            default:
                MessageAnchorDialog messageAnchorDialog = (MessageAnchorDialog) this.target;
                ReactionInfo reactionInfo = (ReactionInfo) obj;
                // The dialog is dismissed before the listener is called, so it closes even when no
                // listener is set.
                messageAnchorDialog.dialog.dismiss();
                ListItemListener<ReactionInfo> listItemListener2 = messageAnchorDialog.listener;
                if (listItemListener2 != null) {
                    listItemListener2.onListItemEvent(view, position, reactionInfo);
                    return;
                }
                return;
        }
    }

    /**
     * Opens the action helper's menu for the message, with a MenuCallback built from this
     * fragment, the anchor view and 0.
     */
    @Override
    public final void onMessageMenuClick(int i, View view, BaseMessage baseMessage, String str) {
        MessageMenuFragment messageMenuFragment = (MessageMenuFragment) this.target;
        int i2 = MessageMenuFragment.FLAGS;
        ((MessageActionHelper) messageMenuFragment.actionHelper).openMenu(view, baseMessage, str, new MenuCallback(messageMenuFragment, view, 0));
    }

    /**
     * Relays all four arguments unchanged to the SearchInputView's own listener if one is set;
     * otherwise the change is dropped.
     */
    @Override
    public final void onTextChanged(int start, int before, int count, CharSequence text) {
        TextChangeListener textChangeListener = ((SearchInputView) this.target).textChangeListener;
        if (textChangeListener != null) {
            textChangeListener.onTextChanged(start, before, count, text);
        }
    }

    /**
     * Relays both selections unchanged to the SelectableListView's listener if one is set.
     */
    @Override
    public final void onSelectionChanged(SelectionState.Selection selection, SelectionState.Selection selection2) {
        SelectionListener selectionListener = ((SelectableListView) this.target).selectionListener;
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selection, selection2);
        }
    }

}
