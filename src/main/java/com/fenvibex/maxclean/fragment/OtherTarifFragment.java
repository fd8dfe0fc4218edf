/*
 * Shows the other-services tariff layout with the shared service menu. The class stores no state
 * and handles no menu items, so taps on those items go to the default Fragment handling.
 */
package com.fenvibex.maxclean.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvibex.maxclean.R;

public class OtherTarifFragment extends Fragment {


    public static OtherTarifFragment newInstance() {
        OtherTarifFragment fragment = new OtherTarifFragment();
        // The arguments bundle is left empty, and onCreate reads nothing from it.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tarif_other, container, false);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call makes onCreateOptionsMenu run, so the service menu shows on this page too.
        setHasOptionsMenu(true);
        if (getArguments() != null) {

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.service, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }
}
