/*
 * Shows discussion categories in a horizontal list where several can be selected, but never fewer
 * than one. Each tap toggles the category's ID and name in the caller's Selectedvalues and
 * Selectedvaluesname lists and flips its "True" flag. The whole ID list is then sent to the server
 * as an "InsertInterests" request. After that it hands the lists to checkSelectedInterests on a
 * new ThinkliesPostHomeMasterFragment and posts three sticky refresh events. A response code of
 * "000" posts one more collapsible-list refresh.
 */
package com.me.digicita.Recycler;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.EventBus.EditUserProfileEventBussHomeTopic;
import com.me.digicita.EventBus.RefreshHorizontalRecyclerCollapsible;
import com.me.digicita.EventBus.RefreshHorizontalRecyclerTrendingCollapsible;
import com.me.digicita.EventBus.RefreshTrending;
import com.me.digicita.Fragments.ThinkliesPostHomeMasterFragment;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.json.JSONTokener;

public class HomeTopicRecyclerAdapterFragmentHorizontalDiscussion extends RecyclerView.Adapter<HomeTopicRecyclerAdapterFragmentHorizontalDiscussion.HomeTopicViewHolderHorizontal>{
    Context context;
    private String preference_channelId = "";
    ArrayList<TopicTags> topicTagses;
    /**
     * Parallel to Selectedvaluesname, one holding IDs and the other names. Both are replaced by
     * the caller's lists in the constructor, so toggles here change the caller's lists.
     */
    ArrayList<String> Selectedvalues =new ArrayList<String>();
    ArrayList<String> Selectedvaluesname =new ArrayList<String>();
    Activity activity;
    String pk_userID;
    /**
     * Holds only the text view of the holder created most recently; each onCreateViewHolder call
     * overwrites it.
     */
    TextView horizontal_tag_name;
    ThinkliesPostHomeMasterFragment homeObject;
    public HomeTopicRecyclerAdapterFragmentHorizontalDiscussion(Context context, ArrayList<TopicTags> topicTagses,ArrayList<String> Selectedvalues, String pk_userID,ArrayList<String> Selectedvaluesname) {
        this.context=context;
        this.topicTagses=topicTagses;
        this.Selectedvalues=Selectedvalues;
        this.Selectedvaluesname=Selectedvaluesname;
        this.pk_userID=pk_userID;
        homeObject = new ThinkliesPostHomeMasterFragment();

        activity = ((Activity) context);

        preference_channelId = (String) CommonMethods.getPreferences(context, "ChannelIDCommunityId", 2);
    }



