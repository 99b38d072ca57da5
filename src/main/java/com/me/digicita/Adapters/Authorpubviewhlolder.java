/*
 * Holds the views of one author row in a RecyclerView and opens that author's profile when the row
 * is tapped. The constructor looks up the image, pen name, about text and two layouts, then sets
 * fonts. It attaches a click handler that reads the author at the row's current adapter position
 * from the list passed in.
 */
package com.me.digicita.Adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Models.PublicationAuthorData;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class Authorpubviewhlolder extends RecyclerView.ViewHolder {
    TextView penname,about;
    RelativeLayout authorrl,coauthorrl;
    CircleImageView authorimg;

    /**
     * The click handler keeps a reference to this list, so it must be the same list the adapter
     * binds from; otherwise a tap reads the wrong author or goes out of range.
     */
    public Authorpubviewhlolder(@NonNull final View itemView, final ArrayList<PublicationAuthorData> publicationAuthor) {
        super(itemView);

        authorimg=(CircleImageView)itemView.findViewById(R.id.authorimg);
        penname=(TextView)itemView.findViewById(R.id.penname);
        authorrl=(RelativeLayout)itemView.findViewById(R.id.authorrl);
        coauthorrl=(RelativeLayout)itemView.findViewById(R.id.coauthorrl);
        about=(TextView)itemView.findViewById(R.id.about);
        penname.setTypeface(CommonMethods.robotoBold(itemView.getContext()));
        about.setTypeface(CommonMethods.robotoregular(itemView.getContext()));

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION (-1) is returned while the row is being removed or before layout
                // settles, and get(-1) would throw.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                CommonMethods.showUserProfile(itemView.getContext(),String.valueOf(publicationAuthor.get(getAdapterPosition()).getAuthorID()));
            }
        });
    }
}
