/*
 * Supplies sample rows for the chat list. Each UserChatList holds one row's icon resource, name,
 * last message, time label and unread-count text. getObjectList builds a new list by reading five
 * parallel arrays index by index, so element i of every array forms row i. All five arrays hold 56
 * entries, and the icon array's length sets the row count.
 */
package com.me.digicita.thinkly.chat.ux;

import com.me.digicita.thinkly.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A mutable row bean whose fields stay 0 or null until their setters run; getObjectList sets all
 * five.
 */
public class UserChatList {
    /**
     * An R.drawable resource id stored as an int, not a loaded image.
     */
    private int image_id;
    /**
     * All display text, so notify holds a count as a string such as "4" rather than a number.
     */
    private String name, ping, time, notify;

    public int getImage_id() {
        return image_id;
    }

    public void setImage_id(int image_id) {
        this.image_id = image_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPing() {
        return ping;
    }

    public void setPing(String ping) {
        this.ping = ping;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNotify() {
        return notify;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }

    /**
     * Each call allocates new arrays and new row objects, so the list it returns is independent of
     * any earlier call. Worked example: i = 0 gives ic_action_user, the first name, the first
     * message, "15 min ago" and "1".
     */
    public static List<UserChatList> getObjectList() {
        List<UserChatList> userChatObject = new ArrayList<>();
        int[] images = getImages();
        String[] names = getUserName();
        String[] ping = getUserChat();
        String[] time = getChatTime();
        String[] notify = getUserChatNotifiaction();
        // Only images sets the loop bound. A shorter array among the other four would throw
        // ArrayIndexOutOfBoundsException, and extra entries in a longer one are ignored. Adding a
        // row therefore means appending to all five arrays at the same index.
        for (int i = 0; i < images.length; i++) {
            UserChatList userChatList = new UserChatList();
            userChatList.setImage_id(images[i]);
            userChatList.setName(names[i]);
            userChatList.setPing(ping[i]);
            userChatList.setTime(time[i]);
            userChatList.setNotify(notify[i]);
            userChatObject.add(userChatList);
        }
        return userChatObject;
    }

    /**
     * Seven icons repeat in a fixed order 8 times, giving 56 entries; index 7 wraps back to
     * ic_action_user.
     */
    private static int[] getImages() {
        return new int[]{R.drawable.ic_action_user, R.drawable.ic_action_car, R.drawable.ic_action_bee,
                R.drawable.ic_action_face, R.drawable.ic_action_handi, R.drawable.ic_action_music,
                R.drawable.ic_action_smile, R.drawable.ic_action_user, R.drawable.ic_action_car,
                R.drawable.ic_action_bee, R.drawable.ic_action_face, R.drawable.ic_action_handi,
                R.drawable.ic_action_music, R.drawable.ic_action_smile, R.drawable.ic_action_user,
                R.drawable.ic_action_car, R.drawable.ic_action_bee, R.drawable.ic_action_face,
                R.drawable.ic_action_handi, R.drawable.ic_action_music, R.drawable.ic_action_smile,
                R.drawable.ic_action_user, R.drawable.ic_action_car, R.drawable.ic_action_bee,
                R.drawable.ic_action_face, R.drawable.ic_action_handi, R.drawable.ic_action_music,
                R.drawable.ic_action_smile, R.drawable.ic_action_user, R.drawable.ic_action_car,
                R.drawable.ic_action_bee, R.drawable.ic_action_face, R.drawable.ic_action_handi,
                R.drawable.ic_action_music, R.drawable.ic_action_smile, R.drawable.ic_action_user,
                R.drawable.ic_action_car, R.drawable.ic_action_bee, R.drawable.ic_action_face,
                R.drawable.ic_action_handi, R.drawable.ic_action_music, R.drawable.ic_action_smile,
                R.drawable.ic_action_user, R.drawable.ic_action_car, R.drawable.ic_action_bee,
                R.drawable.ic_action_face, R.drawable.ic_action_handi, R.drawable.ic_action_music,
                R.drawable.ic_action_smile, R.drawable.ic_action_user, R.drawable.ic_action_car,
                R.drawable.ic_action_bee, R.drawable.ic_action_face, R.drawable.ic_action_handi,
                R.drawable.ic_action_music, R.drawable.ic_action_smile};
    }

    /**
     * Seven names cycle in the same phase as the icons, so each name always lands on the same
     * icon: indexes 0, 7, 14 and so on all pair the first name with ic_action_user.
     */
    private static String[] getUserName() {
        return new String[]{"Ravi Sharma", "Anil Verma","Mohan Rao",
                "Priya Nair", "Suresh Iyer", "Imran Sheikh",
                "Rahul Joshi", "Ravi Sharma", "Anil Verma",
                "Mohan Rao", "Priya Nair", "Suresh Iyer",
                "Imran Sheikh", "Rahul Joshi", "Ravi Sharma",
                "Anil Verma", "Mohan Rao", "Priya Nair",
                "Suresh Iyer", "Imran Sheikh", "Rahul Joshi",
                "Ravi Sharma", "Anil Verma", "Mohan Rao",
                "Priya Nair", "Suresh Iyer", "Imran Sheikh",
                "Rahul Joshi", "Ravi Sharma", "Anil Verma",
                "Mohan Rao", "Priya Nair", "Suresh Iyer",
                "Imran Sheikh", "Rahul Joshi", "Ravi Sharma",
                "Anil Verma", "Mohan Rao", "Priya Nair",
                "Suresh Iyer", "Imran Sheikh", "Rahul Joshi",
                "Ravi Sharma", "Anil Verma", "Mohan Rao",
                "Priya Nair", "Suresh Iyer", "Imran Sheikh",
                "Rahul Joshi", "Ravi Sharma", "Anil Verma",
                "Mohan Rao", "Priya Nair", "Suresh Iyer",
                "Imran Sheikh", "Rahul Joshi"};
    }

    /**
     * Unlike the other arrays, entry 0 is unique. From index 1 a seven-message cycle starting with
     * "world" repeats, so messages are shifted by one against names and icons; indexes 1 and 8
     * both read "world", and index 55 ends on "busy".
     */
    private static String[] getUserChat() {
        return new String[]{
                "David could stay home with our kid",
                "world",
                "good morning",
                "good evening",
                "hello bro",
                "how are you",
                "busy",
                "hello",
                "world",
                "good morning",
                "good evening",
                "hello bro",
                "how are you",
                "busy",
                "hello",
                "world",
                "good morning",
                "good evening",
                "hello bro",
                "how are you",
                "busy",
                "hello",
                "world",
                "good morning",
                "good evening",
                "hello bro",
                "how are you",
                "busy",
                "hello",
                "world",
                "good morning",
                "good evening",
                "hello bro",
                "how are you",
                "busy",
                "hello",
                "world",
                "good morning",
                "good evening",
                "hello bro",
                "how are you",
                "busy",
                "hello",
                "world",
                "good morning",
                "good evening",
                "hello bro",
                "how are you",
                "busy",
                "hello",
                "world",
                "good morning",
                "good evening",
                "hello bro",
                "how are you",
                "busy"};
    }

    /**
     * Fixed relative-time labels cycling in step with the names; they are plain text and are not
     * computed from any clock.
     */
    private static String[] getChatTime() {
        return new String[]{"15 min ago", "35 min ago", "20 min ago",
                "2 hours ago", "1 day ago", "7 hours ago",
                "30 day ago", "15 min ago", "35 min ago",
                "20 min ago", "2 hours ago", "1 day ago",
                "7 hours ago", "30 day ago", "15 min ago",
                "35 min ago", "20 min ago", "2 hours ago",
                "1 day ago", "7 hours ago", "30 day ago",
                "15 min ago", "35 min ago", "20 min ago",
                "2 hours ago", "1 day ago", "7 hours ago",
                "30 day ago", "15 min ago", "35 min ago",
                "20 min ago", "2 hours ago", "1 day ago",
                "7 hours ago", "30 day ago", "15 min ago",
                "35 min ago", "20 min ago", "2 hours ago",
                "1 day ago", "7 hours ago", "30 day ago",
                "15 min ago", "35 min ago", "20 min ago",
                "2 hours ago", "1 day ago", "7 hours ago",
                "30 day ago", "15 min ago", "35 min ago",
                "20 min ago", "2 hours ago", "1 day ago",
                "7 hours ago", "30 day ago"};
    }

    /**
     * Unread counts as strings in a seven-value cycle repeated 8 times for 56 entries; for
     * example, index 4 gives "9".
     */
    private static String[] getUserChatNotifiaction() {
        return new String[]{"1", "2", "4", "1", "9", "8", "7",
                "1", "2", "4", "1", "9", "8", "7",
                "1", "2", "4", "1", "9", "8", "7",
                "1", "2", "4", "1", "9", "8", "7",
                "1", "2", "4", "1", "9", "8", "7",
                "1", "2", "4", "1", "9", "8", "7",
                "1", "2", "4", "1", "9", "8", "7",
                "1", "2", "4", "1", "9", "8", "7"};
    }
}
