/*
 * Shows a user's posts as cards and, when hosted in Add_Stories_Activity, lets one post be picked
 * for a story. onBindViewHolder switches each card between a pen-name layout and a full post
 * layout using the snippet's isIsthinklypost flag, and shows a tick on selected posts. A tap
 * toggles the post's isPostSelected flag. Selecting goes through updatepost, which copies the post
 * into a Topic, converts it back to a ThinklyPostModel and appends it to sendtopic. After each
 * change the whole sendtopic list is passed to Add_Stories_Activity.getthinklies, so the activity
 * receives the current selection.
 */
package com.me.digicita.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Recycler.Topic;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.ThinklyStories.Add_Stories_Activity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class MyThinkliesAdpater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list, held by reference, so changes the caller makes to it appear here after a
     * notify call.
     */
    ArrayList<ThinklyPostModel> thinklyPostModelArrayList=new ArrayList<>();
    /**
     * Reassigned to the row being bound on each onBindViewHolder call; only the bind code reads
     * it.
     */
    ThinklyPostModel thinklyPostModel=new ThinklyPostModel();
    /**
     * Models built from the selected posts, in the order they were picked; this same list object
     * is what getthinklies receives every time.
     */
    ArrayList<ThinklyPostModel> sendtopic=new ArrayList<>();
    Context context;
    String preference_channelId ="";

    public MyThinkliesAdpater(ArrayList<ThinklyPostModel> thinklyPostModelArrayList) {
        this.thinklyPostModelArrayList = thinklyPostModelArrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept from the parent for Glide, the typefaces and the instanceof check in the click
        // handler; it is set here, so it is non-null only once a holder has been created.
        context=parent.getContext();
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_thinklies_ui_1, parent, false);
            return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CardView penname_name_card,main_card,userimg_card;
        TextView penname_name,content,user_pen_name,tags_mentioned_in,time_ago_txt;
        ImageView userimg,un_tick,tick,post_bg_img;
        LinearLayout content_container,time_ago,userdetails;
        CircleImageView user_img;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            penname_name_card=itemView.findViewById(R.id.penname_name_card);
            penname_name=itemView.findViewById(R.id.penname_name);
            userimg=itemView.findViewById(R.id.userimg);
            time_ago=itemView.findViewById(R.id.time_ago);
            userdetails=itemView.findViewById(R.id.userdetails);
            content_container=itemView.findViewById(R.id.content_container);
            userimg_card=itemView.findViewById(R.id.userimg_card);
            un_tick=itemView.findViewById(R.id.un_tick);
            tick=itemView.findViewById(R.id.tick);
            time_ago_txt=itemView.findViewById(R.id.time_ago_txt);
            post_bg_img=itemView.findViewById(R.id.post_bg_img);
            content=itemView.findViewById(R.id.content);
            user_pen_name=itemView.findViewById(R.id.user_pen_name);
            user_img=itemView.findViewById(R.id.user_img);
            tags_mentioned_in=itemView.findViewById(R.id.tags_mentioned_in);
            main_card=itemView.findViewById(R.id.main_card);


            // The tap handler lives in the holder, so it reads the position at tap time rather
            // than at bind time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {

                    final int position = getLayoutPosition();
                    final ThinklyPostModel lm = thinklyPostModelArrayList.get(position);

                    // Selection works only inside Add_Stories_Activity; anywhere else a tap only
                    // logs.
                    if(context instanceof Add_Stories_Activity)
                    {
                        // Tapping a selected post deselects it and drops its copy from sendtopic,
                        // matched by post title, so with two posts of the same title the first
                        // copy is the one removed.
                        if(lm.getPostData().isPostSelected()==true)
                        {
                            lm.getPostData().setPostSelected(false);
                            notifyItemChanged(position);
                            int index_to_remove=0;
                            for(ThinklyPostModel thinklyPostModel:sendtopic)
                            {
                                if(thinklyPostModel.getPostData().getPostTitle().equals(lm.getPostData().getPostTitle()))
                                {
                                    // Removes by the counted index; the break right after it stops
                                    // the for-each iterator from advancing over the changed list,
                                    // which would throw ConcurrentModificationException.
                                    sendtopic.remove(index_to_remove);
                                    // main_card is this holder's card, the one just tapped.
                                    main_card.setCardBackgroundColor(Color.WHITE);
                                    Add_Stories_Activity.getthinklies(sendtopic,context);
                                    break;
                                }
                                index_to_remove+=1;
                            }

                        }
                        else
                        {
                            // Tapping an unselected post while another is picked replaces the
                            // pick: sendtopic is emptied and reported, then the first selected
                            // post in the list is cleared and the tapped one is selected. The new
                            // selection happens inside the loop, only once a selected post is
                            // found there.
                            if(sendtopic.size()>0)
                            {

                                sendtopic.clear();
                                Add_Stories_Activity.getthinklies(sendtopic,context);
                                int length_rev=0;
                                for(ThinklyPostModel thinklyPostModel:thinklyPostModelArrayList)
                                {
                                    if(thinklyPostModel.getPostData().isPostSelected()==true)
                                    {
                                        thinklyPostModel.getPostData().setPostSelected(false);
                                        notifyItemChanged(length_rev);
                                        updatepost(position, thinklyPostModelArrayList);
                                        break;
                                    }
                                    length_rev+=1;

                                }
                            }
                            else {
                                // Nothing is picked yet, so the tapped post is selected directly.
                                updatepost(position, thinklyPostModelArrayList);
                            }
                        }
                    }
                    else
                        Log.e("not from ","class");

                }
            });

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        thinklyPostModel=thinklyPostModelArrayList.get(position);
        // Sets the first post's isPost flag on every bind, whichever row is being bound.
        thinklyPostModelArrayList.get(0).getPostData().setPost(true);

        // Rows that are not thinkly posts show only the pen name and image, and INVISIBLE keeps
        // the post views' space in the layout. Every view is set in both branches because holders
        // are recycled between the two kinds of row.
        if(thinklyPostModel.getSnippetData().isIsthinklypost()==false)
        {


            ((ViewHolder)holder).userimg.setVisibility(View.VISIBLE);
            ((ViewHolder)holder).penname_name.setVisibility(View.VISIBLE);
            ((ViewHolder)holder).penname_name_card.setVisibility(View.VISIBLE);

            ((ViewHolder)holder).userimg_card.setVisibility(View.INVISIBLE);
            ((ViewHolder)holder).content_container.setVisibility(View.INVISIBLE);
            ((ViewHolder)holder).userdetails.setVisibility(View.INVISIBLE);
            ((ViewHolder)holder).time_ago.setVisibility(View.INVISIBLE);


            if(thinklyPostModel.getAuthorData().getAuthorProfileImage()!=null)
            {
                // Strips every '@' from the image string before loading; when there is no image,
                // the view keeps whatever was last loaded into it.
                Glide.with(context).load(thinklyPostModel.getAuthorData().getAuthorProfileImage().replace("@", "")).placeholder(R.color.lightGray).into(((ViewHolder)holder).userimg);
            }

        }
        else
        {


            ((ViewHolder)holder).penname_name_card.setVisibility(View.GONE);
            ((ViewHolder)holder).userimg.setVisibility(View.INVISIBLE);
            ((ViewHolder)holder).penname_name.setVisibility(View.INVISIBLE);

            ((ViewHolder)holder).userimg_card.setVisibility(View.VISIBLE);
            ((ViewHolder)holder).content_container.setVisibility(View.VISIBLE);
            ((ViewHolder)holder).userdetails.setVisibility(View.VISIBLE);
            ((ViewHolder)holder).time_ago.setVisibility(View.VISIBLE);
        }
        ((ViewHolder)holder).content.setText(thinklyPostModel.getPostData().getPostTitle());
        ((ViewHolder)holder).content.setTypeface(CommonMethods.loraRegular(context));
        ((ViewHolder)holder).time_ago_txt.setText(thinklyPostModel.getPostData().getPostDateTime());
        ((ViewHolder)holder).user_pen_name.setText(thinklyPostModel.getAuthorData().getAuthorPenName());
        ((ViewHolder)holder).user_pen_name.setTypeface(CommonMethods.robotoregular(context));
        ((ViewHolder)holder).tags_mentioned_in.setText(TextUtils.join(",", thinklyPostModel.getPostData().getInterestNames()));
        if(thinklyPostModel.getAuthorData().getAuthorProfileImage()!=null)
        {
            Glide.with(context).load(thinklyPostModel.getAuthorData().getAuthorProfileImage().replace("@","")).placeholder(R.color.lightGray).into(((ViewHolder)holder).user_img);
        }
        ((ViewHolder) holder).post_bg_img.setVisibility(View.VISIBLE);
        // Clearing first stops a recycled holder from showing the previous row's background when
        // this row has no image.
        Glide.with(context).clear(((ViewHolder) holder).post_bg_img);
        // Brackets are stripped from the first image string, so '[pic.jpg]' becomes 'pic.jpg'. A
        // path without 'http' hides both the background and the user image card, and a null list
        // leaves the cleared background visible.
        if(thinklyPostModel.getPostData().getPostImages()!=null &&!thinklyPostModel.getPostData().getPostImages().get(0).equals(""))
        {
            String image_path=thinklyPostModel.getPostData().getPostImages().get(0).replace("[","").replace("]","");
            if(image_path.contains("http")) {
                Glide.with(context).load(image_path).placeholder(R.color.dark_grey).into(((ViewHolder) holder).post_bg_img);
            }
            else
            {
                ((ViewHolder) holder).post_bg_img.setVisibility(View.GONE);
                ((ViewHolder) holder).userimg_card.setVisibility(View.GONE);
            }
        }

        final ThinklyPostModel lm=thinklyPostModelArrayList.get(position);
        // Selected posts show the tick; un_tick is hidden in both cases.
        if(lm.getPostData().isPostSelected())
        {
            ((ViewHolder)holder).tick.setVisibility(View.VISIBLE);
            ((ViewHolder)holder).un_tick.setVisibility(View.GONE);
        }
        else
        {
            ((ViewHolder)holder).tick.setVisibility(View.GONE);
            ((ViewHolder)holder).un_tick.setVisibility(View.GONE);
        }


    }


    @Override
    public int getItemCount() {
        return  thinklyPostModelArrayList.size();
    }

    /**
     * Marks list[pos] selected and redraws it. It then builds a Topic from the row's author and
     * post data, appends the converted model to sendtopic and reports the list. Author fields that
     * are null are left unset on the Topic. Callers pass the adapter's own list, so pos is an
     * adapter position.
     */
    private void updatepost(final int pos, final ArrayList<ThinklyPostModel> list)
    {


        final ThinklyPostModel lm = list.get(pos);

        lm.getPostData().setPostSelected(true);
        notifyItemChanged(pos);

        Topic topic=new Topic();
        topic.setAuthor_id(String.valueOf(lm.getAuthorData().getAuthorID()));
        topic.setPenName(lm.getAuthorData().getAuthorPenName());
        topic.setSummary_ID(lm.getPostData().getPostID());
        topic.setComment_tv(String.valueOf(lm.getPostData().getPostCommentCount()));
        if(lm.getPostData().isPostLiked()!=null)
        {
            topic.setIsLikes(lm.getPostData().isPostLiked());
        }
        else
        {
            topic.setIsLikes(lm.getPostData().isPostLiked());
        }

        topic.setTitle_tv(lm.getPostData().getPostTitle());

        topic.setDiscribe_tv(lm.getPostData().getPostDescription());
        // Stored as is, brackets kept, unlike the bind code. Left unset when there is no image list.
        if(lm.getPostData().getPostImages()!=null)
        {
            topic.setBg_image(lm.getPostData().getPostImages().get(0));
        }

        topic.setTime_tv(lm.getPostData().getPostDateTime());

        topic.setLike_tv(String.valueOf(lm.getPostData().getPostLikeCount()));

          if(lm.getAuthorData().getAuthorName()!=null)
          {
              topic.setStoryProfileName(lm.getAuthorData().getAuthorName());
          }

          if(lm.getAuthorData().getAuthorProfileImage()!=null){
              topic.setUser_img(lm.getAuthorData().getAuthorProfileImage());
          }

         if(lm.getAuthorData().getAuthorsFollowersCount()!=null){
             topic.setFollow(lm.getAuthorData().getAuthorsFollowersCount());
         }

        if(lm.getAuthorData().getAuthorsFollowStatus()!=null){
            topic.setFollowingStatus(lm.getAuthorData().getAuthorsFollowStatus());
        }

         if(lm.getAuthorData().getAuthorProfileText()!=null){
             topic.setAbout_author(lm.getAuthorData().getAuthorProfileText());
         }

        topic.setDynamicColor(lm.getPostData().getDynamicColor());

          // The snippet flag is carried as the string 'true' or 'false'.
          if(lm.getSnippetData().isIsthinklypost()){
              topic.setStories_isthinklypost("true");
          }else {
              topic.setStories_isthinklypost("false");
          }

        ThinklyPostModel thinklyPostModel=new ThinklyPostModel();
        // sendtopic holds what convertModel returns, not the row's own model.
        ThinklyPostModel model2=thinklyPostModel.convertModel(topic);

        sendtopic.add(model2);
        Add_Stories_Activity.getthinklies(sendtopic,context);

    }

    /**
     * Holder that sends each tap to openWritePostNewActivity.
     */
    public class AddNewThinkly extends RecyclerView.ViewHolder{

         public AddNewThinkly(@NonNull View itemView)
         {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    openWritePostNewActivity();
                }
            });
         }

    }

    private void openWritePostNewActivity()
    {

    }

}
