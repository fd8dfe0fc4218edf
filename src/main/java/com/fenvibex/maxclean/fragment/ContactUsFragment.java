package com.fenvibex.maxclean.fragment;

import android.os.Bundle;
import android.support.v4.b.m;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvibex.maxclean.R;

public class ContactUsFragment extends m {

	public static ContactUsFragment newInstance() {
		ContactUsFragment contactUsFragment = new ContactUsFragment();
		Bundle args = new Bundle();
		contactUsFragment.g(args);
		return contactUsFragment;
	}

	public ContactUsFragment() {
		// Required empty public constructor
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_contact_us, container, false);
	}

	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		if (g() != null) {
		}
	}
}
