/*
 * Shows the user's saved draft posts as cards in a RecyclerView and lets the user delete, edit or
 * share each one. onBindViewHolder picks an image or no-image card layout from the draft's first
 * image URL, loads pictures with Glide, and reads the avatar and pen name from the local
 * DatabaseHandler. Clicks go through one shared listener that reads each view's tag, so tags must
 * be set during binding before any click can work. Deleting asks for confirmation, calls the
 * DeleteDraftById web service, then updates the shared topics list and the local database. Opening
 * a draft builds an Intent for the video or text editor activity.
 */
package com.me.digicita.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Interfaces.OnDialogueOptionSelect;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Thinklytv.VideoThinklyActivity;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.NewPost.PostActivity;
import com.me.digicita.thinkly.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class ProfileDraftAdapter extends RecyclerView.Adapter<ProfileDraftAdapter.ProfileDraftViewHolder>  {

    Context context;
    /**
     * After the constructor runs, this holds the same list object the caller passed in, so
     * removals made here also change the caller's list. Every holder gets the same reference.
     */
    ArrayList<ThinklyPostModel> topics = new ArrayList<>();
    public ImageView thumbnail;
    /**
     * Set on each bind that has images, to whether that card uses the no-image layout, so it only
     * reflects the card bound most recently.
     */
    Boolean show_no_image_cardview = false;
    TextView tv;
    /**
     * Written by openPostNEW just before it is put into the edit Intent as the isPaidPost extra.
     */
    boolean isPaidPost;
    /**
     * Local store read on every bind for the profile image and pen name, and used to drop the
     * local draft row after a server-confirmed delete.
     */
    private DatabaseHandler db;
    /**
     * One listener shared by all holders. The share icon's tag is its holder, and every other
     * registered view carries an Integer position tag. Any new view routed to the default branch
     * must also be tagged with an Integer, or the cast throws.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.trending_img_share_horizontal:
                    ProfileDraftViewHolder holder = (ProfileDraftViewHolder) v
                            .getTag();
                    share(holder);
                    break;

                default:
                    int pos = (int) v.getTag();
                    openPost(pos);
                    break;
            }
        }
    };

    public ProfileDraftAdapter(Context context, ArrayList<ThinklyPostModel> topics) {
        this.context = context;
        this.topics = topics;
        db = new DatabaseHandler(context);

    }

    //***********************YouTube Thumaneil Link and Number Functions******************************************
    public static String getYouutbeThumbnailUrlFromVideoUrl(String ytUrl) {
        // If no id can be found, getYoutubeVideoIdFromUrl returns null and string concatenation
        // inserts the text null in its place.
        return
                "http://img.youtube.com/vi/" + getYoutubeVideoIdFromUrl(ytUrl)
                        + "/0.jpg";
    }

    /**
     * ytUrl must not be null, because replace on null throws a NullPointerException. Returns null
     * when neither the short-link form nor the watch, videos or embed form matches.
     */
    public static String getYoutubeVideoIdFromUrl(String ytUrl) {
        // Strips the share suffix first so it cannot end up inside an extracted id.
        String test1 = ytUrl.replace("&feature=youtu.be", "");

        if (test1.toLowerCase().contains("youtu.be")) {
            return test1.substring(test1.lastIndexOf("/") + 1).replaceAll("\\?.*", "");
        } else {
            // The lookbehind starts the match right after watch?v=, /videos/ or embed/ and stops
            // at #, & or ?. So .../watch?v=abc123&list=x yields abc123.
            String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
            Matcher matcher = Pattern.compile(pattern).matcher(test1);

            if (matcher.find()) {
                return matcher.group();
            }
        }
        return null;
    }

    @Override
    public ProfileDraftViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View row = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_cardview_profile_drafts, viewGroup, false);
        return new ProfileDraftViewHolder(row, context, topics);
    }

    @Override
    public void onBindViewHolder(final ProfileDraftViewHolder holder, final int position) {
        ThinklyPostModel model = topics.get(position);
        // The card, title and description get the bind-time position as an Integer tag, which the
        // shared listener passes to openPost.
        holder.itemView.setTag(position);
        holder.title_tv.setTag(position);
        holder.discribe_tv.setTag(position);
        // The share icon is tagged with the holder itself, so share can read this card's current
        // image and title.
        holder.shar_img.setTag(holder);
        // Layout switching only happens when the draft has at least one image URL. Drafts without
        // an image list skip both branches.
        if (model.getPostData() != null && model.getPostData().getPostImages() != null && model.getPostData().getPostImages().size() > 0) {
            // A first image URL containing no_image selects the compact layout with dark text and
            // no background image.
            if (model.getPostData().getPostImages().get(0).contains("no_image")) {
                show_no_image_cardview = true;

                // The title is measured after HTML rendering. A 40-character title gets the taller
                // header, while one of 36 or fewer gets the standard height.
                if (String.valueOf(Html.fromHtml(topics.get(position).getPostData().getPostTitle())).length() > 36) {
                    holder.header_container.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.cardview_dimension_Demo_largeTitle);
                } else {
                    holder.header_container.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.cardview_dimension_Demo);
                }

                holder.empty_margin_left.getLayoutParams().width = (int) context.getResources().getDimension(R.dimen.empty_margin_1);
                holder.empty_view_above_username.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.empty_view_above_username_1);
                holder.time_tv.setVisibility(View.VISIBLE);
                holder.trending_txt_time_withImage.setVisibility(View.INVISIBLE);
                holder.bg_image.setVisibility(View.INVISIBLE);
                holder.view_img_shadow.setVisibility(View.INVISIBLE);
                holder.imageView4.setVisibility(View.INVISIBLE);
                holder.discribe_tv.setMaxLines(4);
                holder.title_tv.setTextColor(ContextCompat.getColor(context, R.color.colorblack));
                holder.time_tv.setTextColor(ContextCompat.getColor(context, R.color.likeComment_text));
                holder.category1.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                holder.category2.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            } else {
                show_no_image_cardview = false;
                holder.header_container.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.cardview_dimension);
                holder.empty_margin_left.getLayoutParams().width = (int) context.getResources().getDimension(R.dimen.empty_margin_10);
                holder.empty_view_above_username.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.empty_view_above_username_33);
                holder.trending_txt_time_withImage.setVisibility(View.VISIBLE);
                holder.time_tv.setVisibility(View.INVISIBLE);
                holder.title_tv.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.time_tv.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.category1.setTextColor(ContextCompat.getColor(context, R.color.hashtag));
                holder.category2.setTextColor(ContextCompat.getColor(context, R.color.hashtag));
                holder.view_img_shadow.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.cardview_dimension);
                holder.bg_image.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.cardview_dimension);
                holder.bg_image.setVisibility(View.VISIBLE);
                holder.view_img_shadow.setVisibility(View.VISIBLE);
                holder.imageView4.setVisibility(View.VISIBLE);
                holder.discribe_tv.setMaxLines(2);
                Glide.with(context).load(model.getPostData().getPostImages().get(0)).into(holder.bg_image);
            }
        }
        // Assumes getPostData() is not null. For video drafts, the derived thumbnail URL is used
        // only when there is no real first image; otherwise the first image is loaded.
        if (!TextUtils.isEmpty(topics.get(position).getPostData().getVideoURL())) {
            String backgroundImageLink = getYouutbeThumbnailUrlFromVideoUrl(topics.get(position).getPostData().getVideoURL());
            if (!TextUtils.isEmpty(backgroundImageLink)) {
                if (model.getPostData().getPostImages() == null || model.getPostData().getPostImages().isEmpty() || model.getPostData().getPostImages().get(0).contains("no_image")) {
                    Glide.with(context).load(backgroundImageLink).into(holder.bg_image);
                } else {
                    Glide.with(context).load(model.getPostData().getPostImages().get(0)).into(holder.bg_image);
                }

            }
        }
        // The avatar comes from the locally stored profile, not from the post's author data. A
        // placeholder shows while loading and the same drawable shows on error.
        Glide.with(context)
                .load(db.getProfileData().getS_ProfileImage())
                .error(R.drawable.profile_deactivate).placeholder(R.drawable.profile_deactivate).dontAnimate()
                .centerCrop()
                .into(holder.user_img);
        // Bookmarked only when the stored flag is exactly Done. A null flag throws here.
        if (model.getPostData().isPostBookmarked().equals("Done")) {
            holder.book_image.setImageResource(R.drawable.bookmark_checked);
        } else {
            holder.book_image.setImageResource(R.drawable.bookmark_unchecked);
        }
        // Both category views get the same comma-joined interest names, e.g. a list of Art and
        // Music shows Art,Music.
        holder.category1.setText(TextUtils.join(",", topics.get(position).getPostData().getInterestNames()));
        holder.category2.setText(TextUtils.join(",", topics.get(position).getPostData().getInterestNames()));
        holder.comment_img.setImageResource(R.drawable.comment_grey);
        holder.comment_tv.setText("" + topics.get(position).getPostData().getPostCommentCount());
        // Removes every occurrence of the text null, so a description saved as the string null
        // shows as blank.
        String discribe_htmltxt = String.valueOf(topics.get(position).getPostData().getPostDescription().replace("null", ""));
        String uni_htmltxt = (StringEscapeUtils.unescapeJava(String.valueOf(topics.get(position).getPostData().getPostTitle().replace("null", ""))));
        // API 24 and later need the flags overload of fromHtml; older versions only have the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.discribe_tv.setText(Html.fromHtml(discribe_htmltxt, Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.discribe_tv.setText(Html.fromHtml(discribe_htmltxt));
        }
        holder.title_tv.setText(uni_htmltxt);
        holder.time_tv.setText(topics.get(position).getPostData().getPostDateTime());
        holder.trending_txt_time_withImage.setText(topics.get(position).getPostData().getPostDateTime());
        holder.like_tv.setText("" + topics.get(position).getPostData().getPostLikeCount());
        // Capitalizes the first letter of each space-separated word, so some writer becomes Some
        // Writer.
        String name = WordUtils.capitalize(topics.get(position).getAuthorData().getAuthorName());
        holder.user_tv.setText(name);
        holder.view_img.setImageResource(R.drawable.view_grey);
        holder.views_tv.setText("" + topics.get(position).getPostData().getPostViewCount());

        // A new listener is attached on every bind so the confirmation uses this bind's position.
        holder.lnl_Delete_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmationDialogue(holder, position);
            }
        });


        // The pen name is only written when non-empty; otherwise the view's text is left
        // unchanged.
        String penName = db.getProfileData().getPenName();
        if (!TextUtils.isEmpty(penName)) {
            holder.penName.setText(penName);
        }

    }

    /**
     * On Delete, the server delete is requested. The card and the local draft row are removed only
     * when the server confirms.
     */
    private void confirmationDialogue(ProfileDraftViewHolder holder, int position) {
        // Delete runs accept, which starts the server delete. Cancel runs deny, which does
        // nothing.
        CommonMethods.customeAlertSaveDraft(context, "Remove Draft? ", "If you choose Delete, you will lose all changes", "Delete", "cancel", new OnDialogueOptionSelect() {
            @Override
            public void accept() {
                // Concatenating with an empty string turns the numeric draft id into text for the
                // web service parameter.
                String postID = "" + topics.get(position).getPostData().getDraftID();
                deleteDraftById(postID, position);
            }

            @Override
            public void deny() {
            }
        });
    }

    /**
     * Sends the id as the single parameter of DeleteDraftById. Response code 000 counts as
     * success; any other code only shows a toast. If the response can't be parsed, or the call
     * fails or throws, the list and the database stay unchanged.
     */
    public void deleteDraftById(String postID, int position) {

        new WebServiceTask(context, "DeleteDraftById", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    // nextValue reads the first JSON value in the response text, and its string
                    // form is parsed again as an object. A response that is not a JSON object ends
                    // in the catch block.
                    JSONObject jobj = new JSONObject(new JSONTokener(obj.toString()).nextValue().toString());
                    String responseCode = jobj.getString("responseCode");
                    if (responseCode.equals("000")) {
                        topics.remove(position);
                        notifyItemRemoved(position);
                        // Rebinds cards from the removed index onward so their position tags and
                        // delete listeners shift down. Deleting index 2 of 5 makes the former
                        // items 3 and 4 rebind as 2 and 3.
                        notifyItemRangeChanged(position, topics.size());
                        db.deletedraft(postID);
                    } else {
                        Toast.makeText(context, "Alert! Failed", Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception ex) {
                    ex.toString();
                }
            }

            @Override
            public void onFailed(Object obj) {
            }

            @Override
            public void onException(Object obj) {
            }
        }, new String[]{postID}).execute();
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    /**
     * Looks up every view of the inflated row once, applies the app typefaces, and wires the
     * shared adapter listener to the card, title, description and share icon.
     */
    public class ProfileDraftViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView bg_image;
        public TextView penName;
        public RelativeLayout header_container;
        public View view_img_shadow;
        public View empty_margin_left;
        public View empty_view_above_username;
        public ImageView star_img;
        public ImageView imageView4;
        public ImageView shar_img;
        public ImageView book_image;
        public ImageView comment_img;
        public ImageView view_img;
        public CircleImageView user_img;
        public TextView time_tv;
        public TextView trending_txt_time_withImage;

        public TextView title_tv;
        public TextView category1;
        public TextView category2;
        public TextView user_tv;
        public HtmlTextView discribe_tv;
        public TextView like_tv;
        public TextView comment_tv;
        public TextView views_tv;
        public ArrayList<ThinklyPostModel> topics = new ArrayList<>();
        Context context;
        public LinearLayout lnl_Delete_layout;

        public ProfileDraftViewHolder(View itemView, Context context, ArrayList<ThinklyPostModel> topics) {
            super(itemView);
            // Same list reference the adapter holds, passed in from onCreateViewHolder.
            this.topics = topics;
            this.context = context;
            bg_image = itemView.findViewById(R.id.trending_img_2);
            lnl_Delete_layout = itemView.findViewById(R.id.lnl_Delete_layout);

            header_container = itemView.findViewById(R.id.header_container);
            shar_img = itemView.findViewById(R.id.trending_img_share_horizontal);
            view_img_shadow = itemView.findViewById(R.id.view_img_shadow);
            empty_margin_left = itemView.findViewById(R.id.empty_margin_left);
            empty_view_above_username = itemView.findViewById(R.id.empty_view_above_username);
            book_image = itemView.findViewById(R.id.trending_img_bookmark_horizontal);
            star_img = itemView.findViewById(R.id.trending_img_1_star_dark);
            imageView4 = itemView.findViewById(R.id.imageView4);
            comment_img = itemView.findViewById(R.id.trending_img_2_chat_dark);
            view_img = itemView.findViewById(R.id.trending_img_2_eye_dark);
            user_img = itemView.findViewById(R.id.trending_img_horizontal_circuler);
            title_tv = itemView.findViewById(R.id.trending_txt_10);
            trending_txt_time_withImage = itemView.findViewById(R.id.trending_txt_time_withImage);
            title_tv.setTypeface(CommonMethods.loraBold(context));
            category1 = itemView.findViewById(R.id.trending_category1);
            category2 = itemView.findViewById(R.id.trending_category2);
            time_tv = itemView.findViewById(R.id.trending_txt_time);
            time_tv.setTypeface(CommonMethods.robotoMedium(context));
            trending_txt_time_withImage.setTypeface(CommonMethods.robotoMedium(context));
            user_tv = itemView.findViewById(R.id.trending_txt_14);
            user_tv.setTypeface(CommonMethods.loraBold(context));
            discribe_tv = itemView.findViewById(R.id.trending_txt_15);
            discribe_tv.setTypeface(CommonMethods.loraRegular(context));
            like_tv = itemView.findViewById(R.id.trending_txt_16);
            penName=itemView.findViewById(R.id.topic_penName);
            penName.setTypeface(CommonMethods.robotoMedium(context));
            comment_tv = itemView.findViewById(R.id.trending_txt_17);
            views_tv = itemView.findViewById(R.id.trending_txt_19);
            itemView.setOnClickListener(listener);
            title_tv.setOnClickListener(listener);
            discribe_tv.setOnClickListener(listener);
            shar_img.setOnClickListener(listener);
        }

        /**
         * Calls the same DeleteDraftById service as the adapter method, but only shows a toast on
         * a non-000 code. It does not touch the list, the notifications or the local database.
         */
        public void deleteDraftById(String postID) {
        
            new WebServiceTask(context, "DeleteDraftById", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    try {
                        JSONObject jobj = new JSONObject(new JSONTokener(obj.toString()).nextValue().toString());
                        String responseCode = jobj.getString("responseCode");
                        if (!responseCode.equals("000")) {
                            Toast.makeText(context, "Alert! Failed", Toast.LENGTH_SHORT).show();

                        }
                    } catch (Exception ex) {
                        ex.toString();
                    }
                }

                @Override
                public void onFailed(Object obj) {
                }

                @Override
                public void onException(Object obj) {
                }
            }, new String[]{postID}).execute();
        }

        @Override
        public void onClick(View v) {

        }
    }
    //**********************start edit thinkly from here*********************************************
    private void openPost(int pos) {
        // Looks up the draft at the tapped card's position. Any exception, such as an index out of
        // range or a failure while building the Intent, is printed and no screen opens.
        try {
            ThinklyPostModel data = topics.get(pos);
            openPostNEW(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openPostNEW(ThinklyPostModel model) {
        try {
            // Title and description are converted from HTML to plain text before being passed to
            // the editor.
            String description = Html.fromHtml(model.getPostData().getPostDescription()).toString();
            String title = Html.fromHtml(model.getPostData().getPostTitle()).toString();
            String thinkcastId = "";
            String pubName = "";
            String pubPayType = "";
            String pubImg = "";

            // Without publication data, thinkcastId stays empty, and the isPublication check later
            // treats empty and 0 alike as no publication.
            if (model.getPublicationData() != null) {
                if (!TextUtils.isEmpty("" + model.getPublicationData().getPublicationID())) {
                    thinkcastId = "" + model.getPublicationData().getPublicationID();
                } else {
                    thinkcastId = "0";
                }
                pubName = String.valueOf(model.getPublicationData().getPublicationName());
                pubPayType = model.getPublicationData().getPublicationPayType();
                pubImg = model.getPublicationData().getPublicationImage();
            }

            String postContentType = "";
            String url = "", imagePath = "";
            boolean isvideo = false;

            postContentType = model.getPostData().getPostContentType();
            url = model.getPostData().getVideoURL();
            isvideo = !TextUtils.isEmpty(url);
            String interestNames = TextUtils.join(",", model.getPostData().getInterestNames());
            String isPublic = model.getPostData().isPublic();
            // Requires a non-null, non-empty image list. Otherwise this throws, the catch below
            // prints it and no editor opens.
            imagePath = model.getPostData().getPostImages().get(0);
            String draft_id = "" + String.valueOf(model.getPostData().getDraftID());
            String responseId = "";
            String responseUrl = "";
            if (model.getPostResponseData() != null) {
                responseId = model.getPostResponseData().getPostResponseID();
                responseUrl = model.getPostResponseData().getPostResponseURL();
            }

            String post_id = String.valueOf(model.getPostData().getPostID());
            String thinklyPayType = model.getPostData().getPostPayType();
            String imagenames = model.getPostData().getImagenames();
            String imagelabels = model.getPostData().getCaptionlist();
            boolean ismultiple = false;
            // The image count arrives as text. A value above 1 marks a multi-image draft, while
            // non-numeric text throws NumberFormatException and aborts opening.
            if (Integer.parseInt(model.getPostData().getImagecount())>1)
                ismultiple = true;
            Intent in;

            // A non-empty video URL or content type V (any case) opens the video editor;
            // everything else opens the text post editor.
            if ((!TextUtils.isEmpty(url) || (!TextUtils.isEmpty(postContentType) && postContentType.equalsIgnoreCase("V")))) {
                in = new Intent(context, VideoThinklyActivity.class);
                in.putExtra("title",title);
                in.putExtra("url",url);
                in.putExtra("imagePath",imagePath);
                in.putExtra("toolbar_title","NoTitle");
                // putExtra replaces the value for an existing key, so this image extra is
                // overwritten by the one set below for both activities.
                in.putExtra("image","No Image");
                in.putExtra("dontShowSaveDraftDialogue",true);
                in.putExtra("isEditThinkly",true);
            } else {
                in = new Intent(context, PostActivity.class);
            }

            in.putExtra("post_title", title);
            in.putExtra("draftid", draft_id);
            in.putExtra("Pk_SummaryDetailID", post_id);
            // Overwritten further down with the response URL, which is empty unless response data
            // exists.
            in.putExtra("resPonseUrl", "");
            // The image extra is either the fixed text Draft:No Image or the first image URL
            // prefixed with Image UrI:.
            if(model.getPostData().getPostImages().get(0).contains("no_image"))
            {
                in.putExtra("image", "Draft:No Image");
            }
            else {
                in.putExtra("image", "Image UrI:" + model.getPostData().getPostImages().get(0));
            }
            in.putExtra("describtion", description);
            if (model.getPostData().getPostImages() != null) {
                if (!model.getPostData().getPostImages().get(0).contains("no_image")) {
                    in.putExtra("bgimageName", model.getPostData().getPostImages().get(0).replace("null", ""));
                    in.putExtra(Intent.ACTION_SEND, "image/");
                    in.putExtra(Intent.EXTRA_STREAM, model.getPostData().getPostImages().get(0));
                } else {
                    in.putExtra("bgimageName", imagePath);
                }
            } else {
                in.putExtra("bgimageName", "");
            }

            // Paid only when publication data exists and its pay type equals Paid, ignoring case.
            if (model.getPublicationData() != null && model.getPublicationData().getPublicationPayType().equalsIgnoreCase("Paid")) {
                isPaidPost = true;
            } else {
                isPaidPost = false;
            }
            in.putExtra("isPaidPost", isPaidPost);
            in.putExtra("ThinkcastId", thinkcastId);
            in.putExtra("editPostCatgoryName", interestNames);

            in.putExtra("dontShowSaveDraftDialogue", true);
            in.putExtra("isvedio", isvideo);
            in.putExtra("IsPublic", isPublic);

            // isPublication is true only for a publication id other than empty and 0.
            if (!thinkcastId.isEmpty() && !thinkcastId.equalsIgnoreCase("0")) {
                in.putExtra("isPublication", true);
            } else {
                in.putExtra("isPublication", false);
            }
            in.putExtra("publicationName", pubName);
            in.putExtra("publicationImageUrl", pubImg);
            in.putExtra("responseId", responseId);
            in.putExtra("resPonseUrl", responseUrl);
            in.putExtra("thinklyPayType", thinklyPayType);
            in.putExtra("publicationPayType", pubPayType);
            in.putExtra("imagenames", imagenames);
            in.putExtra("imagelabels", imagelabels);
            in.putExtra("ImageCnt", model.getPostData().getImagecount());
            in.putExtra("ismultipleimg", ismultiple);
            in.putExtra("isEditThinkly",true);
            // Both editor activities receive every extra above, including the video-only ones set
            // in the first branch.
            context.startActivity(in);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares the picture currently shown in this card's background image together with its title
     * text. If the drawable is null or not a BitmapDrawable, the call or cast throws and the catch
     * only prints the trace.
     */
    public void share(ProfileDraftViewHolder holder) {
        try {
            ///Generate uri and share///
            Bitmap bitmap = ((BitmapDrawable) holder.bg_image.getDrawable()).getBitmap();
            // CommonMethods.getImageUri turns the bitmap into a Uri that can travel in the share
            // Intent.
            Uri bmpUri = (CommonMethods.getImageUri(context, bitmap));
            String title = holder.title_tv.getText().toString();
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, title);
            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            shareIntent.setType("image/*");
            // Lets the receiving app read the image Uri it is handed.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Always shows the app picker instead of sending straight to a default app.
            context.startActivity(Intent.createChooser(shareIntent, "Share using"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
