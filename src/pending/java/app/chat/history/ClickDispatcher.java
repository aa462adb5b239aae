/*
 * Serves as one View.OnClickListener for many screens. The constructor's kind picks a branch in
 * onClick, and target is cast to the type that branch expects, so a kind paired with the wrong
 * target throws ClassCastException on the first click. Most branches either forward the click to a
 * listener or method held by the target, doing nothing when that listener is null, or build a list
 * of ActionItem entries and show it with DialogUtils, handing the choice to another listener
 * object. Each branch that calls requireContext first returns when getContext is null, so a
 * detached fragment shows nothing instead of throwing.
 */
package app.chat.history;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;

import kotlin.reflect.KProperty;

import beyondordinary.events.mobile.possible.R;

import app.callbacks2.DispatchingListener;

import com.norrovan.selections.ui.SelectionRecipientListFragment;
import com.sendbird.uikit.internal.ui.messages.OpenChannelUserMessageView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionUserView;

import components.ActionHolder;
import components.ActionView;
import components.BannedMembersHandler;
import components.NotificationHandler;

import confirm.ConfirmListener;

import app.dispatch2.ViewListenerAdapter;

import zensaren.FragmentSelectionsRecipientListBinding;

import fragments.ActionClickListener;
import fragments.AttachmentPickListener;
import fragments.ChannelEditFragment;
import fragments.ChannelInputFragment;
import fragments.ChannelSettingsFragment;
import fragments.FileMessageFragment;
import fragments.MessageInfoFragment;
import fragments.ReactionFragment;

import java.util.ArrayList;

import app.callbacks5.ViewPredicate;

import menu.ActionItem;

import uiconfig.AttachmentConfig;

import utils.DialogUtils;
import utils.KeyboardUtils;

import kotlin.jvm.internal.Intrinsics;

import viewconfig.ViewConfig;

