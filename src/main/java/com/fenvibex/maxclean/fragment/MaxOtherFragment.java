/*
 * Shows the other-services screen by inflating fragment_max_other. It binds no views and enables
 * no options menu, so the screen offers no next step from this class.
 */
package com.fenvibex.maxclean.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvibex.maxclean.R;
import com.fenvibex.maxclean.base.DialogHelper;

public class MaxOtherFragment extends DialogHelper {

    /**
     * Attaches an empty arguments Bundle, matching the factories of the sibling fragments.
     */
    public static MaxOtherFragment newInstance() {
        MaxOtherFragment aboutUsFragment = new MaxOtherFragment();
        Bundle args = new Bundle();
        aboutUsFragment.setArguments(args);
        return aboutUsFragment;
    }

    public MaxOtherFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_max_other, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only defers to the superclass; no views are looked up here.
        super.onViewCreated(view, savedInstanceState);
    }

}
