/*
 * Turns a raw Kotlin Function1 into an e_2, whose a(Object) hands the argument to the function and
 * returns nothing. The constructor stores an int kind and the function in final fields, and a
 * switches on kind. All 29 numbered cases and the default follow one path: an optional read of a
 * static member from another class, the null check on the function, one invoke with the argument,
 * then return. No other state is held, so an instance can be called repeatedly and behaves the
 * same each time, apart from what the function itself does.
 */
package acceptreject;

import activityselection.ActivitySelectionFragment;
import activityselection.SellaNoTimeSlotSelectFragment;
import app.addtoschedule.ui2.AddToScheduleFragment;
import app.allcontacts.AllContactsListFragment;
import app.availability.TimeSlotAdapter.SessionViewHolder;
import app.callbacks.NotepadFragment;
import app.form.DateTimePickerFragment;
import app.login.recovery.RecoverPasswordFragment;
import app.melretix.CymeLixFragment;
import app.moreactions.MoreActionAdapter.ActionViewHolder;
import app.product.ProductListFragment;
import app.norlevik.NorleVikFragment;
import app.schedule.ScheduleDetailsFragment;
import app.schedule2.ScheduleListFragment;
import av.i_2;
import com.norrovan.feature.main.MainActivity;
import dashboard.DashboardFragment;
import form.fields.ImageUploadView;
import itemlist.ItemListAdapter.ItemViewHolder;
import login.LoginFragment;
import ot.e_2;
import participants.ParticipantAdapter.ParticipantViewHolder;
import profile.display.state.ParticipantDetailFragment;
import selectionlist.SelectionListAdapter.SelectionViewHolder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// Forwards to the wrapped function; kind tells which call site created it.
public final class IndexedConsumerC implements e_2 {
    /**
     * Any int is stored as given. There is no range check, and the value matters only to the
     * switch in a.
     */
    public final int kind;
    /**
     * Raw Function1, so invoke works on plain Object. a forwards its argument, null included, with
     * no cast or check of the argument itself.
     */
    public final Function1 function;

    /**
     * Kind chooses the switch branch. All branches forward the value to the one function given
     * here.
     */
    public IndexedConsumerC(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    /**
     * Each branch validates the function before invoking it once. The return value is dropped in
     * every case.
     */
    @Override
    public final void a(Object o) {
        // Locals copied from final fields, so they equal the stored values. The branches read only
        // these.
        int kind = this.kind;
        Function1 function = this.function;
        // Example: kind 25 with value v reads ScheduleListFragment.TAG, checks the function, calls
        // invoke(v) and returns. Kind 29 falls to the default, reads
        // ProductListFragment.companion, then does the same.
        switch (kind) {
            case 0: {
                // Reading a static field of another class initializes that class on first access
                // unless the field is a compile-time constant. Removing or reordering these reads
                // may change when those classes load.
                int constant = ReimbursementViewModel.FLAGS;
                // A null function is only detected here, on first use, and the exception names
                // "$tmp0".
                Intrinsics.f(function, "$tmp0");
                // Nothing in a catches exceptions, so one thrown by the function propagates to the
                // caller of a.
                function.invoke(o);
                // Each return keeps control from falling into the next case. Without this one, a
                // single call would invoke the function again through case 1.
                return;
            }
            case 1: {
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 2: {
                // The value comes from a field named bindingProperties and goes into a local named
                // delegatedProperties. Cases 9, 14 and 18 read fields actually named
                // delegatedProperties.
                i_2<Object>[] delegatedProperties = AddToScheduleFragment.bindingProperties;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 3: {
                int constant = ItemViewHolder.VIEW_TYPE;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 4: {
                int constant = ParticipantViewHolder.VIEW_TYPE;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 5: {
                int constant = ActivitySelectionFragment.DEFAULT_INDEX;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 6: {
                int constant = SellaNoTimeSlotSelectFragment.DEFAULT_INDEX;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 7: {
                // Cases 7, 11, 12, 13, 15 and 26, like case 1, read no static member and go
                // directly to the check.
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
                i_2<Object>[] delegatedProperties = AllContactsListFragment.delegatedProperties;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 10: {
                // Locals such as companion and constant are declared inside each case's braces, so
                // reusing a name in another case does not clash.
                DashboardFragment.Companion companion = DashboardFragment.companion;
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
                i_2<Object>[] delegatedProperties = NorleVikFragment.delegatedProperties;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 15: {
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 16: {
                int constant = MainActivity.defaultIndex;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 17: {
                int constant = ActionViewHolder.VIEW_TYPE;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 18: {
                i_2<Object>[] delegatedProperties = DateTimePickerFragment.delegatedProperties;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 19: {
                int constant = ImageUploadView.DEFAULT_INDEX;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 20: {
                int constant = SelectionViewHolder.DEFAULT_INDEX;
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
                int constant = CymeLixFragment.ZERO;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 24: {
                int constant = ScheduleDetailsFragment.DEFAULT_ARG;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 25: {
                // A String is read here instead of an int, array or companion. It is not passed to
                // the function, which still receives only the value given to a.
                String tag = ScheduleListFragment.TAG;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 26: {
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 27: {
                ParticipantDetailFragment.Companion companion = ParticipantDetailFragment.companion;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 28: {
                int constant = SessionViewHolder.VIEW_TYPE;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            // Kinds 29 and above, and negative kinds, arrive here and still call the function with
            // the value.
            default: {
                // The default reads a companion first, so even an out-of-range kind like 29 or -1
                // can start initialization of ProductListFragment before the call.
                ProductListFragment.Companion companion = ProductListFragment.companion;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
        }
    }
}
