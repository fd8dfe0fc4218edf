/*
 * Offers the office cleaning choices as three checkboxes, with the same flow as the house screen.
 * The options menu comes from the service menu, the tap hint alert shows when the view is created,
 * and action_next opens TarifActivity with page 1 and three boolean extras when at least one box
 * is ticked, or shows the hint again when none is.
 */
package com.fenvibex.maxclean.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.fenvibex.maxclean.R;
import com.fenvibex.maxclean.activity.TarifActivity;
import com.fenvibex.maxclean.base.DialogHelper;

public class MaxOfficeFragment extends DialogHelper {

    private final String tag = getClass().getSimpleName();

    private CheckBox moppingCheck;
    private CheckBox bathroomCheck;
    private CheckBox kitchenCheck;

    /**
     * True when any of the three boxes is ticked; it is valid only after onViewCreated has bound
     * them.
     */
    private boolean anyChecked() {
        return moppingCheck.isChecked() || bathroomCheck.isChecked() || kitchenCheck.isChecked();
    }

    public static MaxOfficeFragment newInstance() {
        MaxOfficeFragment fragment = new MaxOfficeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public MaxOfficeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_max_office, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the service menu and its action_next item to reach this fragment.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.service, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        moppingCheck = (CheckBox) view.findViewById(R.id.checkbox_mopping);
        bathroomCheck = (CheckBox) view.findViewById(R.id.checkbox_bathroom);
        kitchenCheck = (CheckBox) view.findViewById(R.id.checkbox_kitchen);
        // Shown on every view creation, before the user has ticked anything.
        showAlert(R.drawable.tappopup, getString(R.string.pop_up_message));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_next) {
            if (anyChecked()) {
                // Page 1 plus three flags; tasks that exist only on the house screen are not put
                // as extras at all, so TarifActivity must handle their absence.
                startActivity(new Intent(getActivity(), TarifActivity.class).putExtra("page", 1).putExtra("isMopping", moppingCheck.isChecked())
                        .putExtra("isBathroom", bathroomCheck.isChecked()).putExtra("isKitchen", kitchenCheck.isChecked()));
            } else {
                showAlert(R.drawable.tappopup, getString(R.string.pop_up_message));
            }

            // Returning true marks action_next as handled so super never sees it.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
