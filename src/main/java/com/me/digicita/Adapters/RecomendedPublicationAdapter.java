/*
 * Lists recommended publications as selectable cards, following the same scheme as the author
 * list. Each holder gets the shared list and the selection listener, and binding draws the name,
 * description, image and the subscribed, selected and progress states from the model. The author
 * line comes from getAuthorname, which picks one name from the publication's author entries.
 */
package com.me.digicita.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Interfaces.Publicationselectlistner;
import com.me.digicita.Models.PublicationAuthor;
import com.me.digicita.Models.PublicationData;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

public class RecomendedPublicationAdapter extends RecyclerView.Adapter<Recomendedpublicationholder> {
    ArrayList<PublicationData> publicationData;
    Context context;
    Publicationselectlistner publicationselectlistner;

    public RecomendedPublicationAdapter(ArrayList<PublicationData> publicationData, Context context, Publicationselectlistner publicationselectlistner) {
        this.publicationData = publicationData;
        this.context = context;
        this.publicationselectlistner = publicationselectlistner;
    }

    @Override
    public Recomendedpublicationholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recomendedpublayout, parent, false);
        return new Recomendedpublicationholder(view, publicationData, publicationselectlistner);
    }

    @Override
    public void onBindViewHolder(Recomendedpublicationholder holder, int position) {
       PublicationData pub=publicationData.get(position);
       holder.pubname.setText(pub.getPublicationName());
       holder.pubdiscrib.setText(pub.getAbout());
       holder.author_name.setText(getAuthorname(pub.getPublicationAuthor()));
       // '@' is stripped from the image URL before loading.
       Glide.with(context).load(pub.getPublicationImage().replace("@",""))
               .centerCrop()
               .into(holder.pubimage);
        // Both branches are set for each flag, so recycled cards don't keep a previous item's
        // state.
        if (pub.isISsubscribed()){
           holder.subscribedtxt.setVisibility(View.VISIBLE);
        }else {
           holder.subscribedtxt.setVisibility(View.GONE);
        }
        if (pub.isISselected()){
            holder.rlmain.setBackgroundColor(Color.parseColor("#ffe7cc"));
        }else {
            holder.rlmain.setBackgroundColor(Color.WHITE);
        }
        if (pub.isISProgress()){
            holder.progress.setVisibility(View.VISIBLE);
        }else {
            holder.progress.setVisibility(View.GONE);
        }
    }

    /**
     * Scans every entry and keeps the last one whose type is exactly "AUTHOR"; with none, it falls
     * back to the first entry. For types [X, AUTHOR, AUTHOR] it returns the third name, and for
     * [X] the first. The list must hold at least one entry, since with no "AUTHOR" match an empty
     * list reaches get(0), and each entry's type must be non-null.
     */
    private String getAuthorname(ArrayList<PublicationAuthor> publicationAuthor) {
        String authorname="";
        boolean hasauthor=false;
        for (PublicationAuthor author : publicationAuthor) {
            if (author.getAuthorType().equals("AUTHOR")){
                authorname=author.getAuthorName();
                hasauthor=true;
            }
        }
        if (hasauthor){
            return authorname;
        }else {
            return publicationAuthor.get(0).getAuthorName();
        }
    }

    @Override
    public int getItemCount() {
        return publicationData.size();
    }
}
