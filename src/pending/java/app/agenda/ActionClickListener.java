/*
 * One click listener whose kind, fixed at construction, picks one of fourteen actions and the
 * class the target is cast to, so each kind must be paired with a target of the matching class.
 * Kind 0 opens a SearchView with a circular reveal, kind 1 sends the chat input as a user message,
 * and kind 2 either creates a normal channel or shows a channel-type dialog. The remaining kinds
 * close a screen, pass the click to a module's header component, or forward it to a listener
 * stored on the target, skipping it when that listener is null.
 */
package app.agenda;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import ar.DialogContainerView;

import beyondordinary.events.mobile.possible.R;

import c0.ListUtils;

import c5.DensityUtil;

import com.norrovan.taltetix.SearchView;
import com.sendbird.android.params.UserMessageCreateParams;
import com.sendbird.uikit.internal.ui.widgets.SelectUserPreview;
import com.sendbird.uikit.widgets.MentionEditText;

import app.chat.member.User;

import app.ui.rounded.ChannelListUi;
import app.ui.rounded.MessageListView;

import app.logging.Logger;

import fq.UiKitConfig;

import hr.ChannelHostModule;
import hr.ChannelListModule;
import hr.InviteUserModule;
import hr.UserSelectModule;

import ir.CancelHeaderComponent;
import ir.ChannelSettingsMenu;
import ir.InviteHeaderComponent;
import ir.ModerationMenu;

import java.util.List;

import app.ui.listeners.ViewVisibility;

import kq.ChannelType;
import kq.ReplyType;

import kr.ContextUtils;

import l.ThemedContextWrapper;

import mq.BaseFragment;
import mq.BasePresenterFragment;
import mq.ChannelFragmentHost;
import mq.ChannelListFragment;
import mq.ChannelSettingsFragment;
import mq.InviteUserFragment;
import mq.RegisterOperators;
import mq.UserSelectFragment;

import nq.OnConsumableClickListener;
import nq.OnItemEventListener;

import galnenia.ChannelTypeBinding;

import app.form.FormElementClick;

