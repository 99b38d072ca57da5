/*
 * Turns a list of Following_vertical entries into a RecyclerView with three kinds of row: a header
 * row at position 0, a row that holds a nested vertical list, and a loading/error footer. The list
 * given to the constructor drives the item count, the choice of view type and the nested adapter.
 * Changes made through clear or by the caller therefore show up once the adapter is notified.
 * showRetry and the footer's click handler share retryPageLoad and errorMsg, which are read only
 * when the footer row is bound.
 */
package com.me.digicita.Fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Adapters.FollowingVerticalAdapter;
import com.me.digicita.Models.Following_horizontal;
import com.me.digicita.Models.Following_vertical;
import com.me.digicita.Models.ResultGetter;
import com.me.digicita.Utilities.PaginationAdapterCallback;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

public class PaginationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String BASE_URL_IMG = "https://image.tmdb.org/t/p/w150";
    private static final int ITEM = 0;
    private boolean isLoadingAdded = false;
    /**
     * When true, a bound footer shows the error layout in place of the progress bar; it is changed
     * only through showRetry.
     */
    private boolean retryPageLoad = false;
    private PaginationAdapterCallback mCallback;
    /**
     * Holds the last non-null message passed to showRetry; a later null keeps it.
     */
    private String errorMsg;
    private Context context;

    ArrayList<Following_horizontal> singleHorizontalsArray = new ArrayList<>();
    private static final int HERO = 2;
    private static final int LOADING = 1;
    /**
     * Backs the count and the view types. The constructor stores the caller's reference, and
     * setSingleVerticals swaps it without notifying the view.
     */
    public ArrayList<Following_vertical> singleVerticals = new ArrayList<>();

    private ArrayList <Following_vertical> movieResults;


    public ArrayList <Following_vertical> getSingleVerticals() {
        return singleVerticals;
    }

    public void setSingleVerticals(ArrayList <Following_vertical> singleVerticals) {
        this.singleVerticals = singleVerticals;
    }


    public  PaginationAdapter(Context context, ArrayList<Following_horizontal> followngHorizontalOrVerticalList, ArrayList<Following_vertical> fol_vertical) {
        this.context = context;
        this.singleHorizontalsArray = followngHorizontalOrVerticalList;
        this.singleVerticals = fol_vertical;

    }

    /**
     * Inflates the layout that matches the view type; any type other than the three constants
     * leaves the holder null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case HERO:
               View v1 = inflater.inflate(R.layout.activity_followinghorizontal, parent, false);
               viewHolder = new HeroVH(v1);
            break;

            case ITEM:
                View v2 = inflater.inflate(R.layout.activity_followingvertical, parent, false);
                viewHolder = new MovieVH(v2);
                break;

            case LOADING:
                View v3 = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(v3);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Following_vertical result = singleVerticals.get(position);

        switch (getItemViewType(position)) {

            case HERO:
                final HeroVH heroVH = (HeroVH) holder;
                break;


            case ITEM:
                final MovieVH movieVH = (MovieVH) holder;
                FollowingVerticalAdapter followingVerticalAdapter;

                // Each bind builds a fresh nested adapter over the whole singleVerticals list, not
                // just this position, and gives it a vertical layout manager.
                followingVerticalAdapter= new FollowingVerticalAdapter(context,singleVerticals); // create instance of the adapter
                movieVH.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
                movieVH.recyclerView.setAdapter(followingVerticalAdapter);
                followingVerticalAdapter.notifyDataSetChanged();
                break;

            case LOADING:
                LoadingVH loadingVH = (LoadingVH) holder;

                // The flag is read at bind time, and showRetry does not notify, so a change
                // appears only when this row is bound again.
                if (retryPageLoad) {
                    loadingVH.mErrorLayout.setVisibility(View.VISIBLE);
                    loadingVH.mProgressBar.setVisibility(View.GONE);

                    // Falls back to the literal "ERROR" when no message was ever given.
                    loadingVH.mErrorTxt.setText(
                            errorMsg != null ?
                                    errorMsg :
                                    "ERROR");

                } else {
                    loadingVH.mErrorLayout.setVisibility(View.GONE);
                    loadingVH.mProgressBar.setVisibility(View.VISIBLE);
                }
                break;
        }


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so clear and isEmpty still work on it.
        return singleVerticals == null ? 0 : singleVerticals.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header. Of the remaining positions, only the last is the
        // nested-list row and every other one is a footer. With 3 entries: 0 is HERO, 1 is
        // LOADING, 2 is ITEM. With 2 entries: HERO, then ITEM.
        if(position == 0){
            return HERO;
        }
        else {
            return (position == singleVerticals.size() - 1) ? ITEM : LOADING;
        }
    }

    @Override
    public long getItemId(int position) {
        return singleVerticals.size();
    }

    /*
   Helpers
   _________________________________________________________________________________________________
    */

    private String formatYearLabel(ResultGetter mc) {
        String year = mc.getReleaseDate().substring(0, 4);
        return year + " | " + mc.getOriginalLanguage().toUpperCase();
    }

    public void clear() {
        isLoadingAdded = false;
        // Removes from the front until getItemCount reports zero. This empties the very list the
        // caller passed in, and the view is not notified.
        while (getItemCount() > 0) {
            singleVerticals.remove(0);
        }
    }
    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    public void addLoadingFooter() {
        isLoadingAdded = true;
    }


    /**
     * Records the footer state; a null message leaves the previous errorMsg in place.
     */
    public void showRetry(boolean show, String errorMsg) {
        retryPageLoad = show;

        if (errorMsg != null) this.errorMsg = errorMsg;
    }

    protected class MovieVH extends RecyclerView.ViewHolder  {
        RecyclerView recyclerView;

        public MovieVH(View itemView) {
            super(itemView);
            recyclerView=(RecyclerView)itemView.findViewById(R.id.follow_vertical_recycler_view);
        }


    }

    protected class HeroVH extends RecyclerView.ViewHolder{
        RecyclerView recyclerView;
        FrameLayout horizontal_header_frame;

        public HeroVH(View itemView) {
            super(itemView);
            recyclerView= (RecyclerView) itemView.findViewById(R.id.follow_horizontal_recycler_view);
            // Loads the bold font from assets each time a header holder is created, using the
            // adapter's context, so the adapter must be built with a non-null context.
            Typeface type_Lora1 = Typeface.createFromAsset(context.getAssets(), "fonts/Lora-Bold.ttf");
            TextView tv=(TextView)itemView.findViewById(R.id.tv_follow_people_txt);
            tv.setTypeface(type_Lora1);

            horizontal_header_frame=(FrameLayout)itemView.findViewById(R.id.horizontal_header_frame);
        }
    }

    /**
     * Footer holder; the retry button and the error area both use the same click handler.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ProgressBar mProgressBar;
        private ImageButton mRetryBtn;
        private TextView mErrorTxt;
        private LinearLayout mErrorLayout;
        public LoadingVH(View itemView) {
            super(itemView);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.loadmore_progress);
            mRetryBtn = (ImageButton) itemView.findViewById(R.id.loadmore_retry);
            mErrorTxt = (TextView) itemView.findViewById(R.id.loadmore_errortxt);
            mErrorLayout = (LinearLayout) itemView.findViewById(R.id.loadmore_errorlayout);
            mRetryBtn.setOnClickListener(this);
            mErrorLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.loadmore_retry:
                case R.id.loadmore_errorlayout:

                    // Clears the retry flag and keeps the old message; the footer goes back to the
                    // progress bar only after it is rebound.
                    showRetry(false, null);
                    break;
            }
        }
    }
}
