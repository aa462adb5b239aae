/*
 * Hilt-style base fragment that wraps its host context and injects the concrete subclass once,
 * through the injector picked by componentIndex. Every lifecycle override switches on
 * componentIndex, but in onAttach, getContext and onGetLayoutInflater each of the ten numbered
 * cases and the default run the same steps; only injectIfNeeded differs, in the injector type,
 * method and fragment type it casts to. Attach builds the shared contextWrapper through an
 * ensureContextWrapper method and then injects. getContext and onGetLayoutInflater then hand out
 * wrapped contexts instead of the raw host context. The contextWrapper, isHiltContext and injected
 * fields are public and mutable, are set at most once here, and are never reset by this class.
 */
package activityselection;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import dagger.hilt.internal.Preconditions;

import app.callbacks.InputCallback;
import app.callbacks.NotepadFragment;

import app.moreactions.MoreInjector;
import app.moreactions.MoreFragment;

import badge.BadgeInjector;
import badge.BadgeFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import login.LoginInjector;
import login.LoginFragment;

import quaredor.QuareDorInjector;
import quaredor.QuareDorFragment;

import app.login.recovery.RecoverPasswordInjector;
import app.login.recovery.RecoverPasswordFragment;

import app.schedule.ScheduleInjector;
import app.schedule.ScheduleDetailsFragment;

import profile.display.state.ParticipantInjector;
import profile.display.state.ParticipantDetailFragment;

import reimbursement.ConnectionEventListener;
import reimbursement.ReimbursementFragment;

import app.filter.selection.SelectionFilterInjector;
import app.filter.selection.SelectionFilterFragment;

import app.ui.BaseFragment;

/**
 * Shared Hilt base for several fragments; {@link #componentIndex} selects which
 * fragment's injector is used.
 */
public abstract class HiltFragment extends BaseFragment {

    /**
     * Lazily created by the ensureContextWrapper methods and kept for the rest of this instance's
     * life; getContext returns this same object, so it stays non-null even after the fragment
     * detaches.
     */
    public ContextWrapper contextWrapper;
    /**
     * One-shot guard for injectIfNeeded; once true, later attaches skip injection, so a fragment
     * instance is injected at most once.
     */
    public boolean injected = false;
    /**
     * Stays false until the first ensureContextWrapper call sets it from FragmentGetContextFix;
     * when true, getContext keeps returning the cached wrapper even after the superclass context
     * becomes null.
     */
    public boolean isHiltContext;

    /**
     * Picks the injector branch in injectIfNeeded: 0 through 9 map to specific fragment types and
     * any other value, negatives included, falls to the default branch; it must match the
     * subclass's real type or the cast there throws ClassCastException.
     */
    public final int componentIndex;

    /**
     * The id is passed unchanged to BaseFragment; componentIndex is fixed here and cannot change
     * later.
     */
    public HiltFragment(int id, int componentIndex) {
        super(id);
        this.componentIndex = componentIndex;
    }

