/*
 * Shows a topic's comments in an ExpandableListView by fetching them from a web service and
 * building the adapter once the response arrives. onCreate binds the layout, starts viewcomments
 * with fixed arguments and registers the group and child listeners, which read the string lists
 * that onSuccess fills. onSuccess rebuilds every list, turns each comment into a header
 * CommentPojo and its replies into child CommentPojo objects, then hands the header list and reply
 * map to CommentExpandableListAdapter. Every callback path hides the progress dialog.
 */
package com.me.digicita.thinkly.TopicInsidePage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CommentUsingListviewDemo extends Activity {

    CommentExpandableListAdapter listAdapter;
    ExpandableListView expListView;
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    /**
     * Ends with a single entry: the key is the same header list object on every loop pass, so each
     * put replaces the previous value.
     */
    HashMap<List<CommentPojo>, List<CommentPojo>> listCommentDatChild;
    List<CommentPojo> listcommentDataHeader;
    List<CommentPojo> listreplys;
    List<String> replys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_using_listview_demo);

        // get the listview
        expListView = (ExpandableListView) findViewById(R.id.lvExp);

        // The request runs asynchronously, so the list has no adapter until onSuccess; the
        // listeners below can fire only once groups exist, and by then listDataHeader is filled.
        viewcomments("380", "198");

        // Listview Group click listener
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning false lets the list view carry out its default expand or collapse.
                return false;
            }
        });

        // Listview Group expanded listener
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                Toast.makeText(getApplicationContext(),
                        listDataHeader.get(groupPosition) + " Expanded",
                        Toast.LENGTH_SHORT).show();
            }
        });

        // Listview Group collasped listener
        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
                Toast.makeText(getApplicationContext(),
                        listDataHeader.get(groupPosition) + " Collapsed",
                        Toast.LENGTH_SHORT).show();

            }
        });

        // Listview on child click listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                Toast.makeText(
                        getApplicationContext(),
                        listDataHeader.get(groupPosition)
                                + " : "
                                + listDataChild.get(
                                listDataHeader.get(groupPosition)).get(
                                childPosition), Toast.LENGTH_SHORT)
                        .show();


                return false;
            }
        });
    }

    /*
     * Preparing the list data
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        // Adding header data
        listDataHeader.add("Top 250");
        listDataHeader.add("Now Showing");
        listDataHeader.add("Coming Soon..");

        // Adding child data
        List<String> top250 = new ArrayList<String>();
        top250.add("The Shawshank Redemption");
        top250.add("The Godfather");
        top250.add("The Godfather: Part II");
        top250.add("Pulp Fiction");
        top250.add("The Good, the Bad and the Ugly");
        top250.add("The Dark Knight");
        top250.add("12 Angry Men");

        List<String> nowShowing = new ArrayList<String>();
        nowShowing.add("The Conjuring");
        nowShowing.add("Despicable Me 2");
        nowShowing.add("Turbo");
        nowShowing.add("Grown Ups 2");
        nowShowing.add("Red 2");
        nowShowing.add("The Wolverine");

        List<String> comingSoon = new ArrayList<String>();
        comingSoon.add("2 Guns");
        comingSoon.add("The Smurfs 2");
        comingSoon.add("The Spectacular Now");
        comingSoon.add("The Canyons");
        comingSoon.add("Europa Report");

        // Keys are read back from listDataHeader, so each key equals its header string exactly.
        listDataChild.put(listDataHeader.get(0), top250); // Header, Child data
        listDataChild.put(listDataHeader.get(1), nowShowing);
        listDataChild.put(listDataHeader.get(2), comingSoon);

    }

    public void viewcomments(String viewcomments, String SummaryID) {
        // The task gets the activity, the operation name and this callback; the three callback
        // methods are its only link back to this screen.
        WebServiceTask wst = new WebServiceTask(CommentUsingListviewDemo.this, "viewcomments", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {

                try {
                    // Fresh collections on each success mean a repeated call never appends to data
                    // from an earlier response.
                    listDataChild = new HashMap<String, List<String>>();
                    listDataHeader=new ArrayList<>();
                    listcommentDataHeader=new ArrayList<>();
                    listreplys=new ArrayList<>();
                    listCommentDatChild = new HashMap<List<CommentPojo>, List<CommentPojo>>();
                    String jsonString = result.toString();
                    Object json = new JSONTokener(jsonString).nextValue();
                    JSONObject jobj = new JSONObject(json.toString());
                    // responseData is read as text and parsed a second time into the array of
                    // comments.
                    JSONArray jArr = new JSONArray(jobj.getString("responseData"));
                    for (int i=0;i<jArr.length();i++){
                        JSONObject jobj2 = jArr.getJSONObject(i);
                        // A missing key, or a value that is not array text, throws JSONException,
                        // which stops the loop and skips setting the adapter.
                        JSONArray jreplysr = new JSONArray(jobj2.getString("Replies"));
                        CommentPojo commentPojo=new CommentPojo();
                        // The ^null$ pattern blanks only a value that is exactly "null": "null"
                        // becomes "" while "nullx" is kept.
                        commentPojo.setDetail_Title(jobj2.getString("CommenterName").replaceAll("^null$",""));
                        commentPojo.setDetail_Comments(jobj2.getString("CommentText").replaceAll("^null$",""));
                        // The image value instead drops every "null" substring and every "@", so
                        // "a@null" becomes "a".
                        commentPojo.setDetail_User_Image(jobj2.getString("CommenterImage").replace("null","").replace("@",""));
                        listcommentDataHeader.add(commentPojo);

                        listDataHeader.add(jobj2.getString("CommenterName").replaceAll("^null$",""));

                        // A comment without replies still gets one placeholder child, so its group
                        // is never empty.
                        if(jreplysr.length()!=0) {
                            replys = new ArrayList<String>();
                            for (int j = 0; j < jreplysr.length(); j++) {
                                JSONObject jobjreplys = jreplysr.getJSONObject(j);
                                CommentPojo replysPojo = new CommentPojo();
                                replysPojo.setReplyName(jobjreplys.getString("Name").replaceAll("^null$", ""));
                                listreplys.add(replysPojo);

                                replys.add(jobjreplys.getString("Name").replaceAll("^null$", ""));
                            }
                        }else {
                            CommentPojo replysPojo = new CommentPojo();
                            replysPojo.setReplyName("No reply");
                            listreplys.add(replysPojo);

                            replys=new ArrayList<String>();
                            replys.add("no replys");
                        }
                        // Keyed by commenter name, so two comments by the same name share a key
                        // and the later reply list replaces the earlier one.
                        listDataChild.put(jobj2.getString("CommenterName").replaceAll("^null$",""), replys);
                        // listreplys is not reset inside the loop, so the mapped value gathers the
                        // replies of all comments in order.
                        listCommentDatChild.put(listcommentDataHeader,listreplys);


                    }



                    listAdapter = new CommentExpandableListAdapter(CommentUsingListviewDemo.this, listcommentDataHeader, listCommentDatChild);
                    // setting list adapter
                    expListView.setAdapter(listAdapter);

                } catch (Exception e) {
                    // Any parse error is caught here, so execution still reaches the dialog hide
                    // below.
                    e.toString();
                }
                CommonMethods.hideProgressDialog(CommentUsingListviewDemo.this);

            }

            @Override
            public void onFailed(Object result) {
                // The failure and exception callbacks only hide the dialog, leaving the list
                // without an adapter.
                CommonMethods.hideProgressDialog(CommentUsingListviewDemo.this);

            }

            @Override
            public void onException(Object result) {
                CommonMethods.hideProgressDialog(CommentUsingListviewDemo.this);

            }
        }, new String[]{"380", viewcomments, SummaryID});
        // The request arguments were already given to the constructor, so execute receives an
        // empty array.
        wst.execute(new String[0]);
    }
}
