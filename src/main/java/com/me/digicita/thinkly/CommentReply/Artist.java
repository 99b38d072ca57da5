/*
 * Carries one reply between screens. The full constructor or the setters fill it, writeToParcel
 * flattens it field by field, and CREATOR rebuilds it through the Parcel constructor. The two
 * parcel methods must handle the same fields in the same order, because a Parcel holds values by
 * position only.
 */
package com.me.digicita.thinkly.CommentReply;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One reply under a comment (a child item of a Genre group). Parcelable, as the expandable list
 * requires of its items. Counts and the "Yes"/"No" like flag are kept as text, as the reply
 * services give them.
 */
public class Artist implements Parcelable {
    private String replierID;
    private String name;
    private String message;
    private String userImage;
    private String time;
    private String count;
    private String is_reply_like;
    private String reply_like_count;
    private String penName;
    /**
     * The only field that is not text; it crosses a parcel as one byte.
     */
    private boolean favorite;

    /**
     * Leaves every text field null and favorite false until the setters fill them.
     */
    public Artist() {
    }

    public Artist(String replierID, String name, String message, String userImage, String time, String count,
                  String is_reply_like, String reply_like_count, String penName, boolean favorite) {
        // replierID has no setter, so this constructor and the parcel constructor are the only
        // ways to set it.
        this.replierID = replierID;
        this.name = name;
        this.message = message;
        this.userImage = userImage;
        this.time = time;
        this.count = count;
        this.is_reply_like = is_reply_like;
        this.reply_like_count = reply_like_count;
        this.penName = penName;
        this.favorite = favorite;
    }

    /**
     * Reads in exactly the order writeToParcel writes. A field added to one method and not the
     * other would shift every later value; for example, name would land in message.
     */
    protected Artist(Parcel in) {
        replierID = in.readString();
        name = in.readString();
        message = in.readString();
        userImage = in.readString();
        time = in.readString();
        count = in.readString();
        is_reply_like = in.readString();
        reply_like_count = in.readString();
        penName = in.readString();
        // Any nonzero byte reads as true, which matches the 1 or 0 written below.
        favorite = in.readByte() != 0;
    }

    /**
     * Parcelable requires this public static CREATOR field; the framework uses it to rebuild an
     * Artist or to make an array of them.
     */
    public static final Creator<Artist> CREATOR = new Creator<Artist>() {
        @Override
        public Artist createFromParcel(Parcel in) {
            return new Artist(in);
        }

        @Override
        public Artist[] newArray(int size) {
            return new Artist[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(replierID);
        dest.writeString(name);
        dest.writeString(message);
        dest.writeString(userImage);
        dest.writeString(time);
        dest.writeString(count);
        dest.writeString(is_reply_like);
        dest.writeString(reply_like_count);
        dest.writeString(penName);
        // Written last, so it must also be read last.
        dest.writeByte((byte) (favorite ? 1 : 0));
    }

    /**
     * 0, since no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getReplierID() {
        return replierID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getIs_reply_like() {
        return is_reply_like;
    }

    public void setIs_reply_like(String is_reply_like) {
        this.is_reply_like = is_reply_like;
    }

    public String getReply_like_count() {
        return reply_like_count;
    }

    public void setReply_like_count(String reply_like_count) {
        this.reply_like_count = reply_like_count;
    }

    public String getPenName() {
        return penName;
    }

    public void setPenName(String penName) {
        this.penName = penName;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
