/*
 * Child row holder for a reply under an expandable comment group. The constructor looks up every
 * reply view once and sets its fonts from CommonMethods. The setter methods then fill those views,
 * and some of them reformat their input first. Several view fields are public, so binding code
 * outside the class can attach listeners or change them directly.
 */
package com.me.digicita.thinkly.CommentReply;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import org.apache.commons.lang3.text.WordUtils;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class ArtistViewHolder extends ChildViewHolder {

    TextView reply_user_name;
    public HtmlTextView reply_user_text;
    public TextView reply_time;
    public LinearLayout lnlReply;
    public LinearLayout tv_view_all_comments_linear;
    public TextView tv_view_all_comments;
    private TextView reply_count;
    public TextView tv_like_txt_reply;
    public LinearLayout lnlReplyLike;
    private final TextView _penName;
    ImageView imv_comment_like;
    CircleImageView reply_userImg;

    public ArtistViewHolder(View itemView, Context context) {
        // Each looked-up ID must exist in the inflated layout; the five views styled below would
        // otherwise be null and setTypeface would throw NullPointerException.
        super(itemView);

        reply_user_name = (TextView) itemView.findViewById(R.id.reply_user_name);
        _penName = (TextView) itemView.findViewById(R.id._penName);
        reply_user_text = (HtmlTextView) itemView.findViewById(R.id.reply_user_text);
        tv_like_txt_reply = (TextView) itemView.findViewById(R.id.tv_like_txt_reply);
        imv_comment_like = (ImageView) itemView.findViewById(R.id.imv_comment_like);
        reply_time = (TextView) itemView.findViewById(R.id.reply_time);
        tv_view_all_comments = (TextView) itemView.findViewById(R.id.tv_view_all_comments);
        lnlReply = (LinearLayout) itemView.findViewById(R.id.lnlReply);
        lnlReplyLike = (LinearLayout) itemView.findViewById(R.id.lnlReplyLike);
        tv_view_all_comments_linear = (LinearLayout) itemView.findViewById(R.id.tv_view_all_comments_linear);
        reply_userImg = (CircleImageView) itemView.findViewById(R.id.cardview_reply_userImgCircularview);

        reply_user_name.setTypeface(CommonMethods.loraBold(context));
        reply_user_text.setTypeface(CommonMethods.robotoregular(context));
        reply_time.setTypeface(CommonMethods.robotoMedium(context));
        tv_like_txt_reply.setTypeface(CommonMethods.robotoMedium(context));
        _penName.setTypeface(CommonMethods.loraBold(context));
    }

    public void setArtistName(String name) {
        // WordUtils.capitalize upper-cases the first letter of each space-separated word, so
        // "reply user" becomes "Reply User"; a null name stays null.
        name = WordUtils.capitalize(name);
        reply_user_name.setText(name);
    }

    /**
     * The number is shortened by CommonMethods.withSuffix and followed by a word. A count of 1
     * gives "1 Like"; any other value, including 0 or a negative, uses "Likes".
     */
    public void setCount(int count) {
        String fullsuffix = CommonMethods.withSuffix(count);
        if (count == 1) {
            tv_like_txt_reply.setText(String.format("%s Like", fullsuffix));
        } else if (count == 0) {
            tv_like_txt_reply.setText(String.format("%s Likes", fullsuffix));
        } else {
            tv_like_txt_reply.setText(String.format("%s Likes", fullsuffix));
        }
    }

    public void setReply_time(String Reply_time) {
        reply_time.setText(Reply_time);
    }

    public void setPenName(String penName) {
        _penName.setText(penName);
    }

    public void setReply_user_text(String Reply_user_text) {
        // The text is set as HTML, so markup in the reply is rendered rather than shown literally.
        reply_user_text.setHtml(Reply_user_text);
    }

    public void setReply_count(String Reply_count) {
    }

    public void setReply_userImg(Context context, String Reply_userImg) {
    }

}
