/*
 * LiveData observer whose behaviour is set by the kind given at construction, with host cast per
 * kind. Kind 0 forwards the value to a Function1. Kinds 1, 3 and every kind above 3 treat the
 * value as a Boolean and call v1 on the fragment host only when it is true. Kind 2 reads a Pair
 * and shows a success or a failure toast for a feedback update.
 */
package actionstate;

import android.util.Pair;

import androidx.lifecycle.Observer;

import beyondordinary.events.mobile.possible.R;

import mq.f1_2;
import mq.h0_2;
import mq.w1_2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class ResultObserver implements Observer {
    public final int kind;
    public final Object host;

    public ResultObserver(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onChanged(Object value) {
        int kind = this.kind;
        Object host = this.host;
        switch (kind) {
            case 0: {
                Function1 function = (Function1) host;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(value);
                return;
            }
            case 1: {
                mq.e_2 fragment = (mq.d_2) host;
                Boolean exited = (Boolean) value;
                int unused = mq.d_2.H0;
                // A null Boolean throws NullPointerException on unboxing; false does nothing.
                if (exited) {
                    fragment.v1();
                }
                return;
            }
            case 2: {
                mq.e_2 fragment = (h0_2) host;
                Pair pair = (Pair) value;
                int unused = h0_2.q1;
                // A null pair is ignored; otherwise a null second element means success and a
                // non-null wm.e_2 there means failure.
                if (pair != null) {
                    if ((wm.e_2) pair.second == null) {
                        fragment.z1(R.string.sb_text_toast_success_feedback_update);
                    } else {
                        fragment.y1(R.string.sb_text_toast_failure_feedback_update);
                    }
                }
                return;
            }
            case 3: {
                mq.e_2 fragment = (f1_2) host;
                Boolean reported = (Boolean) value;
                int unused = f1_2.H0;
                if (reported) {
                    fragment.v1();
                }
                return;
            }
            // Kinds 4 and above all come here, so host must be a w1_2.
            default: {
                mq.e_2 fragment = (w1_2) host;
                Boolean reported = (Boolean) value;
                int unused = w1_2.H0;
                if (reported) {
                    fragment.v1();
                }
                return;
            }
        }
    }
}
