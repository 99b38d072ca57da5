/*
 * Lists redeemed vouchers as cards showing type, publication, date, code, status and a
 * currency-prefixed amount, with the voucher icon loaded through Glide when a URL is present.
 * Values are read straight from the public fields of each VoucherRedemptionResponseModel in the
 * supplied list.
 */
package com.me.digicita.Adapters;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Models.VoucherRedemptionResponseModel;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

public class VoucherListAdapter extends RecyclerView.Adapter<VoucherListAdapter.VoucherViewHolder> {

    /**
     * Used both for the layout inflater and as the Glide lifecycle owner, so image loads are tied
     * to this activity.
     */
    AppCompatActivity activity;
    ArrayList<VoucherRedemptionResponseModel> voucherList;



    public VoucherListAdapter(AppCompatActivity activity, ArrayList<VoucherRedemptionResponseModel> voucherList){
        this.activity = activity;
        this.voucherList = voucherList;
    }

    public class VoucherViewHolder extends RecyclerView.ViewHolder{
        TextView voucherType, publicationName,voucherRedeemedDate,voucherCode,voucherStatus,voucherAmount;
        ImageView voucherImage;
        public VoucherViewHolder(@NonNull View itemView) {
            super(itemView);

            voucherImage = itemView.findViewById(R.id.voucher_image);
            voucherType = itemView.findViewById(R.id.voucher_type);
            publicationName = itemView.findViewById(R.id.voucher_redeemed_pub_name);
            voucherRedeemedDate = itemView.findViewById(R.id.voucher_redeemed_date);
            voucherCode = itemView.findViewById(R.id.voucher_redeemed_code);
            voucherStatus = itemView.findViewById(R.id.voucher_redeemed_status);
            voucherAmount = itemView.findViewById(R.id.voucher_amount);

        }
    }

    @NonNull
    @Override
    public VoucherViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
          // The parent is passed so the layout params resolve, with attachToRoot false because
          // RecyclerView attaches the row itself.
          View itemView = activity.getLayoutInflater().inflate(R.layout.item_voucher_detail_item, parent,false);
          return new VoucherViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull VoucherViewHolder holder, int position) {
          holder.voucherType.setText(voucherList.get(position).VoucherType);
          holder.publicationName.setText(voucherList.get(position).PublicationName);
          holder.voucherRedeemedDate.setText(voucherList.get(position).InsertionDate);
          holder.voucherCode.setText(voucherList.get(position).SubscriptionCode);
          holder.voucherStatus.setText(voucherList.get(position).SubscriptionStatus);
          // The currency symbol and price are joined by a single space, so "$" and "5" display as
          // "$ 5". A null field would appear as the text "null" through string concatenation.
          holder.voucherAmount.setText(voucherList.get(position).VoucherCurrencySymbol+" "+voucherList.get(position).SubscriptionPrice);

        // TextUtils.isEmpty treats both null and "" as empty. Because holders are recycled, this
        // branch must set VISIBLE again after an earlier bind may have hidden the image.
        if(!TextUtils.isEmpty(voucherList.get(position).VoucherIconUrl)){
          holder.voucherImage.setVisibility(View.VISIBLE);
          Glide.with(activity).load(voucherList.get(position).VoucherIconUrl).into(holder.voucherImage);

        }else{
            // The image is hidden rather than left as it was, otherwise a recycled row could still
            // show the previous voucher's icon.
            holder.voucherImage.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return voucherList.size();
    }
}
