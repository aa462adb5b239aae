/*
 * Turns a user-list reply into UserListItem entries for a ResultCallback and leaves out the
 * current session's user. Errors are logged, and the handler is then called with the built list
 * and the original exception.
 */
package app.callbacks6;

import java.util.ArrayList;
import java.util.List;

import app.callbacks5.ResultCallback;
import app.callbacks5.UserInfo;
import app.chat.listeners.UserListCallback;
import app.chat.member.User;
import app.error.ServiceException;
import app.items.UserListItem;
import app.logging.Logger;
import app.session.Session;
import app.state.ChatState;
import kotlin.jvm.internal.Intrinsics;

public final class FilteringCallback implements UserListCallback {
    public final ResultCallback handler;
    public final PluginSelectionContract owner;

    public FilteringCallback(ResultCallback resultCallback, PluginSelectionContract pluginSelectionContract) {
        this.handler = resultCallback;
        this.owner = pluginSelectionContract;
    }

    @Override
    public final void onUserList(List usersList, ServiceException exception) {
        ResultCallback callback = this.handler;
        PluginSelectionContract contract = this.owner;
        Intrinsics.checkNotNullParameter(callback, "$handler");
        Intrinsics.checkNotNullParameter(contract, "this$0");
        // Stays null when no list arrives; an empty input list gives an empty, non-null result.
        ArrayList finalList = null;
        if (usersList != null) {
            ArrayList filtered = new ArrayList();
            for (User user : (List<User>) usersList) {
                // ChatState.session is read again for every user, so a session change during the
                // loop affects only later users.
                Session current = ChatState.session;
                UserInfo currentUser;
                // A missing session or current user gives a null id instead of failing. The
                // current user's id is what each userId is compared with.
                String currentUserId = (current == null || (currentUser = current.getCurrentUser()) == null) ? null : currentUser.getUserId();
                // the signed-in user is left out of the list
                if (Intrinsics.areEqual(currentUserId, user.userId)) continue;
                // Kept users are wrapped in input order.
                filtered.add(new UserListItem(user));
            }
            finalList = filtered;
        }
        // Logging does not replace delivery: the handler still gets any list built above together
        // with the exception.
        if (exception != null) {
            Logger.error(exception);
        }
        callback.onResult(finalList, exception);
    }
}
