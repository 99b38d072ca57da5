/*
 * Runs a three-page wizard that creates a publication: details first, then subscription settings,
 * then interest topics and authors. Swiping is disabled, so pages change only through the
 * Next/Done button and back navigation. Each Next validates the current page's fragment and copies
 * its values into activity fields and publicationDataModel, which later steps and the toolbar
 * title read. On the last page the collected values are sent as multipart text parts through
 * Retrofit. A "00" response code stores the returned publication id and pay type, refreshes the
 * cached publication list and opens the created page.
 */
package com.me.digicita.thinkly.Publication;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.me.digicita.Adapters.ViewPagerFragmentAdpater;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Fragments.NewPubDetailsFragment;
import com.me.digicita.Fragments.NewPubSelectInterestFragment;
import com.me.digicita.Fragments.NewPubSetttingsFragment;
import com.me.digicita.Interfaces.OnDialogueOptionSelect;
import com.me.digicita.Interfaces.Publicationfetchedlistner;
import com.me.digicita.Models.Following_horizontal;
import com.me.digicita.Models.PublicationDataModel;
import com.me.digicita.Retro.APIClient;
import com.me.digicita.Retro.APIInterface;
import com.me.digicita.Retro.Subcriptionplans;
import com.me.digicita.Utilities.SharedPreferenceStore;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NewPubActivity extends AppCompatActivity {

    /**
     * Holds the values read from the details page and, after a successful create, the server's
     * publication id and pay type; it is passed whole to the created page.
     */
    PublicationDataModel publicationDataModel = new PublicationDataModel();
    ViewPagerFragmentAdpater viewPagerFragmentAdpater;

    Toolbar toolbar;
    ViewPager2 new_pub_pager;
    Button btn_next;

    DatabaseHandler db;

    TextView toolbarTitle;

    /**
     * Filled from the interest page when that page validates; its user ids become the authors CSV.
     */
    ArrayList<Following_horizontal> authorlist = new ArrayList<>();
    /**
     * Topic ids picked on the interest page, later joined into interestCategories.
     */
    ArrayList<String> selectedTagId = new ArrayList<>();

    /**
     * Image name reported by the details fragment, sent with the create request.
     */
    String imageName = "";
    /**
     * Comma-separated topic ids, empty until the interest page passes validation.
     */
    String interestCategories = "";
    String pk_userId = "";
    /**
     * Channel id read from preferences at startup; it stays empty if that read throws.
     */
    String preference_channelId = "";
    String imagePath = "";

    /**
     * Plan and star count are copied from the settings page only when its progress indicator is
     * hidden.
     */
    Subcriptionplans subcriptionplanobj;
    int numberOfStars;

    /**
     * Page changes keep the button label and toolbar title in step with the current page; the
     * scroll callbacks only call through to the superclass.
     */
    ViewPager2.OnPageChangeCallback onPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            setButtonText(position);
            setToolbarTitle(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }
    };

    /**
     * Callbacks for the publication list refresh after a successful create; both are empty, so the
     * refresh result is ignored here.
     */
    Publicationfetchedlistner publicationfetchedlistner = new Publicationfetchedlistner() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onFailure() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_pub);


        // Order matters: initViews must bind new_pub_pager before attachFragmentsToPager sets its
        // adapter, and clickListner needs btn_next and toolbar already bound.
        initDatabase();
        initViews();
        attachFragmentsToPager();
        clickListner();
    }

    private void initDatabase() {
        db = new DatabaseHandler(this);
        // Used as the header user id and as a form part of the create request.
        pk_userId = db.getProfileData().getPk_UserId();
        try {
            // Read with type code 2, as the preferences helper expects; a failure is only printed,
            // which leaves the channel id empty.
            preference_channelId = (String) CommonMethods.getPreferences(this, "ChannelIDCommunityId", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order of the addFragment calls defines positions 0, 1 and 2, which newvalidate, the
     * validators and the title and button logic rely on.
     */
    private void attachFragmentsToPager() {
        NewPubDetailsFragment newPubDetailsFragment = NewPubDetailsFragment.newInstance();
        NewPubSetttingsFragment newPubSetttingsFragment = NewPubSetttingsFragment.newInstance();
        NewPubSelectInterestFragment newPubSelectInterestFragment = NewPubSelectInterestFragment.newInstance();
        viewPagerFragmentAdpater = new ViewPagerFragmentAdpater(getSupportFragmentManager(), getLifecycle());
        viewPagerFragmentAdpater.addFragment(newPubDetailsFragment);
        viewPagerFragmentAdpater.addFragment(newPubSetttingsFragment);
        viewPagerFragmentAdpater.addFragment(newPubSelectInterestFragment);
        new_pub_pager.setAdapter(viewPagerFragmentAdpater);
        // With swiping off, the user can't reach a later page without passing the current page's
        // validation.
        new_pub_pager.setUserInputEnabled(false);
        new_pub_pager.registerOnPageChangeCallback(onPageChangeCallback);
    }

    private void setToolbarTitle(int position) {
        String publicationName = publicationDataModel.getPublicationName();
        // Page 0 shows a fixed title. Later pages show the name saved when page 0 passed
        // validation, so entering "Daily Notes" makes that the title.
        String text = position == 0 ? "New Publication" : publicationName;
        toolbarTitle.setText(text);
    }

    private void setButtonText(int position) {
        // Positions 0 and 1 move forward, so only the last page (2) reads "Done".
        String text = (position == 0 || position == 1) ? "Next" : "Done";
        btn_next.setText(text);
    }

    private void initViews() {
        btn_next = findViewById(R.id.btn_next);
        new_pub_pager = findViewById(R.id.new_pub_pager);
        toolbarTitle = findViewById(R.id.tv_new_post_menu_title);
        toolbar = findViewById(R.id.publish_post_toolbar);

        toolbarTitle.setTypeface(CommonMethods.robotoBold(this));
    }

    private void clickListner() {
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newvalidate();
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClicked();
            }
        });
    }

    /**
     * Each press validates only the current page and, on success, animates to the next one; on
     * position 2 it submits instead.
     */
    private void newvalidate() throws IndexOutOfBoundsException {
        int current_position = new_pub_pager.getCurrentItem();
        if (current_position == 0) {
            if (validatePubDetailsFragment()) new_pub_pager.setCurrentItem(1, true);
        } else if (current_position == 1) {
            if (validatePubSettingFragment()) new_pub_pager.setCurrentItem(2, true);
        } else if (current_position == 2) {
            if (validatePubIntreastFragment()) {
                // The page 0 pattern already requires 5 to 15 characters. If the stored pen name
                // is still shorter, the user is sent back to page 0 and the availability check
                // runs again instead of submitting.
                if (publicationDataModel.getPenName().length() < 5) {
                    new_pub_pager.setCurrentItem(0, true);
                    NewPubDetailsFragment newPubDetailsFragment = (NewPubDetailsFragment) viewPagerFragmentAdpater.createFragment(0);
                    // Posting defers the check to the pager's message queue, so it runs after this
                    // handler returns and the page switch has been requested.
                    new_pub_pager.post(new Runnable() {
                        @Override
                        public void run() {
                            newPubDetailsFragment.checkIfPenNameAvailabe(publicationDataModel.getPenName());
                        }
                    });
                } else {
                    StringBuilder authorids = new StringBuilder();
                    // Index of the last author, so no comma follows it. Ids 7, 9 and 12 give add =
                    // 2 and "7,9,12"; an empty list gives "".
                    int add = authorlist.size() != 0 ? authorlist.size() - 1 : authorlist.size();
                    for (int i = 0; i < authorlist.size(); i++) {
                        authorids.append(authorlist.get(i).getPk_UserId());
                        if (i != add) {
                            authorids.append(",");
                        }
                    }
                    // The pen name is sent with a leading "@", so "my_pen" becomes "@my_pen".
                    Validateandcreatepublication(interestCategories, authorids.toString(), publicationDataModel.getPublicationName(), publicationDataModel.getDescription(), publicationDataModel.getAbout(), imageName, subcriptionplanobj, "@" + publicationDataModel.getPenName());
                }
            }
        }
    }

    /**
     * Derives the pay type from the chosen plan id and hands everything to createPublicationNew.
     * Any exception here is only printed, and no request is made.
     */
    private void Validateandcreatepublication(String topicCategories, String authorids, String publicationName, String description, String about, String imageName, Subcriptionplans subcriptionplanobj, String penName) {
        try {
            String selectedPlan1 = subcriptionplanobj.getPublicationPlanID();
            String payType;
            // plan "22" is the free plan
            if (selectedPlan1 != null && !selectedPlan1.isEmpty()) {
                if (selectedPlan1.equals("22")) {
                    payType = "Free";
                } else {
                    payType = "Paid";
                }
            } else {
                payType = "Free";
            }
            createPublicationNew(publicationName, description, imageName, about, topicCategories, authorids, payType, subcriptionplanobj, penName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createPublicationNew(String topicCategories, String authorids, String publicationName, String description, String about, String imageName, String payType, Subcriptionplans subcriptionplanobj, String penName) {

        // The progress dialog is dismissed on every outcome below: success, an error code, a parse
        // failure, a network failure, and an exception while building the call.
        CommonMethods.showDialog(this);
        Retrofit retrofit = APIClient.getClient("https://test.example/prodapi/api/");
        try {
            // The device token is null when no Firebase instance is available; it goes into the
            // call as a plain argument, not as a form part.
            String deviceToken = FirebaseInstanceId.getInstance() != null ? FirebaseInstanceId.getInstance().getToken() : null;
            // Each value travels as its own text/plain multipart part; the web URL part is always
            // empty.
            RequestBody publicationName_requestBody = RequestBody.create(MediaType.parse("text/plain"), publicationName);
            RequestBody publicationChannelID = RequestBody.create(MediaType.parse("text/plain"), preference_channelId);
            RequestBody InterestedPublicationCategoriesCSV_requestBody = RequestBody.create(MediaType.parse("text/plain"), topicCategories);
            RequestBody AuthorsCSV_requestBody = RequestBody.create(MediaType.parse("text/plain"), authorids);
            RequestBody penName_requestBody = RequestBody.create(MediaType.parse("text/plain"), penName);
            RequestBody publicationWebURL_requestBody = RequestBody.create(MediaType.parse("text/plain"), "");
            RequestBody pk_userId_requestBody = RequestBody.create(MediaType.parse("text/plain"), pk_userId);
            RequestBody PublicationDescription_requestBody = RequestBody.create(MediaType.parse("text/plain"), description);
            RequestBody PublicationAboutLine_requestBody = RequestBody.create(MediaType.parse("text/plain"), about);
            RequestBody imageName_requestBody = RequestBody.create(MediaType.parse("text/plain"), imageName);
            // The user-selected price is sent three times: as price, plan price and selected
            // price.
            RequestBody price_requestBody = RequestBody.create(MediaType.parse("text/plain"), subcriptionplanobj.getUserSelectedPrice());
            RequestBody planprice_requestBody = RequestBody.create(MediaType.parse("text/plain"), subcriptionplanobj.getUserSelectedPrice());
            RequestBody payType_requestBody = RequestBody.create(MediaType.parse("text/plain"), payType);
            RequestBody planid_requestBody = RequestBody.create(MediaType.parse("text/plain"), subcriptionplanobj.getPublicationPlanID());
            RequestBody numberOfStars_requestBody = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(numberOfStars));
            RequestBody selectedPrice_requestBody = RequestBody.create(MediaType.parse("text/plain"), subcriptionplanobj.getUserSelectedPrice());
            APIInterface thinklyService = retrofit.create(APIInterface.class);
            Call<JsonObject> call = thinklyService.createpub(pk_userId, deviceToken, publicationChannelID, InterestedPublicationCategoriesCSV_requestBody, AuthorsCSV_requestBody, publicationName_requestBody, pk_userId_requestBody, PublicationDescription_requestBody,
                    PublicationAboutLine_requestBody,
                    imageName_requestBody,
                    payType_requestBody,
                    planprice_requestBody,
                    price_requestBody,
                    penName_requestBody,
                    publicationWebURL_requestBody,
                    planid_requestBody,
                    selectedPrice_requestBody,
                    numberOfStars_requestBody
            );
            // The result arrives asynchronously, so everything after submission happens in these
            // callbacks.
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // The cached publication list is dropped for any HTTP response, before the
                    // code is checked, so the next read has to reload it.
                    SharedPreferenceStore.deleteValue(getApplicationContext(), "PUB_LIST");
                    try {

                        // The code comes back as a JSON string, so toString() keeps its quotes;
                        // stripping them turns "\"00\"" into 00. A null body throws here and is
                        // handled by the catch below.
                        if (response.body().get("responseCode").toString().replace("\"", "").equals("00")) {
                            CommonMethods.saveBooleanPreferences(NewPubActivity.this, "should open publication or New postModel", true);
                            // Reloads up to 100 publications from offset 0 for the current
                            // channel; the empty listener ignores the outcome.
                            CommonMethods.fetchPublicationsList("0", "100", preference_channelId, NewPubActivity.this, db.getProfileData().getPk_UserId(), db, publicationfetchedlistner);

                            // responseData is itself a JSON-encoded string, so it is parsed a
                            // second time to reach publicationID and payType.
                            JSONObject reader = new JSONObject(new JSONTokener(response.body().toString()).nextValue().toString());
                            JSONObject responseData = new JSONObject(reader.getString("responseData"));
                            Log.e("PublicationDataModel", reader.toString());
                            String strPublicationID = responseData.getString("publicationID");
                            String strPayType = responseData.getString("payType");

                            // A non-numeric publicationID makes parseInt throw; control then goes
                            // to the catch and the created page is skipped.
                            publicationDataModel.setPublicationID(Integer.parseInt(strPublicationID));
                            publicationDataModel.setPublicationPayType(strPayType);

                            CommonMethods.dismissDialog(NewPubActivity.this);
                            CommonMethods.openPublicationCreatedPage(NewPubActivity.this, publicationDataModel);
                            finish();

                        } else {
                            // A code other than "00" only dismisses the dialog and logs. The user
                            // stays on the last page and can press Done again.
                            CommonMethods.dismissDialog(NewPubActivity.this);
                            CommonMethods.pushlog("CreatePublicationActivity", "createPublicationNew", "Eror : " +
                                    "Response : " +
                                    response.toString(), db.getProfileData().getPk_UserId());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonMethods.pushlog("CreatePublicationActivity", "createPublicationNew", "Eror : " + e.toString(), db.getProfileData().getPk_UserId());
                        CommonMethods.dismissDialog(NewPubActivity.this);
                    }
                }
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    CommonMethods.dismissDialog(NewPubActivity.this);
                    CommonMethods.pushlog("CreatePublicationActivity", "createPublicationNew", "Eror : " + t.toString(), db.getProfileData().getPk_UserId());
                    t.printStackTrace();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            CommonMethods.pushlog("CreatePublicationActivity", "createPublicationNew", "Eror : " + e.toString(), db.getProfileData().getPk_UserId());

            CommonMethods.dismissDialog(NewPubActivity.this);
        }

    }

    /**
     * Reads the selected topics and authors from page 2 and joins the topic ids into a CSV. At
     * least one topic is required; an empty selection shows an alert and blocks the step.
     */
    private boolean validatePubIntreastFragment() {

        NewPubSelectInterestFragment newPubSelectInterestFragment = (NewPubSelectInterestFragment) viewPagerFragmentAdpater.createFragment(2);
        selectedTagId = newPubSelectInterestFragment.getAdapterTag().getSelectedValues();
        authorlist = newPubSelectInterestFragment.getAuthorlist();
        StringBuilder topics = new StringBuilder();

        // Uses the same last-index comma rule as the authors list, so tags 3 and 8 give "3,8".
        int englth = selectedTagId.size() != 0 ? selectedTagId.size() - 1 : selectedTagId.size();
        for (int i = 0; i < selectedTagId.size(); i++) {
            topics.append(selectedTagId.get(i));
            if (i != englth) {
                topics.append(",");
            }
        }
        interestCategories = topics.toString();
        if (interestCategories.isEmpty()) {
            CommonMethods.customeAlertThinkly(NewPubActivity.this, "Oops!", getResources().getString(R.string.EMSG_SelectOneCategory), "Ok", "ohhLook");
            return false;
        }
        return true;
    }

    /**
     * Fails while the settings page still shows its progress indicator, or when a plan object
     * exists but is not marked selected.
     */
    private boolean validatePubSettingFragment() {

        NewPubSetttingsFragment newPubSetttingsFragment = (NewPubSetttingsFragment) viewPagerFragmentAdpater.createFragment(1);

        if (!newPubSetttingsFragment .getProgressVisiblity()) {
            subcriptionplanobj = newPubSetttingsFragment.getSubcriptionplan();
            numberOfStars = newPubSetttingsFragment.getNumberOfStars();
        }
        if (newPubSetttingsFragment .getProgressVisiblity() || (subcriptionplanobj != null && !subcriptionplanobj.getIsselected())) {
            Toast.makeText(this, "Please enter valid Subscription Plan", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Copies the trimmed text of each details field into the model, plus the image path and name.
     * Both validation and the discard check depend on this running first.
     */
    private void setPublicationDetails(NewPubDetailsFragment newPubDetailsFragment) {
        publicationDataModel.setPublicationName(newPubDetailsFragment.getEdTxt_Pubname().getText().toString().trim());
        publicationDataModel.setAbout(newPubDetailsFragment.getEdTxt_Subline().getText().toString().trim());
        publicationDataModel.setDescription(newPubDetailsFragment.getEdtxt_long_desc().getText().toString().trim());
        publicationDataModel.setPenName(newPubDetailsFragment.getEdTxt_PubPenName().getText().toString().trim());
        publicationDataModel.setPublicationImage(newPubDetailsFragment.getImagePath());
        imageName = newPubDetailsFragment.getImageName();
    }

    /**
     * Checks run in order and stop at the first failure, focusing the offending field: name, pen
     * name, pen name pattern, about line, description, image, then availability.
     */
    private boolean validatePubDetailsFragment() {

        NewPubDetailsFragment newPubDetailsFragment = (NewPubDetailsFragment) viewPagerFragmentAdpater.createFragment(0);
        setPublicationDetails(newPubDetailsFragment);

        if (TextUtils.isEmpty(publicationDataModel.getPublicationName())) {
            newPubDetailsFragment.getEdTxt_Pubname().setError("Please enter Publication Name");
            newPubDetailsFragment.getEdTxt_Pubname().requestFocus();
            return false;
        } else if (TextUtils.isEmpty(publicationDataModel.getPenName())) {
            newPubDetailsFragment.getEdTxt_PubPenName().requestFocus();
            newPubDetailsFragment.getEdTxt_PubPenName().setError("Please enter Publication Pen Name");
            return false;
        } else if (!newPubDetailsFragment.getEdTxt_PubPenName().getText().toString().matches("[a-zA-Z0-9_]{5,15}")) {
            newPubDetailsFragment.getEdTxt_PubPenName().requestFocus();
            newPubDetailsFragment.getEdTxt_PubPenName().setError(getResources().getString(R.string.ALERT_PENNAMEVALIDATION_WEB_URL));
            return false;
        } else if (TextUtils.isEmpty(publicationDataModel.getAbout())) {
            newPubDetailsFragment.getEdTxt_Subline().setError("Please enter 'What\u2019s it about'");
            newPubDetailsFragment.getEdTxt_Subline().requestFocus();
            return false;
        } else if (TextUtils.isEmpty(publicationDataModel.getDescription())) {
            newPubDetailsFragment.getEdtxt_long_desc().setError("Please enter Description");
            newPubDetailsFragment.getEdtxt_long_desc().requestFocus();
            return false;
        } else if (newPubDetailsFragment.getEdit_img_preview().getDrawable() == null) {
            CommonMethods.customeAlertThinkly(NewPubActivity.this, "Oops!", "Please Select an image for your publication.", "Ok", "noInternet");
            return false;
        } else if (!newPubDetailsFragment.isPenNameAvailable()) {
            newPubDetailsFragment.getEdTxt_PubPenName().requestFocus();
            return false;
        }

        return true;
    }

    @Override
    public void onBackPressed() {
       onBackClicked();
    }

    /**
     * On pages 1 and 2, back moves one page left; only page 0 can lead to closing the activity.
     */
    private void onBackClicked() {
        int current_position = new_pub_pager.getCurrentItem();
        if (current_position > 0)
            new_pub_pager.setCurrentItem(current_position - 1, true);
        else
            beforeFinish();
    }

    private void beforeFinish() {
        // Refreshes the model from page 0 so the emptiness test sees the current input.
        NewPubDetailsFragment newPubDetailsFragment = (NewPubDetailsFragment) viewPagerFragmentAdpater.createFragment(0);
        setPublicationDetails(newPubDetailsFragment);
        // Closes immediately only when name, image, pen name, about and description are all empty;
        // any filled field raises the discard dialog instead.
        if (TextUtils.isEmpty(publicationDataModel.getPublicationName())
                && TextUtils.isEmpty(publicationDataModel.getPublicationImage())
                && TextUtils.isEmpty(publicationDataModel.getPenName())
                && TextUtils.isEmpty(publicationDataModel.getAbout())
                && TextUtils.isEmpty(publicationDataModel.getDescription()))
            finish();
        else
            CommonMethods.customeAlertSaveDraft(NewPubActivity.this, "Do yo want to Discard?", "If you choose Discard, you will lose all changes", "Cancel", "Discard", new OnDialogueOptionSelect() {
            // deny closes without saving; accept does nothing, which leaves the user in the
            // wizard.
            @Override
            public void deny() {
                finish();
            }

            @Override
            public void accept() {
            }
        });
    }
}