    @Override
    public HomeTopicViewHolderHorizontal onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout_* attributes on the item's root are not
        // resolved against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_cardview_home_topic_horizontal_tag, null);
        HomeTopicViewHolderHorizontal viewHolder = new HomeTopicViewHolderHorizontal(view,context,topicTagses);
        // The typeface is set once per created holder, and recycled holders keep it.
        horizontal_tag_name=(TextView)view.findViewById(R.id.horizontal_tag);
        horizontal_tag_name.setTypeface(CommonMethods.robotoregular(context));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(HomeTopicViewHolderHorizontal holder, final int position) {
        holder.tv_topic_tags.setText(topicTagses.get(position).getTag_1());
        holder.tv_topic_tags.setTag(topicTagses.get(position).getPk_CategorySubID());

        if (topicTagses.get(position).getIsSelected().equals("True")) {
            holder.tag_selected_color.setBackgroundColor(ContextCompat.getColor(context, R.color.topicTagColor));
            holder.tv_topic_tags.setTextColor(ContextCompat.getColor(context, R.color.white));

        } else {

            holder.tag_selected_color.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.tv_topic_tags.setTextColor(ContextCompat.getColor(context, R.color.colorblack));

        }

        // The listener captures the position from bind time. Each tap ends with
        // notifyDataSetChanged, which rebinds and refreshes it.
        holder.tv_topic_tags.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(CommonMethods.isNetworkAvailable(activity)) {
                        String pk_catsubId=topicTagses.get(position).getPk_CategorySubID();
                        String Categoriesname=topicTagses.get(position).getTag_1();
                    // The last selected category cannot be deselected
                    if(Selectedvalues.size()==1&&Selectedvalues.contains(pk_catsubId))
                    {
                        CommonMethods.customeAlertThinkly(context,"Alert",context.getResources().getString(R.string.EMSG_SelectOneCategory),"Ok","category");
                    }
                   else
                    {
                        if (Selectedvalues.contains(pk_catsubId)) {
                            Selectedvalues.remove(pk_catsubId);
                            // Names are removed by value, so if two categories share a name, the
                            // first match is the one removed.
                            Selectedvaluesname.remove(Categoriesname);
                            // Stores lowercase "false"; onBindViewHolder tests for exactly "True",
                            // so this renders as unselected.
                            topicTagses.get(position).setIsSelected("false");
                            holder.tag_selected_color.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                            holder.tv_topic_tags.setTextColor(ContextCompat.getColor(context, R.color.colorblack));

                        }
                        else
                        if (!Selectedvalues.contains(pk_catsubId)) {
                            Selectedvalues.add(pk_catsubId);
                            Selectedvaluesname.add(Categoriesname);
                            topicTagses.get(position).setIsSelected("True");
                            holder.tag_selected_color.setBackgroundColor(ContextCompat.getColor(context, R.color.topicTagColor));
                            holder.tv_topic_tags.setTextColor(ContextCompat.getColor(context, R.color.colorblack));
                        }

                        // An empty list would be sent as the single value "0", so the request
                        // still carries one SubCategoryDetails entry.
                        if (Selectedvalues.size() == 0) {
                            Selectedvalues.add("0");
                            updateUserInterest(Selectedvalues);

                        } else {
                            updateUserInterest(Selectedvalues);

                        }
                        notifyDataSetChanged();
                        // A new fragment instance is created for each tap and given the adapter's
                        // lists, so checkSelectedInterests works on the same list objects.
                        ThinkliesPostHomeMasterFragment thinkliesPostHomeMasterFragment=new  ThinkliesPostHomeMasterFragment();
                        thinkliesPostHomeMasterFragment.checkSelectedInterests(context,topicTagses,Selectedvalues,Selectedvaluesname);
                        // Three sticky events are posted in a row so the trending and home screens
                        // refresh, including subscribers that register later.
                        EventBus.getDefault().postSticky(new RefreshHorizontalRecyclerTrendingCollapsible("refresh"));
                        EventBus.getDefault().postSticky(new RefreshTrending());
                        EventBus.getDefault().postSticky(new EditUserProfileEventBussHomeTopic("refreshHomeActivity"));
                    }

                }
                else noInterNet();

            }
        });
    }
    private void noInterNet(){
        CommonMethods.customeAlertThinkly(context, "Network Failure",
                context.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
    }
    private void updateUserInterest(ArrayList<String> Selectedvalues) {
        StringBuilder jsonBuilder = new StringBuilder();
        // Builds one XML element per ID in the list, not per flag, so the request mirrors
        // Selectedvalues exactly.
        for (int i = 0; i < Selectedvalues.size(); i++) {

            jsonBuilder.append("<SubCategoryDetails>\n" +
                    "         <UserId>" + pk_userID + "</UserId>\n" +
                    "<ChannelID>"+preference_channelId+"</ChannelID>" +
                    "         <FK_CategoryID>" + Selectedvalues.get(i) + "</FK_CategoryID>\n" +
                    "      </SubCategoryDetails>");
        }
        IWebServiceCallBack iWebServiceCallBack = new IWebServiceCallBack() {

            @Override
            public void onSuccess(Object output) {


                try {
                    // nextValue parses the response text. Converting back to a string and parsing
                    // again turns either a JSON object or a JSON string holding object text into a
                    // JSONObject.
                    JSONObject jsonObject = new JSONObject(new JSONTokener(output.toString()).nextValue().toString());
                    String responseCode = jsonObject.getString("responseCode");
                    String responseMessage = jsonObject.getString("responseMessage");
                    // Only "000" triggers the refresh. A missing responseCode or responseMessage
                    // key makes getString throw, which leads to the exception toast.
                    if (responseCode.equals("000")) {
                        EventBus.getDefault().postSticky(new RefreshHorizontalRecyclerCollapsible("refresh"));
                    }



                } catch (Exception e) {
                    Toast.makeText(context, "Fetching SubCategories Exception", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailed(Object object) {
                Toast.makeText(context, "Fetching SubCategories Failed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Object object) {
                Toast.makeText(context, "Fetching SubCategories Exception", Toast.LENGTH_SHORT).show();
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
    @Override
    public long getItemId(int i) {
        // Uses the adapter position as the ID, so IDs follow positions rather than categories.
        return i;
    }
    public class HomeTopicViewHolderHorizontal extends RecyclerView.ViewHolder{

        ArrayList<TopicTags> topicTagses = new ArrayList<>();
        Context context;
        TextView tv_topic_tags;
        /**
         * Cast to RelativeLayout, so the tag_selected_color view in the item layout must be a
         * RelativeLayout or a subclass of it.
         */
        RelativeLayout tag_selected_color;


        public HomeTopicViewHolderHorizontal(View itemView,Context context, ArrayList<TopicTags> topicTagses) {
            super(itemView);
            this.topicTagses = topicTagses;
            this.context=context;
            tv_topic_tags = (TextView) itemView.findViewById(R.id.horizontal_tag);
            tag_selected_color = (RelativeLayout) itemView.findViewById(R.id.tag_selected_color);

        }




    }
}