    /**
     * Legacy Activity overload; final, so subclasses cannot skip the wrapper setup or the
     * injection it performs.
     */
    @Override
    public final void onAttach(Activity activity) {
        // Every branch runs the same attach, check, wrap and inject sequence; componentIndex only
        // changes which ensureContextWrapper method is named here.
        switch (componentIndex) {
            case 0:
                // The superclass must attach first, because the ensureContextWrapper call below
                // reads super.getContext(), which would still be null before attaching.
                super.onAttach(activity);
                // True on the first attach, when no wrapper exists yet, or on a re-attach to the
                // same activity; findActivity unwraps the cached wrapper back to the Activity it
                // was built on, so comparing by reference detects a different host.
                boolean nullOrSameContextZero = contextWrapper == null ||
                        FragmentComponentManager.findActivity(contextWrapper) == activity;
                // Throws IllegalStateException when a retained instance is attached to a new
                // activity, since the cached wrapper and the injected objects would still belong
                // to the old one.
                Preconditions.checkState(nullOrSameContextZero,
                        "onAttach called multiple times with different Context! " +
                                "Hilt Fragments should not be retained.");
                // A no-op on re-attach because the wrapper already exists, which is why the check
                // above can rely on the cached value.
                ensureContextWrapperZero();
                // Runs after the wrapper exists, so injection happens with the context set up; on
                // a second attach the injected flag makes this a no-op.
                injectIfNeeded();
                break;
            case 1:
                super.onAttach(activity);
                boolean nullOrSameContextOne = contextWrapper == null ||
                        FragmentComponentManager.findActivity(contextWrapper) == activity;
                Preconditions.checkState(nullOrSameContextOne,
                        "onAttach called multiple times with different Context! " +
                                "Hilt Fragments should not be retained.");
                ensureContextWrapperOne();
                injectIfNeeded();
                break;
            case 2:
                super.onAttach(activity);
                boolean nullOrSameContextTwo = contextWrapper == null ||
                        FragmentComponentManager.findActivity(contextWrapper) == activity;
                Preconditions.checkState(nullOrSameContextTwo,
                        "onAttach called multiple times with different Context! " +
                                "Hilt Fragments should not be retained.");
                ensureContextWrapperTwo();
                injectIfNeeded();
                break;
            case 3:
                super.onAttach(activity);
                boolean nullOrSameContextThree = contextWrapper == null ||
                        FragmentComponentManager.findActivity(contextWrapper) == activity;
                Preconditions.checkState(nullOrSameContextThree,
                        "onAttach called multiple times with different Context! " +
                                "Hilt Fragments should not be retained.");
                ensureContextWrapperThree();
                injectIfNeeded();
                break;
            case 4:
                super.onAttach(activity);
                boolean nullOrSameContextFour = contextWrapper == null ||
                        FragmentComponentManager.findActivity(contextWrapper) == activity;
                Preconditions.checkState(nullOrSameContextFour,
                        "onAttach called multiple times with different Context! " +
                                "Hilt Fragments should not be retained.");
                ensureContextWrapperFour();
                injectIfNeeded();
                break;
            case 5:
                super.onAttach(activity);
                boolean nullOrSameContextFive = contextWrapper == null ||
                        FragmentComponentManager.findActivity(contextWrapper) == activity;
                Preconditions.checkState(nullOrSameContextFive,
                        "onAttach called multiple times with different Context! " +
                                "Hilt Fragments should not be retained.");
                ensureContextWrapperFive();
                injectIfNeeded();
                break;
            case 6:
                super.onAttach(activity);
                boolean nullOrSameContextSix = contextWrapper == null ||
                        FragmentComponentManager.findActivity(contextWrapper) == activity;
                Preconditions.checkState(nullOrSameContextSix,
                        "onAttach called multiple times with different Context! " +
                                "Hilt Fragments should not be retained.");
                ensureContextWrapperSix();
                injectIfNeeded();
                break;
            case 7:
                super.onAttach(activity);
                boolean nullOrSameContextSeven = contextWrapper == null ||
                        FragmentComponentManager.findActivity(contextWrapper) == activity;
                Preconditions.checkState(nullOrSameContextSeven,
                        "onAttach called multiple times with different Context! " +
                                "Hilt Fragments should not be retained.");
                ensureContextWrapperSeven();
                injectIfNeeded();
                break;
            case 8:
                super.onAttach(activity);
                boolean nullOrSameContextEight = contextWrapper == null ||
                        FragmentComponentManager.findActivity(contextWrapper) == activity;
                Preconditions.checkState(nullOrSameContextEight,
                        "onAttach called multiple times with different Context! " +
                                "Hilt Fragments should not be retained.");
                ensureContextWrapperEight();
                injectIfNeeded();
                break;
            case 9:
                super.onAttach(activity);
                boolean nullOrSameContextNine = contextWrapper == null ||
                        FragmentComponentManager.findActivity(contextWrapper) == activity;
                Preconditions.checkState(nullOrSameContextNine,
                        "onAttach called multiple times with different Context! " +
                                "Hilt Fragments should not be retained.");
                ensureContextWrapperNine();
                injectIfNeeded();
                break;
            // Reached for any componentIndex outside 0 to 9; the steps are the same, so only
            // injectIfNeeded's default branch makes this case differ.
            default:
                super.onAttach(activity);
                boolean nullOrSameContextDefault = contextWrapper == null ||
                        FragmentComponentManager.findActivity(contextWrapper) == activity;
                Preconditions.checkState(nullOrSameContextDefault,
                        "onAttach called multiple times with different Context! " +
                                "Hilt Fragments should not be retained.");
                ensureContextWrapperDefault();
                injectIfNeeded();
        }
    }