public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Selects the onClick branch: 0 through 12 map to fixed cases, and every other value falls to
     * the banned-members branch.
     */
    public final int kind;
    /**
     * Receiver of the click; its expected type differs per kind.
     */
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        final int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            // Kind 0 acts as a back press on the hosting activity and does nothing when the
            // fragment has no activity or the dispatcher is null.
            case 0:
                ChatHistoryHostFragment chatHistoryHostFragment = (ChatHistoryHostFragment) obj;
                KProperty<Object>[] delegatedProperties = ChatHistoryHostFragment.bindingDelegates;
                Intrinsics.checkNotNullParameter(chatHistoryHostFragment, "this$0");
                ComponentActivity activity = chatHistoryHostFragment.getActivity();
                if (activity == null) {
                    return;
                }
                OnBackPressedDispatcher onBackPressedDispatcher = activity.getOnBackPressedDispatcher();
                if (onBackPressedDispatcher == null) {
                    return;
                }
                onBackPressedDispatcher.onBackPressed();
                return;
            // Kind 1 works on a view binding rather than a fragment: it hides the scroll-to-top
            // button and smooth-scrolls the selections list back to position 0.
            case 1:
                FragmentSelectionsRecipientListBinding selectionStore = (FragmentSelectionsRecipientListBinding) obj;
                int recipientGuard = SelectionRecipientListFragment.sInitGuard;
                Intrinsics.checkNotNullParameter(selectionStore, "$binding");
                selectionStore.fbSelectionScrollTop.hide();
                selectionStore.rvSelectionsList.smoothScrollToPosition(0);
                return;
            // Kind 2 builds the channel-image menu, with three entries when a photo is set and two
            // without one.
            case 2:
                ChannelSettingsFragment channelSettingsFragment = (ChannelSettingsFragment) obj;
                int settingsGuard = ChannelSettingsFragment.sInitGuard;
                if (channelSettingsFragment.getContext() == null) {
                    return;
                }
                ActionItem removeItem = new ActionItem(R.string.text_remove_photo, null);
                ActionItem cameraItem = new ActionItem(R.string.sb_text_channel_settings_change_channel_image_camera);
                ActionItem galleryItem = new ActionItem(R.string.sb_text_channel_settings_change_channel_image_gallery);
                // The remove option is only offered when a photo is set
                ActionItem[] actionItemArr = channelSettingsFragment.currentPhoto == null ? new ActionItem[]{cameraItem, galleryItem} : new ActionItem[]{removeItem, cameraItem, galleryItem};
                // The keyboard is hidden only when the fragment's b0_3 view exists; the dialog is
                // shown either way.
                View view2 = channelSettingsFragment.b0_3;
                if (view2 != null) {
                    KeyboardUtils.hideKeyboard(view2);
                }
                // ViewListenerAdapter with kind 8 receives the chosen entry, and the array order
                // here fixes which position maps to remove, camera or gallery.
                DialogUtils.showListDialog(channelSettingsFragment.requireContext(), actionItemArr, new ViewListenerAdapter(8, channelSettingsFragment), false);
                return;
            // Kind 3 forwards straight to the fragment's reaction handler without a context check.
            case 3:
                ReactionFragment reactionFragment = (ReactionFragment) obj;
                int reactionGuard = ReactionFragment.sInitGuard;
                reactionFragment.onReactionButtonClicked();
                return;
            // Kind 4 builds the attachment menu from the fragment's attachment config, adding only
            // the options that config enables.
            case 4:
                final ChannelInputFragment channelInputFragment = (ChannelInputFragment) obj;
                int inputGuard = ChannelInputFragment.sInitGuard;
                if (channelInputFragment.getContext() == null) {
                    return;
                }
                ArrayList arrayList = new ArrayList<>();
                // Camera photo and camera video each add their own entry, so both enabled gives
                // two camera items.
                if (channelInputFragment.attachmentConfig.options.camera.isPhotoEnabled()) {
                    arrayList.add(new ActionItem(R.string.sb_text_channel_input_camera, R.drawable.icon_camera));
                }
                if (channelInputFragment.attachmentConfig.options.camera.isVideoEnabled()) {
                    arrayList.add(new ActionItem(R.string.sb_text_channel_input_take_video, R.drawable.icon_camera));
                }
                // Gallery contributes a single entry if either photo or video is enabled, for
                // example photo off and video on still adds it.
                if (channelInputFragment.attachmentConfig.options.gallery.isPhotoEnabled() || channelInputFragment.attachmentConfig.options.gallery.isVideoEnabled()) {
                    arrayList.add(new ActionItem(R.string.sb_text_channel_input_gallery, R.drawable.icon_photo));
                }
                final AttachmentConfig.Options options = channelInputFragment.attachmentConfig.options;
                Boolean bool = options.enableDocument;
                // A non-null enableDocument decides the document entry; when it is null,
                // defaultEnableDocument decides instead.
                if (bool != null ? bool.booleanValue() : options.defaultEnableDocument) {
                    arrayList.add(new ActionItem(R.string.sb_text_channel_input_document, R.drawable.icon_document));
                }
                // With no option enabled, the click does nothing: no dialog appears and the
                // keyboard is left as is.
                if (arrayList.isEmpty()) {
                    return;
                }
                View view3 = channelInputFragment.b0_3;
                if (view3 != null) {
                    KeyboardUtils.hideKeyboard(view3);
                }
                // The dialog's overlay flag comes from the fragment's module cast to ViewConfig,
                // and AttachmentPickListener receives the chosen entry.
                DialogUtils.showListDialog(channelInputFragment.requireContext(), (ActionItem[]) arrayList.toArray(new ActionItem[0]), new AttachmentPickListener(channelInputFragment), ((ViewConfig) channelInputFragment.module).params.useOverlay);
                return;
            // Kind 5 offers rename and change-image entries for the channel.
            case 5:
                ChannelEditFragment channelEditFragment = (ChannelEditFragment) obj;
                int editGuard = ChannelEditFragment.sInitGuard;
                channelEditFragment.getClass();
                ActionItem[] actionItemArr2 = {new ActionItem(R.string.sb_text_channel_settings_change_channel_name), new ActionItem(R.string.sb_text_channel_settings_change_channel_image)};
                // The entries are built before this check, but nothing is shown without a context.
                if (channelEditFragment.getContext() == null) {
                    return;
                }
                // DispatchingListener with kind 18 receives the chosen entry by position: 0 for
                // name, 1 for image.
                DialogUtils.showListDialog(channelEditFragment.requireContext(), actionItemArr2, new DispatchingListener(18, channelEditFragment), false);
                return;
            // Kind 6 forwards straight to the fragment's action-button handler.
            case 6:
                MessageInfoFragment messageInfoFragment = (MessageInfoFragment) obj;
                int infoGuard = MessageInfoFragment.sInitGuard;
                messageInfoFragment.onActionButtonClicked();
                return;
            case 7:
                final FileMessageFragment fileMessageFragment = (FileMessageFragment) obj;
                // Kind 7 does nothing unless the fragment marks the message deletable and is
                // attached.
                if (!fileMessageFragment.deletable || fileMessageFragment.getContext() == null) {
                    return;
                }
                // The dialog has an empty message. ConfirmListener kind 9 follows the delete
                // label, and ActionClickListener kind 1 follows the cancel label.
                DialogUtils.showDialog(fileMessageFragment.requireContext(), fileMessageFragment.getString(R.string.sb_text_dialog_delete_file_message), "", fileMessageFragment.getString(R.string.sb_text_button_delete), new ConfirmListener(9, fileMessageFragment), fileMessageFragment.getString(R.string.sb_text_button_cancel), new ActionClickListener(1), false);
                return;
            // Kind 8 re-raises the click on the binding's b view with performClick, so that view's
            // own click handling runs.
            case 8:
                OpenChannelUserMessageView openChannelUserMessageView = (OpenChannelUserMessageView) obj;
                int userMessageViewField = OpenChannelUserMessageView.G;
                Intrinsics.checkNotNullParameter(openChannelUserMessageView, "this$0");
                openChannelUserMessageView.getBinding().b.performClick();
                return;
            // Kinds 9, 10 and 12 relay the same clicked view to a listener stored on the target
            // and ignore the click when none is set.
            case 9:
                EmojiReactionUserView emojiReactionUserView = (EmojiReactionUserView) obj;
                int reactionViewField = EmojiReactionUserView.z;
                Intrinsics.checkNotNullParameter(emojiReactionUserView, "this$0");
                View.OnClickListener onClickListener = emojiReactionUserView.y;
                if (onClickListener == null) {
                    return;
                }
                onClickListener.onClick(view);
                return;
            case 10:
                ActionView actionView = (ActionView) obj;
                View.OnClickListener onClickListener2 = actionView.clickListener;
                if (onClickListener2 == null) {
                    return;
                }
                onClickListener2.onClick(view);
                return;
            // Kind 11 reports the click to the handler tagged with the leave-channel action.
            case 11:
                ((NotificationHandler) obj).dispatchClick(view, NotificationHandler.Action.LEAVE_CHANNEL);
                return;
            case 12:
                ActionHolder actionHolder = (ActionHolder) obj;
                View.OnClickListener onClickListener3 = actionHolder.clickListener;
                if (onClickListener3 == null) {
                    return;
                }
                onClickListener3.onClick(view);
                return;
            // Any other kind passes the view, the banned-members action and a null payload to the
            // handler's predicate if one is set. The predicate's return value is not used.
            default:
                BannedMembersHandler bannedMembersHandler = (BannedMembersHandler) obj;
                BannedMembersHandler.Action action = BannedMembersHandler.Action.BANNED_MEMBERS;
                ViewPredicate<BannedMembersHandler.Action, Void> viewPredicate = bannedMembersHandler.predicate;
                if (viewPredicate == null) {
                    return;
                }
                viewPredicate.test(view, action, null);
                return;
        }
    }
}
