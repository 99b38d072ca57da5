/*
 * Binds a two-level expandable list: each group is a top-level comment drawn with the comment card
 * layout, and each child is a reply drawn with the reply card layout. Binding fills text, the
 * heart image and its "Yes"/"No" tag, the like label and avatars, then attaches click listeners.
 * Each listener checks which screen the Context is and then calls that activity's reply method,
 * opens a user profile, or starts a reply tree screen. Like taps start a WebServiceTask on an
 * endpoint chosen by screen, with the signed-in user id read from DatabaseHandler, and the success
 * callback changes the heart, tag and count on the same holder. The discussion and trending
 * callbacks choose the like direction from the tag set during binding, so binding must run before
 * any tap.
 */
package com.me.digicita.thinkly.CommentReply;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Utilities.ExpandableRecyclerViewAdapter;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.CommentReplyTreeView;
import com.me.digicita.thinkly.CommentReplyTreeViewDiscussion;
import com.me.digicita.thinkly.CommentReplyTreeViewDiscussionTrending;
import com.me.digicita.thinkly.CommentUsingListviewAnimation.CommentListViewActivity;
import com.me.digicita.thinkly.CommentUsingListviewAnimation.CommentListViewDiscussion;
import com.me.digicita.thinkly.CommentUsingListviewAnimation.CommentListViewDiscussionTrending;
import com.me.digicita.thinkly.Dashboard.UserProfileActivity;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.TopicInsidePage.DetailPage;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageDiscussion;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageDiscussionTrending;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageNoImage;
import com.thoughtbot.expandablerecyclerview.listeners.GroupExpandCollapseListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Expansion state and flat positions belong to the base adapter, which gets the group list in the
 * constructor. This class only creates and binds the two holder types and sends like requests.
 */
public class GenreAdapter extends ExpandableRecyclerViewAdapter<GenreViewHolder, ArtistViewHolder> {

    /**
     * Holds the host activity. The instanceof checks use it to pick each route, and it also starts
     * every Intent, loads images and runs each web task, so a Context of any other type skips
     * every instanceof-dependent branch.
     */
    Context context;
    /**
     * Read at the moment of each like request, so the user id sent is whatever profile is stored
     * then. It is never read during binding.
     */
    private DatabaseHandler db;

    public GenreAdapter(Context _context, List<? extends ExpandableGroup> groups) {
        // The base adapter keeps the list it is given and maps flat positions to a group and child
        // index for the bind methods below.
        super(groups);
        context = _context;
        // One DatabaseHandler serves every like request made through this adapter.
        db = new DatabaseHandler(context);
    }

