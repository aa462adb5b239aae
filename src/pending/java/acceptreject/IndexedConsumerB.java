/*
 * Wraps a raw Kotlin Function1 as an e_2, whose a(Object) passes its argument on and returns
 * nothing. Construction fixes an int kind and the function in final fields. On each call, a
 * switches on kind, and every one of the 29 numbered cases and the default runs the null check on
 * the function, invokes it once with the argument and returns. Cases differ only in the static
 * member of another class they read before the check. The default reads none.
 */
package acceptreject;

import activityselection.ActivitySelectionFragment;
import activityselection.SellaNoTimeSlotSelectFragment;
import app.allcontacts.AllContactsListFragment;
import app.form.DateTimePickerFragment;
import app.formbuilder.options.OptionsAdapter.OptionViewHolder;
import app.melretix.CymeLixFragment;
import app.product.ProductListAdapter.ProductViewHolder;
import app.profile.view.GridOptionsViewHolder;
import app.profilephoto.ProfilePhotoOptionsBottomsheet;
import app.norlevik.NorleVikFragment;
import app.schedule.ScheduleDetailsFragment;
import app.schedule2.ScheduleListFragment;
import app.selection.detail.SelectionParticipantDetailFragment;
import av.i_2;
import com.norrovan.feature.main.MainActivity;
import login.LoginFragment;
import ot.e_2;
import profile.display.state.ParticipantDetailFragment;
import reimbursement.ReimbursementAdapter.ReceiptViewHolder;
import listeners.SelectionOptionsAdapter.SelectionOptionViewHolder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// Forwards to the wrapped function; kind tells which call site created it.
public final class IndexedConsumerB implements e_2 {
    /**
     * Accepted as any int and never validated. It has no use besides selecting a branch in a.
     */
    public final int kind;
    /**
     * Kept as a raw Function1, so invoke takes and returns Object. Whatever a receives, null
     * included, reaches the function with no cast.
     */
    public final Function1 function;

    /**
     * Kind chooses the switch branch. Every branch forwards the value to the same function once
     * and discards any result.
     */
    public IndexedConsumerB(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    /**
     * Behavior is the same for every kind: null-check the function, then invoke it. A new kind
     * needs no new branch unless it must act differently.
     */
    @Override
    public final void a(Object o) {
        // Snapshots of the two final fields, identical to them. All branches below use these
        // locals.
        int kind = this.kind;
        Function1 function = this.function;
        // Example: kind 22 with value v reads ScheduleListFragment.TAG, checks the function, calls
        // invoke(v) and returns. Kind -1 goes to the default, which only checks and calls.
        switch (kind) {
            case 0: {
                // A static field read of another class can trigger that class's initialization on
                // first use when the field is not a compile-time constant. Removing or moving such
                // reads may therefore shift the order in which classes load.
                int constant = ReimbursementViewModel.FLAGS;
                // With a null function this throws before the call, naming "$tmp0". No partial
                // effect happens first.
                Intrinsics.f(function, "$tmp0");
                // Whatever the function returns is ignored, so only its side effects count.
                function.invoke(o);
                // Returning here keeps control out of case 1. Dropping any return in this switch
                // would make one call to a invoke the function two or more times.
                return;
            }
            // Cases 1, 8, 10 to 13, 17, 19 and 23 read nothing beforehand and only check and call.
            case 1: {
                Intrinsics.f(function, "$tmp0");
                // An exception from the function is not caught anywhere in a, so it goes straight
                // to the caller.
                function.invoke(o);
                return;
            }
            case 2: {
                int constant = ActivitySelectionFragment.DEFAULT_INDEX;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 3: {
                int constant = SellaNoTimeSlotSelectFragment.DEFAULT_INDEX;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 4: {
                int constant = OptionViewHolder.VIEW_TYPE;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 5: {
                int constant = SelectionOptionViewHolder.VIEW_TYPE;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 6: {
                i_2<Object>[] delegatedProperties = AllContactsListFragment.delegatedProperties;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 7: {
                // ScanContactFragment is named by its full package path instead of an import. The
                // branch works like the other companion reads.
                app.contacts.scan.ScanContactFragment.Companion companion = app.contacts.scan.ScanContactFragment.Companion;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 8: {
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 9: {
                i_2<Object>[] delegatedProperties = ProfilePhotoOptionsBottomsheet.delegatedProperties;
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
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 12: {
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
                // The array of i_2 is only read into the local. The branch neither indexes nor
                // changes it before forwarding.
                i_2<Object>[] delegatedProperties = NorleVikFragment.delegatedProperties;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 15: {
                int constant = MainActivity.defaultIndex;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 16: {
                i_2<Object>[] delegatedProperties = DateTimePickerFragment.delegatedProperties;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 17: {
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 18: {
                LoginFragment.Companion companion = LoginFragment.Companion;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 19: {
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 20: {
                // Each branch scopes its constant, companion or tag local inside braces, so
                // repeated names across cases do not clash.
                int constant = CymeLixFragment.ZERO;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 21: {
                int constant = ScheduleDetailsFragment.DEFAULT_ARG;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 22: {
                // This is the one String read in this switch. Its value takes no part in the call
                // that follows.
                String tag = ScheduleListFragment.TAG;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 23: {
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 24: {
                int constant = GridOptionsViewHolder.VIEW_TYPE;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 25: {
                ParticipantDetailFragment.Companion companion = ParticipantDetailFragment.companion;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 26: {
                int constant = ProductViewHolder.defaultPosition;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 27: {
                int constant = ReceiptViewHolder.initialValue;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 28: {
                SelectionParticipantDetailFragment.Companion companion = SelectionParticipantDetailFragment.Companion;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            // Kinds 29 and above, and negative kinds, take this branch, which forwards in the same
            // way.
            default: {
                // No static read happens here, so for any kind outside 0 to 28 the only work is
                // the null check and the call.
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
        }
    }
}
