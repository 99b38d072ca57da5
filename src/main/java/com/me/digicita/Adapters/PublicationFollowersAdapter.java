/*
 * Binds a list of follower records to RecyclerView rows, each showing a round profile image, a
 * capitalized name, a subscription label and a pen name. onCreateViewHolder inflates a row, and
 * the view holder finds its four views and sets their fonts once; onBindViewHolder then fills them
 * from the record at the row's position. The adapter keeps the caller's list by reference, so the
 * caller's later edits to it show once the adapter is notified of them.
 */
package com.me.digicita.Adapters;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Followers.FollowersPoojo;
import com.me.digicita.thinkly.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.apache.commons.lang3.text.WordUtils;

public class PublicationFollowersAdapter extends RecyclerView.Adapter<PublicationFollowersAdapter.PublicationFollowersViewHolder> {

    private Context context;
    public static Dialog myDialog;
    private ArrayList<FollowersPoojo> followersPoojos = new ArrayList<>();
    private String mpk_userId = "";

    public PublicationFollowersAdapter(Context context, ArrayList<FollowersPoojo> arrayList, String pk_userId) {
        this.context = context;
        this.followersPoojos = arrayList;
        this.mpk_userId = pk_userId;
    }

    @NonNull
    @Override
    public PublicationFollowersViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with a null parent skips the layout_ parameters of the row's root element, so
        // the RecyclerView's layout manager gives the row its default size; the lint warning for
        // that is suppressed on this line.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.publication_followers, null);
        return new PublicationFollowersViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PublicationFollowersViewHolder publicationFollowersViewHolder, final int i) {
        FollowersPoojo dataObj = this.followersPoojos.get(i);
        // An empty image URL shows the default drawable. getUserimg() must not return null, or
        // length() throws.
        if (dataObj.getUserimg().length() > 0) {
            Glide.with(context).load(dataObj.getUserimg())
                    .error(R.drawable.profile_deactivate).placeholder(R.drawable.profile_deactivate)
                    .dontAnimate()
                    .centerCrop()
                    .into(publicationFollowersViewHolder.UserImage);
        } else {
            Glide.with(context).load(R.drawable.profile_deactivate).into(publicationFollowersViewHolder.UserImage);
        }

        // Only a name that is exactly the text "null" is blanked, since the pattern is anchored at
        // both ends: "null" becomes "" but "nullah" stays. WordUtils.capitalize then upper-cases
        // the first letter of each space-separated word, so "quiet reader" shows as "Quiet
        // Reader".
        String capitalizedNameItem = WordUtils.capitalize(this.followersPoojos.get(i).getUsername().replaceAll("^null$", ""));
        publicationFollowersViewHolder.UserName.setText(capitalizedNameItem);
        // The tag keeps the name as received, before blanking and capitalizing.
        publicationFollowersViewHolder.UserName.setTag(this.followersPoojos.get(i).getUsername());
        publicationFollowersViewHolder.txt_paid.setText(this.followersPoojos.get(i).getSubscriptionType());
        // Every '@' is removed, so "@quietreader" shows as "quietreader"; getPenName() must not
        // return null.
        publicationFollowersViewHolder.penName.setText(this.followersPoojos.get(i).getPenName().replace("@", ""));
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows instead of throwing.
        return this.followersPoojos != null ? this.followersPoojos.size() : 0;
    }

    /**
     * Non-static so the constructor can reach the adapter's context for the fonts.
     */
    public class PublicationFollowersViewHolder extends RecyclerView.ViewHolder {
        private final CircleImageView UserImage;
        private final TextView UserName;
        private final TextView penName;
        private final TextView txt_paid;

        public PublicationFollowersViewHolder(View itemView) {
            super(itemView);
            UserImage = itemView.findViewById(R.id.cimv_followers_user);

            UserName = itemView.findViewById(R.id.drafttittle);
            UserName.setTypeface(CommonMethods.loraRegular(context));
            penName = itemView.findViewById(R.id.desc);
            txt_paid = itemView.findViewById(R.id.txt_paid);
            txt_paid.setTypeface(CommonMethods.robotoregular(context));
        }
    }
}
