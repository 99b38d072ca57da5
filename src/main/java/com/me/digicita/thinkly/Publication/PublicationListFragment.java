/*
 * Shows the publications stored in the local database as a vertical list. newInstance packs an
 * author ID and a flag into the arguments, and onCreateView reads them, wires the views and calls
 * showListOfPublication. That method rebuilds pubicationArrayList from the database, binds a new
 * adapter to it and hands it to a hosting PublicationListActivity through updateUI. It then sets
 * loadingPublicationinDrawer, which the scroll listener needs before it checks for the last row
 * and marks noMorePublicationLeft when fewer rows than endIndex exist.
 */
package com.me.digicita.thinkly.Publication;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Adapters.ListOfPublicationAdapter;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Models.Publicationlocal;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Followers.ThinkCastPojo;
import com.me.digicita.thinkly.NewPost.PublicationListPojo;
import com.me.digicita.thinkly.PublicationListActivity;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Create it through newInstance so onCreateView finds its arguments; with the empty constructor
 * authorID stays null and fromPubListActivity false.
 */
public class PublicationListFragment extends Fragment {
    View rootView;
    RecyclerView recyclr_publication;
    private TextView loadingTv, loadingTv1;
    private ListOfPublicationAdapter publicationAdapter;
    /**
     * Number of publications per page.
     */
    private static final int PAGE_SIZE = 100;
    /**
     * ArrayList of publicationPojos
     */
    ArrayList<PublicationListPojo> pubicationArrayList = new ArrayList<PublicationListPojo>();
    /**
     * Start and end index of the current page.
     */
    int startIndex, endIndex = PAGE_SIZE;
    /**
     * Boolean to track the loading of the more Publication
     */
    private boolean loadingPublicationinDrawer, noMorePublicationLeft = false;
    private ProgressBar pbHeaderProgress, pbHeaderProgress1;
    String authorID;
    /**
     * fromPubListActivity only decides whether the loading indicators are forced visible before
     * the load starts.
     */
    boolean b_AllowedToPublish, fromPubListActivity;
    private TextView txt_no_pubFound;


    /**
     * These keys must match the ones read back in onCreateView.
     */
    public static PublicationListFragment newInstance(String authorID, boolean fromPubListActivity) {
        PublicationListFragment fragment = new PublicationListFragment();
        Bundle args = new Bundle();
        args.putString("authorID", authorID);
        args.putBoolean("fromPubListActivity", fromPubListActivity);
        fragment.setArguments(args);
        return fragment;

    }

