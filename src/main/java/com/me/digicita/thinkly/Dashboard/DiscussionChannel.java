/*
 * Shows a paged list of discussion posts for either a channel or a trending discussion, chosen by
 * the isFromTrending argument, and lets the user post a new one. onCreateView reads the arguments
 * and wires the views and click handlers. onActivityCreated then attaches an endless-scroll
 * listener and loads the first rows, and each scroll past the end asks the server for the next
 * range. Both loaders turn each response row into a Topic, convert it into a ThinklyPostModel in
 * the shared topics list and refresh the adapter. A successful post, or a
 * RefreshDiscussionFragmentAfterCreate event received between onResume and onStop, clears the list
 * and reloads from row 0.
 */
package com.me.digicita.thinkly.Dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.RefreshDiscussionFragmentAfterCreate;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Recycler.DiscussionAdapter;
import com.me.digicita.Recycler.Topic;
import com.me.digicita.Utilities.CustomTypefaceSpan;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.EndlessRecyclerViewScrollListenerGithub;
import com.me.digicita.thinkly.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.ocpsoft.prettytime.PrettyTime;

public class DiscussionChannel extends Fragment {


    RecyclerView recyclerView;
    /**
     * Set by the init method for the current mode and replaced again in resetFragmentData; only
     * the init methods attach their listener to recyclerView.
     */
    EndlessRecyclerViewScrollListenerGithub scrollListener;
    ProgressBar pbHeaderProgress;
    EditText eTxt_whatsON;
    LinearLayoutManager linearLayoutManager;
    private Button btShowmore;
    CircleImageView profile_user;
    private TextView trending_txt_userName;
    private ImageView insert_discussion,insert_image;

    DiscussionAdapter listAdapter;
    /**
     * Handed to the adapter at creation; the loaders append to it and resetFragmentData clears it,
     * each followed by notifyDataSetChanged.
     */
    ArrayList<ThinklyPostModel> topics = new ArrayList<>();
    private DatabaseHandler db;
    /**
     * Mode flag read only from the arguments: true uses the TrendDisc endpoints keyed by
     * trendingID, false uses Discussion/GetAllDiscussion keyed by channelId.
     */
    private Boolean isFromTrending;
    /**
     * Defaults to "" so a missing argument is sent to the server as an empty string instead of
     * null.
     */
    String CustomerId="";
    private String channelId="",trendingID="",title="";
    private TextView topic_penName;

    private TextView trend_desc;

