/*
 * One click listener is shared by several screens; action picks the behaviour, and owner and extra
 * carry the objects that behaviour needs, cast to the type each case expects. Case 0 forwards an
 * adapter position, cases 1 and 2 set a loading status and reload, case 3 sends the typed text as
 * a user message, and case 4 opens the operator registration screen for a group channel. Any other
 * value validates a form before calling a wrapped listener. If action does not match the objects
 * passed in, the click fails with ClassCastException.
 */
package listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import beyondordinary.events.mobile.possible.R;

import adapters.FormMessageState;

import channel.BaseChannel;
import channel.GroupChannel;

import com.google.crypto.tink.shaded.protobuf.ListHashCombiner;
import com.sendbird.android.params.UserMessageCreateParams;
import com.sendbird.uikit.activities.RegisterOperatorActivity;
import com.sendbird.uikit.internal.ui.messages.FormMessageView;

import connect.ConnectTask;

import forms.FormFieldStates;

import fragments.ChatScreenFragment;
import fragments.ManageMeetingParticipantViewModel;
import fragments.OperatorsScreen;
import fragments.StatusListFragment;
import fragments.UiCopyKey;

import handlers.MessageParamsHandler;

import lists.ListUtils;

import app.logging.Logger;

import managers.ChannelManager;

import message.FormField;
import message.UserMessage;

import app.chat.query.MessageListParams;

import kotlin.jvm.internal.Intrinsics;

import tasks.ChatReadyTask;
import tasks.SelectionApiClient;

import app.callbacks2.AppUtilsKt;

import viewmodel.ErrorResult;
import viewmodel.PendingMessageStore;
import viewmodel.SendMessageHandler;

import widgets.FeedbackHostUiState;
import widgets.ParticipantCallbacks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Objects;

