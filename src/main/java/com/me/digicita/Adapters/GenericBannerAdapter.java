/*
 * Renders alert banners from GenericTopAlertBanner models. Each row shows a title on a background
 * colour parsed from the model, and can also show a close icon and an action button. Taps never
 * edit the list here: removeBanner posts a RemoveBanner event with the row position on the default
 * EventBus, and a subscriber must remove the item and notify this adapter. Tapping the banner body
 * or the button also opens MyRewardsActivity. All three click handlers act only when the row sits
 * at adapter position 0.
 */
package com.me.digicita.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.EventBus.GenericTopAlertBanner;
import com.me.digicita.EventBus.RemoveBanner;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.rewards.MyRewardsActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class GenericBannerAdapter extends RecyclerView.Adapter<GenericBannerAdapter.genericbannerViewHolder> {
    private Context ctx;
    /**
     * The initializer is replaced by the constructor argument, which may be null; getItemCount
     * guards against that.
     */
    private ArrayList<GenericTopAlertBanner> listBanners = new ArrayList<>();

    public GenericBannerAdapter(ArrayList<GenericTopAlertBanner> listBanners, Context ctx) {
        this.listBanners = listBanners;
        this.ctx = ctx;
    }

    @Override
    public GenericBannerAdapter.genericbannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_generic_top_banner, parent, false);
        return new GenericBannerAdapter.genericbannerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(GenericBannerAdapter.genericbannerViewHolder holder, final int position) {

        GenericTopAlertBanner genericTopAlertBanner = listBanners.get(position);
        // The title is set first. If parseColor throws on an unrecognised colour string, the catch
        // skips the remaining steps, and the close icon and button keep whatever visibility the
        // recycled holder had before.
        try {

            holder.title.setText(genericTopAlertBanner.getTitle());
            holder.newthinklyposted_banner.setBackgroundColor(Color.parseColor(genericTopAlertBanner.getNotificationBackColor()));

            // Visibility is set in both branches because holders are reused for other banners.
            if (genericTopAlertBanner.isDismissable()) {
                holder.closeban.setVisibility(View.VISIBLE);
            } else {
                holder.closeban.setVisibility(View.GONE);
            }

            if (genericTopAlertBanner.isShowButton()) {
                holder.dialog_button.setVisibility(View.VISIBLE);
                String title_redeem = genericTopAlertBanner.getButtonText();
                holder.dialog_button.setText(title_redeem);
            } else {
                holder.dialog_button.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a crash.
        return (listBanners != null) ? listBanners.size() : 0;
    }

    public class genericbannerViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        private final LinearLayout newthinklyposted_banner;
        private final TextView dialog_button;
        final ImageView closeban;

        public genericbannerViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.sharetext);
            // This id comes from com.facebook.R, not the app's R, so it resolves only if the
            // inflated layout carries that id.
            dialog_button = view.findViewById(com.facebook.R.id.dialog_button);
            closeban = view.findViewById(R.id.closeban);
            newthinklyposted_banner = view.findViewById(R.id.newthinklyposted_banner);
            newthinklyposted_banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Rows at any other position ignore the tap. removeBanner runs before the
                        // activity starts, so the removal event is posted first.
                        if (getAdapterPosition() == 0) {
                            removeBanner();
                            Intent it = new Intent(ctx, MyRewardsActivity.class);
                            ctx.startActivity(it);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            closeban.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The close icon only posts the removal and does not navigate anywhere.
                    if (getAdapterPosition() == 0) {
                        removeBanner();
                    }
                }
            });

            dialog_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == 0) {
                        removeBanner();
                        Intent it = new Intent(ctx, MyRewardsActivity.class);
                        ctx.startActivity(it);
                    }
                }
            });
        }

        /**
         * Reads the position again here; because every caller checks for 0 first, the posted event
         * always carries position 0.
         */
        private void removeBanner() {
            int position_final = getAdapterPosition();
            RemoveBanner removeBanner = new RemoveBanner();
            removeBanner.setPosition(position_final);
            EventBus.getDefault().post(removeBanner);
        }
    }
}
