/*
 * Wraps one Kotlin Function1 and exposes it through three callback shapes: a, which runs it for
 * effect; b, which returns its result; and test, which returns its result as a boolean. The
 * constructor fixes caseIndex and handler. Each method switches on that same caseIndex but keeps
 * its own list of cases, so one index can hit a named case in one method and the default in
 * another. Most branches null-check the handler and then pass the argument straight to it, casting
 * any result to the type that branch expects. Nothing changes after construction, so the methods
 * can be called in any order.
 */
package acceptreject;

import com.norrovan.core.classes.RegParticipant;
import com.norrovan.plugins.PluginSelectionFragment;
import com.norrovan.selections.ui.SelectionRecipientListFragment;
import app.participants.ui.ParticipantAdapter;
import app.chat.addparticipant.ParticipantAdapter.UserViewHolder;
import app.event.SavedListViewHolder;
import app.feedback.MultiFileAdapter;
import app.profile.display.PdfAssetAdapter;
import app.profile.edit.EditProfileHostFragment;
import app.paymentdetails.PaymentDetailsFragment;
import app.availability.EditAvailabilityFragment;
import profile.display.state.ParticipantDetailFragment;
import reimbursement.ReimbursementFragment;
import share.selection.ui.ParticipantSelectionAdapter;
import agenda.detail.AgendaItemAdapter;
import dashboard.ProgramActionAdapter;
import dashboard.ProgramDashboardAdapter;
import speakers2.SpeakerListAdapter;
import login.LoginViewModel;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts a Kotlin function to the callback interfaces this class implements.
 * caseIndex selects the branch; most branches first read a static field of
 * another class, which makes sure that class is initialized before the call.
 */
public final class CallbackDispatcherA implements ot.f_2, ot.g_2, ot.e_2 {
    /**
     * Chooses the branch in all three methods. Values with no case of their own in a method fall
     * to that method's default: 7 does so in a, and 2 does so in b.
     */
    public final int caseIndex;
    /**
     * Receives each argument exactly as the caller passed it. It is not checked at construction,
     * so a null handler is only reported when a branch first tries to call it.
     */
    public final Function1 handler;

    /**
     * Stores both values as given, with no range check on caseIndex; every switch below has a
     * default, so any int is accepted.
     */
    public CallbackDispatcherA(int caseIndex, Function1 handler) {
        this.caseIndex = caseIndex;
        this.handler = handler;
    }

