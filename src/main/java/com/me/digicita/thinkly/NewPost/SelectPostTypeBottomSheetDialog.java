/*
 * Bottom sheet that lists the post content types stored as JSON in shared preferences and opens
 * the post page for the chosen type, optionally under a publication passed in its arguments.
 * onAttach keeps the host activity, onCreate reads the publication and parses the types, and
 * onViewCreated builds the adapter, whose callback records the pick for the Next button. It
 * registers with EventBus once its view exists and unregisters in onDestroy; its event handlers
 * take no action.
 */
package com.me.digicita.thinkly.NewPost;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.me.digicita.Adapters.PostTypeAdpater;
import com.me.digicita.EventBus.AfterPost;
import com.me.digicita.EventBus.PostActivityEvents;
import com.me.digicita.Models.PublicationDataModel;
import com.me.digicita.Models.ThinklyContentTypesConfig;
import com.me.digicita.Models.Thinklytypearray;
import com.me.digicita.Utilities.SharedPreferenceStore;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The host must be an AppCompatActivity, because onAttach casts the context to it.
 */
public class SelectPostTypeBottomSheetDialog extends BottomSheetDialogFragment {
    public static final String TAG = "SelectPostTypeDialog";

    RecyclerView select_category_rc;
    PostTypeAdpater postTypeAdpater;
    ArrayList<ThinklyContentTypesConfig> typesConfigArrayList = new ArrayList<>();
    Toolbar toolbar;
    Button btn_next;
    TextView tv_new_post_menu_title;
    AppCompatActivity appCompatActivity;
    PublicationDataModel publicationDataModel;
    ThinklyContentTypesConfig thinklyContentTypesConfig;


    public SelectPostTypeBottomSheetDialog() {
    }

    public static SelectPostTypeBottomSheetDialog newInstance() {
        return new SelectPostTypeBottomSheetDialog();
    }

    /**
     * Stores the publication under "pubDetails", which onCreate reads back; the no-argument
     * factory leaves it null.
     */
    public static SelectPostTypeBottomSheetDialog newInstance(PublicationDataModel publicationDataModel) {
        SelectPostTypeBottomSheetDialog fragment = new SelectPostTypeBottomSheetDialog();
        Bundle args = new Bundle();
        args.putSerializable("pubDetails", publicationDataModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_select_post_type, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after onAttach, so appCompatActivity is already set when the preferences
        // are read.
        if (getArguments() != null) {
            if (getArguments().containsKey("pubDetails")) {
                publicationDataModel = (PublicationDataModel) getArguments().getSerializable("pubDetails");
            }
        }
        settypesConfigArrayList();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appCompatActivity = (AppCompatActivity) context;

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAdpater();
        setClickListner();
        EventBus.getDefault().isRegistered(this);
        EventBus.getDefault().register(this);
    }

    private void setClickListner() {
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Next does nothing until a row has been picked through the adapter callback.
                if (thinklyContentTypesConfig != null) {
                    CommonMethods.openPostPage(appCompatActivity, thinklyContentTypesConfig, publicationDataModel);
                }
            }
        });
    }

    private void settypesConfigArrayList() {
        Gson gson = new Gson();
        // A missing preference gives the default empty string, which Gson turns into null, so it
        // leads to the toast and dismiss below.
        Thinklytypearray thinklytypearray = gson.fromJson(SharedPreferenceStore.getValue(appCompatActivity, "ThinklyContentTypesConfig", ""), Thinklytypearray.class);
        if (thinklytypearray != null && thinklytypearray.getThinklyContentTypesConfigs() != null) {
            // This list replaces the empty default and is handed to the adapter in onViewCreated.
            typesConfigArrayList = thinklytypearray.getThinklyContentTypesConfigs();
        } else {
            CommonMethods.showToast(appCompatActivity, "Something Went Wrong!");
            dismiss();
        }
    }

    private void initAdpater() {
        // The callback only stores the latest pick; opening the post page waits for the Next
        // button.
        postTypeAdpater = new PostTypeAdpater(appCompatActivity, typesConfigArrayList, publicationDataModel, this, new SelectedPostTypeCallback() {
            @Override
            public void onPostSelected(ThinklyContentTypesConfig thinklyContentTypesConfig) {
                SelectPostTypeBottomSheetDialog.this.thinklyContentTypesConfig = thinklyContentTypesConfig;
            }
        });
        select_category_rc.setLayoutManager(new LinearLayoutManager(appCompatActivity));
        select_category_rc.setAdapter(postTypeAdpater);
    }

    private void initViews(View v) {
        select_category_rc = v.findViewById(R.id.select_category_rc);
        btn_next = v.findViewById(R.id.btn_next);
        TextView tvEmptyChat = v.findViewById(R.id.title_tv);
        tvEmptyChat.setTypeface(CommonMethods.robotoMedium(appCompatActivity));
    }

    public interface SelectedPostTypeCallback {
        public void onPostSelected(ThinklyContentTypesConfig thinklyContentTypesConfig);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postActivityEvent(PostActivityEvents postActivityEvents) {
        boolean isClear = postActivityEvents.clearHistory;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The registration made in onViewCreated is released here, when the fragment itself is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostCreated(AfterPost afterPost) {
    }


}