    /**
     * Context overload; unlike the Activity overload it does not check the cached wrapper against
     * the new host, so a re-attach through this path reuses the old wrapper silently.
     */
    @Override
    public final void onAttach(Context context) {
        // Each branch is attach, ensure wrapper, inject, in that order; the wrapper needs the
        // attached superclass context and injection follows it.
        switch (componentIndex) {
            case 0:
                // Must come first so that super.getContext() is set when the wrapper is built from
                // it.
                super.onAttach(context);
                ensureContextWrapperZero();
                injectIfNeeded();
                break;
            case 1:
                super.onAttach(context);
                ensureContextWrapperOne();
                injectIfNeeded();
                break;
            case 2:
                super.onAttach(context);
                ensureContextWrapperTwo();
                injectIfNeeded();
                break;
            case 3:
                super.onAttach(context);
                ensureContextWrapperThree();
                injectIfNeeded();
                break;
            case 4:
                super.onAttach(context);
                ensureContextWrapperFour();
                injectIfNeeded();
                break;
            case 5:
                super.onAttach(context);
                ensureContextWrapperFive();
                injectIfNeeded();
                break;
            case 6:
                super.onAttach(context);
                ensureContextWrapperSix();
                injectIfNeeded();
                break;
            case 7:
                super.onAttach(context);
                ensureContextWrapperSeven();
                injectIfNeeded();
                break;
            case 8:
                super.onAttach(context);
                ensureContextWrapperEight();
                injectIfNeeded();
                break;
            case 9:
                super.onAttach(context);
                ensureContextWrapperNine();
                injectIfNeeded();
                break;
            default:
                super.onAttach(context);
                ensureContextWrapperDefault();
                injectIfNeeded();
        }
    }

    /**
     * Final override, so every caller, including framework code asking the fragment for its
     * context, gets the Hilt wrapper rather than the raw host context.
     */
    @Override
    public final Context getContext() {
        // All branches behave the same; for example, before attach, with the superclass context
        // null and isHiltContext false, each returns null.
        switch (componentIndex) {
            case 0:
                // Returns null only when both hold: no superclass context and isHiltContext false;
                // if isHiltContext is true, the cached wrapper is returned even after detach.
                if (super.getContext() == null && !isHiltContext) {
                    return null;
                }
                // Normally a no-op because attach already built the wrapper; it only builds one
                // here if getContext is called before any attach path has run.
                ensureContextWrapperZero();
                // The same cached object on every call, not a new wrapper per call.
                return contextWrapper;
            case 1:
                if (super.getContext() == null && !isHiltContext) {
                    return null;
                }
                ensureContextWrapperOne();
                return contextWrapper;
            case 2:
                if (super.getContext() == null && !isHiltContext) {
                    return null;
                }
                ensureContextWrapperTwo();
                return contextWrapper;
            case 3:
                if (super.getContext() == null && !isHiltContext) {
                    return null;
                }
                ensureContextWrapperThree();
                return contextWrapper;
            case 4:
                if (super.getContext() == null && !isHiltContext) {
                    return null;
                }
                ensureContextWrapperFour();
                return contextWrapper;
            case 5:
                if (super.getContext() == null && !isHiltContext) {
                    return null;
                }
                ensureContextWrapperFive();
                return contextWrapper;
            case 6:
                if (super.getContext() == null && !isHiltContext) {
                    return null;
                }
                ensureContextWrapperSix();
                return contextWrapper;
            case 7:
                if (super.getContext() == null && !isHiltContext) {
                    return null;
                }
                ensureContextWrapperSeven();
                return contextWrapper;
            case 8:
                if (super.getContext() == null && !isHiltContext) {
                    return null;
                }
                ensureContextWrapperEight();
                return contextWrapper;
            case 9:
                if (super.getContext() == null && !isHiltContext) {
                    return null;
                }
                ensureContextWrapperNine();
                return contextWrapper;
            // Same null rule and cached wrapper as the numbered cases.
            default:
                if (super.getContext() == null && !isHiltContext) {
                    return null;
                }
                ensureContextWrapperDefault();
                return contextWrapper;
        }
    }

