/*
 * Wraps one Kotlin Function1 so it can be used through g_2's b and f_2's test, with a kind given
 * at construction that picks the branch. Every branch of b casts the function's result to Integer,
 * and every branch of test casts it to Boolean and unboxes it. The branches therefore differ only
 * in the static member read before the call. Both fields are final, so an instance holds no other
 * state.
 */
package acceptreject;

import agenda3.AgendaAdapter;
import app.schedule2.ScheduleListAdapter;
import itemlist.ItemListAdapter.ItemViewHolder;
import login.LoginFragment;
import ot.f_2;
import ot.g_2;
import participants.ParticipantAdapter.ParticipantViewHolder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// Forwards to the wrapped function; kind tells which call site created it.
public final class IndexedMapPredicate implements g_2, f_2 {
    /**
     * Kinds 4 and 6 are the only ones with their own case in b, while test has separate cases for
     * 0 to 3, 5 and 8; any other value takes the default branch.
     */
    public final int kind;
    public final Function1 function;

    public IndexedMapPredicate(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object b(Object o) {
        int kind = this.kind;
        Function1 function = this.function;
        switch (kind) {
            case 4: {
                int constant = AgendaAdapter.AgendaDayViewHolder.VIEW_TYPE;
                Intrinsics.f(function, "$tmp0");
                return (Integer) function.invoke(o);
            }
            case 6: {
                LoginFragment.Companion companion = LoginFragment.Companion;
                Intrinsics.f(function, "$tmp0");
                return (Integer) function.invoke(o);
            }
            // Kinds other than 4 and 6, such as 0 or 8, come here; a non-Integer result throws
            // ClassCastException at the cast, while null is returned unchanged.
            default: {
                int constant = ScheduleListAdapter.MeetingOrganisationViewHolder.VIEW_TYPE;
                Intrinsics.f(function, "$tmp0");
                return (Integer) function.invoke(o);
            }
        }
    }

    /**
     * A null result throws NullPointerException when unboxed to boolean; kinds 5, 8 and, through
     * the default branch, 6 all run the same call.
     */
    @Override
    public final boolean test(Object o) {
        int kind = this.kind;
        Function1 function = this.function;
        switch (kind) {
            case 0:
                Intrinsics.f(function, "$tmp0");
                return (Boolean) function.invoke(o);
            case 1: {
                int constant = AcceptRejectViewHolder2.NONE;
                Intrinsics.f(function, "$tmp0");
                return (Boolean) function.invoke(o);
            }
            case 2: {
                int constant = ItemViewHolder.VIEW_TYPE;
                Intrinsics.f(function, "$tmp0");
                return (Boolean) function.invoke(o);
            }
            case 3: {
                int constant = ParticipantViewHolder.VIEW_TYPE;
                Intrinsics.f(function, "$tmp0");
                return (Boolean) function.invoke(o);
            }
            case 5:
                Intrinsics.f(function, "$tmp0");
                return (Boolean) function.invoke(o);
            case 8:
                Intrinsics.f(function, "$tmp0");
                return (Boolean) function.invoke(o);
            default:
                Intrinsics.f(function, "$tmp0");
                return (Boolean) function.invoke(o);
        }
    }
}
