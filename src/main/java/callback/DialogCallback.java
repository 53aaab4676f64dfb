package callback;

/**
 * Listener of a dialog's buttons and of its dismissal; each call does nothing unless overridden.
 */
public class DialogCallback {

    public void onPositive() {
    }

    public void onNegative() {
    }

    public void onDismiss() {
    }
}
