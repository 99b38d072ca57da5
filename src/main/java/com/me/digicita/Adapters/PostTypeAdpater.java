/*
 * Lists post content types as tappable rows. Codes "C", "V" and "A" get their own icon, title and
 * description, and entries that are not allowed are hidden. A tap passes the chosen config to the
 * optional callback, marks it selected in the list, opens the post page through
 * CommonMethods.openPostPage with the publication data, and then dismisses the bottom sheet if one
 * was given.
 */
package com.me.digicita.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Models.PublicationDataModel;
import com.me.digicita.Models.ThinklyContentTypesConfig;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.NewPost.SelectPostTypeBottomSheetDialog;
import com.me.digicita.thinkly.R;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.ArrayList;

public class PostTypeAdpater extends RecyclerView.Adapter<PostTypeAdpater.ViewHolder> {
    /**
     * Replaced by the caller's list in the constructor. The click handler both reads this list and
     * sets its isSelected flags.
     */
    ArrayList<ThinklyContentTypesConfig> typesConfigArrayList = new ArrayList<>();

    AppCompatActivity appCompatActivity;
    PublicationDataModel publicationDataModel;
    SelectPostTypeBottomSheetDialog selectPostTypeBottomSheetDialog;

    /**
     * May be null; the click handler checks before calling it.
     */
    public SelectPostTypeBottomSheetDialog.SelectedPostTypeCallback selectedPostTypeCallback;

    public PostTypeAdpater(AppCompatActivity appCompatActivity, ArrayList<ThinklyContentTypesConfig> typesConfigArrayList, PublicationDataModel publicationDataModel, SelectPostTypeBottomSheetDialog selectPostTypeBottomSheetDialog, SelectPostTypeBottomSheetDialog.SelectedPostTypeCallback selectedPostTypeCallback) {
        this.appCompatActivity = appCompatActivity;
        this.typesConfigArrayList = typesConfigArrayList;
        this.selectedPostTypeCallback = selectedPostTypeCallback;
        this.publicationDataModel = publicationDataModel;
        this.selectPostTypeBottomSheetDialog = selectPostTypeBottomSheetDialog;
    }

    @NonNull
    @Override
    public PostTypeAdpater.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(appCompatActivity).inflate(R.layout.include_content_type_ui, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PostTypeAdpater.ViewHolder viewHolder, int position) {

        ThinklyContentTypesConfig typesConfig = typesConfigArrayList.get(position);
        // A disallowed entry still counts in getItemCount and is only hidden. The else branch
        // resets visibility on recycled holders that were hidden before.
        if (!typesConfig.getIsallowed()) {
            viewHolder.itemView.setVisibility(View.GONE);
        } else {
            viewHolder.itemView.setVisibility(View.VISIBLE);
        }
        // Hide the divider under the last entry
        viewHolder.line.setVisibility(position == typesConfigArrayList.size() - 1 ? View.GONE : View.VISIBLE);
        // The comparison is case-sensitive. Any code other than "C", "V" or "A" leaves the icon
        // and texts as the holder last showed them, or as the layout defaults.
        if (typesConfig.getContentType().equals("C")) {
            viewHolder.ico1.setImageDrawable(ContextCompat.getDrawable(appCompatActivity, R.drawable.ic_new_thinklycolor));
            viewHolder.txt1.setText("Blog");
            viewHolder.info_txt.setText("A post with pictures and text");
        } else if (typesConfig.getContentType().equals("V")) {
            viewHolder.ico1.setImageDrawable(ContextCompat.getDrawable(appCompatActivity, R.drawable.ic_video_newico));
            viewHolder.txt1.setText("Video");
            viewHolder.info_txt.setText("A post with a YouTube link");
        } else if (typesConfig.getContentType().equals("A")) {
            viewHolder.ico1.setImageDrawable(ContextCompat.getDrawable(appCompatActivity, R.drawable.audio_headphone_icon_green));
            viewHolder.txt1.setText("Audio");
            viewHolder.info_txt.setText("A post with a Spotify link (Podcast only)");
        }
    }

    @Override
    public int getItemCount() {
        return typesConfigArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout post_type_li;
        ImageView ico1;
        TextView txt1,info_txt;
        View line;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            post_type_li = (LinearLayout) itemView.findViewById(R.id.post_type_li);
            ico1 =(ImageView)itemView.findViewById(R.id.ico1);
            info_txt =(TextView)itemView.findViewById(R.id.info_txt);
            txt1 =(TextView) itemView.findViewById(R.id.txt1);
            line =itemView.findViewById(R.id.line);

            txt1.setTypeface(CommonMethods.robotoMedium(appCompatActivity));
            info_txt.setTypeface(CommonMethods.robotoregular(appCompatActivity));

            // PushDownAnim adds a press animation to the row container and attaches the click
            // listener through it.
            PushDownAnim.setPushDownAnimTo(post_type_li).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The layout position picks the config from the same list the row was bound
                    // from.
                    int pos = getLayoutPosition();
                    ThinklyContentTypesConfig typesConfig =  typesConfigArrayList.get(pos);
                    if (selectedPostTypeCallback != null){
                        selectedPostTypeCallback.onPostSelected(typesConfig);
                    }
                    // Only sets flags in the list; nothing is redrawn, and onBindViewHolder does
                    // not read isSelected.
                    selectedContentType(typesConfig.getContentType());

                    CommonMethods.openPostPage(appCompatActivity,typesConfig,publicationDataModel);

                    // The sheet is dismissed after the post page has been opened.
                    if (selectPostTypeBottomSheetDialog != null){
                        selectPostTypeBottomSheetDialog.dismiss();
                    }
                }
            });

        }

    }
    /**
     * Sets isSelected to true for every entry whose type matches ignoring case and false for all
     * others. For example, tapping "V" in [C, V, A] gives false, true, false.
     */
    private void selectedContentType(String contentType){
        for (ThinklyContentTypesConfig contentTypesConfig : typesConfigArrayList){
            contentTypesConfig.isSelected = contentTypesConfig.getContentType().equalsIgnoreCase(contentType);
        }
    }
}
