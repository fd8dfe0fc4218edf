/*
 * Lists promos in a RecyclerView, one image row per Promo, with no header, footer or separate view
 * types. Each row inflates list_item_promo, and Glide loads the promo's image URL over a
 * placeholder. The bound Promo is stored on the holder, so tapping the image passes it to the
 * fragment given at construction when that fragment implements OnPromoClickListener.
 */
package com.fenvibex.maxclean.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvibex.maxclean.R;
import com.fenvibex.maxclean.data.Promo;
import com.bumptech.glide.Glide;

import java.util.List;

public class PromoAdapter extends RecyclerView.Adapter {
    private Context context;
    private Fragment listener;
    private List<Promo> promos;
    public PromoAdapter(Context context, Fragment listener, List<Promo> promos){
        this.context = context;
        this.listener = listener;
        this.promos = promos;

    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return promos == null ? 0 : promos.size();
    }

    public PromoHolder createPromoHolder(ViewGroup parent, int viewType){
        View item_promo = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_promo, parent, false);
        return new PromoHolder(item_promo, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPromo((PromoHolder) holder, position);
    }

    public void bindPromo(PromoHolder holder, int position){
        Glide
                .with(context)
                .load(promos.get(position).getImageUrl())
                .placeholder(R.drawable.banner1)
                .into(holder.imageView);
        // Kept on the holder so a click reports the promo of the row currently bound, including
        // after recycling.
        holder.promo = promos.get(position);
    }

    /**
     * Replaces the list reference and redraws every row; passing null empties the list.
     */
    public void setPromos(List<Promo> promos){
        this.promos = promos;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPromoHolder(parent, viewType);
    }

    /**
     * Static, so the fragment is handed in through the constructor instead of being read from the
     * adapter.
     */
    public static class PromoHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private ImageView imageView;
        private Fragment listener;
        private Promo promo;

        public PromoHolder(View itemView, Fragment listener) {
            super(itemView);
            this.listener = listener;
            imageView = (ImageView) itemView.findViewById(R.id.img_promo);
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(v == imageView){
                if(listener instanceof OnPromoClickListener){
                    Log.d("dev", promo.getId()+"-promo-"+promo.getName());
                    ((OnPromoClickListener)listener).onPromoClick(promo);
                }
            }





        }
    }
    public interface OnPromoClickListener{
        public void onPromoClick(Promo promo);
    }


}
