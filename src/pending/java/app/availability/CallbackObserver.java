/*
 * Rx Consumer that serves several screens, choosing its action from the kind passed at
 * construction. For kinds 0 to 4 and 6 to 8 the target is a Kotlin one-argument function, and each
 * emitted item is handed to it unchanged. Any other kind, 5 included, treats the target as a
 * LoginViewModel and copies only loading and error states into its state LiveData.
 */
package app.availability;

import androidx.lifecycle.MutableLiveData;

import app.event.SelectionInfoFragment;
import app.paymentdetails.PaymentDetailsFragment;
import app.profile.edit.EditProfileHostFragment;
import com.norrovan.selections.ui.SelectionRecipientListFragment;
import login.LoginViewModel;
import reimbursement.ReimbursementFragment;
import timezone.TimeZoneUpdateFragment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackObserver implements io.reactivex.rxjava3.functions.Consumer<Object> {
    /**
     * Selects the branch in accept and must match what target holds, or that branch's cast throws
     * ClassCastException.
     */
    public final int kind;
    /**
     * A Function1 for kinds 0 to 4 and 6 to 8; a LoginViewModel for every other kind.
     */
    public final Object target;

    public CallbackObserver(int i, Object receiver) {
        this.kind = i;
        this.target = receiver;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            // In each callback branch the static field read has no effect on the result; the
            // branch throws NullPointerException if the function is null and otherwise calls it
            // with the item.
            case 0: {
                Function1 callback = (Function1) obj2;
                EditAvailabilityFragment.Companion companion = EditAvailabilityFragment.companion;
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 1: {
                Function1 callback = (Function1) obj2;
                int defaultIndex = EditProfileHostFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 2: {
                Function1 callback = (Function1) obj2;
                PaymentDetailsFragment.Companion companion = PaymentDetailsFragment.companion;
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 3: {
                Function1 callback = (Function1) obj2;
                ReimbursementFragment.ReimbursementFragmentFactory factory = ReimbursementFragment.FACTORY;
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 4: {
                Function1 callback = (Function1) obj2;
                SelectionInfoFragment.Companion companion = SelectionInfoFragment.Companion;
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 6: {
                Function1 callback = (Function1) obj2;
                int defaultPosition = SelectionRecipientListFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 7: {
                Function1 callback = (Function1) obj2;
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 8: {
                Function1 callback = (Function1) obj2;
                kotlin.reflect.KProperty<?>[] properties = TimeZoneUpdateFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            // Reached for kind 5 and any value outside 0 to 8.
            default: {
                LoginViewModel viewModel = (LoginViewModel) obj2;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                // Example: a LoadingState item becomes the new state value, and so does an
                // ErrorState item; any other ViewState subtype or unrelated object leaves state
                // unchanged.
                boolean isLoading = obj instanceof LoginViewModel.ViewState.LoadingState;
                MutableLiveData<Object> state = (MutableLiveData) viewModel.state;
                if (isLoading) {
                    // LiveData.setValue must run on the main thread, so in this branch items must
                    // be delivered there.
                    state.setValue(obj);
                } else if (obj instanceof LoginViewModel.ViewState.ErrorState) {
                    state.setValue(obj);
                }
                return;
            }
        }
    }

}
