/*
 * Shows story entries as a round avatar with a name and opens a story viewer when one is tapped.
 * The constructor reads the stored profile once and keeps its user id and image URL.
 * onBindViewHolder labels the entry whose user id matches that stored id as "My Snippet" with the
 * stored image, and shows every other entry with its own pen name and image. Each tap reads that
 * user's node under the Firebase "UserStories" path once. If the node has children,
 * StoriesActivity starts with the entry's fields and a JSON-encoded ThinklyPostModel; otherwise a
 * toast is shown and a sticky RefreshSnippet event is posted.
 */
package com.me.digicita.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.RefreshSnippet;
import com.me.digicita.Models.AuthorDataModel;
import com.me.digicita.Models.PostDataModel;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Models.ThinklyStoriesHome;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.ThinklyStories.StoriesActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class StoriesAdpater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<ThinklyStoriesHome> thinklyStories = new ArrayList<>();
    Context context;
    /**
     * Reused as scratch space by onBindViewHolder, so it holds the most recently bound entry
     * rather than the tapped one; the click handler reads from the list by position instead.
     */
    ThinklyStoriesHome thinklyStoriesHome = new ThinklyStoriesHome();
    /**
     * Captured once with every '@' removed, so a later profile image change is not seen until a
     * new adapter is built.
     */
    private String myImgUrl = "";
    private String pk_userId = "";
    DatabaseHandler databaseHandler;
    /**
     * Children of this "UserStories" reference are keyed by user id, matching the key used in the
     * click handler.
     */
    private final DatabaseReference databaseReference;

    public StoriesAdpater(ArrayList<ThinklyStoriesHome> thinklyStories, FragmentActivity context) {
        this.thinklyStories = thinklyStories;
        this.context = context;
        databaseHandler = new DatabaseHandler(context);
        databaseReference = FirebaseDatabase.getInstance().getReference("UserStories");
        myImgUrl = databaseHandler.getProfileData().getS_ProfileImage().replace("@", "");
        pk_userId = databaseHandler.getProfileData().getPk_UserId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent view's context, which Glide and the
        // click handler use later; the handler casts it to Activity for the shared-element
        // transition.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stories_ui, parent, false);
        return new DisplayStories(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        thinklyStoriesHome = thinklyStories.get(position);
        // The stored user's own entry gets a fixed label and the locally stored image instead of
        // the entry's own pen name and image.
        if (pk_userId.equals(thinklyStoriesHome.getUser_id())) {
            ((DisplayStories) holder).user_pen_name.setText("My Snippet");
            Glide.with(context).load(myImgUrl)
                    .placeholder(R.color.lightGray)
                    .dontAnimate()
                    .centerCrop()
                    .into(((DisplayStories) holder).userimg);
        } else {
            ((DisplayStories) holder).user_pen_name.setText(thinklyStoriesHome.getPen_name().replace("@", ""));
            Glide.with(context)
                    .load(thinklyStoriesHome.getUser_img().replace("@", ""))
                    .placeholder(R.color.dark_grey)
                    .dontAnimate()
                    .centerCrop()
                    .into(((DisplayStories) holder).userimg);
        }
    }

    @Override
    public int getItemCount() {
        return thinklyStories.size();
    }

    public class DisplayStories extends RecyclerView.ViewHolder {
        CircleImageView userimg;
        TextView user_pen_name;

        public DisplayStories(View itemView) {
            super(itemView);
            userimg = itemView.findViewById(R.id.userimg);
            user_pen_name = itemView.findViewById(R.id.usernickname);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The position is read at tap time and captured as final so the
                        // asynchronous callback can use it; if the list changes before the read
                        // returns, this index may refer to another entry.
                        final int position = getLayoutPosition();
                        // A single-value listener fetches the node once and then detaches, so
                        // repeated taps each trigger their own read.
                        databaseReference.child(thinklyStories.get(position).getUser_id()).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshot) {
                                try {
                                    // A node that is absent or has no children means the user's
                                    // story is no longer there, which takes the toast-and-refresh
                                    // branch instead of opening the viewer.
                                    if (snapshot.hasChildren()) {
                                        ActivityOptionsCompat options = ActivityOptionsCompat.
                                                makeSceneTransitionAnimation((Activity) context, userimg, "myimg");
                                        Intent storiesDetailsIntent = new Intent(context, StoriesActivity.class);
                                        storiesDetailsIntent.putExtra("profile_img", thinklyStories.get(position).getUser_img());
                                        storiesDetailsIntent.putExtra("pen_name", thinklyStories.get(position).getPen_name());
                                        storiesDetailsIntent.putExtra("pen_id", thinklyStories.get(position).getUser_id());
                                        storiesDetailsIntent.putExtra("is_thinkly_post", thinklyStories.get(position).getThinkly_post());
                                        storiesDetailsIntent.putExtra("aboutme", thinklyStories.get(position).getAboutme());
                                        storiesDetailsIntent.putExtra("postid", thinklyStories.get(position).getPostid());
                                        storiesDetailsIntent.putExtra("my_img", thinklyStories.get(position).getMy_img());
                                        ThinklyPostModel postModel = new ThinklyPostModel();
                                        postModel.authorData = new AuthorDataModel();
                                        postModel.postData = new PostDataModel();
                                        // The user id is parsed as an int, so a non-numeric id
                                        // throws NumberFormatException, which the catch below
                                        // prints, and the activity is not started.
                                        postModel.getAuthorData().setAuthorID(Integer.parseInt(thinklyStories.get(position).getUser_id()));
                                        postModel.getAuthorData().setAuthorPenName(thinklyStories.get(position).getPen_name());
                                        postModel.getAuthorData().setAuthorProfileText(thinklyStories.get(position).getAboutme());
                                        postModel.getAuthorData().setAuthorProfileImage(thinklyStories.get(position).getUser_img());
                                        // An empty or null post id skips parsing and leaves the
                                        // post ID at its default.
                                        if (!TextUtils.isEmpty(thinklyStories.get(position).getPostid())) {
                                            postModel.getPostData().setPostID(Integer.parseInt(thinklyStories.get(position).getPostid()));
                                        }
                                        // The model travels as a JSON string extra rather than as
                                        // a parcelable object.
                                        storiesDetailsIntent.putExtra("thinklyPostModel", new Gson().toJson(postModel));

                                        context.startActivity(storiesDetailsIntent, options.toBundle());
                                    } else {
                                        Toast.makeText(context, "Oops. You just missed this Snippet!", Toast.LENGTH_SHORT).show();
                                        // Posting as sticky keeps the event available to a
                                        // subscriber that registers after this call.
                                        if (EventBus.getDefault() != null)
                                            EventBus.getDefault().postSticky(new RefreshSnippet());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // A cancelled or failed read does nothing, so the user sees neither
                            // the viewer nor the toast.
                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {

                            }
                        });
                    } catch (Exception e) {
                        // Catches failures raised before the read starts, such as get(-1) when the
                        // holder has no layout position.
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
