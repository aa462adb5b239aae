/*
 * LiveData observer whose behaviour is fixed by the kind given at construction, with host cast to
 * a different type for each kind. Kind 0 passes the value to a Function1, kinds 1 and 2 pass it to
 * a method on host, and kind 3 and every higher kind call a no-argument method on host regardless
 * of the value.
 */
package actionstate;

import androidx.lifecycle.Observer;

import lr.d2_2;
import lr.y2_2;

import mq.p2_2;
import mq.y1_2;

import app.channel2.k1_2;
import app.channel2.q0_2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class ChangeObserver implements Observer {
    public final int kind;
    public final Object host;

    public ChangeObserver(int kind, Object host) {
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
            // The value is cast to k1_2 or q0_2, so a value of another type fails with
            // ClassCastException.
            case 1:
                ((zq.f_2) host).e((k1_2) value);
                return;
            case 2:
                ((zq.h_2) host).b((q0_2) value);
                return;
            case 3: {
                // Only lb is called; the cast of the value just checks its type.
                y2_2 presenter = (d2_2) host;
                cq.j_2 user = (cq.j_2) value;
                int unused = y1_2.H0;
                presenter.lb();
                return;
            }
            // Every kind above 3 lands here, so host must be a p2_2.
            default: {
                mq.e_2 fragment = (p2_2) host;
                String text = (String) value;
                int unused = p2_2.D0;
                fragment.v1();
                return;
            }
        }
    }
}
