// Stand-in for OneSignal 3.x (com.onesignal:OneSignal), a push service: keeps its handlers; no notification ever arrives.
package com.onesignal;

import android.content.Context;

/** Push entry point: init keeps the handlers, which are never called. */
public final class OneSignal {

    /** The settings of the last init. */
    private static Builder settings;

    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void clearOneSignalNotifications() {
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public enum OSInFocusDisplayOption {
        Notification
    }

    public static final class Builder {

        private NotificationReceivedHandler receivedHandler;
        private NotificationOpenedHandler openedHandler;
        private OSInFocusDisplayOption displayOption;

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            receivedHandler = handler;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            openedHandler = handler;
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            displayOption = option;
            return this;
        }

        public void init() {
            settings = this;
        }
    }
}
