/*
 * Lists the logged-in user's chat contacts, read live from chatuser/<own user id> through a
 * FirebaseUI list adapter that turns each child into a UserListObject and shows its username.
 * Tapping a row copies that entry's fields into the static UserDetails and opens ChatMain. The
 * adapter holds a database listener until onDestroy calls cleanup.
 */
package com.me.digicita.thinkly.chat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.firebase.ui.database.FirebaseListAdapter;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

public class Users extends AppCompatActivity {

    ListView usersList;
    TextView noUsersText;
    ArrayList<String> al = new ArrayList<String>();
    int totalUsers = 0;
    ProgressDialog pd;
    String chatWith;
    String userid;
    DatabaseReference firebasedbref, firebase_write_username;
    String email;
    /**
     * These four lists are appended in populateView each time a row is bound, so a row bound
     * twice, for example after scrolling, adds its values twice.
     */
    ArrayList<String> IdArray = new ArrayList<String>();
    ArrayList<String> emailArray = new ArrayList<String>();
    ArrayList<String> usernameArray = new ArrayList<String>();
    ArrayList<String> ImageurlArray = new ArrayList<String>();
    String ImgURL;
    private DatabaseHandler db;
    private FirebaseListAdapter<UserListObject> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_users);
        db = new DatabaseHandler(this);
        usersList = findViewById(R.id.usersList);
        noUsersText = findViewById(R.id.nouser);

        email = db.getProfileData().getS_EmailID(); //Currently Logged In User email Id...
        chatWith = UserDetails.chatWith;
        userid = db.getProfileData().getPk_UserId();
        final ListView lv = (ListView) findViewById(R.id.usersList);
        // ChatMain writes contact entries under chatuser/UserDetails.CurrentUserId, so they appear
        // here only when that id equals this profile's user id.
        firebasedbref = FirebaseDatabase.getInstance().getReference("chatuser").child(db.getProfileData().getPk_UserId());

//chatuser is the root node in Firebase Realtime Database holding the chat users of each logged in user.
        //FirebaseListAdapter : Used to bind data from a Firebase Realtime DataBase reference location to ListView
        adapter = new FirebaseListAdapter<UserListObject>(this, UserListObject.class, R.layout.chat_userlist, firebasedbref) {
            @Override
            protected void populateView(View v, UserListObject model, int position) {
//Writing all user data into Arrays for further use.
                ImageurlArray.add(model.getImageurl());
                IdArray.add(model.getId());
                emailArray.add(model.getUseremail());
                usernameArray.add(model.getUsername());

                TextView users = v.findViewById(R.id.users);
                users.setText(model.getUsername()); //Displays the userName in the List

            }
        };
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // getItem returns the model from the adapter's current snapshot for that position,
                // so the click does not depend on the parallel lists.
                UserListObject model = adapter.getItem(position);
                UserDetails.userid = model.getId();
                UserDetails.emailid = model.getUseremail();
                UserDetails.chatWith = model.getUsername();
                UserDetails.clientUserImageString = model.getImageurl();

                // ChatMain reads UserDetails.chatWith for its toolbar title when it starts.
                Intent intent = new Intent(Users.this, ChatMain.class);
                startActivity(intent);
            }
        });
        doOnSuccess();
    }
    /**
     * Loads the image into chatUserListIcon found in this activity's layout; any exception thrown
     * while setting up the load is shown as a toast.
     */
    private void fetchIcon(String imageURL) {
        try {
            ImageView imageView = findViewById(R.id.chatUserListIcon);
            Glide.with(this)
                    .load(imageURL)
                    .into(imageView);
        }catch (Exception e){
            Toast.makeText(this, "No Image found for User:", Toast.LENGTH_SHORT).show();
        }
    }
    public void doOnSuccess() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // Detaches the adapter's listener from firebasedbref so no updates reach the destroyed
            // list.
            adapter.cleanup();
        }
    }


}
