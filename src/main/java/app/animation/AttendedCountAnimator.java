/*
 * Runnable that updates the participant counts on the list host screen, either at once or after a
 * pulse animation on the attended count view. Every value run needs is captured in final fields at
 * construction, so the task can be posted and executed later.
 */
package app.animation;

import app.binding3.FragmentParticipantListHostBinding;
import app.ui.listeners.ViewVisibility;
import kotlin.jvm.internal.Intrinsics;

public final class AttendedCountAnimator implements Runnable {
    public final  FragmentParticipantListHostBinding binding;
    public final  boolean attended;
    public final  int fromCount;
    public final  ParticipantListHostFragment fragment;
    public final  int toCount;

    public AttendedCountAnimator(int fromCount, int toCount, FragmentParticipantListHostBinding fragmentParticipantListHostBinding, ParticipantListHostFragment participantListHostFragment, boolean next) {
        // The last constructor argument picks the branch in run: true animates first, false
        // updates the counts at once.
        this.attended = next;
        this.binding = fragmentParticipantListHostBinding;
        this.fragment = participantListHostFragment;
        this.fromCount = fromCount;
        this.toCount = toCount;
    }

    @Override
    public final void run() {
        FragmentParticipantListHostBinding fragmentParticipantListHostBinding = this.binding;
        Intrinsics.checkNotNullParameter(fragmentParticipantListHostBinding, "$this_animateAttendedCount");
        ParticipantListHostFragment participantListHostFragment = this.fragment;
        Intrinsics.checkNotNullParameter(participantListHostFragment, "this$0");
        if (this.attended) {
            // The counts are not shown here; they go to a listener added to the animator that
            // pulse returns, so showing them is tied to that animation.
            ViewVisibility.pulse(fragmentParticipantListHostBinding.clActivityDesc.tvAttendedParticipantCount, 200L, 1.0f, 1.3f, 200L, 1).addListener(participantListHostFragment.new ShowCountsOnStartListener(fragmentParticipantListHostBinding, this.fromCount, this.toCount));
        } else {
            participantListHostFragment.showCounts(fragmentParticipantListHostBinding, this.fromCount, this.toCount);
        }
    }
}
