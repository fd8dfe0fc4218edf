/*
 * Renders the home screen: a ViewPager of promo banners above four service tiles. onViewCreated
 * binds the views, gives the pager a HomeBannerAdapter over listPromo and calls loadPromos, which
 * fetches PATH_PROMO and passes a list back through updatePromos on every outcome. onResume resets
 * slideIndex and starts a Handler-driven slideshow that moves one page every 5000 ms, and onPause
 * removes the pending runnable. Each tile opens ServicesActivity with a page extra from 0 to 3.
 */
package com.fenvibex.maxclean.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.fenvibex.maxclean.R;
import com.fenvibex.maxclean.activity.ServicesActivity;
import com.fenvibex.maxclean.adapter.HomeBannerAdapter;
import com.fenvibex.maxclean.base.DialogHelper;
import com.fenvibex.maxclean.data.Promo;
import com.fenvibex.maxclean.http.ApiClient;
import com.fenvibex.maxclean.http.JsonUtils;
import com.fenvibex.maxclean.http.RequestParams;
import com.fenvibex.maxclean.http.ResponseHandler;
import com.fenvibex.maxclean.http.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends DialogHelper implements View.OnClickListener {

    private final String tag = getClass().getSimpleName();
    private ViewPager viewPager;
    private HomeBannerAdapter mAdapter;
    private ProgressBar progressBar;

    private LinearLayout houseLayout, officeLayout, restoLayout, otherLayout;
    /**
     * Null until a response arrives with code "001" and a non-empty data array. Every other
     * outcome leaves it as it was and hands that same value to the adapter.
     */
    private List<Promo> listPromo;

    /**
     * Counts slideshow ticks. The page shown is this value modulo the adapter count, and onResume
     * resets it to 0.
     */
    private int slideIndex;
    private Handler slideHandler;
    private Runnable slideRunnable;

    /**
     * Decided once per resume. If the adapter has one page or fewer at that moment, no slideshow
     * is scheduled, and promos that load later start none until the next onResume.
     */
    private void startSlideShow() {
        Log.d(tag, "slideViewPager");
        if (mAdapter == null || mAdapter.getCount() <= 1) return;
        slideHandler = new Handler();
        slideRunnable =
                new Runnable() {
                    public void run() {
                        // With 3 pages, ticks 0, 1, 2, 3 give pages 0, 1, 2, 0. The first tick
                        // lands on page 0 without animation, and each wrap back to 0 jumps. The
                        // count is read on every tick, so a change in adapter size applies at
                        // once.
                        int page = slideIndex % mAdapter.getCount();
                        // jump back to the first page without animation
                        boolean scroll = page != 0;
                        viewPager.setCurrentItem(page, scroll);
                        slideIndex++;
                        // The runnable re-posts itself to keep the loop going; onPause removes it
                        // through removeCallbacks on this same Handler.
                        slideHandler.postDelayed(slideRunnable, 5000);
                    }
                };
        slideHandler.postDelayed(slideRunnable, 5000);
    }

    private void loadPromos() {
        // Stays visible until one of the three callbacks hides it.
        progressBar.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();

        ApiClient.get(getString(R.string.PATH_PROMO), tag, params, false, new ResponseHandler() {

            @Override
            public void onPlainText(String response) {
                progressBar.setVisibility(View.GONE);
                Log.e(tag, "Failed, JSONError:" + response);
                // Non-JSON and error responses still call updatePromos with the current list, so
                // the pager keeps what it showed before.
                mAdapter.updatePromos(listPromo);
            }

            @Override
            public void onResponseError(String method, int statusCode, Map<String, String> headers,
                                        byte[] body) {
                Log.e(tag, "Failed, code:" + statusCode + ", response:" + new String(body));
                progressBar.setVisibility(View.GONE);

                mAdapter.updatePromos(listPromo);
            }

            @Override
            public void onJsonObject(JSONObject response) {
                Log.d(tag, "response promo:" + response);
                progressBar.setVisibility(View.GONE);
                try {
                    String code = response.getString("code");
                    // A code other than "001", or an empty data array, skips parsing and leaves
                    // listPromo unchanged for the update below.
                    if (code.equals("001")) {
                        JSONArray array = response.getJSONArray("data");
                        if (array.length() > 0) {
                            Log.d(tag, "data >0");
                            // A fresh list replaces the old one instead of appending to it, so
                            // each successful load shows only the latest promos.
                            listPromo = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                Promo promo = new Promo();
                                promo.setId(JsonUtils.optString(array.getJSONObject(i), "id", ""));
                                promo.setName(JsonUtils.optString(array.getJSONObject(i), "nama", ""));
                                promo.setDescription(JsonUtils.optString(array.getJSONObject(i), "deskripsi", ""));
                                promo.setTotal(JsonUtils.optInt(array.getJSONObject(i), "total", 0));
                                promo.setStartDate(JsonUtils.optString(array.getJSONObject(i), "mulai", ""));
                                promo.setEndDate(JsonUtils.optString(array.getJSONObject(i), "selesai", ""));
                                // Backslashes are removed from the image URL by
                                // StringUtils.stripBackslashes before it is stored.
                                promo.setImageUrl(StringUtils.stripBackslashes(JsonUtils.optString(array.getJSONObject(i), "original", "")));
                                listPromo.add(promo);
                            }
                        } else {
                            Log.d(tag, "data 0");
                        }
                    }
                    Log.d(tag, "listPromo update:" + listPromo.size());
                    mAdapter.updatePromos(listPromo);
                } catch (Exception e) {
                    // When getString("code") or getJSONObject(i) throws, this path hands the
                    // adapter whatever listPromo holds. After a failure mid-loop, that is the new
                    // list filled up to the failing item.
                    Log.d(tag, "Exception:" + e.getMessage());
                    e.printStackTrace();
                    mAdapter.updatePromos(listPromo);
                }
            }
        });
    }


    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        houseLayout = (LinearLayout) view.findViewById(R.id.lin_maxhouse);
        officeLayout = (LinearLayout) view.findViewById(R.id.lin_maxoffice);
        restoLayout = (LinearLayout) view.findViewById(R.id.lin_maxresto);
        otherLayout = (LinearLayout) view.findViewById(R.id.lin_maxother);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_pager);
        houseLayout.setOnClickListener(this);
        officeLayout.setOnClickListener(this);
        restoLayout.setOnClickListener(this);
        otherLayout.setOnClickListener(this);

        // The adapter starts with listPromo as it stands, which is null on the first view creation
        // of this instance.
        mAdapter = new HomeBannerAdapter(getActivity(), listPromo);
        viewPager.setAdapter(mAdapter);
        loadPromos();
    }

    @Override
    public void onClick(View v) {
        if (v == houseLayout) {
            // Tiles map to page extras in order: house 0, office 1, resto 2, other 3;
            // ServicesActivity must read the same numbering.
            startActivity(new Intent(getActivity(), ServicesActivity.class).putExtra("page", 0));
        } else if (v == officeLayout) {
            startActivity(new Intent(getActivity(), ServicesActivity.class).putExtra("page", 1));
        } else if (v == restoLayout) {
            startActivity(new Intent(getActivity(), ServicesActivity.class).putExtra("page", 2));
        } else if (v == otherLayout) {
            startActivity(new Intent(getActivity(), ServicesActivity.class).putExtra("page", 3));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Kick off big cycle of slideshows with first item
        slideIndex = 0;
        // Each call builds a new Handler and runnable and overwrites the fields, so it relies on
        // onPause having removed the previous runnable.
        startSlideShow();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop slideshow, or else runnable will go forever
        if (slideHandler != null) {
            slideHandler.removeCallbacks(slideRunnable);
        }
    }

}