    private String mParam1;
    private String mParam2;
    /**
     * Shared scratch value: both loaders overwrite it for every row they parse before formatting
     * it.
     */
    Date convertedDate = new Date();
    /**
     * Turns a parsed date into relative text for the cards and the trending header.
     */
    PrettyTime formatDateTime = new PrettyTime();
    TextView tv;
    public DiscussionChannel() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_discussion, null);

        Bundle bundle = this.getArguments();

        if (bundle != null) {
            isFromTrending = bundle.getBoolean("isFromTrending");
            // Each string argument falls back to "" when its key is absent, so the later web calls
            // and intent extras never carry null from here.
            CustomerId = bundle.getString("customerId") != null ? bundle.getString("customerId") : "";
            channelId = bundle.getString("channelId") != null ? bundle.getString("channelId") : "";
            trendingID = bundle.getString("trendingID") != null ? bundle.getString("trendingID") : "";
            title = bundle.getString("title") != null ? bundle.getString("title") : "";
        }


        listAdapter = new DiscussionAdapter(getActivity(),topics);
        // The adapter receives the same title that the trending header prefixes to the
        // description.
        listAdapter.toolbar_title = title;
        topic_penName = v.findViewById(R.id.topic_penName);
        topic_penName.setTypeface(CommonMethods.loraBold(getContext()));
        trending_txt_userName = v.findViewById(R.id.trending_txt_userName);
        trending_txt_userName.setTypeface(CommonMethods.robotoMedium(getContext()));
        trend_desc = v.findViewById(R.id.txt_desc);
        trend_desc.setTypeface(CommonMethods.robotoMedium(getContext()));

        recyclerView = v.findViewById(R.id.recyclerView_topic);
        btShowmore = v.findViewById(R.id.btShowmore);
        insert_discussion = v.findViewById(R.id.insert_discussion);
        insert_image = v.findViewById(R.id.insert_image);
        profile_user = v.findViewById(R.id.profile_user);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        listAdapter.setHasStableIds(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(listAdapter);
        pbHeaderProgress = v.findViewById(R.id.pbHeaderProgress);
        eTxt_whatsON = v.findViewById(R.id.eTxt_whatsON);
        eTxt_whatsON.setTypeface(CommonMethods.robotoregular(getContext()));
        btShowmore.setTypeface(CommonMethods.robotoregular(getContext()));

        // The spinner stays up and the list hidden until a loader's onSuccess swaps them.
        pbHeaderProgress.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        db = new DatabaseHandler(getActivity());

        btShowmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button label doubles as the state: "Show more..." (any case) expands the
                // description to unlimited lines, any other label collapses it to one line.
                if(btShowmore.getText().toString().equalsIgnoreCase("Show more...")){

                    trend_desc.setMaxLines(Integer.MAX_VALUE);
                    btShowmore.setText("Show less");
                } else {
                    trend_desc.setMaxLines(1);
                    btShowmore.setText("Show more...");
                }
            }
        });

        insert_discussion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String discription = eTxt_whatsON.getText().toString();
                // Only an exactly empty string is rejected; text made only of spaces is still
                // posted.
                if (discription.equals("")) {
                    CommonMethods.customeAlertThinkly(getActivity(), "Alert", getActivity().getResources().getString(R.string.ALERT_DESCRIPTION), "Ok", "category");
                } else {
                    // The field is cleared before the request starts, so the text is not restored
                    // if the post fails.
                    eTxt_whatsON.setText("");
                    // Arguments go in the order writeDiscussion expects: the signed-in user's id
                    // from the local profile, the trending id, an empty author, the text and an
                    // empty media URL.
                    writeDiscussion(db.getProfileData().getPk_UserId(), trendingID, "", discription, "");
                }
            }
        });

        insert_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens CreateDiscussionActivity with the mode flag, both ids and the title as
                // extras.
                if(isFromTrending){
                    Intent intent = new Intent(getContext(), CreateDiscussionActivity.class);
                    intent.putExtra("isFromTrending",isFromTrending);
                    intent.putExtra("trendingId",trendingID);
                    intent.putExtra("channelId",channelId);
                    intent.putExtra("title",title);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getContext(), CreateDiscussionActivity.class);
                    intent.putExtra("isFromTrending",isFromTrending);
                    intent.putExtra("trendingId",trendingID);
                    intent.putExtra("channelId",channelId);
                    intent.putExtra("title",title);
                    startActivity(intent);
                }
            }
        });

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The mode decides which scroll listener is attached and which endpoint serves the first
        // page.
        if (isFromTrending){
            initFillSummaryScrollFromTrending();
            // The first request asks for rows "0" to "5"; later pages are requested by the scroll
            // listener.
            fillSummaryListFromTrending("0", "5", CustomerId,trendingID);
            db.getProfileData().getS_ProfileImage().replace("null", "").replace("@","");
        }
        else {
            initFillSummaryScroll();
            fillSummaryList("0", "5", CustomerId,channelId);
            db.getProfileData().getS_ProfileImage().replace("null", "").replace("@","");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initFillSummaryScroll() {
        scrollListener = new EndlessRecyclerViewScrollListenerGithub(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Range grows with what is already loaded: with 5 items shown, totalItemsCount is
                // 5 and the request asks for rows "5" to "11".
                fillSummaryList(Integer.toString(totalItemsCount), Integer.toString(totalItemsCount + 6), CustomerId,channelId);
            }

            @Override
            public void atFirstPosition(Boolean atFirstPosition) {

            }

        };

        recyclerView.setOnScrollListener(scrollListener);
        // Tapping the text field opens the full create screen; this handler is attached only in
        // channel mode.
        eTxt_whatsON.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isFromTrending){
                    Intent intent = new Intent(getContext(), CreateDiscussionActivity.class);
                    intent.putExtra("isFromTrending",isFromTrending);
                    intent.putExtra("trendingId",trendingID);
                    intent.putExtra("channelId",channelId);
                    intent.putExtra("title",title);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getContext(), CreateDiscussionActivity.class);
                    intent.putExtra("isFromTrending",isFromTrending);
                    intent.putExtra("trendingId",trendingID);
                    intent.putExtra("channelId",channelId);
                    intent.putExtra("title",title);
                    startActivity(intent);
                }
            }
        });
    }

    private void initFillSummaryScrollFromTrending() {
        scrollListener = new EndlessRecyclerViewScrollListenerGithub(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Same range rule as the channel listener, keyed by trendingID: after 5 items it
                // requests "5" to "11".
                fillSummaryListFromTrending(Integer.toString(totalItemsCount), Integer.toString(totalItemsCount + 6), CustomerId,trendingID);
            }

            @Override
            public void atFirstPosition(Boolean atFirstPosition) {

            }

        };

        recyclerView.setOnScrollListener(scrollListener);
    }


    private void fillSummaryList(String fromRow, String toRow, String customerId, String channelId){
        WebServiceTask wb = new WebServiceTask(getActivity(), "Discussion/GetAllDiscussion", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // nextValue unwraps a response that arrives as a JSON string literal holding
                    // the object; for a plain object it is re-serialised and parsed again.
                    JSONObject json = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());

                    // Response code "002" is treated as no data: only the spinner and list
                    // visibility change. Any other code goes on to read responseData.
                    if (!json.getString("responseCode").equals("002")) {
                        // responseData holds the result sets as a JSON string, so it is parsed
                        // once more.
                        JSONObject jobj = new JSONObject(json.getString("responseData"));

                        // When Table is absent no rows are added, but the list is still refreshed
                        // and shown.
                        if (jobj.has("Table")){

                            JSONArray jarray11 = new JSONArray(jobj.getString("Table"));

                            for (int k = 0; k < jarray11.length(); k++) {
                                Topic topic = new Topic();
                                JSONObject jData = jarray11.getJSONObject(k);
                                // replaceAll empties a value that is entirely "null"; replace (ids,
                                // counts, images) also strips the letters "null" inside the value.
                                topic.setTitle_tv(jData.getString("SummaryTitle").replaceAll("^null$",""));
                                topic.setDiscribe_tv(jData.getString("SummaryDescription").replaceAll("^null$",""));
                                topic.setUser_tv(jData.getString("AuthorName").replaceAll("^null$",""));
                                topic.setAuthor_id(jData.getString("s_Author").replaceAll("^null$",""));
                                // Stripping "null" can leave this empty; NumberUtils.toInt on the
                                // next line then yields 0, as it does for any non-numeric text.
                                topic.setDissId(jData.getString("Pk_DisID").replace("null",""));
                                topic.setSummary_ID(org.apache.commons.lang3.math.NumberUtils.toInt(topic.getDissId()));   // the card's post id: its own page opens by it
                                topic.setIsLikes(jData.getString("IsLike").replace("null",""));
                                topic.setLike_tv(jData.getString("Likecount").replace("null",""));
                                topic.setComment_tv(jData.getString("Commentcount").replace("null",""));
                                topic.setUser_img(jData.getString("ProfileImage").replace("null","").replace("@",""));
                                topic.setPenName(jData.getString("PenName").replaceAll("^null$",""));
                                String dateStr = jData.getString("SummaryDate");
                                topic.setBg_image(jData.getString("postImage").replace("null","").replace("@",""));
                                // Marks channel cards; the trending loader sets "Yes" instead.
                                topic.setIsFromTrending("No");
                                DateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                // A date not matching this pattern throws ParseException, which
                                // ends the loop in the catch below, so later rows of the page are
                                // not added.
                                convertedDate = curFormater.parse(dateStr);
                                // PrettyTime renders the date relative to now, as text such as "3
                                // days ago".
                                topic.setTime_tv(formatDateTime.format(convertedDate));

                                // Rows are appended, so the list keeps every page fetched since
                                // the last reset.
                                topics.add(new ThinklyPostModel().convertModel(topic));
                            }
                        }

                        // The adapter is notified once per page, after the whole loop.
                        listAdapter.notifyDataSetChanged();
                        pbHeaderProgress.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                    } else {
                        pbHeaderProgress.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onFailed(Object result) {

            }

            @Override
            public void onException(Object result) {

            }
        }, new String[]{customerId,channelId,fromRow,toRow});
        wb.execute();
    }

    /**
     * Same flow as fillSummaryList, plus a header from Table1 that names the creator and shows the
     * trend text above the list.
     */
    private void fillSummaryListFromTrending(String fromRow, String toRow, String customerId, String trendingID){
        WebServiceTask wb = new WebServiceTask(getActivity(), "TrendDisc/GetAllDiscussion", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject json = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());

                    if (!json.getString("responseCode").equals("002")) {
                        JSONObject jobj = new JSONObject(json.getString("responseData"));

                        if (jobj.has("Table1")){
                            JSONArray jarry11 = new JSONArray(jobj.getString("Table1"));
                            // Only the first row of Table1 is used for the header.
                            JSONObject jData = jarry11.getJSONObject(0);
                            String penname = jData.getString("CreatorPenName").replaceAll("^null$","");
                            // A null CreationDate becomes "", which fails the parse below and ends
                            // onSuccess before the Table rows are read.
                            String dateStr = jData.getString("CreationDate").replace("null","");
                             String description = jData.getString("TrendDiscuss").replaceAll("^null$","");
                            DateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                            convertedDate = curFormater.parse(dateStr);
                            // Example: a creation time two hours ago gives " created this
                            // discussion 2 hours ago." appended after the pen name.
                            String discuss = " created this discussion "+formatDateTime.format(convertedDate) + ".";

                            SpannableStringBuilder SB = new SpannableStringBuilder(penname+discuss);

                            // The lengths split the text into two spans: with a 4-character pen
                            // name and a 38-character tail, characters 0–4 get bold Lora in
                            // colorblack and 4–42 get regular Lora in the likeComment_text colour.
                            int penLength = penname.length();
                            int creatdDiscussLength = discuss.length();

                            // Typeface spans are EXCLUSIVE_INCLUSIVE and would stretch over text
                            // added at their end; the colour spans are EXCLUSIVE_EXCLUSIVE and
                            // would not. SB is not edited after this, so the difference shows only
                            // if it is.
                            SB.setSpan(new CustomTypefaceSpan("", CommonMethods.loraBold(getContext())), 0, penLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            SB.setSpan(new CustomTypefaceSpan("", CommonMethods.loraRegular(getContext())), penLength, penLength+creatdDiscussLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            SB.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorblack)), 0, penLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            SB.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.likeComment_text)), penLength, penLength+creatdDiscussLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            topic_penName.setText(SB);
                            // The description line is the fragment's title and the trend text
                            // joined by one space.
                            trend_desc.setText(String.format("%s %s", title, description));

                        }

                        // The post rows are read after the header, from the same response.
                        if (jobj.has("Table")){
                            JSONArray jarray11 = new JSONArray(jobj.getString("Table"));

                            for (int k = 0; k < jarray11.length(); k++) {
                                Topic topic = new Topic();
                                JSONObject jData = jarray11.getJSONObject(k);
                                topic.setTitle_tv(jData.getString("SummaryTitle").replaceAll("^null$",""));
                                topic.setDiscribe_tv(jData.getString("SummaryDescription").replaceAll("^null$",""));
                                topic.setUser_tv(jData.getString("AuthorName").replaceAll("^null$",""));
                                topic.setAuthor_id(jData.getString("s_Author").replaceAll("^null$",""));
                                topic.setDissId(jData.getString("Pk_DisID").replace("null",""));
                                topic.setSummary_ID(org.apache.commons.lang3.math.NumberUtils.toInt(topic.getDissId()));   // the card's post id: its own page opens by it
                                topic.setIsLikes(jData.getString("IsLike").replace("null",""));
                                topic.setLike_tv(jData.getString("Likecount").replace("null",""));
                                topic.setComment_tv(jData.getString("Commentcount").replace("null",""));
                                // Trending cards carry "Yes" and an empty toolbar title, unlike
                                // channel cards.
                                topic.setIsFromTrending("Yes");
                                topic.setToolbar_title("");
                                topic.setUser_img(jData.getString("ProfileImage").replace("null","").replace("@",""));
                                topic.setBg_image(jData.getString("postImage").replace("null","").replace("@",""));
                                topic.setPenName(jData.getString("PenName").replaceAll("^null$",""));

                                // Parsed with the same pattern as the channel rows; a mismatch
                                // ends the loop in the catch.
                                String dateStr = jData.getString("SummaryDate");

                                DateFormat curFormaterr = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                convertedDate = curFormaterr.parse(dateStr);
                                topic.setTime_tv(formatDateTime.format(convertedDate));

                                topics.add(new ThinklyPostModel().convertModel(topic));
                            }
                        }
                        // Refresh and visibility run whether or not Table1 or Table were present.
                        listAdapter.notifyDataSetChanged();
                        pbHeaderProgress.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                    } else {
                        pbHeaderProgress.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onFailed(Object result) {

            }

            @Override
            public void onException(Object result) {

            }
        },new String[] {customerId,trendingID,fromRow,toRow});
        wb.execute();
    }

    /**
     * Posts text, and optionally a media URL, to TrendDisc/CreateDiscussion; the arguments are
     * sent in this order as the request values.
     */
    public void writeDiscussion(String CustomerId, String TrendId, String s_Author, String DiscriptionText, String discussionMediaUrl) {


        // A blocking dialog is shown here; every callback path below dismisses it.
        CommonMethods.showDialog(getActivity());

        WebServiceTask wb = new WebServiceTask(getContext(), "TrendDisc/CreateDiscussion", new IWebServiceCallBack() {

            @Override
            public void onSuccess(Object result) {

                try {
                    JSONObject jsonObject2 = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    // Only code "00" counts as success; any other code, or a parse error, shows
                    // the same failure alert.
                    String responseCode = jsonObject2.getString("responseCode").replace("null", "");
                    if (responseCode.equals("00")) {

                        // The reload starts before the dialog is dismissed, so the list is already
                        // clearing when the dialog goes away.
                        resetFragmentData();

                        CommonMethods.dismissDialog(getActivity());
                    } else {
                        CommonMethods.dismissDialog(getActivity());
                        CommonMethods.customeAlertThinkly(getActivity(), "Oops!", "Discussion failed!", "Ok", "ohhLook");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonMethods.dismissDialog(getActivity());
                    CommonMethods.customeAlertThinkly(getActivity(), "Oops!", "Discussion failed!", "Ok", "ohhLook");
                }

            }

            @Override
            public void onFailed(Object result) {
                CommonMethods.dismissDialog(getActivity());
                CommonMethods.customeAlertThinkly(getActivity(), "Oops!", "Discussion failed!", "Ok", "ohhLook");
            }

            @Override
            public void onException(Object result) {

                CommonMethods.dismissDialog(getActivity());
                // The exception callback shows its own message, unlike the failure paths.
                CommonMethods.customeAlertThinkly(getActivity(), "Oops!", "Error publishing PostActivity.", "Ok", "ohhLook");
            }
        }, new String[]{CustomerId, TrendId, s_Author, DiscriptionText ,discussionMediaUrl});
        wb.execute();
    }




    /**
     * Sticky subscriber on the main thread: an event posted before onResume registers the fragment
     * is still delivered on registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshDiscussionFragmentAfterCreate messageEvent) {

        // The sticky event is removed so the next onResume registration does not deliver it again
        // and trigger another reload.
        RefreshDiscussionFragmentAfterCreate stickyEvent = EventBus.getDefault().getStickyEvent(RefreshDiscussionFragmentAfterCreate.class);
        // better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }

       resetFragmentData();

    }

    /**
     * Clears the list and notifies the adapter so old rows vanish at once, then reloads the first
     * page for the current mode.
     */
    private void resetFragmentData() {

        topics.clear();
        listAdapter.notifyDataSetChanged();

        // This listener has an empty onLoadMore and its own layout manager; recyclerView keeps the
        // listener attached by the init method.
        scrollListener = new EndlessRecyclerViewScrollListenerGithub(new LinearLayoutManager(getActivity())) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

            }

            @Override
            public void atFirstPosition(Boolean atFirstPosition) {

            }
        };

        scrollListener.resetState();

        // Same first range as onActivityCreated: rows "0" to "5" for the mode's id.
        if (isFromTrending){
            fillSummaryListFromTrending("0", "5", CustomerId,trendingID);
        }
        else {
            fillSummaryList("0", "5", CustomerId,channelId);
        }
    }

    @Override
    public void onStop() {
        // Pairs with the guarded register in onResume; events posted while stopped reach the
        // fragment only if sticky, on the next resume.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
