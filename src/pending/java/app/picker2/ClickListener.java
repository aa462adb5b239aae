/*
 * Routes clicks from many unrelated views through one listener, where the integer kind picks the
 * behaviour and the target is the object that branch casts and acts on. Several kinds just forward
 * the click to a listener stored on the target, and they do nothing when that listener is null.
 * Kinds 1 and 2 find the clicked item by adapter position. Kind 3 reads a fragment's form into
 * open-channel parameters and sends a create request, guarded by a creating flag held on the view
 * model. Kind 6 stops voice recording and hands the file and its duration to a send listener.
 */
package app.picker2;

import android.view.View;

import adapters.SelectableUserAdapter;
import adapters.UserListAdapter;

import app.openchannel.request.CreateOpenChannelJson;
import app.openchannel.request.CreateOpenChannelMultipart;

import kotlin.Pair;

import channels.OpenChannelRegistry;
import app.channel2.OpenChannelResponseHandler;

import chat.ChatAccess;

import checks.Intrinsics;

import client.ChatContext;

import collections.CollectionUtils;
import collections.CollectionsKt;

import com.sendbird.uikit.internal.ui.messages.ImageFileView;

import components.ButtonHolder;
import components.ChannelActionHolder;
import components.ItemHolder;
import components.MenuHolder;
import components.ModerationHolder;

import core.CreateChannelHelper;

import fragments.CreateChannelCallback;
import fragments.CreateChannelFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import listeners.ActionListener;
import listeners.ItemListener;
import listeners.SelectableUser;

import app.logging.Logger;

import media.FileUtils;
import media.VoiceRecorder;

import modules.CreateChannelBinding;

import network.ApiClient;

import app.chat.query.OpenChannelCreateParams;

import recording.VoiceRecording;

import requests.ChannelRequest;

import resolve.ChannelRepository;

import util.Either;

import settings.ChannelSettings;

import text.Strings;

import textutil.TextChecks;

import app.chat.member.User;

import viewmodels.ChannelCreator;
import viewmodels.CreateChannelTask;

import voice.VoiceRecorderView;

import widgets.NameEditText;

/**
 * One click handler shared by many views and picked by kind; target must match the type that case
 * casts it to.
 */
public final class ClickListener implements View.OnClickListener {
   /**
    * Chooses the branch in onClick. Values 0 through 10 each have their own case; any other value,
    * negatives included, takes the default moderation branch.
    */
   public final int kind;
   /**
    * Each branch casts this to the type it needs. A wrong type is only found when the click
    * happens, where it throws ClassCastException, and not when the listener is built.
    */
   public final Object target;