public final class ClickActionListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; every value above 4 goes to the form-validation branch.
     */
    public final int action;
    public final Object owner;
    public final Object extra;

    public ClickActionListener(Object owner, int action, Object extra) {
        this.action = action;
        this.owner = owner;
        this.extra = extra;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        EditText registerOperatorLink;
        boolean hasLastState;
        switch (this.action) {
            case 0:
                RecyclerView.ViewHolder bind = (SelectionSectionsAdapter.SectionViewHolder) this.owner;
                SelectionSectionsAdapter holder = (SelectionSectionsAdapter) this.extra;
                Intrinsics.checkNotNullParameter(bind, "this$0");
                Intrinsics.checkNotNullParameter(holder, "this$1");
                // -1 is RecyclerView.NO_POSITION, meaning the holder has no bound position, so the
                // click is dropped.
                if (bind.getBindingAdapterPosition() != -1) {
                    Integer position = bind.getBindingAdapterPosition();
                    holder.onItemClick.accept(position);
                    return;
                }
                return;
            case 1:
                ManageMeetingParticipantViewModel this$0 = (UiCopyKey) this.owner;
                ChatReadyTask task = (ChatReadyTask) this.extra;
                int i = UiCopyKey.CLASS_ID;
                // Cases 1 and 2 do the same work and differ only in the owner's class: they set
                // the status to LOADING, then start the reload.
                task.notifyStatusChanged(FeedbackHostUiState.Status.LOADING);
                this$0.reload();
                return;
            case 2:
                ManageMeetingParticipantViewModel this$02 = (StatusListFragment) this.owner;
                ChatReadyTask task2 = (ChatReadyTask) this.extra;
                int i2 = StatusListFragment.CLASS_ID;
                task2.notifyStatusChanged(FeedbackHostUiState.Status.LOADING);
                this$02.reload();
                return;
            case 3:
                ChatScreenFragment this$03 = (ChatScreenFragment) this.owner;
                SelectionApiClient this$1 = (SelectionApiClient) this.extra;
                int i3 = ChatScreenFragment.CLASS_ID;
                ParticipantCallbacks callbacks = this$1.inputView;
                // Falls back to null when there is no input view or it has no edit text, so the
                // next check ends the click without sending.
                if (callbacks == null || (registerOperatorLink = callbacks.getInputEditText()) == null) {
                    registerOperatorLink = null;
                }
                // Empty input sends nothing and also leaves the input mode as it was.
                if (registerOperatorLink != null && !ListUtils.isEmpty(registerOperatorLink.getText())) {
                    String text = registerOperatorLink.getText().toString();
                    UserMessageCreateParams params = new UserMessageCreateParams(text);
                    MessageParamsHandler customParamsHandler = ConnectTask.customParamsHandler;
                    // An optional global hook that can change params before the message is
                    // created.
                    if (customParamsHandler != null) {
                        customParamsHandler.onBeforeSend(params);
                    }
                    ErrorResult viewModel = (ErrorResult) this$03.viewModel;
                    Objects.requireNonNull(viewModel);
                    Logger.debug("++ request send message : %s", params);
                    BaseChannel channel = viewModel.channel;
                    // With no channel or no list params nothing is sent, but the input mode is
                    // still reset below.
                    if (channel != null) {
                        MessageListParams messageListParams = viewModel.messageListParams;
                        if (messageListParams != null) {
                            String oldData = channel.url;
                            // oldData holds the channel url; SendMessageHandler receives it along
                            // with the view model to handle the send result.
                            UserMessage userMessage = channel.createUserMessage(params, new SendMessageHandler(viewModel, oldData));
                            // A message that matches the current list query is stored as pending
                            // under the channel url and the list is refreshed; otherwise it is
                            // kept out of the list and a filtered-message toast is shown.
                            if (messageListParams.matches(userMessage)) {
                                PendingMessageStore.Holder.INSTANCE.add(userMessage, oldData);
                                viewModel.notifyMessagesChanged();
                            } else {
                                boolean hasServerFilter = ((ChannelManager) this$03.module).params.hasServerFilter;
                                this$03.showToast(R.string.sb_text_error_message_filtered);
                            }
                        }
                    }
                    ((ChannelManager) this$03.module).inputComponent.requestInputMode(ParticipantCallbacks.Mode.DEFAULT);
                    return;
                }
                return;
            case 4:
                OperatorsScreen this$04 = (OperatorsScreen) this.owner;
                BaseChannel currentGroupChannel = (GroupChannel) this.extra;
                int i4 = OperatorsScreen.CLASS_ID;
                // The screen must be alive and have a context, and the channel must be non-null;
                // otherwise the click does nothing.
                if (this$04.isAlive() && this$04.getContext() != null && currentGroupChannel != null) {
                    Context context = this$04.getContext();
                    String url = currentGroupChannel.url;
                    int i5 = RegisterOperatorActivity.CLASS_ID;
                    // The theme resource resolved from the default theme mode is passed to the new
                    // activity as KEY_THEME_RES_ID, next to the channel url under KEY_CHANNEL_URL.
                    int themeMode = ListHashCombiner.resolveThemeResId(ConnectTask.defaultThemeMode);
                    Intent intent = AppUtilsKt.createExtraIntent(context, RegisterOperatorActivity.class, "KEY_CHANNEL_URL", url);
                    intent.putExtra("KEY_THEME_RES_ID", themeMode);
                    this$04.startActivity(intent, null);
                    return;
                }
                return;
            default:
                FormMessageView this$05 = (FormMessageView) this.owner;
                View.OnClickListener listener = (View.OnClickListener) this.extra;
                int i6 = FormMessageView.CLASS_ID;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                FormMessageState formMessageState = this$05.formState;
                ArrayList fields2 = formMessageState.fields;
                // True when every field is valid (or there are none).
                if ((fields2 instanceof Collection) && fields2.isEmpty()) {
                    hasLastState = true;
                } else {
                    Iterator it2 = fields2.iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            hasLastState = true;
                            break;
                        } else if (!((FormField) it2.next()).isValid()) {
                            hasLastState = false;
                            break;
                        }
                    }
                }
                // Walks every field with its index, saves its current validity in FormFieldStates
                // and compares it with the value saved before.
                int position2 = 0;
                for (Object item : formMessageState.fields) {
                    int position = position2 + 1;
                    // Guards index overflow; position2 can only go negative after more than
                    // Integer.MAX_VALUE items.
                    if (position2 < 0) {
                        ListUtils.throwIndexOverflow();
                        throw null;
                    }
                    FormField field = (FormField) item;
                    LinkedHashMap states = FormFieldStates.STATES;
                    Intrinsics.checkNotNullParameter(field, "<this>");
                    // lastState is null for a field with no saved state, so its first check always
                    // counts as a change and redraws that field.
                    Boolean lastState = (Boolean) FormFieldStates.STATES.get(FormFieldStates.keyOf(field));
                    boolean isValid = field.isValid();
                    FormFieldStates.saveState(field, isValid);
                    // Redraw only the fields whose validity changed.
                    if (!Intrinsics.areEqual(lastState, isValid)) {
                        // position2 is the field's index in the list, so only that one row is
                        // notified.
                        formMessageState.observer.notifyItemRangeChanged(position2, 1, null);
                    }
                    position2 = position;
                }
                // The validity loop above runs first either way, so invalid fields are redrawn
                // even when the click is blocked; the wrapped listener runs only when every field
                // was valid.
                if (hasLastState && listener != null) {
                    listener.onClick(it);
                    return;
                }
                return;
        }
    }
}
