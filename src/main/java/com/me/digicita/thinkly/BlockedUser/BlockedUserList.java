/*
 * Screen listing the users the signed-in user has blocked, loaded page by page from the
 * "showBlockedUsers" web method. onCreate requests the first ten; each successful response appends
 * rows to the shared userList field and then calls initializeControls. The first call there builds
 * the adapter and an endless-scroll listener, and later calls only refresh it. Scrolling near the
 * end makes the listener request the next range, so data flows from web response to list to
 * adapter in that loop.
 */
package com.me.digicita.thinkly.BlockedUser;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.EndlessRecyclerViewScrollListenerGithub;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class BlockedUserList extends AppCompatActivity {
    Toolbar blockToolbar;
    DatabaseHandler db;
    /**
     * Accumulates every page loaded. The adapter holds this same instance, so appending here and
     * notifying is enough to show new rows.
     */
    ArrayList<BlockedPojo> userList=new ArrayList<>();
    EndlessRecyclerViewScrollListenerGithub scrollListener;
    LinearLayoutManager linearLayoutManager;
    ImageView goBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blocked_user_list);
        db=new DatabaseHandler(this);
        blockToolbar=(Toolbar)findViewById(R.id.toolbar_blocked);
        setSupportActionBar(blockToolbar);
        // The toolbar is installed as the action bar before its title is set.
        blockToolbar.setTitle("Blocked");
        goBack=(ImageView)findViewById(R.id.back_block);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        // Requests start and end indexes as strings. The first page is "0" to "10".
        blockedUser("0","10");


    }
    @Override
    protected void onStart() {

        super.onStart();

    }
    /**
     * Runs after every successful page load. The adapter and scroll listener are built on the
     * first load; later loads refresh the existing adapter over the accumulated list.
     */
    private void initializeControls(ArrayList<BlockedPojo> userList) {

        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_blocked);
        // An adapter already exists from an earlier page, so only a refresh is needed; recreating
        // it would also reset the scroll listener and position.
        if (mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
            return;
        }
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        BlockedAdapter blockedAdapter;
        blockedAdapter=new BlockedAdapter(this,userList);
        mRecyclerView.setAdapter(blockedAdapter);

        scrollListener = new EndlessRecyclerViewScrollListenerGithub(linearLayoutManager) {
            @Override
            public void onLoadMore(final int page, int totalItemsCount,RecyclerView view) {

               // The next start index is the number of rows already shown. For example, after one
               // page of 10 rows this requests "10" to "20".
               int DbStartIndex = totalItemsCount;
                blockedUser(Integer.toString(DbStartIndex),Integer.toString(DbStartIndex + 10));

            }
            @Override
            public void atFirstPosition(Boolean isFirstPoition) {

            }
        };
        mRecyclerView.setOnScrollListener(scrollListener);
    }
    private void blockedUser(String startIndex,String lastIndex){
        String methodNAme = "showBlockedUsers";
        IWebServiceCallBack iWebServiceCallBack = new IWebServiceCallBack() {

            @Override
            public void onSuccess(Object result) {
                try {

                    JSONObject responseobject = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());

                    // Rows are parsed only when responseMessage is exactly "Success."; any other
                    // message leaves the list and screen untouched.
                    if (responseobject.getString("responseMessage").equals("Success.")) {
                        // responseData holds a JSON string that is parsed again, and its "Table"
                        // entry is itself a JSON array string.
                        JSONObject data = new JSONObject(responseobject.getString("responseData"));
                        JSONArray UserObject = new JSONArray(data.getString("Table"));
                        for (int i = 0; i < UserObject.length(); i++) {
                            BlockedPojo blockedPojo= new BlockedPojo();
                            JSONObject userData = UserObject.getJSONObject(i);
                            // A name is emptied only when it is exactly "null"; the id loses
                            // "null" anywhere.
                            blockedPojo.setUserName(userData.getString("FullName").replaceAll("^null$", ""));
                            blockedPojo.setPenName(userData.getString("PenName").replaceAll("^null$", ""));
                            blockedPojo.setBlockedUserID(userData.getString("Pk_UserId").replace("null", ""));
                            // The image URL also loses every "@". An empty result makes the
                            // adapter load its default avatar instead of a remote image.
                            blockedPojo.setImageUrl(userData.getString("ProfileImage").replace("null", "").replace("@", ""));
                            userList.add(blockedPojo);
                        }
                       // Called once per successful page, so the adapter set-up happens only on
                       // the first call, as guarded inside.
                       initializeControls(userList);
                    }
                } catch (Exception ex) {

                    ex.toString();
                }

            }

            @Override
            public void onFailed(Object result) {

            }

            @Override
            public void onException(Object result) {

            }
        };

        // Arguments in order: the signed-in user's id, then the start and end indexes of the
        // requested range.
        WebServiceTask webServiceTask = new WebServiceTask(this, methodNAme, iWebServiceCallBack, new String[]{db.getProfileData().getPk_UserId(),
                startIndex, lastIndex});
        webServiceTask.execute();

    }
}
