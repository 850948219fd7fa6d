// Stand-in for OneSignal 3.x (com.onesignal:OneSignal), a push service: keeps its handlers; no notification ever arrives.
package com.onesignal;

/** A received notification. */
public class OSNotification {
}
