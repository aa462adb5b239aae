/*
 * Runs one of three click behaviors chosen by kind, casting the two stored objects to the types
 * that branch needs. Kind 0 calls B on a callback and then dismisses a dialog. Kind 1 opens a
 * message's link through an activity. Any other kind dismisses a dialog and forwards the click.
 */
package app.ui.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.sendbird.uikit.internal.ui.messages.OpenChannelUserMessageView;

import message.r0_2;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final KeyEvent.Callback dialog;
    public final Object callback;

    /**
     * The parameter named callback is stored in the dialog field and obj in the callback field.
     * Kind 0 expects a tu.a_2 and a dialog, while kind 1 expects a wo.e_2 and an
     * OpenChannelUserMessageView.
     */
    public ActionClickListener(Object obj, KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.callback = obj;
        this.dialog = callback;
    }

    /**
     * Fixes kind 2 with a null callback, so a click only dismisses the dialog.
     */
    public ActionClickListener(androidx.appcompat.app.b_2 alertDialog) {
        this.kind = 2;
        this.dialog = alertDialog;
        this.callback = null;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                tu.a_2 function0 = (tu.a_2) callback;
                androidx.appcompat.app.b_2 alertDialog = (androidx.appcompat.app.b_2) dialog;
                uu.k_2.f(function0, "$onYesClicked");
                uu.k_2.f(alertDialog, "$dialog");
                // The callback runs before the dialog is dismissed.
                function0.B();
                alertDialog.dismiss();
                break;
            case 1:
                wo.e_2 baseMessage = (wo.e_2) callback;
                OpenChannelUserMessageView openChannelUserMessageView = (OpenChannelUserMessageView) dialog;
                int FLAGS = OpenChannelUserMessageView.G;
                uu.k_2.f(baseMessage, "$message");
                uu.k_2.f(openChannelUserMessageView, "this$0");
                r0_2 ogMetaData = baseMessage.x;
                // Nothing happens unless x is set and its b string is non-null; kr.j_2.d turns
                // that string into the intent.
                if (ogMetaData != null) {
                    String str = ogMetaData.b;
                    if (str != null) {
                        Intent viewIntent = kr.j_2.d(str);
                        try {
                            openChannelUserMessageView.getContext().startActivity(viewIntent);
                        } catch (ActivityNotFoundException e) {
                            er.a_2.e(e);
                        }
                    }
                }
                break;
            default:
                androidx.appcompat.app.b_2 alertDialog2 = (androidx.appcompat.app.b_2) dialog;
                View.OnClickListener onClickListener = (View.OnClickListener) callback;
                // Dismissal comes first, then the forwarded listener gets the same clicked view; a
                // null listener leaves only the dismissal.
                alertDialog2.dismiss();
                if (onClickListener != null) onClickListener.onClick(v);
                break;
        }
    }
}
