/*
 * Creates and fills the holders of an expandable trending-discussion thread. RecyclerView asks for
 * group and child holders, and the adapter inflates the comment-card or reply layout for each,
 * handing both the Context given to the constructor. Binding then copies a group's or item's
 * fields into those views. Post, commenter and comment IDs are stored as view tags on the comment
 * holder, and that holder's own like and profile click handlers read them back later, so a row
 * must be bound before any tap on it.
 */
package com.me.digicita.thinkly.CommentReply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Utilities.ExpandableRecyclerViewAdapter;
import com.me.digicita.thinkly.R;
import com.thoughtbot.expandablerecyclerview.listeners.GroupExpandCollapseListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

/**
 * Expandable list of comments: each group must be a Genre and is bound as a comment card, each of
 * its Artist items as a reply row.
 */
public class GenreAdapterDiscussionTrending extends ExpandableRecyclerViewAdapter<GenreViewHolderTrendingDiscussion, ArtistViewHolderTrendingDiscussion> {
    private DatabaseHandler db;
    String commentID="", commenterID="", postID="", authorID="";
    /**
     * onBindGroupViewHolder declares a local with this same name, so binding leaves this field at
     * its initial empty string.
     */
    public String sToolbarTitle = "";
    Context context;

    public GenreAdapterDiscussionTrending(Context ctx, List<? extends ExpandableGroup> groups) {
        super(groups);
        context=ctx;
        db = new DatabaseHandler(context);
    }

    @Override
    public GenreViewHolderTrendingDiscussion onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; parent only supplies
        // the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_topic_comment_cardview_discussion_trending, parent, false);

        return new GenreViewHolderTrendingDiscussion(view,context);
    }

    @Override
    public ArtistViewHolderTrendingDiscussion onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_reply_trending_discussion, parent, false);
        return new ArtistViewHolderTrendingDiscussion(view,context);
    }

    @Override
    public void onBindChildViewHolder(ArtistViewHolderTrendingDiscussion holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // The cast fails with ClassCastException for any group that is not a Genre; childIndex
        // picks the reply within that group's item list.
        Artist artist = ((Genre) group).getItems().get(childIndex);
        holder.setArtistName(artist.getName());
        holder._penName.setText(artist.getPenName());
        holder.setReply_time(artist.getTime());
        holder.setReply_user_text(artist.getMessage());
        // The reply like count arrives as text; anything not parseable as an int, null included,
        // throws NumberFormatException during binding.
        holder.setCount(Integer.parseInt(artist.getReply_like_count()));
    }

    @Override
    public void onBindGroupViewHolder(GenreViewHolderTrendingDiscussion holder, int flatPosition, ExpandableGroup group) {
        // set Genre Title
        String sToolbarTitle = WordUtils.capitalize(group.getTitle());
        holder.genreName.setText(sToolbarTitle);

        Genre genre = (Genre) group;
        // A null count clears the label so a recycled row shows nothing stale. A non-numeric count
        // throws NumberFormatException.
        if(genre.getCmnt_likeCount()!=null) {
            int iLikeCnt = Integer.parseInt(genre.getCmnt_likeCount());
            // Counts of one or less take the singular: "0" shows "0 Like", "1" shows "1 Like", "7"
            // shows "7 Likes"; the raw string is shown, not the parsed value.
            if (iLikeCnt <= 1) {
                holder.tv_dp_like_txt_comment.setText(String.format("%s Like", genre.getCmnt_likeCount()));
            }
            else {
                holder.tv_dp_like_txt_comment.setText(String.format("%s Likes", genre.getCmnt_likeCount()));
            }
        }
        else {
            holder.tv_dp_like_txt_comment.setText("");
        }
        holder.commentText.setHtml(genre.getCommentText());
        holder._penName.setText(genre.getPenName());
        // These three tags carry the post, commenter and comment IDs; the holder's like button
        // sends the comment and post IDs, and the avatar and name taps open the profile for the
        // commenter ID.
        holder.genreName.setTag(genre.getPostID());
        holder.tv_dp_reply_txt.setTag(genre.getCommenterID());
        holder.commentText.setTag(genre.getCommentID());
        holder.tv_dp_comment_time.setText(genre.getCommentDate());
        // Only the exact string "Yes" selects the filled star; any other value shows the grey one,
        // and a null value throws. The tag written here is what the like handler reads to decide
        // which way to toggle.
        if(genre.getIsLike().equals("Yes")) {
            holder.imv_dp_comment_like.setImageResource(R.drawable.star_selected);
            holder.imv_dp_comment_like.setTag("Yes");
        }
        else {
            holder.imv_dp_comment_like.setImageResource(R.drawable.star_grey);
            holder.imv_dp_comment_like.setTag("No");
        }
        Glide.with(genre.getContext()).load(genre.getImageUrl()).into(holder.userImage);
    }

    @Override
    public boolean toggleGroup(int flatPos) {
        return super.toggleGroup(flatPos);
    }

    @Override
    public boolean isGroupExpanded(int groupIndex) {
        return super.isGroupExpanded(groupIndex);
    }

    @Override
    public void setOnGroupExpandCollapseListener(GroupExpandCollapseListener groupExpandCollapseListener) {
        super.setOnGroupExpandCollapseListener(groupExpandCollapseListener);
    }
}
