/*
 * Dispatches a click to one of six behaviors chosen by kind, casting target and argument to the
 * types each branch needs. Kind 0 runs an optional callback and dismisses a dialog. Kinds 2 and 3
 * read an input's text and send a UserMessageUpdateParams when a target message is held, then
 * reset the input holder to DEFAULT. Kinds 1, 4 and every other value move a task to LOADING and
 * then call I1 on the target.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.EditText;

import c0.m0_2;

import com.sendbird.android.params.UserMessageUpdateParams;
import com.sendbird.uikit.widgets.MentionEditText;

import ir.q0_2;

import lr.k3_2;

import mq.a3_2;
import mq.c2_2;
import mq.k2_2;
import mq.q1_2;
import mq.t2_2;
import mq.z0_2;

import java.util.List;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Target holds the callback or view model, and argument holds the dialog, task or input
     * holder. A pair that does not match the kind fails with ClassCastException on click.
     */
    public ClickHandler(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View v) {
        // Both values are the same for every click: mode is what kinds 2 and 3 reset the holder
        // to, and state is what the task branches pass.
        mr.c_2.a_2 mode = mr.c_2.a_2.DEFAULT;
        mr.d_2.a_2 state = mr.d_2.a_2.LOADING;
        switch (kind) {
            case 0:
                tu.a_2 function0 = (tu.a_2) target;
                final androidx.appcompat.app.b_2 dialog = (androidx.appcompat.app.b_2) argument;

                uu.k_2.f(dialog, "$dialog");
                // Unlike the dialog, the callback may be null and is then skipped; the dialog is
                // dismissed either way.
                if (function0 != null) function0.B();
                dialog.dismiss();
                break;
            case 1:
                mq.q_2 manageMelreTixViewModel =
                        (z0_2) target;
                q0_2 readyTask = (q0_2) argument;

                int key = z0_2.B0;
                // The task gets LOADING before I1 is called on the view model.
                readyTask.a(state);
                manageMelreTixViewModel.I1();
                break;
            case 2:
                q1_2 updateMessageViewModel =
                        (q1_2) target;
                ir.p_2 reimbursementViewModel =
                        (ir.p_2) argument;

                int KEY = q1_2.i1;
                EditText editText = reimbursementViewModel.b();
                // A null input, or one for which m0_2.x returns true, skips the update but still
                // resets the holder below.
                if (editText != null && !m0_2.x(editText.getText())) {
                    if (updateMessageViewModel.J0 != null) {
                        UserMessageUpdateParams userMessageUpdateParams =
                                new UserMessageUpdateParams(editText.getText().toString());
                        // Only a MentionEditText adds its template text and mentioned users to the
                        // params; a plain EditText sends the text alone.
                        if (editText instanceof MentionEditText) {
                            MentionEditText mentionEditText = (MentionEditText) editText;
                            List<cq.j_2> mentionedUsers = mentionEditText.getMentionedUsers();
                            CharSequence mentionedTemplate =
                                    mentionEditText.getMentionedTemplate();
                            er.a_2.b("++ mentioned template text=%s",
                                    new Object[] {mentionedTemplate});
                            userMessageUpdateParams.setMentionedMessageTemplate(mentionedTemplate.toString());
                            userMessageUpdateParams.setMentionedUsers(mentionedUsers);
                        }
                        // The id of the message held in J0 goes with the params and an mq.f_2
                        // wrapping this view model to sb on y0.
                        long messageId = updateMessageViewModel.J0.m;
                        jq.a_2 executor = fq.i_2.a;
                        ((lr.l_2) updateMessageViewModel.y0).sb(messageId, userMessageUpdateParams,
                                new mq.f_2(updateMessageViewModel));
                    } else {
                        er.a_2.a("Target message for update is missing");
                    }
                }
                // Runs on every path through this branch, including empty input and a missing
                // target message.
                reimbursementViewModel.g(mode);
                break;
            case 3:
                k2_2 editMessageViewModel =
                        (k2_2) target;
                ir.a0_2 holder = (ir.a0_2) argument;

                int KEY1 = k2_2.b1;
                mr.c_2 inputField = holder.b;
                EditText text;
                // A null holder.b is treated like empty input.
                if (inputField == null)
                    text = null;
                else {
                    text = inputField.getInputEditText();
                }
                if (text != null && !m0_2.x(text.getText())) {
                    UserMessageUpdateParams userMessageUpdateParams =
                            new UserMessageUpdateParams(text.getText().toString());
                    wo.e_2 baseMessage = editMessageViewModel.S0;
                    if (baseMessage != null) {
                        long messageId = baseMessage.m;
                        jq.a_2 executor = fq.i_2.a;
                        k3_2 channelResult =
                                (k3_2) editMessageViewModel.y0;
                        c2_2 callback =
                                new c2_2(editMessageViewModel);
                        sm.n_2 baseChannel =
                                channelResult.N;
                        // With no channel in N the update is dropped without a log, unlike a
                        // missing S0 message, which logs.
                        if (baseChannel != null) {
                            // The callback is wrapped in sm.c_2 with the channel result and the
                            // constant 1 before A is called on the channel.
                            baseChannel.A(messageId, userMessageUpdateParams, new sm.c_2(channelResult, 1, callback));
                        }
                    } else {
                        er.a_2.a("Target message for update is missing");
                    }
                }
                // As in kind 2, the holder is reset to DEFAULT whether or not an update was sent.
                holder.a(mode);
                break;
            case 4:
                mq.q_2 manageMelreTixViewModel2 =
                        (t2_2) target;
                q0_2 chatReadyTask = (q0_2) argument;

                int KEY2 = t2_2.F0;
                // Same order as kind 1: the state is set first, then I1 on a t2_2 view model.
                chatReadyTask.a(state);
                manageMelreTixViewModel2.I1();
                break;
            default:
                // Any kind not matched above lands here and behaves like kinds 1 and 4, using an
                // a3_2 view model.
                mq.q_2 manageMelreTixViewModel1 =
                        (a3_2) target;
                q0_2 chatReadyTask1 = (q0_2) argument;

                int KEY3 = a3_2.H0;
                chatReadyTask1.a(state);
                manageMelreTixViewModel1.I1();
                break;
        }
    }
}
