/*
 * Routes UI, network and Android callbacks through one shared class, where each instance pairs an
 * integer kind with a target object. Every callback casts target to the type it expects before
 * acting. The methods with several branches (onItemClick, onComplete, onRefresh, apply) switch on
 * kind, and the rest ignore kind and assume one fixed target type. Most branches either forward to
 * a listener held by the target when that listener is non-null, or open dialogs, intents and
 * screens from a fragment after checking that it still has a Context. The kind and target passed
 * to the constructor must match the callback the instance will receive.
 */
package app.callbacks2;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorSpace;
import android.os.BaseBundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import beyondordinary.events.mobile.possible.R;

import com.sendbird.uikit.activities.ChannelActivity;
import com.sendbird.uikit.activities.OpenChannelOperatorListActivity;
import com.sendbird.uikit.internal.ui.messages.MultipleFilesMessageView;
import com.sendbird.uikit.vm.MessageSearchViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import adapters.MultipleFilesAdapter;

import channels.Channel;

import chat.ResultRelay;
import chat.ThreadInputViewModel;
import chat.ThreadViewModel;

import collection.EventSource;
import collection.MessageCollection;

import components.MessageListComponent;
import components.RefreshableListComponent;
import components.SearchResultComponent;
import components.TextComponent;
import components.UserListComponent;

import network3.Pinger;

import core.UiSettings;

import dialogs.DialogListItem;

import errors.ChatException;
import errors.RequestTimeoutException;

import fragments.BaseFragment;
import fragments.BaseModuleFragment;
import fragments.CameraCaptureFragment;
import fragments.ChannelImagePickHandler;
import fragments.ChannelInfoFragment;
import fragments.ChannelListFragment;
import fragments.ChannelNameInputHandler;
import fragments.ChannelSettingsFragment;
import fragments.ChatFragment;
import fragments.MemberListFragment;
import fragments.MessageSearchFragment;
import fragments.MessageThreadFragment;
import fragments.MutedMemberListFragment;
import fragments.OpenChannelRegisterOperatorFragment;
import fragments.ParticipantListFragment;
import fragments.SelectUsersFragment;
import fragments.UserPickerFragment;
import fragments.ViewClickRelay;

import functions.CallbackAdapter;
import functions.DoubleOperator;
import functions.TransferCurve;

import interfaces.CompletionHandler;
import interfaces.LoadHandler;
import interfaces.OnCameraClickListener;
import interfaces.OnFormSubmitListener;
import interfaces.OnIdentifiedItemClickListener;
import interfaces.OnItemClickListener;
import interfaces.OnMessageActionListener;
import interfaces.OnTextChangedListener;
import interfaces.OnTextSelectedListener;

import internal.DialogItemHandler;
import internal.Watchdog;

import app.log.Logger;

import logging.InternalLogger;
import logging.LogTag;

import maps.MapBuilder;

import menus.ListPopup;

import message.ChatMessage;
import message.FormAnswer;
import message.FormField;
import message.FormMismatchError;
import message.FormSubmitError;
import message.MessageForm;
import message.PollMessage;
import message.SendingStatus;
import message.UnsentMessageError;

import modules.MemberListModule;
import modules.ParticipantListModule;
import modules.SelectUsersModule;

import params.InputParams;

import polls.PollUpdate;

import preferences.ChannelConfig;

import refreshgrid.RefreshableGridFragment;
import refreshlist.ReloadableListFragment;
import refreshpage.RefreshablePageFragment;

import requests.SubmitFormRequest;

import responses.PollChangeLogResponse;

import result.Result;
import result.ResultSource;
import result.Results;

import storage.KeyValueStore;
import storage.LocalPreferences;

import kotlin.Pair;

import users.Member;
import app.chat.member.User;

import utils.DialogUtils;
import utils.IntentUtils;
import utils.MediaFiles;
import utils.PermissionUtils;

/**
 * Shared listener whose behaviour is selected by {@code kind}; {@code target} is the object it acts on.
 */
