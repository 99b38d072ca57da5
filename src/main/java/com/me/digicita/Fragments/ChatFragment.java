/*
 * Shows the chat thread for one content id and lets the user send messages to it. onCreate reads
 * the content id from the arguments. onActivityCreated then finds the views through the activity,
 * sets up the adapter and key/button listeners, and loads the thread with fetchChat. Sending goes
 * from sendChatMessage to InsertChat, and a successful insert calls fetchChat again. fetchChat
 * clears the adapter and refills it from the server reply. The shared side flag flips on each send
 * and is applied to every message in the next fetch.
 */
package com.me.digicita.Fragments;

import android.content.Context;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.me.digicita.Adapters.ChatArrayAdapter;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.ChatMessage;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ChatFragment extends Fragment {

    /**
     * Argument key under which newInstance stores the content id and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "contentId";
    private String mParam1;
    private String mParam2;

    private ArticleFragment.OnFragmentInteractionListener mListener;
    private static final String TAG = "ChatActivity";
    private Button buttonSend;
    private ListView listView;

    private ChatArrayAdapter chatArrayAdapter;
    private EditText chatText;
    /**
     * Starts false, flips on each accepted send, and is read by fetchChat for all the messages it
     * adds.
     */
    private boolean side = false;
    private DatabaseHandler db;

    public ChatFragment() {
        // Required empty public constructor
    }
    /**
     * Puts the content id in the arguments bundle so that onCreate can read it back into mParam1.
     */
    public static ChatFragment newInstance(String contentId) {
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, contentId);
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
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_chat, container, false);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up in the activity's hierarchy, so they must be attached there by the
        // time this runs.
        buttonSend = (Button) getActivity().findViewById(R.id.send);
        db = new DatabaseHandler(getActivity());
        chatText = (EditText) getActivity().findViewById(R.id.msg);
        initializeControls();
        chatText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down event of Enter sends the message. Every other key and action
                // returns false so normal handling goes on.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    return sendChatMessage();
                }
                return false;
            }
        });
        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                sendChatMessage();
            }
        });

        // First load of the thread, using the signed-in user's id from the local database.
        fetchChat(db.getProfileData().getPk_UserId(),mParam1);
    }

    private void initializeControls() {
        listView = (ListView) getActivity().findViewById(R.id.msgview);
        chatArrayAdapter = new ChatArrayAdapter(getActivity().getApplicationContext(), R.layout.right);
        listView.setAdapter(chatArrayAdapter);
        // Keeps the list scrolled to the newest message as items are added.
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.setAdapter(chatArrayAdapter);

        //to scroll the list view to bottom on data change
        chatArrayAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // Selects the last row. For example, with 5 messages it selects position 4.
                listView.setSelection(chatArrayAdapter.getCount() - 1);
            }
        });
    }

    /**
     * A successful insert triggers a full refetch. On failure or exception the sent text is put
     * back in the field and the user is notified.
     */
    private void InsertChat(final String message) {
        WebServiceTask wst = new WebServiceTask(getActivity(),
                "InsertChat", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // The whole thread is reloaded rather than the sent message being appended
                    // locally.
                    fetchChat(db.getProfileData().getPk_UserId(),mParam1);
                } catch (Exception ex) {
                    ex.toString();
                }
            }
            @Override
            public void onFailed(Object result) {
                chatText.setText(message);
                Toast.makeText(getActivity(), "Message could not be sent", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onException(Object result) {
                chatText.setText(message);
                Toast.makeText(getActivity(), "Message could not be sent", Toast.LENGTH_SHORT).show();
            }
        }, new String[]{db.getProfileData().getPk_UserId(),mParam1,message});
        wst.execute(new String[]{});
    }

    private void fetchChat(String pk_userId, String contentId) {
        WebServiceTask wst = new WebServiceTask(getActivity(),"SelectChatBothAuthor", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject jsonData = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    // A response code of "002" skips parsing, so the list stays empty after the
                    // clear.
                    String responseCode = jsonData.getString("responseCode");
                    // Cleared before refilling, so each refetch replaces the thread instead of
                    // duplicating it.
                    chatArrayAdapter.clear();
                    if(!responseCode.equals("002")){
                        // "responseData" holds a JSON string that has to be parsed again. A reply
                        // without "Table" leaves the list empty.
                        JSONObject responseData = new JSONObject(jsonData.getString("responseData"));
                        if(responseData.has("Table")){
                            JSONArray articleArray = new JSONArray(responseData.getString("Table"));
                            for (int i = 0; i < articleArray.length(); i++) {
                                JSONObject chatJson = articleArray.getJSONObject(i);
                                // Every message in one fetch gets the same side value. Every
                                // message that is exactly "null" is shown empty.
                                String text = chatJson.getString("Message");
                                chatArrayAdapter.add(new ChatMessage(side, text.equals("null") ? "" : text));
                            }
                        }}
                } catch (Exception ex) {
                    // On a parse error, messages added before the failure stay in the list and the
                    // user is told the load failed.
                    ex.toString();
                    Toast.makeText(getActivity(), "Chat could not be loaded", Toast.LENGTH_SHORT).show();
                }
                // Reached after both a successful parse and a caught error, so the dialog is
                // always hidden on the success callback.
                CommonMethods.hideProgressDialog(getActivity());
            }
            @Override
            public void onFailed(Object result) {
                CommonMethods.hideProgressDialog(getActivity());
                Toast.makeText(getActivity(), "Chat could not be loaded", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onException(Object result) {
                CommonMethods.hideProgressDialog(getActivity());
                Toast.makeText(getActivity(), "Chat could not be loaded", Toast.LENGTH_SHORT).show();
            }
        }, new String[]{pk_userId,contentId});
        wst.execute(new String[]{});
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
        // Drops the listener reference when the fragment leaves its activity.
        mListener = null;
        super.onDetach();
    }

    /**
     * Empty text is not sent. The field is cleared and the side flipped before the server
     * answers. Returning true lets the key listener consume Enter.
     */
    private boolean sendChatMessage(){
        // Text that is only whitespace counts as empty. Returning true still consumes Enter, so no
        // newline is typed.
        if (chatText.getText().toString().trim().isEmpty()) {
            return true;
        }
        // The untrimmed text is sent, and it is the same text InsertChat puts back into the field
        // on failure.
        InsertChat(chatText.getText().toString());
        chatText.setText("");
        side = !side;
        // Fires the data-set observer, which scrolls the list to its last row.
        chatArrayAdapter.notifyDataSetChanged();
        return true;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
