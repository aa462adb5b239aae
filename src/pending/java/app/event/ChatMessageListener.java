/*
 * Acts as a saved-list click handler, a channel changelog result callback and an item-click
 * handler in one class, reading receiver and argument as different types in each callback. onClick
 * posts a ShowMessage for the saved item's profile id, onResult stores the changelog token and
 * saves changed channels, and onItemClick either handles a chat message menu item or forwards a
 * user-list click. An instance only works for the callback whose casts match the objects it was
 * built with; any other callback throws ClassCastException.
 */
package app.event;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks2.JsonHelper;

import app.channel.ChannelSyncManager;

import app.channel2.GroupChannel;

import app.chat.member.User;

import app.form.FileActionListener;

import app.groupchannel.ChannelListOrder;

import app.log.LogCategory;

import app.log.Logger;

import app.task.TaskExecutor;

import beyondordinary.events.mobile.possible.R;

import chat.channel.CancelListener;

import chat.channel.ChatFragment;

import chat.channel.DownloadTask;

import chat.component.ChatActions;

import chat.list.DeleteClickListener;

import chat.list.Thumbnail;

import chat.list.UserListAdapter;

import chat.listener.ItemClickListener;

import chat.log.DebugLog;

import chat.menu.ChatMenuItem;

import chat.mode.ChatMode;

import chat.module.ChatModuleImpl;


import app.preferences.PreferenceStore;

import chat.sync.BaseSync;

import chat.sync.ChannelChangeLogsResult;

import chat.util.DialogHelper;

import chat.util.Permissions;

import chat.viewholder.UserViewHolder;

import com.norrovan.selections.data.SelectionParticipantShortProfile;

import contacts.factory.ColorSpan;

import kotlin.jvm.internal.Intrinsics;

import message.BaseMessage;

import message.FileMessage;

import savedlist.SavedListState;

import savedlist.SavedViewListItem;

import java.util.List;

final public class ChatMessageListener implements ColorSpan.ClickListener, BaseSync.ResultCallback, ItemClickListener {

    /**
     * The object acting on the event: a saved-list view model, a ChannelSyncManager, a
     * ChatFragment or a user-list adapter, depending on the callback.
     */
    public final Object receiver;
    /**
     * The companion value: a SavedListViewHolder, ChannelListOrder, BaseMessage or UserViewHolder,
     * paired with the receiver above.
     */
    public final Object argument;
    // Selects the item-click behaviour: 2 for a user list entry, any other value for a message menu item.
    public final int variant;