    @Override
    public GenreViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // The parent's own context inflates the view, and attachToRoot is false because the
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_topic_comment_cardview, parent, false);
        return new GenreViewHolder(view);
    }

    @Override
    public ArtistViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_reply, parent, false);
        // The child holder gets the adapter context as well as the view. The group holder gets
        // only the view.
        return new ArtistViewHolder(view, context);
    }

    @Override
    public void onBindChildViewHolder(final ArtistViewHolder holder, int flatPosition, final ExpandableGroup group, int childIndex) {
        // Every group must be a Genre, or this cast throws. childIndex picks the reply out of that
        // group's item list.
        final Artist artist = ((Genre) group).getItems().get(childIndex);
        holder.setArtistName(artist.getName());
        holder.setReply_user_text(artist.getMessage());

        holder.setReply_time(artist.getTime());
        holder.setPenName(artist.getPenName());

        // Only the exact string "Yes" counts as liked. Any other value shows the empty heart, and
        // a null flag throws here. The tag written next is what the trending and discussion reply
        // callbacks read later.
        if (artist.getIs_reply_like().equals("Yes")) {
            holder.imv_comment_like.setImageResource(R.drawable.ic_like_heart_selected);
            holder.imv_comment_like.setTag("Yes");
        } else {
            holder.imv_comment_like.setImageResource(R.drawable.ic_like_heart_unselected);
            holder.imv_comment_like.setTag("No");
        }

        // Without a count the label is cleared. Only 1 takes the singular: "1" gives
        // "1 Like", while "0" and "12" give "0 Likes" and "12 Likes". A non-numeric count throws
        // from parseInt during binding.
        if (artist.getReply_like_count() != null) {
            // For example, "1" becomes "1 Like", and "0" and "12" keep the "Likes" ending. The
            // reply like callbacks read this label back, removing everything but digits, to
            // compute the new count.
            int likeCount = Integer.parseInt(artist.getReply_like_count());
            if (likeCount == 1){
                holder.tv_like_txt_reply.setText(String.format("%s Like", artist.getReply_like_count()));
            } else if (likeCount == 0){
                holder.tv_like_txt_reply.setText(String.format("%s Likes", artist.getReply_like_count()));
            } else {
                holder.tv_like_txt_reply.setText(String.format("%s Likes", artist.getReply_like_count()));
            }
        } else {
            holder.tv_like_txt_reply.setText("");
        }

        // The placeholder shows while the image loads, and the error drawable replaces a failed
        // load. dontAnimate makes the image appear at once rather than fade, and centerCrop fills
        // the avatar view.
        Glide.with(context).load(artist.getUserImage())
                .placeholder(R.drawable.profile_deactivate)
                .dontAnimate()
                .error(R.drawable.profile_deactivate)
                .centerCrop()
                .into(holder.reply_userImg);

        // The avatar and the name open the same profile screen with the replier id. "IsUser" is
        // "no" on both paths.
        holder.reply_userImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentProfilePage = new Intent(context, UserProfileActivity.class);
                intentProfilePage.putExtra("userId", artist.getReplierID());
                intentProfilePage.putExtra("IsUser", "no");

                context.startActivity(intentProfilePage);
            }
        });

        holder.reply_user_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentProfilePage = new Intent(context, UserProfileActivity.class);
                intentProfilePage.putExtra("userId", artist.getReplierID());
                intentProfilePage.putExtra("IsUser", "no");

                context.startActivity(intentProfilePage);
            }
        });

        // Each screen gets the id of the parent comment (the group), not the reply, so a reply
        // started from a reply row attaches to the same comment. Only the discussion detail screen
        // also gets the replier's pen name. A screen not listed here does nothing on this tap.
        holder.lnlReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context instanceof DetailPage){
                    ((DetailPage)context).showReplyContainer(((Genre) group).getCommentID());
                } else if (context instanceof DetailPageNoImage){
                    ((DetailPageNoImage)context).showReplyContainer(((Genre) group).getCommentID());
                } else if (context instanceof CommentListViewActivity){
                    ((CommentListViewActivity)context).showReply(((Genre) group).getCommentID());
                } else if (context instanceof CommentReplyTreeView){
                    ((CommentReplyTreeView)context).showReply(((Genre) group).getCommentID());
                } else if (context instanceof DetailPageDiscussion){
                    ((DetailPageDiscussion)context).showReplyContainer(((Genre) group).getCommentID(), artist.getPenName());
                }
            }
        });

        // The three checks are separate ifs, not an else-if chain, so one tap sends a request for
        // every screen list its context matches. A context in none of them sends nothing. The
        // comment, post and reply ids all come from the group, not from the tapped reply.
        holder.lnlReplyLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (context instanceof CommentListViewActivity || context instanceof DetailPage || context instanceof DetailPageNoImage || context instanceof CommentReplyTreeView){
                    insertReplyLike(holder, ((Genre) group).getCommentID(), ((Genre) group).getPostID(), ((Genre) group).getReply_Id());
                }

                if (context instanceof CommentListViewDiscussion || context instanceof DetailPageDiscussion || context instanceof CommentReplyTreeViewDiscussion){
                    insertReplyLikeDiscussion(holder, ((Genre) group).getCommentID(), ((Genre) group).getPostID(), ((Genre) group).getReply_Id());
                }

                if (context instanceof CommentReplyTreeViewDiscussionTrending || context instanceof CommentListViewDiscussionTrending || context instanceof DetailPageDiscussionTrending){
                    insertReplyLikeTrending(holder, ((Genre) group).getCommentID(), ((Genre) group).getPostID(), ((Genre) group).getReply_Id());
                }
            }
        });
        holder.tv_view_all_comments_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Discussion screens open the discussion tree and pass the post id as "DiscussID".
                // Trending screens open the trending tree the same way. Every other context opens
                // CommentReplyTreeView with the comment, commenter, post and author ids.
                if (context instanceof CommentListViewDiscussionTrending || context instanceof DetailPageDiscussionTrending){
                    // Trending screens pass only the comment id and the post id under "DiscussID".
                    // They do not pass the commenter or author id.
                    Intent intent = new Intent(context, CommentReplyTreeViewDiscussionTrending.class);
                    intent.putExtra("commentID", ((Genre) group).getCommentID());
                    intent.putExtra("DiscussID", ((Genre) group).getPostID());
                    context.startActivity(intent);
                } else if (context instanceof CommentListViewDiscussion){
                    Intent intent = new Intent(context, CommentReplyTreeViewDiscussion.class);
                    intent.putExtra("commentID", ((Genre) group).getCommentID());
                    intent.putExtra("DiscussID", ((Genre) group).getPostID());
                    context.startActivity(intent);
                } else if (context instanceof DetailPageDiscussion){
                    Intent intent = new Intent(context, CommentReplyTreeViewDiscussion.class);
                    intent.putExtra("commentID", ((Genre) group).getCommentID());
                    intent.putExtra("DiscussID", ((Genre) group).getPostID());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, CommentReplyTreeView.class);
                    intent.putExtra("commentID", ((Genre) group).getCommentID());
                    intent.putExtra("commenterID", ((Genre) group).getCommenterID());
                    intent.putExtra("postID", ((Genre) group).getPostID());
                    intent.putExtra("authorID", ((Genre) group).getAuthorid());
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Sends the user id, comment id, post id and the literal "Like" to "InsertCommentLike". The
     * server decides the resulting state: each row of responseData's "Table" holds "active", where
     * "1" sets the liked heart and adds one to the count, and "0" clears it and subtracts one. The
     * current count is read from the label with non-digits removed, so "12 Likes" gives 12 and
     * then 13 after a like. Any parse or view error is caught and the view keeps whatever state it
     * reached.
     */
    private void insertCommentLike(final GenreViewHolder holder, String commentid, String postid) {
        WebServiceTask wb = new WebServiceTask(context, "InsertCommentLike", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONTokener tk = new JSONTokener(result.toString());
                    Object value = tk.nextValue();
                    JSONObject data = new JSONObject(value.toString());

                    // responseData is parsed before responseCode is checked, so a reply without a
                    // parseable responseData field ends in the catch block for any code.
                    JSONObject responseData = new JSONObject(data.getString("responseData"));
                    // This endpoint reports success as "000". The discussion and trending
                    // endpoints below use "00".
                    if (data.getString("responseCode").equals("000")) {

                        JSONArray addCommentData = new JSONArray(
                                responseData.getString("Table"));
                        for (int i = 0; i < addCommentData.length(); i++) {
                            JSONObject c = addCommentData.getJSONObject(i);
                            // A JSON null comes back from getString as the text "null". Removing
                            // it leaves an empty string, which matches neither branch, so that row
                            // changes nothing.
                            String is_dp_active = c.getString("active").replace("null", "");

                            if (is_dp_active.equals("1")) {
                                holder.imv_dp_comment_like.setImageResource(R.drawable.ic_like_heart_selected);
                                holder.imv_dp_comment_like.setTag("Yes");
                                // An empty or digitless label removes to "", so parseInt throws.
                                // That happens after the heart and tag have been set, so the heart
                                // changes but the count does not.
                                int Liketextcount = Integer.parseInt(holder.tv_dp_like_txt_comment.getText().toString().replaceAll("[^0-9]", ""));
                                int likecount = Liketextcount + 1;
                                holder.setCount(likecount);
                            } else if (is_dp_active.equals("0")) {
                                holder.imv_dp_comment_like.setImageResource(R.drawable.ic_like_heart_unselected);
                                holder.imv_dp_comment_like.setTag("No");
                                String Liketextcount = holder.tv_dp_like_txt_comment.getText().toString().replaceAll("[^0-9]","");

                                // Stops at zero: a label of 0 stays 0 rather than going to -1.
                                if (Integer.parseInt(Liketextcount) != 0) {
                                    int likecount = Integer.parseInt(Liketextcount) - 1;
                                    holder.setCount(likecount);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // The message is kept only in a local and never shown, so a failed update
                    // leaves no sign in the UI.
                    String exception = e.toString();

                }
            }

            @Override
            public void onFailed(Object result) {
            }

            @Override
            public void onException(Object result) {
            }
        }, new String[]{db.getProfileData().getPk_UserId(), commentid, postid, "Like"});
        wb.execute();
    }

    @Override
    public void onBindGroupViewHolder(final GenreViewHolder holder, int flatPosition, final ExpandableGroup group) {
        holder.setGenreTitle(group, context);
        String replyCount = holder.getReplyCount(group);


        // Every branch needs a count other than "0" and a context that is not
        // CommentReplyTreeView. The branches differ only in which detail screen they exclude. A
        // context excluded by one branch drops to the next, so the row is hidden only when the
        // count is "0", the context is a CommentReplyTreeView, or it matches all three excluded
        // screens. A count that is not a number throws in parseInt.
        if (!replyCount.equals("0") && !(context instanceof DetailPage) && !(context instanceof CommentReplyTreeView)){
            holder.lnlViewReply.setVisibility(View.VISIBLE);
            // The "View all N replies" text is written for counts above 1. A count of exactly
            // 1 gets the singular text.
            if (Integer.parseInt(replyCount) > 1){
                holder.tv_view_all_comments.setText(String.format("View all %s replies", replyCount));
            } else {
                holder.tv_view_all_comments.setText(String.format("View %s reply", replyCount));
            }
        } else if (!replyCount.equals("0") && !(context instanceof DetailPageNoImage) && !(context instanceof CommentReplyTreeView)){
            holder.lnlViewReply.setVisibility(View.VISIBLE);
            if (Integer.parseInt(replyCount) > 1){
                holder.tv_view_all_comments.setText(String.format("View all %s replies", replyCount));
            } else {
                holder.tv_view_all_comments.setText(String.format("View %s reply", replyCount));
            }
        } else if (!replyCount.equals("0") && !(context instanceof DetailPageDiscussion) && !(context instanceof CommentReplyTreeView)){
            holder.lnlViewReply.setVisibility(View.VISIBLE);
            if (Integer.parseInt(replyCount) > 1){
                holder.tv_view_all_comments.setText(String.format("View all %s replies", replyCount));
            } else {
                holder.tv_view_all_comments.setText(String.format("View %s reply", replyCount));
            }
        } else {
            holder.lnlViewReply.setVisibility(View.INVISIBLE);
        }

        // These two checks come after the chain on purpose, so that the discussion and trending
        // tree screens hide the row whatever the chain decided. Placing them before it would let
        // the chain show the row again.
        if (context instanceof CommentReplyTreeViewDiscussion) {
            holder.lnlViewReply.setVisibility(View.INVISIBLE);
        }

        if (context instanceof CommentReplyTreeViewDiscussionTrending) {
            holder.lnlViewReply.setVisibility(View.INVISIBLE);
        }

        // The fonts are applied on every bind rather than once at creation, so each recycled
        // holder gets them again.
        holder.genreName.setTypeface(CommonMethods.loraBold(context));
        holder.commentText.setTypeface(CommonMethods.robotoregular(context));
        holder.tv_dp_comment_time.setTypeface(CommonMethods.robotoMedium(context));

        // The commenter id comes from the tag on tv_dp_reply_txt, not from the group, so that tag
        // must hold the user id before a tap. A null tag throws from toString.
        holder.userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentProfilePage = new Intent(context, UserProfileActivity.class);
                intentProfilePage.putExtra("userId", holder.tv_dp_reply_txt.getTag().toString());
                intentProfilePage.putExtra("IsUser", "no");

                context.startActivity(intentProfilePage);
            }
        });

        // The name gives the same profile route as the avatar, with the same tag-based user id.
        holder.genreName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentProfilePage = new Intent(context, UserProfileActivity.class);
                intentProfilePage.putExtra("userId", holder.tv_dp_reply_txt.getTag().toString());
                intentProfilePage.putExtra("IsUser", "no");

                context.startActivity(intentProfilePage);
            }
        });

        // The comment id passed is the tag on commentText, taken as an Object. The branches for
        // the trending detail, discussion detail and trending list screens are empty, so a tap
        // there does nothing. Any screen not named here also does nothing.
        holder.lnlCommentReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (context instanceof DetailPage){
                    ((DetailPage)context).showReplyContainer(holder.commentText.getTag());
                } else if (context instanceof DetailPageNoImage){
                    ((DetailPageNoImage)context).showReplyContainer(holder.commentText.getTag());
                } else if (context instanceof DetailPageDiscussionTrending){

                } else if (context instanceof CommentListViewActivity){
                    ((CommentListViewActivity)context).showReply(holder.commentText.getTag());
                } else if (context instanceof CommentReplyTreeView){
                    ((CommentReplyTreeView)context).showReply(holder.commentText.getTag());
                } else if (context instanceof CommentListViewDiscussion){
                    ((CommentListViewDiscussion)context).showReply(holder.commentText.getTag());
                } else if (context instanceof DetailPageDiscussion){

                } else if (context instanceof CommentListViewDiscussionTrending){


                }
            }
        });

        // The routing matches the reply row's "view all" listener: trending screens open the
        // trending tree, discussion screens open the discussion tree, and every other context
        // opens CommentReplyTreeView with the full set of ids. Both entry points therefore land on
        // the same screen for a given host.
        holder.lnlViewReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context instanceof CommentListViewDiscussion){
                    Intent intent = new Intent(context, CommentReplyTreeViewDiscussion.class);
                    intent.putExtra("commentID", ((Genre) group).getCommentID());
                    intent.putExtra("DiscussID", ((Genre) group).getPostID());
                    context.startActivity(intent);
                } else if (context instanceof CommentListViewDiscussionTrending) {
                    Intent intent = new Intent(context, CommentReplyTreeViewDiscussionTrending.class);
                    intent.putExtra("commentID", ((Genre) group).getCommentID());
                    intent.putExtra("DiscussID", ((Genre) group).getPostID());
                    context.startActivity(intent);
                } else if (context instanceof DetailPageDiscussionTrending) {
                    Intent intent = new Intent(context, CommentReplyTreeViewDiscussionTrending.class);
                    intent.putExtra("commentID", ((Genre) group).getCommentID());
                    intent.putExtra("DiscussID", ((Genre) group).getPostID());
                    context.startActivity(intent);
                } else if (context instanceof DetailPageDiscussion){
                    Intent intent = new Intent(context, CommentReplyTreeViewDiscussion.class);
                    intent.putExtra("commentID", ((Genre) group).getCommentID());
                    intent.putExtra("DiscussID", ((Genre) group).getPostID());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, CommentReplyTreeView.class);
                    intent.putExtra("commentID", ((Genre) group).getCommentID());
                    intent.putExtra("commenterID", ((Genre) group).getCommenterID());
                    intent.putExtra("postID", ((Genre) group).getPostID());
                    intent.putExtra("authorID", ((Genre) group).getAuthorid());
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Sends user id, comment id and post id to the trending comment like endpoint. The response
     * carries no like state, so on "00" the direction comes from the heart's tag. "No" becomes
     * liked and adds one, and "Yes" becomes unliked and subtracts one, but not below zero.
     */
    private void insertCommentLikeTrending(final GenreViewHolder holder, String commentid, String postid) {
        WebServiceTask wb = new WebServiceTask(context, "TrendDisc/InsertLikeDisComment", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONTokener tk = new JSONTokener(result.toString());
                    Object value = tk.nextValue();
                    JSONObject data = new JSONObject(value.toString());

                    if (data.getString("responseCode").equals("00")) {

                        // The tag must have been set during binding. A null tag throws here, the
                        // catch block takes it, and nothing changes.
                        String is_dp_active = holder.imv_dp_comment_like.getTag().toString().replace("null", "");

                        if (is_dp_active.equals("No")) {
                            holder.imv_dp_comment_like.setImageResource(R.drawable.ic_like_heart_selected);
                            holder.imv_dp_comment_like.setTag("Yes");
                            // The label is parsed as it stands, with no digit removal, so it must
                            // hold digits only. For example, "3" becomes 4, while "3 Likes" throws
                            // after the heart and tag have already flipped.
                            int Liketextcount = Integer.parseInt(holder.tv_dp_like_txt_comment.getText().toString());
                            int likecount = Liketextcount + 1;
                            holder.setCount(likecount);
                        } else if (is_dp_active.equals("Yes")) {
                            holder.imv_dp_comment_like.setImageResource(R.drawable.ic_like_heart_unselected);
                            holder.imv_dp_comment_like.setTag("No");
                            String Liketextcount = holder.tv_dp_like_txt_comment.getText().toString();

                            // Unliking at a count of 0 flips the heart but leaves the number at 0.
                            if (Integer.parseInt(Liketextcount) != 0) {
                                int likecount = Integer.parseInt(Liketextcount) - 1;
                                holder.setCount(likecount);
                            }
                        }
                    }
                } catch (Exception e) {
                    String exception = e.toString();

                }
            }

            @Override
            public void onFailed(Object result) {
            }

            @Override
            public void onException(Object result) {
            }
        }, new String[]{db.getProfileData().getPk_UserId(), commentid, postid});
        wb.execute();
    }

    /**
     * Follows the same tag-driven flow as the trending comment handler, with the same "00" success
     * code and the same need for a digits-only label. Only the endpoint differs.
     */
    private void insertCommentLikeDiscussion(final GenreViewHolder holder, String commentid, String postid) {
        WebServiceTask wb = new WebServiceTask(context, "Discussion/InsertLikeDisComment", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONTokener tk = new JSONTokener(result.toString());
                    Object value = tk.nextValue();
                    JSONObject data = new JSONObject(value.toString());

                    if (data.getString("responseCode").equals("00")) {

                        String is_dp_active = holder.imv_dp_comment_like.getTag().toString().replace("null", "");

                        if (is_dp_active.equals("No")) {
                            holder.imv_dp_comment_like.setImageResource(R.drawable.ic_like_heart_selected);
                            holder.imv_dp_comment_like.setTag("Yes");
                            int Liketextcount = Integer.parseInt(holder.tv_dp_like_txt_comment.getText().toString());
                            int likecount = Liketextcount + 1;
                            holder.setCount(likecount);
                        } else if (is_dp_active.equals("Yes")) {
                            holder.imv_dp_comment_like.setImageResource(R.drawable.ic_like_heart_unselected);
                            holder.imv_dp_comment_like.setTag("No");
                            String Liketextcount = holder.tv_dp_like_txt_comment.getText().toString();

                            if (Integer.parseInt(Liketextcount) != 0) {
                                int likecount = Integer.parseInt(Liketextcount) - 1;
                                holder.setCount(likecount);
                            }
                        }
                    }
                } catch (Exception e) {
                    String exception = e.toString();

                }
            }

            @Override
            public void onFailed(Object result) {
            }

            @Override
            public void onException(Object result) {
            }
        }, new String[]{db.getProfileData().getPk_UserId(), commentid, postid});
        wb.execute();
    }

    /**
     * Like insertCommentLike, the server's "active" value in each "Table" row decides the result.
     * Here it drives the reply heart and the reply label, read with non-digits removed, so "1
     * Like" gives 1 and then 2 after a like. Unlike the trending and discussion reply handlers,
     * this one changes only the image and leaves the tag as binding set it.
     */
    private void insertReplyLike(final ArtistViewHolder holder, String commentid, String postid, String replyid) {
        WebServiceTask wb = new WebServiceTask(context, "InsertReplyLike", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONTokener tk = new JSONTokener(result.toString());
                    Object value = tk.nextValue();
                    JSONObject data = new JSONObject(value.toString());

                    JSONObject responseData = new JSONObject(data.getString("responseData"));
                    // Success here is "000", the same as the comment endpoint above, because both
                    // read responseData's "Table".
                    if (data.getString("responseCode").equals("000")) {

                        JSONArray addCommentData = new JSONArray(
                                responseData.getString("Table"));
                        for (int i = 0; i < addCommentData.length(); i++) {
                            JSONObject c = addCommentData.getJSONObject(i);
                            String is_dp_active = c.getString("active").replace("null", "");

                            if (is_dp_active.equals("1")) {
                                holder.imv_comment_like.setImageResource(R.drawable.ic_like_heart_selected);
                                int Liketextcount = Integer.parseInt(holder.tv_like_txt_reply.getText().toString().replaceAll("[^0-9]", ""));
                                int likecount = Liketextcount + 1;
                                holder.setCount(likecount);
                            } else if (is_dp_active.equals("0")) {
                                holder.imv_comment_like.setImageResource(R.drawable.ic_like_heart_unselected);
                                String Liketextcount = holder.tv_like_txt_reply.getText().toString().replaceAll("[^0-9]","");

                                // The count stops at zero: an unlike at "0 Likes" changes only the
                                // heart.
                                if (Integer.parseInt(Liketextcount) != 0) {
                                    int likecount = Integer.parseInt(Liketextcount) - 1;
                                    holder.setCount(likecount);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    String exception = e.toString();

                }
            }

            @Override
            public void onFailed(Object result) {
            }

            @Override
            public void onException(Object result) {
            }
        }, new String[]{db.getProfileData().getPk_UserId(), commentid, postid, replyid});
        wb.execute();
    }

    /**
     * Uses the tag-driven flow with the "00" success code, applied to the reply heart. Unlike the
     * comment versions, the label is read with non-digits removed, so "12 Likes" parses as 12 and
     * becomes 13 or 11.
     */
    private void insertReplyLikeTrending(final ArtistViewHolder holder, String commentid, String postid, String replyid) {
        WebServiceTask wb = new WebServiceTask(context, "TrendDisc/InsertLikeDisCommentReply", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONTokener tk = new JSONTokener(result.toString());
                    Object value = tk.nextValue();
                    JSONObject data = new JSONObject(value.toString());

                    if (data.getString("responseCode").equals("00")) {

                        // The direction comes from the "Yes"/"No" tag set in
                        // onBindChildViewHolder. A server error code leaves both the heart and the
                        // tag unchanged.
                        String is_dp_active = holder.imv_comment_like.getTag().toString().replace("null", "");

                        if (is_dp_active.equals("No")) {
                            holder.imv_comment_like.setImageResource(R.drawable.ic_like_heart_selected);
                            holder.imv_comment_like.setTag("Yes");
                            int Liketextcount = Integer.parseInt(holder.tv_like_txt_reply.getText().toString().replaceAll("[^0-9]", ""));
                            int likecount = Liketextcount + 1;
                            holder.setCount(likecount);
                        } else if (is_dp_active.equals("Yes")) {
                            holder.imv_comment_like.setImageResource(R.drawable.ic_like_heart_unselected);
                            holder.imv_comment_like.setTag("No");
                            String Liketextcount = holder.tv_like_txt_reply.getText().toString().replaceAll("[^0-9]", "");

                            // An unlike at zero flips the heart and tag but leaves the count at 0.
                            if (Integer.parseInt(Liketextcount) != 0) {
                                int likecount = Integer.parseInt(Liketextcount) - 1;
                                holder.setCount(likecount);
                            }
                        }
                    }
                } catch (Exception e) {
                    String exception = e.toString();

                }
            }

            @Override
            public void onFailed(Object result) {
            }

            @Override
            public void onException(Object result) {
            }
        }, new String[]{db.getProfileData().getPk_UserId(), commentid, postid, replyid});
        wb.execute();
    }
    

    /**
     * Follows the same tag-driven flow as the trending reply handler, with digits taken from the
     * label and the count stopping at zero. Only the endpoint differs.
     */
    private void insertReplyLikeDiscussion(final ArtistViewHolder holder, String commentid, String postid, String replyid) {
        WebServiceTask wb = new WebServiceTask(context, "Discussion/InsertLikeDisCommentReply", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONTokener tk = new JSONTokener(result.toString());
                    Object value = tk.nextValue();
                    JSONObject data = new JSONObject(value.toString());

                    if (data.getString("responseCode").equals("00")) {

                        String is_dp_active = holder.imv_comment_like.getTag().toString().replace("null", "");

                        if (is_dp_active.equals("No")) {
                            holder.imv_comment_like.setImageResource(R.drawable.ic_like_heart_selected);
                            holder.imv_comment_like.setTag("Yes");
                            int Liketextcount = Integer.parseInt(holder.tv_like_txt_reply.getText().toString().replaceAll("[^0-9]", ""));
                            int likecount = Liketextcount + 1;
                            holder.setCount(likecount);
                        } else if (is_dp_active.equals("Yes")) {
                            holder.imv_comment_like.setImageResource(R.drawable.ic_like_heart_unselected);
                            holder.imv_comment_like.setTag("No");
                            String Liketextcount = holder.tv_like_txt_reply.getText().toString().replaceAll("[^0-9]", "");

                            if (Integer.parseInt(Liketextcount) != 0) {
                                int likecount = Integer.parseInt(Liketextcount) - 1;
                                holder.setCount(likecount);
                            }
                        }
                    }
                } catch (Exception e) {
                    String exception = e.toString();

                }
            }

            @Override
            public void onFailed(Object result) {
            }

            @Override
            public void onException(Object result) {
            }
        }, new String[]{db.getProfileData().getPk_UserId(), commentid, postid, replyid});
        wb.execute();
    }

    /**
     * Delegates unchanged to the base adapter, so expansion state stays in the base class.
     */
    @Override
    public boolean toggleGroup(int flatPos) {
        return super.toggleGroup(flatPos);
    }

    /**
     * Also delegates unchanged, reading the expansion state the base adapter keeps for this flat
     * position.
     */
    @Override
    public boolean isGroupExpanded(int flatPos) {
        return super.isGroupExpanded(flatPos);
    }

    /**
     * Passes the listener straight to the base adapter, which calls it on expand and collapse
     * events.
     */
    @Override
    public void setOnGroupExpandCollapseListener(GroupExpandCollapseListener onGroupExpandCollapseListener) {
        super.setOnGroupExpandCollapseListener(onGroupExpandCollapseListener);
    }
}
