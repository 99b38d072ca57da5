/*
 * Drives the interest-picking screen: it loads the user's saved interests and the channel's full
 * category list from web services into the local database, shows them as tags, then shows a second
 * panel of sub-categories grouped by category. Selection state lives in database select flags that
 * tag clicks toggle, while the lists Selectedvalues and arrSubCategories hold server-side
 * selections used to pre-check tags. Each step is an asynchronous WebServiceTask whose success
 * callback starts the next one: GetInserestByUserId, then GetCategories, and after OK,
 * GetInserestByUserId again, then GetSubCategoryByCategoryId. Submitting sends the selected ids as
 * XML through InsertInterests, then reloads interests and opens HomeActivity.
 */
package com.me.digicita.thinkly.Startup;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.MCategory;
import com.me.digicita.Models.MSubcategory;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Dashboard.HomeActivity;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

import me.gujun.android.taggroup.TagGroup;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Listens for button clicks (onClick) and for clicks on the category tags (onTagClick) on the
 * first panel; the sub-category panel registers its own anonymous listeners instead.
 */
public class InterestActivity extends AppCompatActivity implements View.OnClickListener, TagGroup.OnTagClickListener {

    private DatabaseHandler db;
    private TagGroup mTagGroup;
    /**
     * Category names the server already records for this user, filled by checkSelectedInterests
     * and read by fetchCategories to set each row's selected flag and by bindInterest to highlight
     * tags.
     */
    ArrayList<String> Selectedvalues = new ArrayList<>();
    /**
     * Stays empty when reading the preference fails, in which case requests are still sent with an
     * empty channel id.
     */
    private String  preference_channelId ="";
    /**
     * Sub-category names the server already records for this user, appended by
     * getSelectedSubInterest; they decide the initial selected flag in fetchSubCategories and the
     * pre-checked tags in bindSubInterest.
     */
    ArrayList<String> arrSubCategories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest);
        // Must run before checkSelectedInterests, which uses db and mTagGroup that are set up
        // here.
        initializeControls();


        // The preference value is cast to String; any failure, including a value of another type,
        // is printed and leaves the channel id empty.
        try {
            preference_channelId = (String) CommonMethods.getPreferences(this, "ChannelIDCommunityId", 2);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Starts the request chain that ends in bindInterest filling the tag group.
        checkSelectedInterests();

    }

    /**
     * Creates the database handler and wires the first panel so that tag clicks, OK and Skip all
     * route to this activity's own listeners.
     */
    private void initializeControls() {
        db = new DatabaseHandler(InterestActivity.this);

        mTagGroup = (TagGroup) findViewById(R.id.tag_group);
        mTagGroup.setOnTagClickListener(this);
        Button btnOK = (Button) findViewById(R.id.btnOK);
        btnOK.setOnClickListener(this);
        TextView txtSkip = (TextView) findViewById(R.id.txtSkip);
        txtSkip.setOnClickListener(this);

        TextView txtUserName = (TextView) findViewById(R.id.txtget);
        TextView txtsummary = (TextView) findViewById(R.id.txtsummary);
        TextView txtSubtitle = (TextView) findViewById(R.id.txtSubtitle);

        CommonMethods.setCustomFontRegular(InterestActivity.this, txtUserName);
        CommonMethods.setCustomFontRegular(InterestActivity.this, txtsummary);
        CommonMethods.setCustomFontRegular(InterestActivity.this, txtSubtitle);
        CommonMethods.setCustomFontRegular(InterestActivity.this, txtSkip);

    }


    /**
     * First network step: asks GetInserestByUserId for the user's chosen categories, stores them
     * as selected rows, records their names in Selectedvalues, then calls fetchCategories for the
     * complete list. Without a connection it only hides the dialog and shows a toast, so the tag
     * group stays empty.
     */
    private void checkSelectedInterests() {
        CommonMethods.hideKeyboard(InterestActivity.this, mTagGroup);
        CommonMethods.showProgressDialog(InterestActivity.this, "", "Please Wait...");

        if (CommonMethods.isNetworkAvailable(InterestActivity.this)) {
            IWebServiceCallBack iWebServiceCallBack = new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONTokener jsonTokener = new JSONTokener(result.toString());
                        JSONObject jsonObj = new JSONObject(jsonTokener.nextValue().toString());
                        // The returned value is discarded; getString throws when the key is
                        // missing, which sends control to the catch below.
                        jsonObj.getString("responseCode");

                        // Clears the category table before the user's interests are written;
                        // fetchCategories later adds the channel's categories without clearing it
                        // again.
                        db.deleteTable(DatabaseHandler.TABLE_CATEGORY);

                        // responseData arrives as a string holding a JSON array, so it is parsed a
                        // second time.
                        JSONArray jsonArray = new JSONArray(jsonObj.getString("responseData"));

                        for (int iLoop = 0; iLoop < jsonArray.length(); iLoop++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(iLoop);

                            MCategory mCategory = new MCategory();

                            mCategory.setCategorySubCategoryID(jsonObject.getString("catid"));
                            mCategory.setCategoryName(jsonObject.getString("CategoryName"));
                            mCategory.setCategory("");
                            mCategory.setCategoryDescription("");
                            mCategory.setCatgImage("");
                            mCategory.setIsActive("true");
                            // Rows from this response are always stored as active and selected,
                            // with empty text fields, since only the id and name are read from it.
                            mCategory.setIsSelected("true");

                            db.insertCategoryData(mCategory);

                            // Keeps Selectedvalues free of duplicates; a name returned twice is
                            // added once.
                            if (!Selectedvalues.contains(jsonObject.getString("CategoryName")))
                            {
                                Selectedvalues.add(jsonObject.getString("CategoryName"));
                            }
                        }
                        fetchCategories(preference_channelId);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // A malformed or partial response still falls through to loading the full
                        // category list, so the screen is not left empty; Selectedvalues keeps
                        // whatever names were added before the exception.
                        fetchCategories(preference_channelId);
                    } finally {
                        // Runs once fetchCategories has only been started, so the dialog is hidden
                        // before the second request returns.
                        CommonMethods.hideProgressDialog(InterestActivity.this);
                    }
                }

                @Override
                public void onFailed(Object result) {
                    CommonMethods.hideProgressDialog(InterestActivity.this);
                    Toast.makeText(InterestActivity.this, "Get Interests Failed: " + result.toString(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(Object result) {
                    CommonMethods.hideProgressDialog(InterestActivity.this);
                    Toast.makeText(InterestActivity.this, "Get Interests Failed Exception: " + result.toString(), Toast.LENGTH_SHORT).show();
                }
            };


            // Parameter order is user id, then channel id; the user id comes from the profile
            // stored in the local database.
            String[] param = {db.getProfileData().getPk_UserId(), preference_channelId};

            WebServiceTask webServiceTask = new WebServiceTask(InterestActivity.this, "GetInserestByUserId", iWebServiceCallBack, param);
            webServiceTask.execute();
        } else {
            CommonMethods.hideProgressDialog(InterestActivity.this);
            Toast.makeText(InterestActivity.this, InterestActivity.this.getResources().getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Shows every category name in the database as a tag and, only when the launching intent
     * carries extras, paints those listed in Selectedvalues as checked.
     */
    private void bindInterest() {

        ArrayList<String> allCategories = db.getCategoryNameData();
        mTagGroup.setTags(allCategories);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bundle.getString("Param");

            // Read from the same source as allCategories, so index j in this list is taken to
            // match the j-th tag created by setTags.
            ArrayList<String> setColor = db.getCategoryNameData();

            for (int i = 0; i < Selectedvalues.size(); i++) {
                for (int j = 0; j < setColor.size(); j++) {
                    if(Selectedvalues.contains(setColor.get(j)))
                    {
                        // getTagAt(j) relies on setTags having created the tags in list order.
                        final TagGroup.TagView tag = mTagGroup.getTagAt(j);

                        tag.setChecked(true);
                        // Clearing the path effect makes the border draw as a plain line before
                        // both paints get the fixed highlight colour.
                        tag.mBorderPaint.setPathEffect(null);
                        tag.mBorderPaint.setColor(Color.parseColor("#A0C31E"));
                        tag.mBackgroundPaint.setColor(Color.parseColor("#A0C31E"));
                    }
                }
            }
        }
    }

    /**
     * Calls GetCategories for the given channel, stores each category with its selected flag, then
     * calls bindInterest; it is reached whether or not parsing of the earlier interests reply
     * succeeded.
     */
    private void fetchCategories(String channelId) {
        IWebServiceCallBack iWebServiceCallBack = new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {


                    // The dialog is hidden first, so it is gone even when parsing below throws.
                    CommonMethods.hideProgressDialog(InterestActivity.this);

                    Log.d("DEVTAG", result.toString());

                    JSONTokener jsonTokener = new JSONTokener(result.toString());
                    JSONObject jsonObj = new JSONObject(jsonTokener.nextValue().toString());
                    JSONArray jsonArray = new JSONArray(jsonObj.getString("responseData"));

                    for (int iLoop = 0; iLoop < jsonArray.length(); iLoop++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(iLoop);

                        MCategory mCategory = new MCategory();

                        mCategory.setCategorySubCategoryID(jsonObject.getString("CategorySubCategoryID"));
                        mCategory.setCategoryName(jsonObject.getString("CategoryName"));

                        // A JSON null comes back from getString as the text "null" and is stored
                        // as an empty string; the same rule applies to CategoryDescription and
                        // CatgImage below.
                        if (jsonObject.getString("Category").equals("null"))
                            mCategory.setCategory("");
                        else
                            mCategory.setCategory(jsonObject.getString("Category"));

                        if (jsonObject.getString("CategoryDescription").equals("null"))
                            mCategory.setCategoryDescription("");
                        else
                            mCategory.setCategoryDescription(jsonObject.getString("CategoryDescription"));

                        if (jsonObject.getString("CatgImage").equals("null"))
                            mCategory.setCatgImage("");
                        else
                            mCategory.setCatgImage(jsonObject.getString("CatgImage"));

                        // Any value other than "true", ignoring case, is stored as "false"; for
                        // example "True" gives "true" and "1" gives "false".
                        if (jsonObject.getString("IsActive").equalsIgnoreCase("true"))
                            mCategory.setIsActive("true");
                        else
                            mCategory.setIsActive("false");

                        // Example: with Selectedvalues holding "Sports", a row named "Sports" is
                        // stored selected and a row named "Music" unselected.
                        if (Selectedvalues.contains(jsonObject.get("CategoryName")))
                            mCategory.setIsSelected("true");
                        else
                            mCategory.setIsSelected("false");

                        db.insertCategoryData(mCategory);
                    }

                    // Runs only after every row is inserted; a parse error skips it and leaves the
                    // tag group unfilled, with a toast instead.
                    bindInterest();
                } catch (Exception ex) {
                    ex.toString();
                    Toast.makeText(InterestActivity.this, "Fetching Categories Exception: " + ex.toString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(Object result) {
                CommonMethods.hideProgressDialog(InterestActivity.this);
                Toast.makeText(InterestActivity.this, "Fetching Categories Failed: " + result.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Object result) {
                CommonMethods.hideProgressDialog(InterestActivity.this);
                Toast.makeText(InterestActivity.this, "Fetching Categories Exception: " + result.toString(), Toast.LENGTH_SHORT).show();
            }
        };

        String[] param = {channelId};
        WebServiceTask webServiceTask = new WebServiceTask(InterestActivity.this, "GetCategories", iWebServiceCallBack, param);
        webServiceTask.execute();
    }

    @Override
    public void onClick(View v) {
        // OK opens the sub-category panel; Skip goes straight to checkInterests, which reloads
        // interests and opens the dashboard without submitting anything.
        switch (v.getId()) {
            case R.id.btnOK:
                openSubInterestPopup();
                break;
            case R.id.txtSkip:
                checkInterests();
                break;
        }
    }

    /**
     * Loads sub-categories for the categories currently flagged selected, rebuilds the
     * sub-category table from them and renders them into lnlContainer.
     */
    private void fetchSubCategories(final LinearLayout lnlContainer) {
        IWebServiceCallBack iWebServiceCallBack = new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    CommonMethods.hideProgressDialog(InterestActivity.this);

                    Log.d("DEVTAG", result.toString());

                    // Wiped before parsing, so if parsing then fails the table stays empty.
                    db.deleteTable(DatabaseHandler.TABLE_SUBCATEGORY);

                    JSONTokener jsonTokener = new JSONTokener(result.toString());
                    JSONObject jsonObj = new JSONObject(jsonTokener.nextValue().toString());
                    // responseData holds a JSON object encoded as a string, whose "Table" key
                    // carries the rows; the cast throws if responseData is not a string.
                    JSONObject jsonObject1 = new JSONObject((String) jsonObj.get("responseData"));
                    JSONArray jsonArray = jsonObject1.getJSONArray("Table");


                    ArrayList<MSubcategory> mSubcategories = new ArrayList<>();
                    for (int iLoop = 0; iLoop < jsonArray.length(); iLoop++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(iLoop);
                        MSubcategory mSubcategory = new MSubcategory();

                        String CategoryId = jsonObject.getString("CategoryId");
                        String SubCategoryName = jsonObject.getString("SubCategoryName");

                        String CategorySubCategoryID = jsonObject.getString("CategorySubCategoryID");
                        String CategoryName = jsonObject.getString("CategoryName");

                        mSubcategory.setCategoryId(CategoryId);
                        mSubcategory.setCategoryName(SubCategoryName);
                        mSubcategory.setCategorySubCategoryID(CategorySubCategoryID);
                        mSubcategory.setSubCategoryName(CategoryName);

                        // With no server-side sub-categories every row starts unselected;
                        // otherwise a row is selected when its CategoryName value appears in
                        // arrSubCategories.
                        if(!arrSubCategories.isEmpty())
                        {
                            if (arrSubCategories.contains(CategoryName))
                                mSubcategory.setIsSelected("true");
                            else
                                mSubcategory.setIsSelected("false");
                        }
                        else
                        {
                            mSubcategory.setIsSelected("false");
                        }
                        mSubcategories.add(mSubcategory);
                    }
                    // Inserted as one batch after the loop, so a parse error on any row stores
                    // none of them.
                    db.insertSubCategoryData(mSubcategories);

                    bindSubInterest(lnlContainer);
                } catch (Exception ex) {
                    // Errors here end quietly: the dialog is already hidden, no toast is shown and
                    // lnlContainer stays unchanged.
                    ex.toString();
                }
            }

            @Override
            public void onException(Object result) {
                CommonMethods.hideProgressDialog(InterestActivity.this);
                Toast.makeText(InterestActivity.this, "Fetching SubCategories Exception: " + result.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(Object result) {
                CommonMethods.hideProgressDialog(InterestActivity.this);
                Toast.makeText(InterestActivity.this, "Fetching SubCategories Failed: " + result.toString(), Toast.LENGTH_SHORT).show();
            }
        };

        // The single parameter is a comma-separated string of selected category ids read from the
        // database, so it reflects tag clicks made on the first panel.
        String[] param = {db.getSelectedCatgoryIdsCommaSeparate()};
        WebServiceTask webServiceTask = new WebServiceTask(InterestActivity.this, "GetSubCategoryByCategoryId", iWebServiceCallBack, param);
        webServiceTask.execute();

    }

    /**
     * Adds one titled section per distinct category name from the sub-category table, each with
     * its own tag group; it appends to lnlContainer without clearing it.
     */
    private void bindSubInterest(LinearLayout lnlContainer) {
        ArrayList<String> allSubCategories = db.getDistCatgegories();

        for (int iLoop = 0; iLoop < allSubCategories.size(); iLoop++) {

            String catgName = allSubCategories.get(iLoop);
            ArrayList<String> allSubCat = db.getSubCatByCatName(catgName);

            View view = LayoutInflater.from(InterestActivity.this).inflate(R.layout.subinterest_item_layout, null);
            TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            TagGroup tagGroup = (TagGroup) view.findViewById(R.id.tag_group);
            // Each click reads the stored flag for the tag's text and writes the opposite, so the
            // database, not the tag's drawn state, decides the toggle.
            tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                @Override
                public void onTagClick(TagGroup.TagView tag) {
                    if (db.getSubcategorySelectStatus(tag.getText().toString())) {
                        tag.setChecked(false);
                        db.updateSubCategorySelectFlag("false", tag.getText().toString());
                    } else {
                        tag.setChecked(true);
                        db.updateSubCategorySelectFlag("true", tag.getText().toString());
                    }
                }
            });
            // Tags must be set before getTagAt is used in the loop below.
            tagGroup.setTags(allSubCat);


            for (int i = 0; i < allSubCat.size(); i++) {
                // Pre-checking follows arrSubCategories, the server's list, not the stored flags,
                // so a rebuild after clearing the search shows the server's selections.
                if (arrSubCategories.contains(allSubCat.get(i))) {
                    final TagGroup.TagView tag = tagGroup.getTagAt(i);

                    tag.setChecked(true);
                    tag.mBorderPaint.setPathEffect(null);
                    tag.mBorderPaint.setColor(Color.parseColor("#A0C31E"));
                    tag.mBackgroundPaint.setColor(Color.parseColor("#A0C31E"));
                    CommonMethods.hideKeyboard(InterestActivity.this, lnlContainer);
                }
            }
            txtTitle.setText(catgName);

            lnlContainer.addView(view);
        }
    }

    /**
     * Opens the dashboard as the root of a new task and finishes this activity.
     */
    private void moveToDashboard() {
        Intent intent = new Intent(InterestActivity.this, HomeActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the existing activities from the task, so Back
        // from the dashboard does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    /**
     * Switches from the category panel to the sub-category panel, wires its search box, Skip and
     * OK, then starts loading the sub-category data.
     */
    private void openSubInterestPopup() {
        RelativeLayout interR = (RelativeLayout) findViewById(R.id.interestL);
        RelativeLayout subInter = (RelativeLayout) findViewById(R.id.SubInterestl);

        interR.setVisibility(View.GONE);

        subInter.setVisibility(View.VISIBLE);

        final LinearLayout lnlContainer = (LinearLayout) findViewById(R.id.lnlContainer1);

        TextView txtSkip = (TextView) findViewById(R.id.txtSkip1);

        CommonMethods.setCustomFontRegular(InterestActivity.this, txtSkip);

        EditText etxtSearch = (EditText) findViewById(R.id.etxtSearch1);
        etxtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filter once more than three characters are typed; an empty field shows the full list again
                if (charSequence.toString().length() > 3) {
                    // Example: typing "spor" (four characters) clears the sections and shows
                    // matches; typing "spo", or deleting back to three characters, leaves the
                    // current sections as they are.
                    lnlContainer.removeAllViews();
                    searchBindSubInterest(lnlContainer, charSequence.toString());
                } else if (charSequence.toString().equals("")) {
                    lnlContainer.removeAllViews();
                    // Clearing the field rebuilds the grouped view from the database, which is why
                    // the container is emptied first.
                    bindSubInterest(lnlContainer);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // On this panel Skip submits the current selections just like OK, unlike the first panel's
        // Skip.
        txtSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonMethods.isNetworkAvailable(InterestActivity.this)) {
                    submitSubCategories();
                } else {
                    CommonMethods.customeAlertThinkly(InterestActivity.this, "Network Failure", InterestActivity.this.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                }
            }
        });

        Button btnOK = (Button) findViewById(R.id.btnOK1);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonMethods.isNetworkAvailable(InterestActivity.this)) {
                    submitSubCategories();
                } else {
                    CommonMethods.customeAlertThinkly(InterestActivity.this, "Network Failure", InterestActivity.this.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                }
            }
        });

        // Runs after the listeners are wired; the sections appear in lnlContainer only when the
        // chained requests return.
        getSelectedSubInterest(lnlContainer);
    }


    /**
     * Fetches the user's saved interests again, this time collecting their SubCategoryName values
     * into arrSubCategories, then calls fetchSubCategories; parse failures still proceed to that
     * call. The dialog shown here is hidden by fetchSubCategories or by the failure callbacks.
     */
    private void getSelectedSubInterest(final LinearLayout lnlContainer) {
        CommonMethods.hideKeyboard(InterestActivity.this, mTagGroup);
        CommonMethods.showProgressDialog(InterestActivity.this, "", "Please Wait...");

        if (CommonMethods.isNetworkAvailable(InterestActivity.this)) {
            IWebServiceCallBack iWebServiceCallBack = new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONTokener jsonTokener = new JSONTokener(result.toString());
                        JSONObject jsonObj = new JSONObject(jsonTokener.nextValue().toString());
                        jsonObj.getString("responseCode");

                        JSONArray jsonArray = new JSONArray(jsonObj.getString("responseData"));

                        for (int iLoop = 0; iLoop < jsonArray.length(); iLoop++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(iLoop);
                            // Names are appended without clearing the list, so it keeps entries
                            // from any earlier call.
                            arrSubCategories.add(jsonObject.getString("SubCategoryName"));
                        }

                        fetchSubCategories(lnlContainer);

                    } catch (Exception ex) {
                        ex.toString();
                        fetchSubCategories(lnlContainer);
                    } finally {
                        // Only the keyboard is hidden here; the dialog stays up until
                        // fetchSubCategories' callback hides it.
                        CommonMethods.hideKeyboard(InterestActivity.this, mTagGroup);
                    }
                }

                @Override
                public void onFailed(Object result) {
                    CommonMethods.hideProgressDialog(InterestActivity.this);
                    CommonMethods.hideKeyboard(InterestActivity.this, mTagGroup);
                    Toast.makeText(InterestActivity.this, "Get Interests Failed: " + result.toString(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(Object result) {
                    CommonMethods.hideProgressDialog(InterestActivity.this);
                    CommonMethods.hideKeyboard(InterestActivity.this, mTagGroup);
                    Toast.makeText(InterestActivity.this, "Get Interests Failed Exception: " + result.toString(), Toast.LENGTH_SHORT).show();
                }
            };


            String[] param = {db.getProfileData().getPk_UserId(), preference_channelId};

            WebServiceTask webServiceTask = new WebServiceTask(InterestActivity.this, "GetInserestByUserId", iWebServiceCallBack, param);
            webServiceTask.execute();
        } else {
            CommonMethods.hideProgressDialog(InterestActivity.this);
            CommonMethods.hideKeyboard(InterestActivity.this, mTagGroup);
            CommonMethods.customeAlertThinkly(InterestActivity.this, "Network Failure", InterestActivity.this.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
        }
    }

    /**
     * Renders one untitled section with the sub-categories whose names match searchText through a
     * database LIKE lookup; callers clear lnlContainer first.
     */
    private void searchBindSubInterest(LinearLayout lnlContainer, String searchText) {

        View view = LayoutInflater.from(InterestActivity.this).inflate(R.layout.subinterest_item_layout, null);
        TagGroup tagGroup = (TagGroup) view.findViewById(R.id.tag_group);
        tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(TagGroup.TagView tag) {
                if (db.getSubcategorySelectStatus(tag.getText().toString())) {
                    tag.setChecked(false);
                    db.updateSubCategorySelectFlag("false", tag.getText().toString());
                } else {
                    tag.setChecked(true);
                    db.updateSubCategorySelectFlag("true", tag.getText().toString());
                }
            }
        });

        // Matching is done by the database query; the same tag text keys the flag reads and writes
        // in the click listener above.
        ArrayList<String> allSubCat = db.getSubCatByCatNameLIKE(searchText);
        tagGroup.setTags(allSubCat);

        for (int i = 0; i < allSubCat.size(); i++) {
            // Checked state comes from the stored select flag, so toggles made earlier in the
            // session show in search results; a tag clicked before searching appears checked here.
            if (db.getSubCatByCatNameStatus(allSubCat.get(i))) {
                final TagGroup.TagView tag = tagGroup.getTagAt(i);
                tag.setChecked(true);
                tag.mBorderPaint.setPathEffect(null);
                tag.mBorderPaint.setColor(Color.parseColor("#A0C31E"));
                tag.mBackgroundPaint.setColor(Color.parseColor("#A0C31E"));
                CommonMethods.hideKeyboard(InterestActivity.this, lnlContainer);
            }
        }

        lnlContainer.addView(view);
    }

    /**
     * Collects selected category ids and then selected sub-category ids from the database, sends
     * one XML fragment per id to InsertInterests and, on response code "000", calls checkInterests
     * to finish.
     */
    private void submitSubCategories() {
        String userId = db.getProfileData().getPk_UserId();
        ArrayList<String> Catgoryids = new ArrayList<>();
        Catgoryids = db.getSelectedCatgoryIds();

        Catgoryids.addAll(db.getSelectedSubCatgoryIds());
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < Catgoryids.size(); i++) {
            String catgoryid = Catgoryids.get(i);
            // Example: user id 7 with ids [3, 12] gives two SubCategoryDetails blocks, one with
            // FK_CategoryID 3 and one with 12, joined with no wrapping element; an empty list
            // sends an empty string.
            builder.append("<SubCategoryDetails>\n         <UserId>" + userId + "</UserId>\n         <FK_CategoryID>" + catgoryid + "</FK_CategoryID>\n      </SubCategoryDetails>");
        }

        IWebServiceCallBack iWebServiceCallBack = new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    Log.d("DEVTAG", result.toString());
                    JSONTokener jsonTokener = new JSONTokener(result.toString());
                    JSONObject jsonObject = new JSONObject(jsonTokener.nextValue().toString());


                    String responseCode = jsonObject.getString("responseCode");
                    String responseMessage = jsonObject.getString("responseMessage");

                    // Only "000" counts as success; any other code is shown with its message and
                    // the user stays on this panel.
                    if (responseCode.equals("000")) {
                        checkInterests();
                    } else {
                        Toast.makeText(InterestActivity.this, "responseCode: " + responseCode + ", responseMessage: " + responseMessage, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.toString();
                    Toast.makeText(InterestActivity.this, ex.toString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(Object result) {
                // These failure callbacks hide no progress dialog, since this method does not show
                // one.
                Toast.makeText(InterestActivity.this, "Saving Interests Failed: " + result.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Object result) {
                Toast.makeText(InterestActivity.this, "Saving Interests Exception: " + result.toString(), Toast.LENGTH_SHORT).show();
            }
        };

        // The whole XML text is passed as a single service parameter.
        String[] array = {builder.toString()};
        WebServiceTask webServiceTask = new WebServiceTask(InterestActivity.this, "InsertInterests", iWebServiceCallBack, array);
        webServiceTask.execute();
    }

    /**
     * Builds and sends the same InsertInterests payload as submitSubCategories and handles the
     * reply the same way, except that its failure toasts omit the result text and exceptions are
     * printed as a stack trace.
     */
    private void submitCatSubCategories() {
        String userId = db.getProfileData().getPk_UserId();
        ArrayList<String> Catgoryids = new ArrayList<>();
        Catgoryids = db.getSelectedCatgoryIds();

        Catgoryids.addAll(db.getSelectedSubCatgoryIds());
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < Catgoryids.size(); i++) {
            String catgoryid = Catgoryids.get(i);
            builder.append("<SubCategoryDetails>\n         <UserId>" + userId + "</UserId>\n         <FK_CategoryID>" + catgoryid + "</FK_CategoryID>\n      </SubCategoryDetails>");
        }

        IWebServiceCallBack iWebServiceCallBack = new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {

                    JSONTokener jsonTokener = new JSONTokener(result.toString());
                    JSONObject jsonObject = new JSONObject(jsonTokener.nextValue().toString());

                    String responseCode = jsonObject.getString("responseCode");
                    String responseMessage = jsonObject.getString("responseMessage");

                    if (responseCode.equals("000")) {
                        checkInterests();
                    } else {
                        Toast.makeText(InterestActivity.this, "responseCode: " + responseCode + ", responseMessage: " + responseMessage, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(InterestActivity.this, ex.toString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(Object exception) {
                Toast.makeText(InterestActivity.this, "Fetching SubCategories Failed: ", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onException(Object exception) {
                Toast.makeText(InterestActivity.this, "Fetching SubCategories Exception: ", Toast.LENGTH_SHORT).show();
            }
        };

        String[] array = {builder.toString()};
        WebServiceTask webServiceTask = new WebServiceTask(InterestActivity.this, "InsertInterests", iWebServiceCallBack, array);
        webServiceTask.execute();
    }

    /**
     * Final step before leaving: reloads the user's saved interests into a cleared category table
     * and then opens the dashboard; any failure shows a toast and keeps the user on this screen.
     */
    private void checkInterests() {
        CommonMethods.hideKeyboard(InterestActivity.this, mTagGroup);
        CommonMethods.showProgressDialog(InterestActivity.this, "", "Please Wait...");

        if (CommonMethods.isNetworkAvailable(InterestActivity.this)) {
            IWebServiceCallBack iWebServiceCallBack = new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONTokener jsonTokener = new JSONTokener(result.toString());
                        JSONObject jsonObj = new JSONObject(jsonTokener.nextValue().toString());
                        jsonObj.getString("responseCode");

                        // Clears the table so only the categories the server reports for the user
                        // remain, each flagged selected.
                        db.deleteTable(DatabaseHandler.TABLE_CATEGORY);

                        JSONArray jsonArray = new JSONArray(jsonObj.getString("responseData"));

                        for (int iLoop = 0; iLoop < jsonArray.length(); iLoop++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(iLoop);

                            MCategory mCategory = new MCategory();

                            mCategory.setCategorySubCategoryID(jsonObject.getString("catid"));
                            mCategory.setCategoryName(jsonObject.getString("CategoryName"));
                            mCategory.setCategory("");
                            mCategory.setCategoryDescription("");
                            mCategory.setCatgImage("");
                            mCategory.setIsActive("true");
                            mCategory.setIsSelected("true");

                            db.insertCategoryData(mCategory);
                        }

                        // Reached only when every row parsed; the finally block still hides the
                        // dialog after the dashboard has been started.
                        moveToDashboard();

                    } catch (Exception ex) {
                        ex.toString();
                        Toast.makeText(InterestActivity.this, "Get Interests Failed Exception: " + ex.toString(), Toast.LENGTH_SHORT).show();
                    } finally {
                        CommonMethods.hideProgressDialog(InterestActivity.this);
                    }
                }

                @Override
                public void onFailed(Object result) {
                    CommonMethods.hideProgressDialog(InterestActivity.this);
                    Toast.makeText(InterestActivity.this, "Get Interests Failed: " + result.toString(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(Object result) {
                    CommonMethods.hideProgressDialog(InterestActivity.this);
                    Toast.makeText(InterestActivity.this, "Get Interests Failed Exception: " + result.toString(), Toast.LENGTH_SHORT).show();
                }
            };


            // Same request and parameters as checkSelectedInterests, but this reply leads to the
            // dashboard instead of the category list.
            String[] param = {db.getProfileData().getPk_UserId(), preference_channelId};

            WebServiceTask webServiceTask = new WebServiceTask(InterestActivity.this, "GetInserestByUserId", iWebServiceCallBack, param);
            webServiceTask.execute();
        } else {
            CommonMethods.hideProgressDialog(InterestActivity.this);
            Toast.makeText(InterestActivity.this, InterestActivity.this.getResources().getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Toggles a category on the first panel: reads the stored flag for the tag's text and writes
     * the opposite, and those flags later decide which ids fetchSubCategories and
     * submitSubCategories read from the database.
     */
    @Override
    public void onTagClick(TagGroup.TagView tag) {

        if (db.getCategorySelectStatus(tag.getText().toString())) {
            tag.setChecked(false);
            db.updateCategorySelectFlag("false", tag.getText().toString());
        } else {
            tag.setChecked(true);
            db.updateCategorySelectFlag("true", tag.getText().toString());
        }
    }
}
