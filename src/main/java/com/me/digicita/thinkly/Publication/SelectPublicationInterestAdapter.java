/*
 * Renders a list of tags as tappable chips and tracks which ones are chosen. Selection is kept in
 * step in three places: each TagPoojo's selected flag, selectedTagNamesPosition keyed by display
 * text, and selectedTagId holding the matching IDs. onBindViewHolder styles a chip from the flag
 * and adds pre-selected tags to both lists, and the holder's click listener toggles all three. The
 * IDs leave through getSelectedValues or through the holder's stringBuilder, which sends them to
 * mOnPublicationInterestSelected.
 */
package com.me.digicita.thinkly.Publication;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.common.CommonEnviornment;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.TopicInsidePage.TagPoojo;

import java.util.ArrayList;
import java.util.Random;

public class SelectPublicationInterestAdapter extends
        RecyclerView.Adapter<SelectPublicationInterestAdapter.PublicationInterestViewHolder> {
    ArrayList<TagPoojo> tagPoojos = new ArrayList<>();
    /**
     * Holds the display text of chosen tags. Both click and bind decide selection by membership
     * here, so tags with the same text share one selected state.
     */
    ArrayList<String> selectedTagNamesPosition = new ArrayList<>();
    /**
     * Holds the IDs in selection order, parallel to selectedTagNamesPosition.
     */
    ArrayList<String> selectedTagId = new ArrayList<>();
    /**
     * Rises on each select tap and falls on each deselect tap; binding pre-selected tags leaves it
     * unchanged.
     */
    private int count = 0;
    Context context;
    private mOnPublicationInterestSelected mCallback;
    private String[] random_color = CommonEnviornment.random_color;
    TextView tv;

    public SelectPublicationInterestAdapter(ArrayList<TagPoojo> tagPoojos, Context context, mOnPublicationInterestSelected mCallback) {
        this.tagPoojos = tagPoojos;
        this.context = context;
        this.mCallback = mCallback;
    }

    @Override
    public PublicationInterestViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tag_multitag, viewGroup, false);
        return new PublicationInterestViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull PublicationInterestViewHolder myInterestViewHolder, int i) {
        TagPoojo tagPoojo = tagPoojos.get(i);
        myInterestViewHolder.detailPageTag.setText(tagPoojo.getDetailPageTags());
        myInterestViewHolder.detailPageTag.setTag(tagPoojo.getTagId());
        Random r = new Random();
        int randomNumber = r.nextInt(4);
        String itembc = random_color[randomNumber];
        // Both branches set the typeface and background, replacing the robotoBold set when the
        // holder was created, so a recycled view never keeps the previous tag's style.
        if (tagPoojo.isSelected()) {
            myInterestViewHolder.detailPageTag.setTextColor(ContextCompat.getColor(context, R.color.color_interest_text_selected));
            myInterestViewHolder.detailPageTag.setTypeface(CommonMethods.loraBold(context));
            myInterestViewHolder.relativetag.setBackground(context.getResources().getDrawable(R.drawable.interestdeselect_background));

            // Binding runs again each time a row scrolls back into view, so this check stops a
            // pre-selected tag from being added twice.
            if (!selectedTagNamesPosition.contains(tagPoojo.getDetailPageTags())) {
                    selectedTagNamesPosition.add(tagPoojo.getDetailPageTags());
                    selectedTagId.add(tagPoojo.getTagId());
            }

        } else {
            myInterestViewHolder.relativetag.setBackground(context.getResources().getDrawable(R.drawable.interestborder));
            myInterestViewHolder.detailPageTag.setTextColor(context.getResources().getColor(R.color.color_black));
            myInterestViewHolder.detailPageTag.setTypeface(CommonMethods.loraRegular(context));
        }

    }

    @Override
    public int getItemCount() {
        return tagPoojos.size();
    }

    /**
     * As an inner class it reads the adapter's context, tag list and selection lists directly.
     */
    public class PublicationInterestViewHolder extends RecyclerView.ViewHolder {
        TextView detailPageTag;
        CardView relativetag;

        public PublicationInterestViewHolder(View itemView) {
            super(itemView);
            detailPageTag = itemView.findViewById(R.id.tv_detail_page_tag);
            relativetag = itemView.findViewById(R.id.relativetag);
            detailPageTag.setTypeface(CommonMethods.robotoBold(context));
            detailPageTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    TagPoojo tagPoojo = tagPoojos.get(position);
                    Random r = new Random();
                    int randomNumber = r.nextInt(4);
                    String itembc = random_color[randomNumber];
                    // Deselecting removes the first equal entry from each list and clears the
                    // flag, so a later bind no longer re-adds the tag.
                    if (selectedTagNamesPosition.contains(tagPoojo.getDetailPageTags())) {
                        detailPageTag.setTextColor(context.getResources().getColor(R.color.color_black));
                        detailPageTag.setTypeface(CommonMethods.loraRegular(context));
                        relativetag.setBackground(context.getResources().getDrawable(R.drawable.interestborder));
                        count--;
                        selectedTagNamesPosition.remove(tagPoojo.getDetailPageTags());
                        tagPoojo.setSelected(false);
                        selectedTagId.remove(tagPoojo.getTagId());
                    } else {
                        detailPageTag.setTextColor(ContextCompat.getColor(context, R.color.color_interest_text_selected));
                        detailPageTag.setTypeface(CommonMethods.loraBold(context));
                        relativetag.setBackground(context.getResources().getDrawable(R.drawable.interestdeselect_background));
                        count++;
                        selectedTagNamesPosition.add(tagPoojo.getDetailPageTags());
                        tagPoojo.setSelected(true);
                        selectedTagId.add(tagPoojo.getTagId());
                    }

                }

            });
        }

        /**
         * Puts a comma after each selected ID, so ["3","7"] gives "3,7,", while an empty selection
         * gives an empty string; the result goes to mCallback.
         */
        void stringBuilder() {
            StringBuilder stringBuilder = new StringBuilder();
            if (!selectedTagId.isEmpty()) {
                for (String value : selectedTagId) {
                    stringBuilder.append(value).append(",");
                }
            } else
                stringBuilder.append("");
            // This local selectedTagId shadows the field of the same name inside this method.
            String selectedTagId = stringBuilder.toString();
            mCallback.onClick(selectedTagId);

        }
    }

    /**
     * Returns the live field list, so later taps change what the caller holds.
     */
    public ArrayList<String> getSelectedValues() {
        return selectedTagId;
    }


}
