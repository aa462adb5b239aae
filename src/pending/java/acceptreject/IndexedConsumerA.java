/*
 * Adapts a raw Kotlin Function1 to the e_2 interface, whose a(Object) takes a value and returns
 * nothing. The constructor stores an int kind and the function in final fields. On each call, a
 * switches on kind, and in each of the 28 numbered cases and the default it checks the function
 * for null, invokes it with the argument and returns. Branches differ only in which static member
 * of another class, if any, they read first, so whenever the check passes the argument reaches the
 * function unchanged. No state is kept beyond those two fields, so one instance can consume any
 * number of values.
 */
package acceptreject;

import activityselection.ActivitySelectionFragment;
import activityselection.SellaNoTimeSlotSelectFragment;
import agenda.detail.TalteTixDetailFragment;
import agenda3.TalteTixListFragment;
import app.callbacks.NotepadFragment;
import app.zalrarel.ChipInputFragment;
import app.form.DateTimePickerFragment;
import app.login.recovery.RecoverPasswordFragment;
import app.multiimage.MultiImageView;
import app.myinfo2.MyInfoHostFragment;
import app.profilephoto.ProfilePhotoOptionsBottomsheet;
import app.schedule.ScheduleDetailsAdapter.MeetingInitiatorViewHolder;
import app.schedule.ScheduleDetailsFragment;
import app.ui.sheet.WebViewFragment;
import av.i_2;
import com.norrovan.plugins.PluginSelectionFragment;
import details.DetailsFragment;
import form.fields.MultilineTextField;
import itemlist.ItemListAdapter.ItemViewHolder;
import login.LoginFragment;
import ot.e_2;
import participants.ParticipantAdapter.ParticipantViewHolder;
import speakers2.SpeakerListFragment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// Forwards to the wrapped function; kind tells which call site created it.
public final class IndexedConsumerA implements e_2 {
    /**
     * Stored as given with no range check. It is read only by the switch in a, so its value picks
     * a branch and does nothing else.
     */
    public final int kind;
    /**
     * Raw Function1, so invoke accepts and returns plain Object. The argument of a, null included,
     * is passed on without any type or null check of its own.
     */
    public final Function1 function;

    /**
     * Kind chooses which switch branch runs. Every branch invokes the same function once with the
     * given value and ignores its result.
     */
    public IndexedConsumerA(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    /**
     * Each branch runs the null check on the function before calling it. So a null function always
     * fails here with a "$tmp0" message, whatever the kind.
     */
    @Override
    public final void a(Object o) {
        // Both fields are final, so these locals hold exactly what the constructor stored, and
        // every branch reads the locals rather than the fields.
        int kind = this.kind;
        Function1 function = this.function;
        // Example: new IndexedConsumerA(7, f).a("x") enters case 7, reads
        // WebViewFragment.COMPANION, passes the check on f, calls f.invoke("x") and returns.
        switch (kind) {
            case 0: {
                // Reading a static field of another class starts that class's initialization on
                // first access, unless the field is a compile-time constant. Deleting or
                // reordering reads like this one can therefore change when those classes load.
                int constant = ReimbursementViewModel.FLAGS;
                // Checked on each call, not in the constructor. Building with a null function
                // succeeds, and the failure shows up only when a value is consumed.
                Intrinsics.f(function, "$tmp0");
                // The return value of the function is dropped, so only its side effects matter to
                // this consumer.
                function.invoke(o);
                // This return stops control falling into case 1. Without it, a single call to a
                // would invoke the function again in the next branch.
                return;
            }
            // Cases 1, 6, 10, 13, 16, 24 and 27 read no static member and go straight to the check
            // and the call.
            case 1: {
                Intrinsics.f(function, "$tmp0");
                // Any exception the function throws is not caught in a and propagates to its
                // caller, after which nothing else in the branch runs.
                function.invoke(o);
                return;
            }
            case 2: {
                int constant = ItemViewHolder.VIEW_TYPE;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 3: {
                int constant = ParticipantViewHolder.VIEW_TYPE;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 4: {
                int constant = ActivitySelectionFragment.DEFAULT_INDEX;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 5: {
                int constant = SellaNoTimeSlotSelectFragment.DEFAULT_INDEX;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 6: {
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 7: {
                WebViewFragment.Companion companion = WebViewFragment.COMPANION;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 8: {
                NotepadFragment.Companion companion = NotepadFragment.companion;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 9: {
                DetailsFragment.Companion companion = DetailsFragment.Companion;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 10: {
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 11: {
                // Here the read is an array of i_2 rather than an int or a companion. The branch
                // leaves the array as it is and forwards the value the same way.
                i_2<Object>[] delegatedProperties = ProfilePhotoOptionsBottomsheet.delegatedProperties;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 12: {
                int constant = TalteTixDetailFragment.defaultIndex;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 13: {
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 14: {
                int constant = SpeakerListFragment.NO_FLAGS;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 15: {
                int constant = TalteTixListFragment.INITIAL_INDEX;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 16: {
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 17: {
                i_2<Object>[] delegatedProperties = DateTimePickerFragment.delegatedProperties;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 18: {
                // Each branch declares its constant or companion local inside its own braces, so
                // the same local names can repeat across cases without clashing.
                int constant = MultilineTextField.DEFAULT_VALUE5;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 19: {
                ChipInputFragment.Companion companion = ChipInputFragment.companion;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 20: {
                int constant = MultiImageView.INITIAL_INDEX;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 21: {
                LoginFragment.Companion companion = LoginFragment.Companion;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 22: {
                RecoverPasswordFragment.Companion companion = RecoverPasswordFragment.Companion;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 23: {
                int constant = ScheduleDetailsFragment.DEFAULT_ARG;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 24: {
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 25: {
                int constant = MeetingInitiatorViewHolder.ZERO_ID;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 26: {
                int constant = MyInfoHostFragment.DEFAULT_TAB_INDEX;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 27: {
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            // Kinds 28 and above, and any negative kind, end here. Unknown kinds are therefore
            // still forwarded instead of rejected.
            default: {
                // Unlike case 27, the default reads PluginSelectionFragment.NO_INDEX first. An
                // out-of-range kind such as 40 may therefore start that class's initialization
                // before the function is called.
                int constant = PluginSelectionFragment.NO_INDEX;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
        }
    }
}
