/*
 * Shows the signed-in user's bookmarked posts in a paged list. The first page comes from a
 * Retrofit JSON call, and later pages come from a WebServiceTask as the user scrolls to the end.
 * Both loaders append into the shared thinklyPostModels list that the adapter is bound to, after
 * filling derived fields on each item. The loading flag gates paging: the scroll listener clears
 * it when it starts a load-more request and adds a null loader row, and each load-more outcome
 * removes that row and sets the flag again. A sticky EventBus event, received while the fragment
 * is registered between onResume and onStop, clears the list and reloads from the start.
 */
package com.me.digicita.Fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.ProfileBookmarkRefreshAfterRemoveBookmark;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.Bookmarkrequest;
import com.me.digicita.Models.MyFeedResponseModel;
import com.me.digicita.Models.PostDataModel;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Recycler.HomeThinklyListAdapter;
import com.me.digicita.Recycler.Topic;
import com.me.digicita.Retro.APIClient;
import com.me.digicita.Retro.APIInterface;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.EndlessRecyclerViewScrollListenerGithub;
import com.me.digicita.thinkly.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.ocpsoft.prettytime.PrettyTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileBookMarksFragment extends Fragment {

    RecyclerView recyclerView;
    ProgressBar pbHeaderProgress;
    /**
     * Backing list shared with listAdapter; both loaders append to it, and a null placeholder is
     * put at and taken from its end, so its size is what the scroll listener uses as the next page
     * offset.
     */
    ArrayList<ThinklyPostModel> thinklyPostModels = new ArrayList<>();
    /**
     * Scratch value reused by every date parse; it holds only the most recently parsed date.
     */
    Date convertedDate = new Date();
    /**
     * Turns parsed timestamps into relative text, which replaces the raw server time on each item.
     */
    PrettyTime formatDateTime = new PrettyTime();

    LinearLayoutManager linearLayoutManager;
    HomeThinklyListAdapter listAdapter;
    EndlessRecyclerViewScrollListenerGithub scrollListener;

    String CustomerId = "", fromWhichFeedType;
    private TextView txt_no_bookmark_found;

    /**
     * Read from preferences in onActivityCreated and on refresh; only load-more requests send it.
     */
    private String preference_channelId = "";

    /**
     * Position in the gradient rotation for load-more items; kept across pages so colours continue
     * from the previous page.
     */
    private int colorArray = 0;
    /**
     * True while no load-more request is running; starts true so the first scroll to the end can
     * page.
     */
    private boolean loading = true;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile_bookmark, null);
        pbHeaderProgress = rootView.findViewById(R.id.pbHeaderProgress);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView = rootView.findViewById(R.id.recyclerView_bookmark);
        txt_no_bookmark_found= rootView.findViewById(R.id.txt_no_bookmark_found);
        listAdapter = new HomeThinklyListAdapter((AppCompatActivity) getActivity(), thinklyPostModels, fromWhichFeedType);
        // Progress shows and the list stays hidden until the first request answers.
        pbHeaderProgress.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(listAdapter);

        DatabaseHandler db = new DatabaseHandler(getActivity());
        // replace strips every "null" substring, so a stored literal "null" id becomes an empty
        // string.
        CustomerId = db.getProfileData().getPk_UserId().replace("null", "");
        initScroll();
        return rootView;
    }

    private void initScroll() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count, and only while no load-more is in flight, so
                // repeated onScrolled calls near the end start one request.
                if (loading && dy > 0) {
                    // The sum reaching itemCount means the last row is on screen; e.g. 10 items
                    // with 4 visible from position 6 gives 4 + 6 = 10 >= 10.
                    if ((linearLayoutManager.getChildCount() + linearLayoutManager.findFirstVisibleItemPosition())
                            >= linearLayoutManager.getItemCount()) {
                        loading = false;
                        // Offset is taken before the loader row is added, so with 10 items the
                        // request asks for "10" to "20".
                        int offset = linearLayoutManager.getItemCount();
                        showBottomLoader();
                        fillSummaryListLoadMore(Integer.toString(offset), Integer.toString(offset + 10), CustomerId);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // A failure here leaves the channel id as it was, initially empty.
            preference_channelId = (String) CommonMethods.getPreferences(getContext(), "ChannelIDCommunityId", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Skips the first load when the list already holds items from before a view rebuild, so
        // they are not appended twice.
        if (thinklyPostModels.size() == 0)
            fillSummaryList("0", "10", CustomerId);
    }

    /**
     * Rewrites the post's date in place from the server format to relative text; a string that
     * does not match, such as one already converted, raises ParseException, which is logged and
     * leaves the value unchanged.
     */
    private void getFormattedDateTime(PostDataModel model) {
        try {
            String dateTime = model.getPostDateTime();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            convertedDate = simpleDateFormat.parse(dateTime);
            model.setPostDateTime(formatDateTime.format(convertedDate));
        } catch (ParseException e) {
            Log.e("<>TD", "dateTime error : " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Joins names with commas and drops the trailing one: [a.jpg, b.jpg] gives "a.jpg,b.jpg", an
     * empty list gives "".
     */
    private String getImagenamesfromArraylis(ArrayList<String> arrayList) {
        StringBuilder csvBuilder = new StringBuilder("");
        for (String name : arrayList) {
            csvBuilder.append(name);
            csvBuilder.append(",");
        }
        String csv = csvBuilder.toString();
        if (csv.length() > 0)
            csv = csv.substring(0, csv.length() - 1);
        return csv;
    }

    /**
     * Loads the first page. On a "00" code it appends the page and shows the list, otherwise it
     * shows the no-bookmark text. Unlike the load-more path it does not touch the loading flag or
     * the loader row.
     */
    private void fillSummaryList(String startIndex, String endIndex, String CustomerId) {
        final Bookmarkrequest bookmarkrequest = new Bookmarkrequest();

        bookmarkrequest.UserID = CustomerId;
        bookmarkrequest.StartIndex = startIndex;
        bookmarkrequest.EndIndex = endIndex;

        Gson gson = new Gson();
        // The Gson output is parsed into a JSONObject and serialized again as the request body.
        String jsonString = gson.toJson(bookmarkrequest);
        try {
            JSONObject jsonObject = new JSONObject(jsonString);

            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

            APIInterface apiInterface = APIClient.getClient("https://api.host.example/").create(APIInterface.class);

            apiInterface.getbookmarklist(CustomerId, "", body).enqueue(new Callback<MyFeedResponseModel<ThinklyPostModel>>() {
                @Override
                public void onResponse(Call<MyFeedResponseModel<ThinklyPostModel>> call, Response<MyFeedResponseModel<ThinklyPostModel>> response) {

                    // Success needs a body, a code equal to "00" and non-null data; anything else,
                    // including an HTTP error without a body, falls to the empty state.
                    if (response.body() != null && response.body().responseCode != null &&
                            response.body().responseCode.equals("00") && response.body().responseData != null) {
                        ArrayList<ThinklyPostModel> thinklyPostModelArrayList = response.body().responseData;
                        thinklyPostModels.addAll(thinklyPostModelArrayList);
                        // Walks the whole shared list, not just the new page, so items from
                        // earlier loads pass through these steps again.
                        for (ThinklyPostModel model : thinklyPostModels) {
                            // The per-item try keeps one item with missing post data from stopping
                            // the rest.
                            try {
                                getFormattedDateTime(model.getPostData());

                                // Every "null" substring is removed before splitting on commas;
                                // TextUtils.split returns an empty array for an empty string, so a
                                // post with no subcategory gets an empty interest list.
                                String[] separators = TextUtils.split(model.getPostData().getSubcategoryname().replace("null", ""), ",");

                                ArrayList<String> stringArrayList = new ArrayList<>(Arrays.asList(separators));
                                model.getPostData().setInterestNames(stringArrayList);

                                model.getPostData().setImagecount(String.valueOf(model.getPostData().getPostImages().size()));
                                model.getPostData().setImagenames(getImagenamesfromArraylis(model.getPostData().getPostImages()));
                                // The like count, as text, is stored as the liked-by-user value.
                                model.getPostData().setPostLikedByUser(String.valueOf(model.getPostData().getPostLikeCount()));
                                // Publication mode needs both publication data and a non-zero id.
                                if (model.getPublicationData() != null && model.getPublicationData().getPublicationID() != 0)
                                    model.setIspublication(true);
                                else
                                    model.setIspublication(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        listAdapter.notifyDataSetChanged();
                        pbHeaderProgress.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        txt_no_bookmark_found.setVisibility(View.GONE);
                    } else {
                        // A non-success also hides the progress and reveals the list, with the
                        // empty message shown.
                        pbHeaderProgress.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        txt_no_bookmark_found.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<MyFeedResponseModel<ThinklyPostModel>> call, Throwable t) {
                    // A network failure only hides the progress; on the first load the list stays
                    // hidden and no empty message shows.
                    pbHeaderProgress.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Covers errors while building the request, such as JSON conversion.
            pbHeaderProgress.setVisibility(View.GONE);
        }
    }

    private void convertToThinklyPostModel(Topic topic) {
        thinklyPostModels.add(new ThinklyPostModel().convertModel(topic));
    }

    /**
     * Fetches the next page with parameters in the order user id, channel id, start, end. The
     * result is JSON text whose responseData holds further JSON text with a Table array. Each row
     * becomes a Topic and then a ThinklyPostModel.
     */
    private void fillSummaryListLoadMore(String startIndex, String endIndex, String userId) {
        WebServiceTask getList = new WebServiceTask(getActivity(), "GetBookmarkByID", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // The loader row comes off before any parsing, so it is gone whether or not
                    // the page parses.
                    removeBottomLoader();
                    // JSONTokener.nextValue turns the result into a JSON value, whose string form
                    // is parsed again as an object.
                    JSONObject jObj = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    // "002" is treated as no data; any other code is read as a page.
                    if (!jObj.getString("responseCode").equals("002")) {
                        JSONObject jsonObject = new JSONObject(jObj.getString("responseData"));
                        if (jsonObject.has("Table")) {
                            JSONArray jsonArray = new JSONArray(jsonObject.getString("Table"));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Topic topic_list = new Topic();
                                JSONObject jobj_list = jsonArray.getJSONObject(i);
                                // A missing hitCountSummary shows zero views. The other keys use
                                // getString, which throws on a missing key and sends control to
                                // the outer catch, dropping the remaining rows.
                                if (jobj_list.has("hitCountSummary")) {
                                    topic_list.setViews_tv(StringUtils.defaultIfEmpty(jobj_list.getString("hitCountSummary"), ""));
                                } else {
                                    topic_list.setViews_tv("0");
                                }

                                // replaceAll with ^null$ clears only a value that is exactly
                                // "null", whereas replace on other fields removes every occurrence
                                // inside the text.
                                topic_list.setDiscribe_tv(StringUtils.defaultIfEmpty(jobj_list.getString("SummaryDescription").replaceAll("^null$", ""), ""));
                                topic_list.setTitle_tv(StringUtils.defaultIfEmpty(jobj_list.getString("SummaryTitle"), "").replaceAll("^null$", ""));
                                topic_list.setShare_URL(StringUtils.defaultIfEmpty(jobj_list.getString("Url"), "").replace("null", ""));
                                // An empty id reaches parseInt as "" and throws
                                // NumberFormatException, which the outer catch handles.
                                topic_list.setSummary_ID(Integer.parseInt(StringUtils.defaultIfEmpty(jobj_list.getString("Pk_SummaryDetailID"), "")));
                                topic_list.setAuthor_id(StringUtils.defaultIfEmpty(jobj_list.getString("AuthorId"), ""));
                                // Every row here is a bookmark, so the flag is fixed.
                                topic_list.setIsBookmark("Done");
                                topic_list.setIsImFollowing(StringUtils.defaultIfEmpty(jobj_list.getString("IsFollowing"), ""));
                                topic_list.setPenName(StringUtils.defaultIfEmpty(jobj_list.getString("PenName"), ""));
                                // An empty category image becomes the no_image marker; otherwise
                                // '@' characters are stripped, as with the profile and publication
                                // images.
                                if (StringUtils.defaultIfEmpty(jobj_list.getString("CatgImage"), "").equals("")) {
                                    topic_list.setBg_image("no_image");
                                } else {
                                    topic_list.setBg_image(StringUtils.defaultIfEmpty(jobj_list.getString("CatgImage").replace("@", ""), ""));
                                }
                                // Rows without IsPublication get non-publication defaults with id
                                // "0".
                                if (jobj_list.has("IsPublication")) {
                                    topic_list.setIsPublication(StringUtils.defaultIfEmpty(jobj_list.getString("IsPublication"), "No"));
                                    topic_list.setPublicationName(StringUtils.defaultIfEmpty(jobj_list.getString("PublicationName"), ""));
                                    topic_list.setPublicationImage(StringUtils.defaultIfEmpty(jobj_list.getString("publicationImage"), "").replace("@", ""));
                                    topic_list.setPublicationId(StringUtils.defaultIfEmpty(jobj_list.getString("Pk_ThinkcastID"), ""));
                                } else {
                                    topic_list.setIsPublication("No");
                                    topic_list.setPublicationName("");
                                    topic_list.setPublicationImage("");
                                    topic_list.setPublicationId("0");
                                }
                                // A missing or "null" content type falls back to "C".
                                topic_list.setThinklyContentType(StringUtils.defaultIfEmpty(jobj_list.getString("ThinklyContentType"), "C").replace("null", "C"));
                                topic_list.setVideoUrl(StringUtils.defaultIfEmpty(jobj_list.getString("VideoUrl"), "").replace("null", " "));
                                topic_list.setUser_img(StringUtils.defaultIfEmpty(jobj_list.getString("ProfileImage").replace("@", ""), ""));
                                topic_list.setShar_img(R.drawable.ic_share_white);
                                topic_list.setBook_image(R.drawable.bookmark_white_filled);
                                topic_list.setStar_img(R.drawable.trending_img_1_star_dark);
                                topic_list.setComment_img(R.drawable.trending_img_2_chat_dark);
                                topic_list.setView_img(R.drawable.view_grey);
                                topic_list.setComment_tv(StringUtils.defaultIfEmpty(jobj_list.getString("Comment"), ""));
                                String longDateTime = (StringUtils.defaultIfEmpty(jobj_list.getString("SummaryDate"), ""));
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                // A date outside yyyy-MM-dd'T'HH:mm:ss throws ParseException,
                                // which ends the page through the outer catch.
                                convertedDate = simpleDateFormat.parse(longDateTime);
                                topic_list.setTime_tv(formatDateTime.format(convertedDate));
                                topic_list.setCategory1(StringUtils.defaultIfEmpty(jobj_list.getString("SubCategoryName").trim(), ""));
                                topic_list.setUser_tv(StringUtils.defaultIfEmpty(jobj_list.getString("AuthorName"), ""));
                                topic_list.setLike_tv(StringUtils.defaultIfEmpty(jobj_list.getString("IsLike"), "0"));
                                // IsPublic is set only for "Off" or "On"; any other value leaves
                                // the Topic's default.
                                if (StringUtils.defaultIfEmpty(jobj_list.getString("IsPublic"), "").equals("Off")) {
                                    topic_list.setIsPublic("Off");
                                } else if (StringUtils.defaultIfEmpty(jobj_list.getString("IsPublic"), "").equals("On")) {
                                    topic_list.setIsPublic("On");
                                }
                                // Active "1" marks the post as liked, with the selected star.
                                if (StringUtils.defaultIfEmpty(jobj_list.getString("Active"), "").equals("1")) {
                                    topic_list.setStar_img(R.drawable.star_selected);
                                    topic_list.setIsLikes("True");
                                } else {
                                    topic_list.setStar_img(R.drawable.trending_img_1_star_dark);
                                    topic_list.setIsLikes("False");
                                }

                                // Html.fromHtml decodes entities and drops markup before the URL
                                // is stored as plain text.
                                topic_list.setResponseUrl(String.valueOf(Html.fromHtml(StringUtils.defaultIfEmpty((jobj_list.getString("Res_URL")), ""))));
                                topic_list.setResponseID(StringUtils.defaultIfEmpty(jobj_list.getString("ResponseID"), ""));

                                topic_list.setPostUrl(StringUtils.defaultIfEmpty(jobj_list.getString("Post_Url"), ""));

                                // The gradient index cycles 0,1,2,3, then uses 2 on the fifth item
                                // while resetting, so rows get 0,1,2,3,2,0,1,2,3,2 and so on,
                                // continuing across pages.
                                if (colorArray <= 3) {
                                    topic_list.setDynamicColor(CommonMethods.getRandomeGradient(colorArray));
                                    colorArray++;
                                    convertToThinklyPostModel(topic_list);
                                } else {
                                    topic_list.setDynamicColor(CommonMethods.getRandomeGradient(2));
                                    colorArray = 0;
                                    convertToThinklyPostModel(topic_list);
                                }

                            }
                        }
                        // Re-arms the scroll listener only after the page is appended and the
                        // adapter refreshed.
                        loading = true;
                        listAdapter.notifyDataSetChanged();
                        pbHeaderProgress.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        // The "002" branch leaves loading false, so no further load-more starts
                        // until a refresh sets it again.
                        pbHeaderProgress.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure keeps any rows already added from this page, refreshes the
                    // adapter and re-arms paging.
                    listAdapter.notifyDataSetChanged();
                    pbHeaderProgress.setVisibility(View.GONE);
                    loading = true;
                }
            }


            @Override
            public void onFailed(Object result) {
                // Failure and exception both clear the loader row and re-arm paging, so scrolling
                // to the end can retry.
                removeBottomLoader();
                pbHeaderProgress.setVisibility(View.GONE);
                loading = true;
            }

            @Override
            public void onException(Object result) {
                removeBottomLoader();
                pbHeaderProgress.setVisibility(View.GONE);
                loading = true;
            }
        }, new String[]{
                userId, preference_channelId, startIndex, endIndex
        });
        getList.execute();
    }

    /**
     * Takes off the last entry, which showBottomLoader made the null row. The removed position
     * equals the new size: 11 entries with the loader at 10 leave size 10, and position 10 is
     * notified. On an empty list remove(-1) throws, and the exception is swallowed.
     */
    private void removeBottomLoader() {
        try {
            thinklyPostModels.remove(thinklyPostModels.size() - 1);
            int size = thinklyPostModels.size();
            listAdapter.notifyItemRemoved(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The null entry marks the loader row at the end; the adapter is told only about that one
     * insertion.
     */
    private void showBottomLoader() {
        thinklyPostModels.add(null);
        listAdapter.notifyItemInserted(thinklyPostModels.size() - 1);
    }


    /**
     * Sticky delivery on the main thread means an event posted while unregistered arrives when
     * onResume registers again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileBookmarkRefreshAfterRemoveBookmark messageEvent) {
        // The posted event is read back and removed so the next registration in onResume does not
        // deliver it again.
        ProfileBookmarkRefreshAfterRemoveBookmark stickyEvent = EventBus.getDefault().getStickyEvent(ProfileBookmarkRefreshAfterRemoveBookmark.class);
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
        try {
            // Reread so later load-more requests send the current stored channel id.
            preference_channelId = (String) CommonMethods.getPreferences(getContext(), "ChannelIDCommunityId", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clears the list and re-arms paging before reloading; this refresh asks for "0" to "5",
        // whereas the first load asks for "0" to "10".
        thinklyPostModels.clear();
        listAdapter.notifyDataSetChanged();
        loading = true;
        fillSummaryList("0", "5", CustomerId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers only when not yet registered, since EventBus rejects a second registration of
        // the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // Pairs with the registration in onResume; non-sticky events posted while stopped are not
        // received.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
