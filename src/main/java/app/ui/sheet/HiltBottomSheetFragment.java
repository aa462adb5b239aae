/*
 * This base bottom-sheet dialog fragment connects to Hilt. It wraps the fragment's context in a
 * component-aware wrapper, builds the fragment component manager lazily and injects the fragment
 * on attach. Both onAttach overloads create the wrapper and then inject through WebViewComponent.
 * The injected flag means injection happens at most once per instance. getContext and
 * onGetLayoutInflater hand out wrapped contexts, so inflated views see the same Hilt-aware
 * context. The cast to WebViewFragment in inject means only a WebViewFragment instance can attach
 * without ClassCastException.
 */
package app.ui.sheet;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

public abstract class HiltBottomSheetFragment extends BottomSheetDialogFragment implements GeneratedComponentManager<Object> {
    public volatile FragmentComponentManager componentManager;
    public ContextWrapper contextWrapper;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public boolean needsWrapper;

    /**
     * The wrapper is built at most once. needsWrapper records whether the get-context fix is
     * disabled, and getContext uses it to decide whether to return the wrapper when the base
     * context is null.
     */
    public final void createContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.needsWrapper = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean sameActivity = true;
        // If a wrapper exists from an earlier attach, its activity must be the one now passed.
        // Attaching to a different activity fails checkState with IllegalStateException.
        if (!(this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity)) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        createContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((WebViewComponent) generatedComponent()).inject((WebViewFragment) this);
        }
    }

    @Override
    public final Context getContext() {
        // This returns null when the fragment has no base context, unless needsWrapper is true, in
        // which case the wrapper is returned.
        if (super.getContext() == null && !this.needsWrapper) {
            return null;
        }
        createContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        createContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((WebViewComponent) generatedComponent()).inject((WebViewFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned around a component-aware wrapper so views inflated by the
        // fragment get the same dependency context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // This is double-checked locking. The volatile field lets the outer check skip the lock
        // once the manager is set, and the inner check stops two threads from each creating a
        // manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
}
