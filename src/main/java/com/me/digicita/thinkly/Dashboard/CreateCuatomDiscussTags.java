/*
 * Lets the user create a custom discussion hashtag by typing a name and description and choosing
 * up to three categories from a three-column grid. The grid is filled by a GetCategories web call
 * made at the end of initControlls, using the channel id read from preferences. The activity's
 * selectedTagId list is shared state: the adapter's click handler adds and removes ids, and
 * stringBuilder and validate read it. On submit, validate turns the selection into Category XML
 * and createDiscussHorizontalCard sends InsertTags. On acceptance it opens
 * DiscussionChannelActivity for the new tag and closes this screen.
 */
package com.me.digicita.thinkly.Dashboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.RefreshHorizontalRecyclerTrendingCollapsible;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.TopicInsidePage.TagPoojo;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CreateCuatomDiscussTags extends AppCompatActivity {
    ImageView imv_back_btn;
    String[] tagListNameCommaSeparated;
    /**
     * Category ids currently chosen in the grid; MultiTagAdapter adds and removes ids here
     * directly, and validate treats an empty list as "nothing selected".
     */
    ArrayList<String> selectedTagId = new ArrayList<>();
    private EditText txt_input_desc;
    private Button btn_got_it, btn_cancel;
    private ProgressBar pop_progress;
    private EditText input_name;
    private TextView appended_hashtag, lblSelectTag;
    private RecyclerView recyclerView_horizontal;
    private MultiTagAdapter adapterTag;
    /**
     * Reused buffer for stringBuilder; it is cleared at the start of every call so repeated
     * submits do not accumulate XML.
     */
    StringBuilder tagName = new StringBuilder();
    String editPostCatgoryName = "";
    ArrayList<String> tagArray = new ArrayList<>();
    ArrayList<String> tagSecondaryArray = new ArrayList<>();
    ArrayList<String> tagNameSecondaryArray = new ArrayList<>();
    ArrayList<TagPoojo> tagList = new ArrayList<>();
    private DatabaseHandler db;
    private String pk_userId = "";
    private String preference_channelId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_cuatom_discuss_tags);
        db = new DatabaseHandler(this);
        // pk_userId is read before initControlls runs, so it is already set when the user can
        // press the create button, which sends it as the user id.
        pk_userId = db.getProfileData().getPk_UserId();
        initControlls();
    }

    private void initControlls() {
        db = new DatabaseHandler(this);
        Toolbar toolbar = findViewById(R.id.custom_tag_toolbar);
        setSupportActionBar(toolbar);
        btn_got_it = findViewById(R.id.btn_create);
        pop_progress = findViewById(R.id.pop_progress);
        lblSelectTag = findViewById(R.id.lblSelectTag);
        txt_input_desc = findViewById(R.id.edit_desc);
        input_name = findViewById(R.id.edit_tag_name);
        appended_hashtag = findViewById(R.id.appended_hashtag);
        imv_back_btn = findViewById(R.id.imv_back_btn);

        input_name.setTypeface(CommonMethods.robotoMedium(this));
        appended_hashtag.setTypeface(CommonMethods.robotoMedium(this));
        txt_input_desc.setTypeface(CommonMethods.robotoMedium(this));

        // Filters run in array order: the character filter drops blocked input first, then the
        // length filter caps the name at maxCharLimit characters.
        input_name.setFilters(new InputFilter[]{filter, Lengthfilter});
        recyclerView_horizontal = findViewById(R.id.recycler_view_category_horizontal);
        // tagList must be replaced before the adapter is built below, because the adapter keeps
        // this same list reference and fetchCategories appends to tagList; reassigning it after
        // the adapter is built would leave the grid empty.
        tagList = new ArrayList<>();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lblSelectTag.setTypeface(CommonMethods.robotoMedium(this));
        btn_got_it.setTypeface(CommonMethods.robotoBold(this));
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView_horizontal.setLayoutManager(mGridLayoutManager);
        recyclerView_horizontal.setItemAnimator(new DefaultItemAnimator());
        recyclerView_horizontal.setNestedScrollingEnabled(false);
        adapterTag = new MultiTagAdapter(CreateCuatomDiscussTags.this, tagList);
        recyclerView_horizontal.setAdapter(adapterTag);
        btn_got_it.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                validate();
            }
        });
        imv_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard only when some view has focus and a window token,
                // because hideSoftInputFromWindow needs that token.
                InputMethodManager imm = (InputMethodManager) CreateCuatomDiscussTags.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(), 0);
                    }
                }
                finish();
            }
        });
        // Places the cursor at the end of the current name text.
        Selection.setSelection(input_name.getText(), input_name.getText().length());
        input_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        // The preference value is cast to String; if reading or casting throws,
        // preference_channelId keeps its initial value and the category fetch still runs with it.
        try {
            preference_channelId = (String) CommonMethods.getPreferences(this, "ChannelIDCommunityId", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        fetchCategories(preference_channelId);
    }

    /**
     * Declared above Lengthfilter on purpose: field initializers run in textual order, so
     * maxCharLimit is already 50 when the LengthFilter is built; moving it below would give the
     * filter a limit of 0.
     */
    private int maxCharLimit = 50;
    private String blockCharacterSet = "# ";
    private InputFilter Lengthfilter = new InputFilter.LengthFilter(maxCharLimit);
    // Rejects '#' and space in the tag name
    private InputFilter filter = new InputFilter() {

        // The whole inserted chunk is compared as a substring of blockCharacterSet, so typing "#"
        // or " " returns "" and nothing is inserted. Returning null keeps the inserted text
        // unchanged.
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            if (source != null && blockCharacterSet.contains(("" + source))) {
                return "";
            }
            return null;
        }
    };

    /**
     * Loads the selectable categories for the given channel and appends them to the list shared
     * with adapterTag. Every callback path hides the progress bar and shows the grid, so the
     * screen never stays in a loading state.
     */
    private void fetchCategories(final String channelId) {
        new WebServiceTask(CreateCuatomDiscussTags.this, "GetCategories", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // responseData is itself a JSON string, so it is parsed a second time as an
                    // array. Each element's CategoryName becomes the label and
                    // CategorySubCategoryID becomes the id sent later.
                    String response = new JSONTokener(result.toString()).nextValue().toString();
                    JSONObject responseJsonObj = new JSONObject(response);
                    String data = responseJsonObj.getString("responseData");
                    JSONArray categoriesJsonArray = new JSONArray(data);
                    for (int i = 0; i < categoriesJsonArray.length(); i++) {
                        JSONObject cate = categoriesJsonArray.getJSONObject(i);
                        TagPoojo tagPoojo = new TagPoojo();
                        tagPoojo.setDetailPageTags(cate.getString("CategoryName"));
                        tagPoojo.setTagId(cate.getString("CategorySubCategoryID"));
                        tagList.add(tagPoojo);
                    }
                    adapterTag.notifyDataSetChanged();
                    pop_progress.setVisibility(View.GONE);
                    recyclerView_horizontal.setVisibility(View.VISIBLE);


                } catch (Exception ex) {
                    ex.printStackTrace();
                    pop_progress.setVisibility(View.GONE);
                    recyclerView_horizontal.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(Object result) {
                pop_progress.setVisibility(View.GONE);
                recyclerView_horizontal.setVisibility(View.VISIBLE);
                Toast.makeText(CreateCuatomDiscussTags.this, "Fetching Categories Failed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Object result) {
                pop_progress.setVisibility(View.GONE);
                recyclerView_horizontal.setVisibility(View.VISIBLE);
                Toast.makeText(CreateCuatomDiscussTags.this, "Fetching Categories Exception", Toast.LENGTH_SHORT).show();
            }
        }, new String[]{channelId}).execute();
    }


    // Builds the <Category> XML of the selected category ids
    public String stringBuilder() {
        tagName.setLength(0);
        if (!selectedTagId.isEmpty()) {
            for (int i = 0; i < selectedTagId.size(); i++) {
                tagName.append("<Category>" + selectedTagId.get(i) + "</Category>");
            }
        } else {
            tagName.append("<Category>" + "" + "</Category>");
        }
        return tagName.toString();
    }

    /**
     * Renders each category as a toggleable chip and keeps the selection in step with the
     * activity's selectedTagId. count is the number of selected chips, and a new selection is
     * accepted only while count is at most 2.
     */
    public class MultiTagAdapter extends RecyclerView.Adapter<MultiTagAdapter.TagsViewHolder> {
        TextView tv;
        ArrayList<TagPoojo> tagPoojos = new ArrayList<>();
        Context context;
        /**
         * Selected chips tracked by category name; the click handler checks membership by name,
         * while ids are tracked separately in selectedTagId.
         */
        ArrayList<String> selectedTagNamesPosition = new ArrayList<>();
        int count = 0;

        public MultiTagAdapter(Context context, ArrayList<TagPoojo> tagList) {
            // The adapter stores the caller's list reference, not a copy, so rows appended to the
            // activity's tagList appear after notifyDataSetChanged.
            tagPoojos = tagList;
            this.context = context;
        }

        @Override
        public MultiTagAdapter.TagsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.tag_multitag, parent, false);

            return new MultiTagAdapter.TagsViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MultiTagAdapter.TagsViewHolder holder, int position) {
            final TagPoojo poojo = tagPoojos.get(position);
            holder.detailPageTag.setText(poojo.getDetailPageTags());
            holder.detailPageTag.setTag(poojo.getTagId());
            // When tagListNameCommaSeparated is set, each entry that contains this row's category
            // name marks the row as selected and records its name and id, increasing count.
            if (tagListNameCommaSeparated != null) {
                for (int ind = 0; ind < tagListNameCommaSeparated.length; ind++) {
                    tagNameSecondaryArray.add(tagListNameCommaSeparated[ind]);
                    if (tagListNameCommaSeparated[ind].contains(poojo.getDetailPageTags())) {
                        holder.relativetag.setBackgroundColor(context.getResources().getColor(R.color.topicTagColor));
                        holder.detailPageTag.setTextColor(context.getResources().getColor(R.color.white));
                        selectedTagNamesPosition.add(poojo.getDetailPageTags());
                        selectedTagId.add(poojo.getTagId());
                        count++;
                    }
                }
            }
            holder.detailPageTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trace: selecting A, B and C moves count from 0 to 1 to 2 to 3, each click
                    // passing this branch. A fourth chip D then meets count 3 and falls into the
                    // branch below, which only allows deselecting.
                    if (count <= 2) {
                        if (selectedTagNamesPosition.contains(poojo.getDetailPageTags())) {
                            holder.relativetag.setBackgroundColor(context.getResources().getColor(R.color.white));
                            holder.detailPageTag.setTextColor(context.getResources().getColor(R.color.nonactiveColor));
                            count--;
                            selectedTagNamesPosition.remove(poojo.getDetailPageTags());
                            // ArrayList.remove(Object) removes the first equal entry, so one
                            // deselect drops one id.
                            selectedTagId.remove(poojo.getTagId());
                        } else {
                            holder.relativetag.setBackgroundColor(context.getResources().getColor(R.color.topicTagColor));
                            holder.detailPageTag.setTextColor(context.getResources().getColor(R.color.white));
                            count++;
                            selectedTagNamesPosition.add(poojo.getDetailPageTags());
                            selectedTagId.add(poojo.getTagId());
                        }
                    } else if (count > 2) {
                        // At three selections a selected chip can still be toggled off, lowering
                        // count so another chip can be chosen.
                        if (selectedTagNamesPosition.contains(poojo.getDetailPageTags())) {
                            holder.relativetag.setBackgroundColor(context.getResources().getColor(R.color.white));
                            holder.detailPageTag.setTextColor(context.getResources().getColor(R.color.nonactiveColor));
                            count--;
                            selectedTagNamesPosition.remove(poojo.getDetailPageTags());
                            selectedTagId.remove(poojo.getTagId());
                        } else {
                            // Refusing a fourth choice shows the three-category limit message when
                            // the network is available, or the no-internet alert otherwise; the
                            // selection does not change.
                            if (CommonMethods.isNetworkAvailable(CreateCuatomDiscussTags.this))
                                CommonMethods.customeAlertThinkly(CreateCuatomDiscussTags.this, "Oops!", getString(R.string.ALERT_POSTCATEGORYCANNOT_SELECT_MORETHAN_THREE), "Ok", "ohhLook");
                            else
                                CommonMethods.customeAlertThinkly(CreateCuatomDiscussTags.this, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return tagPoojos.size();
        }

        public class TagsViewHolder extends RecyclerView.ViewHolder {
            TextView detailPageTag;
            RelativeLayout relativetag;

            TagsViewHolder(View itemView) {
                super(itemView);
                detailPageTag = itemView.findViewById(R.id.tv_detail_page_tag);
                // Uses the adapter's context field, which the constructor sets before any view
                // holder is created.
                detailPageTag.setTypeface(CommonMethods.loraRegular(context));

                relativetag = itemView.findViewById(R.id.relativetag);
            }
        }
    }

    private void validate() {
        String tagsXml = "";
        // The XML is built before the checks, but it is only sent when both the name and at least
        // one category are present. The description may be empty.
        tagsXml = stringBuilder();
        String name = input_name.getText().toString().trim();
        String desc = txt_input_desc.getText().toString().trim();
        if (name.equals("")) {
            CommonMethods.customeAlertThinkly(CreateCuatomDiscussTags.this, "Alert", getResources().getString(R.string.ALERT_ENTER_TAG_NAME), "Ok", "ohhLook");
        } else if (selectedTagId.isEmpty()) {
            CommonMethods.customeAlertThinkly(CreateCuatomDiscussTags.this, "Alert", "Please select atleast one Tag for your Discussion.", "Ok", "ohhLook");
        } else {
            // The name filter keeps '#' out of the field, so the hashtag prefix is added here; for
            // example, "travel" is sent as "#travel".
            createDiscussHorizontalCard(CreateCuatomDiscussTags.this, "#" + name, desc, tagsXml, pk_userId);
        }
    }


    /**
     * Sends the new tag to InsertTags with a blocking dialog shown. The parameters go as one array
     * in the order tag name, description, category XML, user id, channel id.
     */
    public void createDiscussHorizontalCard(final Context context, final String tagName, final String description, final String tagsXml, final String userId) {
        CommonMethods.showDialog(CreateCuatomDiscussTags.this);

        new WebServiceTask(context, "InsertTags", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    String response = new JSONTokener(result.toString()).nextValue().toString();
                    JSONObject jobj = new JSONObject(response);
                    // A responseCode of "002" skips all row handling, so the dialog is closed in
                    // finally and no message is shown.
                    if (!jobj.getString("responseCode").equals(("002"))) {
                        JSONObject jdata = new JSONObject(jobj.getString("responseData"));
                        if (jdata.has("Table")) {
                            JSONArray jArr = new JSONArray(jdata.getString("Table"));

                            for (int i = 0; i < jArr.length(); i++) {
                                JSONObject obj = jArr.getJSONObject(i);
                                // replace swaps "null" anywhere in Output and TagId, while TagName
                                // uses an anchored regex so only a value exactly equal to "null"
                                // becomes "0"; names that merely contain "null" are kept.
                                String isPresent = obj.getString("Output").replace("null", "0");
                                String TagId = obj.getString("TagId").replace("null", "0");
                                String TagName = obj.getString("TagName").replaceAll("^null$", "0");
                                // Output "0" means the name was not accepted; the alert quotes the
                                // submitted name, which includes the added '#'.
                                if (isPresent.equals("0")) {
                                    CommonMethods.dismissDialog(CreateCuatomDiscussTags.this);
                                    CommonMethods.customeAlertThinkly(CreateCuatomDiscussTags.this, "Alert", "This " + tagName + " is already taken. Please choose another #Tag.", "Ok", "ohhLook");
                                } else {

                                    Intent intent = new Intent(CreateCuatomDiscussTags.this, DiscussionChannelActivity.class);
                                    intent.putExtra("trendingID", TagId);
                                    intent.putExtra("title", TagName);
                                    intent.putExtra("isTagCreator", "Yes");
                                    // Posted sticky so a subscriber that registers after this
                                    // activity finishes still receives the refresh request.
                                    EventBus.getDefault().postSticky(new RefreshHorizontalRecyclerTrendingCollapsible("refresh"));
                                    finish();
                                    startActivity(intent);

                                }
                            }
                        }
                    }
                    pop_progress.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonMethods.dismissDialog(CreateCuatomDiscussTags.this);
                    pop_progress.setVisibility(View.GONE);
                } finally {
                    // Runs on every onSuccess path, so the dialog closes even when the response
                    // code is "002", there is no Table, or parsing throws.
                    CommonMethods.dismissDialog(CreateCuatomDiscussTags.this);
                }


            }

            @Override
            public void onFailed(Object result) {
                // A failed or exceptional call closes the dialog and progress bar without any
                // message, leaving the form filled in for another try.
                CommonMethods.dismissDialog(CreateCuatomDiscussTags.this);
                pop_progress.setVisibility(View.GONE);
            }

            @Override
            public void onException(Object result) {
                CommonMethods.dismissDialog(CreateCuatomDiscussTags.this);
                pop_progress.setVisibility(View.GONE);
            }
        }, new String[]{tagName, description, tagsXml, userId, preference_channelId}).execute();
    }

}
