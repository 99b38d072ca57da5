/*
 * Shows publications in a horizontal RecyclerView, each with a name, short description, image and
 * follow button, and handles two kinds of tap. A tap on the row opens ChannelProfile with the
 * signed-in user's id, read from the local DatabaseHandler, and the publication's fields as intent
 * extras. A tap on the button chooses FollowPublication or UnFollowPublication from the button's
 * current text and runs a WebServiceTask, whose success callback rewrites that text from the
 * server's responseCode. The button text is therefore the follow state between taps, and db must
 * be set in onCreateViewHolder before any click reads it.
 */
package com.me.digicita.Adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Fragments.PublicationHorizontal;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.Following_horizontal;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Dashboard.ChannelProfile;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PublicationHorizontalAdapter extends RecyclerView.Adapter<PublicationHorizontalAdapter.MyViewHolder> {
    Context context;
    Activity activity;
    PublicationHorizontal fragment;

    private Dialog followDialog;
    /**
     * Reassigned with a new DatabaseHandler on each onCreateViewHolder call; every holder reads
     * the profile through this one field.
     */
    private DatabaseHandler db;

    ArrayList<Following_horizontal> data = new ArrayList<>();

    public PublicationHorizontalAdapter(Context context, ArrayList<Following_horizontal> data, PublicationHorizontal fragment) {
        this.data = data;
        this.context = context;
        this.fragment = fragment;
        // The context must be an Activity, or this cast throws ClassCastException; the activity is
        // used for the network check and the alerts.
        this.activity = (Activity) context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false lets the row keep its XML layout parameters
        // while RecyclerView does the attaching.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_followinghorizontal_row, parent, false);
        db = new DatabaseHandler(context);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // replace removes every "null" substring anywhere in the name, not only a name that is all
        // "null": "null press" becomes " press" before capitalizing.
        String capitalizedNameItem = WordUtils.capitalize(data.get(position).getTv_user_name().replace("null",""));
        holder.tv_user_name.setText(capitalizedNameItem);
        holder.tv_user_designation.setText(data.get(position).getShortDesc());
        // This label is what the button's click handler later compares with "Follow" to pick the
        // request.
        holder.btn_follow.setText(data.get(position).getBtn_follow().replace("null", ""));
        // The tag carries the publication id.
        holder.tv_user_name.setTag(data.get(position).getPk_PubID());
        // An empty image URL shows the default drawable.
        if (data.get(position).getImv_user_image().length() > 0) {
            // The default drawable shows both while the image loads and if the load fails.
            Glide.with(context).load(data.get(position).getImv_user_image())
                    .centerCrop()
                    .error(R.drawable.profile_deactivate)
                    .placeholder(R.drawable.profile_deactivate)
                    .dontAnimate().into(holder.imv_follow_user);
        } else {
            Glide.with(context).load(R.drawable.profile_deactivate).into(holder.imv_follow_user);
        }
    }

    @Override
    public int getItemCount() {
        // The list passed in must not be null, as size() is called on it directly.
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_user_name, tv_user_designation;
        ImageView imv_follow_user;
        Button btn_follow;

        public MyViewHolder(View view) {
            super(view);
            imv_follow_user = (ImageView) view.findViewById(R.id.cimv_home_horizontal_follow_user);
            tv_user_name = (TextView) view.findViewById(R.id.tv_home_horizontal_follow_user_name);
            tv_user_name.setTypeface(CommonMethods.loraBold(context));
            tv_user_designation = (TextView) view.findViewById(R.id.tv_home_horizontal_follow_user_experties);
            tv_user_designation.setTypeface(CommonMethods.robotoregular(context));
            btn_follow = (Button) view.findViewById(R.id.btn_home_horizontal_follow_button);
            btn_follow.setTypeface(CommonMethods.robotoMedium(context));

            // One listener per holder, kept across rebinds, so the row's item is looked up by
            // position at tap time.
            view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            // Offline, the tap only shows the no-internet alert
                                            // and opens nothing.
                                            if (!CommonMethods.isNetworkAvailable(activity)) {
                                                CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                                            } else {
                                                int pos = getAdapterPosition();
                                                // NO_POSITION (-1) means the row is not bound to a
                                                // list item, for example while it is being removed,
                                                // so the tap is dropped.
                                                if (pos == RecyclerView.NO_POSITION) return;
                                                // The user id comes from the stored profile on every
                                                // tap, not from the row.
                                                String userId = db.getProfileData().getPk_UserId();
                                                // Each extra has every "null" substring stripped, so
                                                // a field holding "null" reaches ChannelProfile as
                                                // an empty string.
                                                String pubId = data.get(pos).getPk_PubID().replace("null","");
                                                String imageUrl = data.get(pos).getImv_user_image().replace("null","");
                                                String PubName = data.get(pos).getTv_user_name().replace("null","");
                                                String shortDesc = data.get(pos).getShortDesc().replace("null","");
                                                String followerCount = data.get(pos).getFollowCount().replace("null","");


                                                // The extras are keyed by plain string literals,
                                                // which the profile screen must read with the same
                                                // names.
                                                Intent intent = new Intent(context, ChannelProfile.class);
                                                intent.putExtra("userId", userId);
                                                intent.putExtra("pubId", pubId);
                                                intent.putExtra("imageUrl", imageUrl);
                                                intent.putExtra("PubName", PubName);
                                                intent.putExtra("shortDesc", shortDesc);
                                                intent.putExtra("followerCount", followerCount);
                                                context.startActivity(intent);
                                            }
                                        }
                                    }
            );
            btn_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                        // Offline, the alert shows and no request is sent, leaving the label as it
                        // was.
                        if (!CommonMethods.isNetworkAvailable(activity)) {
                            CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                        } else {
                            try {
                                // If the row has no position this is -1, data.get throws, and the
                                // catch below ends the tap with nothing sent.
                                int pos = getAdapterPosition();
                                String pubId = data.get(pos).getPk_PubID();
                                // State is read from the button, not the model: after a successful
                                // follow the label is "UnFollow", so the next tap unfollows even
                                // though the list item still holds its old label.
                                String btn_follow_text = btn_follow.getText().toString().replace("null","");

                                if (btn_follow_text == null) {
                                    return;
                                } else if (btn_follow_text.equals("Follow")) {
                                    FollowPublication(pubId);
                                } else {
                                    UnFollowPublication(pubId);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
            });
        }


        /**
         * Sends the FollowPublication request with the user id and publication id, in that order,
         * and on success sets the label to "UnFollow". A code other than "000" resets it to
         * "Follow" and shows a failure toast; onException, onFailed and any parsing error leave
         * the label unchanged. The callback writes to this holder's button, whichever row the
         * holder shows when the reply comes.
         */
        void FollowPublication(final String pubId) {
             WebServiceTask webServiceTask = new WebServiceTask(context.getApplicationContext(), "FollowPublication", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object response) {
                    try {
                        // The reply's text is tokenized to its first JSON value and reparsed as an
                        // object, so it must be a JSON object carrying a string responseCode, or
                        // the catch skips the update.
                        JSONObject jobt_response = new JSONObject(new JSONTokener(response.toString()).nextValue().toString());
                        String responseCode = jobt_response.getString("responseCode");

                        // The code treats "000" as success; every other code is a failure.
                        if (responseCode.equals("000")) {
                            btn_follow.setTextColor(ContextCompat.getColor(context.getApplicationContext(), R.color.colorPrimaryDark));
                            btn_follow.setText("UnFollow");
                        } else {

                            btn_follow.setTextColor(ContextCompat.getColor(context.getApplicationContext(), R.color.colorPrimaryDark));
                            btn_follow.setText("Follow");
                            Toast.makeText(context, "Alert! Failed", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.toString();
                    }
                }

                @Override
                public void onException(Object response) {

                }

                @Override
                public void onFailed(Object response) {

                }
            }, new String[]{db.getProfileData().getPk_UserId(), pubId});

            webServiceTask.execute();

        }

        /**
         * Mirror of FollowPublication: success sets "Follow", while any other code puts back
         * "UnFollow" in postColor with no toast. The failure and exception callbacks change
         * nothing here either.
         */
        void UnFollowPublication(final String pubId) {
            WebServiceTask webServiceTask = new WebServiceTask(context, "UnFollowPublication", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object response) {
                    try {

                        JSONObject jobt_response = new JSONObject(new JSONTokener(response.toString()).nextValue().toString());
                        String responseCode = jobt_response.getString("responseCode");

                        if (responseCode.equals("000")) {
                            btn_follow.setTextColor(ContextCompat.getColor(context.getApplicationContext(), R.color.colorPrimaryDark));
                            btn_follow.setText("Follow");
                        } else {
                            btn_follow.setTextColor(ContextCompat.getColor(context.getApplicationContext(), R.color.postColor));
                            btn_follow.setText("UnFollow");
                        }
                    } catch (Exception e) {

                        e.toString();
                    }
                }

                @Override
                public void onException(Object response) {

                }

                @Override
                public void onFailed(Object response) {

                }
            }, new String[]{db.getProfileData().getPk_UserId(), pubId});

            webServiceTask.execute();

        }
    }

}
