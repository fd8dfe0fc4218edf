package com.fenvibex.maxclean.fragment;

import android.os.Bundle;
import android.support.v4.b.m;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvibex.maxclean.R;

public class AboutUsFragment extends m {

	private TextView descText;

	public static AboutUsFragment newInstance() {
		AboutUsFragment aboutUsFragment = new AboutUsFragment();
		Bundle args = new Bundle();
		aboutUsFragment.g(args);
		return aboutUsFragment;
	}

	public AboutUsFragment() {
		// Required empty public constructor
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_about_us, container, false);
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
		descText = (TextView) view.findViewById(R.id.desc_about);
	}

}
