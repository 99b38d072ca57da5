/*
 * Shows selectable tag chips and lets the user choose up to three. Each tap on a chip's text
 * toggles that tag. Tag names are kept in selectedTagNamesPosition, which decides the highlight
 * when rows are bound, and tag ids are kept in selectedTagId. The count field tracks how many tags
 * are selected. All three are updated together in the click handler, and binding recolours each
 * row from the names list so recycled rows show their own state.
 */
package com.me.digicita.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.TopicInsidePage.TagPoojo;

import java.util.ArrayList;

public class MultiTagAdapter extends RecyclerView.Adapter<MultiTagAdapter.TagsViewHolder> {
    Context context;
    TextView tv;
    ArrayList<TagPoojo> tagPoojos = new ArrayList<>();
    /**
     * Selection is kept by tag name, so two tags that share a name are highlighted and toggled
     * together.
     */
    ArrayList<String> selectedTagNamesPosition = new ArrayList<>();
    ArrayList<String> selectedTagId = new ArrayList<>();
    /**
     * Equals the number of selected tags; it goes up and down together with the two lists.
     */
    int count = 0;

    public MultiTagAdapter(Context context, ArrayList<TagPoojo> tagPoojos) {
        this.tagPoojos = tagPoojos;
        this.context = context;

    }

    @Override
    public TagsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tag_multitag, viewGroup, false);
        return new TagsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TagsViewHolder mrecyclerviewholder, int i) {
        TagPoojo postData = tagPoojos.get(i);
        mrecyclerviewholder.detailPageTag.setText(postData.getDetailPageTags());
        // The tag id is stored on the text view itself, alongside its displayed name.
        mrecyclerviewholder.detailPageTag.setTag(postData.getTagId());
        // Both colours are set in each branch, because a recycled row may still carry the colours
        // of another tag.
        if (selectedTagNamesPosition.contains(postData.getDetailPageTags())) {
            mrecyclerviewholder.relativetag.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryDark));
            mrecyclerviewholder.detailPageTag.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            mrecyclerviewholder.relativetag.setBackgroundColor(context.getResources().getColor(R.color.white));
            mrecyclerviewholder.detailPageTag.setTextColor(context.getResources().getColor(R.color.nonactiveColor));
        }
    }

    @Override
    public int getItemCount() {
        return tagPoojos.size();
    }

    public class TagsViewHolder extends RecyclerView.ViewHolder {
        TextView detailPageTag;
        CardView relativetag;

        public TagsViewHolder(View itemView) {
            super(itemView);
            detailPageTag = (TextView) itemView.findViewById(R.id.tv_detail_page_tag);
            detailPageTag.setTypeface(CommonMethods.loraBold(context));
            relativetag = (CardView) itemView.findViewById(R.id.relativetag);


            // Toggles the tag; at most three tags can be selected at once.
            detailPageTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    TagPoojo tagPoojo = tagPoojos.get(position);

                    // With 0, 1 or 2 tags selected, any tap toggles. For example, selecting a
                    // third tag when count is 2 raises count to 3, and from then on the next
                    // branch handles taps.
                    if (count <= 2) {
                        if (selectedTagNamesPosition.contains(tagPoojo.getDetailPageTags())) {
                            relativetag.setBackgroundColor(context.getResources().getColor(R.color.white));
                            detailPageTag.setTextColor(context.getResources().getColor(R.color.nonactiveColor));
                            // The view is recoloured directly instead of calling notify, so the
                            // change shows at once without rebinding.
                            count--;
                            selectedTagNamesPosition.remove(tagPoojo.getDetailPageTags());
                            selectedTagId.remove(tagPoojo.getTagId());

                        } else {
                            relativetag.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryDark));
                            detailPageTag.setTextColor(context.getResources().getColor(R.color.white));
                            count++;
                            selectedTagNamesPosition.add(tagPoojo.getDetailPageTags());
                            selectedTagId.add(tagPoojo.getTagId());
                        }

                        stringBuilder();
                    } else if (count > 2) {

                        if (selectedTagNamesPosition.contains(tagPoojo.getDetailPageTags())) {
                            relativetag.setBackgroundColor(context.getResources().getColor(R.color.white));
                            detailPageTag.setTextColor(context.getResources().getColor(R.color.nonactiveColor));
                            count--;
                            selectedTagNamesPosition.remove(tagPoojo.getDetailPageTags());
                            selectedTagId.remove(tagPoojo.getTagId());
                            stringBuilder();
                        } else {
                            // A new tag is refused; the lists, count and colours stay unchanged.
                            Toast.makeText(context, "You can select only three categories...", Toast.LENGTH_SHORT).show();

                        }

                    }

                }
            });

        }
    }

    public void stringBuilder() {
        StringBuilder tagName = new StringBuilder();
        if (!selectedTagId.isEmpty()) {
            for (int i = 0; i < selectedTagId.size(); i++) {
                tagName.append("<Category>" + selectedTagId.get(i) + "</Category>");
            }
        } else {
            tagName.append("<Category>" + "</Category>");

        }


    }


}