    /**
     * Runs handler for its side effects and drops whatever it returns. Cases 0 to 6, 8 and 9 each
     * read a static field of one class first. Index 7 and all other values take the default, which
     * reads nothing.
     */
    @Override
    public void a(Object obj) {
        switch (caseIndex) {
            case 0: {
                int NO_INDEX = PluginSelectionFragment.NO_INDEX;
                // checkNotNullParameter throws when handler is null and names the parameter $tmp0
                // in its message, so invoke is never reached on a null receiver.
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
                int viewType = PdfAssetAdapter.FileViewHolder.viewType;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            case 3: {
                EditAvailabilityFragment.Companion companion = EditAvailabilityFragment.Companion;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            case 4: {
                int DEFAULT_INDEX = EditProfileHostFragment.DEFAULT_INDEX;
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
                ReimbursementFragment.ReimbursementFragmentFactory factory = ReimbursementFragment.FACTORY;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            case 8: {
                int VIEW_TYPE = ParticipantSelectionAdapter.ParticipantViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            case 9: {
                // As in every other case, the static read comes before the null check. The class
                // is therefore initialized even when handler is null and the next line throws.
                int sInitGuard = SelectionRecipientListFragment.sInitGuard;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            // Reached for caseIndex 7 and for any value outside 0 to 9, including negatives.
            default: {
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
        }
    }

    /**
     * Returns handler's result cast to the type the branch expects: RegParticipant for 6, Pair for
     * 12, LoadingState for 13, and Integer otherwise. A result of another type throws
     * ClassCastException at the cast, while a null result passes through as null.
     */
    @Override
    public Object b(Object obj) {
        switch (caseIndex) {
            case 0: {
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                Integer result = (Integer) handler.invoke(obj);
                return result;
            }
            case 1: {
                // Case 1 of a initializes ParticipantDetailFragment, but here a different class is
                // read, so which class gets loaded depends on which method is called.
                int NONE = AcceptRejectViewHolder2.NONE;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                Integer result = (Integer) handler.invoke(obj);
                return result;
            }
            case 4: {
                int ITEM_TYPE = ParticipantAdapter.ParticipantViewHolder.ITEM_TYPE;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                Integer result = (Integer) handler.invoke(obj);
                return result;
            }
            case 6: {
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                // This is the only branch of b that yields a RegParticipant, so callers holding a
                // dispatcher built with 6 must expect that type.
                RegParticipant result = (RegParticipant) handler.invoke(obj);
                return result;
            }
            case 9: {
                int VIEW_TYPE = AgendaItemAdapter.AgendaViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                Integer result = (Integer) handler.invoke(obj);
                return result;
            }
            // This branch skips the null check, so a null handler fails inside invoke with a
            // NullPointerException rather than through checkNotNullParameter.
            case 12: {
                Pair result = (Pair) handler.invoke(obj);
                return result;
            }
            case 13: {
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                LoginViewModel.UiState.LoadingState result = (LoginViewModel.UiState.LoadingState) handler.invoke(obj);
                return result;
            }
            // Taken for 2, 3, 5, 7, 8, 10 and 11, and for values above 13 or below 0. It reads no
            // static field.
            default: {
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                Integer result = (Integer) handler.invoke(obj);
                return result;
            }
        }
    }

    /**
     * Unboxes handler's result as a Boolean. A null result throws NullPointerException at
     * booleanValue, and a result of any other type throws ClassCastException.
     */
    @Override
    public boolean test(Object obj) {
        boolean result;
        switch (caseIndex) {
            case 2: {
                int defaultViewType = AcceptRejectViewHolder3.defaultViewType;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                // Example: with caseIndex 2 and a handler returning Boolean.TRUE,
                // AcceptRejectViewHolder3 is initialized, the check passes and test returns true.
                result = (boolean) ((Boolean) handler.invoke(obj)).booleanValue();
                return result;
            }
            case 3: {
                int viewType = MultiFileAdapter.AddPdfViewHolder.viewType;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                result = (boolean) ((Boolean) handler.invoke(obj)).booleanValue();
                return result;
            }
            case 5: {
                int DEFAULT_VALUE = UserViewHolder.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                result = (boolean) ((Boolean) handler.invoke(obj)).booleanValue();
                return result;
            }
            case 7: {
                int VIEW_TYPE_PROGRAM = ProgramDashboardAdapter.ProgramCardViewHolder.VIEW_TYPE_PROGRAM;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                result = (boolean) ((Boolean) handler.invoke(obj)).booleanValue();
                return result;
            }
            case 8: {
                int defaultPosition = ProgramActionAdapter.ProgramActionViewHolder.defaultPosition;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                result = (boolean) ((Boolean) handler.invoke(obj)).booleanValue();
                return result;
            }
            case 10: {
                int DEFAULT_FLAG = SpeakerListAdapter.SpeakerViewHolder.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                result = (boolean) ((Boolean) handler.invoke(obj)).booleanValue();
                return result;
            }
            // This is the one named case of test with no static read. It acts like the default
            // without initializing SavedListViewHolder.
            case 11: {
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                result = (boolean) ((Boolean) handler.invoke(obj)).booleanValue();
                return result;
            }
            // Covers 0, 1, 4, 6 and 9, any value above 11, and negatives. Unlike the defaults of a
            // and b, this one still reads a static field.
            default: {
                int defaultPosition = SavedListViewHolder.defaultPosition;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                result = (boolean) ((Boolean) handler.invoke(obj)).booleanValue();
                return result;
            }
        }
    }
}