import xq.ClickableItemView;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Holds View.VISIBLE (0); only the broadcast option in kind 2 reads it.
        int visible = 0;
        switch (kind) {
            case 0:
                {
                    SearchView searchView = (SearchView) target;
                    AppCompatEditText editText = searchView.searchEditText;
                    // The field is cleared on every opening, and the icon is hidden before the
                    // layout is made visible (0 is View.VISIBLE) so the reveal plays in its place.
                    editText.setText("");
                    View searchIcon = searchView.searchIcon;
                    ViewVisibility.hide(searchIcon);
                    View searchLayout = searchView.searchLayout;
                    searchLayout.setVisibility(0);
                    int right = searchIcon.getRight();
                    // The reveal is centred on the icon, e.g. an icon spanning x 10 to 50 gives
                    // centerX 30, and grows from radius 0 to the SearchView's width over 300 ms.
                    int centerX = (searchIcon.getLeft() + right) / 2;
                    int top = searchIcon.getTop();
                    // Reveal the search layout from the center of the search icon
                    Animator animator = ViewAnimationUtils.createCircularReveal(searchLayout, centerX,
                            (searchIcon.getBottom() + top) / 2, 0.0F, searchView.getWidth());
                    animator.setDuration(300L);
                    animator.start();
                    editText.requestFocus();
                    // The listener is added right after start(), in the same call, before the
                    // animation can finish.
                    animator.addListener(new SearchRevealListener(searchView));
                    return;
                }
            case 1:
                {
                    ChannelFragmentHost host = (ChannelFragmentHost) target;
                    EditText editText = ((ChannelHostModule) host.module).inputComponent.getEditTextView();
                    // Nothing is sent when the input field is missing or ListUtils.isBlank reports
                    // its text blank.
                    if (editText != null && !ListUtils.isBlank(editText.getText())) {
                        Editable text = editText.getText();
                        UserMessageCreateParams params = new UserMessageCreateParams(text.toString());
                        // A reply target is set only when a parent message exists and the
                        // channel's reply type is not NONE; the message is then also marked to go
                        // to the channel.
                        if (host.parentMessage != null && host.channelConfig.getReplyType() != ReplyType.NONE) {
                            params.setParentMessageId(host.parentMessage.messageId);
                            params.setReplyToChannel(true);
                        }
                        // Mentions are collected only when enabled and the field is a
                        // MentionEditText; the template is logged, then both the template and the
                        // mentioned users are added to the params.
                        if (host.channelConfig.getEnableMention() && editText instanceof MentionEditText) {
                            Object[] logArgs = new Object[1];
                            MentionEditText mentionEditText = (MentionEditText) editText;
                            List<User> mentionedUsers = mentionEditText.getMentionedUsers();
                            CharSequence mentionedTemplate = mentionEditText.getMentionedTemplate();
                            logArgs[0] = mentionedTemplate;
                            Logger.debug("++ mentioned template text=%s", logArgs);
                            params.setMentionedMessageTemplate(mentionedTemplate.toString());
                            params.setMentionedUsers(mentionedUsers);
                        }
                        host.sendUserMessage(params);
                    }
                    return;
                }
            case 2:
                {
                    ChannelListFragment listFragment = (ChannelListFragment) target;
                    // Nothing happens while t0() returns null.
                    if (listFragment.t0() != null) {
                        // With neither super-group nor broadcast channels enabled there is no type
                        // to choose, so a Normal channel is created directly, and only while the
                        // fragment is active.
                        if (!DensityUtil.isEnabled("allow_super_group_channel")
                                && !DensityUtil.isEnabled("allow_broadcast_channel")) {
                            if (listFragment.isActive()) {
                                listFragment.createChannel(ChannelType.Normal);
                            }
                        } else {
                            ThemedContextWrapper themedContext = ContextUtils.createThemedContext(listFragment.t0(),
                                    ((ChannelListModule) listFragment.module).headerComponent.getParams(),
                                    R.attr.sb_component_header);
                            ChannelListUi channelTypeView = new ChannelListUi(themedContext);
                            boolean superGroupEnabled = DensityUtil.isEnabled("allow_super_group_channel");
                            ChannelTypeBinding binding = channelTypeView.binding;
                            ((LinearLayout) binding.superGroupItem).setVisibility(superGroupEnabled ? 0 : 8);
                            boolean broadcastEnabled = DensityUtil.isEnabled("allow_broadcast_channel");
                            ((LinearLayout) binding.broadcastItem).setVisibility(!broadcastEnabled ? 8 : visible);
                            Context context = listFragment.m1();
                            // The dialog view's theme follows UiKitConfig.isDarkTheme().
                            int themeResId = UiKitConfig.isDarkTheme() ? R.style.Widget_Sendbird_Dark_DialogView
                                    : R.style.Widget_Sendbird_DialogView;
                            ThemedContextWrapper dialogContext = new ThemedContextWrapper(context, themeResId);
                            DialogContainerView dialogView = new DialogContainerView(dialogContext);
                            dialogView.setContentView(channelTypeView);
                            AlertDialog.Builder builder = new AlertDialog.Builder(context,
                                    R.style.Sendbird_Dialog);
                            builder.setView(dialogView);
                            Dialog dialog = builder.create();
                            dialog.show();
                            // Window settings are applied after show(); 48 is Gravity.TOP, and -1,
                            // -2 give MATCH_PARENT width and WRAP_CONTENT height.
                            if (dialog.getWindow() != null) {
                                dialog.getWindow().setGravity(48);
                                dialog.getWindow().setLayout(-1, -2);
                            }
                            // Item clicks in the chooser go to a FormElementClick built from the
                            // fragment, 4 and the dialog.
                            channelTypeView.setOnItemClickListener(new FormElementClick(listFragment, 4, dialog));
                        }
                    }
                    return;
                }
            case 3:
                {
                    // Kinds 3 and 5 only close their fragment's screen.
                    BaseFragment fragment = (RegisterOperators) target;
                    fragment.closeScreen();
                    return;
                }
            case 4:
                {
                    // Kinds 4 and 6 hand the click to the header component of the fragment's
                    // module.
                    BasePresenterFragment fragment = (InviteUserFragment) target;
                    ((InviteUserModule) fragment.module).headerComponent.handleHeaderClick();
                    return;
                }
            case 5:
                {
                    ChannelSettingsFragment fragment = (ChannelSettingsFragment) target;
                    fragment.closeScreen();
                    return;
                }
            case 6:
                {
                    BasePresenterFragment fragment = (UserSelectFragment) target;
                    ((UserSelectModule) fragment.module).headerComponent.handleHeaderClick();
                    return;
                }
            case 7:
                {
                    // Kinds 7, 12 and the default only forward the click to a listener stored on
                    // the target, doing nothing when it is null.
                    ClickableItemView itemView = (ClickableItemView) target;
                    View.OnClickListener listener = itemView.clickListener;
                    if (listener != null) {
                        listener.onClick(view);
                    }
                    return;
                }
            case 8:
                {
                    MessageListView listView = (MessageListView) target;
                    OnConsumableClickListener scrollClickListener = listView.scrollClickListener;
                    // The stored listener can consume the click by returning true; when it is
                    // absent or returns false, l0() and then f0(0) are called on the recycler
                    // view.
                    if (scrollClickListener == null || !scrollClickListener.onClick(view)) {
                        listView.getRecyclerView().l0();
                        listView.getRecyclerView().f0(0);
                    }
                    return;
                }
            case 9:
                {
                    SelectUserPreview preview = (SelectUserPreview) target;
                    // The stored click listener, if any, runs first; then the checked-change
                    // listener gets preview.x.b and the opposite of isSelected().
                    View.OnClickListener clickListener = preview.z;
                    if (clickListener != null) {
                        clickListener.onClick(view);
                    }
                    CompoundButton.OnCheckedChangeListener checkedChangeListener = preview.y;
                    if (checkedChangeListener != null) {
                        checkedChangeListener.onCheckedChanged(preview.x.b, !preview.isSelected());
                    }
                    return;
                }
            // Reports a MEMBERS menu click through the ChannelSettingsMenu.
            case 10:
                ((ChannelSettingsMenu) target).notifyMenuClick(view, ChannelSettingsMenu.Menu.MEMBERS);
                return;
            case 11:
                {
                    ModerationMenu menu = (ModerationMenu) target;
                    // Reports OPERATORS to menuClickListener with null data, skipped when no
                    // listener is set.
                    ModerationMenu.Menu item = ModerationMenu.Menu.OPERATORS;
                    OnItemEventListener<ModerationMenu.Menu, Void> listener = menu.menuClickListener;
                    if (listener != null) {
                        listener.onItemEvent(view, item, null);
                    }
                    return;
                }
            case 12:
                {
                    View.OnClickListener inviteClickListener = ((InviteHeaderComponent) target).inviteClickListener;
                    if (inviteClickListener != null) {
                        inviteClickListener.onClick(view);
                    }
                    return;
                }
            default:
                {
                    View.OnClickListener cancelClickListener = ((CancelHeaderComponent) target).cancelClickListener;
                    if (cancelClickListener != null) {
                        cancelClickListener.onClick(view);
                    }
                    return;
                }
        }
    }
}
