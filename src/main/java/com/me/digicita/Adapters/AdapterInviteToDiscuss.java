/*
 * Shows a list of author profiles, each with a capitalised name, a pen name without '@', an avatar
 * and either an Invite button or a remove marker, depending on the profile's selected flag.
 * Tapping the row or the Invite button runs addCheckedUser. It flips the flag, records the id in a
 * shared raw list, sends a Following_horizontal copy of the row to the host activity when that
 * host is InviteToPublication, and rebinds the row. Tapping the avatar opens UserProfileActivity
 * for that user. getInvitedUserId hands the collected ids back to the caller.
 */
package com.me.digicita.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Models.AuthorProfile;
import com.me.digicita.Models.Following_horizontal;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Dashboard.UserProfileActivity;
import com.me.digicita.thinkly.Publication.InviteToPublication;
import com.me.digicita.thinkly.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;

public class AdapterInviteToDiscuss extends RecyclerView.Adapter<AdapterInviteToDiscuss.InviteToDiscussViewHolder> {

    private Context ctx;
    private String pk_userId = "";

    /**
     * Held by reference, not copied: selection flags set here change the caller's AuthorProfile
     * objects, and getItemCount follows the caller's list size.
     */
    private ArrayList<AuthorProfile> authorProfile = new ArrayList<>();


    /**
     * Raw list of ids gathered as rows are toggled. addCheckedUser adds an id on selection, and
     * getInvitedUserId returns this same list object rather than a copy.
     */
    ArrayList list = new ArrayList();

    /**
     * Opens a DatabaseHandler on the given context to read the id from getProfileData(). ctx is
     * kept for Glide loads, starting activities and the host check in
     * addUserToHorizontalRecyclerview.
     */
    public AdapterInviteToDiscuss(ArrayList<AuthorProfile> authorProfile, Context ctx) {
        this.authorProfile = authorProfile;

        DatabaseHandler db = new DatabaseHandler(ctx);
        this.ctx = ctx;
        pk_userId = db.getProfileData().getPk_UserId();


    }

