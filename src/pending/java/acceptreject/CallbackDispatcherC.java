/*
 * Lets one Kotlin Function1 serve as three callback shapes. Method a calls it for effect, b
 * returns its result cast to Integer, DevicePushTokenData, Unit or Pair, and test unboxes a
 * Boolean result. The constructor's caseIndex is shared by all three switches, but each method
 * names different cases. For example, index 5 initializes PaymentDetailsFragment in a, returns a
 * DevicePushTokenData in b, and takes test's default, which reads SavedListViewHolder. State is
 * fixed at construction, and the methods may be called in any order.
 */
package acceptreject;

import com.norrovan.core.classes.DevicePushTokenData;
import com.norrovan.selections.ui.SelectionRecipientListFragment;
import com.norrovan.plugins.FilterOptionViewHolder;
import com.norrovan.plugins.PluginSelectionFragment;
import app.product.ProductListAdapter;
import app.availability.EditAvailabilityFragment;
import app.paymentdetails.PaymentDetailsFragment;
import app.profile.edit.EditProfileHostFragment;
import profile.display.state.ParticipantDetailFragment;
import profile.display.state.DisplayProfileTabAdapter;
import app.profile.display.ImageGridAdapter;
import app.feedback.MultiFileAdapter;
import app.event.SavedListViewHolder;
import activityselection.ActivitySelectionAdapter;
import dashboard.ProgramDashboardAdapter;
import dashboard.DashboardTabAdapter;
import speakers2.SpeakerListAdapter;
import login.LoginFragment;
import timezone.TimeZoneUpdateFragment;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

/**
 * Adapts a Kotlin function to the callback interfaces this class implements.
 * caseIndex selects the branch; most branches first read a static field of
 * another class, which makes sure that class is initialized before the call.
 */
public final class CallbackDispatcherC implements ot.g_2, ot.f_2, ot.e_2 {
    /**
     * Named cases run from 0 to 8 in a and from 0 to 13 in test, with gaps, while b names 1, 5, 9
     * and 10. All other values go to each method's default.
     */
    public final int caseIndex;
    /**
     * Invoked with the argument as given, and the whole result goes back to the caller of b or
     * test; a discards it.
     */
    public final Function1 handler;

    /**
     * Stores both values without checks; an out-of-range index is still handled by the default
     * branches.
     */
    public CallbackDispatcherC(int caseIndex, Function1 handler) {
        this.caseIndex = caseIndex;
        this.handler = handler;
    }

    /**
     * Calls handler and discards its result. Each branch runs its static read, if it has one,
     * before the null check.
     */
    @Override
    public void a(Object obj) {
        switch (caseIndex) {
            case 0: {
                int NO_INDEX = PluginSelectionFragment.NO_INDEX;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            case 1: {
                ParticipantDetailFragment.Companion companion = ParticipantDetailFragment.Companion;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            case 2: {
                EditAvailabilityFragment.Companion companion = EditAvailabilityFragment.Companion;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            case 3: {
                int DEFAULT_INDEX = EditProfileHostFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            case 4: {
                int defaultPosition = ProductListAdapter.ProductViewHolder.defaultPosition;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            case 5: {
                PaymentDetailsFragment.Companion companion = PaymentDetailsFragment.Companion;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            case 6: {
                // Cases 6 and 8 read no static field before the call.
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            case 7: {
                int sInitGuard = SelectionRecipientListFragment.sInitGuard;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            case 8: {
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            default: {
                // Taken for 9 and above and for negatives. The field read here is an array of
                // Kotlin property references, the only non-int, non-companion read in this class.
                KProperty<Object>[] $$delegatedProperties = TimeZoneUpdateFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
        }
    }

    /**
     * Casts the handler's result per branch: DevicePushTokenData for 5, Unit for 9, Pair for 10,
     * and Integer otherwise. A mismatched type throws ClassCastException, while null passes
     * through.
     */
    @Override
    public Object b(Object obj) {
        switch (caseIndex) {
            case 1: {
                int NONE = AcceptRejectViewHolder2.NONE;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                Integer result = (Integer) handler.invoke(obj);
                return result;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                // Index 5 is the only branch that returns this type, so callers built with 5 must
                // cast to DevicePushTokenData.
                DevicePushTokenData result = (DevicePushTokenData) handler.invoke(obj);
                return result;
            }
            case 9: {
                LoginFragment.Companion companion = LoginFragment.Companion;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                // A Unit result carries no data, so a caller using index 9 gets Unit, or null if
                // the handler returns null.
                Unit result = (Unit) handler.invoke(obj);
                return result;
            }
            case 10: {
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                Pair result = (Pair) handler.invoke(obj);
                return result;
            }
            // Covers 0, 2, 3, 4, 6, 7 and 8, 11 and above, and negatives, all cast to Integer with
            // no static read.
            default: {
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                Integer result = (Integer) handler.invoke(obj);
                return result;
            }
        }
    }

    /**
     * Unboxes handler's result. Null throws NullPointerException at booleanValue, and any
     * non-Boolean throws ClassCastException.
     */
    @Override
    public boolean test(Object obj) {
        boolean result;
        switch (caseIndex) {
            case 0: {
                // Index 0 is the only named case here without a static read; it checks handler and
                // unboxes the result.
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                result = (boolean) ((Boolean) handler.invoke(obj)).booleanValue();
                return result;
            }
            case 2: {
                int defaultViewType = AcceptRejectViewHolder3.defaultViewType;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                result = (boolean) ((Boolean) handler.invoke(obj)).booleanValue();
                return result;
            }
            case 3: {
                int defaultViewType = ActivitySelectionAdapter.ActivityViewHolder.defaultViewType;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                result = (boolean) ((Boolean) handler.invoke(obj)).booleanValue();
                return result;
            }
            case 4: {
                int viewType = MultiFileAdapter.FileViewHolder.viewType;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                result = (boolean) ((Boolean) handler.invoke(obj)).booleanValue();
                return result;
            }
            case 6: {
                int VIEW_TYPE_PROGRAM = ProgramDashboardAdapter.ProgramCardViewHolder.VIEW_TYPE_PROGRAM;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                result = (boolean) ((Boolean) handler.invoke(obj)).booleanValue();
                return result;
            }
            case 7: {
                int defaultPosition = DashboardTabAdapter.DashboardTabViewHolder.defaultPosition;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                result = (boolean) ((Boolean) handler.invoke(obj)).booleanValue();
                return result;
            }
            case 8: {
                int DEFAULT_FLAG = SpeakerListAdapter.SpeakerViewHolder.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                result = (boolean) ((Boolean) handler.invoke(obj)).booleanValue();
                return result;
            }
            case 11: {
                // Like the other reads, this one runs before the null check, so
                // FilterOptionViewHolder is initialized even when the check then throws.
                int DEFAULT_POSITION = FilterOptionViewHolder.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                result = (boolean) ((Boolean) handler.invoke(obj)).booleanValue();
                return result;
            }
            case 12: {
                int viewType = DisplayProfileTabAdapter.TabViewHolder.viewType;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                result = (boolean) ((Boolean) handler.invoke(obj)).booleanValue();
                return result;
            }
            case 13: {
                int VIEW_TYPE = ImageGridAdapter.ImageGridViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                result = (boolean) ((Boolean) handler.invoke(obj)).booleanValue();
                return result;
            }
            // Reached for 1, 5, 9 and 10, for values above 13, and for negatives.
            default: {
                int defaultPosition = SavedListViewHolder.defaultPosition;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                result = (boolean) ((Boolean) handler.invoke(obj)).booleanValue();
                return result;
            }
        }
    }
}
