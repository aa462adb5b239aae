/*
 * Runs one of several deferred actions chosen by kind, casting target and argument to the types
 * that branch expects. A wrong pairing of kind with target or argument types fails with a
 * ClassCastException when run, not when constructed.
 */
package app.picker2;

import android.view.View;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;

import androidx.fragment.app.p_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import beyondordinary.events.mobile.possible.R;

import com.lannelio.fplan.FplanView;
import com.lannelio.fplan.models.Exhibitor;
import com.github.ybq.android.spinkit.SpinKitView;

import base.Lazy2;

import java.util.Map;

import app.melretix.CymeLixFragment;

import participantbinding.ParticipantScreenBinding;

import kotlin.jvm.functions.Function1;

import activityselection2.ActivitySelectionViewModel;

import checks.Intrinsics;

import results.ResultDispatcher;

import events.EventData;
import events.EventHandler;

import app.ui.listeners.ViewVisibility;

import beyondordinary.events.mobile.possible.databinding.FragmentSellaNoSelectionBinding;

public final class ActionRunnable implements Runnable {
   public final int kind;
   public final Object target;
   public final Object argument;
   public ActionRunnable(Object target, int kind, Object argument) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      Object argument = this.argument;
      Object target = this.target;
      // Kind 3, and any value other than 1, 2 or 4, falls to the default branch.
      switch (kind) {
         case 1:
            FplanView.o((ValueCallback)target, (Exhibitor[])argument);
            break;
         // Kind 2 expects a Map.Entry whose key is an EventHandler and hands it the EventData
         // argument.
         case 2:
            Map.Entry entry = (Map.Entry)target;
            EventData data = (EventData)argument;
            ((EventHandler)entry.getKey()).handle(data);
            break;
         // Kind 4 expects the fragment as target and its ParticipantScreenBinding as argument,
         // passes both to checkParameter under their parameter names, then calls f0(0) on the
         // binding's recycler view only when D0 returns true.
         case 4:
            p_2 fragment = (CymeLixFragment)target;
            ParticipantScreenBinding binding1 = (ParticipantScreenBinding)argument;
            Intrinsics.checkParameter(fragment, "this$0");
            Intrinsics.checkParameter(binding1, "$binding");
            if (fragment.D0()) {
               binding1.recyclerView.f0(0);
            }
            break;
         // The default branch treats target as a Function1, checks it, and invokes it with
         // argument as its single parameter.
         default:
            Function1 block = (Function1)target;
            Lazy2 lazy = ResultDispatcher.lazyInstance;
            Intrinsics.checkParameter(block, "$block");
            block.invoke(argument);
            break;
      }
   }
}
