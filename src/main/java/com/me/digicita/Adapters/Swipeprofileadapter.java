/*
 * Shows profile cards. An entry flagged as empty shows the "trans" layout, hides the "swipeup"
 * layout and calls the Onswipegone callback. Any other entry shows its image, pen name,
 * capitalized full name and follower and following counts. When the adapter is attached to a
 * RecyclerView that has a LinearLayoutManager and items, a scroll listener also calls the callback
 * whenever a scroll leaves some item completely visible. The callback can therefore fire many
 * times, from both binding and scrolling.
 */
package com.me.digicita.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Interfaces.Onswipegone;
import com.me.digicita.Models.ProfiledataModel;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class Swipeprofileadapter extends RecyclerView.Adapter<Swipeprofileholder> {
    Context context;
    ArrayList<ProfiledataModel> profiledataModels = new ArrayList<>();
    Onswipegone onswipegone;


    public Swipeprofileadapter(Context context, ArrayList<ProfiledataModel> Myprofiledata, Onswipegone onswipegone){
        this.context= context;
        this.profiledataModels = Myprofiledata;
        this.onswipegone = onswipegone;
    }

    @Override
    public Swipeprofileholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_swipe_profile, parent, false);
        return new Swipeprofileholder(view,profiledataModels);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();

        // The check runs once at attach time, so an adapter attached while empty, or under another
        // layout manager, never adds the scroll listener, even if items arrive later.
        if (lm instanceof LinearLayoutManager && getItemCount() > 0) {
            final LinearLayoutManager llm = (LinearLayoutManager) lm;

            // Attach the listener


            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                                 @Override
                                                 public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                                     super.onScrollStateChanged(recyclerView, newState);
                                                 }

                                                 @Override
                                                 public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                                     super.onScrolled(recyclerView, dx, dy);

                                                     // The method returns -1 (NO_POSITION) when no item
                                                     // is completely visible, e.g. mid-swipe between two
                                                     // cards.
                                                     int itemPos = llm.findFirstCompletelyVisibleItemPosition();

                                                     // Fires on every onScrolled event while a full item
                                                     // is visible, not just once per settled scroll, so
                                                     // the callback must tolerate repeated calls.
                                                     if (itemPos > -1) {

                                                         onswipegone.Onswipeupfinish();

                                                     }
                                                 }
                                             }
            );
        }
    }

    @Override
    public void onBindViewHolder(Swipeprofileholder holder, int position) {

        ProfiledataModel profiledataModel = profiledataModels.get(position);

        // The two layouts are switched in both branches because recycled holders keep the
        // visibility state of the entry they showed before.
        if (profiledataModel.isISEMPTY()) {
            holder.trans.setVisibility(View.VISIBLE);
            holder.swipeup.setVisibility(View.GONE);
            // The callback runs during binding, so it can fire as soon as the empty entry is laid
            // out or prefetched, before the user reaches it.
            onswipegone.Onswipeupfinish();
        } else {
            holder.trans.setVisibility(View.GONE);
            holder.swipeup.setVisibility(View.VISIBLE);

            // The '@' characters are stripped from the URL, and the primary color fills the view
            // both while loading and if loading fails.
            Glide.with(context).load(profiledataModel.getProfileDetails().getProfileImage().replace("@","")).error(R.color.colorPrimary).placeholder(R.color.colorPrimary).dontAnimate().into(holder.profile_image);
            // The anchored pattern clears the text only when it is exactly "null"; a value such as
            // "nullify" stays as it is.
            holder.penname.setText(profiledataModel.getProfileDetails().getPenName().replaceAll("^null$",""));

            String fname = profiledataModel.getProfileDetails().getFirstName().replaceAll("^null$", "");
            String lastname = profiledataModel.getProfileDetails().getLastName().replaceAll("^null$", "");
            fname = StringUtils.capitalize(fname);
            lastname = StringUtils.capitalize(lastname);
            // E.g. "jane" and "doe" become "Jane Doe"; two empty names leave a single space.
            holder.username.setText(String.format("%s %s", fname, lastname));
            // Unlike the anchored pattern above, replace changes every "null" substring, so a
            // count of "null" becomes "0".
            String st_Folo = profiledataModel.getProfileDetails().getFollowingsCount().replace("null", "0");
            st_Folo = StringUtils.defaultString(st_Folo, "0");
            String flr = profiledataModel.getProfileDetails().getFollowerCount().replace("null", "0");
            flr = StringUtils.defaultString(flr, "0");
            // E.g. 12 followers and 5 followings give "12 Followers | 5 Following".
            String foflo = flr + " " + "Followers" + " | " + st_Folo + " " + "Following";
            holder.foloowfolowers.setText(foflo);
        }

    }




    @Override
    public int getItemCount() {
        return profiledataModels.size();
    }
}
