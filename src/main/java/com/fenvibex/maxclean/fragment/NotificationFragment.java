/*
 * Lists the user's notifications from a local content-provider table that is refreshed from the
 * server. After the view is created, loadNotifications fetches them with the session token. On
 * code "001", a background task replaces every row of the table in one batch. The CursorLoader
 * started in onActivityCreated supplies the adapter's cursor. Tapping a row either shows its
 * message in a popup or switches the host activity to the order list, depending on the row's type.
 */
package com.fenvibex.maxclean.fragment;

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
import com.fenvibex.maxclean.activity.MainActivity;
import com.fenvibex.maxclean.adapter.NotificationAdapter;
import com.fenvibex.maxclean.base.DialogHelper;
import com.fenvibex.maxclean.data.NotificationTable;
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
 * Use the {@link NotificationFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NotificationFragment extends DialogHelper implements LoaderManager.LoaderCallbacks<Cursor>,
        NotificationAdapter.OnNotificationClickListener {

    /**
     * Used both as log tag and as the request tag that onStop cancels.
     */
    private final String tag = getClass().getSimpleName();

    private RecyclerView list;
    private NotificationAdapter adapter;
    private LinearLayoutManager layoutManager;
    private ProgressBar progressBar;

    public NotificationFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // onActivityCreated follows onViewCreated, so progressBar and adapter are set before
        // onLoadFinished can use them.
        getLoaderManager().initLoader(0, null, this);
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Attaches an empty arguments bundle; onCreate reads nothing from it.
     */
    public static NotificationFragment newInstance() {
        NotificationFragment fragment = new NotificationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_notification, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    /**
     * Shows the progress bar and requests the notification list for the current session token. The
     * bar is hidden by the plain-text and error callbacks, or by onLoadFinished.
     */
    protected void loadNotifications () {
        progressBar.setVisibility(View.VISIBLE);
        RequestParams requestParams = new RequestParams();
        String token = MaxCleanApp.getInstance().getSession().getToken();
        requestParams.put("token", token);

        ApiClient.get(getString(R.string.PATH_MY_NOTIF), tag, requestParams, false, new ResponseHandler() {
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
                // The full JSON response is written to the debug log.
                Log.d(tag, "response:"+ jsonResp);
                try {
                    String responseCode = jsonResp.getString("code");
                    // Only "001" counts as success. Otherwise the server's "message" is shown,
                    // defaulting to an empty string. A missing "code" throws into the catch below.
                    if (responseCode.equals("001")) {
                        // update to local database
                        final JSONArray data = jsonResp.getJSONArray("data");
                        // Converting the array and writing the batch happen on a background
                        // thread; onPostExecute returns to the main thread.
                        new AsyncTask<Void, Void, Boolean>() {
                            @Override
                            protected Boolean doInBackground(Void... params) {
                                boolean result = true;
                                List<ContentValues> cvList = NotificationTable.fromJsonArray(data);
                                // If the fragment detached during the request, nothing is written
                                // and the task still returns true.
                                if(getActivity() != null) {
                                    ContentResolver resolver = getActivity().getContentResolver();

                                    // For five notifications the batch is six operations: the
                                    // delete first, then five inserts in array order.
                                    ArrayList<ContentProviderOperation> cpoList = new ArrayList<>();
                                    // the old rows go in the same batch, so that a failed insert keeps them
                                    cpoList.add(ContentProviderOperation.newDelete(NotificationTable.contentUri).build());
                                    for (int ii = 0; ii < cvList.size(); ii++) {
                                        ContentProviderOperation cpo = ContentProviderOperation
                                                .newInsert(NotificationTable.contentUri)
                                                .withValues(cvList.get(ii))
                                                .build();
                                        cpoList.add(cpo);
                                    }
                                    try {
                                        // Sent to the provider registered under this authority,
                                        // which has to own NotificationTable.contentUri.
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
                                // The outcome is handed to onResult, which takes no action.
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
                    // Parsing errors are only logged; the local table keeps its old rows.
                    Log.d(tag, "Exception:" + ex.getMessage());
                    ex.printStackTrace();
                }
            }

        });
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // Rows are ordered by the notification table's _id, ascending; there is no selection, so
        // every row is loaded.
        String sortOrder = "notification._id ASC";
        CursorLoader cl = new CursorLoader(getActivity(), NotificationTable.contentUri, NotificationTable.projection, null, null, sortOrder);
        return cl;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {

    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        // Hidden on every delivery; a null cursor leaves the adapter's current cursor untouched.
        progressBar.setVisibility(View.GONE);
        if (cursor != null) {
            adapter.swapCursor(cursor);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = (ProgressBar) view.findViewById(R.id.progressMain);
        list = (RecyclerView) view.findViewById(R.id.list);
        list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // The adapter starts without a cursor and reports row taps to onNotificationClick.
        adapter = new NotificationAdapter(getActivity(), null, this);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        loadNotifications();
    }

    /**
     * Type 0 shows the message in a popup and type 1 opens the order list. Any other type does
     * nothing, and title is not used.
     */
    @Override
    public void onNotificationClick(int type, String title, String message) {
        switch (type) {
            case 0:
                showAlert(R.drawable.tappopup, message);
                break;
            case 1:
                ((MainActivity)getActivity()).showMyOrders();
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels pending requests issued under tag, including the fetch from loadNotifications.
        ApiClient.cancelAll(tag);
    }
}
