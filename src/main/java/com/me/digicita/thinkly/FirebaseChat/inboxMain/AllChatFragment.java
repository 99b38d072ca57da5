package com.me.digicita.thinkly.FirebaseChat.inboxMain;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.FirebaseMessage;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.EndlessRecyclerViewScrollListenerGithub;
import com.me.digicita.thinkly.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.ocpsoft.prettytime.PrettyTime;

public class AllChatFragment extends Fragment {

    RecyclerView recyclerView;
    ProgressBar pbHeaderProgress;
    TextView txt_noDataFound;
    ArrayList<InboxAllChatPoojo> userList = new ArrayList<>();
    ArrayList<InboxAllChatPoojo> Cache_userList = new ArrayList<>();
    ArrayList<InboxAllChatPoojo> normalList = new ArrayList<>();
    InboxAllChatAdapter adapter;

    private DatabaseHandler db;
    private DatabaseReference messageRef;
    private ChildEventListener messageListener;

    Date convertedDate = new Date();

    PrettyTime formatDateTime = new PrettyTime();

    EndlessRecyclerViewScrollListenerGithub scrollListener;

    private boolean isVisible = false;
    private boolean bool_is_UserRemoved;

    private boolean isAllChat = false;
    private boolean isAddUserChat = false;
    private boolean  isLocalChat = false;

