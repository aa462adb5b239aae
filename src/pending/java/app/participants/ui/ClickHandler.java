/*
 * Click listener whose action is chosen by kind, with host and scrollListener cast per kind. Kind
 * 0 runs a callback for a DescriptionTextView unless its touchUnlock flag is set. Kind 1 sends an
 * edit of the target message using the input text, then returns the input to DEFAULT mode. Every
 * other kind sets the adapter to LOADING and calls I1 on the fragment.
 */
package app.participants.ui;

import android.view.View;
import android.widget.EditText;

import app.core.m0_2;

import com.norrovan.base.views.DescriptionTextView;
import com.sendbird.android.params.UserMessageUpdateParams;
import com.sendbird.uikit.widgets.MentionEditText;

import app.chat.member.j_2;

import fq.i_2;

import ir.p_2;
import ir.q0_2;

import java.util.List;

import lr.l_2;

import mq.h0_2;
import mq.o3_2;
import mq.q_2;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object host;
    public final Object scrollListener;

    public ClickHandler(Object host, int kind, Object scrollListener) {
        this.kind = kind;
        this.host = host;
        this.scrollListener = scrollListener;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                DescriptionTextView model = (DescriptionTextView) host;
                Function0 adapter = (Function0) scrollListener;
                int unused = DescriptionTextView.lastIndex;
                Intrinsics.checkNotNullParameter(model, "this$0");

                Intrinsics.checkNotNullParameter(adapter, "$onClick");

                // touchUnlock suppresses exactly one click and is then cleared, so the next click
                // runs the callback.
                if (!model.touchUnlock) {
                    adapter.invoke();
                }

                model.touchUnlock = false;

                return;
            }
            case 1: {
                h0_2 fragment = (h0_2) host;
                p_2 repository = (p_2) scrollListener;
                int unused = h0_2.q1;
                EditText editText = repository.b();

                // With no editor, or when x is true for its text, no update is sent.
                if (editText != null && !m0_2.x(editText.getText())) {
                    // J0 is the message being edited; without it only an error is logged.
                    if (fragment.J0 != null) {
                        UserMessageUpdateParams params = new UserMessageUpdateParams(editText.getText().toString());

                        boolean isMention = editText instanceof MentionEditText;

                        // A mention editor also adds its mention template and mentioned users to
                        // the params.
                        if (isMention) {
                            MentionEditText mentionEditText = (MentionEditText) editText;

                            List<j_2> mentionedUsers = mentionEditText.getMentionedUsers();

                            CharSequence mentionedTemplate = mentionEditText.getMentionedTemplate();

                            er.a_2.b("++ mentioned template text=%s", mentionedTemplate);

                            params.setMentionedMessageTemplate(mentionedTemplate.toString());

                            params.setMentionedUsers(mentionedUsers);
                        }

                        long messageId = fragment.J0.m;

                        jq.a_2 settings = i_2.a;

                        l_2 messageUpdater = (l_2) fragment.y0;

                        mq.f_2 messageUpdateCallback = new mq.f_2(fragment);

                        // sb sends the update for J0's id m, with mq.f_2 wrapping the fragment as
                        // the completion callback.
                        messageUpdater.sb(messageId, params, messageUpdateCallback);
                    } else {
                        er.a_2.a("Target message for update is missing");
                    }
                }

                // Runs whether or not an update was sent.
                repository.g(mr.c_2.a_2.DEFAULT);

                return;
            }
            // Kinds 2 and above come here; LOADING is set before I1 is called.
            default: {
                q_2 fragment = (o3_2) host;

                q0_2 adapter = (q0_2) scrollListener;

                int unused = o3_2.F0;

                adapter.a(mr.d_2.a_2.LOADING);

                fragment.I1();

                return;
            }
        }
    }
}
