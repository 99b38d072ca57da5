/*
 * Lists the user accounts found for one login so the user can pick one, highlighting the picked
 * row. Each card carries its UserDataDetailsModel as a tag. One shared click listener reads that
 * tag, clears isSelected on every entry, marks the tapped one, tells the SelectedAccountInterface
 * callback, and redraws all rows. onBindViewHolder colours each card only from the isSelected
 * flags, so those flags in the list hold the whole selection state.
 */
package com.me.digicita.Adapters;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Models.UserDetailsModel;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.Startup.LoginActivity;

import java.util.ArrayList;

public class CheckUserMultipleAccountsAdapter extends RecyclerView.Adapter<CheckUserMultipleAccountsAdapter.MultipleAccountViewHolder> {

    AppCompatActivity activity;
    public class MultipleAccountViewHolder extends RecyclerView.ViewHolder{
        TextView penName,userName,lastLoginDate;
        ImageView userImage;
        CardView parentLayout;
        /**
         * Every holder gets the adapter's single listener, attached to the card view rather than
         * the whole item view.
         */
        public MultipleAccountViewHolder(View view,View.OnClickListener onClickListener) {
            super(view);
            penName = view.findViewById(R.id.user_pen_name_tv);
            userName = view.findViewById(R.id.user_name_tv);
            lastLoginDate = view.findViewById(R.id.user_last_login_date);
            userImage = view.findViewById(R.id.user_profile_img);
            parentLayout = view.findViewById(R.id.user_parent_layout);
            parentLayout.setOnClickListener(onClickListener);
        }
    }

    ArrayList<UserDetailsModel.UserDataDetailsModel> userDetails;
    /**
     * May be null, in which case a tap only changes the highlight.
     */
    LoginActivity.SelectedAccountInterface selectedAccountInterface;

    public CheckUserMultipleAccountsAdapter(AppCompatActivity activity, ArrayList<UserDetailsModel.UserDataDetailsModel> userDetails,LoginActivity.SelectedAccountInterface selectedAccountInterface) {
        this.activity = activity;
        this.userDetails = userDetails;
        this.selectedAccountInterface = selectedAccountInterface;
    }
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is set in onBindViewHolder, so the model read here is the one currently
            // shown on that card.
            UserDetailsModel.UserDataDetailsModel selectedUserData = (UserDetailsModel.UserDataDetailsModel) v.getTag();
            // Clearing every flag before setting one keeps at most one entry selected.
            // notifyDataSetChanged then rebinds all rows so the old highlight disappears.
            resetAllBgs(v);
            selectedUserData.isSelected = true;
            if(selectedAccountInterface!=null)
                selectedAccountInterface.onPenNameSelected(selectedUserData);
            notifyDataSetChanged();
        }
    };

    /**
     * Sets isSelected to false on every entry in the list; only the model flags change here.
     */
    private void resetAllBgs(View v) {
        for(int i = 0; i< userDetails.size(); i++){
            userDetails.get(i).isSelected = false;
        }
    }

    @NonNull
    @Override
    public MultipleAccountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MultipleAccountViewHolder multipleAccountViewHolder = new MultipleAccountViewHolder(activity.getLayoutInflater().inflate(R.layout.item_returning_user_element
        ,parent,false),onClickListener);
        return multipleAccountViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MultipleAccountViewHolder holder, int position) {
        // The tag is reset on every bind because holders are reused for other positions.
        holder.parentLayout.setTag(userDetails.get(position));
        holder.userName.setText(userDetails.get(position).FirstName + " " + userDetails.get(position).LastName);
        // Any '@' characters are removed before display, so "@writer" shows as "writer".
        holder.penName.setText(userDetails.get(position).PenName.replace("@",""));
        // Cleared on each bind so a reused holder never keeps an older value.
        holder.lastLoginDate.setText("");
        // The same '@' removal is applied to the image address before Glide loads it.
        Glide.with(activity)
                .load(userDetails.get(position).UserImage.replace("@",""))
                .into(holder.userImage);
        // The card is light orange when the entry is selected and white otherwise; setting both
        // cases keeps reused cards from showing a stale colour.
        holder.parentLayout.setCardBackgroundColor(userDetails.get(position).isSelected ? activity.getResources().getColor(R.color.lightOrange) : activity.getResources().getColor(R.color.white));
    }

    @Override
    public int getItemCount() {
        return userDetails.size();
    }
}
