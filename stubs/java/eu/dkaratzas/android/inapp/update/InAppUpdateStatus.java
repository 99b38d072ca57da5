/* Stand-in for android-inapp-update's InAppUpdateStatus (see InAppUpdateManager). */
package eu.dkaratzas.android.inapp.update;

public class InAppUpdateStatus {
    private final boolean downloaded;

    public InAppUpdateStatus(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isDownloaded() {
        return downloaded;
    }
}
