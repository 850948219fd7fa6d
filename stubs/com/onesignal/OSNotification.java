// Stand-in for OneSignal 3.x (com.onesignal:OneSignal): not used; no network, no notification ever arrives.
package com.onesignal;

/** A received notification. */
public class OSNotification {
}
