package com.me.digicita.EventBus;

/**
 * A banner shown at the top of the home feed (posted sticky): its title, colour, kind, whether
 * it can be dismissed and whether it shows a button that opens screen screenId.
 */
public class GenericTopAlertBanner {
    private String title;
    private String notificationType;
    private String notificationBackColor;
    private String buttonText;
    private boolean dismissable;
    private boolean showButton;
    private int screenId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public String getNotificationBackColor() {
        return notificationBackColor;
    }

    public void setNotificationBackColor(String notificationBackColor) {
        this.notificationBackColor = notificationBackColor;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public boolean isDismissable() {
        return dismissable;
    }

    public void setDismissable(boolean dismissable) {
        this.dismissable = dismissable;
    }

    public boolean isShowButton() {
        return showButton;
    }

    public void setShowButton(boolean showButton) {
        this.showButton = showButton;
    }

    public int getScreenId() {
        return screenId;
    }

    public void setScreenId(int screenId) {
        this.screenId = screenId;
    }
}
