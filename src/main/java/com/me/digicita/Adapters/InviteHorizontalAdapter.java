/*
 * Shows users from Following_horizontal models as cards with a name, a pen name and a round
 * avatar. Tapping a card's close icon takes that user out of this list, builds an AuthorProfile
 * from it, and hands that profile to the hosting InviteToPublication activity when the context is
 * one. The list is the caller's own object, so the removals show there too.
 */
package com.me.digicita.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Models.AuthorProfile;
import com.me.digicita.Models.Following_horizontal;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Publication.InviteToPublication;
import com.me.digicita.thinkly.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class InviteHorizontalAdapter extends RecyclerView.Adapter<InviteHorizontalAdapter.InviteHorizontalViewHolder> {
    /**
     * The initializer is replaced by the constructor's list.
     */
    ArrayList<Following_horizontal> data = new ArrayList<>();
    Context context;
    private final DatabaseHandler db;

    public InviteHorizontalAdapter(ArrayList<Following_horizontal> data, Context context) {
        this.data = data;
        this.context = context;
        this.db = new DatabaseHandler(context);
    }
    @NonNull
    @Override
    public InviteHorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_invire_horizontal, parent, false);
        return new InviteHorizontalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull InviteHorizontalViewHolder holder, int position) {
        Following_horizontal model = data.get(position);

        holder.tv_user_name.setText(model.getTv_user_name());
        holder.tv_penName.setText(model.getPenName());

        // Shows dark_grey while loading and on error; dontAnimate skips the transition, so a
        // reused avatar switches at once.
        Glide.with(context)
                .load(data.get(position).getImv_user_image())
                .centerCrop()
                .error(R.color.dark_grey)
                .placeholder(R.color.dark_grey)
                .dontAnimate()
                .into(holder.cimv_home_horizontal_follow_user_publicn);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class InviteHorizontalViewHolder extends RecyclerView.ViewHolder {
        private final CircleImageView cimv_home_horizontal_follow_user_publicn;
        private final ImageView btn_close_user;
        private final TextView tv_user_name;
        private final TextView tv_penName;

        InviteHorizontalViewHolder(View view) {
            super(view);
            cimv_home_horizontal_follow_user_publicn = view.findViewById(R.id.cimv_home_horizontal_follow_user_publicn);
            btn_close_user = view.findViewById(R.id.btn_close_user);
            tv_user_name = view.findViewById(R.id.tv_home_horizontal_follow_user_name);
            tv_user_name.setTypeface(CommonMethods.loraBold(context));
            tv_penName = view.findViewById(R.id.tv_home_horizontal_follow_user_experties);
            tv_penName.setTypeface(CommonMethods.robotoregular(context));
            btn_close_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A holder not tied to a row gives NO_POSITION (-1); data.get(-1) then throws
                    // inside addCheckedUser's try, and the tap does nothing.
                    addCheckedUser(getAdapterPosition());
                }
            });

        }
    }

    // Removes the user from this list and hands it to the invite screen's selection.
    private void addCheckedUser(int position) {
        // Every step sits in the try. If any step throws, such as a bad index or a non-numeric id,
        // the trace is printed and the user stays in the list, because the removal comes after
        // those steps.
        try {

            Following_horizontal authorProfile = data.get(position);
            String userName = authorProfile.getTv_user_name();
            String penName = authorProfile.getPenName();
            String userImageUrl = authorProfile.getImv_user_image();
            // parseInt throws NumberFormatException for a null or non-numeric id, for example
            // "abc", before anything is removed.
            int userId = Integer.parseInt(authorProfile.getPk_UserId());

            AuthorProfile userProfile = new AuthorProfile();
            userProfile.setFirstName(StringUtils.defaultString(userName, ""));
            // userId is already an int, so the string is never null and the "0" default cannot
            // apply; "42" parses to 42, turns back into "42", then becomes 42 again.
            userProfile.setPk_UserId(Integer.valueOf(StringUtils.defaultString(String.valueOf(userId), "0")));
            userProfile.setProfileImage(userImageUrl);
            userProfile.setS_PenName(StringUtils.defaultString(penName, ""));

            // Removal happens before the handoff, so the user leaves this list even when the
            // context is not InviteToPublication.
            data.remove(position);
            notifyItemRemoved(position);
            // Rebinds the rows from the removed index onward so their positions stay current.
            notifyItemRangeChanged(position, data.size());

            // For any other context the profile is built and dropped.
            if (context instanceof InviteToPublication) {
                ((InviteToPublication) context).addToSelectedUserFromVerticalRecyclerView(userProfile);

            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change whenever an earlier user is removed.
        return position;
    }


}
