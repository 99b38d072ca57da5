/*
 * Shows a list of profiles linked to a user, either the ones they follow or the ones following
 * them, and lets the current user pick more authors to follow from a search dialog.
 * onActivityCreated reads mParam2 to choose fetchFollowings or fetchFollowers; each sends mParam1
 * to a web service and hands the parsed MProfile list to initializeControls, which fills the
 * RecyclerView. The add button opens a dialog whose search button refills a LinearLayout of
 * checkbox rows through one of three author queries. The dialog's Add button turns the checked
 * rows into XML, sumbitMultiAuthor posts it, and on success the followings list is fetched again.
 * db must exist before any dialog query, since each query reads the current user's id from it, and
 * every network call shows a progress dialog that its callbacks hide.
 */
package com.me.digicita.Fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Adapters.AdapterCustomerList;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.MProfile;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.Startup.RegistrationActivity;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Fragment that is also the click listener for the fabAdd button, and it finds all of its views
 * through getActivity() rather than through the view it inflates.
 */
public class FollowingFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle keys read in onCreate: param1 carries the user id for the list services and param2
     * carries the list mode label.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private ListView lstPersonalInfo;

    /**
     * User id passed as the only parameter to both FollowingsById and getFollowersById.
     */
    private String mParam1;
    /**
     * Shown as the heading in txtPeronal and compared with "Following" and "Follower" to choose
     * which list to load; any other value, including null, loads nothing.
     */
    private String mParam2;

    /**
     * onButtonPressed forwards to this only when it is non-null, and onDetach clears it.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Created in onActivityCreated; getProfileData().getPk_UserId() supplies the current user's id
     * to the author searches and to the follow XML.
     */
    private DatabaseHandler db;
    /**
     * Copies both string arguments into fields; with no arguments both stay null, so
     * onActivityCreated matches neither mode and no list is fetched.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    /**
     * Asks for read-storage permission, but only when it is not yet granted, using the request
     * code defined on RegistrationActivity; the answer comes back through
     * onRequestPermissionsResult.
     */
    private void requestExtStoragePermission() {
        int permission_check= ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE);
        if(permission_check != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, RegistrationActivity.REQUEST_READ_EXTERNAL_STORAGE);
        }
        else{
            Toast.makeText(getActivity(),"Requested Permission Denied.", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Same flow as the read request, for write-storage permission, and it is the second step of
     * the chain started by a granted read request.
     */
    private void requestWriteExtStoragePermission() {
        int permission_check= ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(permission_check != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, RegistrationActivity.REQUEST_WRITE_EXTERNAL_STORAGE);
        }
        else{
            Toast.makeText(getActivity(),"Requested Permission Denied.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles request codes 110 and 111 and ignores any others. The length check covers a
     * cancelled request, where Android delivers empty result arrays.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode){
            case 110:{
                if(grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                    Toast.makeText(getActivity(),"Read External Storage Permission Granted.", Toast.LENGTH_SHORT).show();
                    // A granted read permission moves straight on to asking for write permission,
                    // so the user sees the two requests one after the other.
                    requestWriteExtStoragePermission();
                }
            }
            break;
            case 111:{
                if(grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                    Toast.makeText(getActivity(),"Write External Storage Permission Granted.", Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
    }

    /**
     * Inflates the layout without attaching it to the container; the fragment system adds it, and
     * later lookups reach its views through the activity.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_profile_following, container, false);
    }

    /**
     * Forwards the uri to the host listener; it does nothing while mListener is null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    /**
     * The database handler is created first because both list fetches and every dialog query
     * depend on it or on the fields set in onCreate. For example, with mParam2 "Follower" only
     * fetchFollowers runs, and it sends mParam1 to getFollowersById.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        db = new DatabaseHandler(getActivity());
        // The button is found through the activity's view hierarchy, and this fragment becomes its
        // click listener.
        final ImageButton floatingActionButton = (ImageButton) getActivity().findViewById(R.id.fabAdd);
        floatingActionButton.setOnClickListener(this);
        TextView txtPeronal = (TextView) getActivity().findViewById(R.id.txtPeronal);
        txtPeronal.setText(mParam2);
        // Both checks are exact, case-sensitive matches, so at most one of the two fetches runs.
        if("Following".equals(mParam2))
            fetchFollowings();
        if("Follower".equals(mParam2))
            fetchFollowers();

    }

    @Override
    public void onClick(View v) {

        // fabAdd is the only view routed here, and a click on it opens the author picker dialog.
        if(v.getId()==R.id.fabAdd)
            openAddAuthor();

    }
    /**
     * Builds the author picker dialog. It wires search, cancel and add handlers onto views
     * captured as final locals, fills the list with all authors and then shows the dialog.
     */
    private void openAddAuthor()
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.following_search_popup_layout, null);
        builder.setView(dialogView);
        final android.app.AlertDialog dialog = builder.create();

        final EditText etxtSearchByInterest = (EditText) dialogView.findViewById(R.id.etxtSearchByInterest);
        final EditText etxtSearchByName = (EditText) dialogView.findViewById(R.id.etxtSearchByName);
        final LinearLayout lnlContainer = (LinearLayout) dialogView.findViewById(R.id.lnlContainer);
        final LinearLayout lnlHeaderList = (LinearLayout) dialogView.findViewById(R.id.lnlHeaderList);

        Button btnSearch = (Button) dialogView.findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CommonMethods.hideKeyboard(getActivity(), etxtSearchByInterest);

                // Both inputs are trimmed, so text made only of spaces counts as empty.
                String interest = etxtSearchByInterest.getText().toString().trim();
                String name = etxtSearchByName.getText().toString().trim();

                // Both fields empty loads every author. A name wins over an interest when both are
                // filled: with name "Ann" and interest "poetry", only GetAuthorByName runs, and
                // only with "Ann".
                if(interest.equals("") && name.equals(""))
                {
                    fetchAllAuthor(lnlContainer, lnlHeaderList);
                }
                else if(!name.equals(""))
                {
                    fetchAuthorByName(name, lnlContainer, lnlHeaderList);

                }
                else if(!interest.equals(""))
                {
                    fetchAuthorByInterest(interest, lnlContainer, lnlHeaderList);
                }
            }
        });

        Button btnCancel = (Button) dialogView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        Button btnAdd = (Button) dialogView.findViewById(R.id.btnAdd);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is dismissed first, and the rows can still be read afterwards because
                // lnlContainer is held by the final reference.
                dialog.dismiss();

                // The current user's id from the local database becomes the CustomerId in every
                // element built below.
                String Customerid = db.getProfileData().getPk_UserId();

                //Creating Main Xml
                StringBuilder sb = new StringBuilder();

                // Walks every row in the list. The author's id comes from the tag set on the name
                // TextView when the row was built, not from the visible text.
                for (int i = 0; i < lnlContainer.getChildCount(); i++) {
                    LinearLayout lnl = (LinearLayout) lnlContainer.getChildAt(i);
                    TextView txtAuthorName = (TextView) lnl.findViewById(R.id.txtAuthorName);
                    CheckBox cbItem = (CheckBox) lnl.findViewById(R.id.cbItem);
                    if (cbItem.isChecked()) {
                        String Pk_UserId = (String) txtAuthorName.getTag();
                        Log.d("FOLLOW_DEBUG", "Pk_UserId:" + Pk_UserId);


                        // Each checked row appends one FollowSubDetails element and no enclosing
                        // root is added here. For example, customer 3 with rows 7 and 9 checked
                        // produces two elements back to back, one with Following_id 7 and one with
                        // Following_id 9.
                        sb.append("<FollowSubDetails>\n" +
                                "         <CustomerId>" + Customerid + "</CustomerId>\n" +
                                "         <Following_id>" + Pk_UserId + "</Following_id>\n" +
                                "      </FollowSubDetails>");
                    }
                }

                // An empty builder means no box was checked; then only a toast is shown and no
                // request is sent.
                if (!sb.toString().equals("")) {
                    Log.d("FOLLOW_DEBUG", "final:" + sb.toString());
                    sumbitMultiAuthor(sb.toString());
                } else
                    Toast.makeText(getActivity(), "Please select atleast one author.", Toast.LENGTH_SHORT).show();

            }
        });

        // The list is filled with all authors before the dialog appears. Rows whose IsSelected is
        // not "0" start out checked, so authors already followed can be sent again.
        fetchAllAuthor(lnlContainer, lnlHeaderList);
        dialog.show();
    }
    /**
     * Posts the follow XML as the single parameter of MultiFollowAuthor. Only responseCode "000"
     * leads to a reload of the followings list.
     */
    private void sumbitMultiAuthor(String data) {
        if (CommonMethods.isNetworkAvailable(getActivity())) {
            CommonMethods.showProgressDialog(getActivity(), "", "Please Wait...");
            new WebServiceTask(getActivity(), "MultiFollowAuthor", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    // The reload is deferred until after the finally block hides the progress
                    // dialog. fetchFollowings shows its own progress dialog, and calling it inside
                    // the try would let the finally hide that new one at once.
                    boolean reload = false;
                    try
                    {
                        // nextValue returns a String when the payload is a JSON string that wraps
                        // an object, and a JSONObject when it is already an object. Both give
                        // object text through toString, so either form parses here.
                        JSONObject jobj = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                        String responceCode = jobj.getString("responseCode");
                        // Any code other than "000" is reported as no data, and no reload follows.
                        if (responceCode.equals("000"))
                        {
                            CommonMethods.hideProgressDialog(getActivity());
                            reload = true;
                        }
                        else
                            Toast.makeText(getActivity(), "No Data Found.", Toast.LENGTH_SHORT).show();

                    }
                    catch (Exception ex)
                    {
                        ex.toString();
                        // Parse failures and a missing responseCode land here, and only a toast is
                        // shown.
                        Toast.makeText(getActivity(), "Unable to follow the selected authors. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                    finally {
                        CommonMethods.hideProgressDialog(getActivity());
                    }
                    if (reload)
                        fetchFollowings();
                }

                @Override
                public void onFailed(Object result) {
                    CommonMethods.hideProgressDialog(getActivity());
                }

                @Override
                public void onException(Object result) {
                    CommonMethods.hideProgressDialog(getActivity());
                }
            }, new String[]{data}).execute();
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Sends the current user's id to GetAllAuthor and builds one checkbox row per author returned.
     */
    private void fetchAllAuthor(final LinearLayout lnlContainer, final LinearLayout lnlHeader) {
        // The list is cleared before the network check, so a search made offline leaves it empty,
        // and repeated searches never stack rows.
        lnlContainer.removeAllViews();

        if (CommonMethods.isNetworkAvailable(getActivity())) {
            CommonMethods.showProgressDialog(getActivity(), "", "Fetching Authors. Please Wait...");
            new WebServiceTask(getActivity(), "GetAllAuthor", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONObject jobj = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                        String responceCode = jobj.getString("responseCode");
                        if (responceCode.equals("000")) {
                            // responseData is JSON text that is parsed a second time. The author
                            // rows sit under its "Table" key, and that value is read as text and
                            // parsed into an array.
                            JSONObject jsonObjAuthors = new JSONObject(jobj.getString("responseData"));
                            // Without a "Table" key the list stays empty, the header is untouched
                            // and no toast appears.
                            if (jsonObjAuthors.has("Table")) {
                                JSONArray jArrAuthorsData = new JSONArray(jsonObjAuthors.getString("Table"));

                                // The header row becomes visible only once a data table is
                                // present.
                                lnlHeader.setVisibility(View.VISIBLE);

                                //Data
                                for (int i = 0; i < jArrAuthorsData.length(); i++) {

                                    JSONObject jObj = jArrAuthorsData.getJSONObject(i);

                                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                                    View inflated = inflater.inflate(R.layout.following_popup_list_item_layout, null);

                                    TextView txtAuthorName = (TextView) inflated.findViewById(R.id.txtAuthorName);
                                    ImageView profileImg = (ImageView) inflated.findViewById(R.id.thumbnail);
                                    // Every "null" and "@" substring is removed from the image
                                    // value, and Glide loads it only if text remains. For example,
                                    // the text "null" becomes "" and no image is loaded.
                                    if(jObj.getString("ProfileImage").replace("null", "").replace("@", "").length()>0)
                                        Glide.with(getActivity()).load(jObj.getString("ProfileImage").replace("null", "").replace("@", "")).into(profileImg);
                                    CheckBox cbItem = (CheckBox) inflated.findViewById(R.id.cbItem);

                                    // Any value other than exactly "0" checks the box. That
                                    // includes an empty value, so "1" and "" both start checked.
                                    String IsSelected = StringUtils.defaultIfEmpty(jObj.getString("IsSelected"), "");

                                    if (!IsSelected.equals("0")) {
                                        cbItem.setChecked(true);
                                    }

                                    txtAuthorName.setText(StringUtils.defaultIfEmpty(jObj.getString("AuthorName"), ""));
                                    // The author id is stored as the tag of the name TextView,
                                    // where the Add handler reads it, and also as the tag of the
                                    // checkbox.
                                    txtAuthorName.setTag(StringUtils.defaultIfEmpty(jObj.getString("Pk_UserId"), ""));
                                    cbItem.setTag(StringUtils.defaultIfEmpty(jObj.getString("Pk_UserId"), ""));
                                    cbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                            cbItem.setChecked(isChecked);
                                        }
                                    });
                                    // Rows are appended in the order the service returns them.
                                    lnlContainer.addView(inflated);
                                }

                            }
                        } else
                            Toast.makeText(getActivity(), "No Data Found.", Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        ex.toString();
                    }

                    // Runs after the try and catch, so the progress dialog is hidden whether
                    // parsing succeeded or not.
                    CommonMethods.hideProgressDialog(getActivity());
                }

                @Override
                public void onFailed(Object result) {
                    CommonMethods.hideProgressDialog(getActivity());
                }

                @Override
                public void onException(Object result) {
                    CommonMethods.hideProgressDialog(getActivity());
                }
            }, new String[]{db.getProfileData().getPk_UserId()}).execute();
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Same flow as fetchAllAuthor, but it calls GetAuthorByCategoryName with the current user's id
     * and the trimmed interest text.
     */
    private void fetchAuthorByInterest(String interest, final LinearLayout lnlContainer, final LinearLayout lnlHeader) {
        lnlContainer.removeAllViews();

        if (CommonMethods.isNetworkAvailable(getActivity())) {
            CommonMethods.showProgressDialog(getActivity(), "", "Fetching Authors. Please Wait...");
            new WebServiceTask(getActivity(), "GetAuthorByCategoryName", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONObject jobj = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                        String responceCode = jobj.getString("responseCode");
                        if (responceCode.equals("000")) {
                            JSONObject jsonObjAuthors = new JSONObject(jobj.getString("responseData"));
                            if (jsonObjAuthors.has("Table")) {

                                // Here the header is shown before the table is parsed into an
                                // array, so it becomes visible even when parsing that array fails.
                                lnlHeader.setVisibility(View.VISIBLE);

                                JSONArray jArrAuthorsData = new JSONArray(jsonObjAuthors.getString("Table"));

                                //Data
                                for (int i = 0; i < jArrAuthorsData.length(); i++) {

                                    JSONObject jObj = jArrAuthorsData.getJSONObject(i);

                                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                                    View inflated = inflater.inflate(R.layout.following_popup_list_item_layout, null);

                                    TextView txtAuthorName = (TextView) inflated.findViewById(R.id.txtAuthorName);
                                    ImageView profileImg = (ImageView) inflated.findViewById(R.id.thumbnail);

                                    // Only "@" is stripped from the image value here, and any
                                    // non-empty result is passed to Glide.
                                    if (StringUtils.defaultIfEmpty(jObj.getString("ProfileImage").replace("@", ""), "").length() > 0)
                                        Glide.with(getActivity()).load(StringUtils.defaultIfEmpty(jObj.getString("ProfileImage").replace("@", ""), "")).into(profileImg);
                                    CheckBox cbItem = (CheckBox) inflated.findViewById(R.id.cbItem);

                                    String IsSelected = StringUtils.defaultIfEmpty(jObj.getString("IsSelected"), "");

                                    if (!IsSelected.equals("0")) {
                                        cbItem.setChecked(true);
                                    }

                                    // The name and id are used as returned, without the
                                    // empty-value defaults applied in fetchAllAuthor.
                                    txtAuthorName.setText(jObj.getString("AuthorName"));
                                    txtAuthorName.setTag(jObj.getString("Pk_UserId"));
                                    cbItem.setTag(jObj.getString("Pk_UserId"));
                                    cbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                            cbItem.setChecked(isChecked);
                                        }
                                    });
                                    lnlContainer.addView(inflated);
                                }

                            }
                        } else
                            Toast.makeText(getActivity(), "No Data Found.", Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    CommonMethods.hideProgressDialog(getActivity());
                }

                @Override
                public void onFailed(Object result) {
                    CommonMethods.hideProgressDialog(getActivity());
                }

                @Override
                public void onException(Object result) {
                    CommonMethods.hideProgressDialog(getActivity());
                }
            }, new String[]{db.getProfileData().getPk_UserId(), interest}).execute();
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Same flow as fetchAuthorByInterest, but it calls GetAuthorByName with the current user's id
     * and the trimmed name.
     */
    private void fetchAuthorByName(String name, final LinearLayout lnlContainer, final LinearLayout lnlHeader) {
        lnlContainer.removeAllViews();

        if (CommonMethods.isNetworkAvailable(getActivity())) {
            CommonMethods.showProgressDialog(getActivity(), "", "Fetching Authors. Please Wait...");
            new WebServiceTask(getActivity(), "GetAuthorByName", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONObject jobj = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                        String responceCode = jobj.getString("responseCode");
                        if (responceCode.equals("000")) {
                            JSONObject jsonObjAuthors = new JSONObject(jobj.getString("responseData"));
                            if (jsonObjAuthors.has("Table")) {
                                JSONArray jArrAuthorsData = new JSONArray(jsonObjAuthors.getString("Table"));

                                // The header is shown once the table has parsed into an array,
                                // before any rows are built.
                                lnlHeader.setVisibility(View.VISIBLE);
                                //Data
                                for (int i = 0; i < jArrAuthorsData.length(); i++) {

                                    JSONObject jObj = jArrAuthorsData.getJSONObject(i);

                                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                                    View inflated = inflater.inflate(R.layout.following_popup_list_item_layout, null);

                                    TextView txtAuthorName = (TextView) inflated.findViewById(R.id.txtAuthorName);
                                    ImageView profileImg = (ImageView) inflated.findViewById(R.id.thumbnail);
                                    if (StringUtils.defaultIfEmpty(jObj.getString("ProfileImage").replace("@", ""), "").length() > 0)
                                        Glide.with(getActivity()).load(StringUtils.defaultIfEmpty(jObj.getString("ProfileImage").replace("@", ""), "")).into(profileImg);
                                    CheckBox cbItem = (CheckBox) inflated.findViewById(R.id.cbItem);

                                    String IsSelected = StringUtils.defaultIfEmpty(jObj.getString("IsSelected"), "");

                                    if (!IsSelected.equals("0")) {
                                        cbItem.setChecked(true);
                                    }

                                    // The name and id are used as returned, and the id tag on the
                                    // name view is what the Add handler reads back.
                                    txtAuthorName.setText(jObj.getString("AuthorName"));
                                    txtAuthorName.setTag(jObj.getString("Pk_UserId"));
                                    cbItem.setTag(jObj.getString("Pk_UserId"));
                                    cbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                            cbItem.setChecked(isChecked);
                                        }
                                    });
                                    lnlContainer.addView(inflated);
                                }

                            }
                        } else
                            Toast.makeText(getActivity(), "No Data Found.", Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    CommonMethods.hideProgressDialog(getActivity());
                }

                @Override
                public void onFailed(Object result) {
                    CommonMethods.hideProgressDialog(getActivity());
                }

                @Override
                public void onException(Object result) {
                    CommonMethods.hideProgressDialog(getActivity());
                }
            }, new String[]{db.getProfileData().getPk_UserId(), name}).execute();
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each call creates a new adapter, which replaces the previous list on the RecyclerView. The
     * empty view is then toggled by item count: for example, 0 profiles hides the RecyclerView and
     * shows empty_view.
     */
    private void initializeControls(ArrayList<MProfile> list)
    {
            AdapterCustomerList adapter = new AdapterCustomerList(getActivity(), list);
            RecyclerView recyclerView = (RecyclerView) getActivity().findViewById(R.id.recycler_view);
            TextView emptyView =(TextView) getActivity().findViewById(R.id.empty_view);

            // A span count of 1 lays the grid out as a single-column list.
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);

        if (adapter.getItemCount() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends mParam1 to FollowingsById. Unlike the author queries, there is no responseCode check:
     * responseData is parsed straight into an array of followed profiles.
     */
    private void fetchFollowings() {

        if (CommonMethods.isNetworkAvailable(getActivity())) {
            CommonMethods.showProgressDialog(getActivity(), "", "Fetching Followings List. Please Wait...");
            new WebServiceTask(getActivity(), "FollowingsById", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    try
                    {
                        JSONObject jobj = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                        // If responseData is not array JSON, the catch runs and the displayed list
                        // is left as it was.
                        JSONArray jArrfollowingData = new JSONArray(jobj.getString("responseData"));

                        ArrayList<MProfile> lMProfile = new ArrayList<MProfile>();
                        //Data
                        for (int i = 0; i < jArrfollowingData.length(); i++)
                        {
                            MProfile objProccesing = new MProfile();
                            JSONObject jObj = jArrfollowingData.getJSONObject(i);
                            // The followed user's id comes from Following_id, and an empty value
                            // becomes "0".
                            objProccesing.setPk_UserId(StringUtils.defaultIfEmpty(jObj.getString("Following_id"), "0"));
                            objProccesing.setS_FirstName(StringUtils.defaultIfEmpty(jObj.getString("CustomerFirstName"), ""));
                            objProccesing.setS_ProfileImage(StringUtils.defaultIfEmpty(jObj.getString("ProfileImage").replace("@", ""), ""));
                            lMProfile.add(objProccesing);
                        }

                        // Runs even for an empty array, which switches the screen to the empty
                        // view.
                        initializeControls(lMProfile);
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                    CommonMethods.hideProgressDialog(getActivity());
                }

                @Override
                public void onFailed(Object result) {
                    CommonMethods.hideProgressDialog(getActivity());
                }

                @Override
                public void onException(Object result) {
                    CommonMethods.hideProgressDialog(getActivity());
                }
            }, new String[]{mParam1}).execute();
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
        }


    }
    /**
     * Same flow as fetchFollowings against getFollowersById, with each follower's id taken from a
     * different field.
     */
    private void fetchFollowers() {

        if (CommonMethods.isNetworkAvailable(getActivity())) {
            CommonMethods.showProgressDialog(getActivity(), "", "Fetching Followings List. Please Wait...");
            new WebServiceTask(getActivity(), "getFollowersById", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    try
                    {
                        JSONObject jobj = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                        JSONArray jArrfollowingData = new JSONArray(jobj.getString("responseData"));

                        ArrayList<MProfile> lMProfile = new ArrayList<MProfile>();
                        //Data
                        for (int i = 0; i < jArrfollowingData.length(); i++)
                        {
                            MProfile objProccesing = new MProfile();
                            JSONObject jObj = jArrfollowingData.getJSONObject(i);
                            // A follower's id is read from CustomerId rather than Following_id,
                            // and an empty value becomes "0".
                            objProccesing.setPk_UserId(StringUtils.defaultIfEmpty(jObj.getString("CustomerId"), "0"));
                            objProccesing.setS_FirstName(StringUtils.defaultIfEmpty(jObj.getString("CustomerFirstName"), ""));
                            objProccesing.setS_ProfileImage(StringUtils.defaultIfEmpty(jObj.getString("ProfileImage").replace("@", ""), ""));
                            lMProfile.add(objProccesing);
                        }

                        // Rebuilds the list from the parsed followers, showing the empty view when
                        // there are none.
                        initializeControls(lMProfile);
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                    CommonMethods.hideProgressDialog(getActivity());
                }

                @Override
                public void onFailed(Object result) {
                    CommonMethods.hideProgressDialog(getActivity());
                }

                @Override
                public void onException(Object result) {
                    CommonMethods.hideProgressDialog(getActivity());
                }
            }, new String[]{mParam1}).execute();
        } else {
            // When offline, no request is made, and the list keeps whatever it showed before.
            Toast.makeText(getActivity(), getResources().getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
        }


    }
    /**
     * Callback through which this fragment can pass interactions to its host.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
