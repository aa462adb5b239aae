/*
 * Routes callbacks from many UI and rendering interfaces to one target object, so a single class
 * can serve wherever any of these interfaces is needed. Every method casts target to the type it
 * expects, so a router must be built with a target that matches the interface it is handed
 * through, or the cast throws ClassCastException. Only dispatchClick and transform read kind,
 * using it to choose the target type; the other methods ignore it. Several handlers forward to a
 * listener held by the target and do nothing when that listener is null.
 */
package app.callbacks2;

import android.content.Intent;
import android.graphics.ColorSpace;
import android.os.BaseBundle;
import android.view.View;

import beyondordinary.events.mobile.possible.R;

import adapters.UserListAdapter;
import app.callbacks3.ChatFacade;
import app.channel2.GroupChannel;
import app.channel2.OpenChannel;
import app.chat.member.ChatMember;
import app.chat.member.User;
import app.chat.query.GroupChannelCreateParams;
import app.dispatch2.TransferFunction;
import app.dispatch2.TransferFunctionParams;
import app.error.ServiceException;
import auth.Session;
import components.MemberSelectionHolder;
import components.MessageMenuHolder;
import components.OpenChannelHolder;
import components.SearchHolder;
import config.UserProfileFlags;
import forms.ChannelFormHolder;
import forms.ChatFormHolder;
import fragments.BaseFragment;
import fragments.ChannelFragment;
import fragments.ChannelInfoFragment;
import fragments.ChannelPickerFragment;
import fragments.ChannelSettingsFragment;
import fragments.CreateChannelCallback;
import fragments.CreateChannelFragment;
import fragments.ListenerHost;
import listeners.ItemClickListener;
import listeners.LaunchListener;
import listeners.MenuActionListener;
import listeners.MessageEventListener;
import listeners.QueryListener;
import listeners.TextChangeListener;
import listeners.TransformListener;
import app.log.Logger;
import message.BaseMessage;
import navigation.ChannelActions;
import navigation.ChannelNavigation;
import participantlist.ParticipantListFragment;
import presenters.BasePresenter;
import presenters.ChannelCreationController;
import presenters.GroupChannelResultHandler;
import presenters.SearchPresenter;
import presenters.SearchSession;
import app.util.Either;
import session.SessionHolder;
import app.channel2.ChannelType;
import visibility.VisibilityCallback;
import widgets.SearchBarView;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CallbackRouter implements TransferFunction, VisibilityCallback, MessageEventListener, MenuActionListener, QueryListener, TransformListener, ListenerHost.Listener, ItemClickListener, TextChangeListener, LaunchListener {
    /**
     * Chooses the branch in dispatchClick (8, 9, 10 or any other value) and in transform (0 or any
     * other value).
     */
    public final int kind;
    /**
     * Receives every callback; its runtime type must match the method being invoked.
     */
    public final Object target;

    public CallbackRouter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onQueryChanged(CharSequence charSequence) {
        BasePresenter presenter = (SearchPresenter) this.target;
        int i = ChannelSettingsFragment.queryFlag;
        // A null CharSequence passes a null query through instead of throwing.
        String query = charSequence == null ? null : charSequence.toString();
        // Locking the presenter keeps the read of searchSession and the query update together
        // against other code that synchronizes on the same presenter; with no session, the query
        // is dropped.
        synchronized (presenter) {
            SearchSession searchSession = presenter.searchSession;
            if (searchSession != null) {
                searchSession.updateQuery(query);
            }
        }
    }

    @Override
    public final void setSearchCursorVisible(boolean z) {
        ParticipantListFragment participantListFragment = (ParticipantListFragment) this.target;
        ParticipantListFragment.Companion companion = ParticipantListFragment.companion;
        // Shows or hides only the text cursor of the fragment's search field.
        participantListFragment.getBinding().searchLayout.getEtSearch().setCursorVisible(z);
    }

    @Override
    public final void createGroupChannel2(List members) {
        CreateChannelFragment fragment = (CreateChannelFragment) this.target;
        GroupChannelCreateParams groupChannelCreateParams = new GroupChannelCreateParams();
        groupChannelCreateParams.setUserIds(members);
        groupChannelCreateParams.name = "";
        groupChannelCreateParams.coverSource = new Either.Left<>("");
        // The current user becomes the only operator of the new channel.
        groupChannelCreateParams.setOperatorUsers(Collections.singletonList(ChatFacade.getCurrentUser()));
        BaseBundle arguments = fragment.arguments;
        // The distinct flag is set only when the argument key is present; otherwise isDistinct
        // keeps the params object's default.
        if (arguments != null && arguments.containsKey("KEY_DISTINCT")) {
            groupChannelCreateParams.isDistinct = fragment.arguments.getBoolean("KEY_DISTINCT");
        }
        ChannelType channelType = ((ChannelFormHolder) fragment.formHolder).form.channelType;
        Logger.logDebug("=++ selected channel type : " + channelType);
        // Ordinal 1 sets isSuper and ordinal 2 sets isBroadcast; any other ordinal, such as 0,
        // leaves both flags unset.
        int ordinal = channelType.ordinal();
        if (ordinal == 1) {
            groupChannelCreateParams.isSuper = Boolean.TRUE;
        } else if (ordinal == 2) {
            groupChannelCreateParams.isBroadcast = Boolean.TRUE;
        }
        Logger.logInfo(">> CreateChannelFragment::createGroupChannel()");
        Session session = SessionHolder.session;
        Logger.logInfo("++ createGroupChannel params : " + groupChannelCreateParams);
        ChannelCreationController controller = (ChannelCreationController) fragment.controller;
        CreateChannelCallback callback = new CreateChannelCallback(fragment);
        AtomicBoolean atomicBoolean = controller.isCreatingChannel;
        Logger.logInfo("++ createGroupChannel isCreatingChannel : " + atomicBoolean.get());
        // compareAndSet claims the controller's creating flag before the request is sent, so a
        // repeat call while the flag stays true does nothing rather than starting a second
        // creation.
        if (atomicBoolean.compareAndSet(false, true)) {
            GroupChannel.createChannel(groupChannelCreateParams, new GroupChannelResultHandler(controller, callback, 1));
        }
    }

    @Override
    public final void dispatchClick(View view, int i, Object obj) {
        int kind = this.kind;
        Object target = this.target;
        // Kind 8 opens a chat for the clicked member; kinds 9, 10 and any other value relay the
        // click to a listener held by the target.
        switch (kind) {
            case 8:
                ChannelPickerFragment pickerFragment = (ChannelPickerFragment) target;
                User user = (ChatMember) obj;
                BaseBundle arguments = pickerFragment.arguments;
                // With no arguments at all, profile opening is on; otherwise KEY_USE_USER_PROFILE
                // decides, and the UserProfileFlags default applies when that key is absent.
                boolean useUserProfile = arguments == null || arguments.getBoolean("KEY_USE_USER_PROFILE", UserProfileFlags.useUserProfileDefault.get().booleanValue());
                // Without a host activity or a session there is nothing to open the chat from and
                // no current user to compare against, so the click is dropped.
                if (pickerFragment.getHostActivity() == null || SessionHolder.session == null || !useUserProfile) {
                    return;
                }
                // The third argument is true only when the clicked member's id differs from the
                // signed-in user's id.
                ChannelActions.openChat(pickerFragment.getHostActivity(), user, !user.userId.equals(SessionHolder.session.getUser().getUserId()), ((ChatFormHolder) pickerFragment.formHolder).chatType, false);
                return;
            case 9:
                UserListAdapter adapter = (UserListAdapter) target;
                User data = (User) obj;
                int padding = UserListAdapter.linkEmailOptionBottomPadding;
                ItemClickListener<User> itemClickListener = adapter.listener;
                if (itemClickListener == null) {
                    return;
                }
                itemClickListener.dispatchClick(view, i, data);
                return;
            case 10:
                MemberSelectionHolder memberHolder = (MemberSelectionHolder) target;
                User member = (User) obj;
                ItemClickListener memberListener = memberHolder.listener;
                if (memberListener == null) {
                    return;
                }
                memberListener.dispatchClick(view, i, member);
                return;
            default:
                OpenChannelHolder channelHolder = (OpenChannelHolder) target;
                OpenChannel channel = (OpenChannel) obj;
                ItemClickListener<OpenChannel> channelListener = channelHolder.listener;
                if (channelListener == null) {
                    return;
                }
                channelListener.dispatchClick(view, i, channel);
                return;
        }
    }

    @Override
    public final void dispatchMenuAction(View view, String key, int i, BaseMessage message) {
        MessageMenuHolder holder = (MessageMenuHolder) this.target;
        // The hash switch narrows the key cheaply and equals then confirms it, so a different
        // string with a colliding hash is still rejected.
        int hashCode = key.hashCode();
        if (hashCode != -1031442962) {
            if (hashCode != 2099064) {
                // "Profile" goes to profileListener; a key that matches no branch is ignored.
                if (hashCode == 1355227529 && key.equals("Profile")) {
                    MessageEventListener<BaseMessage> profileListener = holder.profileListener;
                    if (profileListener == null) {
                        return;
                    }
                    profileListener.onItemEvent(view, i, message);
                    return;
                }
                return;
            } else if (!key.equals("Chat")) {
                return;
            }
        } else {
            // "QuoteReply" has no listener here
            return;
        }
        // Reached only when the key is "Chat", which goes to chatListener.
        MessageEventListener<BaseMessage> chatListener = holder.chatListener;
        if (chatListener == null) {
            return;
        }
        chatListener.onItemEvent(view, i, message);
    }

    @Override
    public final void onUpdateError(ServiceException serviceException) {
        BaseFragment fragment = (ChannelFragment) this.target;
        int i = ChannelFragment.FLAG;
        // With a null exception, nothing is logged and no toast is shown.
        if (serviceException != null) {
            Logger.logErrorException(serviceException);
            fragment.showErrorToast(R.string.sb_text_error_update_channel);
        }
    }

    /**
     * Forwards to the fragment; obj must be a BaseMessage or the cast throws.
     */
    @Override
    public final void onItemEvent(View view, int i, Object obj) {
        ((ChannelSettingsFragment) this.target).onItemClick(view, i, (BaseMessage) obj);
    }

    @Override
    public final void onTextChanged(int i, int i2, int i3, CharSequence charSequence) {
        SearchHolder holder = (SearchHolder) this.target;
        // An external text listener takes over completely; the built-in button toggle runs only
        // when none is set.
        TextChangeListener textChangeListener = holder.textListener;
        if (textChangeListener != null) {
            textChangeListener.onTextChanged(i, i2, i3, charSequence);
            return;
        }
        SearchBarView searchBarView = holder.searchBar;
        if (searchBarView == null) {
            return;
        }
        // The search button is enabled only for non-empty text: typing one character enables it,
        // and clearing the field disables it.
        searchBarView.getSearchButton().setEnabled(charSequence.length() > 0);
    }

    @Override
    public final double transform(double d) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ColorSpace colorSpace = (ColorSpace) target;
                // Kind 0 applies the colour space's own EOTF, which is available only on
                // ColorSpace.Rgb, so any other colour space fails the cast.
                return ((ColorSpace.Rgb) colorSpace).getEotf().applyAsDouble(d);
            default:
                TransferFunctionParams function = (TransferFunctionParams) target;
                double d2 = function.threshold;
                double d3 = function.slope;
                // Inputs at or above threshold × slope take the power branch and the rest take the
                // linear branch. For example, with threshold 0.5, slope 2 and linearOffset 0,
                // input 0.6 is below the cutoff 1.0 and returns (0.6 − 0) / 2 = 0.3.
                if (d >= d2 * d3) {
                    // With shift 0, gamma 0.5, offset 0 and scale 1, input 2 gives pow(2, 2) = 4.
                    return (Math.pow(d - function.shift, 1.0d / function.gamma) - function.offset) / function.scale;
                }
                return (d - function.linearOffset) / d3;
        }
    }

    @Override
    public final void launchIntent() {
        ChannelInfoFragment fragment = (ChannelInfoFragment) this.target;
        int i = ChannelInfoFragment.FLAG;
        // A new intent is built on each call and handed to the fragment's launcher.
        Intent intent = ChannelNavigation.createIntent();
        fragment.launcher.launch(intent);
    }
}
