/*
 * Runs a one-to-one chat screen. It works out the other user from the launch extras: either a JSON
 * "body" string carried by a chat notification, or plain extras. It then shows the local message
 * history and appends new messages as they are sent or synced. Sending stores the message in the
 * local DatabaseHandler, pushes the same map to the remote chat node keyed by the other user, and
 * posts a push notification over HTTP. Typing and presence go through one alldevice node per user:
 * the text watcher writes this user's node, and a listener on the other user's node fills the
 * status line.
 */
package com.me.digicita.thinkly.FirebaseChat;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Models.FirebaseMessage;
import com.me.digicita.Utilities.SharedPreferenceStore;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.chat.UserDetails;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.ocpsoft.prettytime.PrettyTime;

public class MainChat extends AppCompatActivity {

    // Fields
    int t = 0;
    Toolbar chatToolBar;
    TextView chatHeaderName;
    EditText et_message_field;
    ImageButton send_message;
    /**
     * userid is the other participant and CurrentUserId is the signed-in user. Together they form
     * the local node key "CurrentUserId_userid" and the remote path segment
     * "userid_CurrentUserId".
     */
    private String chatWith, email, userid, username, userImage, CurrentUserId, imageURL,senderUserName;
    DatabaseReference firebase_write_username,  device,firebaseReadDeviceId;
    private DatabaseHandler db;
    RecyclerView.Adapter adapter;
    private RecyclerView recyclerView;
    /**
     * The adapter's backing list. Every entry comes from the local database, so each one carries a
     * rowId that observeMessage compares against.
     */
    List<FirebaseMessage> chatList = new ArrayList<>();
    LinearLayoutManager layoutManager;
    DatabaseReference firebase_DbChatStart, firebasedbref_2;
    /**
     * Both listeners are kept in fields so onDestroy can detach exactly the ones observeMessage
     * attached.
     */
    private DatabaseReference chatRef, presenceRef;
    private ChildEventListener chatListener;
    private ValueEventListener presenceListener;
    /**
     * Reused by ChatTime as the holder for the last parsed timestamp.
     */
    Date convertedDate = new Date();
    PrettyTime formatDateTime;
    TextView status;
     /**
      * Set on start, resume and create, and cleared on back and destroy. The chat listener only
      * syncs new rows into the list while this is true.
      */
     boolean isVisible = false;
    /**
     * Read from shared preferences. sendNotification sends it as the value of the Authorization
     * header.
     */
    String firebaseRegToken = "";
    private RelativeLayout rr_share;
    private ImageView share_Post_Image;
    private TextView share_Post_Title, share_Post_Decription, share_Post_URL;
    /**
     * True while a shared-post preview is attached. The next send carries the post fields, and the
     * flag is then cleared.
     */
    private boolean isSharePost = false;
    private String sharePostId = "";
    private String shareImage = "";
    private String shareTitle = "";
    private String shareDescription = "";
    private String shareResponseUrl = "";
    private String receiverDeviceID = "";
    /**
     * Presence state kept between onDataChange callbacks. lastseen is read before status, so
     * status can use the stored time. B_onlineStatus decides whether "typing" may be shown.
     */
    private boolean isLastSeenNoEmpty = false;
    private String lastseenTime = "";
    private boolean B_onlineStatus;

