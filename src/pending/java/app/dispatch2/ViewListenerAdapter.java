/*
 * Routes refresh, click, text-change, transform and action callbacks from one object to a captured
 * target. Kind picks among target types in e, i and onRefresh only; the other methods cast target
 * to a fixed type and fail with ClassCastException on a mismatch. Refresh kinds 1 to 3 and the
 * default each ask a different list fragment's view model to refresh. The notification action
 * handler launches "web" actions through an intent from kr.j_2.d, and "custom" actions through a
 * VIEW intent with a fallback URI. It logs launch failures instead of throwing them.
 */
package app.dispatch2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import agenda3.TalteTixListFragment;

import app.attendees.ui.AttendeeListFragment;

import beyondordinary.events.mobile.possible.R;

import c0.m0_2;

import com.norrovan.selections.ui.SelectionRecipientListFragment;

import app.callbacks2.a0_2;
import app.callbacks2.z_2;

import ev.j0_2;

import ir.t0_2;

import lr.t1_2;

import mq.f3_2;
import mq.q1_2;
import mq.s0_2;
import mq.s2_2;
import mq.w0_2;

import participantlist.ParticipantListFragment;

import app.callbacks3.r0_2;

import vo.y_2;

// One listener object for many callbacks; kind selects which captured target handles the call.
public final class ViewListenerAdapter implements ProductListApi, SwipeRefreshLayout.OnRefreshListener, y_2.a_2, f3_2.c_2,
        nq.u_2, nq.o_2, nq.p_2, nq.n_2, nq.i_2 {
    /**
     * Selects the branch in e, i and onRefresh; unlisted values take each switch's default.
     */
    public final int kind;
    public final Object target;

    public ViewListenerAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void e(View view, int i, Object obj) {
        switch (this.kind) {
            // Kind 8 handles a picked image-source item, 11 opens a user profile, and any other
            // kind forwards a string tap to the ir.q_2 adapter's listener.
            case 8: {
                w0_2 fragment = (w0_2) this.target;
                fr.c_2 item = (fr.c_2) obj;
                int unused = w0_2.I0;
                fragment.getClass();
                try {
                    // item.a holds a string resource id that is compared with the camera and
                    // gallery ids; any other id clears A0 and z0 and passes null to x0's c.
                    int key = item.a;
                    r0_2.o(false);
                    if (key == R.string.sb_text_channel_settings_change_channel_image_camera) {
                        r0_2.o(false);
                        fragment.A1(kr.k_2.a, new z_2(10, fragment));
                    } else if (key == R.string.sb_text_channel_settings_change_channel_image_gallery) {
                        r0_2.o(false);
                        er.a_2.b("++ build sdk int=%s", Build.VERSION.SDK_INT);
                        String[] permissions = kr.k_2.b;
                        // If there are permissions, A1 requests them first with an a0_2 callback;
                        // with none, the intent from kr.j_2.c() is launched at once through G0.
                        if (permissions.length > 0) {
                            fragment.A1(permissions, new a0_2(7, fragment));
                        } else {
                            Intent intent = kr.j_2.c();
                            fragment.G0.a(intent);
                        }
                    } else {
                        fragment.A0 = null;
                        fragment.z0 = null;
                        ((hr.i_2) fragment.x0).c.a(null);
                    }
                } catch (Exception exception) {
                    // Any Exception from the branches above is logged and the camera-error string
                    // is shown; it does not propagate.
                    er.a_2.e(exception);
                    fragment.y1(R.string.sb_text_error_open_camera);
                }
                break;
            }
            case 11: {
                s2_2 fragment = (s2_2) this.target;
                cq.j_2 user = (cq.j_2) obj;
                BaseBundle bundle = fragment.C;
                // Same profile rule as ListenerAdapter kind 9, except that x0's e is also passed
                // to kr.f_2.e.
                int useProfile = bundle != null && !bundle.getBoolean("KEY_USE_USER_PROFILE", gr.j_2.b.a().booleanValue())
                        ? 0 : 1;
                if (fragment.t0() != null && useProfile != 0) {
                    kr.f_2.e(fragment.t0(), user, false, ((hr.u_2) fragment.x0).e, false);
                }
                break;
            }
            default: {
                ir.q_2 adapter = (ir.q_2) this.target;
                String str = (String) obj;
                nq.o_2<String> listener = adapter.w;
                if (listener != null) {
                    listener.e(view, i, str);
                }
                break;
            }
        }
    }

    @Override
    public final void f() {
        um.q_2 controller = (um.q_2) this.target;
        uu.k_2.f(controller, "this$0");
        // Sets UNMUTED on every call, whatever the current state.
        controller.y(cq.c_2.UNMUTED);
    }

    @Override
    public final void i(View view, int i, Object obj) {
        // Kind 9 goes to q1_2.W1; any other kind forwards to the t0_2 adapter's listener in d, if
        // one is set.
        switch (this.kind) {
            case 9:
                ((q1_2) this.target).W1(view, i, (wo.e_2) obj);
                break;
            default: {
                t0_2 adapter = (t0_2) this.target;
                cq.j_2 user = (cq.j_2) obj;
                nq.p_2 listener = adapter.d;
                if (listener != null) {
                    listener.i(view, i, user);
                }
                break;
            }
        }
    }

    @Override
    public final void j(int i, View view, wo.e_2 message, String str) {
        nq.i_2 listener = ((ir.d_2) this.target).m;
        // The click is dropped when the ir.d_2 target has no listener in m.
        if (listener != null) {
            listener.j(i, view, message, str);
        }
    }

    @Override
    public final void onRefresh() {
        // Kinds 1, 2, 3 and the default each cast target to a different fragment class, so a kind
        // paired with the wrong fragment fails the cast.
        switch (this.kind) {
            case 1: {
                ParticipantListFragment participantListFragment = (ParticipantListFragment) this.target;
                ParticipantListFragment.Companion companion = ParticipantListFragment.companion;
                uu.k_2.f(participantListFragment, "this$0");
                participantListFragment.getViewModel().refresh();
                break;
            }
            case 2: {
                AttendeeListFragment attendeeListFragment = (AttendeeListFragment) this.target;
                int unused = AttendeeListFragment.DEFAULT_POSITION;
                uu.k_2.f(attendeeListFragment, "this$0");
                attendeeListFragment.getViewModel().refresh();
                break;
            }
            case 3: {
                TalteTixListFragment talteTixListFragment = (TalteTixListFragment) this.target;
                int unused = TalteTixListFragment.INITIAL_INDEX;
                uu.k_2.f(talteTixListFragment, "this$0");
                talteTixListFragment.getViewModel().refresh();
                break;
            }
            default: {
                SelectionRecipientListFragment selectionRecipientListFragment = (SelectionRecipientListFragment) this.target;
                int unused = SelectionRecipientListFragment.sInitGuard;
                uu.k_2.f(selectionRecipientListFragment, "this$0");
                selectionRecipientListFragment.getViewModel().refresh();
                break;
            }
        }
    }

    @Override
    public final void l(View view, fr.a_2 action, wo.e_2 message) {
        androidx.fragment.app.p_2 fragment = (s0_2) this.target;
        int unused = s0_2.B0;
        fragment.getClass();
        String str = action.a;
        // A null action type throws NullPointerException here; "custom" and "web" are handled, and
        // any other type returns without doing anything.
        str.getClass();
        String str2 = action.b;
        if (!str.equals("custom")) {
            if (str.equals("web")) {
                er.a_2.b(">> ChatNotificationChannelFragment::handleWebAction() action=%s", action);
                Intent webIntent = kr.j_2.d(str2);
                try {
                    fragment.s1(webIntent, null);
                    return;
                } catch (ActivityNotFoundException exception) {
                    er.a_2.e(exception);
                    return;
                }
            }
            return;
        }
        er.a_2.b(">> ChatNotificationChannelFragment::handleCustomAction() action=%s", action);
        try {
            // Nothing is launched when m0_2.y rejects the link.
            if (m0_2.y(str2)) {
                Uri uri = Uri.parse(str2);
                er.a_2.b("++ uri = %s", uri);
                er.a_2.b("++ scheme=%s", uri.getScheme());
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                // If kr.j_2.f rejects the intent, action.c replaces the URI when it is non-null;
                // when action.c is null, the original intent is still launched.
                if (!kr.j_2.f(fragment.m1(), intent)) {
                    str2 = action.c;
                    if (str2 != null) {
                        intent = new Intent("android.intent.action.VIEW", Uri.parse(str2));
                    }
                }
                // setFlags replaces every flag already on the intent with this single value.
                intent.setFlags(268435456);
                fragment.s1(intent, null);
            }
        } catch (Exception exception) {
            // Any Exception from building or launching the intent is logged rather than thrown.
            er.a_2.h(exception);
        }
    }

    @Override
    public final void m(int i, int i2, int i3, CharSequence charSequence) {
        lr.l_2 viewModel = (t1_2) this.target;
        int unused = q1_2.i1;
        // Same empty-text rule as ListenerAdapter.m: "" gives false and any other text gives true.
        viewModel.qb(charSequence.length() > 0);
    }

    @Override
    public final double transform(double d) {
        RgbColorSpace colorSpace = (RgbColorSpace) this.target;
        uu.k_2.f(colorSpace, "this$0");
        // Applies j0_2.i with min and max before decoding; ListenerAdapter.transform encodes first
        // and calls j0_2.i last.
        double clamped = j0_2.i(d, colorSpace.min, colorSpace.max);
        return colorSpace.decoder.transform(clamped);
    }

    @Override
    public final void y() {
        mq.m_2 fragment = (mq.m_2) this.target;
        int unused = mq.m_2.Q0;
        if (fragment.t0() != null) {
            // K0 is overwritten on every call, also with null. Only a non-null value becomes an
            // intent, and M0 launches it only when kr.j_2.f accepts it.
            fragment.K0 = kr.h_2.c(fragment.t0());
            if (fragment.K0 != null) {
                Intent intent = kr.j_2.a(fragment.m1(), fragment.K0);
                if (kr.j_2.f(fragment.m1(), intent)) {
                    fragment.M0.a(intent);
                }
            }
        }
    }
}
