/*
 * Holds a comment card for a Genre group and fills it on demand. The constructor only looks up
 * child views, while setGenreTitle sets typefaces, capitalises the author name, and writes the
 * like and reply labels, HTML comment, pen name, time, like icon and avatar. It also stores the
 * post, commenter and comment IDs as view tags. setCount later rewrites only the like label, and
 * expand and collapse are empty, so toggling the group changes nothing in this card.
 */
package com.me.digicita.thinkly.CommentReply;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import org.apache.commons.lang3.text.WordUtils;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class GenreViewHolder extends GroupViewHolder {

    public TextView tv_dp_reply_txt;
    public TextView genreName, tv_view_all_comments, tv_dp_comment_time, tv_dp_like_txt_comment;
    public ImageView userImage,imv_dp_comment_like;
    HtmlTextView commentText;
    RelativeLayout comment_relative;
    LinearLayout lnlCommentLike, lnlViewReply, lnlCommentReply;
    View bottomBar_comment;
    private TextView _penName;
    private final TextView txt_and;
    Context ctx;

    /**
     * Only view lookups happen here; fonts are applied on each bind in setGenreTitle, and any ID
     * absent from the inflated layout leaves its field null.
     */
    public GenreViewHolder(View itemView) {
        super(itemView);
        genreName = (TextView) itemView.findViewById(R.id.tv_dp_user_name);
        commentText = (HtmlTextView) itemView.findViewById(R.id.tv_dp_user_comment);
        tv_dp_reply_txt = (TextView) itemView.findViewById(R.id.tv_dp_reply_txt);
        txt_and = (TextView) itemView.findViewById(R.id.txt_and);
        _penName = (TextView) itemView.findViewById(R.id._penName);
        tv_view_all_comments = (TextView) itemView.findViewById(R.id.tv_view_all_comments);
        tv_dp_comment_time = (TextView) itemView.findViewById(R.id.tv_dp_comment_time);
        tv_dp_like_txt_comment = (TextView) itemView.findViewById(R.id.tv_dp_like_txt_comment);
        comment_relative = (RelativeLayout) itemView.findViewById(R.id.comment_relative_layout);
        userImage = (ImageView) itemView.findViewById(R.id.cimv_dp_user_img);
        imv_dp_comment_like = (ImageView) itemView.findViewById(R.id.imv_dp_comment_like);
        lnlCommentLike = (LinearLayout) itemView.findViewById(R.id.lnlCommentLike);
        lnlViewReply = (LinearLayout) itemView.findViewById(R.id.lnlViewReply);
        lnlCommentReply = (LinearLayout) itemView.findViewById(R.id.lnlCommentReply);

    }

    public void setGenreTitle(ExpandableGroup group, Context ctx) {
        // A group of any other type leaves the card untouched, so a recycled view keeps its
        // previous contents.
        if (group instanceof Genre) {
            this.ctx = ctx;
            // set Genre Title
            String sToolbarTitle = WordUtils.capitalize(group.getTitle());
            genreName.setText(sToolbarTitle);

            // set typefaces
            tv_dp_reply_txt.setTypeface(CommonMethods.robotoMedium(ctx));
            tv_dp_like_txt_comment.setTypeface(CommonMethods.robotoMedium(ctx));
            txt_and.setTypeface(CommonMethods.robotoMedium(ctx));
            _penName.setTypeface(CommonMethods.loraBold(ctx));

            Genre genre = (Genre) group;
            // A null count clears the label. Non-numeric text throws
            // NumberFormatException.
            if(genre.getCmnt_likeCount()!=null) {
                int count = Integer.parseInt(genre.getCmnt_likeCount());
                // Only exactly 1 takes the singular: "1" shows "1 Like", while "0" and "12" show
                // "0 Likes" and "12 Likes". The raw string is printed, so "012" parses as 12 but
                // displays as "012 Likes".
                if (count == 1) {
                    tv_dp_like_txt_comment.setText(String.format("%s Like", genre.getCmnt_likeCount()));
                } else if (count == 0) {
                    tv_dp_like_txt_comment.setText(String.format("%s Likes", genre.getCmnt_likeCount()));
                } else {
                    tv_dp_like_txt_comment.setText(String.format("%s Likes", genre.getCmnt_likeCount()));
                }
            } else {
                tv_dp_like_txt_comment.setText("");
            }

            // The reply label follows the same rule using getReply_likeCount: "1" gives "1 Reply",
            // any other parseable value gives "N Replies", null clears the label, and non-numeric
            // text throws NumberFormatException.
            if(genre.getReply_likeCount()!=null) {
                int count = Integer.parseInt(genre.getReply_likeCount());
                if (count == 1) {
                    tv_dp_reply_txt.setText(String.format("%s Reply", genre.getReply_likeCount()));
                } else if (count == 0) {
                    tv_dp_reply_txt.setText(String.format("%s Replies", genre.getReply_likeCount()));
                } else {
                    tv_dp_reply_txt.setText(String.format("%s Replies", genre.getReply_likeCount()));
                }
            } else {
                tv_dp_reply_txt.setText("");
            }

            commentText.setHtml(genre.getCommentText());
            _penName.setText(genre.getPenName());
            // Post, commenter and comment IDs are stored on these views as tags so they can be
            // read back from the views later.
            genreName.setTag(genre.getPostID());
            tv_dp_reply_txt.setTag(genre.getCommenterID());
            commentText.setTag(genre.getCommentID());
            tv_dp_comment_time.setText(genre.getCommentDate());
            // Only the exact string "Yes" selects the filled heart and tags the icon "Yes"; any
            // other value gives the outline heart tagged "No", and null throws.
            if(genre.getIsLike().equals("Yes")) {
                imv_dp_comment_like.setImageResource(R.drawable.ic_like_heart_selected);
                imv_dp_comment_like.setTag("Yes");
            }
            else {
                imv_dp_comment_like.setImageResource(R.drawable.ic_like_heart_unselected);
                imv_dp_comment_like.setTag("No");
            }
            Glide.with(genre.getContext()).load(genre.getImageUrl()).into(userImage);
        }
    }
    /**
     * Casts without checking, so a non-Genre group throws ClassCastException; the value comes from
     * getReply_likeCount as unparsed text.
     */
    public String getReplyCount(ExpandableGroup group){
        Genre genre = (Genre) group;
        return genre.getReply_likeCount();
    }
    /**
     * Unlike setGenreTitle, which prints the stored string, this passes the int through
     * CommonMethods.withSuffix before adding Like or Likes, and 1 is the only singular case.
     */
    public void setCount(int count){
        String countStr = CommonMethods.withSuffix(count);

        if (count == 1) {
            tv_dp_like_txt_comment.setText(String.format("%s Like", countStr));
        } else if (count == 0) {
            tv_dp_like_txt_comment.setText(String.format("%s Likes", countStr));
        } else {
            tv_dp_like_txt_comment.setText(String.format("%s Likes", countStr));
        }
    }


    @Override
    public void expand() {
    }

    @Override
    public void collapse() {
    }
}
