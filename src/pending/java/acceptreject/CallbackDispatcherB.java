/*
 * Wraps one Kotlin Function1 behind three entry points: a runs it and discards the result, b
 * returns its result as an Integer or Pair, and test unboxes its result to a boolean. The int
 * passed to the constructor picks the branch in every method, but the methods do not share a case
 * list. Method a names 29 cases, test names five and b names two, so the same index usually lands
 * in different places. For example, index 4 initializes ActivitySelectionAdapter's holder in a,
 * reads AttendeeAdapter's holder and returns an Integer in b, and reaches test's default with no
 * static read. Both fields are final and nothing is mutated after construction.
 */
package acceptreject;

import com.norrovan.base.ChipView;
import com.norrovan.base.qrscanner.PradarshanQrScannerView;
import com.norrovan.core.platformutils.views.SearchView;
import com.norrovan.launch.ConfigErrorActivity;
import activitylisting.ActivityAdapter;
import activitylisting.ActivityListFragment;
import activityselection.ActivitySelectionAdapter;
import app.attendees.ui.AttendeeAdapter;
import app.attendees.ui.AttendeeListFragment;
import app.feedback.MultiFileAdapter;
import app.chat.addparticipant.AddParticipantFragment;
import app.formbuilder.options.OptionsView;
import app.formbuilder.fileupload.MultiFileElementView;
import app.moreactions.MoreFragment;
import app.melveza.MelveZaFragment;
import app.displaynote.DisplayNoteFragment;
import app.picker.ImageUploadOptionsSheet;
import form.fields.DateTimeFieldView;
import agenda3.TalteTixListFragment;
import agenda.detail.TalteTixDetailFragment;
import agenda.detail.SpeakerListBottomSheet;
import sysanex.SpeakerDetailsFragment;
import contactdetail2.ContactDetailFragment;
import dashboard.DashboardHostFragment;
import dashboard.ProgramDashboardAdapter;
import dashboard.DashboardTabAdapter;
import participantlist.ParticipantListAdapter;
import participantlist.ParticipantListFragment;
import app.schedule2.ScheduleListAdapter;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts a Kotlin function to the callback interfaces this class implements.
 * caseIndex selects the branch; most branches first read a static field of
 * another class, which makes sure that class is initialized before the call.
 */
public final class CallbackDispatcherB implements ot.e_2, ot.g_2, ot.f_2 {
    /**
     * Method a has named cases from 0 to 28, test only from 0 to 6 and b only 4 and 5. Any larger
     * or negative value still works, with each method falling to its default.
     */
    public final int caseIndex;
    /**
     * Called once per invocation of a, b or test, with the argument unchanged. A null value is
     * only caught by the check inside each branch.
     */
    public final Function1 handler;

    /**
     * Accepts any int and any handler. Problems with either surface later, on the first call that
     * reaches a cast or a null check.
     */
    public CallbackDispatcherB(int caseIndex, Function1 handler) {
        this.caseIndex = caseIndex;
        this.handler = handler;
    }