    /**
     * Gives inflated views a fragment-bound context, so views built from this inflater can see the
     * fragment's Hilt component.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        switch (componentIndex) {
            case 0:
                // The superclass inflater is wrapped rather than replaced, so its configuration is
                // kept and only its context changes.
                LayoutInflater inflaterZero = super.onGetLayoutInflater(savedInstanceState);
                // cloneInContext returns a new inflater bound to a fresh wrapper; unlike
                // getContext, this path does not reuse contextWrapper, so each call creates a new
                // wrapper.
                return inflaterZero.cloneInContext(
                        FragmentComponentManager.createContextWrapper(inflaterZero, this));
            case 1:
                LayoutInflater inflaterOne = super.onGetLayoutInflater(savedInstanceState);
                return inflaterOne.cloneInContext(
                        FragmentComponentManager.createContextWrapper(inflaterOne, this));
            case 2:
                LayoutInflater inflaterTwo = super.onGetLayoutInflater(savedInstanceState);
                return inflaterTwo.cloneInContext(
                        FragmentComponentManager.createContextWrapper(inflaterTwo, this));
            case 3:
                LayoutInflater inflaterThree = super.onGetLayoutInflater(savedInstanceState);
                return inflaterThree.cloneInContext(
                        FragmentComponentManager.createContextWrapper(inflaterThree, this));
            case 4:
                LayoutInflater inflaterFour = super.onGetLayoutInflater(savedInstanceState);
                return inflaterFour.cloneInContext(
                        FragmentComponentManager.createContextWrapper(inflaterFour, this));
            case 5:
                LayoutInflater inflaterFive = super.onGetLayoutInflater(savedInstanceState);
                return inflaterFive.cloneInContext(
                        FragmentComponentManager.createContextWrapper(inflaterFive, this));
            case 6:
                LayoutInflater inflaterSix = super.onGetLayoutInflater(savedInstanceState);
                return inflaterSix.cloneInContext(
                        FragmentComponentManager.createContextWrapper(inflaterSix, this));
            case 7:
                LayoutInflater inflaterSeven = super.onGetLayoutInflater(savedInstanceState);
                return inflaterSeven.cloneInContext(
                        FragmentComponentManager.createContextWrapper(inflaterSeven, this));
            case 8:
                LayoutInflater inflaterEight = super.onGetLayoutInflater(savedInstanceState);
                return inflaterEight.cloneInContext(
                        FragmentComponentManager.createContextWrapper(inflaterEight, this));
            case 9:
                LayoutInflater inflaterNine = super.onGetLayoutInflater(savedInstanceState);
                return inflaterNine.cloneInContext(
                        FragmentComponentManager.createContextWrapper(inflaterNine, this));
            // Covers every componentIndex other than 0 to 9, with the same cloning as the numbered
            // cases.
            default:
                LayoutInflater inflaterDefault = super.onGetLayoutInflater(savedInstanceState);
                return inflaterDefault.cloneInContext(
                        FragmentComponentManager.createContextWrapper(inflaterDefault, this));
        }
    }

    /**
     * Called from both onAttach overloads after the wrapper exists; it casts the object from
     * generatedComponent() to the injector type for componentIndex and passes this, cast to the
     * matching fragment type.
     */
    public final void injectIfNeeded() {
        // Cases 1 and 9 call accept and onEvent on their interfaces instead of inject; each branch
        // casts this, so the subclass type must agree with componentIndex.
        switch (componentIndex) {
            case 0:
                // The flag is set before the injector call, so a call that re-enters
                // injectIfNeeded during injection returns at once, and an injector that throws is
                // not retried on the next attach.
                if (!injected) {
                    injected = true;
                    ((FragmentInjector) generatedComponent()).inject(
                            (SellaNoTimeSlotSelectFragment) this);
                }
                break;
            case 1:
                if (!injected) {
                    injected = true;
                    ((InputCallback) generatedComponent()).accept(
                            (NotepadFragment) this);
                }
                break;
            case 2:
                if (!injected) {
                    injected = true;
                    ((MoreInjector) generatedComponent()).inject(
                            (MoreFragment) this);
                }
                break;
            case 3:
                if (!injected) {
                    injected = true;
                    ((BadgeInjector) generatedComponent()).inject(
                            (BadgeFragment) this);
                }
                break;
            case 4:
                if (!injected) {
                    injected = true;
                    ((LoginInjector) generatedComponent()).inject(
                            (LoginFragment) this);
                }
                break;
            case 5:
                if (!injected) {
                    injected = true;
                    ((QuareDorInjector) generatedComponent()).inject(
                            (QuareDorFragment) this);
                }
                break;
            case 6:
                if (!injected) {
                    injected = true;
                    ((RecoverPasswordInjector) generatedComponent()).inject(
                            (RecoverPasswordFragment) this);
                }
                break;
            case 7:
                if (!injected) {
                    injected = true;
                    // ScheduleDetailsFragment is a PresenterFragment (injected through PresenterFragmentInjector).
                    ((ScheduleInjector) generatedComponent()).inject(
                            (ScheduleDetailsFragment) (androidx.fragment.app.Fragment) this);
                }
                break;
            case 8:
                if (!injected) {
                    injected = true;
                    ((ParticipantInjector) generatedComponent()).inject(
                            (ParticipantDetailFragment) this);
                }
                break;
            case 9:
                if (!injected) {
                    injected = true;
                    ((ConnectionEventListener) generatedComponent()).onEvent(
                            (ReimbursementFragment) this);
                }
                break;
            // Taken for every componentIndex other than 0 to 9, so an index that was meant to be
            // numbered but is wrong still ends up in the SelectionFilterFragment cast.
            default:
                if (!injected) {
                    injected = true;
                    ((SelectionFilterInjector) generatedComponent()).inject(
                            (SelectionFilterFragment) this);
                }
        }
    }

