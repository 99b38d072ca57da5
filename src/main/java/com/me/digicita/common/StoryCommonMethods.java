/*
 * Writes the signed-in user's story records to Firebase Realtime Database and cleans them up,
 * using profile fields read from the local DatabaseHandler. sharemythinklytostories pushes one
 * entry per shared post under UserStories keyed by the user's own id, while postStory overwrites
 * that user's single ThinklyStories summary node. delpostAll deletes the summary and its Seenby
 * node once the user has no UserStories left. The two writes post a sticky RefreshSnippet through
 * EventBus on success and delpostAll posts one right away, so subscribed screens can reload.
 */
package com.me.digicita.common;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.RefreshSnippet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

public class StoryCommonMethods {

    public static void toast(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a flat string map for a shared post, mixing the post's own fields from the arguments
     * with the sharer's identity from the local profile, and pushes it under UserStories/<own user
     * id>. push() makes a fresh key on every call, so sharing the same post twice stores two
     * entries. The RefreshSnippet is posted only when the write succeeds; failures are not
     * reported.
     */
    public static void sharemythinklytostories(String pkUserId, String penName, String myprofile, final String pushKey, String commentCount, String likeCount, String title, String body, String bgImg, String thinklypost_time, String tags, boolean isMy, String followers, String following, String aboutme, String msg, Context applicationContext, String ThinklyContentType) {
        final DatabaseHandler db = new DatabaseHandler(applicationContext);
        HashMap<String, String> hashMap = new HashMap<>();
        // Current time as text in the Asia/Kolkata zone with a 12-hour clock and AM/PM marker,
        // used below only to derive the day.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm aa", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        Calendar cal = Calendar.getInstance();

        String strCurrentDate = sdf.format(new Date());
        // nextInt(1000000001) yields 0 through 1000000000 inclusive; the id is random and not
        // checked against existing ids.
        String postid = String.valueOf(new Random().nextInt(1000000001));

        String timestamp = getTimeStamp();
        // The input pattern reads a 24-hour HH:mm, so for text ending "07:15 PM" it takes hour 7
        // and parse stops before " PM"; only dd-MM-yyyy is kept, so the dropped marker does not
        // change the result.
        String currentdate = formatDate("dd-MM-yyyy HH:mm", "dd-MM-yyyy", strCurrentDate);

        // pkuser_id, pen_name and user_img describe the post's author from the arguments, while
        // the my* keys describe the local user who is sharing it.
        hashMap.put("pkuser_id", pkUserId);
        hashMap.put("mypkuser_id", db.getProfileData().getPk_UserId());
        if (db.getProfileData().getPenName() != null && !db.getProfileData().getPenName().equals("")) {
            hashMap.put("mypen_name", db.getProfileData().getPenName());
        } else
        {hashMap.put("mypen_name", db.getProfileData().getS_UserName());}
         hashMap.put("my_img", db.getProfileData().getS_ProfileImage());
        hashMap.put("pen_name", penName);
        hashMap.put("user_img", myprofile);
        hashMap.put("thinkly_id", pushKey);
        hashMap.put("comment_count", commentCount);
        hashMap.put("like_count", likeCount);
        hashMap.put("title", title);
        hashMap.put("body", body);
        hashMap.put("bg_img", bgImg);
        hashMap.put("thinkly_post_time", thinklypost_time);
        hashMap.put("ThinklyContentType", ThinklyContentType);
        hashMap.put("tags", tags);
        // Stored as the string "true" or "false" because this map holds only strings.
        if (isMy == true) {
            hashMap.put("isthinklypost", "true");
        } else {
            hashMap.put("isthinklypost", "false");
        }
        hashMap.put("followers", followers);
        hashMap.put("following", following);

        // When the local profile has no about-me text the user name is stored; otherwise the
        // aboutme argument is used, not the profile value.
        if (db.getProfileData().getAboutMe() == null || db.getProfileData().getAboutMe().isEmpty()) {
            hashMap.put("aboutme", db.getProfileData().getS_UserName());
        } else {
            hashMap.put("aboutme", aboutme);
        }
        hashMap.put("msg", msg);
        hashMap.put("timeStamp", timestamp);
        hashMap.put("Date", currentdate);
        hashMap.put("postid", postid);

        FirebaseDatabase.getInstance().getReference()
                .child("UserStories")
                .child(db.getProfileData().getPk_UserId())
                .push()
                .setValue(hashMap)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        EventBus.getDefault().postSticky(new RefreshSnippet());
                    }
                });
    }



    /**
     * Re-formats a date string from one SimpleDateFormat pattern to another, both in the device's
     * default locale and time zone. parse reads from the start of inputDate and ignores trailing
     * text, so the input pattern only has to match a prefix.
     */
    public static String formatDate(String inputPattern, String outputPattern, String inputDate) {
        String str = null;

        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        Date date = null;

        try {
            date = inputFormat.parse(inputDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        str = outputFormat.format(date);

        return str;
    }

    /**
     * Writes the local user's story summary to ThinklyStories/<own user id> with setValue,
     * replacing what was there, so each user has at most one such node. The map holds Object
     * values so the ServerValue.TIMESTAMP placeholder can sit beside the strings.
     */
    public static void postStory(Context applicationContext) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm aa", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        String strCurrentDate = sdf.format(new Date());
        String postid = String.valueOf(new Random().nextInt(1000000001));
        String timestamp = getTimeStamp();
        String currentdate = formatDate("dd-MM-yyyy HH:mm", "dd-MM-yyyy", strCurrentDate);
        DatabaseHandler db = new DatabaseHandler(applicationContext);
        HashMap<String, Object> hashMap = new HashMap<>();
        if (db.getProfileData().getPenName() != null && !db.getProfileData().getPenName().equals("")) {
            hashMap.put("mypen_name", db.getProfileData().getPenName());
        } else {
            hashMap.put("mypen_name", db.getProfileData().getS_UserName());
        }
        // Unlike the shared-post map, aboutme is left out entirely when the profile has none
        // instead of falling back to the user name.
        if (db.getProfileData().getAboutMe() != null) {
            hashMap.put("aboutme", db.getProfileData().getAboutMe());
        }

        hashMap.put("my_img", db.getProfileData().getS_ProfileImage());
        hashMap.put("timeStamp", timestamp);
        hashMap.put("Date", currentdate);
        hashMap.put("postid", postid);
        hashMap.put("mypkuser_id", db.getProfileData().getPk_UserId());
        // The server replaces this placeholder with its own epoch milliseconds on write, giving a
        // time that does not depend on the device clock.
        hashMap.put("servertime", ServerValue.TIMESTAMP);

        FirebaseDatabase.getInstance().getReference()
                .child("ThinklyStories")
                .child(db.getProfileData().getPk_UserId())
                .setValue(hashMap)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        EventBus.getDefault().postSticky(new RefreshSnippet());
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            }
        });
    }


    /**
     * Human-readable Asia/Kolkata time with English weekday and month names and a 12-hour clock;
     * used as the timeStamp field of both story maps.
     */
    public static String getTimeStamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, dd MMMM yyyy hh:mm aa", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        return sdf.format(new Date());
    }

    /**
     * Reads UserStories/<pkuser> once and, only if that node is absent, deletes the user's
     * ThinklyStories summary and Seenby node. The read completes asynchronously, so the
     * RefreshSnippet at the end is posted before the check and deletions run.
     */
    public static void delpostAll(final String pkuser) {

        FirebaseDatabase.getInstance().getReference().child("UserStories")
                .child(pkuser)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (!dataSnapshot.exists()) {
                            // no user stories left: remove the story entry and its viewers
                            FirebaseDatabase.getInstance().getReference().child("ThinklyStories")
                                    .child(pkuser)
                                    .removeValue();

                            FirebaseDatabase.getInstance().getReference().child("Seenby")
                                    .child(pkuser)
                                    .removeValue();

                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });

        EventBus.getDefault().postSticky(new RefreshSnippet());
    }
}