   /**
    * Stores both values unchecked, so a kind and target that don't match go unnoticed until
    * onClick runs.
    */
   public ClickListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      int kind = this.kind;
      Object target = this.target;
      switch (kind) {
         case 0:
            {
               // Dismisses the picker sheet no matter which view was clicked; the view argument is
               // not used in this case.
               com.google.android.material.bottomsheet.BottomSheetDialogFragment sheetFragment = (PickerFragment) target;
               int peekHeight = PickerFragment.peekHeight;
               sheetFragment.dismiss();
               return;
            }
         case 1:
            {
               SelectableUserAdapter.ViewHolder holder = (SelectableUserAdapter.ViewHolder) target;
               int initMarker = SelectableUserAdapter.ViewHolder.INIT_MARKER;
               int position = holder.E();
               // -1 means the holder currently has no adapter position, for example during
               // removal, so the click is ignored.
               if (position != -1) {
                  Object[] args = new Object[2];
                  SelectableUserAdapter adapter = holder.this$0;
                  // The item and its selection state are read before the toggle below, so the
                  // debug log and the add-or-remove choice both use the state from before the
                  // click.
                  Object item = adapter.items.get(position);
                  boolean selected = adapter.isSelected(item);
                  SelectableUser user = adapter.getUser(item);
                  args[0] = selected;
                  args[1] = user.getUserName();
                  Logger.debugFormat("++ isSelected : %s, userName : %s", args);
                  // remove(Object) on an ArrayList drops only the first matching id. The item
                  // listener is called after the list has changed, so it already sees the new
                  // selection.
                  ArrayList selectedIds = adapter.selectedUserIds;
                  // Toggles selection by the user's id: an unselected user is added, a selected
                  // one removed.
                  if (!selected) {
                     selectedIds.add(user.getUserId());
                  } else {
                     selectedIds.remove(user.getUserId());
                  }
                  ItemListener listener = adapter.itemClickListener;
                  if (listener != null) {
                     listener.onItemClick(view, position, item);
                  }
               }
               return;
            }
         case 2:
            {
               UserListAdapter.ViewHolder holder = (UserListAdapter.ViewHolder) target;
               int initMarker = UserListAdapter.ViewHolder.INIT_MARKER;
               int position = holder.E();
               if (position != -1) {
                  UserListAdapter adapter = holder.this$0;
                  ItemListener listener = adapter.itemClickListener;
                  if (listener != null) {
                     // Unlike case 1, no selection state is touched. The item at the clicked
                     // position is cast to User and handed to the listener along with the clicked
                     // view.
                     listener.onItemClick(view, position, (User) adapter.items.get(position));
                  }
               }
               return;
            }
         case 3:
            {
               CreateChannelFragment fragment = (CreateChannelFragment) target;
               int initMarker = CreateChannelFragment.INIT_MARKER;
               // Starts with empty parameters. Any field left null here stays null through the
               // cover and operator resolution below and reaches the request as null.
               OpenChannelCreateParams params = new OpenChannelCreateParams();
               NameEditText nameInput = ((CreateChannelBinding) fragment.module).inputSection.nameInput;
               // The name is set only when the input has text; it is trimmed, and otherwise left
               // unset.
               if (nameInput instanceof NameEditText) {
                  CharSequence text = nameInput.getText();
                  if (TextChecks.hasText(text)) {
                     params.name = text.toString().trim();
                  }
               }
               // Only a local file is set here, as Right. In this branch the cover's Left side,
               // the URL, is always absent.
               File file = fragment.coverImageFile;
               if (file != null) {
                  params.coverImage = new Either.Right<>(file);
               }
               // The current user is the only operator; users with an empty id are filtered out.
               Iterable operators = Collections.singletonList(ChatAccess.getCurrentUser());
               Either.Right operatorList;
               if (operators == null) {
                  operatorList = null;
               } else {
                  ArrayList list = new ArrayList<>();
                  for (Object operator : operators) {
                     if (((User) operator).userId.length() > 0) {
                        list.add(operator);
                     }
                  }
                  operatorList = new Either.Right<>(list);
               }
               params.operators = operatorList;
               Logger.debug(">> CreateOpenChannelFragment::createOpenChannel()");
               ChannelSettings settings = CreateChannelHelper.settings;
               Logger.debug("++ createOpenChannel params : " + params);
               ChannelCreator creator = (ChannelCreator) fragment.viewModel;
               CreateChannelCallback callback = new CreateChannelCallback(fragment);
               // The flag lives on the view model and so is shared by every click on this
               // fragment. compareAndSet switches it from false to true in one atomic step. A
               // click that comes while it is already true skips the whole request block without
               // saying so.
               AtomicBoolean creating = creator.isCreatingChannel;
               Logger.debug("++ createOpenChannel isCreatingChannel : " + creating.get());
               // only one channel creation may run at a time
               if (creating.compareAndSet(false, true)) {
                  CreateChannelTask task = new CreateChannelTask(creator, callback);
                  ConcurrentHashMap channelCache = OpenChannelRegistry.channelCache;
                  ChatContext context = ChatAccess.getContext(true);
                  Either coverImage = params.coverImage;
                  // A null coverImage gives a null URL and a null file, so a channel with no cover
                  // sends no cover at all.
                  String coverUrl = coverImage == null ? null : (String) coverImage.getLeft();
                  Either coverImage1 = params.coverImage;
                  File coverFile = coverImage1 == null ? null : (File) coverImage1.getRight();
                  String name = params.name;
                  Either operators1 = params.operators;
                  List operatorIds = operators1 == null ? null : (List) operators1.getLeft();
                  Either operators2 = params.operators;
                  List operatorUsers = operators2 == null ? null : (List) operators2.getRight();
                  Either coverImage2 = params.coverImage;
                  File coverFile1 = coverImage2 == null ? null : (File) coverImage2.getRight();
                  Either coverImage3 = params.coverImage;
                  // Each cover is resolved to either a file or a URL; when both exist the URL
                  // wins, because it is checked last.
                  Pair coverPair = ChannelRepository.resolve(coverFile1, coverFile, coverImage3 == null ? null : (String) coverImage3.getLeft(), coverUrl);
                  File resolvedFile = (File) coverPair.first;
                  String resolvedUrl = (String) coverPair.second;
                  // Example: a resolved file f with no URL gives Right(f); a resolved file f plus
                  // a URL u gives Left(u).
                  Either cover;
                  if (resolvedFile == null) {
                     cover = null;
                  } else {
                     cover = new Either.Right<>(resolvedFile);
                  }
                  if (resolvedUrl != null) {
                     cover = new Either.Left<>(resolvedUrl);
                  }
                  Either operators3 = params.operators;
                  List operatorUsers1 = operators3 == null ? null : (List) operators3.getRight();
                  Either operators4 = params.operators;
                  // Operators resolve the same way: user objects or ids, with ids winning, and
                  // empty ids or user ids dropped.
                  Pair operatorPair = ChannelRepository.resolve(operatorUsers1, operatorUsers, operators4 == null ? null : (List) operators4.getLeft(), operatorIds);
                  List resolvedUsers = (List) operatorPair.first;
                  List resolvedIds = (List) operatorPair.second;
                  // Same pattern as the cover. Example: resolved ids ["a", ""] give Left(["a"]),
                  // which replaces any user-based Right value; with no ids, users whose userId is
                  // empty are removed and the rest stay wrapped in Right.
                  Either operatorValue;
                  if (resolvedUsers == null) {
                     operatorValue = null;
                  } else {
                     Iterable userIterable = CollectionsKt.asIterable(resolvedUsers);
                     ArrayList users = new ArrayList<>();
                     for (Object user : userIterable) {
                        if (((User) user).userId.length() > 0) {
                           users.add(user);
                        }
                     }
                     operatorValue = new Either.Right<>(users);
                  }
                  if (resolvedIds != null) {
                     Iterable idIterable = CollectionsKt.asIterable(resolvedIds);
                     ArrayList ids = new ArrayList<>();
                     for (Object id : idIterable) {
                        if (((String) id).length() > 0) {
                           ids.add(id);
                        }
                     }
                     operatorValue = new Either.Left<>(ids);
                  }
                  ChannelRequest request;
                  // A cover file needs a multipart request; a URL or no cover is sent as JSON.
                  if (cover instanceof Either.Right) {
                     File coverValue = (File) ((Either.Right) cover).value;
                     List userIds;
                     // Builds the operator id list. Right(users) is mapped to each user's userId
                     // in order, Left(ids) is used as it is, and a null operatorValue gives null.
                     // Example: users with ids "a" and "b" give ["a", "b"].
                     if (operatorValue instanceof Either.Right) {
                        Iterable userList = (Iterable) ((Either.Right) operatorValue).value;
                        // Capacity is the list size when known, else 10.
                        int capacity = CollectionUtils.sizeOrDefault(userList, 10);
                        ArrayList idList = new ArrayList<>(capacity);
                        userIds = idList;
                        for (User user : (Iterable<User>) userList) {
                           Intrinsics.checkParameter(user, "it");
                           idList.add(user.userId);
                        }
                     } else if (operatorValue != null) {
                        userIds = (List) operatorValue.getLeft();
                        if (userIds == null) {
                           userIds = null;
                        }
                     } else {
                        userIds = null;
                     }
                     // The multipart request carries the name, the cover file and the operator
                     // ids; every other field is passed as null.
                     request = new CreateOpenChannelMultipart(name, null, coverValue, null, null, userIds, null);
                  } else {
                     // cover is null or Left here, so the URL is null when there is no cover and
                     // the JSON request then carries no cover URL.
                     String coverUrlValue = cover == null ? null : (String) cover.getLeft();
                     List userIds;
                     if (operatorValue instanceof Either.Right) {
                        Iterable userList = (Iterable) ((Either.Right) operatorValue).value;
                        int capacity = CollectionUtils.sizeOrDefault(userList, 10);
                        ArrayList idList = new ArrayList<>(capacity);
                        userIds = idList;
                        for (User user : (Iterable<User>) userList) {
                           Intrinsics.checkParameter(user, "it");
                           idList.add(user.userId);
                        }
                     } else if (operatorValue != null) {
                        userIds = (List) operatorValue.getLeft();
                        if (userIds == null) {
                           userIds = null;
                        }
                     } else {
                        userIds = null;
                     }
                     // Same argument layout as the multipart request, except that the cover slot
                     // holds a URL string instead of a File.
                     request = new CreateOpenChannelJson(name, null, coverUrlValue, null, null, userIds, null);
                  }
                  ApiClient apiClient = context.apiClient;
                  // The handler runs the task with the server's response.
                  apiClient.dispatcher.send(request, null, new OpenChannelResponseHandler<>(apiClient, task));
               }
               return;
            }
         case 4:
            {
               // Forwards the click to the edit text's own stored listener. The listener receives
               // the view that was clicked, not the edit text itself.
               NameEditText editText = (NameEditText) target;
               int initMarker = NameEditText.INIT_MARKER;
               Intrinsics.checkParameter(editText, "this$0");
               View.OnClickListener listener = editText.clickListener;
               if (listener != null) {
                  listener.onClick(view);
               }
               return;
            }
         case 5:
            {
               View imageView = (ImageFileView) target;
               int initMarker = ImageFileView.A;
               Intrinsics.checkParameter(imageView, "this$0");
               // Sends the click on by calling performClick on the image file view, so that view's
               // own click handling runs.
               imageView.performClick();
               return;
            }
         case 6:
            {
               VoiceRecorderView recorderView = (VoiceRecorderView) target;
               int initMarker = VoiceRecorderView.INIT_MARKER;
               Intrinsics.checkParameter(recorderView, "this$0");
               Logger.info("Send button is clicked");
               // Recording is finished and stopped before the duration is read, so the duration
               // covers the whole clip.
               recorderView.finishRecording();
               VoiceRecorder recorder = recorderView.recorder;
               FileUtils.prepareFile(recorder.filePath);
               recorder.stop();
               // The duration is read only after stop(), and that same value goes into both the
               // log line and the VoiceRecording that is sent.
               int duration = recorder.duration;
               Logger.info(Strings.concat("VoiceMessageRecorderView: mimeType : audio/m4a;sbu_type=voice, duration : ", duration));
               ItemListener<VoiceRecording> listener = recorderView.sendClickListener;
               if (listener != null) {
                  // The path is read from the recorder that was just stopped, so the listener
                  // receives the file that was prepared above.
                  String path = recorder.filePath;
                  // Position 0 is a placeholder; the listener gets the file path and duration.
                  listener.onItemClick(view, 0, new VoiceRecording(path, duration));
               }
               return;
            }
         case 7:
            {
               // Cases 7, 8 and 9 differ only in the holder type. Each forwards the clicked view
               // to that holder's stored click listener and does nothing when the listener is
               // null.
               View.OnClickListener listener = ((ButtonHolder) target).clickListener;
               if (listener != null) {
                  listener.onClick(view);
               }
               return;
            }
         case 8:
            {
               View.OnClickListener listener = ((ItemHolder) target).clickListener;
               if (listener != null) {
                  listener.onClick(view);
               }
               return;
            }
         case 9:
            {
               View.OnClickListener listener = ((MenuHolder) target).clickListener;
               if (listener != null) {
                  listener.onClick(view);
               }
               return;
            }
         case 10:
            {
               ChannelActionHolder holder = (ChannelActionHolder) target;
               // This holder always reports the freeze action.
               ChannelActionHolder.Action action = ChannelActionHolder.Action.FREEZE_CHANNEL;
               ActionListener<ChannelActionHolder.Action, Void> listener = holder.actionListener;
               if (listener != null) {
                  // The third argument is null because the listener's result type is Void.
                  listener.onAction(view, action, null);
               }
               return;
            }
         default:
            {
               ModerationHolder holder = (ModerationHolder) target;
               // Any kind above 10 lands here and always reports the moderation menu.
               ModerationHolder.Menu menu = ModerationHolder.Menu.MODERATIONS;
               ItemListener<ModerationHolder.Menu> listener = holder.menuClickListener;
               if (listener != null) {
                  // Position 0 is passed as a fixed value; only the MODERATIONS menu value tells
                  // the listener what was clicked.
                  listener.onItemClick(view, 0, menu);
               }
               return;
            }
      }
   }
}
