/*
 * Lists the user's orders from a local content-provider table that is refreshed from the server,
 * and lets the user cancel one. Once the view exists, loadOrders fetches the list with the session
 * token. On code "001", a background task replaces every row of the table in one batch. The
 * CursorLoader started in onActivityCreated supplies the adapter's cursor. A cancel tap from the
 * adapter stores the order id and position and opens a confirm dialog. Its yes posts the cancel
 * request and, on success, sets that order's local status to 3.
 */
package com.fenvibex.maxclean.fragment;

import android.app.ProgressDialog;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.fenvibex.maxclean.MaxCleanApp;
import com.fenvibex.maxclean.R;
import com.fenvibex.maxclean.adapter.OrderAdapter;
import com.fenvibex.maxclean.base.ConfirmDialogFragment;
import com.fenvibex.maxclean.base.DialogHelper;
import com.fenvibex.maxclean.data.HouseServiceTable;
import com.fenvibex.maxclean.http.ApiClient;
import com.fenvibex.maxclean.http.JsonUtils;
import com.fenvibex.maxclean.http.RequestParams;
import com.fenvibex.maxclean.http.ResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MyOrderFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyOrderFragment extends DialogHelper implements LoaderManager.LoaderCallbacks<Cursor>,
        OrderAdapter.OnOrderCancelListener, ConfirmDialogFragment.OnConfirmListener {

    /**
     * Serves as both log tag and request tag, so onStop's cancelAll(tag) reaches the GET issued in
     * loadOrders.
     */
    private final String tag = getClass().getSimpleName();

    private RecyclerView list;
    private OrderAdapter adapter;
    private LinearLayoutManager layoutManager;
    private ProgressBar progressBar;

    /**
     * Shows the progress bar and requests the order list for the current session token. The bar is
     * hidden again by the plain-text and error callbacks, or by onLoadFinished.
     */
    protected void loadOrders() {
        progressBar.setVisibility(View.VISIBLE);
        RequestParams requestParams = new RequestParams();
        String token = MaxCleanApp.getInstance().getSession().getToken();
        requestParams.put("token", token);

        ApiClient.get(getString(R.string.PATH_MYORDER), tag, requestParams, false, new ResponseHandler() {
            @Override
            public void onPlainText(String content) {
                Log.e(tag, "Failed, JSONError:" + content);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onResponseError(String content, int statusCode, Map<String, String> headers, byte[] resp) {
                Log.e(tag, "Failed, code:" + statusCode + ", response:" + new String(resp));
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Server Error", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onJsonObject(JSONObject jsonResp) {
                try {
                    // Only "001" is treated as success. Any other code shows the server's message,
                    // or an empty toast when "message" is absent. A missing "code" throws and
                    // lands in the catch below.
                    String responseCode = jsonResp.getString("code");
                    if (responseCode.equals("001")) {
                        // update to local database
                        final JSONArray data = jsonResp.getJSONArray("data");
                        // The JSON conversion and the batch write run off the main thread; data is
                        // final so the anonymous task can capture it.
                        new AsyncTask<Void, Void, Boolean>() {
                            @Override
                            protected Boolean doInBackground(Void... params) {
                                boolean result = true;
                                List<ContentValues> cvList = HouseServiceTable.fromJsonArray(data);
                                // The fragment may have detached while the request was pending. In
                                // that case nothing is written and result stays true.
                                if(getActivity() != null) {
                                    ContentResolver resolver = getActivity().getContentResolver();

                                    // With three orders in data, the list holds four operations:
                                    // the delete first, then three inserts in array order.
                                    ArrayList<ContentProviderOperation> cpoList = new ArrayList<>();
                                    // the old rows go in the same batch, so that a failed insert keeps them
                                    cpoList.add(ContentProviderOperation.newDelete(HouseServiceTable.contentUri).build());
                                    for (int ii = 0; ii < cvList.size(); ii++) {
                                        ContentProviderOperation cpo = ContentProviderOperation
                                                .newInsert(HouseServiceTable.contentUri)
                                                .withValues(cvList.get(ii))
                                                .build();
                                        cpoList.add(cpo);
                                    }
                                    try {
                                        // The batch goes to the provider registered under this
                                        // authority, which must be the one serving
                                        // HouseServiceTable.contentUri.
                                        resolver.applyBatch("com.fenvibex.maxclean.contentprovider", cpoList);
                                        result = true;
                                    } catch (RemoteException e) {
                                        Log.e(tag, "RemoteException:" + e.getMessage());
                                        result = false;
                                    } catch (OperationApplicationException e) {
                                        Log.e(tag, "OperationApplicationException:" + e.getMessage());
                                        result = false;
                                    } catch (Exception e) {
                                        Log.e(tag, "Exception:" + e.getMessage());
                                        result = false;
                                    }
                                }
                                return result;
                            }

                            @Override
                            protected void onPostExecute(Boolean aBoolean) {
                                // Runs on the main thread after doInBackground and hands the batch
                                // outcome to onResult.
                                onResult(aBoolean);
                            }

                            protected void onResult(Boolean result) {

                            }
                        }.execute();
                    } else {
                        String message = JsonUtils.optString(jsonResp, "message", "");
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    Log.d(tag, "Exception:" + ex.getMessage());
                    ex.printStackTrace();
                }
            }

        });
    }

    /**
     * Public no-argument constructor, which the framework needs to re-create the fragment.
     */
    public MyOrderFragment() {
    }

    /**
     * Attaches an empty arguments bundle; onCreate reads nothing from it.
     */
    public static MyOrderFragment newInstance() {
        MyOrderFragment fragment = new MyOrderFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_my_order, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Rows are ordered by the table's _id, ascending.
        String sortOrder = "myorders._id ASC";
        // There is no selection, so every row is loaded, including orders whose status was set to
        // 3 by a cancel.
        CursorLoader cl = new CursorLoader(getActivity(), HouseServiceTable.contentUri, HouseServiceTable.projection, null, null, sortOrder);
        return cl;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Hides the bar on every delivery; a null cursor leaves the adapter's current cursor in
        // place.
        progressBar.setVisibility(View.GONE);
        if (data != null) {
            adapter.swapCursor(data);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up before loadOrders runs, because its callbacks and onLoadFinished use
        // progressBar and adapter.
        progressBar = (ProgressBar) view.findViewById(R.id.progressMain);

        list = (RecyclerView) view.findViewById(R.id.list);
        list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // The adapter starts with no cursor until onLoadFinished swaps one in, and reports cancel
        // taps to this fragment.
        adapter = new OrderAdapter(getActivity(), null, this);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);

        loadOrders();
    }

    /**
     * Written by onOrderCancel and read by onYes. They hold the last order whose cancel was
     * tapped, so a second tap replaces the first.
     */
    private String selectedOrderId;
    private int selectedPosition;

    @Override
    public void onOrderCancel(String orderId, int position) {
        selectedOrderId = orderId;
        selectedPosition = position;

        // The id passed here (0) is not read by onYes, which relies on the stored fields instead.
        showConfirm(R.drawable.xpopup, getString(R.string.delete_service), 0, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onViewCreated in the fragment lifecycle, so progressBar and adapter already
        // exist when the loader delivers.
        getLoaderManager().initLoader(0, null, this);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels pending requests issued under tag. The cancel POST in onYes carries no tag and
        // is not affected.
        ApiClient.cancelAll(tag);
    }

    @Override
    public void onYes(int id) {
        // Each of the three response callbacks below dismisses this dialog.
        final ProgressDialog progress = showProgress(null, getString(R.string.cancel_order));
        RequestParams requestParams = new RequestParams();
        String token = MaxCleanApp.getInstance().getSession().getToken();
        requestParams.put("token", token);
        requestParams.put("order_id", selectedOrderId);
        // The list position of the tapped row is sent as "parameter".
        requestParams.put("parameter", selectedPosition);

        ApiClient.post(getString(R.string.PATH_CANCEL_ORDER), requestParams, false, new ResponseHandler() {
            @Override
            public void onPlainText(String content) {
                Log.e(tag, "Failed, JSONError:" + content);
                dismissProgress(progress);
            }

            @Override
            public void onResponseError(String content, int statusCode, Map<String, String> headers, byte[] resp) {
                Log.e(tag, "Failed, code:" + statusCode + ", response:" + new String(resp));
                Toast.makeText(getActivity(), "Delete Failed", Toast.LENGTH_SHORT).show();
                dismissProgress(progress);
            }

            @Override
            public void onJsonObject(JSONObject jsonResp) {
                Log.e(tag, "response:" + jsonResp);
                dismissProgress(progress);

                try {
                    String rc = jsonResp.getString("code");
                    // On success only the local row changes: rows whose order_id matches get
                    // status 3, and the list is not refetched. Other codes are ignored.
                    if(rc.equals("001")) {
                        ContentValues values = new ContentValues();
                        values.put("status", 3);
                        getActivity().getContentResolver().update(HouseServiceTable.contentUri, values,
                                "order_id=?", new String[]{selectedOrderId});
                    }
                } catch(Exception ex) {
                    Log.d(tag, "Exception:" + ex.getMessage());
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Declining sends nothing and leaves the stored id and position as they are.
     */
    @Override
    public void onNo(int id) {

    }
}
