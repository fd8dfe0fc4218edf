package com.fenvibex.maxclean.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvibex.maxclean.R;
import com.fenvibex.maxclean.base.DialogHelper;

public class MaxOtherFragment extends DialogHelper {

    public static MaxOtherFragment newInstance() {
        MaxOtherFragment aboutUsFragment = new MaxOtherFragment();
        Bundle args = new Bundle();
        aboutUsFragment.g(args);
        return aboutUsFragment;
    }

    public MaxOtherFragment() {
        // Required empty public constructor
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_max_other, container, false);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        if (g() != null) {
        }
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
    }

}
