/*
 * Stand-in for android-inapp-update's InAppUpdateManager (eu.dkaratzas:android-inapp-update, not served; it wraps the
 * Play Store's in-app update service). A plain stand-in: the app runs outside the Play Store here, so a check finds no
 * update and tells the handler that nothing is downloaded.
 */
package eu.dkaratzas.android.inapp.update;

import android.app.Activity;

public class InAppUpdateManager {

    public interface InAppUpdateHandler {
        default void onInAppUpdateError(int code, Throwable error) {
        }

        default void onInAppUpdateStatus(InAppUpdateStatus status) {
        }
    }

    private InAppUpdateHandler handler;

    public static InAppUpdateManager Builder(Activity activity, int requestCode) {
        return new InAppUpdateManager();
    }

    public InAppUpdateManager resumeUpdates(boolean resumeUpdates) {
        return this;
    }

    public InAppUpdateManager mode(Constants.UpdateMode mode) {
        return this;
    }

    public InAppUpdateManager snackBarMessage(String message) {
        return this;
    }

    public InAppUpdateManager snackBarAction(String action) {
        return this;
    }

    public InAppUpdateManager handler(InAppUpdateHandler handler) {
        this.handler = handler;
        return this;
    }

    public void checkForAppUpdate() {
        if (handler != null) handler.onInAppUpdateStatus(new InAppUpdateStatus(false));
    }

    /** Nothing is ever downloaded, so there is nothing to install. */
    public void completeUpdate() {
    }

    public void onDestroy() {
        handler = null;
    }
}