    public PublicationListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_publication_list, container, false);
        if (getArguments() != null) {
            authorID = getArguments().getString("authorID");
            fromPubListActivity = getArguments().getBoolean("fromPubListActivity");

        }
        recyclr_publication = rootView.findViewById(R.id.re_publication);
        txt_no_pubFound = rootView.findViewById(R.id.txt_no_pubFound);
        txt_no_pubFound.setTypeface(CommonMethods.robotoregular(getActivity()));
        pbHeaderProgress = rootView.findViewById(R.id.pbHeaderProgress);
        // These two views come from the host activity's layout, not the fragment's, so
        // findViewById returns null when the activity has no view with that ID.
        pbHeaderProgress1 = getActivity().findViewById(R.id.pbHeaderProgress1);
        pbHeaderProgress.setVisibility(View.VISIBLE);
        loadingTv = rootView.findViewById(R.id.txt_loading);
        loadingTv1 = getActivity().findViewById(R.id.txt_loading1);
        if (fromPubListActivity) {
            pbHeaderProgress.setVisibility(View.VISIBLE);
            loadingTv.setVisibility(View.VISIBLE);
        }
        // startIndex is never assigned, so it defaults to 0 and this call passes "0" and "100"
        // (PAGE_SIZE).
        showListOfPublication(String.valueOf(startIndex), String.valueOf(endIndex));
        final LinearLayoutManager layoutManagerPublication = new LinearLayoutManager(getActivity());
        recyclr_publication.setLayoutManager(layoutManagerPublication);
        recyclr_publication.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Runs only after a load has finished, since the flag is set at the end of
                // showListOfPublication, and only for downward scrolls, where dy is positive.
                if (loadingPublicationinDrawer && 0 < dy) {
                    int visibleItemCount = layoutManagerPublication.getChildCount();
                    int totalItemCount = layoutManagerPublication.getItemCount();
                    int pastVisiblesItems = layoutManagerPublication.findFirstVisibleItemPosition();

                    // True once the last row is on screen: with 40 rows, first visible position 32
                    // and 8 children, 32 + 8 = 40 >= 40.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        // Clearing the flag makes this end check fire once per load.
                        loadingPublicationinDrawer = false;
                        // A load shorter than endIndex, such as 40 < 100, means no further page
                        // exists.
                        if (pubicationArrayList.size() < endIndex) {
                            noMorePublicationLeft = true;
                        }

                    }
                }
            }
        });
        return rootView;
    }

    /**
     * Loads the locally stored publications and shows them in the list.
     */
    private void showListOfPublication(String startIndex, String pageSize) {
        recyclr_publication.setVisibility(View.GONE);
        txt_no_pubFound.setVisibility(View.GONE);
        loadingTv.setVisibility(View.VISIBLE);
        DatabaseHandler db = new DatabaseHandler(getContext());
        ArrayList<ThinkCastPojo> publicationArrayList = new ArrayList<>();
        // The database read is synchronous and runs on the thread that calls onCreateView.
        List<Publicationlocal> publicationlocals = db.getPublicationsss();
        pubicationArrayList.clear();
        // The field list is cleared first, then each item is appended to it.
        for (Publicationlocal publicationlocal : publicationlocals) {
            ThinkCastPojo pojo_publication = publicationlocal.getThinkCastPojo();
            converttopublicationpojo(pojo_publication);
        }
        // With no rows the empty-state text is shown, but the list is still made visible below
        // with nothing to draw.
        if (pubicationArrayList != null && (pubicationArrayList.size() <= 0)) {
            pbHeaderProgress.setVisibility(View.GONE);
            loadingTv.setVisibility(View.GONE);
            txt_no_pubFound.setVisibility(View.VISIBLE);
            if (getActivity()instanceof PublicationListActivity) {
                ((PublicationListActivity) getActivity()).updateUI(pubicationArrayList);
            }
        }else {
            pbHeaderProgress.setVisibility(View.GONE);
            loadingTv.setVisibility(View.GONE);
            txt_no_pubFound.setVisibility(View.GONE);
        }
        // The host activity receives the same list reference that the adapter is given, on both
        // the empty and non-empty paths.
        if (getActivity()instanceof PublicationListActivity) {
            ((PublicationListActivity) getActivity()).updateUI(pubicationArrayList);
        }
        recyclr_publication.setVisibility(View.VISIBLE);
        // A fresh adapter is built on each call, so the whole list is rebound rather than updated
        // in place.
        publicationAdapter = new ListOfPublicationAdapter(this.pubicationArrayList, authorID, getActivity());
        recyclr_publication.setAdapter(publicationAdapter);
        recyclr_publication.setHasFixedSize(true);
        pbHeaderProgress.setVisibility(View.GONE);
        loadingTv.setVisibility(View.GONE);
        loadingPublicationinDrawer = true;
    }

    private void converttopublicationpojo(ThinkCastPojo pojo_publication) {
        PublicationListPojo publicationListPojo = new PublicationListPojo();
        publicationListPojo.setChannelName(pojo_publication.getS_Name());
        publicationListPojo.setS_shortDes(pojo_publication.getS_shortDes());
        // Integer.parseInt throws NumberFormatException for a null or non-numeric ID, and nothing
        // here catches it, so the whole load stops.
        publicationListPojo.setPk_ThinkcastID(Integer.parseInt(pojo_publication.getPk_ThinkcastID()));
        publicationListPojo.setThinkcastImage(pojo_publication.getThinkcastImage());
        publicationListPojo.setAuthorCoAuthor(pojo_publication.getIsauthor());
        pubicationArrayList.add(publicationListPojo);
    }

}
