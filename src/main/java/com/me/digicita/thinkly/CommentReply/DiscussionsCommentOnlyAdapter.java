/*
 * Shows one card per CommentPojo for a trending-discussion comment list. Binding turns each pojo
 * into the commenter's name, a like label, HTML comment text, pen name, date, a star state and an
 * avatar loaded by Glide. The inner holder is not static, so its click handlers read the adapter's
 * list and user id. Liking flips the pojo's flag and count, redraws the row and then posts the
 * like to the web service. Replying hands the comment id and pen name to whichever of the two
 * hosting activities owns the context.
 */
package com.me.digicita.thinkly.CommentReply;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Dashboard.UserProfileActivity;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.CommentUsingListviewAnimation.CommentListViewDiscussionTrending;
import com.me.digicita.thinkly.TopicInsidePage.CommentPojo;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageDiscussionTrending;

import java.util.ArrayList;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class DiscussionsCommentOnlyAdapter extends RecyclerView.Adapter<DiscussionsCommentOnlyAdapter.DiscussionsCommentOnlyViewHolder> {

 /**
  * This field starts as an empty list, but the constructor then replaces it with the caller's
  * list, so changes made here are seen by that caller too.
  */
 ArrayList<CommentPojo> commentPojos = new ArrayList<>();

 Context ctx;
 private DatabaseHandler db;
 /**
  * The current user's id; it is sent as the first argument of every like request.
  */
 private String pk_userId="";

 public  DiscussionsCommentOnlyAdapter(ArrayList<CommentPojo> commentPojos, Context context,String pk_userId) {

  this.commentPojos = commentPojos;
  this.ctx = context;
  this.pk_userId=pk_userId;

 }

 @Override
 public DiscussionsCommentOnlyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
  View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_topic_comment_cardview_discussion_trending, parent, false);
  // The holder gets the adapter's context rather than the parent's context, because its click
  // handlers start activities and call methods on that context.
  return new DiscussionsCommentOnlyViewHolder(v, ctx);
 }
 @Override
 public void onBindViewHolder(DiscussionsCommentOnlyViewHolder holder, int position) {
  CommentPojo pojo = commentPojos.get(position);

  String commenterName=pojo.getCommenterName();
  commenterName=WordUtils.capitalize(commenterName);
  holder.genreName.setText(commenterName);

  // The like text is cleared when the count is null. A non-numeric count makes parseInt
  // throw NumberFormatException.
  if (pojo.getCommentlikeCount() != null) {
   String commentCount = pojo.getCommentlikeCount();
   int liveCount = Integer.parseInt(commentCount);
   // Counts of 0 and 1 print the raw number with "like", so 0 gives "0 like". From 2 upward the
   // number goes through prefix and takes "likes".
   if (liveCount <= 1) {
    holder.tv_dp_like_txt_comment.setText(String.format("%s like",liveCount));
   }
   else {
    holder.tv_dp_like_txt_comment.setText(String.format("%s likes", prefix((long) liveCount)));
   }
  } else {
   holder.tv_dp_like_txt_comment.setText("");
  }

  // The comment is stored with Java-style escapes, so a stored \n becomes a real newline before
  // setHtml renders it.
  holder.commentText.setHtml(StringEscapeUtils.unescapeJava(pojo.getDetail_Comments()));
  holder._penName.setText(pojo.getPenName());
  holder.tv_dp_comment_time.setText(pojo.getCommentDate());

  // The flag is compared with "Yes", so any other value shows a grey star. The tag stores the same
  // Yes/No state on the view.
  if(pojo.getIslike().equals("Yes")){
   holder.imv_dp_comment_like.setImageResource(R.drawable.star_selected);
   holder.imv_dp_comment_like.setTag("Yes");
  }else {
   holder.imv_dp_comment_like.setImageResource(R.drawable.star_grey);
   holder.imv_dp_comment_like.setTag("No");
  }

  // The profile_deactivate drawable shows while the image loads and also if the load fails.
  // dontAnimate turns off Glide's fade-in.
  Glide.with(ctx).load(pojo.getDetail_User_Image())
          .centerCrop()
          .error(R.drawable.profile_deactivate)
          .placeholder(R.drawable.profile_deactivate)
          .dontAnimate()
          .into(holder.userImage);
 }

 public long getItemId(int position) {
  // Item ids equal positions, so an item's id changes whenever rows are inserted or removed above
  // it.
  return position;
 }

 @Override
 public int getItemCount() {
  return commentPojos.size();
 }

 public class DiscussionsCommentOnlyViewHolder extends RecyclerView.ViewHolder {
  View bottomBar_comment;
  TextView genreName;
  public TextView _penName;

  TextView tv_dp_comment_time;
  HtmlTextView commentText;
  RelativeLayout comment_relative;
  public ImageView userImage;
  TextView tv_dp_like_txt_comment;

  Context context;
  public ImageView imv_dp_comment_like;
  LinearLayout lnlCommentReply;
  LinearLayout lnlCommentLike;
  TextView tv_view_all_comments;
  TextView tv_dp_reply_txt;
   LinearLayout lnlViewReply;

  public DiscussionsCommentOnlyViewHolder(View v, final Context context) {
   super(v);
   this.context = context;
   genreName = (TextView) v.findViewById(R.id.tv_dp_user_name);
   commentText = (HtmlTextView) v.findViewById(R.id.tv_dp_user_comment);
   _penName = (TextView) v.findViewById(R.id._penName);
   tv_dp_comment_time = (TextView) v.findViewById(R.id.tv_dp_comment_time);
   tv_dp_like_txt_comment = (TextView) v.findViewById(R.id.tv_dp_like_txt_comment);
   comment_relative = (RelativeLayout) v.findViewById(R.id.comment_relative_layout);
   userImage = (ImageView) v.findViewById(R.id.cimv_dp_user_img);
   imv_dp_comment_like = (ImageView) v.findViewById(R.id.imv_dp_comment_like);
   lnlCommentLike = (LinearLayout) v.findViewById(R.id.lnlCommentLike);

   _penName.setTypeface(CommonMethods.loraBold(context));
   genreName.setTypeface(CommonMethods.robotoMedium(context));
   commentText.setTypeface(CommonMethods.robotoregular(context));
   tv_dp_comment_time.setTypeface(CommonMethods.robotoMedium(context));
   tv_dp_like_txt_comment.setTypeface(CommonMethods.robotoMedium(context));

   lnlCommentLike.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
     try {
      // If the row is no longer bound, getAdapterPosition returns NO_POSITION (-1). get then
      // throws, and the catch below absorbs it, so nothing happens.
      int position = getAdapterPosition();
      CommentPojo pojo = commentPojos.get(position);
      String CommentID = pojo.getCommentId();
      String PostID = pojo.getPostID();
      insertCommentLike(CommentID, PostID);
     }catch (Exception s){
      s.printStackTrace();
     }
    }
   });

   // a reply to this comment: the screen's reply box opens for it
   lnlCommentReply = (LinearLayout) v.findViewById(R.id.lnlCommentReply);
   lnlCommentReply.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
     if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
     CommentPojo pojo = commentPojos.get(getAdapterPosition());
     // Only these two activity types get a reply box; with any other context the tap does nothing.
     if (context instanceof DetailPageDiscussionTrending) ((DetailPageDiscussionTrending) context).showReplyContainer(pojo.getCommentId(), pojo.getPenName());
     else if (context instanceof CommentListViewDiscussionTrending) ((CommentListViewDiscussionTrending) context).showReply(pojo.getCommentId(), pojo.getPenName());
    }
   });

   userImage.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
     try {
      int position = getAdapterPosition();
      CommentPojo pojo = commentPojos.get(position);
      Intent i1 = new Intent(context, UserProfileActivity.class);
      i1.putExtra("userId", pojo.getCommenterID());
      i1.putExtra("IsUser", "no");
      context.startActivity(i1);
     }catch (Exception s){
      s.printStackTrace();
     }

    }
   });

   // Tapping anywhere on the card opens the commenter's profile, just as a tap on the avatar does.
   v.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
     try {
      int position = getAdapterPosition();
      CommentPojo pojo = commentPojos.get(position);
      Intent i1 = new Intent(context, UserProfileActivity.class);
      i1.putExtra("userId", pojo.getCommenterID());
      i1.putExtra("IsUser", "no");
      context.startActivity(i1);
     }catch (Exception s){
      s.printStackTrace();
     }

    }
   });

  }

  /**
   * The screen updates before the server answers. For example, with count "4" and flag "Yes", the
   * pojo becomes "No" with count "3", and the row is rebound at once. Integer.parseInt needs a
   * numeric count here; the click handler's catch absorbs a failure.
   */
  private void insertCommentLike(String commentID, String postID) {
   int position = getAdapterPosition();
   CommentPojo pojo = commentPojos.get(position);
   int count = Integer.parseInt(pojo.getCommentlikeCount());
   if (pojo.getIslike().equals("Yes")) {
    commentPojos.get(position).setIslike("No");
    commentPojos.get(position).setCommentlikeCount(String.valueOf(count - 1));
   } else {
    commentPojos.get(position).setIslike("Yes");
    commentPojos.get(position).setCommentlikeCount(String.valueOf(count + 1));
   }
   notifyItemChanged(position);
   new WebServiceTask(context, "TrendDisc/InsertLikeDisComment", new IWebServiceCallBack() {
    @Override
    public void onSuccess(Object result) {
     try {
      // The reply is parsed and responseCode is read, but it is not checked. Any parse failure
      // shows the error toast.
      Object value = new JSONTokener(result.toString()).nextValue();
      String str = value.toString();
      JSONObject jsonObject = new JSONObject(str);
      String responseCode = jsonObject.getString("responseCode");
     }catch (Exception s){
      s.printStackTrace();
      Toast.makeText(context, "Error liking...", Toast.LENGTH_SHORT).show();
     }

    }

    @Override
    public void onFailed(Object result) {
     // A failed or thrown request only shows a toast; the flag and count changed above keep their
     // new values.
     Toast.makeText(context, "Error liking...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onException(Object result) {
     Toast.makeText(context, "Error liking...", Toast.LENGTH_SHORT).show();
    }
   }, new String[]{pk_userId, commentID, postID}).execute();
  }
 }

 /**
  * Wraps CommonMethods.withSuffix; any exception it throws is logged, and "0" is returned instead.
  */
 private static String prefix(Long n) {
  try {
   return CommonMethods.withSuffix(n);
  } catch (Exception i) {
   i.printStackTrace();
  }
  return "0";
 }

}
