/*
 * Lets the user pick sub-interests under the categories marked selected in the local database.
 * onCreate reads those category ids as a comma-separated string. The GetSubCategoryByCategoryId
 * reply replaces the subcategory table, and bindSubInterest inflates one titled TagGroup per
 * distinct category. Tag taps flip each row's selected flag in the database, which is the
 * selection state read back on submit. OK posts the selected subcategory ids with the user id to
 * InsertInterests and opens HomeActivity on code "000"; Skip opens HomeActivity directly.
 */
package com.me.digicita.thinkly.Startup;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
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

public class SubInterestActivity extends AppCompatActivity implements View.OnClickListener, TagGroup.OnTagClickListener {

    private LinearLayout lnlContainer;
    private DatabaseHandler db;
    private String CategoryIds;
    public static ArrayList<String> arrSelectedInterests = new ArrayList<>();
    private ArrayList<String> arrSelectedInterestIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subinterest);
        initializeControls();
        // initializeControls must run first because it creates db, which this line queries.
        CategoryIds = db.getSelectedCatgoryIdsCommaSeparate();
        fetchSubCategories(CategoryIds);
    }

    private void initializeControls() {
        db = new DatabaseHandler(this);
        Button btnOk = (Button) findViewById(R.id.btnOK);
        btnOk.setOnClickListener(this);
        lnlContainer = (LinearLayout) findViewById(R.id.lnlContainer);
        TextView txtSkip =(TextView) findViewById(R.id.txtSkip);
        txtSkip.setOnClickListener(this);
        CommonMethods.setCustomFontRegular(this, txtSkip);

    }

    /**
     * Builds the tag groups from the database, not from the web reply, so it shows exactly what
     * fetchSubCategories stored. Each call appends views to lnlContainer without clearing earlier
     * ones.
     */
    private void bindSubInterest() {
        ArrayList<String> arrDistinctCatg = db.getDistCatgegories();
        for (int i = 0; i < arrDistinctCatg.size(); i++) {
            String categoryName = arrDistinctCatg.get(i);
            ArrayList<String> arrSubCatByCatId = db.getSubCatByCatName(categoryName);
            // Inflating with a null parent ignores the item root's layout_ attributes, so addView
            // gives it LinearLayout's default parameters.
            View view = LayoutInflater.from(this).inflate(R.layout.subinterest_item_layout, null);
            TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            TagGroup tnt = (TagGroup) view.findViewById(R.id.tag_group);

            tnt.setOnTagClickListener(this);
            tnt.setTags(arrSubCatByCatId);
            txtTitle.setText(categoryName);
            lnlContainer.addView(view);
        }
    }

    private void fetchSubCategories(String CategoryIds) {
        CommonMethods.showProgressDialog(this, "", "Please Wait...");
        WebServiceTask wst = new WebServiceTask(SubInterestActivity.this, "GetSubCategoryByCategoryId", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    CommonMethods.hideProgressDialog(SubInterestActivity.this);
                    Log.d("AppDebug", result.toString());
                    // The subcategory table is cleared before parsing, so a malformed reply leaves
                    // it empty and no tags are bound.
                    db.deleteTable(DatabaseHandler.TABLE_SUBCATEGORY);
                    JSONObject jsonObject = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    // The cast requires responseData to be a JSON string. Any other type throws a
                    // ClassCastException, which the catch shows as a toast.
                    JSONObject j2 = new JSONObject((String) jsonObject.get("responseData"));
                    JSONArray jArr = j2.getJSONArray("Table");
                    ArrayList<MSubcategory> arrSubCategories = new ArrayList<>();
                    for (int i = 0; i < jArr.length(); i++) {
                        JSONObject j1 = jArr.getJSONObject(i);
                        MSubcategory category = new MSubcategory();
                        String s_CategoryId = j1.getString("CategoryId");
                        String s_CategoryName = j1.getString("CategoryName");
                        String s_CategorySubCategoryID = j1.getString("CategorySubCategoryID");
                        String s_SubCategoryName = j1.getString("SubCategoryName");
                        category.setCategoryId(s_CategoryId);
                        category.setCategoryName(s_CategoryName);
                        category.setCategorySubCategoryID(s_CategorySubCategoryID);
                        category.setSubCategoryName(s_SubCategoryName);
                        // Every fetched row starts unselected, so selections exist only from tag
                        // taps made on this screen.
                        category.setIsSelected("false");
                        arrSubCategories.add(category);
                    }
                    // Rows are inserted as one list before binding, because bindSubInterest reads
                    // them back through db.
                    db.insertSubCategoryData(arrSubCategories);
                    bindSubInterest();
                } catch (Exception e) {
                    e.toString();
                    // Unlike the failure callbacks, this path does not hide the dialog, because
                    // hiding already ran at the top of onSuccess.
                    Toast.makeText(SubInterestActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(Object result) {
                CommonMethods.hideProgressDialog(SubInterestActivity.this);
                Toast.makeText(SubInterestActivity.this, "Fetching SubCategories Failed: ", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Object result) {
                CommonMethods.hideProgressDialog(SubInterestActivity.this);
                Toast.makeText(SubInterestActivity.this, "Fetching SubCategories Exception: ", Toast.LENGTH_SHORT).show();
            }

        }, new String[]{CategoryIds});
        wst.execute(new String[]{});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOK:
                if (CommonMethods.isNetworkAvailable(this)) {
                    submitSubCategories();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.txtSkip:
                moveToDashboar();
                break;
        }
    }

    /**
     * Neither finishes this activity nor sets flags, so it stays on the back stack beneath
     * HomeActivity, unlike moveToDashboard.
     */
    private void moveToDashboar() {
        Intent i = new Intent(this, HomeActivity.class);
        startActivity(i);
    }

    @Override
    public void onTagClick(TagGroup.TagView tag) {
        // Tags are matched by their displayed subcategory name, not by id. The stored flag decides
        // the new state, and the view and the database row are flipped together.
        if (db.getSubcategorySelectStatus(tag.getText().toString())) {
            tag.setChecked(false);
            db.updateSubCategorySelectFlag("false", tag.getText().toString());
        } else {
            tag.setChecked(true);
            db.updateSubCategorySelectFlag("true", tag.getText().toString());
        }
    }

    private void submitSubCategories() {
        String userId = db.getProfileData().getPk_UserId();
        // Built from the flags set in onTagClick. When nothing was tapped, whatever this returns
        // for no selection is sent as is.
        String strSubCategoryId = db.getSelectedSubCatgoryIdsCommaSeparate();
        CommonMethods.showProgressDialog(this, "", "Please Wait...");
        WebServiceTask wst = new WebServiceTask(SubInterestActivity.this, "InsertInterests", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    CommonMethods.hideProgressDialog(SubInterestActivity.this);
                    Log.d("AppDebug", result.toString());
                    JSONObject jsonObject = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    String responseCode = jsonObject.getString("responseCode");
                    String responseMessage = jsonObject.getString("responseMessage");
                    // Only "000" counts as success. Any other code shows the server's code and
                    // message, and the user stays here to retry.
                    if (responseCode.equals("000")) {
                        moveToDashboard();
                    } else {
                        Toast.makeText(SubInterestActivity.this, "responseCode: " + responseCode + ", responseMessage: " + responseMessage, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.toString();
                    Toast.makeText(SubInterestActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(Object result) {
                CommonMethods.hideProgressDialog(SubInterestActivity.this);
                Toast.makeText(SubInterestActivity.this, "Fetching SubCategories Failed: ", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Object result) {
                CommonMethods.hideProgressDialog(SubInterestActivity.this);
                Toast.makeText(SubInterestActivity.this, "Fetching SubCategories Exception: ", Toast.LENGTH_SHORT).show();
            }

        }, new String[]{strSubCategoryId, userId});
        wst.execute(new String[]{});
    }

    /**
     * CLEAR_TOP with NEW_TASK, followed by finish, keeps this screen from remaining beneath the
     * dashboard after a successful submit.
     */
    private void moveToDashboard() {
        Intent dashboardIntent = new Intent(SubInterestActivity.this, HomeActivity.class);
        dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(dashboardIntent);
        finish();
    }

}
