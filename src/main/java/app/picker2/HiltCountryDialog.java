/*
 * Gives a bottom-sheet dialog fragment a Hilt-managed context and injects it once, on first
 * attach. On attach, initComponent wraps the host context through FragmentComponentManager. Then
 * generatedComponent lazily builds the component manager, and the resulting component injects the
 * fragment as a PickerFragment. Both getContext and onGetLayoutInflater hand out wrapped contexts,
 * so inflated views and context lookups see the Hilt wrapper. The injected flag and contextWrapper
 * survive re-attaches, so injection is not repeated.
 */
package app.picker2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.flags.FragmentContextFix;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltCountryDialog extends BottomSheetDialogFragment implements GeneratedComponentManager<Object> {
	public ContextWrapper contextWrapper;
    public boolean injected = false;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean componentContextSet;

    public HiltCountryDialog() {
    }

    /**
     * Builds the wrapper only on the first call. componentContextSet records
     * FragmentContextFix.isEnabled for the host context, and getContext later reads it to decide
     * whether to hand out the wrapper when the host context is null.
     */
    public final void initComponent() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            this.componentContextSet = FragmentContextFix.isEnabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejects attaching to a different activity, because the existing wrapper is bound to the
        // first one.
        Preconditions.checkState(this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initComponent();
        // The flag limits injection to the first attach. The cast requires every concrete instance
        // to be a PickerFragment.
        if (!this.injected) {
            this.injected = true;
            ((CountryDialogComponent)this.generatedComponent()).injectCountryDialog((PickerFragment) (Object) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initComponent();
        if (!this.injected) {
            this.injected = true;
            ((CountryDialogComponent)this.generatedComponent()).injectCountryDialog((PickerFragment) (Object) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: because the field is volatile, later calls skip the lock once
        // the manager exists.
        if (this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized(lock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null only when there is no host context and the fix flag was off; otherwise it
        // returns the wrapper.
        if (super.getContext() == null && !this.componentContextSet) {
            return null;
        } else {
            this.initComponent();
            return this.contextWrapper;
        }
    }
}
