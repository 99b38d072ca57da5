/*
 * Shows an author's saved drafts in a vertical RecyclerView. onCreateView reads the author id and
 * mode from the arguments and creates the database handler. Only afterwards does onActivityCreated
 * read the stored channel id and call setup(), which fills the list from the local draft table.
 * Three web-service loaders turn a response table of draft rows into PostModel objects and append
 * each one, converted to ThinklyPostModel, to the shared thinklyPostModels list. fillSummaryList
 * and fillSummaryListPublication clear that list first, while LoadMoreSummaryList appends to it.
 * In the "fromSavedDraft" mode, fillSummaryList hands its parsed list to the hosting
 * SavedDraftsActivity instead of this fragment's adapter.
 */
package com.me.digicita.Fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.me.digicita.Adapters.ProfileDraftAdapter;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Modales.AsyncThinklyModel;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Recycler.PostModel;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.EndlessRecyclerViewScrollListenerGithub;
import com.me.digicita.thinkly.NewPost.SavedDraftsActivity;
import com.me.digicita.thinkly.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.ocpsoft.prettytime.PrettyTime;

public class ProfileDraftFragment extends Fragment {



    /**
     * Stores the author id under "Author_id" and the mode under "fromWhere"; onCreateView reads
     * both back. A "fromSavedDraft" mode changes both what fillSummaryList requests and where it
     * delivers the rows.
     */
    public static ProfileDraftFragment newInstance(String CustomerId, String fromWhere) {
        Bundle args = new Bundle();
        args.putString("Author_id", CustomerId);
        args.putString("fromWhere", fromWhere);

        ProfileDraftFragment fragment = new ProfileDraftFragment();
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * Created in onCreateView and kept hidden until setup() or a loader response makes it visible.
     */
    RecyclerView recyclerView;

    /**
     * Rebuilds the list from the local draft table, unwrapping each AsyncThinklyModel into its
     * ThinklyPostModel in the order the database returns them. It needs db and the views from
     * onCreateView, so it can only run after that. It replaces listAdapter with a new adapter over
     * this local list, so afterwards thinklyPostModels is no longer the list behind listAdapter.
     */
    public void setup(){

        ArrayList<AsyncThinklyModel> recentdraftsAsyncThinkly = db.Getthinklydraft();

        ArrayList<ThinklyPostModel> recentdraftsModel = new ArrayList<>();

        for (int i = 0 ;i<recentdraftsAsyncThinkly.size();i++)
            recentdraftsModel.add(recentdraftsAsyncThinkly.get(i).getThinklyPostModel());

        listAdapter = new ProfileDraftAdapter(getActivity(), recentdraftsModel);
        recyclerView.setAdapter(listAdapter);
        recyclerView.setVisibility(View.VISIBLE);
        pbHeaderProgress.setVisibility(View.GONE);
        // With zero drafts the list shows empty and the "no thinklies" text appears; with one or
        // more drafts the text is hidden.
        txt_nothinklies.setVisibility(recentdraftsModel.isEmpty() ? View.VISIBLE : View.GONE);
    }

    ProgressBar pbHeaderProgress;
    TextView txt_nothinklies;
    ProfileDraftAdapter listAdapter;
    LinearLayoutManager layoutManager;
    /**
     * Shared list that every loader fills through convertToThinklyPostModel. The adapter built in
     * onCreateView wraps this same instance, so notifying that adapter shows the new rows.
     */
    ArrayList<ThinklyPostModel> thinklyPostModels = new ArrayList<>();
    EndlessRecyclerViewScrollListenerGithub scrollListener;

    /**
     * Created in onCreateView; setup() reads the drafts through it.
     */
    private DatabaseHandler db;


    /**
     * Author id from the arguments, or "" when absent. The loaders send it to the service and also
     * run it through Integer.parseInt for each row, so a non-numeric value throws inside
     * onSuccess.
     */
    String CustomerId="";

    /**
     * Overwritten for each parsed row, so it only ever holds the most recent row's date.
     */
    Date convertedDate = new Date();
    /**
     * Turns a parsed date into a relative phrase, measured from the moment it is formatted.
     */
    PrettyTime formatDateTime = new PrettyTime();

    private String publicationId = "";
    private String publication = "";
    private String fromWhere = "";
    /**
     * Read from preferences in onActivityCreated and sent as the second service parameter. It
     * stays "" if reading the preference throws.
     */
    private String preference_channelId = "";

    /**
     * Inflates the layout, copies the arguments into fields, and wires the RecyclerView with a
     * LinearLayoutManager and an adapter over the still empty thinklyPostModels.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_draft, null);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Each missing argument becomes "", so later equalsIgnoreCase calls and service
            // parameters never see null.
            CustomerId = bundle.getString("Author_id") != null ? bundle.getString("Author_id") : "";
            fromWhere = bundle.getString("fromWhere") !=null? bundle.getString("fromWhere"):"";
            publication = bundle.getString("publication") != null ? bundle.getString("publication") : "";
            publicationId = bundle.getString("publicationId") != null ? bundle.getString("publicationId") : "";
        }

        pbHeaderProgress = (ProgressBar) view.findViewById(R.id.pbHeaderProgress);
        txt_nothinklies = (TextView) view.findViewById(R.id.txt_nothinklies);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_draft);
        listAdapter = new ProfileDraftAdapter(getActivity(), thinklyPostModels);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(listAdapter);
        // This must exist before onActivityCreated calls setup(), which reads the drafts through
        // it.
        db = new DatabaseHandler(getActivity());

        // Stays hidden until data is ready; setup() or a loader then shows it and hides the
        // progress bar.
        recyclerView.setVisibility(View.GONE);


        return view;
    }

    /**
     * Runs after onCreateView, so the views and db are ready by the time setup() fills the list.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            // The cast expects the stored value to be a String. Any failure is only printed, and
            // the channel id then stays "".
            preference_channelId = (String) CommonMethods.getPreferences(getContext(), "ChannelIDCommunityId", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setup();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Requests the author's drafts from "GetDraftSummaryByAuthor", using the given offset and
     * limit except in saved-draft mode (see getParameters). On success it replaces the contents of
     * thinklyPostModels with the parsed rows.
     */
    private void fillSummaryList(final String offset, String limit, final String CustomerId) {

        final String methodName = "GetDraftSummaryByAuthor";


        WebServiceTask service = new WebServiceTask(getActivity(), methodName, new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {

                    // Clearing first makes a second response replace the earlier rows instead of
                    // adding to them.
                    if (thinklyPostModels.size() != 0) {
                        thinklyPostModels.clear();
                    }
                    // nextValue() yields either a JSON object or a string, and toString() on
                    // either gives object text. A body that is a plain object, or a quoted string
                    // holding one, therefore parses here.
                    JSONObject ResObj = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());


                    // A response code of "002" goes to the no-data branch below; any other code is
                    // read as data.
                    if (!ResObj.getString("responseCode").equals("002")) {
                        JSONObject responceObj = new JSONObject(ResObj.getString("responseData"));
                        Log.e("TTTT2", ">> " + new Gson().toJson(responceObj.toString()));

                        // Without "Table" no rows are added, but the list is still shown or handed
                        // over below, empty after the clear.
                        if (responceObj.has("Table")) {
                            JSONArray tableArray = new JSONArray(responceObj.getString("Table"));
                            for (int i = 0; i < tableArray.length(); i++) {
                                PostModel post_model = new PostModel();
                                JSONObject jsonObjectPost = tableArray.getJSONObject(i);

                                // hitCountSummary is the only optional key. getString on any other
                                // missing key throws JSONException, which ends the loop and drops
                                // the remaining rows.
                                if (jsonObjectPost.has("hitCountSummary")) {
                                    post_model.setViews_tv(StringUtils.defaultIfEmpty(jsonObjectPost.getString("hitCountSummary"), ""));
                                } else {
                                    post_model.setViews_tv("0");
                                }
                                post_model.setTitle_tv(StringUtils.defaultIfEmpty(jsonObjectPost.getString("SummaryTitle"), ""));
                                post_model.setDiscribe_tv(StringUtils.defaultIfEmpty(jsonObjectPost.getString("SummaryDescription"), ""));

                                // An empty image name selects the "no_image" marker. Otherwise
                                // every "@" is stripped, so "@pic.png" becomes "pic.png".
                                if (StringUtils.defaultIfEmpty("" + jsonObjectPost.getString("CatgImage"), "").equals("")) {
                                    post_model.setBg_image("no_image");

                                } else {
                                    post_model.setBg_image(StringUtils.defaultIfEmpty(jsonObjectPost.getString("CatgImage").replace("@", ""),""));

                                }


                                post_model.setUser_img(StringUtils.defaultIfEmpty(jsonObjectPost.getString("ProfileImage").replace("@", ""),""));
                                post_model.setComment_tv("0");

                                String trans_date = StringUtils.defaultIfEmpty(jsonObjectPost.getString("SummaryDate"),"");

                                // DateFormat.parse reads from the start and ignores trailing text,
                                // so a fractional-second suffix is dropped. A value that does not
                                // match, including an empty one, throws ParseException and ends
                                // the loop. The value is read in the device's default time zone.
                                @SuppressLint("SimpleDateFormat") DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                convertedDate = simpleDateFormat.parse(trans_date);
                                // The relative phrase is built from the shared convertedDate
                                // field, which was just set for this row.
                                post_model.setTime_tv(formatDateTime.format(convertedDate));

                                post_model.setCategory1(StringUtils.defaultIfEmpty(jsonObjectPost.getString("CategoryName"),""));
                                post_model.setCategory2(StringUtils.defaultIfEmpty(jsonObjectPost.getString("SubCategoryName").trim(),""));
                                // Every row gets the id passed to this method, not an id from the
                                // row itself; "" or a non-numeric id throws here.
                                post_model.setAuthorId(Integer.parseInt(CustomerId));
                                post_model.setUser_tv(StringUtils.defaultIfEmpty(jsonObjectPost.getString("AuthorName"),""));
                                // defaultIfEmpty only replaces an empty string, so the defaults
                                // "0" for Rating, "0" for Pk_DraftID and "Free" for
                                // PublicationPayType apply only to empty values.
                                post_model.setLike_tv(StringUtils.defaultIfEmpty(jsonObjectPost.getString("Rating"),"0"));

                                post_model.setPk_DraftID(StringUtils.defaultIfEmpty(jsonObjectPost.getString("Pk_DraftID"),"0"));
                                post_model.setBg_imageName(StringUtils.defaultIfEmpty(jsonObjectPost.getString("s_Image"),""));
                                // replace("null", ...) substitutes the text "null" wherever it
                                // appears. A count of exactly "null" becomes "0", and the name and
                                // label lists lose that text.
                                post_model.setImagesCnt((StringUtils.defaultIfEmpty(jsonObjectPost.getString("ImagesCnt"),"0")).replace("null","0"));
                                post_model.setImagesNames(((StringUtils.defaultIfEmpty(jsonObjectPost.getString("ImagesNames"),""))).replace("null",""));
                                post_model.setImageLabels(((StringUtils.defaultIfEmpty(jsonObjectPost.getString("ImageLabels"),""))).replace("null",""));
                                post_model.setPublicationID(StringUtils.defaultIfEmpty(jsonObjectPost.getString("PublicationID"),""));
                                post_model.setPublicationPlanID(StringUtils.defaultIfEmpty(jsonObjectPost.getString("PublicationPlanID"),""));
                                post_model.setPublicationName(StringUtils.defaultIfEmpty(jsonObjectPost.getString("PublicationName"),""));
                                post_model.setPublicationImageURL(StringUtils.defaultIfEmpty(jsonObjectPost.getString("PublicationImageURL"),""));
                                post_model.setPublicationPayType(StringUtils.defaultIfEmpty(jsonObjectPost.getString("PublicationPayType"),"Free"));
                                post_model.setThinklyContentType(StringUtils.defaultIfEmpty(jsonObjectPost.getString("ThinklyType"),""));
                                post_model.setThinklyPayType(StringUtils.defaultIfEmpty(jsonObjectPost.getString("ThinklyPayType"),""));
                                post_model.setVideoURl(StringUtils.defaultIfEmpty(jsonObjectPost.getString("Video"),""));
                                post_model.setCategory1(StringUtils.defaultIfEmpty(jsonObjectPost.getString("Keyword"),""));
                                post_model.setIsPublic(StringUtils.defaultIfEmpty(jsonObjectPost.getString("IsPublic"),""));
                                // Html.fromHtml decodes entities and drops tags, so "a&amp;b"
                                // becomes "a&b". String.valueOf keeps only the plain text of the
                                // resulting Spanned.
                                post_model.setResponseURL(String.valueOf(Html.fromHtml(((StringUtils.defaultIfEmpty(jsonObjectPost.getString("ResponseURL"),""))).replace("null",""))));
                                // Each of these four fields drops the text "null" and keeps
                                // everything else as sent.
                                post_model.setResponseID(((StringUtils.defaultIfEmpty(jsonObjectPost.getString("ResponseId"),""))).replace("null",""));
                                post_model.setSummary_ID(((StringUtils.defaultIfEmpty(jsonObjectPost.getString("Pk_ThinklyID"),""))).replace("null",""));
                                post_model.setUrl(((StringUtils.defaultIfEmpty(jsonObjectPost.getString("Url"),""))).replace("null",""));
                                post_model.setShareUrl(((StringUtils.defaultIfEmpty(jsonObjectPost.getString("ShareUrl"),""))).replace("null",""));

                                // Appends the converted row to thinklyPostModels; the adapter is
                                // only told after the loop.
                                convertToThinklyPostModel(post_model);
                            }
                        }


                        // In saved-draft mode the host activity receives the list, and this
                        // fragment's own list view stays hidden.
                        if (fromWhere.equalsIgnoreCase("fromSavedDraft")){

                            // The response can arrive after the fragment is detached; then
                            // getActivity() is null and the result is dropped. The cast requires
                            // the host to be a SavedDraftsActivity.
                            if (getActivity() != null) {

                                pbHeaderProgress.setVisibility(View.GONE);
                                ((SavedDraftsActivity) getActivity()).addDataInRecyclerView(thinklyPostModels);
                            }

                        }else {
                            pbHeaderProgress.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // This notifies whichever adapter listAdapter holds at that moment.
                            listAdapter.notifyDataSetChanged();
                        }


                    } else {

                        // The no-data case shows the list, now empty after the clear above,
                        // together with the "no thinklies" text.
                        pbHeaderProgress.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        txt_nothinklies.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    // Any parse or conversion failure ends up here. Rows added before the failure
                    // stay in thinklyPostModels, but the adapter is not notified.
                    e.toString();
                    pbHeaderProgress.setVisibility(View.GONE);
                    CommonMethods.dismissDialog(getActivity());
                }
            }

            // Failure and exception callbacks only hide the progress bar and leave the rows as
            // they were.
            @Override
            public void onFailed(Object result) {
                pbHeaderProgress.setVisibility(View.GONE);
            }

            @Override
            public void onException(Object result) {
                pbHeaderProgress.setVisibility(View.GONE);
            }
        }, getParameters(offset,limit));