public final class DispatchingListener implements DoubleOperator, SwipeRefreshLayout.OnRefreshListener,
        Watchdog.OnTimeoutListener, ResultSource.Handler, CompletionHandler, OnFormSubmitListener,
        OnCameraClickListener, UserPickerFragment.OnSelectionChangedListener, OnItemClickListener,
        OnIdentifiedItemClickListener, OnMessageActionListener, ActivityResultCallback, OnTextSelectedListener,
        OnTextChangedListener {
   /**
    * Selects the branch in the switching callbacks, for example 11 for message search results or
    * 17 for operator registration. Unlisted values fall to each switch's default branch, so an
    * unexpected kind is not rejected but treated as the default target type.
    */
   public final int kind;
   /**
    * Cast to a different type in each branch, so a target that does not match the kind fails with
    * a ClassCastException when the callback fires, not at construction.
    */
   public final Object target;

   public DispatchingListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onFormSubmit(ChatMessage message, MessageForm form) {
      // Every outcome, including the three failure cases and the network response, is reported to
      // this relay built around the fragment.
      ChatFragment fragment = (ChatFragment) this.target;
      ResultRelay handler = new ResultRelay(2, fragment);
      // Checks run in order: the message must be sent, then the form must be submittable and not
      // yet submitted, then it must belong to this message.
      if (!message.isSent()) {
         Results.fail(handler, new UnsentMessageError(message));
      } else if (form.isSubmittable() && !form.submitted) {
         long messageId = message.messageId;
         // A form whose messageId differs from the message it was submitted with produces
         // FormMismatchError instead of a request.
         if (form.messageId == messageId) {
            ArrayList list = new ArrayList<>();
            Iterator<FormField> iterator = form.fields.iterator();
            while (iterator.hasNext()) {
               FormAnswer answer = iterator.next().answer;
               // Fields left unanswered are skipped, so the request map holds only answered keys;
               // a form with no answers still sends an empty map.
               if (answer != null) {
                  list.add(new Pair<>(answer.key, answer.value));
               }
            }
            Map map = MapBuilder.fromPairs(list);
            SubmitFormRequest request = new SubmitFormRequest(message.channelUrl, message.channelType,
                    message.messageId, form.key, map);
            // Returns right after queuing the request; the outcome arrives later through the
            // CallbackAdapter wrapping the same relay.
            message.chatContext().requestQueue().send(request, null, new CallbackAdapter(1, handler));
            return;
         }
         Results.fail(handler, FormMismatchError.INSTANCE);
      } else {
         // When a form is both unsubmittable and already submitted, the "not submittable" message
         // wins because it is tested first.
         String error = !form.isSubmittable() ? "Form is not submittable" : "Form is already submitted";
         Results.fail(handler, new FormSubmitError(error));
      }
   }

   @Override
   public final void onIdentifiedItemClick(View view, String identifier, int position, ChatMessage message) {
      MessageListComponent component = (MessageListComponent) this.target;
      // Clicks on messages still pending are dropped entirely, so neither listener fires until the
      // message leaves PENDING.
      if (message.sendingStatus() != SendingStatus.PENDING) {
         switch (identifier) {
            case "Chat": {
               OnItemClickListener<ChatMessage> listener = component.messageClickListener;
               if (listener != null) {
                  listener.onItemClick(view, position, message);
               }
               break;
            }
            // A profile click is forwarded only when the component's params enable user profiles,
            // even if a profile listener is set.
            case "Profile": {
               if (component.params.useUserProfile) {
                  OnItemClickListener<ChatMessage> listener = component.profileClickListener;
                  if (listener != null) {
                     listener.onItemClick(view, position, message);
                  }
               }
               break;
            }
            default:
               break;
         }
      }
   }

   @Override
   public final void onTextSelected(String text) {
      OnTextSelectedListener listener = ((TextComponent) target).textSelectedListener;
      if (listener != null) {
         listener.onTextSelected(text);
      }
   }

   @Override
   public final void onActivityResult(Object result) {
      ChannelListFragment fragment = (ChannelListFragment) this.target;
      ActivityResult activityResult = (ActivityResult) result;
      Logger.logDevDefault("++ create channel result=%s", activityResult.getResultCode());
      // -1 is Activity.RESULT_OK, so a cancelled or failed channel creation leaves the list as it
      // is.
      if (activityResult.getResultCode() == -1) {
         fragment.refreshList();
      }
   }

   @Override
   public final void onItemClick(View view, int position, Object data) {
      switch (kind) {
         case 11: {
            MessageSearchFragment fragment = (MessageSearchFragment) this.target;
            ChatMessage message = (ChatMessage) data;
            Logger.logDevDefault(">> MessageSearchFragment::onItemClicked(position=%s)", position);
            // A fragment detached from its Context ignores the click, because the intent needs a
            // Context.
            if (fragment.getContext() != null) {
               Channel channel = ((MessageSearchViewModel) fragment.viewModel).D;
               // With no channel loaded yet, an empty URL is still passed to ChannelActivity
               // instead of skipping navigation.
               String channelUrl = channel == null ? "" : channel.url;
               Context context = fragment.getContext();
               int themeResId = com.google.crypto.tink.shaded.protobuf.t_2.d(UiSettings.theme);
               // The clicked message's creation time is sent as the starting point, so the channel
               // opens at that message.
               long startingPoint = message.createdAt;
               Intent intent = IntentBuilder.newIntent(context, ChannelActivity.class, "KEY_CHANNEL_URL", channelUrl);
               intent.putExtra("KEY_STARTING_POINT", startingPoint);
               intent.putExtra("KEY_THEME_RES_ID", themeResId);
               intent.putExtra("KEY_FROM_SEARCH_RESULT", true);
               fragment.startActivity(intent, null);
            }
            return;
         }
         case 14: {
            Fragment fragment = (MutedMemberListFragment) this.target;
            User member = (Member) data;
            if (fragment.getContext() != null) {
               Logger.logInfo(">> MutedMemberListFragment::onActionItemClicked()");
               // The dialog offers a single choice, unmuting; DialogItemHandler receives the
               // fragment and member to act on it.
               DialogListItem[] items = {new DialogListItem(R.string.sb_text_unmute_member)};
               DialogUtils.showListDialog(fragment.getContext(), member.nickname, items,
                       new DialogItemHandler(fragment, 3, member));
            }
            return;
         }
         case 16: {
            ParticipantListFragment fragment = (ParticipantListFragment) this.target;
            User user = (User) data;
            BaseBundle bundle = fragment.getArguments();
            // A fragment with no arguments always shows profiles. With arguments but no
            // KEY_USE_USER_PROFILE entry, the ChannelConfig default decides.
            boolean useUserProfile = bundle == null
                    || bundle.getBoolean("KEY_USE_USER_PROFILE", ChannelConfig.useUserProfile.getValue().booleanValue());
            if (fragment.getContext() != null && useUserProfile) {
               DialogUtils.showUserProfile(fragment.getContext(), user, false,
                       ((ParticipantListModule) fragment.module).progressHandler, false);
            }
            return;
         }
         case 18: {
            ChannelSettingsFragment fragment = (ChannelSettingsFragment) this.target;
            DialogListItem item = (DialogListItem) data;
            int key = item.key;
            // Only the two keys below are handled; any other dialog item key does nothing.
            if (key == R.string.sb_text_channel_settings_change_channel_name) {
               if (fragment.getContext() != null) {
                  Logger.logDevDefault("change channel name");
                  ChannelNameInputHandler inputHandler = new ChannelNameInputHandler(fragment);
                  InputParams inputParams = new InputParams(
                          fragment.getString(R.string.sb_text_channel_settings_change_channel_name_hint));
                  // The name dialog is limited to one line, and its title, hint and button labels
                  // all come from string resources.
                  inputParams.singleLine = true;
                  DialogUtils.showInputDialog(fragment.requireContext(),
                          fragment.getString(R.string.sb_text_channel_settings_change_channel_name), inputParams,
                          inputHandler, fragment.getString(R.string.sb_text_button_save),
                          fragment.getString(R.string.sb_text_button_cancel));
               }
            } else if (key == R.string.sb_text_channel_settings_change_channel_image) {
               Logger.logDevDefault("change channel image");
               // The image path, unlike the name path, does not check for a Context before asking
               // for image permissions.
               fragment.checkPermissions(PermissionUtils.IMAGE_PERMISSIONS, new ChannelImagePickHandler(fragment));
            }
            return;
         }
         case 19: {
            MemberListFragment fragment = (MemberListFragment) this.target;
            User user = (User) data;
            BaseBundle bundle = fragment.getArguments();
            // Same profile switch as the participant list: a null bundle means profiles are shown.
            boolean useUserProfile = bundle == null
                    || bundle.getBoolean("KEY_USE_USER_PROFILE", ChannelConfig.useUserProfile.getValue().booleanValue());
            // UiSettings.adapter must be set, because the current user's id is read from it just
            // below.
            if (fragment.getContext() != null && UiSettings.adapter != null && useUserProfile) {
               // Offer the channel actions only for users other than the current one.
               boolean isOtherUser = !user.userId.equals(UiSettings.adapter.getUserInfo().getUserId());
               DialogUtils.showUserProfile(fragment.getContext(), user, isOtherUser,
                       ((MemberListModule) fragment.module).progressHandler, false);
            }
            return;
         }
         case 20: {
            MultipleFilesMessageView messageView = (MultipleFilesMessageView) this.target;
            MultipleFilesAdapter.Item item = (MultipleFilesAdapter.Item) data;
            OnItemClickListener<MultipleFilesAdapter.Item> listener = messageView.y;
            if (listener != null) {
               listener.onItemClick(view, position, item);
            }
            return;
         }
         case 21: {
            ListPopup popup = (ListPopup) this.target;
            // The popup is dismissed before the listener runs, so the listener sees it already
            // closed.
            popup.dismiss();
            OnItemClickListener listener = popup.itemClickListener;
            if (listener != null) {
               listener.onItemClick(view, position, data);
            }
            return;
         }
         case 22: {
            SearchResultComponent component = (SearchResultComponent) this.target;
            ChatMessage message = (ChatMessage) data;
            OnItemClickListener listener = component.itemClickListener;
            if (listener != null) {
               listener.onItemClick(view, position, message);
            }
            return;
         }
         // Every kind not listed above, not only a single value, lands here and expects a
         // UserListComponent target.
         default: {
            UserListComponent component = (UserListComponent) this.target;
            User user = (User) data;
            OnItemClickListener listener = component.itemClickListener;
            if (listener != null) {
               listener.onItemClick(view, position, user);
            }
            return;
         }
      }
   }

   @Override
   public final void onTimeout() {
      Pinger pinger = (Pinger) this.target;
      InternalLogger.log(LogTag.PINGER, "[Pinger] sendPing timeout", new Object[0]);
      // Wraps the timeout as an exception so the connection handles it through its ordinary error
      // path.
      RequestTimeoutException error = new RequestTimeoutException("sendPing timed out.", null);
      pinger.connection.handleError(error);
   }

   @Override
   public final void onSelectionChanged(ArrayList list, boolean allSelected) {
      BaseModuleFragment fragment = (SelectUsersFragment) this.target;
      ((SelectUsersModule) fragment.module).headerComponent.setSelectedCount(list.size());
   }

   @Override
   public final void onComplete(ChatException error) {
      switch (kind) {
         case 8: {
            BaseFragment fragment = (ChannelInfoFragment) target;
            // Only failures give feedback; a successful leave does nothing in this branch.
            if (error != null) {
               fragment.toastError(R.string.sb_text_error_leave_channel);
            }
            return;
         }
         case 17: {
            OpenChannelRegisterOperatorFragment fragment = (OpenChannelRegisterOperatorFragment) target;
            if (error != null) {
               fragment.toastError(R.string.sb_text_error_register_operator);
               Logger.logErrorException(error);
            } else {
               // RESULT_OK is set only while the fragment is attached to an activity, but
               // closeScreen runs on success either way.
               if (fragment.getActivity() != null) {
                  Intent intent = new Intent(fragment.getActivity(), OpenChannelOperatorListActivity.class);
                  fragment.getActivity().setResult(-1, intent);
               }
               fragment.closeScreen();
            }
            return;
         }
         default: {
            // The default branch needs a target that is also a BaseModuleFragment.LoadCallback,
            // since it is cast again before use.
            LoadHandler handler = (LoadHandler) target;
            if (error != null) {
               ((BaseModuleFragment.LoadCallback) handler).onFailure();
            } else {
               ((BaseModuleFragment.LoadCallback) handler).onSuccess();
            }
            return;
         }
      }
   }

   public final void onResult(Result result) {
      MessageCollection collection = (MessageCollection) this.target;
      // A Failure result leaves the stored token and cached messages untouched.
      if (result instanceof Result.Success) {
         PollChangeLogResponse response = (PollChangeLogResponse) ((Result.Success) result).value;
         String token = response.token;
         // The new token is kept both on the collection and in LocalPreferences under the
         // collection's key, so it is also available from storage.
         collection.pollChangelogToken = token;
         LocalPreferences preferences = LocalPreferences.INSTANCE;
         String tokenKey = collection.tokenKey;
         // A null token deletes the saved entry instead of writing null, so a later read finds no
         // token rather than a stale one.
         if (token == null) {
            KeyValueStore.DefaultImpls.remove(preferences, tokenKey);
         } else {
            KeyValueStore.DefaultImpls.putString(preferences, tokenKey, token);
         }
         ArrayList list = new ArrayList<>();
         for (PollUpdate update : response.updates) {
            // Updates for messages missing from the cache, or for cached messages that are not
            // polls, are skipped.
            ChatMessage message = collection.messageCache.findById(update.messageId);
            PollMessage pollMessage = message instanceof PollMessage ? (PollMessage) message : null;
            // Only polls whose applyPollUpdate returns true are collected, so unchanged polls are
            // not re-announced.
            if (pollMessage != null && pollMessage.applyPollUpdate(update)) {
               list.add(pollMessage);
            }
         }
         // Listeners are notified even when the list is empty, for example when every update was
         // skipped.
         collection.notifyMessagesUpdated(EventSource.POLL_CHANGELOG, list, true);
      } else if (result instanceof Result.Failure) {
         // Failures are ignored here.
      }
   }

   @Override
   public final void onMessageAction(int position, View view, ChatMessage message, String type) {
      MessageThreadFragment fragment = (MessageThreadFragment) this.target;
      ((ThreadViewModel) fragment.viewModel).showMessageMenu(view, message, type, new ViewClickRelay(fragment, view, 0));
   }

   @Override
   public final void onRefresh() {
      switch (kind) {
         case 2: {
            ReloadableListFragment fragment = (ReloadableListFragment) target;
            // Kinds 2, 3 and 4 drive the fragment's own view model; only the default branch
            // forwards to an optional listener.
            fragment.getListViewModel().reload();
            return;
         }
         case 3: {
            RefreshableGridFragment fragment = (RefreshableGridFragment) target;
            fragment.getGridViewModel().refresh();
            return;
         }
         case 4: {
            RefreshablePageFragment fragment = (RefreshablePageFragment) target;
            fragment.getPageViewModel().refresh();
            return;
         }
         default: {
            SwipeRefreshLayout.OnRefreshListener listener = ((RefreshableListComponent) target).refreshListener;
            if (listener != null) {
               listener.onRefresh();
            }
            return;
         }
      }
   }

   @Override
   public final void onTextChanged(int start, int before, int count, CharSequence sequence) {
      ThreadViewModel viewModel = (ThreadInputViewModel) this.target;
      // An empty input disables sending; any length of one or more enables it, whitespace
      // included.
      viewModel.setSendButtonEnabled(sequence.length() > 0);
   }

   @Override
   public final double apply(double value) {
      switch (kind) {
         case 0: {
            ColorSpace space = (ColorSpace) target;
            // Runs the RGB color space's opto-electronic transfer function on the value.
            return ((ColorSpace.Rgb) space).getOetf().applyAsDouble(value);
         }
         default: {
            TransferCurve curve = (TransferCurve) target;
            double e = curve.e;
            double d = curve.d;
            // Two-piece curve split at e*d. Example with a=2, b=1, c=0, d=4, e=0.5: the split is
            // 2, so 9 gives (sqrt 9 - 0)/1 = 3, while 1 gives 1/4 = 0.25.
            return value >= e * d ? (Math.pow(value, 1.0 / curve.a) - curve.c) / curve.b : value / d;
         }
      }
   }

   @Override
   public final void onCameraClick() {
      CameraCaptureFragment fragment = (CameraCaptureFragment) this.target;
      // mediaUri is assigned inside the condition, so a null image Uri ends the click with no
      // intent.
      if (fragment.getContext() != null && (fragment.mediaUri = MediaFiles.createImageUri(fragment.getContext())) != null) {
         Intent intent = IntentUtils.cameraIntent(fragment.getContext(), fragment.mediaUri);
         // The camera is launched only when some activity can handle the intent; otherwise the
         // click does nothing, but the new mediaUri stays on the fragment.
         if (IntentUtils.hasIntent(fragment.getContext(), intent)) {
            fragment.takeCameraLauncher.launch(intent);
         }
      }
   }
}
