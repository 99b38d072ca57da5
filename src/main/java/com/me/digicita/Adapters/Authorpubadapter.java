/*
 * Fills authorlistview rows with one PublicationAuthorData each: the pen name and image URL with
 * '@' removed, an about line, and either the author or the co-author block. The list is kept by
 * reference and is also passed to each Authorpubviewhlolder when it is created.
 */
package com.me.digicita.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Models.PublicationAuthorData;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

public class Authorpubadapter extends RecyclerView.Adapter<Authorpubviewhlolder> {
    Context context;
    ArrayList<PublicationAuthorData> publicationAuthor;


    public Authorpubadapter(Context context, ArrayList<PublicationAuthorData> publicationAuthor) {
        this.context = context;
        this.publicationAuthor = publicationAuthor;
    }

    @NonNull
    @Override
    public Authorpubviewhlolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.authorlistview, parent, false);
        return new Authorpubviewhlolder(view, publicationAuthor);
    }

    @Override
    public void onBindViewHolder(@NonNull Authorpubviewhlolder holder, int position) {
        PublicationAuthorData authorPublicationList = publicationAuthor.get(position);
        holder.penname.setText(authorPublicationList.getAuthorPenName().replace("@",""));
        // Every '@' is removed from the image URL, as well as from the pen name, before Glide
        // loads it into the row.
        Glide.with(context)
                .load(authorPublicationList.getAuthorProfileImage().replace("@",""))
                .into(holder.authorimg);


        // An empty profile text falls back to the author's name, so rows without a profile text
        // show the name instead.
        if (authorPublicationList.getAuthorProfileText().isEmpty()) {
            holder.about.setText(authorPublicationList.getAuthorName());
        } else {
            holder.about.setText(authorPublicationList.getAuthorProfileText());
        }

        // Only the exact string "AUTHOR" shows the author block. Any other type, including
        // lowercase "author", shows the co-author block.
        if (authorPublicationList.getAuthorType().equals("AUTHOR")) {
            holder.authorrl.setVisibility(View.VISIBLE);
            holder.coauthorrl.setVisibility(View.GONE);
        } else {
            holder.coauthorrl.setVisibility(View.VISIBLE);
            holder.authorrl.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return publicationAuthor.size();
    }
}