    @Override
    public InviteToDiscussViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_invite_discusssion, parent, false);

        return new InviteToDiscussViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InviteToDiscussViewHolder holder, int position) {


        AuthorProfile user = authorProfile.get(position);

        // WordUtils.capitalize upper-cases the first letter of each whitespace-separated word, so
        // "alpha beta" is shown as "Alpha Beta". The rest of each word is left as is.
        String user_name = WordUtils.capitalize(user.getUserName());

        holder.tv_user_name.setText(user_name);
        // Every '@' is removed, so "@writer" shows as "writer".
        holder.tv_user_pen_name.setText(user.getS_PenName().replace("@", ""));

        int user_id = user.getPk_UserId();


        // Exactly one of the two controls is visible: the remove marker for selected rows, the
        // Invite button otherwise. Both branches set visibility, so the rebind after a toggle
        // swaps them.
        if (user.isSelected()) {
            holder.checkBox.setVisibility(View.GONE);
            holder.checkbox_remove.setVisibility(View.VISIBLE);
        } else {
            holder.checkbox_remove.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setText("Invite");
            holder.checkBox.setTypeface(CommonMethods.loraBold(FacebookSdk.getApplicationContext()));
            holder.checkBox.setBackground(ContextCompat.getDrawable(FacebookSdk.getApplicationContext(), R.drawable.buttoninvite));
        }

        // Loads the URL when present, else the default drawable; the placeholder and error
        // drawables cover the loading and failed cases.
        if (user.getProfileImage().length() > 0) {//if found image from profile
            Glide.with(ctx)
                    .load(user.getProfileImage())
                    .placeholder(R.drawable.profile_deactivate)
                    .dontAnimate()
                    .error(R.drawable.profile_deactivate)
                    .into(holder.cimv_followers_user);
        } else {
            Glide.with(ctx).load(R.drawable.profile_deactivate).into(holder.cimv_followers_user);
        }

    }


    /**
     * Toggles the selection of the row at pos. When called from the click listeners, user and
     * authorProfile.get(pos) are the same object, so the flag read first decides the branch. The
     * host is told on both branches, and notifyItemChanged comes last so the row is rebound with
     * the new flag.
     */
    private void addCheckedUser(AuthorProfile user, int pos) {

        if (user.isSelected()) {
            authorProfile.get(pos).setSelected(false);
            list.remove(user.getPk_UserId());

        } else {
            authorProfile.get(pos).setSelected(true);
            list.add(user.getPk_UserId());
        }
        addUserToHorizontalRecyclerview(pos);
        notifyItemChanged(pos);
    }

    public void removeUser(AuthorProfile user) {
        list.remove(user.getPk_UserId());
    }

    /**
     * Builds a Following_horizontal from the row's name, '@'-free pen name, image and id as text,
     * and hands it to the host activity. If ctx is not an InviteToPublication, nothing is sent.
     */
    private void addUserToHorizontalRecyclerview(int pos) {

        AuthorProfile user = authorProfile.get(pos);

        String user_name = user.getUserName();
        String pen_name = user.getS_PenName().replace("@", "");
        String user_image = user.getProfileImage();
        int user_id = user.getPk_UserId();

        Following_horizontal f_h = new Following_horizontal();

        f_h.setTv_user_name(StringUtils.defaultString(user_name, ""));
        // The int id becomes text, so an id of 42 is stored as "42".
        f_h.setPk_UserId(StringUtils.defaultString(String.valueOf(user_id), "0"));
        f_h.setImv_user_image(user_image);
        f_h.setPenName(StringUtils.defaultString(pen_name, ""));

        if (ctx instanceof InviteToPublication) {
            ((InviteToPublication) ctx).addToSelectedUser(f_h);
        }

    }

    @Override
    public int getItemCount() {
        return authorProfile.size();
    }

    @Override
    public long getItemId(int i) {
        // The item id is just the position, so it moves with the row when items shift.
        return i;
    }

    @Override
    public int getItemViewType(int position) {

        // Returning the position gives every row its own view type, so RecyclerView only reuses a
        // holder for the same position. onCreateViewHolder ignores viewType and inflates the same
        // layout for all.
        return position;
    }

    /**
     * Inner (non-static) class so its listeners can read authorProfile and ctx and call
     * addCheckedUser directly.
     */
    class InviteToDiscussViewHolder extends RecyclerView.ViewHolder {

        CircleImageView cimv_followers_user;
        TextView tv_user_name, tv_user_pen_name, checkbox_remove;
        Button checkBox;

        InviteToDiscussViewHolder(View item) {
            super(item);

            tv_user_name = item.findViewById(R.id.tv_user_name);
            tv_user_pen_name = item.findViewById(R.id.tv_user_pen_name);
            checkbox_remove = item.findViewById(R.id.check_remove);
            checkBox = item.findViewById(R.id.check_select);
            cimv_followers_user = item.findViewById(R.id.cimv_followers_user);

            cimv_followers_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // getAdapterPosition returns -1 while the row has no current adapter
                        // position. get(-1) then throws, and the catch only prints the trace, so
                        // the tap does nothing.
                        int position = getAdapterPosition();
                        AuthorProfile user = authorProfile.get(position);

                        String u_id = String.valueOf(user.getPk_UserId());

                        Intent intent = new Intent(ctx, UserProfileActivity.class);
                        // The id goes as a string extra under "userId", with "IsUser" set to "no".
                        intent.putExtra("userId", u_id);
                        intent.putExtra("IsUser", "no");
                        ctx.startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Tapping anywhere on the row toggles selection the same way as the Invite button
            // below.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        int position = getAdapterPosition();
                        AuthorProfile user = authorProfile.get(position);

                        addCheckedUser(user, position);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        int position = getAdapterPosition();
                        AuthorProfile user = authorProfile.get(position);

                        addCheckedUser(user, position);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });


        }

    }

    /**
     * Returns the live list, so later toggles show up in a list the caller already holds.
     */
    public ArrayList getInvitedUserId() {
        return list;
    }

}
