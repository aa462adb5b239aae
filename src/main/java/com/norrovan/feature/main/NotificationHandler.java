package com.norrovan.feature.main;

import com.norrovan.navigation.NotificationType;
import java.util.List;
import java.util.Map;

/**
 * A screen of the home stack that handles some notification types itself when it is shown: the
 * topmost one that supports a type gets it instead of a new screen being pushed.
 */
public interface NotificationHandler {
    List<NotificationType> supportedNotificationTypes();

    void handleNotification(NotificationType type, Map<Object, Object> params);

    /** The fragment's id, to find it in the stack. */
    int getId();
}
