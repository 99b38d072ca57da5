/*
 * Lists the drafts stored in the local database, lets the user pick one, and then either reopens
 * it for editing or deletes it on the server and locally. setup loads the drafts through
 * getDraftsFromLocalAndUpdateToolbar. The list it builds is shared by the field
 * thinklyPostModelArrayList and the SavedDraftAdapter, so removals and selection flags written to
 * the field show in the rows. A pick, from the adapter listener or a sticky Eventdraftselected,
 * records selectedPosition and tags both action buttons with the chosen model, and those buttons
 * read the tag back. Opening a draft routes to VideoThinklyActivity or PostActivity by content
 * type and closes this screen.
 */
package com.me.digicita.thinkly.NewPost;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Adapters.SavedDraftAdapter;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.CloseActivityVideoThinklyFlow;
import com.me.digicita.EventBus.Eventdraftselected;
import com.me.digicita.Interfaces.Draftselectlistner;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Interfaces.OnDialogueOptionSelect;
import com.me.digicita.Modales.AsyncThinklyModel;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Thinklytv.VideoThinklyActivity;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.EndlessRecyclerViewScrollListenerGithub;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SavedDraftsActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    /**
     * Replaced wholesale by setTopics, so it refers to the list the current adapter was built
     * with; deleting and selecting rows then change that list in place.
     */
    ArrayList<ThinklyPostModel> thinklyPostModelArrayList = new ArrayList<>();
    SavedDraftAdapter savedDraftAdapter;
    /**
     * Rows read from the database by getDraftsFromLocalAndUpdateToolbar. After a delete it is
     * reloaded only to recount; the shown list is not rebuilt from it.
     */
    ArrayList<AsyncThinklyModel> asyncthinklies;
    private TextView editDraftTv;
    private TextView deleteDraftTv;

    private EndlessRecyclerViewScrollListenerGithub scrollListener;
    RelativeLayout nodraft;

    private boolean isPaidPost;

    ImageView backBtnImage;
    private TextView toolbarTitle;
    DatabaseHandler db;
    /**
     * Row index of the current selection, -1 until a row is picked. The delete button passes it as
     * the position to remove.
     */
    int selectedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_drafts);
        // Must exist before initControls, because setup reads the drafts through it.
        db = new DatabaseHandler(this);
        CommonMethods.logIntoAnalyticsForOtherEvents(SavedDraftsActivity.this,
                "", "drafts", "SAVED_DRAFTS_PAGE");
        initControls();
    }

    private void initControls() {
        recyclerView = findViewById(R.id.recycler_view_draft);
        backBtnImage = findViewById(R.id.imv_back_btn);
        toolbarTitle = findViewById(R.id.saveposttoolbarfixedtittle);
        nodraft = findViewById(R.id.nodraft);
        editDraftTv = findViewById(R.id.editbutton);
        deleteDraftTv = findViewById(R.id.deletedraft);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Fills the list straight away from the database, before the typefaces and click listeners
        // below are set; it only needs the views found above and db.
        initDraftFragment();


        backBtnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        editDraftTv.setTypeface(CommonMethods.robotoBold(this));
        deleteDraftTv.setTypeface(CommonMethods.robotoBold(this));
        scrollListener = new EndlessRecyclerViewScrollListenerGithub(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                thinklyPostModelArrayList.size();
            }

            @Override
            public void atFirstPosition(Boolean isFirst) {
            }
        };
        toolbarTitle.setTypeface(CommonMethods.robotoBold(this));
        editDraftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is the model stored by the last selection. It is null before any pick
                // and again after a confirmed delete, which gives the toast instead.
                ThinklyPostModel thinklyPostModel = (ThinklyPostModel) view.getTag();
                if (thinklyPostModel != null) {
                    openPost(thinklyPostModel);
                } else {
                    Toast.makeText(SavedDraftsActivity.this, "select any one", Toast.LENGTH_SHORT).show();
                }

            }
        });
        deleteDraftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ThinklyPostModel thinklyPostModel = (ThinklyPostModel) view.getTag();


                if (thinklyPostModel != null) {
                    // The draft id comes from the tagged model but the row index from
                    // selectedPosition. onSelect and onMessageEvent write both together, so they
                    // point at the same draft.
                    confirmationDialogue(selectedPosition, String.valueOf(thinklyPostModel.getPostData().getDraftID()));

                } else {
                    Toast.makeText(SavedDraftsActivity.this, "select any one", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Deletes a draft on the server. Only response code "000" removes the row at position, deletes
     * the local copy and refreshes the toolbar count. Any other code only shows a toast, and the
     * progress dialog is dismissed once the response has been handled.
     */
    public void deleteDraftById(String Pk_DraftID, final int position) {
        CommonMethods.showDialog(this);
        new WebServiceTask(this, "DeleteDraftById", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // The first JSON value is read and turned back into a string before being
                    // parsed as an object, so both a plain object and an object sent as a JSON
                    // string parse. Input that is not JSON throws and is caught below.
                    JSONObject json = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    String responseCode = json.getString("responseCode");
                    if (responseCode.equals("000")) {
                        // The field is the same list the adapter holds, so removing here and then
                        // notifying keeps row count and data in step. For example, deleting row 1
                        // of 3 removes it and rebinds rows from 1 onward, so their positions shift
                        // down.
                        thinklyPostModelArrayList.remove(position);
                        savedDraftAdapter.notifyItemRemoved(position);
                        savedDraftAdapter.notifyItemRangeChanged(position, thinklyPostModelArrayList.size());
                        db.deletedraft(Pk_DraftID);
                        // Reloads from the database only to refresh the title count, e.g. "Saved
                        // Drafts (2) " after deleting one of three.
                        getDraftsFromLocalAndUpdateToolbar();
                        CommonMethods.dismissDialog(SavedDraftsActivity.this);
                    } else {
                        CommonMethods.dismissDialog(SavedDraftsActivity.this);
                        Toast.makeText(SavedDraftsActivity.this, "Alert! Failed", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    CommonMethods.dismissDialog(SavedDraftsActivity.this);
                    e.printStackTrace();
                }
            }

            // Failures and exceptions only close the progress dialog; the list and the database
            // stay as they were.
            @Override
            public void onFailed(Object result) {
                CommonMethods.dismissDialog(SavedDraftsActivity.this);
            }

            @Override
            public void onException(Object result) {
                CommonMethods.dismissDialog(SavedDraftsActivity.this);
            }
        }, new String[]{Pk_DraftID}).execute();

    }

    private void initDraftFragment() {
        setup();
    }

    /**
     * Builds one model per stored draft in database order. It shows the list and both buttons and
     * hides the empty-state layout even when the database returns no drafts.
     */
    public void setup() {
        getDraftsFromLocalAndUpdateToolbar();
        ArrayList<ThinklyPostModel> models = new ArrayList<>();
        for (int i = 0; i < asyncthinklies.size(); i++) {
            models.add(asyncthinklies.get(i).getThinklyPostModel());
        }
        setTopics(models);
        // The adapter gets the same list that setTopics just stored, which is what lets later
        // changes to the field reach the rows.
        savedDraftAdapter = new SavedDraftAdapter(getApplicationContext(), models, draftselectlistner);
        recyclerView.setAdapter(savedDraftAdapter);
        recyclerView.setVisibility(View.VISIBLE);
        editDraftTv.setVisibility(View.VISIBLE);
        deleteDraftTv.setVisibility(View.VISIBLE);
        nodraft.setVisibility(View.GONE);
    }

    private void getDraftsFromLocalAndUpdateToolbar() {
        asyncthinklies = db.Getthinklydraft();
        // e.g. three stored drafts give "Saved Drafts (3) ", trailing space included.
        toolbarTitle.setText("Saved Drafts (" + asyncthinklies.size() + ") ");
    }

    /**
     * Called by the adapter when a row is picked. It marks that model selected, makes both action
     * buttons act on it and clears the flag on every other row; the Void return is always null.
     */
    Draftselectlistner draftselectlistner = new Draftselectlistner() {
        @Override
        public Void onSelect(ThinklyPostModel thinklyPostModel, int position) {
            selectedPosition = position;
            thinklyPostModel.getPostData().setPostSelected(true);
            editDraftTv.setTag(thinklyPostModel);
            editDraftTv.setVisibility(View.VISIBLE);
            deleteDraftTv.setTag(thinklyPostModel);
            deleteDraftTv.setVisibility(View.VISIBLE);
            resetradiobutton(thinklyPostModel, position);
            return null;
        }
    };

    /**
     * Stores the given list first and then builds the adapter over the field, which after
     * setTopics is that same list.
     */
    public void addDataInRecyclerView(ArrayList<ThinklyPostModel> models) {
        setTopics(models);
        savedDraftAdapter = new SavedDraftAdapter(getApplicationContext(), thinklyPostModelArrayList, draftselectlistner);
        recyclerView.setAdapter(savedDraftAdapter);
        recyclerView.setVisibility(View.VISIBLE);
        editDraftTv.setVisibility(View.VISIBLE);
        deleteDraftTv.setVisibility(View.VISIBLE);
        nodraft.setVisibility(View.GONE);
    }

    private void setTopics(ArrayList<ThinklyPostModel> thinklyPostModelArrayList) {

        this.thinklyPostModelArrayList = thinklyPostModelArrayList;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so events are only received while the screen is
        // started.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Sticky, so an Eventdraftselected posted before this screen registers is delivered as soon as
     * onStart registers it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Eventdraftselected eventdraftselected) {
        try {
            Eventdraftselected stickyEvent = EventBus.getDefault().getStickyEvent(Eventdraftselected.class);
            if (stickyEvent != null) {
                // Removing the sticky event stops it from being delivered again on the next
                // onStart, which would select the same row again.
                EventBus.getDefault().removeStickyEvent(stickyEvent);
            }
            // getPos indexes the current list. An out-of-range position throws before
            // selectedPosition changes and is only logged below.
            ThinklyPostModel thinklyPostModel = thinklyPostModelArrayList.get(eventdraftselected.getPos());
            selectedPosition = eventdraftselected.getPos();
            thinklyPostModel.getPostData().setPostSelected(true);
            editDraftTv.setTag(thinklyPostModel);
            editDraftTv.setVisibility(View.VISIBLE);
            deleteDraftTv.setTag(thinklyPostModel);
            deleteDraftTv.setVisibility(View.VISIBLE);
            resetradiobutton(thinklyPostModel, eventdraftselected.getPos());
        } catch (Exception e) {
            Log.e(">>TTT1", "Select radio draft error : " + e.getLocalizedMessage());
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        finisChannelSelectActivity();
        super.onBackPressed();
    }

    private void finisChannelSelectActivity() {
        try {
            // Posted sticky, so a subscriber that registers after this call still receives
            // CloseActivityVideoThinklyFlow; openPost posts the same event before it navigates.
            EventBus.getDefault().postSticky(new CloseActivityVideoThinklyFlow());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the chosen model at position, clears the selected flag on every other row, then
     * rebinds all rows. For example, with three drafts and position 1, rows 0 and 2 turn off and
     * row 1 stays on.
     */
    private void resetradiobutton(ThinklyPostModel thinklyPostModel, int position) {
        for (int k = 0; k < thinklyPostModelArrayList.size(); k++) {
            if (k == position) {
                thinklyPostModelArrayList.set(position, thinklyPostModel);
            } else {
                thinklyPostModelArrayList.get(k).getPostData().setPostSelected(false);
            }
        }
        savedDraftAdapter.notifyDataSetChanged();
    }


    /**
     * Only Delete calls the server; cancel leaves the selection and the tags as they were.
     */
    private void confirmationDialogue(int position, String Pk_DraftID) {

        CommonMethods.customeAlertSaveDraft(SavedDraftsActivity.this,
                "Remove Draft? ",
                "If you choose Delete, you will lose all changes", "Delete", "cancel",
                new OnDialogueOptionSelect() {
                    @Override
                    public void accept() {
                        deleteDraftById(Pk_DraftID, position);
                        // Tags are cleared at once, before the server answers, so the buttons need
                        // a new selection however the request ends.
                        deleteDraftTv.setTag(null);
                        editDraftTv.setTag(null);
                    }

                    @Override
                    public void deny() {
                    }
                });
    }

    /**
     * Reads every field the editor needs from the draft and starts the matching screen. Any
     * exception, such as an empty image list or a non-numeric image count, is caught at the end;
     * then nothing starts and this screen stays open.
     */
    private void openPost(ThinklyPostModel thinklyPostModel) {
        try {
            String desciption = thinklyPostModel.getPostData().getPostDescription();
            // Turns a title stored as HTML into plain text.
            String title = Html.fromHtml(thinklyPostModel.getPostData().getPostTitle()).toString();
            String ThinkcastId = "";
            String publicationName = "";
            String publicationImageUrl = "";
            String publicationPatType = "";
            // Without publication data the four publication values stay empty, which later gives
            // isPublication false.
            if (thinklyPostModel.getPublicationData() != null) {

                ThinkcastId = !TextUtils.isEmpty(thinklyPostModel.getPublicationData().getPublicationID() + "") ? thinklyPostModel.getPublicationData().getPublicationID() + "" : "0";
                publicationName = String.valueOf(thinklyPostModel.getPublicationData().getPublicationName());
                publicationPatType = thinklyPostModel.getPublicationData().getPublicationPayType();
                publicationImageUrl = thinklyPostModel.getPublicationData().getPublicationImage();

            }
            String type = thinklyPostModel.getPostData().getPostContentType();
            String videoUrl = thinklyPostModel.getPostData().getVideoURL();
            String categoryName = TextUtils.join(",", thinklyPostModel.getPostData().getInterestNames());
            String isPublic = thinklyPostModel.getPostData().isPublic();
            String url = thinklyPostModel.getPostData().getPostImages().get(0);
            String draftId = String.valueOf(thinklyPostModel.getPostData().getDraftID());
            String responseId = "";
            String resPonseUrl = "";
            if (thinklyPostModel.getPostResponseData() != null) {
                responseId = thinklyPostModel.getPostResponseData().getPostResponseID();
                resPonseUrl = thinklyPostModel.getPostResponseData().getPostResponseURL();
            }
            String postid = String.valueOf(thinklyPostModel.getPostData().getPostID());
            String ThinkLystype = thinklyPostModel.getPostData().getPostPayType();
            // A paid post sends "Paid" as the publication pay type too, whatever the publication
            // says. isPaidPost below is still taken from the publication alone.
            if (ThinkLystype.equals("Paid")) {
                publicationPatType = "Paid";
            }

            String audioUrl = thinklyPostModel.getPostData().getAudioURL();
            String imagenames = thinklyPostModel.getPostData().getImagenames();
            String captionlist = thinklyPostModel.getPostData().getCaptionlist();

            // e.g. "3" gives true and "1" gives false; a non-numeric count throws.
            int naturalCount = Integer.parseInt(thinklyPostModel.getPostData().getImagecount());
            boolean ismultipleimg = (naturalCount > 1);

            boolean isvedio = !TextUtils.isEmpty(videoUrl);
            Intent multiplethinklypreview;
            // && binds tighter than ||, so a video URL alone picks the video route whatever the
            // type; without one, only type V does.
            if (!TextUtils.isEmpty(videoUrl) || !TextUtils.isEmpty(type) && type.equalsIgnoreCase("V")) {
                multiplethinklypreview = new Intent(this, VideoThinklyActivity.class);
                multiplethinklypreview.putExtra("title", title);
                multiplethinklypreview.putExtra("url", videoUrl);
                multiplethinklypreview.putExtra("imagePath", url);
                multiplethinklypreview.putExtra("toolbar_title", "NoTitle");
                multiplethinklypreview.putExtra("image", "No Image");
                multiplethinklypreview.putExtra("dontShowSaveDraftDialogue", true);
                multiplethinklypreview.putExtra("isEditThinkly", true);
                multiplethinklypreview.putExtra("isvedio", true);
                multiplethinklypreview.putExtra("isaudio", false);
            } else if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("A")) {

                multiplethinklypreview = new Intent(this, VideoThinklyActivity.class);
                multiplethinklypreview.putExtra("title", title);
                multiplethinklypreview.putExtra("url", audioUrl);
                multiplethinklypreview.putExtra("imagePath", url);
                multiplethinklypreview.putExtra("toolbar_title", "NoTitle");
                multiplethinklypreview.putExtra("image", "No Image");
                multiplethinklypreview.putExtra("dontShowSaveDraftDialogue", true);
                multiplethinklypreview.putExtra("isEditThinkly", true);
                multiplethinklypreview.putExtra("isvedio", false);
                multiplethinklypreview.putExtra("isaudio", true);
            } else {
                multiplethinklypreview = new Intent(getApplicationContext(), PostActivity.class);
            }
            // Several keys below were already set above, and a later putExtra replaces the earlier
            // value. So "image", "isvedio" and "resPonseUrl" end with the values from this common
            // part.
            multiplethinklypreview.putExtra("post_title", title);
            multiplethinklypreview.putExtra("draftid", draftId);
            multiplethinklypreview.putExtra("Pk_SummaryDetailID", postid);
            multiplethinklypreview.putExtra("resPonseUrl", "");

            // Needs at least one entry in the image list; an empty first entry means the draft has
            // no image.
            if (thinklyPostModel.getPostData().getPostImages().get(0).equals("")) {
                multiplethinklypreview.putExtra("image", "Draft:" + "No Image");
            } else {
                multiplethinklypreview.putExtra("image", "Image UrI:" + thinklyPostModel.getPostData().getPostImages().get(0));
            }
            multiplethinklypreview.putExtra("describtion", desciption);
            if (thinklyPostModel.getPostData().getPostImages() != null) {
                if (!thinklyPostModel.getPostData().getPostImages().get(0).equals("no_image")) {


                    // Strips every literal "null" substring from the stored image name before
                    // passing it on.
                    multiplethinklypreview.putExtra("bgimageName", thinklyPostModel.getPostData().getPostImages().get(0).replace("null", ""));
                    multiplethinklypreview.putExtra(Intent.ACTION_SEND, "image/");
                    multiplethinklypreview.putExtra(Intent.EXTRA_STREAM, thinklyPostModel.getPostData().getPostImages().get(0));
                } else {
                    multiplethinklypreview.putExtra("bgimageName", url); //No image selected in draft so pass constant no_image
                }
            } else {
                multiplethinklypreview.putExtra("bgimageName", "");

            }

            // Depends only on the publication pay type; a missing publication makes it false.
            if (thinklyPostModel.getPublicationData() != null) {
                if (thinklyPostModel.getPublicationData().getPublicationPayType().equalsIgnoreCase("Paid")) {
                    isPaidPost = true;
                } else {
                    isPaidPost = false;
                }
            } else {
                isPaidPost = false;
            }

            multiplethinklypreview.putExtra("isPaidPost", isPaidPost);
            multiplethinklypreview.putExtra("ThinkcastId", ThinkcastId);

            multiplethinklypreview.putExtra("editPostCatgoryName", categoryName);
            multiplethinklypreview.putExtra("dontShowSaveDraftDialogue", true);
            multiplethinklypreview.putExtra("isvedio", isvedio);
            multiplethinklypreview.putExtra("IsPublic", isPublic);
            multiplethinklypreview.putExtra("isPublic", isPublic);
            // e.g. publication id 12 gives true, while an id of 0 or no publication gives false.
            if (!ThinkcastId.isEmpty() && !ThinkcastId.equalsIgnoreCase("0")) {
                multiplethinklypreview.putExtra("isPublication", true);
            } else {
                multiplethinklypreview.putExtra("isPublication", false);
            }

            multiplethinklypreview.putExtra("publicationName", publicationName);
            multiplethinklypreview.putExtra("publicationImageUrl", publicationImageUrl);
            multiplethinklypreview.putExtra("responseId", responseId);
            multiplethinklypreview.putExtra("resPonseUrl", resPonseUrl);
            multiplethinklypreview.putExtra("thinklyPayType", ThinkLystype);
            multiplethinklypreview.putExtra("publicationPayType", publicationPatType);
            multiplethinklypreview.putExtra("imagenames", imagenames);
            multiplethinklypreview.putExtra("imagelabels", captionlist);
            multiplethinklypreview.putExtra("ImageCnt", thinklyPostModel.getPostData().getImagecount());
            multiplethinklypreview.putExtra("ismultipleimg", ismultipleimg);
            multiplethinklypreview.putExtra("isEditThinkly", true);
            // The close event goes out and this screen finishes before the editor starts, so going
            // back from the editor does not return here.
            finisChannelSelectActivity();
            finish();
            startActivity(multiplethinklypreview);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
