/*
 * Shows a one-to-one chat between the logged-in user and one client, using profile fields from the
 * local database and three Realtime Database nodes: chatuser for the contact entry, deviceid for
 * the client's push token, and message for the conversation. The shared static UserDetails holds
 * the sender name that decides which side a bubble appears on. It also holds clientDeviceId, which
 * an asynchronous read fills and the send path consumes, so a send made before that read returns
 * uses the previous value. Sending pushes the message into both direction nodes and then posts an
 * FCM data notification from a background task.
 */
package com.me.digicita.thinkly.chat;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Utilities.SharedPreferenceStore;
import com.me.digicita.thinkly.R;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ChatMain extends AppCompatActivity {

    LinearLayout layout;
    ImageButton sendButton;
    EditText messageArea;
    ScrollView scrollView;
    String chatWith;
    String userid;
    ProgressDialog pd;
    /**
     * firebasedbref_1 is the node keyed CurrentUserId_userid and firebasedbref_2 is keyed
     * userid_CurrentUserId; firebase_write_username points at the contact entry and
     * firebaseReadDeviceId at the client's device id list.
     */
    DatabaseReference firebasedbref_1,firebasedbref_2,firebase_write_username,firebaseReadDeviceId;
    String CurrentUserId;
    TextView toolbarUserName;
    private DatabaseHandler db;
    /**
     * Read from shared preferences and sent as the key in the notification request's Authorization
     * header; stays empty if nothing was stored.
     */
    String firebaseRegToken = "";
    String username;
    String email,imageURL,senderUserName;
    /**
     * Kept so onDestroy can detach exactly this listener.
     */
    ChildEventListener chatListener;


    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        Toolbar toolbarchat = findViewById(R.id.toolbarChat);
        setSupportActionBar(toolbarchat);
        db = new DatabaseHandler(this);
        // requireNonNull throws if no action bar is set, but setSupportActionBar just installed
        // one; the default title is hidden so the custom toolbar text view shows the name instead.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);

        toolbarUserName = toolbarchat.findViewById(R.id.toolbarChatText);
        // UserDetails.chatWith is set by the contact list click before this activity starts.
        toolbarUserName.setText(UserDetails.chatWith);


        layout = (LinearLayout) findViewById(R.id.layout1);
        sendButton = (ImageButton) findViewById(R.id.sendButton);
        messageArea = (EditText) findViewById(R.id.messageArea);
        scrollView = (ScrollView) findViewById(R.id.scrollViewChat);

        // Each getProfileData call queries the local database separately; all five fields come
        // from the same stored profile.
        email = db.getProfileData().getS_EmailID();
        // These two values are fixed here, and every Firebase path below is built from this userid
        // rather than from UserDetails.userid.
        chatWith = "CLientName";
        userid = "120";

        firebaseRegToken = SharedPreferenceStore.getValue(this, "Firebaseregtoken", "");

        username = db.getProfileData().getS_FirstName();
        CurrentUserId = db.getProfileData().getPk_UserId();
        imageURL = db.getProfileData().getS_ProfileImage();
        senderUserName = db.getProfileData().getS_FirstName();
//Set toolbar icon
        ImageView clientIcon = findViewById(R.id.chatToolbarIcon);
        Glide.with(this)
                .load(imageURL)
                .into(clientIcon);


        // Keeps the keyboard closed when the chat opens until the user taps the input field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


// writing the client entry with the current user's email into firebase
        firebase_write_username = FirebaseDatabase.getInstance().getReference("chatuser").child(UserDetails.CurrentUserId).child(userid);
        // setValue replaces the whole child at chatuser/UserDetails.CurrentUserId/userid, so every
        // opening rewrites all four fields and drops any others stored there.
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", userid);                  //Subscribed Client userid
        map.put("useremail", email);            //Current Logged emailid
        map.put("username", chatWith);          //Subscribed Client userName
        map.put("imageurl", imageURL);

        firebase_write_username.setValue(map);

        firebaseReadDeviceId = FirebaseDatabase.getInstance().getReference("deviceid").child(userid);
        // Single read, not a live listener; onDataChange runs later on the main thread, after
        // onCreate has returned.
        firebaseReadDeviceId.addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Each child overwrites clientDeviceId, so with children a and b the value from b
                // remains; with no children the previous value is kept.
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    UserDetails.clientDeviceId = (String) snapshot.getValue();
                }

            }

            // On cancellation nothing changes, so clientDeviceId keeps whatever it held before.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

//Messages from logged in user to subscribed client
        firebasedbref_1 = FirebaseDatabase.getInstance().getReferenceFromUrl("https://chat-db.example/message/" + CurrentUserId + "_" + userid);