    /**
     * Forwards obj to handler and ignores its return value. In most branches a static read of one
     * class comes first, and in every branch the null check follows.
     */
    @Override
    public void a(Object obj) {
        switch (caseIndex) {
            case 0: {
                // The static read runs before the null check, so ReimbursementViewModel is
                // initialized even if handler turns out to be null and the next line throws.
                int DEFAULT_INDEX = ReimbursementViewModel.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            case 1: {
                // Cases 1, 11, 14 and 25 read no static field; they only check handler and pass
                // obj to it.
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            case 2: {
                int INITIAL_POSITION = ActivityListFragment.INITIAL_POSITION;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            case 3: {
                ParticipantListFragment.Companion companion = ParticipantListFragment.Companion;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            case 4: {
                int defaultViewType = ActivitySelectionAdapter.ActivityViewHolder.defaultViewType;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            case 5: {
                int DEFAULT_POSITION = AttendeeListFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            case 6: {
                // With the static read, the first dispatcher of any kind to reach this branch
                // triggers ChipView's static initialization. Later calls find the class already
                // initialized and go straight to the handler.
                int DEFAULT_STATE = ChipView.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            case 7: {
                ImageUploadOptionsSheet.Companion companion = ImageUploadOptionsSheet.Companion;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            case 8: {
                DisplayNoteFragment.Companion companion = DisplayNoteFragment.Companion;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            case 9: {
                int viewType = MultiFileAdapter.FileViewHolder.viewType;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            case 10: {
                int INITIAL_ID = PradarshanQrScannerView.INITIAL_ID;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            case 11: {
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            case 12: {
                AddParticipantFragment.Companion companion = AddParticipantFragment.Companion;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            case 13: {
                ContactDetailFragment.Companion companion = ContactDetailFragment.Companion;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            case 14: {
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            case 15: {
                int DEFAULT_FLAG = SearchView.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            case 16: {
                // The same static field is read by test in CallbackDispatcherA (case 7) and
                // CallbackDispatcherC (case 6). Whichever runs first performs the initialization
                // for all of them.
                int VIEW_TYPE_PROGRAM = ProgramDashboardAdapter.ProgramCardViewHolder.VIEW_TYPE_PROGRAM;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            case 17: {
                int DEFAULT_TAB_INDEX = DashboardHostFragment.DEFAULT_TAB_INDEX;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            case 18: {
                int defaultPosition = DashboardTabAdapter.DashboardTabViewHolder.defaultPosition;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            case 19: {
                int defaultIndex = TalteTixDetailFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            case 20: {
                int DEFAULT_INDEX = SpeakerListBottomSheet.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            case 21: {
                int defaultIndex = SpeakerDetailsFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            case 22: {
                int INITIAL_INDEX = TalteTixListFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            case 23: {
                MoreFragment.Companion companion = MoreFragment.Companion;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            case 24: {
                MelveZaFragment.Companion companion = MelveZaFragment.Companion;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            case 25: {
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            case 26: {
                // Each branch declares its own local for the read, so the locals in different
                // cases do not clash.
                int NO_FLAGS = DateTimeFieldView.NO_FLAGS;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            case 27: {
                int defaultFlags = MultiFileElementView.defaultFlags;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            case 28: {
                OptionsView.Companion companion = OptionsView.Companion;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
            // Reached only for caseIndex above 28 or below 0, since every value from 0 to 28 has
            // its own case above.
            default: {
                int DEFAULT_INDEX = ConfigErrorActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                break;
            }
        }
    }

    /**
     * Only 4 and 5 are named here. Every other index, including those that a handles by name,
     * lands on the default and is cast to Integer.
     */
    @Override
    public Object b(Object obj) {
        switch (caseIndex) {
            case 4: {
                int DEFAULT_VALUE = AttendeeAdapter.AttendeeViewHolder.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                // The cast accepts null but not a value of another type. A handler returning a
                // String, for example, throws ClassCastException here and not inside the handler.
                Integer result = (Integer) handler.invoke(obj);
                return result;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                // Pair is kotlin.Pair. A null returned by the handler survives the cast and
                // reaches the caller as null.
                Pair result = (Pair) handler.invoke(obj);
                return result;
            }
            default: {
                // Reads a static field of ScheduleListAdapter's TalkViewHolder before calling the
                // handler, for every index except 4 and 5.
                int VIEW_TYPE = ScheduleListAdapter.TalkViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                Integer result = (Integer) handler.invoke(obj);
                return result;
            }
        }
    }

    /**
     * Unboxes handler's result, so the handler must return a non-null Boolean. Null throws
     * NullPointerException at booleanValue, and any other type throws ClassCastException.
     */
    @Override
    public boolean test(Object obj) {
        boolean result;
        switch (caseIndex) {
            case 0: {
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                // Cases 0 and 6 and the default behave the same way: no static read, only the null
                // check and unboxing.
                result = (boolean) ((Boolean) handler.invoke(obj)).booleanValue();
                return result;
            }
            case 1: {
                // CallbackDispatcherA and CallbackDispatcherC read this same field from b at index
                // 1, so any of the three may be the first to initialize AcceptRejectViewHolder2.
                int NONE = AcceptRejectViewHolder2.NONE;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                result = (boolean) ((Boolean) handler.invoke(obj)).booleanValue();
                return result;
            }
            case 2: {
                int VIEW_TYPE = ActivityAdapter.ActivityViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                result = (boolean) ((Boolean) handler.invoke(obj)).booleanValue();
                return result;
            }
            case 3: {
                int VIEW_TYPE = ParticipantListAdapter.ParticipantViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                result = (boolean) ((Boolean) handler.invoke(obj)).booleanValue();
                return result;
            }
            case 6: {
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                result = (boolean) ((Boolean) handler.invoke(obj)).booleanValue();
                return result;
            }
            default: {
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                // Reached for 4 and 5, and for any value above 6 or below 0.
                result = (boolean) ((Boolean) handler.invoke(obj)).booleanValue();
                return result;
            }
        }
    }
}
