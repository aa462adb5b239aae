/*
 * This lifecycle observer dispatches each change according to caseId and casts the stored target
 * per case. Case 2 forwards the value as an event to an EventHandler, and case 0 triggers back
 * navigation on a plugin selection fragment's activity. Cases 1 and 3 refresh a channel or content
 * fragment, and case 5 reloads a ListPresenter. Case 4 refreshes an options fragment only for
 * true, and any other id passes the value as a List to an InternalTask. The target must have the
 * type its case expects, or the cast throws ClassCastException.
 */
package app.plugins.selection;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.Observer;

import com.norrovan.plugins.PluginSelectionFragment;
import presenters.ListPresenter;
import screens.ChannelFragment;
import screens.ContentFragment;
import screens.OptionsFragment;
import screens.UserListFragment;
import events.EventSource;
import kotlin.jvm.internal.Intrinsics;
import handlers.EventHandler;
import tasks.InternalTask;

import java.util.List;

public final class SwitchCallback implements Observer {
    public final int caseId;
    public final Object target;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.caseId;
        if (i == 2) {
            EventHandler eventHandler = (EventHandler) this.target;
            eventHandler.handle((EventSource.Event) obj);
        } else if (i == 0) {
            PluginSelectionFragment pluginSelectionFragment = (PluginSelectionFragment) this.target;
            int i2 = PluginSelectionFragment.NO_INDEX;
            Intrinsics.checkNotNullParameter(pluginSelectionFragment, "this$0");
            // Going through the activity's OnBackPressedDispatcher lets registered callbacks
            // handle back first. With no attached activity nothing happens.
            ComponentActivity activity = pluginSelectionFragment.getActivity();
            if (activity != null) {
                OnBackPressedDispatcher onBackPressedDispatcher = activity.getOnBackPressedDispatcher();
                if (onBackPressedDispatcher != null) {
                    onBackPressedDispatcher.onBackPressed();
                }
            }
        } else if (i == 1) {
            ChannelFragment channelFragment = (ChannelFragment) this.target;
            Boolean booleanValue = (Boolean) obj;
            int i3 = ChannelFragment.DEFAULT_VALUE;
            channelFragment.refresh();
        } else if (i == 3) {
            ContentFragment contentFragment = (ContentFragment) this.target;
            Boolean booleanValue2 = (Boolean) obj;
            int i4 = ContentFragment.DEFAULT_VALUE;
            contentFragment.refresh();
        } else if (i == 5) {
            int i6 = UserListFragment.DEFAULT_VALUE;
            ((ListPresenter) this.target).reload();
        } else if (i == 4) {
            OptionsFragment optionsFragment = (OptionsFragment) this.target;
            // Only a true value triggers a refresh, and false leaves the fragment as it is.
            boolean booleanValue3 = ((Boolean) obj).booleanValue();
            int i5 = OptionsFragment.DEFAULT_VALUE;
            if (booleanValue3) {
                optionsFragment.refresh();
            }
        } else {
            ((InternalTask) this.target).update((List) obj);
        }
    }

    public SwitchCallback(int i, Object obj) {
        this.caseId = i;
        this.target = obj;
    }
}
