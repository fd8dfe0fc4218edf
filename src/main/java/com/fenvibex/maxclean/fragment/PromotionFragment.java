/*
 * Fetches the current promotions from the server, builds an in-memory list of them, and shows it.
 * A tap opens a promo dialog, and a confirmed promo opens the totals screen with its name and
 * total. Nothing is stored locally: promoList is rebuilt from each successful non-empty response
 * and handed to the adapter. While the request is pending the list is hidden and the progress bar
 * shown, and each of the three response callbacks restores both.
 */
package com.fenvibex.maxclean.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.fenvibex.maxclean.R;
import com.fenvibex.maxclean.activity.TotalActivity;
import com.fenvibex.maxclean.adapter.PromoAdapter;
import com.fenvibex.maxclean.base.DialogHelper;
import com.fenvibex.maxclean.base.PromoDialogFragment;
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PromotionFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PromotionFragment extends DialogHelper implements PromoAdapter.OnPromoClickListener, PromoDialogFragment.OnPromoListener {

    /**
     * Used both as log tag and as the request tag that onStop cancels.
     */
    private final String tag = getClass().getSimpleName();

    private RecyclerView list;
    private PromoAdapter adapter;
    private LinearLayoutManager layoutManager;
    private ProgressBar progressBar;
    /**
     * Replaced only when a successful response has a non-empty data array; otherwise the adapter
     * keeps whatever it showed before.
     */
    private List<Promo> promoList;

    private void loadPromos() {
        list.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // No token or other parameters are sent with this request.
        RequestParams requestParams = new RequestParams();

        ApiClient.get(getString(R.string.PATH_PROMO), tag, requestParams, false, new ResponseHandler() {
            @Override
            public void onPlainText(String content) {
                Log.e(tag, "Failed, JSONError:" + content);
                list.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onResponseError(String content, int statusCode, Map<String, String> headers, byte[] resp) {
                Log.e(tag, "Failed, code:" + statusCode + ", response:" + new String(resp));
                list.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Failed get data promo", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onJsonObject(JSONObject jsonResp) {
                list.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                try {
                    String responseCode = jsonResp.getString("code");
                    // Other codes show the server's "message", defaulting to an empty string.
                    if(responseCode.equals("001")) {
                        JSONArray jArrayData = jsonResp.getJSONArray("data");
                        // An empty array leaves the adapter untouched rather than clearing it.
                        if(jArrayData.length()>0){
                            promoList = new ArrayList<Promo>();
                            // Missing keys fall back to "" or, for total, 0. A non-object element
                            // throws and aborts the whole list, since setPromos only runs after
                            // the loop.
                            for(int i=0; i<jArrayData.length();i++){
                                Promo p = new Promo();
                                p.setId(JsonUtils.optString(jArrayData.getJSONObject(i), "id", ""));
                                p.setName(JsonUtils.optString(jArrayData.getJSONObject(i), "nama", ""));
                                p.setDescription(JsonUtils.optString(jArrayData.getJSONObject(i), "deskripsi", ""));
                                p.setTotal(JsonUtils.optInt(jArrayData.getJSONObject(i), "total", 0));
                                p.setStartDate(JsonUtils.optString(jArrayData.getJSONObject(i), "mulai", ""));
                                p.setEndDate(JsonUtils.optString(jArrayData.getJSONObject(i), "selesai", ""));
                                // The "original" value goes through stripBackslashes before being
                                // stored as the image URL.
                                p.setImageUrl(StringUtils.stripBackslashes(JsonUtils.optString(jArrayData.getJSONObject(i), "original", "")));
                                promoList.add(p);
                            }
                            adapter.setPromos(promoList);
                        }
                    }
                    else {
                        String message = JsonUtils.optString(jsonResp, "message", "");
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception ex) {
                    Log.d(tag, "Exception:" + ex.getMessage());
                    ex.printStackTrace();
                }
            }

        });
    }

    /**
     * Attaches an empty arguments bundle; onCreate reads nothing from it.
     */
    public static PromotionFragment newInstance() {
        PromotionFragment fragment = new PromotionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public PromotionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_promotion, container, false);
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
        list = (RecyclerView) view.findViewById(R.id.list);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Here the listener comes before the initial list, which is null until setPromos is
        // called.
        adapter = new PromoAdapter(getActivity(), this, null);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);

        // Runs last because loadPromos toggles list and progressBar, which must already be
        // assigned.
        loadPromos();
    }

    @Override
    public void onPromoClick(Promo mPromo) {
        // The dialog is built from the tapped promo, with this fragment as target and request code
        // 0.
        PromoDialogFragment f = PromoDialogFragment.newInstance(mPromo);
        f.setTargetFragment(this, 0);
        f.show(getFragmentManager(), "promo");
    }

    /**
     * fromPage 3 is sent along with "kategori" set to the promo name and "total" set to its int
     * total. For example, a promo whose JSON lacked "total" arrives with 0.
     */
    public void openTotal(Promo mPromo){
        // Logged under the tag "dev" rather than the class tag.
        Log.d("dev", mPromo.getName() + "-promo-" + mPromo.getTotal());
        startActivity(new Intent(getActivity(), TotalActivity.class)
            .putExtra("fromPage",3)
            .putExtra("kategori",mPromo.getName())
            .putExtra("total",mPromo.getTotal())
        );
    }

    @Override
    public void onPromoConfirmed(Promo mPromo) {
        // The confirmed promo goes straight to the totals screen.
        openTotal(mPromo);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the pending promo fetch issued under tag.
        ApiClient.cancelAll(tag);
    }
}