    public ChatMessageListener(Object receiver, int variant, Object argument) {
        this.variant = variant;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onClick() {
        SavedViewListItem savedViewItemViewModel = (SavedViewListItem) this.receiver;
        SavedListViewHolder savedListViewHolder = (SavedListViewHolder) this.argument;
        // Throws with the given name if either captured object is null, before any field is read.
        Intrinsics.checkNotNullParameter(savedViewItemViewModel, "$viewModel");
        Intrinsics.checkNotNullParameter(savedListViewHolder, "this$0");
        SelectionParticipantShortProfile selectionParticipantShortProfile = ((SavedViewListItem.SavedViewItemViewModel) savedViewItemViewModel).savedViewInfo.profile;
        // A missing profile gives a null id, and then no message is posted.
        String profileId = selectionParticipantShortProfile == null ? null : selectionParticipantShortProfile.id;
        if (profileId != null) {
            SavedListState.ShowMessage showMessage = new SavedListState.ShowMessage(profileId);
            savedListViewHolder.clickRelay.accept(showMessage);
        }
    }

    @Override
    public final void onResult(Object result) {
        ChannelSyncManager channelSyncManager = (ChannelSyncManager) this.receiver;
        ChannelListOrder channelListOrder = (ChannelListOrder) this.argument;
        ChannelChangeLogsResult channelChangeLogsResult = (ChannelChangeLogsResult) result;
        Intrinsics.checkNotNullParameter(channelSyncManager, "this$0");
        Intrinsics.checkNotNullParameter(channelListOrder, "$order");
        Logger.logDevTaggedFormat(LogCategory.CHANNEL_SYNC, Intrinsics.stringPlus("channel changelogs callback. result: ", channelChangeLogsResult));
        String token = channelChangeLogsResult.token;
        // A null token skips only storing the token; the channel changes below are still
        // processed.
        if (token != null) {
            PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
            String key;
            // Each list order keeps its own token key; any order other than the two named falls to
            // the chronological key.
            switch (channelListOrder) {
                case LATEST_LAST_MESSAGE:
                    key = "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_LASTMESSAGE";
                    break;
                case CHANNEL_NAME_ALPHABETICAL:
                    key = "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_ALPHABETICAL";
                    break;
                default:
                    key = "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_CHRONOLOGICAL";
                    break;
            }
            preferenceStore.putString(key, token);
        }
        // Once sync has completed, only the token is stored and changed channels are not saved.
        if (channelSyncManager.isSyncCompleted()) {
            return;
        }
        List<GroupChannel> list = channelChangeLogsResult.updatedChannels;
        boolean hasUpdatedChannels = !list.isEmpty();
        List<String> list2 = channelChangeLogsResult.deletedChannelUrls;
        // Saves when either list has entries; with no updated and no deleted channels nothing is
        // saved.
        if (hasUpdatedChannels || !list2.isEmpty()) {
            channelSyncManager.saveChannels(channelListOrder, list, list2);
        }
    }

    @Override
    public final void onItemClick(View view, int position, Object item) {
        // Variant 2 handles a user-list row; every other value, including 0, runs the default
        // branch for a chat message menu.
        switch (this.variant) {
            default:
                ChatFragment chatFragment = (ChatFragment) this.receiver;
                BaseMessage baseMessage = (BaseMessage) this.argument;
                ChatMenuItem chatMenuItem = (ChatMenuItem) item;
                int requestCode = ChatFragment.requestCode;
                ChatActions chatActions = ((ChatModuleImpl) chatFragment.moduleState).actions;
                int itemId = chatMenuItem.id;
                // Copy only acts while the fragment is added; a missing clipboard service shows an
                // error toast instead of the success toast.
                if (itemId == R.string.sb_text_channel_anchor_copy) {
                    String text = baseMessage.getText();
                    if (chatFragment.isAdded()) {
                        ClipboardManager clipboardManager = (ClipboardManager) chatFragment.requireContext().getSystemService("clipboard");
                        ClipData newPlainText = ClipData.newPlainText("COPY_TEXT", text);
                        if (clipboardManager != null) {
                            clipboardManager.setPrimaryClip(newPlainText);
                            boolean enabled = ((ChatModuleImpl) chatFragment.moduleState).state.enabled;
                            chatFragment.showSuccessToast(R.string.sb_text_toast_success_copy);
                            return;
                        } else {
                            boolean enabled = ((ChatModuleImpl) chatFragment.moduleState).state.enabled;
                            chatFragment.showErrorToast(R.string.sb_text_error_copy_message);
                            return;
                        }
                    }
                    return;
                }
                if (itemId == R.string.sb_text_channel_anchor_edit) {
                    // Records the message to edit on the fragment before switching the mode, so
                    // the edit target is already set when EDIT is applied.
                    chatFragment.editMessage = baseMessage;
                    chatActions.setMode(ChatMode.Action.EDIT);
                    return;
                }
                if (itemId == R.string.sb_text_channel_anchor_delete) {
                    // Local messages are removed directly; other messages need a confirm dialog,
                    // shown only when the fragment has a context, whose delete listener carries
                    // the message.
                    if (JsonHelper.isLocalMessage(baseMessage)) {
                        DebugLog.debug("delete");
                        chatFragment.removeLocalMessage(baseMessage);
                        return;
                    } else {
                        if (chatFragment.getContext() != null) {
                            DialogHelper.showConfirmDialog(chatFragment.requireContext(), chatFragment.getString(R.string.sb_text_dialog_delete_message), "", chatFragment.getString(R.string.sb_text_button_delete), new DeleteClickListener(chatFragment, 2, baseMessage), chatFragment.getString(R.string.sb_text_button_cancel), new CancelListener(), ((ChatModuleImpl) chatFragment.moduleState).state.enabled);
                            return;
                        }
                        return;
                    }
                }
                // Retry resends the message; any menu id other than copy, edit, delete, save or
                // retry is ignored.
                if (itemId != R.string.sb_text_channel_anchor_save) {
                    if (itemId == R.string.sb_text_channel_anchor_retry) {
                        chatFragment.resendMessage(baseMessage);
                        return;
                    }
                    return;
                } else {
                    // On API 29 and above a file message is submitted to TaskExecutor as a
                    // DownloadTask at once; on 28 or below storage permission is requested first,
                    // and non-file messages do nothing.
                    if ((baseMessage instanceof FileMessage) && Build.VERSION.SDK_INT > 28) {
                        FileMessage fileMessage = (FileMessage) baseMessage;
                        boolean enabled = ((ChatModuleImpl) chatFragment.moduleState).state.enabled;
                        chatFragment.showSuccessToast(R.string.sb_text_toast_success_start_download_file);
                        TaskExecutor.submitTask(new DownloadTask(chatFragment, fileMessage));
                        return;
                    }
                    if (baseMessage instanceof FileMessage) {
                        chatFragment.requestStoragePermission(Permissions.STORAGE, new FileActionListener(chatFragment, 6, (FileMessage) baseMessage));
                        return;
                    }
                    return;
                }
            case 2:
                UserListAdapter userListAdapter = (Thumbnail) this.receiver;
                RecyclerView.ViewHolder viewHolder = (UserViewHolder) this.argument;
                User user = (User) item;
                userListAdapter.getClass();
                // Uses the holder's current adapter position rather than the position argument; -1
                // (RecyclerView.NO_POSITION) means the holder has no adapter position, and the
                // click is dropped.
                int adapterPosition = viewHolder.getAdapterPosition();
                if (adapterPosition != -1) {
                    // With no listener set on the adapter the click is ignored.
                    ItemClickListener<User> itemClickListener = userListAdapter.itemClickListener;
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, adapterPosition, user);
                    }
                }
                return;
        }
    }
}
