/*
 * Deferred task that closes its popup; FloatPopup schedules it to end a timed display.
 */
package app.common.widget;

public class DismissRunnable implements Runnable {
    public final FloatPopup popup;

    public DismissRunnable(FloatPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.dismiss();
    }
}
