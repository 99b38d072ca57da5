/*
 * Loads the chat threads for the user in the stored profile and lists them. Once the host activity
 * exists, the profile's user ID is sent to the "SelectChatAllAuthor" web service through
 * WebServiceTask. onSuccess parses the Table rows of responseData into MChat objects and passes
 * them to initializeControls, which binds the list or shows the empty view. The storage permission
 * helpers chain their results, so a read grant goes on to request write access.
 */
package com.me.digicita.Fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Adapters.AdapterNotification;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.MChat;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.thinkly.Dashboard.MainActivity;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.Startup.RegistrationActivity;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class NotificationFragment extends Fragment {
    TextView authorname;
    AlertDialog.Builder alertDialog;
    AlertDialog dialog;
    private static final String ARG_PARAM1 = "param1";
    private String mParam1;
    private String mParam2;

    /**
     * onButtonPressed forwards only while this is non-null, and onDetach clears it.
     */
    private ArticleFragment.OnFragmentInteractionListener mListener;

    public NotificationFragment() {
        // Required empty public constructor
    }

    /**
     * Puts param1 in the arguments so it survives recreation; onCreate reads it back into mParam1.
     */
    public static NotificationFragment newInstance(String param1) {
        NotificationFragment fragment = new NotificationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notification, container, false);
    }

    /**
     * Requests read access only while it is not granted; the answer comes back under
     * RegistrationActivity.REQUEST_READ_EXTERNAL_STORAGE.
     */
    private void requestExtStoragePermission() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, RegistrationActivity.REQUEST_READ_EXTERNAL_STORAGE);
        } else {
            Toast.makeText(getActivity(), "Requested Permission Denied.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same pattern for write access, answered under
     * RegistrationActivity.REQUEST_WRITE_EXTERNAL_STORAGE.
     */
    private void requestWriteExtStoragePermission() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, RegistrationActivity.REQUEST_WRITE_EXTERNAL_STORAGE);
        } else {
            Toast.makeText(getActivity(), "Requested Permission Denied.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 110 is handled as the read result and 111 as the write result; a read grant goes on
        // to request write access, so the two prompts come one after the other. Empty
        // grantResults, as when the request is interrupted, shows nothing.
        switch (requestCode) {
            case 110: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), "Read External Storage Permission Granted.", Toast.LENGTH_SHORT).show();

                    //requesting write permission if not available.
                    requestWriteExtStoragePermission();

                }
            }
            break;

            case 111: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), "Write External Storage Permission Granted.", Toast.LENGTH_SHORT).show();

                }
            }
            break;
        }
    }

    private DatabaseHandler db;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the activity exists, which initializeControls needs because it finds the list
        // views through getActivity().
        db = new DatabaseHandler(getActivity());
        fetchChat(db.getProfileData().getPk_UserId());

    }

    /**
     * Does nothing unless the host is MainActivity.
     */
    private void SwitchFragment(Fragment jobFragment) {
        if (getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.SwitchContent(jobFragment);
        }
    }

    /**
     * Only success is handled; exceptions and failures reported by WebServiceTask leave the screen
     * as it is.
     */
    private void fetchChat(String s_userId) {

        new WebServiceTask(getActivity(),
                "SelectChatAllAuthor",
                new IWebServiceCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        try {
                            // The result is parsed from its string form, and responseData is
                            // itself a string that holds an object with a Table array.
                            JSONObject jsonObjectMain = new JSONObject(new JSONTokener(result.toString())
                                    .nextValue().toString());
                            String responseCode = jsonObjectMain.getString("responseCode");

                            ArrayList<MChat> mChatArrayList = new ArrayList<>();


                            // Code "002" skips parsing and shows the empty view; every other code
                            // is parsed.
                            if (!responseCode.equals("002")) {

                                JSONObject jsonObjectData = new JSONObject(jsonObjectMain.getString("responseData"));
                                // Without a Table key, the list stays empty and the empty view is
                                // shown.
                                if (jsonObjectData.has("Table")) {
                                    JSONArray jsontableArray = new JSONArray(jsonObjectData.getString("Table"));


                                    for (int i = 0; i < jsontableArray.length(); i++) {
                                        MChat mChat = new MChat();

                                        JSONObject jsonobjects = jsontableArray.getJSONObject(i);

                                        // org.json's getString gives "null" for a JSON null, hence
                                        // the replacements. Here and for Date, status and type,
                                        // replace removes "null" anywhere in the text, while name
                                        // and message use ^null$ and blank only a value that is
                                        // exactly "null". The photo also loses every "@".
                                        mChat.setPhoto(StringUtils.defaultIfEmpty(jsonobjects.getString("ProfileImage"), "").replace("null","").replace("@", ""));
                                        // A null ID becomes 0, but an empty one stays empty and
                                        // parseInt throws. Since the catch is outside the loop,
                                        // one such row drops the whole list and initializeControls
                                        // is not called.
                                        mChat.setUserId(Integer.parseInt(StringUtils.defaultIfEmpty(jsonobjects.getString("Customer_To"), "").replace("null", "0")));
                                        mChat.setUserName(StringUtils.defaultIfEmpty(jsonobjects.getString("FullName"), "").replaceAll("^null$",""));
                                        mChat.setMessage(StringUtils.defaultIfEmpty(jsonobjects.getString("Message"), "").replaceAll("^null$", ""));
                                        mChat.setReceivedOn(StringUtils.defaultIfEmpty(jsonobjects.getString("Date"), "").replace("null", ""));
                                        mChat.setStatus(StringUtils.defaultIfEmpty(jsonobjects.getString("isReadStatus"), "").replace("null",""));
                                        mChat.setMType(StringUtils.defaultIfEmpty(jsonobjects.getString("MessageType"), "").replace("null",""));
                                        // An empty value or a JSON null defaults to 0.
                                        mChat.setChatMasterId(Integer.parseInt(StringUtils.defaultIfEmpty(jsonobjects.getString("ChatMasterId"), "0").replace("null", "0")));

                                        mChatArrayList.add(mChat);
                                    }

                                }
                            }
                            initializeControls(mChatArrayList);
                        } catch (Exception ex) {
                            ex.toString();
                        }
                    }

                    @Override
                    public void onException(Object error) {

                    }

                    @Override
                    public void onFailed(Object error) {

                    }
                },
                new String[]{s_userId}).execute();
    }

    /**
     * Builds a new adapter on each call, and a one-column GridLayoutManager lays the rows out as a
     * plain vertical list. With zero items, empty_view takes the list's place.
     */
    private void initializeControls(ArrayList<MChat> mChatArrayList) {
        AdapterNotification adapterChat = new AdapterNotification(getActivity(), mChatArrayList);
        RecyclerView recycler_view = (RecyclerView) getActivity().findViewById(R.id.recycler_view);
        TextView empty_view = getActivity().findViewById(R.id.empty_view);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.setAdapter(adapterChat);
        if (adapterChat.getItemCount() == 0) {
            recycler_view.setVisibility(View.GONE);
            empty_view.setVisibility(View.VISIBLE);
        } else {
            recycler_view.setVisibility(View.VISIBLE);
            empty_view.setVisibility(View.GONE);

        }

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
        // Cleared so the fragment keeps no listener from the host it is leaving.
        mListener = null;
        super.onDetach();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
