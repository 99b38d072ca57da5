/*
 * Carries one inbox row: sender name, description, time text, a notify string and an int image
 * value, each with a plain getter and setter.
 */
package com.me.digicita.thinkly.NewInbox;

public class NewInboxPoojo {
    private String InboxUserName,InboxUserDescription,InboxTime,InboxNotify;
    private int InboxUserImage;

    /**
     * Routes every argument through its setter instead of assigning fields, so anything a setter
     * does also applies at construction; the image comes fourth in the argument list, before the
     * notify text, which differs from the field declaration order.
     */
    public NewInboxPoojo(String inboxUserName, String inboxUserDescription, String inboxTime, int inboxUserImage, String inboxNotify) {

        setInboxUserImage(inboxUserImage);
        setInboxUserName(inboxUserName);
        setInboxUserDescription(inboxUserDescription);
        setInboxTime(inboxTime);
        setInboxNotify(inboxNotify);
    }

    public String getInboxNotify() {
        return InboxNotify;
    }

    public void setInboxNotify(String inboxNotify) {
        InboxNotify = inboxNotify;
    }

    public String getInboxUserName() {
        return InboxUserName;
    }

    public void setInboxUserName(String inboxUserName) {
        InboxUserName = inboxUserName;
    }

    public String getInboxUserDescription() {
        return InboxUserDescription;
    }

    public void setInboxUserDescription(String inboxUserDescription) {
        InboxUserDescription = inboxUserDescription;
    }

    public String getInboxTime() {
        return InboxTime;
    }

    public void setInboxTime(String inboxTime) {
        InboxTime = inboxTime;
    }

    public int getInboxUserImage() {
        return InboxUserImage;
    }

    public void setInboxUserImage(int inboxUserImage) {
        InboxUserImage = inboxUserImage;
    }
}
