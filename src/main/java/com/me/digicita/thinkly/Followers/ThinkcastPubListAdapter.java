/*
 * Shows thinkcasts as a single-choice list in thinkcast_list rows, with a radio button mirroring
 * each item's bulletButton flag. A tap on the row or its radio runs onSelected. onSelected marks
 * that item, passes its id, name, paid flag and image to the hosting Channel_Thinkcast_List,
 * clears every other item's flag and redraws the list. resetRadio clears all flags so nothing is
 * selected.
 */
package com.me.digicita.thinkly.Followers;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.apache.commons.lang3.text.WordUtils;

public class ThinkcastPubListAdapter extends RecyclerView.Adapter<ThinkcastPubListAdapter.PubListViewHolder> {
    public static Dialog myDialog;
    private Context ctx;
    private DatabaseHandler db;
    ArrayList selectedButton = new ArrayList();
    private ArrayList<ThinkCastPojo> ThinkCastPojo = new ArrayList<>();

    public ThinkcastPubListAdapter(final Context ctx, ArrayList<ThinkCastPojo> thinkCastList) {
        this.ctx = ctx;
        this.ThinkCastPojo = thinkCastList;
        db = new DatabaseHandler(ctx);
    }

    @Override
    public PubListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.thinkcast_list, parent, false);
        return new PubListViewHolder(v, ctx, ThinkCastPojo);
    }

    @Override
    public void onBindViewHolder(final PubListViewHolder holder, final int position) {
        // A null or empty name shows as an empty string; otherwise each word is capitalised.
        ThinkCastPojo paymentArray = ThinkCastPojo.get(position);
        String UserName = paymentArray.getS_Name();
        if (UserName != null && !UserName.isEmpty()){
            UserName = WordUtils.capitalize(UserName);
        }else{
            UserName = "";
        }
        holder.UserName.setText(UserName);
        holder.UserName.setTag(paymentArray.getS_Name());
        // This list shows the about text, whereas ThinkCastAdapter shows the short description.
        holder.penName.setText(paymentArray.getS_About());
        // The checked state is set on every bind because rows are recycled; skipping the else
        // branch would leave stale checks on reused rows.
        if (paymentArray.getBulletButton()) {
            holder.Radiobtn_select.setChecked(true);
        } else {
            holder.Radiobtn_select.setChecked(false);
        }
        if (paymentArray.getThinkcastImage().length() > 0) {
            Glide.with(ctx)
                    .load(paymentArray.getThinkcastImage())
                    .error(R.drawable.profile_deactivate)
                    .placeholder(R.drawable.profile_deactivate)
                    .dontAnimate().centerCrop().into(holder.UserImage);
        } else {
            Glide.with(ctx).load(R.drawable.profile_deactivate).into(holder.UserImage);
        }

    }

    /**
     * Clears the selection flag on every item and redraws all rows, so no radio stays checked.
     * set(i) stores back the same object it read. Any exception is printed and the refresh is
     * skipped.
     */
    public void resetRadio() {
        try {
            for (int i = 0; i < ThinkCastPojo.size(); i++) {
                ThinkCastPojo responseData = ThinkCastPojo.get(i);
                responseData.setBulletButton(false);
                ThinkCastPojo.set(i, responseData);
            }
            notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return ThinkCastPojo.size();
    }

    public class PubListViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView UserImage;
        public TextView UserName, penName, followingStatus;
        public RadioButton Radiobtn_select;
        RelativeLayout rl_card;
        Context context;
        ArrayList<ThinkCastPojo> ThinkCastPojo = new ArrayList<>();

        /**
         * Shares the adapter's list, so flag changes made here are what onBindViewHolder reads
         * back.
         */
        PubListViewHolder(View view, Context ctx, ArrayList<ThinkCastPojo> ThinkCastPojo) {
            super(view);
            context = ctx;
            this.ThinkCastPojo = ThinkCastPojo;
            UserImage = (CircleImageView) view.findViewById(R.id.cimv_followers_user);
            UserName = (TextView) view.findViewById(R.id.drafttittle);
            Radiobtn_select = (RadioButton) view.findViewById(R.id.Radiobtn_select);
            UserName.setTypeface(CommonMethods.robotoregular(context));
            rl_card = (RelativeLayout) view.findViewById(R.id.rl_card);
            penName = (TextView) view.findViewById(R.id.desc);
            penName.setTypeface(CommonMethods.robotoMedium(context));
            // The whole row and the radio button lead to the same handler, so either tap selects
            // the item.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSelected();
                }
            });
            Radiobtn_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSelected();
                }
            });

        }

        /**
         * Checks the radio at once for immediate feedback, then updates the models and redraws all
         * rows from them.
         */
        private void onSelected() {
            try {
                int position = getAdapterPosition();
                Radiobtn_select.setChecked(true);
                ThinkCastPojo Categorydata = ThinkCastPojo.get(position);
                String ThinkcastName = Categorydata.getS_Name();
                String isPaidPublication = Categorydata.getIsPaidPublication();
                Boolean IsPaid = false;
                // IsPaid is true only when isPaidPublication is exactly "Paid"; null, empty or any
                // other text leaves it false.
                if (isPaidPublication != null && !isPaidPublication.isEmpty())
                if (isPaidPublication.equals("Paid")){
                    IsPaid = true;
                }
                ThinkCastPojo responseDatatwo = ThinkCastPojo.get(position);
                responseDatatwo.setBulletButton(true);

                // The host receives the selected id, name, paid flag and image URL only when the
                // context is a Channel_Thinkcast_List.
                if (ctx instanceof Channel_Thinkcast_List) {
                    ((Channel_Thinkcast_List) ctx).setThinkcastID(Categorydata.getPk_ThinkcastID(), ThinkcastName,IsPaid, Categorydata.getThinkcastImage());
                }
                ((Channel_Thinkcast_List) ctx).resetRadioButton();
                // After the host is notified, the selected item's flag stays true while the rest
                // are cleared. For example, choosing position 2 of 4 leaves items 0, 1 and 3 false
                // and item 2 true.
                for (int i = 0; i < ThinkCastPojo.size(); i++) {
                    ThinkCastPojo responseData = ThinkCastPojo.get(i);
                    if (i != position) {
                        // only the selected item stays checked
                        responseData.setBulletButton(false);
                    }
                    ThinkCastPojo.set(i, responseData);
                }

                // Rebinds every row so each radio matches its item's flag.
                notifyDataSetChanged();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

}
