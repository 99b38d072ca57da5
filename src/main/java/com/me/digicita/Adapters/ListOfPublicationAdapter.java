/*
 * Shows a list of publications as RecyclerView rows and opens a publication's profile screen when
 * a row is tapped. The adapter holds the list, the current user id and a Context. The holder is an
 * inner class, so each row reads those same fields directly: it uses the Context to set fonts, and
 * the list and user id to build the Intent when tapped. Binding fills the image, name, short
 * description and the optional author line from the item at that position.
 */
package com.me.digicita.Adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Dashboard.PublicationProfileActivity;
import com.me.digicita.thinkly.NewPost.PublicationListPojo;
import com.me.digicita.thinkly.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class ListOfPublicationAdapter extends RecyclerView.Adapter<ListOfPublicationAdapter.PublicationListViewHolder>{
    private ArrayList<PublicationListPojo>pub_data=new ArrayList<>();
    Context context;
    private String pk_userid="";
    public ListOfPublicationAdapter(ArrayList<PublicationListPojo> pub_data,String user_Id, Context context) {
        this.pub_data = pub_data;
        this.context=context;
        this.pk_userid=user_Id;
    }

    @Override
    public PublicationListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_publication_list, parent, false);
        return new PublicationListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PublicationListViewHolder holder, int position) {
        PublicationListPojo publicationListPojo=pub_data.get(position);

        // The dark grey colour shows while the image loads and stays if loading fails; dontAnimate
        // makes the image appear without a transition.
        Glide.with(context).load(publicationListPojo.getThinkcastImage()).centerCrop().error(R.color.dark_grey).placeholder(R.color.dark_grey).dontAnimate().into(holder.imv_noti_user_image);
        holder.txt_pub_name.setText(publicationListPojo.getChannelName());
        holder.tv_short_desc.setText(publicationListPojo.getS_shortDes());
        // defaultIfEmpty turns a null value into "", so a single isEmpty check covers both null
        // and empty.
        String authorCoAuthor= StringUtils.defaultIfEmpty(publicationListPojo.getAuthorCoAuthor(),"");
        // Visibility is set in both branches because holders are recycled; a row without authors
        // would otherwise keep the author line left visible by an earlier item.
        if(!authorCoAuthor.isEmpty()){
            holder.author_coAuthor_name.setVisibility(View.VISIBLE);
            holder.author_coAuthor_name.setText(authorCoAuthor);
        }else {
            holder.author_coAuthor_name.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return pub_data.size();
    }

    /**
     * Declared non-static so the holder can read the adapter's context, pub_data and pk_userid
     * without copies.
     */
    public  class PublicationListViewHolder extends RecyclerView.ViewHolder {
        public Button btn_viewDetail,btn_shoutout,btn_channel_setting;
        public CircleImageView imv_noti_user_image;
        TextView txt_pub_name,tv_short_desc,author_coAuthor_name;
        public View view_border;
        public TextView username;

        PublicationListViewHolder(View itemView) {
            super(itemView);
            txt_pub_name=itemView.findViewById(R.id.txt_pub_name);
            tv_short_desc=itemView.findViewById(R.id.tv_short_desc);
            author_coAuthor_name=itemView.findViewById(R.id.author_coAuthor_name);
            btn_viewDetail=itemView.findViewById(R.id.btn_viewDetail);
            // Fonts are applied once, when the holder is created, not on every bind.
            txt_pub_name.setTypeface(CommonMethods.loraBold(context));
            tv_short_desc.setTypeface(CommonMethods.robotoMedium(context));

            author_coAuthor_name.setTypeface(CommonMethods.robotoBold(context));
            imv_noti_user_image=itemView.findViewById(R.id.cimv_channel_img);
            view_border = itemView.findViewById(R.id.view_border);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the row is clicked rather than captured at bind
                    // time, so it points at the item the row shows now, even if rows have moved
                    // since binding.
                    openPublication(getAdapterPosition());
                }
            });
        }private void openPublication(int position) {
            try {
                // If the holder is no longer attached, getAdapterPosition gives -1 and get throws;
                // the catch below then logs the error and no screen opens.
                int pubId = pub_data.get(position).getPk_ThinkcastID();
                String authorCoAuthor =pub_data.get(position).getAuthorCoAuthor();
                Intent intent = new Intent(context, PublicationProfileActivity.class);
                intent.putExtra("userId", pk_userid);
                intent.putExtra("isEditPublication", false);
                // The id is sent as a string, for example 42 becomes "42".
                intent.putExtra("pubId", Integer.toString(pubId));
                intent.putExtra("authorCoAuthor", authorCoAuthor);
                context.startActivity(intent);
            } catch (Exception e) {
                Log.e(">>TTT12", "OpenPubFromPubList error : " + e.getLocalizedMessage());
            }
        }
    }
}
