/*
 * Binds a list of PublicationData into rows of recomendedpublayout, filling name, description, one
 * author name and an image loaded through Glide. Three flags on each item decide the row's state:
 * subscribed label shown or hidden, selected tint or white, and progress spinner shown or hidden.
 * The same list and listener are handed to every holder, so a tap reads the item at the tapped
 * position and reports it to the listener. The adapter never changes those flags itself, so a row
 * only changes its look after the flags change and the row is bound again.
 */
package com.me.digicita.thinkly.PenName;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Interfaces.Publicationselectlistner;
import com.me.digicita.Models.PublicationAuthor;
import com.me.digicita.Models.PublicationData;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

/**
 * this adapter list all recomended publication
 */
public class RecomendedPublicationAdapter extends RecyclerView.Adapter<Recomendedpublicationholder>
{
    /**
     * Shared by reference with every holder created in onCreateViewHolder; if this field were
     * reassigned, holders built earlier would still read the old list.
     */
    ArrayList<PublicationData> publicationData;
    Context context;
    Publicationselectlistner publicationselectlistner;

    public RecomendedPublicationAdapter(ArrayList<PublicationData> publicationData, Context context, Publicationselectlistner publicationselectlistner) {
        this.publicationData = publicationData;
        this.context = context;
        this.publicationselectlistner = publicationselectlistner;

    }

    @NonNull
    @Override
    public Recomendedpublicationholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recomendedpublayout, parent, false);
        return new Recomendedpublicationholder(view, publicationData, publicationselectlistner);

    }

    @Override
    public void onBindViewHolder(@NonNull Recomendedpublicationholder recomendedpublicationholder, int i) {


        PublicationData data = publicationData.get(i);
        recomendedpublicationholder.pubname.setText(data.getPublicationName());
        recomendedpublicationholder.pubdiscrib.setText(data.getDescription());
        recomendedpublicationholder.author_name.setText(getAuthorname(data.getPublicationAuthor()));
         // Every "@" in the image string is removed before loading, not just a leading one, and
         // the image is center-cropped to fill the ImageView.
         Glide.with(context).load(data.getPublicationImage().replace("@","")).centerCrop().into(recomendedpublicationholder.pubimage);

        // Each flag sets both the shown and the hidden state because holders are recycled; setting
        // only one case would leave a previous row's label, tint or spinner on a reused view.
        if(data.isISsubscribed())recomendedpublicationholder.subscribedtxt.setVisibility(View.VISIBLE);
        else  recomendedpublicationholder.subscribedtxt.setVisibility(View.GONE);
        if (data.isISselected()) recomendedpublicationholder.rlmain.setBackgroundColor(Color.parseColor("#ffe7cc"));
        else  recomendedpublicationholder.rlmain.setBackgroundColor(Color.WHITE);
        if(data.isISProgress()) recomendedpublicationholder.progress.setVisibility(View.VISIBLE);
        else  recomendedpublicationholder.progress.setVisibility(View.GONE);



    }

    // Uses the last "AUTHOR" entry, otherwise falls back to the first author
    private String getAuthorname(ArrayList<PublicationAuthor> publicationAuthors) {
        // The loop does not stop at the first match, so each later AUTHOR overwrites the earlier
        // one: for [EDITOR "A", AUTHOR "B", AUTHOR "C"] the result is "C", and for [EDITOR "A"] it
        // is "A". The list must hold at least one author, since the fallback reads index 0.
        boolean findiF= false;
        String anonymousAuthor="";
        for (PublicationAuthor publicationAuthor : publicationAuthors) {
            if (publicationAuthor.getAuthorType().equals("AUTHOR")) {findiF=true;
                     anonymousAuthor=publicationAuthor.getAuthorName();
            }
        }

        if (findiF) {
            return anonymousAuthor;
        }
        return publicationAuthors.get(0).getAuthorName();
    }


    @Override
    public int getItemCount() {
        // The row count follows the shared list, so changes to its size must be followed by a
        // notify call before the next layout.
        return publicationData.size();
    }
}
