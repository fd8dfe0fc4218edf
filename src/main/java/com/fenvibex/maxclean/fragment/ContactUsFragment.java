/*
 * Shows a static contact screen by inflating fragment_contact_us; it keeps no fields and handles
 * no input.
 */
package com.fenvibex.maxclean.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvibex.maxclean.R;

public class ContactUsFragment extends Fragment {

	/**
	 * Attaches an empty Bundle as arguments. The system re-creates fragments through the public
	 * no-argument constructor, so that constructor must stay.
	 */
	public static ContactUsFragment newInstance() {
		ContactUsFragment contactUsFragment = new ContactUsFragment();
		Bundle args = new Bundle();
		contactUsFragment.setArguments(args);
		return contactUsFragment;
	}

	public ContactUsFragment() {
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_contact_us, container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
		}
	}
}
