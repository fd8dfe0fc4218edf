/*
 * Feeds a ViewPager with banner images. When the promo list is non-empty it shows one page per
 * promo, using that promo's image URL; otherwise it falls back to a fixed array of four banner
 * URLs. Each page inflates viewpager_home and loads its URL with Glide, skipping the disk cache
 * and showing a placeholder until the image loads. Tapping a page opens page 2 of MainActivity,
 * but only while promos are present. updatePromos swaps the list, and because getItemPosition
 * returns POSITION_NONE, the pager rebuilds every page.
 */
package com.fenvibex.maxclean.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvibex.maxclean.R;
import com.fenvibex.maxclean.activity.MainActivity;
import com.fenvibex.maxclean.data.Promo;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;

import java.util.List;

public class HomeBannerAdapter extends PagerAdapter {
    private static final String[] bannerUrls = {
            "http://cleaning-service.example/resources/uploads/Home_banners/banner_1.png",
            "http://cleaning-service.example/resources/uploads/Home_banners/banner_2.png",
            "http://cleaning-service.example/resources/uploads/Home_banners/banner_3.png",
            "http://cleaning-service.example/resources/uploads/Home_banners/banner_4.png"};

    /**
     * Reassigned by each instantiateItem call, so it only refers to the most recently built page.
     */
    private ImageView currentImage;
    private Context context;
    private List<Promo> promos;
    private final String tag = getClass().getSimpleName();

    public HomeBannerAdapter(Context context,List<Promo> list){
        super();
        Log.d(tag, "HomeAdapter");
        this.context = context;
        this.promos = list;
    }

    @Override
    public int getCount() {
        // The same non-empty check decides both the count and the URL source in instantiateItem,
        // so the two stay in step.
        if(promos!=null && promos.size()>0)
            return promos.size();

        return bannerUrls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.viewpager_home, container, false);
        currentImage = (ImageView) itemView.findViewById(R.id.img);
        String url;
        if(promos!=null && promos.size()>0){
            Log.d(tag,"get From listPromo");
            Promo promo = promos.get(position);
            url = promo.getImageUrl();
        }else{
            Log.d(tag,"get From imgSliders");
            url = bannerUrls[position];

        }

        Log.d(tag, "url:"+url);

        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.placeholder_banner)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .crossFade()
                .into(currentImage);
        currentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads promos at click time, not when the page was built. The context is cast to
                // MainActivity, so the adapter must be built with that activity.
                if(promos!=null && promos.size()>0)
                    ((MainActivity) context).showPage(2);
            }
        });
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned by instantiateItem, which isViewFromObject relies
        // on.
        container.removeView((View) object);
    }

    public void updatePromos(List<Promo> newPromos){
        Log.d(tag, "updatePromo");
        this.promos = newPromos;
        notifyDataSetChanged();

    }
}
