/*
 * Shows a paged list of MArticle rows fetched from the "GetSummary" web service in a RecyclerView
 * looked up through the host activity. Two strings given to newInstance are kept in the arguments
 * and sent as the first two request parameters, followed by the start and end row. The first page
 * is requested from onActivityCreated only when articleList is empty and shows a progress dialog;
 * later pages come from the endless scroll listener and are appended without one. Both requests
 * parse the same JSON shape into articleList, which the adapter displays, and skip responses whose
 * responseCode is "002". A host activity that implements OnFragmentInteractionListener receives
 * URIs passed to onButtonPressed while attached.
 */
package com.me.digicita.Fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Adapters.AdapterTimeline;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.MArticle;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.EndlessRecyclerOnScrollListener;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TimelineFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Read from the arguments in onCreate and sent unchanged as the first two parameters of every
     * GetSummary request; both stay null when no arguments were set.
     */
    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;


    private DatabaseHandler db;
    /**
     * Kept by this fragment instance and displayed by the adapter; its size is the start row for
     * the next page.
     */
    ArrayList<MArticle> articleList = new ArrayList<>();
    AdapterTimeline listAdapter;

    RecyclerView recyclerView;
    TextView emptyView;

    public TimelineFragment() {
    }

    /**
     * The two values travel in the arguments bundle, so they are read back in onCreate; creating
     * the fragment with the bare constructor leaves both parameters null.
     */
    public static TimelineFragment newInstance(String param1, String param2) {
        TimelineFragment fragment = new TimelineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_timeline, container, false);
    }

    /**
     * Forwards the URI only while a listener is attached; otherwise the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface is accepted and simply receives no
        // callbacks.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so no callback reaches the activity after detach.
        mListener = null;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs once the fragment's view is in the activity, which initializeControls needs because
        // it searches the activity's view hierarchy for the list and empty views.
        super.onActivityCreated(savedInstanceState);
        initializeControls(articleList);
        // Only an empty list starts the first fetch, so rows this instance already holds are shown
        // again without a new request.
        if(articleList.size()==0){
            fillSummaryList("0","10");
        }
    }
    /**
     * Builds the adapter over the given list and sets a scroll listener whose onLoadMore requests
     * the next page.
     */
    private void initializeControls(ArrayList<MArticle> articles){
        // Looked up through the activity, so these ids are resolved against the activity's whole
        // layout rather than this fragment's view alone.
        recyclerView = (RecyclerView)getActivity().findViewById(R.id.recycler_view);
        emptyView = (TextView)getActivity().findViewById(R.id.empty_view);

        listAdapter = new AdapterTimeline(getActivity(),articles);
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(verticalLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(listAdapter);

        // setOnScrollListener replaces any listener set earlier instead of adding a second one.
        recyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener(verticalLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // start is the number of rows already listed and next is always start plus 10.
                LoadMoreSummaryList(Integer.toString(articleList.size()), Integer.toString(articleList.size() + 10));
            }

            @Override
            public void atFirstPosition(Boolean atTop) {
            }
        });
    }

    /**
     * Loads the first page behind a progress dialog; each callback path hides it.
     */
    private void fillSummaryList(final String start, final String next) {
        CommonMethods.showProgressDialog(getActivity(), "", "Fetching Data. Please Wait...");


        new WebServiceTask(getActivity(), "GetSummary", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONTokener tokener1 = new JSONTokener(object.toString());
                    JSONObject jsonobj = new JSONObject(tokener1.nextValue().toString());
                    // A responseCode of "002" skips parsing and notifying, leaving the list as it
                    // was; any other code is treated as data.
                    String response_code = jsonobj.getString("responseCode");
                    if (!response_code.equals("002")) {
                        // responseData and Table are both JSON held as strings, so each is parsed
                        // again; a response without Table adds nothing but still notifies the
                        // adapter.
                        JSONObject jsobject = new JSONObject(jsonobj.getString("responseData"));

                        if (jsobject.has("Table")) {
                            JSONArray jsonArray = new JSONArray(jsobject.getString("Table"));

                            for (int i = 0; i < jsonArray.length(); i++) {
                                MArticle marticle = new MArticle();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                // parseInt on a non-numeric id throws and ends the loop; rows
                                // added earlier stay in the list.
                                marticle.setContentId(Integer.parseInt(jsonObject.getString("Pk_SummaryDetailID")));

                                if(jsonObject.has("hitCountSummary")) {
                                    marticle.sethitCount(jsonObject.getString("hitCountSummary"));
                                }
                                else{
                                    marticle.sethitCount("0");
                                }

                                // Ids sent as "null" become 0 before parsing; replace changes
                                // every "null" inside the text, not only an exact match.
                                marticle.setCategoryId(Integer.parseInt(jsonObject.getString("catid").replace("null","0")));
                                // Only a value that is exactly "null" is cleared; text that merely
                                // contains it is kept.
                                marticle.setCategory(jsonObject.getString("CategoryName").replaceAll("^null$",""));
                                marticle.setSubcategoryId(Integer.parseInt(jsonObject.getString("Fk_SubCatId").replace("null","0")));
                                marticle.setSubcategory(jsonObject.getString("SubCategoryName").replaceAll("^null$",""));

                                marticle.setTitle(CommonMethods.emptyIfNullText(jsonObject.getString("SummaryTitle")));
                                marticle.setContent(CommonMethods.emptyIfNullText(jsonObject.getString("SummaryDescription")));
                                // Every "null" and every "@" are stripped from the image path.
                                marticle.setThumbnail(jsonObject.getString("CatgImage").replace("null","").replace("@",""));

                                marticle.setAutherId(Integer.parseInt(jsonObject.getString("AuthorId").replace("null","0")));
                                marticle.setAuther(jsonObject.getString("AuthorName").replaceAll("^null$", ""));
                                marticle.setRating(jsonObject.getString("Rating").replace("null","0"));
                                marticle.setIsLike(jsonObject.getString("IsLike").replace("null","0"));
                                marticle.setHeadline(jsonObject.getString("Headline").replaceAll("^null$",""));
                                // "true" stores an empty marker and "false" stores "Deactive"; any
                                // other value leaves the field unset here.
                                if (jsonObject.getString("IsActive").equals("true")) {
                                    marticle.setIsActive("");
                                } else if (jsonObject.getString("IsActive").equals("false")) {
                                    marticle.setIsActive("Deactive");
                                }
                                articleList.add(marticle);
                            }
                        }
                        listAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // Rows parsed before the exception stay in articleList, and the adapter is
                    // notified of them.
                    e.toString();
                    listAdapter.notifyDataSetChanged();
                    CommonMethods.hideProgressDialog(getActivity());
                }
                // Runs after the normal path and after the catch, so on an exception the dialog is
                // hidden twice.
                CommonMethods.hideProgressDialog(getActivity());

            }

            @Override
            public void onFailed(Object object) {
                // On failure or exception only the dialog is hidden; the list is left as it was.
                CommonMethods.hideProgressDialog(getActivity());
            }

            @Override
            public void onException(Object object) {
                CommonMethods.hideProgressDialog(getActivity());
            }
        }, new String[]{mParam1,mParam2,start,next}).execute();
    }
    /**
     * Appends the next page without a progress dialog, parsing rows the same way as
     * fillSummaryList except that IsActive is not read.
     */
    private void LoadMoreSummaryList(final String start, final String next) {

        new WebServiceTask(getActivity(), "GetSummary", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONTokener tokener1 = new JSONTokener(object.toString());
                    JSONObject jsonobj = new JSONObject(tokener1.nextValue().toString());
                    String response_code = jsonobj.getString("responseCode");
                    // A "002" code adds nothing and does not notify the adapter.
                    if (!response_code.equals("002")) {
                        JSONObject jsobject = new JSONObject(jsonobj.getString("responseData"));

                        if (jsobject.has("Table")) {
                            JSONArray jsonArray = new JSONArray(jsobject.getString("Table"));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                MArticle marticle = new MArticle();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                marticle.setContentId(Integer.parseInt(jsonObject.getString("Pk_SummaryDetailID")));
                                if(jsonObject.has("hitCountSummary")) {
                                    marticle.sethitCount(jsonObject.getString("hitCountSummary"));
                                }
                                else{
                                    marticle.sethitCount("0");
                                }

                                marticle.setCategoryId(Integer.parseInt(jsonObject.getString("catid").replace("null","0")));
                                marticle.setCategory(jsonObject.getString("CategoryName").replaceAll("^null$",""));
                                marticle.setSubcategoryId(Integer.parseInt(jsonObject.getString("Fk_SubCatId").replace("null","0")));
                                marticle.setSubcategory(jsonObject.getString("SubCategoryName").replaceAll("^null$",""));

                                marticle.setTitle(CommonMethods.emptyIfNullText(jsonObject.getString("SummaryTitle")));
                                marticle.setContent(CommonMethods.emptyIfNullText(jsonObject.getString("SummaryDescription")));
                                marticle.setThumbnail(jsonObject.getString("CatgImage").replace("null", "").replace("@", ""));

                                marticle.setAutherId(Integer.parseInt(jsonObject.getString("AuthorId").replace("null","0")));
                                marticle.setAuther(jsonObject.getString("AuthorName").replaceAll("^null$", ""));
                                marticle.setRating(jsonObject.getString("Rating").replace("null","0"));
                                marticle.setRating(jsonObject.getString("Rating").replace("null","0"));
                                marticle.setIsLike(jsonObject.getString("IsLike").replace("null","0"));
                                marticle.setHeadline(jsonObject.getString("Headline").replaceAll("^null$",""));
                                articleList.add(marticle);
                            }
                        }
                        listAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // A parse error keeps the rows added before it and notifies the adapter so
                    // they appear.
                    e.toString();
                    listAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(Object object) {

            }

            @Override
            public void onException(Object object) {

            }
        }, new String[]{mParam1, mParam2, start, next}).execute();
    }
    /**
     * Hosts implement this to receive URIs from onButtonPressed; onAttach stores the host only
     * when the attaching context implements it.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
