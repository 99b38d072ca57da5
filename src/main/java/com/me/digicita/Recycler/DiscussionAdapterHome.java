/*
 * Turns a list of discussion posts into feed cards, picking a card with or without a picture by
 * checking the first image entry of each post. Each card shows the title and description after
 * Java-escape and HTML decoding, plus the author's names and avatar, shortened like and comment
 * counts, and a star for the liked state. The current user's id is read once from the local
 * profile database. It hides the overflow menu on the user's own posts and goes with the block
 * request. The menu opens either a block confirmation dialog, which posts to the BlockUser
 * service, or the report screen. RefreshDiscussionLikeCommentCount events write new counts into
 * the shared topics list and redraw the affected row.
 */
package com.me.digicita.Recycler;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.RefreshDiscussionLikeCommentCount;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.EventBusWhileAttached;
import com.me.digicita.thinkly.Dashboard.ReportThinkly;
import com.me.digicita.thinkly.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.apache.commons.lang3.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * The adapter keeps the caller's list reference, so the writes made in addCommentCount change the
 * same post objects the caller holds.
 */
public class DiscussionAdapterHome extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ImageView thumbnail;
    private ArrayList<ThinklyPostModel> topics;
    Context context;
    /**
     * Compared with each post's author id to choose menu visibility, and sent as the first
     * parameter of every web request made here.
     */
    private String mPk_userId = "";
    /**
     * Holds the most recent confirmation dialog so that its close and OK listeners can dismiss it.
     */
    private Dialog myDialog = null;
    private DatabaseHandler db;

    /**
     * Helper that receives the RecyclerView on attach and detach, so its event registration can
     * follow the list's lifetime.
     */
    private final EventBusWhileAttached busWhileAttached = new EventBusWhileAttached(this);

    public DiscussionAdapterHome(Context context, ArrayList<ThinklyPostModel> topics) {
        this.context = context;
        this.topics = topics;
        db = new DatabaseHandler(context);
        // Replacing "null" turns a missing profile id, which prints as the text "null", into an
        // empty string before any comparison.
        mPk_userId = db.getProfileData().getPk_UserId().replace("null", "");

        // Registering here lets count events arrive from construction on, before the adapter is
        // attached to a list.
        if (EventBus.getDefault() != null) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View rowView;
        // View types come from getItemViewType: 0 for a post without a picture and 1 for one with
        // a picture. That method only returns 0 or 1, so the default layout is used only if it
        // starts returning other values.
        switch (viewType) {
            case 0:
                rowView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.card_discussion_home, parent, false);
                holder = new MyViewHolderWithoutImage(rowView);
                break;

            case 1:
                rowView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.card_discissionwith_image_home, parent, false);
                holder = new MyViewHolderWithImage(rowView);
                break;

            default:
                rowView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.card_discussions, parent, false);
                holder = new MyViewHolderWithoutImage(rowView);
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder's own view type drives the switch, so each cast matches the holder class that
        // onCreateViewHolder built for that type.
        switch (holder.getItemViewType()) {
            case 0:
                MyViewHolderWithoutImage withoutImage = (MyViewHolderWithoutImage) holder;
                bindWithoutImage(withoutImage, position);
                break;

            case 1:
                MyViewHolderWithImage holderWithImage = (MyViewHolderWithImage) holder;
                bindwithImage(holderWithImage, position);
                break;

            default:
                break;
        }
    }

    /**
     * Fills a picture-less card from topics at this position; every text is trimmed before it is
     * shown.
     */
    private void bindWithoutImage(final MyViewHolderWithoutImage holder, final int position) {
        String title = topics.get(position).getPostData().getPostTitle().trim();
        // String.valueOf lets a null author id become "null", which is then stripped to "". If the
        // profile id is also missing, both values are "" and the menu is hidden.
        String post_userId = String.valueOf(topics.get(position).getAuthorData().getAuthorID()).trim().replace("null", "");


        // An empty title uses GONE, so the card collapses the title's space instead of leaving a
        // blank line.
        if (!title.isEmpty()) {
            holder.title.setVisibility(View.VISIBLE);
            Spanned result = Html.fromHtml(StringEscapeUtils.unescapeJava(title));
            holder.title.setText(result);
        } else {
            holder.title.setVisibility(View.GONE);
        }

        // Own posts use INVISIBLE rather than GONE, so the menu keeps its space and the row layout
        // does not shift.
        if (mPk_userId.equals(post_userId)) {
            holder.img_dots_menu.setVisibility(View.INVISIBLE);
        } else {
            holder.img_dots_menu.setVisibility(View.VISIBLE);
        }

        Spanned result_description = Html.fromHtml(StringEscapeUtils.unescapeJava(String.valueOf
                (topics.get(position).getPostData().getPostDescription().trim())));
        holder.description.setText(result_description);
        holder.topic_penName.setText(topics.get(position).getAuthorData().getAuthorPenName().trim());
        holder.time.setText(topics.get(position).getPostData().getPostDateTime().trim());
        // The count is turned into text and parsed back into a Long; a value that is not a whole
        // number throws NumberFormatException during binding.
        Long likeCountLong = Long.parseLong("" + topics.get(position).getPostData().getPostLikeCount());
        Long commentCountLong = Long.parseLong("" + topics.get(position).getPostData().getPostCommentCount());

        // CommonMethods.withSuffix formats the raw count for display, and the result fills the "%s
        // Comments" and "%s Likes" patterns.
        String comment = CommonMethods.withSuffix(commentCountLong);
        String likes = CommonMethods.withSuffix(likeCountLong);
        holder.txt_likes_Count.setText(String.format("%s Likes", likes));
        holder.txt_cmnt_count.setText(String.format("%s Comments", comment));
        holder.trending_txt_userName.setText(topics.get(position).getAuthorData().getAuthorName());

        // Only the exact string "Yes" counts as liked. The tag stores "True" or "False" on the
        // star view, the same spelling the count events carry.
        if (topics.get(position).getPostData().isPostLiked().replace("null", "").equals("Yes")) {
            holder.ic_likes.setTag("True");
            holder.ic_likes.setImageResource(R.drawable.star_selected);
        } else {
            holder.ic_likes.setTag("False");
            holder.ic_likes.setImageResource(R.drawable.star_grey);
        }

        // Glide shows profile_deactivate while loading and when loading fails; dontAnimate drops
        // the fade-in when a recycled row gets a new image.
        Glide
                .with(context)
                .load(topics.get(position).getAuthorData().getAuthorProfileImage())
                .centerCrop()
                .placeholder(R.drawable.profile_deactivate)
                .dontAnimate()
                .error(R.drawable.profile_deactivate)
                .into(holder.user_image);
    }

    /**
     * Same steps as bindWithoutImage, except that the title is unescaped before the empty check
     * and the post's first image is also loaded.
     */
    private void bindwithImage(final MyViewHolderWithImage holder, final int position) {

        // In this layout the title view is filled from getPostTitle, and the description view from
        // the post description.
        String title = StringEscapeUtils.unescapeJava(topics.get(position).getPostData().getPostTitle().trim());
        // Same author-id handling as the picture-less card, so both card types hide the menu under
        // the same rule.
        String post_userId = String.valueOf(topics.get(position).getAuthorData().getAuthorID()).trim().replace("null", "");

        if (!title.isEmpty()) {
            holder.title.setVisibility(View.VISIBLE);


            // The title was already unescaped above, so only HTML is parsed here. A raw "\n" title
            // trims to itself, unescapes to a line break, passes the non-empty check and is shown.
            Spanned result = Html.fromHtml(title);
            holder.title.setText(result);

        } else {
            holder.title.setVisibility(View.GONE);
        }

        if (mPk_userId.equals(post_userId)) {
            holder.img_dots_menu.setVisibility(View.INVISIBLE);
        } else {
            holder.img_dots_menu.setVisibility(View.VISIBLE);
        }

        Spanned result_description = Html.fromHtml(StringEscapeUtils.unescapeJava(String
                .valueOf(topics.get(position).getPostData().getPostDescription().trim())));
        holder.description.setText(result_description);
        holder.topic_penName.setText(topics.get(position).getAuthorData().getAuthorPenName().trim());
        holder.time.setText(topics.get(position).getPostData().getPostDateTime().trim());
        // Both counts must parse as whole numbers, as in the picture-less card.
        Long likeCountLong = Long.parseLong("" + topics.get(position).getPostData().getPostLikeCount());
        Long commentCountLong = Long.parseLong("" + topics.get(position).getPostData().getPostCommentCount());

        String str1 = CommonMethods.withSuffix(commentCountLong);
        String likes = CommonMethods.withSuffix(likeCountLong);
        holder.txt_likes_Count.setText(String.format("%s Likes", likes));
        holder.txt_cmnt_count.setText(String.format("%s Comments", str1));
        holder.trending_txt_userName.setText(topics.get(position).getAuthorData().getAuthorName());

        // Same liked rule as the picture-less card: only "Yes" selects the filled star.
        if (topics.get(position).getPostData().isPostLiked().replace("null", "").equals("Yes")) {
            holder.ic_likes.setTag("True");
            holder.ic_likes.setImageResource(R.drawable.star_selected);
        } else {
            holder.ic_likes.setTag("False");
            holder.ic_likes.setImageResource(R.drawable.star_grey);
        }

        Glide
                .with(context)
                .load(topics.get(position).getAuthorData().getAuthorProfileImage())
                .centerCrop()
                .placeholder(R.drawable.profile_deactivate)
                .dontAnimate()
                .error(R.drawable.profile_deactivate)
                .into(holder.user_image);


        // The post's first image goes into trending_img_2, without a placeholder or error
        // drawable.
        Glide.with(context)
                .load(topics.get(position).getPostData().getPostImages().get(0))
                .centerCrop()
                .dontAnimate()
                .into(holder.trending_img_2);
    }

    /**
     * Holder for view type 0 and for the default layout. It looks up every view once, applies the
     * typefaces, and routes menu taps into showFilterPopup.
     */
    public class MyViewHolderWithoutImage extends RecyclerView.ViewHolder {
        TextView title, topic_penName, time, txt_likes_Count, description, txt_cmnt_count, txt_and,
                tv_view_all_tags;
        public HtmlTextView following_discribe_tv;
        TextView trending_txt_userName;
        View empty_view_above_username, empty_margin_left;
        View gradient_overlay;
        RelativeLayout relative_cover;
        LinearLayout lnl_following_people_cmnt, lnl_like_people;
        CircleImageView user_image;
        ImageView ic_likes, img_dots_menu;

        public MyViewHolderWithoutImage(View itemView) {
            super(itemView);

            // The adapter's context must be an Activity; the cast throws ClassCastException
            // otherwise.
            final Activity activity = (Activity) context;
            // trending_txt_14 is bound as the title and trending_txt_15 as the description in both
            // holder classes.
            title = itemView.findViewById(R.id.trending_txt_14);

            tv_view_all_tags = itemView.findViewById(R.id.tv_view_all_tags);
            tv_view_all_tags.setTypeface(CommonMethods.robotoregular(context));

            title.setTypeface(CommonMethods.loraBold(context));
            relative_cover = itemView.findViewById(R.id.relative_cover);
            topic_penName = itemView.findViewById(R.id.topic_penName);
            topic_penName.setTypeface(CommonMethods.loraBold(context));
            trending_txt_userName = itemView.findViewById(R.id.trending_txt_userName);
            trending_txt_userName.setTypeface(CommonMethods.robotoMedium(context));
            time = itemView.findViewById(R.id.txt_time);
            time.setTypeface(CommonMethods.robotoMedium(context));

            txt_likes_Count = itemView.findViewById(R.id.txt_likes_Count);
            txt_likes_Count.setTypeface(CommonMethods.robotoMedium(context));
            txt_cmnt_count = itemView.findViewById(R.id.txt_cmnt_count);
            txt_and = itemView.findViewById(R.id.txt_and);
            txt_cmnt_count.setTypeface(CommonMethods.robotoMedium(context));
            txt_and.setTypeface(CommonMethods.robotoMedium(context));
            user_image = itemView.findViewById(R.id.trending_img_horizontal_circuler);
            ic_likes = itemView.findViewById(R.id.ic_likes);
            img_dots_menu = itemView.findViewById(R.id.img_dots_menu);
            description = itemView.findViewById(R.id.trending_txt_15);
            description.setTypeface(CommonMethods.loraRegular(context));

            // Reads the like count at the row's current position. The try block catches the
            // exception that topics.get throws when getAdapterPosition returns -1 for a row that
            // is no longer bound.
            txt_likes_Count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        int position = getAdapterPosition();
                        topics.get(position).getPostData().getPostLikeCount();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            tv_view_all_tags.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();

                }
            });

            relative_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            txt_cmnt_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            ic_likes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });


            user_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            trending_txt_userName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // The try block catches exceptions raised while building the menu or by a stale
            // position.
            img_dots_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The position is read when the tap happens, not when the row was bound,
                        // so after inserts or removals the menu still acts on the item now shown
                        // in this row.
                        showFilterPopup(view, getAdapterPosition());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Posts the current user id and the discussion id, in that order, to
         * Discussion/LikeDislikeDiscussion. Failed and exception responses are shown as a short
         * toast containing the response text.
         */
        private void insertLikes(String discussId, String value, int position) {
            new WebServiceTask(context, "Discussion/LikeDislikeDiscussion", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object response) {

                }

                @Override
                public void onFailed(Object response) {
                    Toast.makeText(context, "Like Not Done: " + response.toString(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(Object response) {
                    Toast.makeText(context, "Like Not Done. Exception: " + response.toString(), Toast.LENGTH_SHORT).show();
                }
            }, new String[]{mPk_userId, discussId}).execute();
        }

        /**
         * Same request shape as insertLikes, but sent to the TrendDisc/LikeDislikeDiscussion
         * endpoint.
         */
        private void insertLikesisFromTrending(String discussId, String value, int position) {
            new WebServiceTask(context, "TrendDisc/LikeDislikeDiscussion", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object response) {

                }

                @Override
                public void onFailed(Object response) {
                    Toast.makeText(context, "Like Not Done: " + response.toString(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(Object response) {
                    Toast.makeText(context, "Like Not Done. Exception: " + response.toString(), Toast.LENGTH_SHORT).show();
                }
            }, new String[]{mPk_userId, discussId}).execute();
        }

        /**
         * Builds a PopupWindow from popup_content and shows it below anchorView; each of its two
         * entries shows a toast.
         */
        private void displayPopupWindow(View anchorView) {
            PopupWindow popup = new PopupWindow(context);
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            View layout = inflater.inflate(R.layout.popup_content, null);
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popup.setContentView(layout);
            TextView txt_block, txt_reportPost;
            txt_block = (TextView) layout.findViewById(R.id.txt_block);
            txt_reportPost = (TextView) layout.findViewById(R.id.txt_reportPost);
            txt_block.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "Hi", Toast.LENGTH_SHORT).show();

                }
            });
            txt_reportPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "Hi", Toast.LENGTH_SHORT).show();
                }
            });
            // Both dimensions wrap the content, so the popup is sized by the popup_content layout
            // itself.
            popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            popup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            // Closes the popup window when touch outside.
            popup.setOutsideTouchable(true);
            popup.setFocusable(true);
            // Outside-touch dismissal on older platform versions also depends on the popup having
            // a background drawable, so one is set here.
            popup.setBackgroundDrawable(new BitmapDrawable());
            // Show anchored to the given view
            popup.showAsDropDown(anchorView);
        }
    }

    /**
     * Holder for view type 1. It has the same lookups and typefaces as the picture-less holder,
     * plus trending_img_2 for the post image.
     */
    public class MyViewHolderWithImage extends RecyclerView.ViewHolder {
        TextView title, topic_penName, time, txt_likes_Count, description, txt_cmnt_count,
                tv_view_all_tags, txt_and, trending_txt_userName;
        public HtmlTextView following_discribe_tv;
        View empty_view_above_username, empty_margin_left;
        View gradient_overlay;
        LinearLayout lnl_following_people_cmnt, lnl_like_people, whole_with_image_container;
        CircleImageView user_image;
        ImageView ic_likes, img_dots_menu, following_star_img, following_comment_img,
                following_shar_img, following_view_img, lock_image, imv_fold, following_bg_image,
                following_book_image, trending_img_2;
        /**
         * The field initializer runs before the constructor body, so the Activity cast happens as
         * soon as the holder is created.
         */
        Activity activity = (Activity) context;

        public MyViewHolderWithImage(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.trending_txt_14);
            title.setTypeface(CommonMethods.loraBold(context));
            tv_view_all_tags = itemView.findViewById(R.id.tv_view_all_tags);
            tv_view_all_tags.setTypeface(CommonMethods.robotoregular(context));
            whole_with_image_container = itemView.findViewById(R.id.whole_with_image_container);

            topic_penName = itemView.findViewById(R.id.topic_penName);
            topic_penName.setTypeface(CommonMethods.loraBold(context));
            trending_txt_userName = itemView.findViewById(R.id.trending_txt_userName);
            trending_txt_userName.setTypeface(CommonMethods.robotoMedium(context));

            time = itemView.findViewById(R.id.txt_time);
            time.setTypeface(CommonMethods.robotoMedium(context));
            txt_likes_Count = itemView.findViewById(R.id.txt_likes_Count);
            txt_likes_Count.setTypeface(CommonMethods.robotoMedium(context));
            txt_cmnt_count = itemView.findViewById(R.id.txt_cmnt_count);
            txt_and = itemView.findViewById(R.id.txt_and);
            txt_cmnt_count.setTypeface(CommonMethods.robotoMedium(context));
            txt_and.setTypeface(CommonMethods.robotoMedium(context));

            user_image = itemView.findViewById(R.id.trending_img_horizontal_circuler);
            ic_likes = itemView.findViewById(R.id.ic_likes);
            // Only this holder looks up trending_img_2, which bindwithImage then fills.
            trending_img_2 = itemView.findViewById(R.id.trending_img_2);
            img_dots_menu = itemView.findViewById(R.id.img_dots_menu);
            description = itemView.findViewById(R.id.trending_txt_15);
            description.setTypeface(CommonMethods.loraRegular(context));

            txt_likes_Count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });


            tv_view_all_tags.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();

                }
            });

            img_dots_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The menu listener keeps this click-time position, so the later block or
                    // report action uses the row's position at the moment of the tap.
                    int position = getAdapterPosition();

                    showFilterPopup(view, position);

                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            txt_cmnt_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            ic_likes.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                }
            });


            user_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            trending_txt_userName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        /**
         * Same request as the picture-less holder's insertLikes: user id, then discussion id, to
         * Discussion/LikeDislikeDiscussion.
         */
        private void insertLikes(String discussId, String value, int position) {
            new WebServiceTask(context, "Discussion/LikeDislikeDiscussion", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object response) {

                }

                @Override
                public void onFailed(Object response) {
                    Toast.makeText(context, "Like Not Done: " + response.toString(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(Object response) {
                    Toast.makeText(context, "Like Not Done. Exception: " + response.toString(), Toast.LENGTH_SHORT).show();
                }
            }, new String[]{mPk_userId, discussId}).execute();
        }

        /**
         * Same request as the picture-less holder's insertLikesisFromTrending, sent to the
         * TrendDisc endpoint.
         */
        private void insertLikesisFromTrending(String discussId, String value, int position) {
            new WebServiceTask(context, "TrendDisc/LikeDislikeDiscussion", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object response) {

                }

                @Override
                public void onFailed(Object response) {
                    Toast.makeText(context, "Like Not Done: " + response.toString(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(Object response) {
                    Toast.makeText(context, "Like Not Done. Exception: " + response.toString(), Toast.LENGTH_SHORT).show();
                }
            }, new String[]{mPk_userId, discussId}).execute();
        }
    }

    /**
     * Returns type 1 only when the first of postImages is a non-empty string other than "no_image". Null,
     * "no_image", "" and any exception, such as an index out of range, give 0. This must stay in
     * step with the cases in onCreateViewHolder and onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        // The value only becomes 1 after every check passes, so an exception anywhere leaves it at
        // 0.
        int value = 0;
        try {
            if (topics != null) {
                ThinklyPostModel thinklyPostModel = topics.get(position);
                if (thinklyPostModel.getPostData().getPostImages().get(0) == null) {
                    value = 0;
                } else {
                    if (thinklyPostModel.getPostData().getPostImages().get(0).equals("no_image")) {
                        value = 0;
                    } else if (thinklyPostModel.getPostData().getPostImages().get(0).equals("")) {
                        value = 0;
                    } else {
                        value = 1;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;

    }

    /**
     * Ids equal positions, so an item's id changes whenever it moves in the list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // topics must be non-null here; unlike getItemViewType, this method has no null check.
        return topics.size();
    }

    /**
     * While attached, the list's window attach state registers and unregisters the adapter, so a
     * closed screen releases it.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The helper gets this RecyclerView so it can follow the view's window attach and detach.
        busWhileAttached.attach(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // The same RecyclerView is handed back on detach so the helper can stop following it.
        busWhileAttached.detach(recyclerView);
    }

    public String toolbar_title = "";

    /**
     * All four arguments arrive as strings and go through Integer.parseInt, so non-numeric text
     * throws. For example, ("3", "12", "40", "True") sets item 3 to 12 comments and 40 likes,
     * marks it liked, and redraws row 3. A position outside the list throws from topics.get.
     */
    private void addCommentCount(String adapterPositio, String value, String like, String isLike) {
        int position = Integer.parseInt(adapterPositio);
        topics.get(position).getPostData().setPostCommentCount(Integer.parseInt(value));
        topics.get(position).getPostData().setPostLikeCount(Integer.parseInt(like));
        // Any text other than "True", including "true", stores not-liked.
        topics.get(position).getPostData().setPostLiked(isLike.equals("True") ? true : false);

        // Only this row is rebound, so the bind method reads the new counts and liked state from
        // the model again.
        notifyItemChanged(position);
    }

    /**
     * The discussion's id goes under the "postId" extra and the current user's id under "userId".
     */
    private void reportDiscuss(int position) {
        Intent i = new Intent(context, ReportThinkly.class);
        i.putExtra("postId", String.valueOf(topics.get(position).getPostData().getPostID()));
        i.putExtra("userId", mPk_userId);
        context.startActivity(i);
    }

    /**
     * Shows the discuss_popup menu anchored to the tapped view. Block goes through a confirmation
     * dialog first, while report opens ReportThinkly at once. Returning true marks the item as
     * handled; other ids return false.
     */
    private void showFilterPopup(View v, final int position) {
        PopupMenu popup = new PopupMenu(context, v);
        popup.inflate(R.menu.discuss_popup);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_block:
                        // The first argument is the OK button's label; the second selects which
                        // message the dialog shows.
                        customeAlertOptionmenu("Block", "Block", position);
                        return true;

                    case R.id.action_report:
                        reportDiscuss(position);
                        return true;

                    default:
                        return false;
                }
            }
        });
        popup.show();

    }

    /**
     * Sends the current user id and this post's author id, in that order, to the BlockUser
     * service.
     */
    private void blockUser(int position) {
        final String postAuthorId = String.valueOf(topics.get(position).getAuthorData().getAuthorID());

        new WebServiceTask(context, "BlockUser",
                new IWebServiceCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        try {

                            // The response goes through JSONTokener first, so either a JSON object
                            // or a JSON string holding an object ends up parsed into serverObject.
                            // Any parse failure lands in the catch and a failure message is shown.
                            JSONObject serverObject = new JSONObject(new JSONTokener(
                                    response.toString()).nextValue().toString());
                            // responseData must hold the text of a JSON object. Otherwise this
                            // throws, and the catch shows "Block Not Done" before the response
                            // code is checked.
                            new JSONObject(serverObject.getString("responseData"));

                            // A literal "null" response code becomes "", so it cannot match "000".
                            String code = serverObject.getString("responseCode").replace("null", "");


                            // Only "000" counts as success. Other codes leave the user with no
                            // message.
                            if (code.equals("000")) {
                                Toast.makeText(context, "Blocked", Toast.LENGTH_SHORT).show();

                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Toast.makeText(context, "Block Not Done", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailed(Object response) {
                        // A failed call shows the response text after the "Block Not Done" prefix.
                        Toast.makeText(context, "Block Not Done: " + response.toString(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Object response) {
                        Toast.makeText(context, "Block Not Done. Exception: " + response.toString(), Toast.LENGTH_SHORT).show();
                    }
                },
                new String[]{mPk_userId, postAuthorId}).execute();
    }

    /**
     * Shows the custome_alert confirmation only when the network is available, and otherwise a
     * network-failure alert. Alerttitle picks one of four fixed messages; other keys leave the
     * layout's own texts. The OK button always calls blockUser, whatever Alerttitle was.
     */
    private void customeAlertOptionmenu(String text, String Alerttitle, final int position) {
        // A new Dialog is built on every call and replaces the one in myDialog.
        myDialog = new Dialog(context, R.style.NewDialog);
        // The no-title feature has to be requested before setContentView, so this call comes
        // first.
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Activity activity1 = (Activity) context;
        if (CommonMethods.isNetworkAvailable(activity1)) {
            String penname = topics.get(position).getAuthorData().getAuthorPenName();
            myDialog.setContentView(R.layout.custome_alert);
            ImageView iv = (ImageView) myDialog.findViewById(R.id.imv_alert_close);
            TextView tx_ok = (TextView) myDialog.findViewById(R.id.okText);
            tx_ok.setText(text);
            TextView popup_description = (TextView) myDialog.findViewById(R.id.popup_description);
            TextView popup_title = (TextView) myDialog.findViewById(R.id.popup_title);
            popup_description.setTypeface(CommonMethods.loraRegular(activity1));
            popup_title.setTypeface(CommonMethods.loraBold(activity1));
            // The pen name goes into the Block message three times; only the Block and Mute
            // messages use it.
            if (Alerttitle.equals("Block")) {
                popup_description.setText(penname +
                        " will no longer be able to follow or message you, " +
                        "and you will not see any notifications from "
                        + penname + ". " + "Are you sure you want to block " + penname + "?");
                popup_title.setText("Alert");
            }

            if (Alerttitle.equals("Mute")) {
                popup_description.setText("You won't see " + penname +
                        "'s Thinklies in your timeline, but you will " +
                        "continue to see notifications. They won't know " +
                        "they've been muted. Are you sure you want to mute "
                        + penname + "?");
                popup_title.setText("Alert");
            }
            if (Alerttitle.equals("MuteThinkly")) {
                popup_description.setText("When you mute a conversation, you won't get " +
                        "any notifications about it. Are you sure you want " +
                        "to mute this conversation?");
                popup_title.setText("Alert");
            }
            if (Alerttitle.equals("Delete PostActivity")) {
                popup_description.setText("Are you sure you wish to delete this Thinkly?");
                popup_title.setText("Delete your Thinkly");
            }
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.dismiss();
                }
            });
            // OK dismisses the dialog first and then asks the server to block the post's author at
            // this position.
            tx_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.dismiss();
                    blockUser(position);
                }
            });
            myDialog.show();
        } else {
            String serviceType = "noInternet";
            Activity activity = (Activity) context;
            // serviceType "noInternet" is passed through to CommonMethods.customeAlertThinkly with
            // the Network Failure title and message.
            CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources().getString(R.string.EMSG_NoInternet), "Ok", serviceType);
        }
    }

    /**
     * MAIN delivery runs the handler on the UI thread, where addCommentCount's notifyItemChanged
     * has to run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent_comment_count(RefreshDiscussionLikeCommentCount event) {
        // The event's four strings are passed in the order position, comment count, like count,
        // liked flag.
        addCommentCount(event.getAdapterPositio(), event.getCommetncount(), event.getLikecount(), event.getIsLike());
    }

}