    private String searchKey = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_all_chat, null);

        isVisible = true;

        recyclerView = rootView.findViewById(R.id.all_chat_recycler_view);
        pbHeaderProgress = rootView.findViewById(R.id.pbHeaderProgress);
        txt_noDataFound = rootView.findViewById(R.id.txt_noDataFound);

        recyclerView.setVisibility(View.GONE);
        pbHeaderProgress.setVisibility(View.VISIBLE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new InboxAllChatAdapter(getActivity(), userList);
        recyclerView.setAdapter(adapter);


        scrollListener = new EndlessRecyclerViewScrollListenerGithub(new LinearLayoutManager(getActivity())) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if(isAddUserChat)
                    getAddChatUserList(searchKey, Integer.toString(totalItemsCount), Integer.toString(totalItemsCount+10));
            }

            @Override
            public void atFirstPosition(Boolean isFirstPosition) {

            }
        };
        recyclerView.setOnScrollListener(scrollListener);


        return rootView;
    }

    public AllChatFragment( ){

    }

    public void startAddUserSearch(String query){
        userList.clear();
        searchKey = query;
        getAddChatUserList(query, "0", "10");
    }

    public void startLocalSearch(String query){

            isAllChat = false;
            isAddUserChat = false;
            isLocalChat = true;

            try {
                for (Iterator<InboxAllChatPoojo>    iterator = userList.iterator(); iterator.hasNext();) {
                    InboxAllChatPoojo uStr = iterator.next();
                    if (!containsIgnoreCase(uStr.getChatUserName(), query)) {
                        iterator.remove();
                    }
                }
                adapter.notifyDataSetChanged();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    public void resetPojo() {
        if (userList.size() < Cache_userList.size()) {
            userList = Cache_userList;
            adapter = new InboxAllChatAdapter(getActivity(), userList);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    public boolean containsIgnoreCase(String str, String searchStr){
        if (searchStr.equals(""))
            return true;
        if (str == null || searchStr == null || str.equals("")) return false;

        Pattern pattern = Pattern.compile(searchStr, Pattern.CASE_INSENSITIVE | Pattern.LITERAL);
        Matcher matcher = pattern.matcher(str);

        return matcher.find();
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
        getUserUpdatedListafterChat();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isVisible = false;
        if (messageRef != null && messageListener != null) {
            messageRef.removeEventListener(messageListener);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isVisible = true;

        db = new DatabaseHandler(getActivity());

        isAllChat = true;
        isAddUserChat = false;
        isLocalChat = false;

        if (CommonMethods.isNetworkAvailable(getActivity())) {
            fetchChatUsersList();
            observeFirebaseMessages();
        }

        else {
            Snackbar.make(getView(), "Oops! You seem to have lost internet connectivity", Snackbar.LENGTH_INDEFINITE)
                    .setAction("Try" +
                            " again", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            fetchChatUsersList();
                            observeFirebaseMessages();
                        }
                    }).show();
            txt_noDataFound.setVisibility(View.VISIBLE);
            txt_noDataFound.setText("Oops! You seem to have lost internet connectivity.");
        }
    }

    private void fetchChatUsersList() {

        isAllChat = true;
        isAddUserChat = false;
        isLocalChat = false;

        normalList.clear();

        new WebServiceTask(getActivity(), "RetriveChatList", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {

                    final JSONObject jsonObject = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    String responseCode = jsonObject.getString("responseCode");
                    if (responseCode.equalsIgnoreCase("000")) {
                        final JSONObject jsonObject1 = new JSONObject(jsonObject.getString("responseData"));
                        JSONArray jsonArray1 = new JSONArray(jsonObject1.getString("Table"));
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            final JSONObject jsonObject2 = jsonArray1.getJSONObject(i);
                            InboxAllChatPoojo poojo = new InboxAllChatPoojo();
                            poojo.setChatUserName(jsonObject2.getString("UserName").replaceAll("^null$", ""));
                            poojo.setPenName(jsonObject2.getString("Penname").replaceAll("^null$", ""));
                            poojo.setChatUserId(jsonObject2.getString("Pk_UserId").replace("null", ""));
                            poojo.setReceiverDeviceID(jsonObject2.getString("DeviceID").replace("null", "0"));
                            poojo.setChatImage(jsonObject2.getString("ProfileImage")
                                    .replace("null", "")
                                    .replace("@", ""));
                            poojo.setIsChatAlready("true");

                            String nodeKey = db.getProfileData().getPk_UserId()+"_"+poojo.getChatUserId();

                            ArrayList<FirebaseMessage> pojos = db.getAllChatByNodeKeyunreadMessageCount(nodeKey);
                            if (pojos.size()>0){
                                FirebaseMessage model = pojos.get(pojos.size()-1);

                                poojo.setChatUserDetail(model.getMessage());

                                String datevalue = model.getTimeStamp();

                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                convertedDate = dateFormat.parse(datevalue);

                                poojo.setChatUserTime(formatDateTime.format(convertedDate));
                                poojo.setChatUserUnreadCount(Integer.toString(pojos.size()));

                                poojo.setRowId(model.getRowId());
                            }
                            else {
                                ArrayList<FirebaseMessage> pojos_unread = db.getAllChatByNodeKeyReadMessageCount(nodeKey);
                                if (pojos_unread.size()>0){

                                    FirebaseMessage model = pojos_unread.get(pojos_unread.size()-1);
                                    poojo.setChatUserDetail(model.getMessage());
                                    poojo.setChatUserUnreadCount("0");

                                    String datevalue = model.getTimeStamp();

                                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                    convertedDate = dateFormat.parse(datevalue);

                                    poojo.setChatUserTime(formatDateTime.format(convertedDate));
                                    poojo.setRowId(model.getRowId());
                                }else {
                                    poojo.setChatUserDetail("");
                                    poojo.setChatUserUnreadCount("0");
                                    poojo.setChatUserTime("");
                                    poojo.setRowId(Long.valueOf(0));
                                }
                            }

                            userList.add(poojo);
                            Cache_userList.add(poojo);
                            normalList.add(poojo);
                        }


                        Collections.sort(userList, new Comparator<InboxAllChatPoojo>() {
                            @Override
                            public int compare(InboxAllChatPoojo s1, InboxAllChatPoojo s2) {
                                Long sname1 = s1.getRowId();
                                Long sname2 = s2.getRowId();
                                return sname2.compareTo(sname1);
                            }
                        });

                            adapter.notifyDataSetChanged();

                            pbHeaderProgress.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);

                    } else if (responseCode.equalsIgnoreCase("002")) {
                        recyclerView.setVisibility(View.GONE);
                        pbHeaderProgress.setVisibility(View.GONE);
                        txt_noDataFound.setVisibility(View.VISIBLE);
                        txt_noDataFound.setText("Your Inbox is empty!");

                    } else {
                        recyclerView.setVisibility(View.GONE);
                        pbHeaderProgress.setVisibility(View.GONE);
                        txt_noDataFound.setVisibility(View.VISIBLE);
                        txt_noDataFound.setText("Your Inbox is empty!");
                    }

                } catch (Exception e) {
                    e.toString();
                    pbHeaderProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(Object result) {
                pbHeaderProgress.setVisibility(View.GONE);
            }

            @Override
            public void onException(Object result) {
                pbHeaderProgress.setVisibility(View.GONE);
            }
        }, new String[]{db.getProfileData().getPk_UserId(), ""}).execute();
    }

    private void getAddChatUserList(String name, String offset, String limit){
        CommonMethods.showDialog(getActivity());

        isAllChat = false;
        isAddUserChat = true;
        isLocalChat = false;

        new WebServiceTask(getActivity(), "SearchUserForDM", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {

                    final JSONObject jsonObject = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());

                        final JSONObject jsonObject1 = new JSONObject(jsonObject.getString("responseData"));
                        JSONArray jsonArray1 = new JSONArray(jsonObject1.getString("Table"));
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            final JSONObject jsonObject2 = jsonArray1.getJSONObject(i);
                            InboxAllChatPoojo poojo = new InboxAllChatPoojo();
                            poojo.setChatUserName(jsonObject2.getString("FullName").replaceAll("^null$",""));
                            poojo.setChatUserId(jsonObject2.getString("Pk_UserId").replace("null", ""));
                            poojo.setChatImage(jsonObject2.getString("ProfileImage")
                                    .replace("null", "")
                                    .replace("@", ""));
                            poojo.setIsChatAlready(jsonObject2.getString("IsChatAlready").replace("null", ""));

                            if (poojo.getIsChatAlready().equals(""))
                                poojo.setIsChatAlready("false");

                            String nodeKey = db.getProfileData().getPk_UserId()+"_"+poojo.getChatUserId();

                            ArrayList<FirebaseMessage> pojos = db.getAllChatByNodeKeyunreadMessageCount(nodeKey);
                            if (pojos.size()>0){
                                FirebaseMessage model = pojos.get(pojos.size()-1);

                                poojo.setChatUserDetail(model.getMessage());
                                String datevalue = model.getTimeStamp();

                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                convertedDate = dateFormat.parse(datevalue);

                                poojo.setChatUserTime(formatDateTime.format(convertedDate));
                                poojo.setChatUserUnreadCount(Integer.toString(pojos.size()));

                                poojo.setRowId(model.getRowId());
                            }

                            else {
                                ArrayList<FirebaseMessage> pojos_unread = db.getAllChatByNodeKeyReadMessageCount(nodeKey);
                                if (pojos_unread.size()>0){

                                    FirebaseMessage model = pojos_unread.get(pojos_unread.size()-1);
                                    poojo.setChatUserDetail(model.getMessage());

                                    poojo.setChatUserUnreadCount("0");

                                    String datevalue = model.getTimeStamp();

                                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                    convertedDate = dateFormat.parse(datevalue);

                                    poojo.setChatUserTime(formatDateTime.format(convertedDate));
                                    poojo.setRowId(model.getRowId());
                                }else {
                                    poojo.setChatUserDetail("");
                                    poojo.setChatUserUnreadCount("0");
                                    poojo.setChatUserTime("");
                                    poojo.setRowId(Long.valueOf(0));
                                }
                            }

                            userList.add(poojo);
                        }
                        adapter.notifyDataSetChanged();
                        CommonMethods.dismissDialog(getActivity());

                } catch (Exception e) {
                    e.toString();
                    CommonMethods.dismissDialog(getActivity());

                }
                CommonMethods.dismissDialog(getActivity());
            }

            @Override
            public void onFailed(Object result) {
                CommonMethods.dismissDialog(getActivity());
            }

            @Override
            public void onException(Object result) {
                CommonMethods.dismissDialog(getActivity());
            }
        },new String[]{db.getProfileData().getPk_UserId(), name, offset, limit}).execute();
    }

    private void observeFirebaseMessages() {
        messageRef = FirebaseDatabase.getInstance().getReference().child("chat").child(db.getProfileData().getPk_UserId());

        messageListener = messageRef.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

                sortChatList();
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void sortChatList() {
        try {
            for (int i = 0; i < userList.size(); i++) {
                String nodeKey = db.getProfileData().getPk_UserId()+"_"+userList.get(i).getChatUserId();

                ArrayList<FirebaseMessage> pojos = db.getAllChatByNodeKeyunreadMessageCount(nodeKey);
                if (pojos.size() > 0) {
                    FirebaseMessage model = pojos.get(pojos.size() - 1);

                    userList.get(i).setChatUserDetail(model.getMessage().toString());

                    String datevalue = model.getTimeStamp().toString();

                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                    convertedDate = dateFormat.parse(datevalue);

                    userList.get(i).setChatUserTime(formatDateTime.format(convertedDate));
                    userList.get(i).setChatUserUnreadCount(Integer.toString(pojos.size()));
                    userList.get(i).setRowId(model.getRowId());
                } else {
                    ArrayList<FirebaseMessage> pojos_unread = db.getAllChatByNodeKeyReadMessageCount(nodeKey);
                    if (pojos_unread.size() > 0) {

                        FirebaseMessage model = pojos_unread.get(pojos_unread.size() - 1);
                        userList.get(i).setChatUserDetail(model.getMessage().toString());
                        userList.get(i).setChatUserUnreadCount("0");
                        String datevalue = model.getTimeStamp().toString();

                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                        convertedDate = dateFormat.parse(datevalue);

                        userList.get(i).setChatUserTime(formatDateTime.format(convertedDate));
                        userList.get(i).setRowId(model.getRowId());
                    } else {
                        userList.get(i).setChatUserDetail("");
                        userList.get(i).setChatUserUnreadCount("0");
                        userList.get(i).setChatUserTime("");
                        userList.get(i).setRowId(Long.valueOf(0));
                    }
                }
            }

            Collections.sort(userList, new Comparator<InboxAllChatPoojo>() {
                @Override
                public int compare(InboxAllChatPoojo s1, InboxAllChatPoojo s2) {
                    Long sname1 = s1.getRowId();
                    Long sname2 = s2.getRowId();
                    return sname2.compareTo(sname1);
                }
            });
            adapter.notifyDataSetChanged();
        }

        catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getUserUpdatedListafterChat(){
        try {
            if (!isAllChat){
            ArrayList<FirebaseMessage> message_inner_list = db.getlastAllChatDatafromLocal();
            if (message_inner_list == null ) {
                txt_noDataFound.setVisibility(View.VISIBLE);
                txt_noDataFound.setText("Your Inbox is empty!");
            }
            txt_noDataFound.setVisibility(View.GONE);


            // Drop users that neither have a local chat nor appear in the server chat list
            Iterator<InboxAllChatPoojo> iterator = userList.iterator();
            while (iterator.hasNext()) {
                InboxAllChatPoojo mPojo = iterator.next();

                boolean bool_contains = false;
                for (FirebaseMessage fbModel : message_inner_list) {
                    String node_key = fbModel.getNodeKey();
                    if (node_key.equals(mPojo.getChatUserId())) {
                        bool_contains = true;
                        break;
                    }
                }
                if (!bool_contains) {
                    for (InboxAllChatPoojo model2 : normalList) {
                        String node_key = model2.getChatUserId();
                        if (node_key.equals(mPojo.getChatUserId())) {
                            bool_contains = true;
                            break;
                        }
                    }
                    if (!bool_contains)
                        iterator.remove();
                }
            }

            }
            sortChatList();

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