    /**
     * Builds the wrapper only once; super.getContext() must already be non-null, so callers run
     * this after super.onAttach.
     */
    public final void ensureContextWrapperZero() {
        // Guarding on null keeps the first wrapper for the life of the instance, which the
        // onAttach check relies on when it compares activities.
        if (contextWrapper == null) {
            // Wraps the superclass context together with this fragment, so code that resolves
            // through the wrapper reaches this fragment's component.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Set only alongside the wrapper, so it is read once from the context at first attach
            // and then fixed; getContext uses it to choose null or the cached wrapper.
            isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Same lazy one-time creation as ensureContextWrapperZero; it is called only from the
     * componentIndex 1 branches.
     */
    public final void ensureContextWrapperOne() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Identical body; called from the componentIndex 2 branches, and sets nothing once the wrapper
     * exists.
     */
    public final void ensureContextWrapperTwo() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Identical lazy creation, used by the componentIndex 3 branches.
     */
    public final void ensureContextWrapperThree() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Identical lazy creation, used by the componentIndex 4 branches.
     */
    public final void ensureContextWrapperFour() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Identical lazy creation, used by the componentIndex 5 branches.
     */
    public final void ensureContextWrapperFive() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Identical lazy creation, used by the componentIndex 6 branches.
     */
    public final void ensureContextWrapperSix() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Identical lazy creation, used by the componentIndex 7 branches.
     */
    public final void ensureContextWrapperSeven() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Identical lazy creation, used by the componentIndex 8 branches.
     */
    public final void ensureContextWrapperEight() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Identical lazy creation, used by the componentIndex 9 branches.
     */
    public final void ensureContextWrapperNine() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Used by the default branches, so any componentIndex outside 0 to 9 builds its wrapper here;
     * like the others, it does nothing once contextWrapper is set.
     */
    public final void ensureContextWrapperDefault() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
