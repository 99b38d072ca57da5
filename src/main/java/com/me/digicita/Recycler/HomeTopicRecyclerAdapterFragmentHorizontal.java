/*
 * Shows topic tags in a horizontal list where a tap either narrows the selection or falls back to
 * all tags. Each TopicTags row records its state as the string "True" or "False", plus an
 * all-selected flag. The caller's Selectedvalues list holds the selected pk_CategorySubID values.
 * The holder's click listener changes those flags and that list, then calls notifyDataSetChanged
 * so onBindViewHolder redraws every row and adds any flagged ID still missing from the list. After
 * each tap a sticky refresh event is posted. updateUserInterest builds one XML entry per flagged
 * tag and sends it as an "InsertInterests" WebServiceTask.
 */
package com.me.digicita.Recycler;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.EditUserProfileEventBussHomeTopic;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Adapter Used To inflate all the Topics/labels Horizontally
 */
public class HomeTopicRecyclerAdapterFragmentHorizontal extends RecyclerView
        .Adapter<HomeTopicRecyclerAdapterFragmentHorizontal.HomeTopicViewHolderHorizontal> {
    Context context;
    private ArrayList<TopicTags> topicTagses;
    private DatabaseHandler db;
    /**
     * Read once in the constructor and written into every ChannelID element that
     * updateUserInterest builds.
     */
    private String preference_channelId = "";
    /**
     * The constructor replaces this with the caller's list, so every add, remove and clear here
     * also changes the caller's list.
     */
    private ArrayList<String> Selectedvalues = new ArrayList<String>();
    private String pk_userID = "";

    private Activity activity;

    /**
     * constructor
     */
    public HomeTopicRecyclerAdapterFragmentHorizontal(Context context, ArrayList<TopicTags> topicTagses, ArrayList<String> Selectedvalues, String pk_userID) {
        this.context = context;
        this.topicTagses = topicTagses;
        this.Selectedvalues = Selectedvalues;
        this.pk_userID = pk_userID;
        // The context must be an Activity, or this cast throws ClassCastException and the adapter
        // is never built.
        activity = ((Activity) context);
        preference_channelId = (String) CommonMethods.getPreferences(context, "ChannelIDCommunityId", 2);
        db = new DatabaseHandler(activity);
    }

    /**
     * Holder Class
     */
    class HomeTopicViewHolderHorizontal extends RecyclerView.ViewHolder {
        /**
         * Receives the adapter's own list in onCreateViewHolder, so getAdapterPosition indexes the
         * same rows the adapter binds.
         */
        ArrayList<TopicTags> topicTagses = new ArrayList<>();
        Context context;
        TextView tv_topic_tags;
        CardView tag_selected_color;
        ImageView close;
        int selectedcount = 0;

        HomeTopicViewHolderHorizontal(View itemView, Context context, ArrayList<TopicTags> topicTagses) {
            super(itemView);
            this.topicTagses = topicTagses;
            this.context = context;
            tv_topic_tags = (TextView) itemView.findViewById(R.id.horizontal_tag);
            tag_selected_color = (CardView) itemView.findViewById(R.id.tag_selected_color);
            close=(ImageView) itemView.findViewById(R.id.close);
            tv_topic_tags.setTypeface(CommonMethods.loraBold(context));

            tv_topic_tags.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Offline taps change nothing and only show the network alert.
                    if (CommonMethods.isNetworkAvailable(activity)) {
                        try {
                            // RecyclerView returns NO_POSITION (-1) while the row is being laid
                            // out again; get(-1) then throws, and the catch below absorbs it.
                            int position = getAdapterPosition();

                            TopicTags object = topicTagses.get(position);
                            String pk_catsubId = object.getPk_CategorySubID();
                            String tag1 = object.getTag_1();
                            String isSeleted = object.getIsSelected();
                            String TopicName = (String) CommonMethods.getPreferences(context, "channelname", 2);
                            // Only the exact string "True" counts as selected; any other value
                            // takes the branch that adds the tag.
                            if (isSeleted.equals("True")) {
                                if (object.ISallselected()) {
                                    // All tags were selected: keep only the tapped one
                                    unselectall(topicTagses, position, pk_catsubId);
                                    Selectedvalues.clear();
                                    Selectedvalues.add(pk_catsubId);

                                    object.setIsSelected("True");
                                    tag_selected_color.setCardBackgroundColor(ContextCompat.getColor(context, R.color.topicTagColor));
                                    tv_topic_tags.setTextColor(ContextCompat.getColor(context, R.color.colorblack));
                                } else {
                                    // Example: with [A, B] selected, tapping A leaves [B]; tapping
                                    // B then empties the list and triggers the fallback below.
                                    object.setIsSelected("False");
                                    Selectedvalues.remove(pk_catsubId);

                                    tag_selected_color.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white));
                                    tv_topic_tags.setTextColor(ContextCompat.getColor(context, R.color.colorblack));

                                    // Nothing left selected: fall back to all tags
                                    if (Selectedvalues.isEmpty()) {
                                        // selectall sets flags only; the IDs come back into
                                        // Selectedvalues when onBindViewHolder runs for each bound
                                        // row after notifyDataSetChanged.
                                        selectall(topicTagses);
                                    }

                                }

                            } else {
                                // Clears every flag, including the all-selected state, and
                                // checkforotherintrest then sets True again for IDs still in
                                // Selectedvalues. Example: with [A] selected, tapping B ends with
                                // A and B flagged and the list [A, B].
                                unselectall(topicTagses, position, pk_catsubId);
                                object.setIsSelected("True");
                                tag_selected_color.setCardBackgroundColor(ContextCompat.getColor(context, R.color.topicTagColor));
                                tv_topic_tags.setTextColor(ContextCompat.getColor(context, R.color.colorblack));
                                checkforotherintrest(Selectedvalues, topicTagses);
                                if (!Selectedvalues.contains(pk_catsubId)) {
                                    Selectedvalues.add(pk_catsubId);

                                }


                            }
                            // A full refresh is needed because this tap can change the flags of
                            // rows other than the tapped one.
                            notifyDataSetChanged();
                            // Posted as sticky so subscribers that register later still receive
                            // the latest refresh request.
                            EventBus.getDefault().postSticky(new EditUserProfileEventBussHomeTopic("refreshHomeActivity"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else noInterNet();

                }
            });
        }

        void checkUncheckInterest() {

        }

    }

    /**
     * Function To show Alert if there is no Internet
     */
    private void noInterNet() {
        CommonMethods.customeAlertThinkly(context, "Network Failure",
                context.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
    }

    @Override
    public HomeTopicViewHolderHorizontal onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_cardview_home_topic_horizontal_tag, parent, false);
        return new HomeTopicViewHolderHorizontal(view, context, topicTagses);
    }

    @Override
    public void onBindViewHolder(HomeTopicViewHolderHorizontal holder, final int position) {

        TopicTags object = topicTagses.get(position);

        holder.tv_topic_tags.setText(object.getTag_1());
        holder.tv_topic_tags.setTag(object.getPk_CategorySubID());
        if (object.getIsSelected().equals("True")) {

            // The per-tag colour string goes to Color.parseColor, which throws
            // IllegalArgumentException for text it cannot parse.
            holder.tag_selected_color.setCardBackgroundColor(Color.parseColor(object.getDynamic_color()));
            holder.tv_topic_tags.setTextColor(ContextCompat.getColor(context, R.color.white));
            String catID=object.getPk_CategorySubID();
            // Binding keeps Selectedvalues in step with the flags without adding the same ID
            // twice.
            if(!Selectedvalues.contains(catID))
            {
                Selectedvalues.add(catID);
            }

        } else {

            holder.tag_selected_color.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.tv_topic_tags.setTextColor(ContextCompat.getColor(context, R.color.colorblack));

        }

    }


    /**
     * Function to update interest
     */
    private void updateUserInterest(ArrayList<String> selectedvalues) {
        // Built from the flags in topicTagses, not from the parameter, with one SubCategoryDetails
        // element per selected tag.
        StringBuilder jsonBuilder = new StringBuilder();

        for (int i = 0; i < topicTagses.size(); i++) {
            TopicTags object = topicTagses.get(i);
            String isSeleted = object.getIsSelected();
            if (isSeleted.equals("True")) {
                String catID=object.getPk_CategorySubID();
                jsonBuilder.append("<SubCategoryDetails>")
                        .append("<UserId>").append(pk_userID).append("</UserId>")
                        .append("<ChannelID>").append(preference_channelId).append("</ChannelID>")
                        .append("<FK_CategoryID>").append(catID).append("</FK_CategoryID>")
                        .append("</SubCategoryDetails>");
            }
        }


        IWebServiceCallBack iWebServiceCallBack = new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object object) {
            }

            @Override
            public void onFailed(Object object) {
                Toast.makeText(context, "Fetching SubCategories Failed: ", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Object object) {
                Toast.makeText(context, "Fetching SubCategories Exception: ", Toast.LENGTH_SHORT).show();
            }
        };
        WebServiceTask task = new WebServiceTask(context, "InsertInterests", iWebServiceCallBack,
                jsonBuilder.toString());
        task.execute();

    }

    @Override
    public int getItemCount() {
        return topicTagses.size();
    }

    /**
     * Function To get ItemId
     */
    @Override
    public long getItemId(int i) {
        // Uses the adapter position as the ID, so IDs follow positions rather than the tags
        // themselves.
        return i;
    }

    /**
     * Only ever sets tags to "True"; tags whose IDs are missing from the list keep their current
     * state.
     */
    private void checkforotherintrest(ArrayList<String> personlised_interest, ArrayList<TopicTags> catlist) {
        for (TopicTags object : catlist) {
            for (String catso : personlised_interest) {
                if (catso.equals(object.getPk_CategorySubID())) {
                    object.setIsSelected("True");
                }

            }
        }
    }

    private void selectall(ArrayList<TopicTags> catlist) {
        for (TopicTags object : catlist) {

            object.setIsSelected("True");
            object.setISallselected(true);

        }
    }

    /**
     * Each pass of the loop removes one occurrence of catid, so up to catlist.size() copies of
     * that ID leave Selectedvalues.
     */
    private void unselectall(ArrayList<TopicTags> catlist, int pos, String catid) {
        for (TopicTags object : catlist) {

            object.setIsSelected("False");
            object.setISallselected(false);
            Selectedvalues.remove(catid);
        }
    }
}
