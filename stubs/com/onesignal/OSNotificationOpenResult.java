// Stand-in for OneSignal 3.x (com.onesignal:OneSignal), a push service: keeps its handlers; no notification ever arrives.
package com.onesignal;

/** An opened notification. */
public class OSNotificationOpenResult {
}