        service.execute();
    }

    // The saved-drafts screen always requests the first 50 drafts.
    private String[] getParameters(String offset, String limit) {
        // The parameters are positional: author id, channel id, offset, limit. LoadMoreSummaryList
        // sends them in the same order.
        String[] paramNames;
        if (fromWhere.equalsIgnoreCase("fromSavedDraft")){
            paramNames = new String[]{CustomerId, preference_channelId, "0", "50"};
        }else {
            paramNames = new String[]{CustomerId, preference_channelId, offset, limit};
        }
        return paramNames;
    }

    /**
     * Loads a publication's drafts from "GetPublicationDraft", sending publicationKey, CustomerId,
     * key and skip in that order. Like fillSummaryList it clears thinklyPostModels first. It reads
     * fewer fields, has no saved-draft branch, and on "002" shows the list without the empty text.
     */
    private void fillSummaryListPublication(String publicationKey, final String CustomerId, String key, String skip){


        final String methodName = "GetPublicationDraft";


        WebServiceTask service = new WebServiceTask(getActivity(), methodName, new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try{

                    if(thinklyPostModels.size()!=0) {
                        thinklyPostModels.clear();
                    }

                    JSONObject ResObj = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());

                    if (!ResObj.getString("responseCode").equals("002")) {
                        JSONObject responceObj = new JSONObject(ResObj.getString("responseData"));
                        Log.e("TTTT", ">> " + new Gson().toJson(responceObj.toString()));

                        if (responceObj.has("Table")) {
                            JSONArray tableArray = new JSONArray(responceObj.getString("Table"));
                            for (int i = 0; i < tableArray.length(); i++) {
                                PostModel post_model = new PostModel();
                                JSONObject jsonObjectPost = tableArray.getJSONObject(i);

                                // Unlike fillSummaryList, the hit count is taken as sent, with no
                                // empty-string default.
                                if (jsonObjectPost.has("hitCountSummary")){
                                    post_model.setViews_tv(jsonObjectPost.getString("hitCountSummary"));
                                }else{
                                    post_model.setViews_tv("0");
                                }
                                // replaceAll("^null$", "") clears a value only when it is exactly
                                // "null", while replace("null", "") removes that text anywhere.
                                // For example, "nullable" stays "nullable" here but would become
                                // "able" under replace.
                                post_model.setTitle_tv(jsonObjectPost.getString("SummaryTitle").replaceAll("^null$",""));
                                post_model.setDiscribe_tv(jsonObjectPost.getString("SummaryDescription").replaceAll("^null$",""));

                                // "null" is removed before the empty check, so an image name of
                                // "null" also selects "no_image".
                                if((jsonObjectPost.getString("CatgImage").replace("null","")).equals("")){
                                    post_model.setBg_image("no_image");

                                }else{
                                    post_model.setBg_image((jsonObjectPost.getString("CatgImage").replace("null","")).replace("@",""));

                                }
                                post_model.setUser_img((jsonObjectPost.getString("ProfileImage").replace("null","")).replace("@",""));
                                post_model.setComment_tv("0");

                                // There is no default here, so an empty date throws in parse below
                                // and ends the loop.
                                String trans_date = jsonObjectPost.getString("SummaryDate");

                                @SuppressLint("SimpleDateFormat") DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",Locale.ENGLISH);
                                convertedDate = simpleDateFormat.parse(trans_date);
                                post_model.setTime_tv(formatDateTime.format(convertedDate));

                                post_model.setCategory1(jsonObjectPost.getString("CategoryName").replaceAll("^null$", ""));
                                post_model.setCategory2(jsonObjectPost.getString("SubCategoryName").replaceAll("^null$", "").trim());
                                // As in fillSummaryList, every row gets the id passed in, and a
                                // non-numeric id throws.
                                post_model.setAuthorId(Integer.parseInt(CustomerId));
                                post_model.setUser_tv(jsonObjectPost.getString("AuthorName").replaceAll("^null$", ""));
                                post_model.setLike_tv(jsonObjectPost.getString("Rating").replace("null","0"));

                                post_model.setPk_DraftID(jsonObjectPost.getString("Pk_DraftID").replace("null","0"));
                                post_model.setBg_imageName(jsonObjectPost.getString("s_Image").replace("null",""));

                                convertToThinklyPostModel(post_model);

                            }
                        }
                        // Runs even when "Table" is missing, in which case the list shows empty
                        // after the clear.
                        listAdapter.notifyDataSetChanged();
                        pbHeaderProgress.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                    } else {

                        pbHeaderProgress.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                }catch (Exception e){
                    // A failure keeps the rows added so far but skips the notify and leaves the
                    // list hidden.
                    e.toString();
                    pbHeaderProgress.setVisibility(View.GONE);
                    CommonMethods.dismissDialog(getActivity());
                }
            }

            @Override
            public void onFailed(Object result) {
                // Only the progress bar is hidden; the list keeps its earlier visibility and rows.
                pbHeaderProgress.setVisibility(View.GONE);
            }

            @Override
            public void onException(Object result) {
                pbHeaderProgress.setVisibility(View.GONE);
            }
        }, new String[]{publicationKey, CustomerId, key, skip});

        service.execute();
    }

    /**
     * Fetches a further page from "GetDraftSummaryByAuthor" with the given offset and limit. It
     * never clears thinklyPostModels, so each page lands after the rows already there. It parses
     * no date and sets no author id, but gives every row fixed icon resources.
     */
    private void LoadMoreSummaryList(String Offset,String limit, String CustomerId){
        final String methodName = "GetDraftSummaryByAuthor";

        WebServiceTask service = new WebServiceTask(getActivity(), methodName, new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try{

                    // Uses the same object-or-quoted-string unwrapping as fillSummaryList.
                    JSONObject ResObj = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());

                   // On "002" nothing changes, so the rows already shown stay.
                   if(!ResObj.getString("responseCode").equals("002")) {
                       JSONObject responceObj = new JSONObject(ResObj.getString("responseData"));
                       if(responceObj.has("Table")) {
                           JSONArray tableArray = new JSONArray(responceObj.getString("Table"));

                           for (int  i = 0; i< tableArray.length(); i++) {
                               PostModel post_model = new PostModel();
                               JSONObject jsonObjectPost = tableArray.getJSONObject(i);

                               if (jsonObjectPost.has("hitCountSummary")){
                                   post_model.setViews_tv(jsonObjectPost.getString("hitCountSummary"));
                               }else{
                                   post_model.setViews_tv("0");
                               }

                               post_model.setTitle_tv(jsonObjectPost.getString("SummaryTitle").replaceAll("^null$",""));
                               post_model.setDiscribe_tv(jsonObjectPost.getString("SummaryDescription").replaceAll("^null$",""));

                               if((jsonObjectPost.getString("CatgImage").replace("null","")).equals("")){
                                   post_model.setBg_image("no_image");

                               }else{
                                   post_model.setBg_image((jsonObjectPost.getString("CatgImage").replace("null","")).replace("@",""));

                               }

                               post_model.setUser_img((jsonObjectPost.getString("ProfileImage").replace("null","")).replace("@",""));
                               // These drawables are the same for every row and come from the
                               // app's resources, not from the response.
                               post_model.setShar_img(R.drawable.ic_share_white);
                               post_model.setBook_image(R.drawable.bookmark_white);
                               post_model.setStar_img(R.drawable.trending_img_1_star_dark);
                               post_model.setComment_img(R.drawable.trending_img_2_chat_dark);
                               post_model.setView_img(R.drawable.view_grey);
                               post_model.setComment_tv("0");
                               post_model.setCategory1(jsonObjectPost.getString("CategoryName").replaceAll("^null$",""));
                               post_model.setCategory2(jsonObjectPost.getString("SubCategoryName").replaceAll("^null$","").trim());
                               post_model.setUser_tv(jsonObjectPost.getString("AuthorName").replaceAll("^null$",""));
                               post_model.setLike_tv(jsonObjectPost.getString("Rating").replace("null","0"));

                               post_model.setPk_DraftID(jsonObjectPost.getString("Pk_DraftID").replace("null","0"));
                               post_model.setDiscribe_tv(jsonObjectPost.getString("Headline").replaceAll("^null$",""));


                               convertToThinklyPostModel(post_model);
                           }
                       }
                       // The adapter is notified only when the code is not "002", including when
                       // "Table" is absent.
                       listAdapter.notifyDataSetChanged();

                   }

                }catch (Exception e){
                    // A failure partway through a page keeps the rows appended so far but skips
                    // the notify, so they appear only after a later refresh.
                    e.toString();

                    CommonMethods.dismissDialog(getActivity());
                }
            }

            // A failed request leaves the rows and the progress bar untouched.
            @Override
            public void onFailed(Object result) {


            }

            // Only the dialog is dismissed; the appended rows and the adapter are left unchanged.
            @Override
            public void onException(Object result) {
                CommonMethods.dismissDialog(getActivity());
            }
        }, new String[]{CustomerId, preference_channelId, Offset,limit });

        service.execute();

    }


    /**
     * Every loader adds its rows only through here. Each PostModel is converted and appended at
     * the end, so the rows keep the response order and follow any rows already loaded.
     */
    private void convertToThinklyPostModel(PostModel model) {
        thinklyPostModels.add(new ThinklyPostModel().convertModel(model));
    }
}
