/*
 * Shows the signed-in user's profile and a grouped expandable list. When the host activity is
 * created, it looks up the views, requests the profile rows from the web service using the user id
 * held in the local database, and fills the image, name, email and following-count fields from the
 * reply. It also builds three fixed header groups with their child titles and binds them through
 * AdapterExpandableList. All views are found through the activity, not this fragment's own view,
 * so they must already be reachable from the activity when onActivityCreated runs.
 */
package com.me.digicita.Fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.me.digicita.Adapters.AdapterExpandableList;
import com.me.digicita.Database.DatabaseHandler;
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

public class ProfileFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle keys shared by newInstance and onCreate; both sides must use the same key for each
     * string to come back out of the arguments.
     */
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private FloatingActionButton fabAdd;
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    /**
     * Only onDetach clears this, and onButtonPressed forwards to it only when it is non-null.
     */
    private OnFragmentInteractionListener mListener;
    private DatabaseHandler db;
    private ListView lstFollowing;
    ExpandableListView expListView;
    /**
     * listDataHeader fixes the group order, and listDataChild maps each header string to its
     * children, so every header must also be a key in the map or the child lookups return null.
     */
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    AdapterExpandableList listAdapter;

    /**
     * The framework recreates fragments through this no-argument constructor, so it has to stay
     * public and empty; values are passed through newInstance instead.
     */
    public ProfileFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ProfileFragment.
     */
    public static ProfileFragment newInstance(String param1, String param2) {
        // Values go into the arguments Bundle rather than fields, so they survive when the
        // framework recreates the fragment through the empty constructor.
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the constructor directly, and then
        // both parameter fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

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
        // Dropping the listener on detach keeps the fragment from holding a reference to the
        // activity it has left.
        mListener = null;
        super.onDetach();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Order matters: initializeControls sets db and expListView, which the profile request and
        // the list binding use. prepareListData must fill the lists before the adapter is built
        // from them.
        initializeControls();
        fetchProfile();
        prepareListData();
        bindTopicsExpandableListView();
    }

    private void bindTopicsExpandableListView() {
        // The adapter receives the lists built by prepareListData, so binding before that call
        // would pass nulls.
        listAdapter = new AdapterExpandableList(getActivity(), listDataHeader, listDataChild);
        // setting list adapter
        expListView.setAdapter(listAdapter);

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private void bindFollowingListView() {
    }

    private void initializeControls() {
        db = new DatabaseHandler(getActivity());
        expListView = (ExpandableListView) getActivity().findViewById(R.id.lvExp);
        fabAdd = (FloatingActionButton) getActivity().findViewById(R.id.fabAdd);
        lstFollowing = (ListView) getActivity().findViewById(R.id.lstFollowing);

        // Listview Group expanded listener
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            // -1 means no group has been expanded yet; the value lives in this listener instance
            // across calls.
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                // Only one group stays open. For example, with group 0 open, expanding group 2
                // collapses 0 and stores 2. Expanding the group that is already stored skips the
                // collapse.
                if (groupPosition != previousGroup)
                    // Collapse the expanded group
                    expListView.collapseGroup(previousGroup);
                previousGroup = groupPosition;
            }
        });

        // Listview on child click listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // The toast joins the header and the chosen child, for example "Top 250 : The
                // Godfather" for group 0, child 1.
                Toast.makeText(
                        getActivity().getApplicationContext(),
                        listDataHeader.get(groupPosition)
                                + " : "
                                + listDataChild.get(
                                listDataHeader.get(groupPosition)).get(
                                childPosition), Toast.LENGTH_SHORT)
                        .show();
                // Returning false leaves the click unconsumed, so the list's default child-click
                // handling still runs.
                return false;
            }
        });
    }

    private void fetchProfile() {
        // The dialog opens before the request, and each of the three callbacks closes it.
        CommonMethods.showProgressDialog(getActivity(), "", "Fetching Profile Details. Please Wait...");
        // The stored user id is sent in both parameter slots, which is why db must already be set
        // by initializeControls.
        new WebServiceTask(getActivity(), "GetAllProfileByUserId",
                new IWebServiceCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        try {
                            JSONTokener jsontokener = new JSONTokener(response.toString());

                            // The reply is unwrapped in three steps: the root object, then its
                            // "responseData" value parsed as an object, then that object's "Table"
                            // value parsed as an array.
                            JSONObject jsonRootObject = new JSONObject(jsontokener.nextValue().toString());
                            JSONObject finalObject = new JSONObject(jsonRootObject.getString("responseData"));
                            JSONArray tableArray = new JSONArray(finalObject.getString("Table"));
                            // Every row writes into the same views, so with several rows the last
                            // row's values are the ones left on screen.
                            for (int i = 0; i < tableArray.length(); i++) {
                                JSONObject jsonObject = tableArray.getJSONObject(i);

                                ImageView img = (ImageView) getActivity().findViewById(R.id.thumbnail);
                                // Every "null" and "@" substring is removed before the length
                                // test. A value of just "null" or "@" therefore loads nothing and
                                // leaves the current image in place.
                                if (jsonObject.getString("ProfileImage").replace("null", "").replace("@", "").length() > 0) {

                                    Glide.with(getActivity().getApplicationContext()).load(jsonObject.getString("ProfileImage").replace("null", "").replace("@", ""))
                                            .into(img);
                                }


                                EditText FirstName = (EditText) getActivity().findViewById(R.id.fullname);
                                // The anchored regex clears only a value that is exactly "null".
                                // Html.fromHtml decodes entities, so "&amp;" shows as "&".
                                FirstName.setText(Html.fromHtml(jsonObject.getString("FirstName").replaceAll("^null$", "")).toString());
                                EditText LastName = (EditText) getActivity().findViewById(R.id.nickname);
                                LastName.setText(jsonObject.getString("LastName").replaceAll("^null$", ""));
                                EditText Email = (EditText) getActivity().findViewById(com.firebase.ui.R.id.email);
                                Email.setText(jsonObject.getString("Email").replaceAll("^null$", ""));
                                EditText Password = (EditText) getActivity().findViewById(com.firebase.ui.R.id.password);
                                // The password field is always emptied rather than filled from the
                                // reply.
                                Password.setText("");
                                TextView FrientsCount = (TextView) getActivity().findViewById(R.id.FrientsCount);
                                // A "null" following count is shown as "0".
                                FrientsCount.setText(jsonObject.getString("Followings").replace("null", "0"));


                            }
                        } catch (Exception ex) {
                            ex.toString();

                        }
                        // This runs after the try block whether or not parsing threw, so a
                        // malformed success reply still closes the dialog.
                        CommonMethods.hideProgressDialog(getActivity());
                    }

                    @Override
                    public void onFailed(Object response) {
                        CommonMethods.hideProgressDialog(getActivity());
                    }

                    @Override
                    public void onException(Object response) {
                        CommonMethods.hideProgressDialog(getActivity());
                    }
                }, new String[]{db.getProfileData().getPk_UserId(), db.getProfileData().getPk_UserId()}).execute();


    }
 /*
 * Preparing the list data
 */

    private void prepareListData() {
        // Both collections are rebuilt from scratch, and the header order added here gives the
        // group positions 0, 1 and 2.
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
        nowShowing.add("Despicable me 2");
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

        // Map keys are read back from the header list, so they match the strings the adapter looks
        // up exactly.
        listDataChild.put(listDataHeader.get(0), top250); // Header, Child data
        listDataChild.put(listDataHeader.get(1), nowShowing);
        listDataChild.put(listDataHeader.get(2), comingSoon);
    }


}
