/*
 * One Observer type shared by several callers. classId is fixed at construction and decides how
 * target is cast and what happens on each change. A target of the wrong type for its classId fails
 * with ClassCastException when the first value arrives.
 */
package pagination.ui;

import androidx.lifecycle.Observer;

import beyondordinary.events.mobile.possible.R;

import ir.q_2;

import mq.e_2;
import mq.q1_2;
import mq.t2_2;

import app.channel2.k1_2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class ObserverAdapter implements Observer {
    // Selects which observer body runs in onChanged.
    public final int classId;
    public final Object target;

    public ObserverAdapter(int i, Object obj) {
        this.classId = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.classId) {
            // The value is forwarded unchanged to a Kotlin function, which the check requires to
            // be non-null.
            case 0:
                Function1 function1 = (Function1) this.target;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(obj);
                return;
            // The value is cast to k1_2 and handed to the target's b.
            case 1:
                ((q_2) this.target).b((k1_2) obj);
                return;
            // This case acts only when the value is true and the target's u1 returns true. It then
            // calls y1 with a string resource, then v1.
            case 2:
                q1_2 messageFragment = (q1_2) this.target;
                // Unboxing a null value here throws NullPointerException; the same holds in the
                // default case.
                Boolean bool = (Boolean) obj;
                int i = q1_2.i1;
                messageFragment.getClass();
                if (bool.booleanValue() && messageFragment.u1()) {
                    messageFragment.y1(R.string.sb_text_original_message_deleted);
                    messageFragment.v1();
                    return;
                }
                return;
            // Every classId other than 0, 1 and 2 lands here. True calls the target's v1 and false
            // does nothing.
            default:
                e_2 registerOperators = (t2_2) this.target;
                Boolean bool2 = (Boolean) obj;
                int i2 = t2_2.F0;
                registerOperators.getClass();
                if (bool2.booleanValue()) {
                    registerOperators.v1();
                    return;
                }
                return;
        }
    }
}