    /**
     * Content type for the notification request body built in sendNotification.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public MainChat() {
        layoutManager = new LinearLayoutManager(this);
        // PrettyTime turns a parsed Date into relative text for the status line.
        formatDateTime = new PrettyTime();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_chat);
        chatToolBar = (Toolbar) findViewById(R.id.toolbar_chat);
        setSupportActionBar(chatToolBar);
        isVisible = true;
        db = new DatabaseHandler(this);
        // An absent preference gives "", so the header is then sent as just "key=".
        firebaseRegToken = SharedPreferenceStore.getValue(this, "Firebaseregtoken", "");
        chatHeaderName = (TextView) findViewById(R.id.toolbar_chat_name);
        status = (TextView)findViewById(R.id.status);
        chatHeaderName.setTypeface(CommonMethods.robotoBold(this));
        send_message = (ImageButton) findViewById(R.id.send_message);
        et_message_field = (EditText) findViewById(R.id.et_message_field);
        et_message_field.setTypeface(CommonMethods.robotoregular(this));
        rr_share = (RelativeLayout) findViewById(R.id.rr_share);
        share_Post_Image = (ImageView) findViewById(R.id.share_Post_Image);
        share_Post_Title = (TextView) findViewById(R.id.share_Post_Title);
        share_Post_Decription = (TextView) findViewById(R.id.share_Post_Decription);
        share_Post_URL = (TextView) findViewById(R.id.share_Post_URL);
        share_Post_Title.setTypeface(CommonMethods.loraBold(this));
        share_Post_Decription.setTypeface(CommonMethods.robotoregular(this));
        share_Post_URL.setTypeface(CommonMethods.robotoregular(this));
        Intent intent = getIntent();
        Bundle parametros = intent.getExtras();
        // Without extras, userid stays null. The Firebase child() calls further down then receive
        // null.
        if (parametros != null) {
            String body = "";
            // A "body" extra means the screen was opened from a chat notification. Its JSON has
            // the same keys sendNotification writes into chatInfo, so userId here is the sender of
            // that notification.
            if (getIntent().getExtras().getString("body") != null) {
                body = getIntent().getExtras().getString("body");
            }
            if (!body.isEmpty()) {
                JSONObject jObjError;
                try {
                    jObjError = new JSONObject(body);
                    userid = jObjError.getString("userId");
                    // '@' characters are stripped from the name before display. The plain-extras
                    // branch only strips them for the header text.
                    username = jObjError.getString("username").replace("@", "");
                    receiverDeviceID = jObjError.getString("receiverDeviceID");
                    chatHeaderName.setText(username);
                    CurrentUserId = db.getProfileData().getPk_UserId();
                    senderUserName = db.getProfileData().getS_FirstName();
                    userImage = jObjError.getString("userImage");
                } catch (JSONException e) {
                    // On malformed JSON, the fields read so far keep their values and the rest
                    // stay null.
                    e.printStackTrace();
                }
            } else {
                // Each missing extra falls back to "". Later string concatenation and Firebase
                // paths then never see null from this branch.
                userid = parametros.getString("userId") != null ? parametros.getString("userId") : "";
                username = parametros.getString("userName") != null ? parametros.getString("userName") : "";
                receiverDeviceID = parametros.getString("receiverDeviceID") != null ? parametros.getString("receiverDeviceID") : "";
                chatHeaderName.setText(username.replace("@", ""));
                CurrentUserId = db.getProfileData().getPk_UserId();
                senderUserName = db.getProfileData().getS_FirstName();
                if (intent.hasExtra("userImage")) {
                    userImage = parametros.getString("userImage");
                }
                // A prefilled message is placed into the field. Its TextWatcher fires and marks
                // the user as typing.
                if (intent.hasExtra("message")) {
                    txt_message = parametros.getString("message");
                    et_message_field.setText(txt_message);
                }
                // All share fields default to false or "" when absent. The preview is only shown
                // when isSharePost is true.
                isSharePost = intent.hasExtra("isSharePost") ? (intent.getBooleanExtra("isSharePost", false) == true) : false;
                sharePostId = intent.hasExtra("sharePostId") ? intent.getStringExtra("sharePostId") : "";
                shareImage = intent.hasExtra("shareImage") ? intent.getStringExtra("shareImage") : "";
                shareTitle = intent.hasExtra("shareTitle") ? intent.getStringExtra("shareTitle") : "";
                shareDescription = intent.hasExtra("shareDescription") ? intent.getStringExtra("shareDescription") : "";
                shareResponseUrl = intent.hasExtra("shareResponseUrl") ? intent.getStringExtra("shareResponseUrl") : "";
                if (isSharePost) {
                    rr_share.setVisibility(View.VISIBLE);
                    share_Post_Title.setText(shareTitle);
                    share_Post_Decription.setText(shareDescription);
                    share_Post_URL.setText(shareResponseUrl);
                    String postImg = shareImage.replace("@", "");
                    // An image is loaded only when the stripped URL is non-empty, so an empty
                    // shareImage leaves the ImageView untouched.
                    if (postImg.length() > 0) {
                        Glide.with(this)
                                .load(postImg)
                                .centerCrop()
                                .into(share_Post_Image);
                    }
                } else {
                    rr_share.setVisibility(View.GONE);
                }
            }
        }
        db = new DatabaseHandler(MainChat.this);
        // The profile id and first name are joined with nothing between them. For example, id "7"
        // and name "Ann" give "7Ann".
        userNameLocal = db.getProfileData().getPk_UserId() + db.getProfileData().getS_FirstName();
        String nodeKeyOfChildTable = db.getProfileData().getPk_UserId();
        FirebaseDatabase.getInstance().getReference().child("device").child(userid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // History is loaded for node key "me_other". For example, user "7" chatting with "12"
        // reads node "7_12". uploadToFirebaseWithProperties inserts under this same key.
        chatList = db.getAllChatByNodeKeyandOrderByTimeStamp(nodeKeyOfChildTable + "_" + userid, userid);
        recyclerView = (RecyclerView) findViewById(R.id.chatRecycler);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        // Stacking from the end keeps the newest messages at the bottom and visible when the list
        // is short.
        llm.setStackFromEnd(true);
        llm.setSmoothScrollbarEnabled(false);
        recyclerView.setLayoutManager(llm);
        adapter = new MainChatAdapter(this, chatList, userImage, username);
        recyclerView.setAdapter(adapter);

        // Idle detection for typing. Each edit records its time and posts the checker 1000 ms
        // later. onTextChanged removes any pending checker, so only the check from the last
        // keystroke runs.
        final long delay = 1000;
        final long[] last_text_edit = {0};
        final Handler handler = new Handler();

        Runnable input_finish_checker = new Runnable() {
            public void run() {
                // The check passes once now exceeds lastEdit + 500 ms. Because it runs about 1000
                // ms after the last edit, it normally passes. It resets the latch and writes
                // typing "No" with status "On".
                if (System.currentTimeMillis() > (last_text_edit[0] + delay - 500)) {
                    t = 0;
                    Statusupdate("No","On");
                }
            }
        };

        // Must run after chatList and the adapter exist, because its callbacks append to the list
        // and notify the adapter.
        observeMessage();
        et_message_field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                handler.removeCallbacks(input_finish_checker);
                // Clearing the field counts as done typing: the latch resets and the write goes
                // through at once. The field is cleared after every send.
                if(s.toString().isEmpty()){
                    t = 0;
                   Statusupdate("No","On");
                }
                else {
                    // Called before t is set to 1, so Statusupdate writes only on the first
                    // keystroke after idle. Trace: t=0, so "Yes"/"Off" is written and t becomes 1.
                    // The next keystroke finds t=1 and skips the write.
                    Statusupdate("Yes","Off");
                    t = 1;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The idle checker is only scheduled for non-empty text. An empty field was
                // already handled in onTextChanged.
                if (s.length() > 0) {
                    last_text_edit[0] = System.currentTimeMillis();
                    handler.postDelayed(input_finish_checker, delay);
                }
            }
        });
        send_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String message = et_message_field.getText().toString();
                // A shared post is sent even when the typed text is empty. A plain message needs
                // non-empty text.
                if (isSharePost) {
                    Map<String, String> map = new HashMap<>();
                    map.put("message", message);
                    map.put("user", db.getProfileData().getS_EmailID());
                    // The timestamp has no zone and uses the same pattern that ChatTime parses.
                    map.put("timestamp", getCurrentDateTime());
                    map.put("postTitle", shareTitle);
                    map.put("postDescription", shareDescription);
                    map.put("postImage", shareImage);
                    map.put("postResponseUrl", shareResponseUrl);
                    map.put("postId", sharePostId);
                    map.put("isSharepost", "true");
                    uploadToFirebaseWithProperties(map);
                    // The preview is hidden and the flag cleared, so the next send is a plain
                    // message.
                    rr_share.setVisibility(View.GONE);
                    isSharePost = false;

                    // The receiver's device id is both the notification target and the id carried
                    // back in the payload. The sender's user id travels as userId, so the
                    // receiver's screen opens on this user.
                    sendNotification(firebaseRegToken, message, senderUserName, receiverDeviceID, senderUserName, CurrentUserId, db.getProfileData().getS_ProfileImage());
                } else {
                    if (!message.equals("")) {
                        Map<String, String> map = new HashMap<>();
                        map.put("message", message);
                        map.put("user", db.getProfileData().getS_EmailID());
                        map.put("timestamp", getCurrentDateTime());
                        map.put("postTitle", "");
                        map.put("postDescription", "");
                        map.put("postImage", "");
                        map.put("postResponseUrl", "");
                        map.put("postId", "");
                        map.put("isSharepost", "false");
                        uploadToFirebaseWithProperties(map);
                        sendNotification(firebaseRegToken, message, senderUserName, receiverDeviceID, senderUserName, CurrentUserId, db.getProfileData().getS_ProfileImage());
                    }
                }
                // Clearing the field fires the TextWatcher with empty text. That resets the typing
                // status to "No"/"On".
                et_message_field.setText("");
            }
        });

        chatToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonMethods.hideKeyboard(MainChat.this, chatToolBar);
                finish();
            }
        });

        firebaseReadDeviceId = FirebaseDatabase.getInstance().getReference("deviceid").child(userid);
        // Reads deviceid/{userid} once. Each child overwrites the static
        // UserDetails.clientDeviceId, so the last child's value is the one kept.
        firebaseReadDeviceId.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot child : dataSnapshot.getChildren())
                    UserDetails.clientDeviceId = (String) child.getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(MainChat.this, "Error FirebaseChild:" + databaseError, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        isVisible = false;
        if (isSharePost) {
            isSharePost= false;
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
    }


    @Override
    protected void onStart() {
       super.onStart();
        isVisible = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isVisible = false;
        if (chatRef != null && chatListener != null) {
            chatRef.removeEventListener(chatListener);
        }
        if (presenceRef != null && presenceListener != null) {
            presenceRef.removeEventListener(presenceListener);
        }
    }

    String userNameLocal; private String txt_message = "";

    /**
     * Builds the payload from three objects. "notification" holds the display fields. "data.body"
     * holds the chatInfo JSON that onCreate parses when the notification opens this screen. "to"
     * is the target device id. The POST runs on an AsyncTask background thread, since OkHttp's
     * execute() blocks.
     */
    private static void sendNotification(String reg_topic, String message, String title, String id, String name, String senderId, String userImage) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    OkHttpClient client = new OkHttpClient();
                    JSONObject notification = new JSONObject();
                    notification.put("title", name);
                    // These notification fields are fixed strings on every send.
                    notification.put("messageCount", "2");
                    notification.put("senderId", id);
                    notification.put("text", message);
                    notification.put("sound", "Enabled");
                    notification.put("click_action", "OPEN_CHAT");
                    notification.put("chatNotification", "True");
                    JSONObject chatInfo = new JSONObject();
                    chatInfo.put("username", name);
                    chatInfo.put("userId", senderId);
                    chatInfo.put("userImage", userImage);
                    chatInfo.put("receiverDeviceID", id);
                    JSONObject data = new JSONObject();
                    data.put("body", chatInfo.toString());
                    data.put("chatNotification", "True");
                    JSONObject payload = new JSONObject();
                    payload.put("to", id);
                    payload.put("notification", notification);
                    payload.put("data", data);
                    RequestBody body = RequestBody.create(JSON, payload.toString());
                    Request request = new Request.Builder().header("Authorization", "key=" + reg_topic)
                            .url("https://fcm.googleapis.com/fcm/send").post(body).build();
                    // The response body is read into a string and not used further. Any exception
                    // in building or sending is caught with no action, so failures never reach the
                    // UI.
                    Response response = client.newCall(request).execute();
                    String finalResponse = response.body().string();
                } catch (Exception e) {
                }
                return null;
            }
        }.execute();
    }

    /**
     * Fills the user fields from the stored profile, with fixed literals for chatWith and userid.
     */
    private void initUserInfo() {
        email = db.getProfileData().getS_EmailID();
        chatWith = "CLientName";
        userid = "120";
        username = db.getProfileData().getS_FirstName();
        CurrentUserId = db.getProfileData().getPk_UserId();
        imageURL = db.getProfileData().getS_ProfileImage();
        senderUserName = db.getProfileData().getS_FirstName();
    }

    /**
     * Formats the local time as "yyyy-MM-dd'T'HH:mm:ss" with no zone. The string is stored as the
     * message timestamp.
     */
    private String getCurrentDateTime() {
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        return s.format(calendar.getTime());
    }
    /**
     * Resets this user's alldevice node to status "On", typing "No" and an empty lastseen.
     * Deleting first means the node ends up with only these three keys.
     */
    private void  Starte()
    {
        device = FirebaseDatabase.getInstance().getReference("alldevice").child(db.getProfileData().getPk_UserId());
        device.removeValue();
        device = FirebaseDatabase.getInstance().getReference("alldevice").child(db.getProfileData().getPk_UserId());
        Map<String, String> map = new HashMap<>();
        map.put("status", "On");
        map.put("typing", "No");
        map.put("lastseen", "");
        device.setValue(map);
    }


    /**
     * The parameter s is the typing flag and v is the online status. The node is removed and then
     * rewritten with exactly three keys, so the other side's listener always finds lastseen,
     * status and typing. The write is skipped whenever the latch t is 1.
     */
    private void Statusupdate(String s,String v){
        if(t == 0) {
            device = FirebaseDatabase.getInstance().getReference("alldevice").child(db.getProfileData().getPk_UserId());
            device.removeValue();
            device = FirebaseDatabase.getInstance().getReference("alldevice").child(db.getProfileData().getPk_UserId());
            Map<String, String> map = new HashMap<>();
            map.put("status", v);
            map.put("typing", s);
            map.put("lastseen", "");
            device.setValue(map);
        }
    }
    /**
     * The order matters. The message is inserted locally with readStatus "true", and then the
     * stored row is read back so the list entry has its database rowId. The observeMessage
     * comparison relies on that rowId to avoid adding the same row twice. Finally the map is
     * pushed remotely.
     */
    private void uploadToFirebaseWithProperties(Map<String, String> map) {
        String nodeKeyOfChildTable = db.getProfileData().getPk_UserId();
        FirebaseMessage toBeInserted = new FirebaseMessage();
        toBeInserted.setMessage(map.get("message"));
        toBeInserted.setTimeStamp(map.get("timestamp"));
        toBeInserted.setNodeKey(nodeKeyOfChildTable + "_" + userid);
        toBeInserted.setUser(map.get("user"));
        toBeInserted.setReadStatus("true");
        toBeInserted.setPostTitle(map.get("postTitle"));
        toBeInserted.setPostDescription(map.get("postDescription"));
        toBeInserted.setPostImage(map.get("postImage"));
        toBeInserted.setPostResponseUrl(map.get("postResponseUrl"));
        toBeInserted.setPostId(map.get("postId"));
        toBeInserted.setIsSharePost(map.get("isSharepost"));
        db.insertChatData(toBeInserted);
        // Reads back the row just inserted under "me_other" instead of reusing toBeInserted, so
        // the list holds the database's copy.
        chatList.add(db.getlastRowofNodeKeyFromChatTable(db.getProfileData().getPk_UserId() + "_" + userid));
        adapter.notifyDataSetChanged();
        // The write goes to chat/{other}/{other_me}, the mirror of the path observeMessage watches
        // for this user. For example, "7" sending to "12" pushes under chat/12/12_7.
        FirebaseDatabase.getInstance().getReference().child("chat").child(userid).child(userid + "_" + nodeKeyOfChildTable).push().setValue(map);
        ScrollToPosition();
    }

    /**
     * Marks this conversation as read and listens for new messages and the other user's presence.
     **/
    private void observeMessage() {
        String nodeKeyOfChildTable = db.getProfileData().getPk_UserId();
        // Marks every local message for this conversation as read as soon as the screen opens.
        db.updateAllChatByNodeKeySetReadStatusFlag(nodeKeyOfChildTable + "_" + userid);
        // Watches this user's whole chat node, not just this conversation.
        chatRef = FirebaseDatabase.getInstance().getReference().child("chat").child(nodeKeyOfChildTable);
        chatListener = chatRef.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                try {
                    if (isVisible) {
                        String nodeKeyOfChildTable = db.getProfileData().getPk_UserId();
                        db.updateAllChatByNodeKeySetReadStatusFlag(nodeKeyOfChildTable + "_" + userid);
                        FirebaseMessage db_Latest_Obj = db.getlastRowofNodeKeyFromChatTable(db.getProfileData().getPk_UserId() + "_" + userid);
                        FirebaseMessage local_latest_obj = chatList.isEmpty() ? null : chatList.get(chatList.size() - 1);
                        // The row is appended when the list is empty and the database has a
                        // non-zero rowId, or when the rowIds differ. For example, a list ending at
                        // rowId 41 with a database max of 42 appends row 42. Equal rowIds, as
                        // right after a local send, add nothing.
                        if (local_latest_obj == null ? db_Latest_Obj.getRowId() != 0 : !String.valueOf(db_Latest_Obj.getRowId()).equals(String.valueOf(local_latest_obj.getRowId()))) {
                            chatList.add(db_Latest_Obj);
                            adapter.notifyDataSetChanged();
                            ScrollToPosition();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // Watches the other user's alldevice node, which has the same three keys that Statusupdate
        // writes for this user.
        presenceRef = FirebaseDatabase.getInstance().getReference().child("alldevice").child(userid);
        presenceListener = presenceRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Firebase returns children in key order (lastseen, status, typing), so later keys
                // overwrite the status text set by earlier ones. "typing..." therefore wins when
                // it applies.
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    if (child.getKey().equals("lastseen")) {
                        lastseenTime = child.getValue().toString();
                        // A non-empty lastseen is shown as relative time. An empty one shows
                        // "Away" and blocks the "Off" branch below from showing a time.
                        if (!lastseenTime.isEmpty()) {
                            isLastSeenNoEmpty = true;
                            status.setText(MainChat.this.ChatTime(lastseenTime));
                        } else {
                            isLastSeenNoEmpty = false;
                            status.setText("Away");
                        }

                    } else if (child.getKey().equals("status")) {
                        String statusNo = child.getValue().toString();
                        // For "Off" with a stored lastseen, the time is shown and online is
                        // cleared. "On" shows "Online". Any other value shows "Away" and leaves
                        // B_onlineStatus as it was.
                        if (statusNo.equals("Off") && isLastSeenNoEmpty) {
                            status.setText(MainChat.this.ChatTime(lastseenTime));
                            B_onlineStatus = false;
                        } else if (statusNo.equals("On")) {
                            status.setText("Online");
                            B_onlineStatus = true;
                        } else {
                            status.setText("Away");
                        }
                    } else if (child.getKey().equals("typing")) {
                        String statusNo = child.getValue().toString();
                        // "typing..." is shown only while the last status seen was "On".
                        if (statusNo.equals("Yes") && B_onlineStatus) {
                            status.setText("typing...");
                        }
                    } else {
                        status.setText("Away");
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }
    /**
     * Parses the stored timestamp pattern with an English locale and renders it with PrettyTime.
     * On a parse failure it returns "", which leaves the status line blank.
     */
    private String ChatTime(String s) {
        String time = "";
        try {
            convertedDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(s);
            time = formatDateTime.format(convertedDate);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return time;
    }
    /**
     * The scroll is posted to the RecyclerView's queue, so it runs after the current adapter
     * update has been handled. It targets getItemCount(), the slot just past the last message.
     */
    private void ScrollToPosition() {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollToPosition(adapter.getItemCount());
            }
        });
    }
}
