/*
 * Holds the views of one comment row for a RecyclerView list. The constructor looks each child
 * view up once by id and sets its font, so an adapter can fill in the fields on every bind without
 * searching the layout again. The row carries its own RecyclerView, replycomments, which can list
 * replies under the comment.
 */
package com.me.digicita.Thinklytv;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class Thinklycommentholder extends RecyclerView.ViewHolder {

     TextView genreName,_penName;
     /**
      * Uses an HtmlTextView, so the comment body can be shown from HTML markup rather than plain
      * text.
      */
     HtmlTextView commentText;
     TextView tv_dp_reply_txt,tv_view_all_comments;
     TextView tv_dp_comment_time;
     TextView tv_dp_like_txt_comment;
     RelativeLayout comment_relative;
     ImageView userImage;
     ImageView imv_dp_comment_like;
     LinearLayout lnlCommentLike,lnlViewReply,lnlCommentReply;
    /**
     * A nested list inside each row; its adapter and layout manager are not set here.
     */
    RecyclerView replycomments;
     View bottomBar_comment;

     public Thinklycommentholder(View itemView) {
        super(itemView);



        // The context comes from the inflated row, so the font helpers below get the same context
        // the layout was built with.
        Context  context=itemView.getContext();

        genreName= itemView.findViewById(R.id.tv_dp_user_name);
        _penName= itemView.findViewById(R.id._penName);

        commentText = itemView.findViewById(R.id.tv_dp_user_comment);
        tv_dp_reply_txt = itemView.findViewById(R.id.tv_dp_reply_txt);

         tv_view_all_comments = itemView.findViewById(R.id.tv_view_all_comments);
        tv_dp_comment_time =  itemView.findViewById(R.id.tv_dp_comment_time);
        tv_dp_like_txt_comment =  itemView.findViewById(R.id.tv_dp_like_txt_comment);
        comment_relative =  itemView.findViewById(R.id.comment_relative_layout);
        userImage =  itemView.findViewById(R.id.cimv_dp_user_img);
        imv_dp_comment_like =  itemView.findViewById(R.id.imv_dp_comment_like);

         lnlCommentLike =  itemView.findViewById(R.id.lnlCommentLike);
         lnlViewReply =  itemView.findViewById(R.id.lnlViewReply);
         lnlCommentReply =  itemView.findViewById(R.id.lnlCommentReply);
         replycomments =  itemView.findViewById(R.id.replycomments);

        // Fonts are set once when the holder is created; because holders are reused, binding code
        // does not need to set them again.
        _penName.setTypeface(CommonMethods.loraBold(context));
        genreName.setTypeface(CommonMethods.robotoMedium(context));
        commentText.setTypeface(CommonMethods.robotoregular(context));
        tv_dp_comment_time.setTypeface(CommonMethods.robotoMedium(context));
        tv_dp_like_txt_comment.setTypeface(CommonMethods.robotoMedium(context));

        tv_dp_reply_txt.setTypeface(CommonMethods.robotoMedium(context));

    }





}
