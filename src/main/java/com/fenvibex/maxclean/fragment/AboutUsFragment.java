/*
 * Shows a static about screen: onCreateView inflates fragment_about_us, and once the view exists
 * onViewCreated finds the desc_about TextView and keeps it in descText.
 */
package com.fenvibex.maxclean.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvibex.maxclean.R;

public class AboutUsFragment extends Fragment {

	/**
	 * Null until onViewCreated runs, because it is filled only from the inflated layout.
	 */
	private TextView descText;

	/**
	 * Attaches an empty arguments Bundle, so getArguments() in onCreate is non-null for instances
	 * built here.
	 */
	public static AboutUsFragment newInstance() {
		AboutUsFragment aboutUsFragment = new AboutUsFragment();
		Bundle args = new Bundle();
		aboutUsFragment.setArguments(args);
		return aboutUsFragment;
	}

	public AboutUsFragment() {
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_about_us, container, false);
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
		descText = (TextView) view.findViewById(R.id.desc_about);
	}

}
