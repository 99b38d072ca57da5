/*
 * Child row holder for replies on trending-discussion comments, with the same view IDs as
 * ArtistViewHolder. It sets no custom fonts and has no pen-name setter, so callers write to the
 * public _penName field directly. Binding code fills the rows through the setters below.
 */
package com.me.digicita.thinkly.CommentReply;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.me.digicita.thinkly.R;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import org.apache.commons.lang3.text.WordUtils;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class ArtistViewHolderTrendingDiscussion extends ChildViewHolder {

 private TextView reply_count;
 public TextView tv_like_txt_reply;
 public TextView _penName;
 public HtmlTextView reply_user_text;
 public LinearLayout lnlReply;
 public LinearLayout tv_view_all_comments_linear;
 public LinearLayout lnlReplyLike;
 TextView reply_user_name;
 ImageView imv_comment_like;
 CircleImageView reply_userImg;
 public TextView reply_time;
 public TextView tv_view_all_comments;

 public ArtistViewHolderTrendingDiscussion(View itemView, Context context) {
  // The layout must contain every ID looked up here; setters on a missing view would throw
  // NullPointerException.
  super(itemView);




  reply_user_name = (TextView) itemView.findViewById(R.id.reply_user_name);
  reply_user_text = (HtmlTextView) itemView.findViewById(R.id.reply_user_text);
  tv_like_txt_reply = (TextView) itemView.findViewById(R.id.tv_like_txt_reply);
   _penName = (TextView) itemView.findViewById(R.id._penName);
   imv_comment_like = (ImageView) itemView.findViewById(R.id.imv_comment_like);
   reply_time = (TextView) itemView.findViewById(R.id.reply_time);
   tv_view_all_comments = (TextView) itemView.findViewById(R.id.tv_view_all_comments);
   lnlReply = (LinearLayout) itemView.findViewById(R.id.lnlReply);
   lnlReplyLike = (LinearLayout) itemView.findViewById(R.id.lnlReplyLike);
   tv_view_all_comments_linear = (LinearLayout) itemView.findViewById(R.id.tv_view_all_comments_linear);
   reply_userImg = (CircleImageView) itemView.findViewById(R.id.cardview_reply_userImgCircularview);

 }

 public void setArtistName(String name) {
  name = WordUtils.capitalize(name);
  reply_user_name.setText(name);
 }

 public void setCount(int count) {
  // Only the bare number is shown, with no suffix shortening and no "like" word: 5 gives "5".
  tv_like_txt_reply.setText("" +count);
 }

 public void setReply_count(String Reply_count) {
 }
 public void setReply_userImg(Context context, String Reply_userImg) {
 }

 public void setReply_user_text(String Reply_user_text) {
  // setHtml renders the reply's markup instead of showing the tags as text.
  reply_user_text.setHtml(Reply_user_text);
 }

 /**
  * The time string is shown as passed, with no formatting.
  */
 public void setReply_time(String time) {
  reply_time.setText(time);
 }

}
