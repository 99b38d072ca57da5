/*
 * Holds the views of one reply row and sets their fonts once, when the row view is created, so
 * that rebinding only changes text and images. Replyadapter calls the setters for name, text, time
 * and pen name. It reaches the like icon, the like label, the reply area and the profile image
 * through their package-visible fields.
 */
package com.me.digicita.Thinklytv;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.apache.commons.lang3.text.WordUtils;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class Replyholder extends RecyclerView.ViewHolder {

    TextView reply_user_name;
    TextView _penName;
    public HtmlTextView reply_user_text;
    public TextView reply_time;
    private TextView reply_count;
    public TextView tv_view_all_comments,tv_like_txt_reply;
    ImageView imv_comment_like;
    public LinearLayout tv_view_all_comments_linear, lnlReply, lnlReplyLike;
    CircleImageView reply_userImg;

    public Replyholder(View itemView, ArrayList<Replypojo> replypojos) {
        super(itemView);

        Context context = itemView.getContext();

        // The typeface calls below dereference five of these views at once, so the inflated layout
        // must contain those ids.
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

        // The two name views share one font, and the time and like label share another.
        reply_user_name.setTypeface(CommonMethods.loraBold(context));
        reply_user_text.setTypeface(CommonMethods.robotoregular(context));
        reply_time.setTypeface(CommonMethods.robotoMedium(context));
        tv_like_txt_reply.setTypeface(CommonMethods.robotoMedium(context));
        _penName.setTypeface(CommonMethods.loraBold(context));


    }

    public void setArtistName(String artistName) {

        // WordUtils.capitalize upper-cases the first letter of each space-separated word and
        // leaves the other letters as they are, so "quiet river" shows as "Quiet River"; null
        // stays null.
        artistName = WordUtils.capitalize(artistName);
        reply_user_name.setText(artistName);
    }

    public void setReply_user_text(String reply_user_text1) {

        // The reply body is rendered as HTML, so tags in the text format it rather than appearing
        // literally.
        reply_user_text.setHtml(reply_user_text1);
    }

    public void setReply_time(String reply_time1) {

        reply_time.setText(reply_time1);
    }

    public void setReply_count(String reply_count1) {


    }

    public void setPenName(String penName) {
        this._penName.setText(penName);
    }

    public void setReply_userImg(Context context, String url) {

    }

    /**
     * Formats the number through CommonMethods.withSuffix and then adds "Like" or "Likes"; only a
     * count of 1 takes the singular.
     */
    public void setCount(int count) {

        String likeCount = CommonMethods.withSuffix(count);

        if (count == 1) {
            tv_like_txt_reply.setText(String.format("%s Like", likeCount));
        } else if (count == 0) {
            tv_like_txt_reply.setText(String.format("%s Likes", likeCount));
        } else {
            tv_like_txt_reply.setText(String.format("%s Likes", likeCount));
        }
    }
}
