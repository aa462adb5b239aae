/*
 * Packs one of three deferred UI actions into a single Runnable, chosen by kind when run()
 * executes. The actions are a booth-click notification, or moving a pager to a stored position in
 * one of two fragments. The three Object fields are cast to the types that kind expects, so the
 * constructor's arguments must match the kind they are passed with.
 */
package com.lannelio.fplan;

import androidx.viewpager2.widget.ViewPager2;

import app.myinfo2.MyInfoHostFragment;
import app.myinfo2.MyInfoHostViewModel;
import app.profile.edit.EditProfileHostFragment;
import app.profile.edit.TabPagerOwner;
import binding.SelectableItemBinding;
import ui.binding2.PagerLayoutBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ViewPagerSelectRunnable implements Runnable {
    // Selects which deferred action run() performs.
    public final int kind;
    public final Object owner;

    public final Object binding;

    public final Object item;

    public ViewPagerSelectRunnable(Object owner, Object binding, Object item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.binding = binding;
        this.item = item;
    }

    @Override
    public void run() {
        // Kinds 0 and 1 are explicit; every other value falls into the default branch, and
        // arguments of the wrong types throw ClassCastException.
        switch (kind) {
            case 0:
                final Settings this1 = (Settings) owner;
                JavaScriptInterface.notifyBoothClick(this1, (java.lang.String) binding, (java.lang.String) item);
                break;
            case 1:
                MyInfoHostFragment thisFragment = (MyInfoHostFragment) owner;
                SelectableItemBinding viewBinding = (SelectableItemBinding) binding;
                MyInfoHostViewModel.HostState it = (MyInfoHostViewModel.HostState) item;
                Intrinsics.f(thisFragment, "this$0");
                Intrinsics.f(viewBinding, "$binding");
                Intrinsics.f(it, "$it");
                // The page changes only while the fragment is added, so a run that arrives after
                // removal does nothing.
                if (thisFragment.isAdded()) {
                    ((ViewPager2) viewBinding.quaternaryView).setCurrentItem(it.viewPagerPosition);
                }
                break;
            default:
                EditProfileHostFragment thisFragment2 = (EditProfileHostFragment) owner;
                PagerLayoutBinding viewBinding2 = (PagerLayoutBinding) binding;
                TabPagerOwner.PageChangeEvent event = (TabPagerOwner.PageChangeEvent) item;
                Intrinsics.f(thisFragment2, "this$0");
                Intrinsics.f(viewBinding2, "$binding");
                Intrinsics.f(event, "$it");
                // As in case 1, the pager moves only when D0 returns true.
                if (thisFragment2.D0()) {
                    viewBinding2.pager.setCurrentItem(event.position);
                }
                break;
        }
    }
}
