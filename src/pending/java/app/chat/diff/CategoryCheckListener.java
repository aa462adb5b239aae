/*
 * When a category radio button is checked, finds the channel category whose id hashes to the
 * button id. If the owner has a listener attached, it applies that category's custom type as the
 * feed's only channel filter. Before setting the filter, it submits a DashboardState(3,
 * repository) task to the repository's executor when a repository exists.
 */
package app.chat.diff;

import android.widget.RadioGroup;

import com.sendbird.uikit.vm.FeedNotificationChannelViewModel;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

import app.channel2.FeedChannel;

import app.channel2.NotificationFilter;

import app.logging.Logger;

import backpress.ListenerAdapter;

import fragments.ClickActionWrapper5;

import dashboard.DashboardState;

public final class CategoryCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final FeedChannel channel;

    public final DbOpenTask owner;

    public CategoryCheckListener(FeedChannel feedChannel, DbOpenTask dbOpenTask) {
        this.channel = feedChannel;
        this.owner = dbOpenTask;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        Object found;
        FeedChannel feedChannel = channel;
        final DbOpenTask dbOpenTask = owner;
        Iterator<NotificationFilter> it2 = feedChannel.categories.iterator();
        // Linear search that stops at the first match, so if two category ids hash to the same
        // int, the earlier one wins; found ends as null when the list runs out. Long.hashCode(id)
        // is (int)(id ^ (id >>> 32)), so id 42 matches button id 42.
        while (true) {
            if (!it2.hasNext()) {
                found = null;
                break;
            }
            found = it2.next();
            // Radio button ids are the hash codes of the category ids
            if (Long.hashCode(((NotificationFilter) found).id) == i) {
                break;
            }
        }
        final NotificationFilter notificationCategory = (NotificationFilter) found;
        // A button id that matches no category makes the change a no-op.
        if (notificationCategory == null) {
            return;
        }
        ListenerAdapter listener = dbOpenTask.listener;
        // With no listener attached, the check is ignored entirely, including the log line.
        if (listener != null) {
            ClickActionWrapper5 clickActionWrapper5 = (ClickActionWrapper5) listener.first;
            DbOpenTask dbOpenTask2 = (DbOpenTask) listener.second;
            Logger.debug("++ selected category = %s", notificationCategory);
            ProductListRepository productListRepository = dbOpenTask2.repository;
            if (productListRepository != null) {
                ((ExecutorService) productListRepository.executor.getValue()).submit(new DashboardState(3, productListRepository));
            }
            // The filter is a one-element immutable list holding the category's custom type
            // string.
            List list = Collections.singletonList((String) notificationCategory.customType.getValue());
            synchronized (clickActionWrapper5) {
                ((FeedNotificationChannelViewModel) clickActionWrapper5.viewModel).setChannelFilters(list);
            }
        }
    }
}
