/*
 * Runnable that clears the busy flag of the given ViewInteractionHelper when it runs.
 */
package app.collage.sticker;

class ResetFlagRunnable implements Runnable {
    final ViewInteractionHelper helper;

    ResetFlagRunnable(ViewInteractionHelper helper) {
        this.helper = helper;
    }

    @Override // java.lang.Runnable
    public void run() {
        helper.busy = false;
    }
}
