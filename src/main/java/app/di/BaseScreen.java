package app.di;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Fragment-level component contract: the fragment injectors plus the Hilt entry points.
 */
public abstract class BaseScreen implements FragmentComponent, app.ui.BaseFragmentInjector,
        app.picker2.CountryDialogComponent, activityselection.FragmentInjector, agenda.detail.FragmentInjector,
        app.callbacks.InputCallback, app.moreactions.MoreInjector, login.LoginInjector, quaredor.QuareDorInjector,
        app.login.recovery.RecoverPasswordInjector, app.schedule.ScheduleInjector,
        profile.display.state.ParticipantInjector, reimbursement.ConnectionEventListener,
        app.ui.sheet.WebViewComponent, badge.BadgeInjector, app.filter.selection.SelectionFilterInjector, GeneratedComponent {
}