//Messages from subscribed client to logged in user
        firebasedbref_2 = FirebaseDatabase.getInstance().getReferenceFromUrl("https://chat-db.example/message/" + userid + "_" + CurrentUserId);

        //Get only last few messages from Firebase message node
        chatListener = firebasedbref_1.orderByKey().limitToLast(20).addChildEventListener(new ChildEventListener() {
            // Fires once for each of the last 20 messages by key order and then once for each new
            // one; push keys sort by creation time, so bubbles are added oldest first. sendButton
            // pushes every message into this node too, so the user's own messages also arrive
            // here.
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {

                Map map = (Map) dataSnapshot.getValue();
                String message = null;
                String userName = null;
                // A null value, such as a deleted node, leaves userName null and adds no bubble.
                if (map != null) {
                    message = map.get("message").toString();
                }
                if (map != null) {
                    userName = map.get("user").toString();
                }

                if (userName != null) {
                    // Messages whose user equals UserDetails.username go on the sender side (type
                    // 1); any other name goes on the other side (type 2). The added newlines pad
                    // the bubble top and bottom.
                    if (userName.equals(UserDetails.username)) {
                        addMessageBox("\n" + message + "\n", 1);
                    } else {
                        addMessageBox("\n" + message + "\n", 2);
                    }
                }
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // The listener stops after cancellation, so no further messages appear until the
                // activity is recreated.
                Toast.makeText(ChatMain.this, "Error Fetching Data:" + databaseError, Toast.LENGTH_SHORT).show();
            }
        });


        sendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String messageText = messageArea.getText().toString();

                // Empty input sends nothing, but the field is still cleared below.
                if(!messageText.equals("")){
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("message", messageText);
                    map.put("user", UserDetails.username);
                    // push() creates a new time-ordered unique key in each node, so the two copies
                    // get different keys.
                    firebasedbref_1.push().setValue(map);
                    firebasedbref_2.push().setValue(map);
                    // Uses whatever device id the earlier single read stored, or the value left
                    // from a previous chat if that read has not returned yet.
                    sendNotification(firebaseRegToken, messageText, senderUserName, UserDetails.clientDeviceId);

                }
                messageArea.setText("");
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (chatListener != null) {
            // Builds the same ordered, limit-20 query the listener was attached to and detaches
            // chatListener from it, so no callbacks reach the destroyed activity.
            firebasedbref_1.orderByKey().limitToLast(20).removeEventListener(chatListener);
        }
        super.onDestroy();
    }

    /**
     * Adds one bubble to the message column. Type 1 gets white text, bubble drawable 1 and a 200
     * px left margin that pushes it right; any other type gets centred text, drawable 2 and a 300
     * px right margin that keeps it left.
     */
    public void addMessageBox(String message, int type){
        if(type == 1) {
            TextView textView = new TextView(ChatMain.this);
            textView.setTextColor(Color.parseColor("#FFFFFF")); //Message Text Color for Logged in User
            textView.setText(message);
            textView.setGravity(Gravity.CENTER_VERTICAL);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(   //Message List Alignment
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // setMargins takes pixels, so the offset's visual width changes with screen density.
            lp.setMargins(200, 10, 0, 0); //Message Margin (Left,Top,Right,Bottom)  Logged User
            textView.setLayoutParams(lp);

            textView.setBackgroundResource(R.drawable.chat_rounded_corner1);
            layout.addView(textView);
            scrollView.fullScroll(View.FOCUS_DOWN);
        }

        else{
            TextView textView = new TextView(ChatMain.this);
            textView.setText(message);
            textView.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(   //Message List Alignment
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            lp.setMargins(0, 10, 300, 0); //Message Margin (Left,Top,Right,Bottom)  Subscribed User
            textView.setLayoutParams(lp);
            textView.setBackgroundResource(R.drawable.chat_rounded_corner2);
            layout.addView(textView);
            scrollView.fullScroll(View.FOCUS_DOWN);

        }
        // The immediate fullScroll calls run before the new view has been laid out; posting the
        // scroll runs it after that layout pass, so the newest bubble is actually in view.
        scrollView.post(new Runnable() {
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

    }
    /**
     * Runs on an AsyncTask because OkHttp's execute blocks and Android rejects network calls on
     * the main thread. The payload is {"to": receiverId, "data": {...}} with reg_token as the key
     * in the Authorization header. Failures are only logged, and the chat message is already
     * written either way.
     */
    private void sendNotification(final String reg_token, final String message, final String User, final String receiverId){
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    String serverKey = reg_token;
                    String currentLoggedInUserName = User;
                    String clientDeviceId = receiverId;
                    OkHttpClient client = new OkHttpClient();

                    // Built with JSONObject so user text is escaped properly
                    JSONObject data = new JSONObject();
                    data.put("sender", currentLoggedInUserName);
                    data.put("body", message);
                    // All fields except sender, body and senderId are constant strings.
                    data.put("messageCount", "2");
                    data.put("senderId", CurrentUserId);
                    data.put("sound", "Enabled");
                    data.put("chatNotification", "True");
                    JSONObject payload = new JSONObject();
                    payload.put("to", clientDeviceId);
                    payload.put("data", data);

                    RequestBody body = RequestBody.create(JSON, payload.toString());

                    okhttp3.Request request = new Request.Builder()
                            .header("Authorization", "key=" + serverKey)
                            .url("https://fcm.googleapis.com/fcm/send")
                            .post(body)
                            .build();
                    Response response = client.newCall(request).execute();

                    // The body is read in full to put it in the log; isSuccessful is true only for
                    // codes 200 to 299.
                    String finalResponse = response.body().string();
                    if (!response.isSuccessful()) Log.e("ChatMain", "Notification request failed: " + response.code() + " " + finalResponse);
                } catch (Exception e) {
                    // Covers JSON building, network and IO errors; the task still returns null and
                    // nothing is shown to the user.
                    Log.e("ChatMain", "Notification request failed", e);
                }
                return null;
            }
        }.execute();
    }
}
