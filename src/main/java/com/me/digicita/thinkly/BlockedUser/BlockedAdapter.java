/*
 * Shows blocked users as RecyclerView rows, each with an avatar, full name and pen name. Tapping a
 * row opens that user's profile. Tapping the row's button sends a "DeleteBlockUser" web request,
 * and on success the row is removed. The adapter and every view holder share one list instance,
 * which the activity passes in, so positions looked up inside a holder always index the list the
 * adapter currently shows.
 */
package com.me.digicita.thinkly.BlockedUser;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.thinkly.Dashboard.UserProfileActivity;
import com.me.digicita.thinkly.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONObject;
import org.json.JSONTokener;

public class BlockedAdapter extends RecyclerView.Adapter<BlockedAdapter.BlockedViewHolder> {
    /**
     * Backing list for the rows. The constructor replaces it with the caller's list rather than
     * copying it, so rows the caller appends later appear after a data-set change notification.
     */
    ArrayList<BlockedPojo> BlockedPojo = new ArrayList<>();
    Context context;
    private DatabaseHandler db;

    public BlockedAdapter(Context context,ArrayList<BlockedPojo> BlockedPojo) {
        this.context = context;
        this.BlockedPojo = BlockedPojo;
        // Local database, read only to get the signed-in user's id when sending the unblock
        // request.
        db=new DatabaseHandler(context);

    }

    @Override
    public BlockedAdapter.BlockedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.blocked_cardview, parent, false);
        // The holder gets the same list reference, so its row click reads the current contents,
        // including removals made by unBlockUser.
        return new BlockedAdapter.BlockedViewHolder(itemView, BlockedPojo, context);

    }

    @Override
    public void onBindViewHolder(BlockedAdapter.BlockedViewHolder holder, final int position) {

        // The position is captured per bind; the unblock callback below does not rely on it and
        // instead searches by user id.
        final BlockedPojo bPojo = BlockedPojo.get(position);

        // An empty URL loads the default drawable directly. The placeholder and error drawables
        // apply only when a URL is given.
        if (bPojo.getImageUrl().length() > 0) {

            Glide.with(context)
                    .load(bPojo.getImageUrl())
                    .error(R.drawable.profile_deactivate)
                    .placeholder(R.drawable.profile_deactivate)
                    .dontAnimate()
                    .into(holder.UserImage);
        } else {
            Glide.with(context)
                    .load(R.drawable.profile_deactivate)
                    .dontAnimate()
                    .into(holder.UserImage);
        }

        holder.UserName.setText(bPojo.getUserName());
        holder.penName.setText(bPojo.getPenName());
        holder.blockedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String blockedUserID=bPojo.getBlockedUserID();

                // The unblock request is skipped when the id is the literal text "null".
                if (!blockedUserID.equals("null")){
                    unBlockUser(blockedUserID,position);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return BlockedPojo.size();
    }

    public class BlockedViewHolder extends RecyclerView.ViewHolder {
        Context context;
        public CircleImageView UserImage;
        public TextView UserName, penName,blockedStatus;
        RelativeLayout  relative_block;
        public Button blockedBtn;
        /**
         * Set by the constructor to the adapter's own list, so it is never an independent copy.
         */
        public ArrayList<BlockedPojo> BlockedPojo = new ArrayList<>();

        public BlockedViewHolder(View itemView, ArrayList<BlockedPojo> BlockedPojo, final Context context) {
            super(itemView);
            this.BlockedPojo=BlockedPojo;
            this.context=context;
            UserImage = (CircleImageView)itemView.findViewById(R.id.cimv_blocked_user);
            UserName = (TextView) itemView.findViewById(R.id.tv_blocked_user_name);
            penName = (TextView) itemView.findViewById(R.id.tv_blocked_user_pen_name);
            blockedBtn = (Button) itemView.findViewById(R.id.btn_block);

            relative_block=(RelativeLayout)itemView.findViewById(R.id.relative_block);

            relative_block.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time rather than bind time, so the profile opened is correct
                    // after earlier rows have been removed.
                    int position=getAdapterPosition();
                    // NO_POSITION occurs while the row is being removed or before layout; indexing
                    // the list then would fail.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    BlockedPojo bp=BlockedPojo.get(position);
                    String uId=bp.getBlockedUserID();
                    Intent i = new Intent(context, UserProfileActivity.class);
                    i.putExtra("userId",uId);
                    // "IsUser" = "no" is sent because the profile being opened belongs to someone
                    // other than the signed-in user.
                    i.putExtra("IsUser","no");
                    context.startActivity(i);
                }
            });
        }
    }
    /**
     * adapterPosition is not used; the row is located by blockId after the server answers, because
     * positions can shift while the request is in flight.
     */
    private void unBlockUser(String blockId, final int adapterPosition)
    {
        String methodNAme = "DeleteBlockUser";
        IWebServiceCallBack iWebServiceCallBack = new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {

                    // The raw result is parsed with JSONTokener first and then re-parsed as an
                    // object from that value's text.
                    JSONObject jsonObject = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    // Only responseCode "000" removes the row; any other code shows a failure
                    // toast and leaves the list unchanged.
                    if (jsonObject.getString("responseCode").equals("000")) {
                        int index = -1;
                        // Linear search by id. If two rows shared the id, only the first would go;
                        // if none matches (already removed), index stays -1 and nothing changes.
                        for (int i = 0; i < BlockedPojo.size(); i++) {
                            if (BlockedPojo.get(i).getBlockedUserID().equals(blockId)) {
                                index = i;
                                break;
                            }
                        }
                        if (index != -1) {
                            BlockedPojo.remove(index);
                            // notifyItemRemoved animates the gap. The range change rebinds the
                            // rows that moved up, so their click listeners capture their new
                            // positions.
                            notifyItemRemoved(index);
                            notifyItemRangeChanged(index,BlockedPojo.size());
                        }


                    } else {

                        Toast.makeText(context,"Alert! Failed",Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception ex) {
                    ex.toString();

                }
            }

            @Override
            public void onFailed(Object result) {

            }

            @Override
            public void onException(Object result) {

            }
        };
        // Request arguments in order: the signed-in user's id from the local profile, then the id
        // to unblock.
        WebServiceTask webServiceTask = new WebServiceTask(context, methodNAme, iWebServiceCallBack, new String[]{db.getProfileData().getPk_UserId(),
                blockId});
        webServiceTask.execute();
    }
}
