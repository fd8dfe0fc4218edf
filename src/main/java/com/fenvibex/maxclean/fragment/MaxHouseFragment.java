/*
 * Lets the user pick house cleaning tasks from eight checkboxes and move on to pricing. onCreate
 * turns on the options menu, onCreateOptionsMenu inflates the service menu, and onViewCreated
 * binds the boxes and shows the tap hint alert. Choosing action_next with at least one box ticked
 * opens TarifActivity with page 0 and one boolean extra per box; with none ticked, the hint alert
 * shows again.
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

public class MaxHouseFragment extends DialogHelper {

    private final String tag = getClass().getSimpleName();

    private CheckBox moppingCheck;
    private CheckBox bathroomCheck;
    private CheckBox kitchenCheck;
    private CheckBox traditionalCheck;
    private CheckBox ironingCheck;
    private CheckBox gardeningCheck;
    private CheckBox carCheck;
    private CheckBox motorCheck;

    /**
     * True when at least one of the eight boxes is ticked. It reads the fields bound in
     * onViewCreated, so it must run only after the view exists.
     */
    private boolean anyChecked() {
        return moppingCheck.isChecked() || bathroomCheck.isChecked() || kitchenCheck.isChecked() || traditionalCheck.isChecked() || ironingCheck.isChecked() || gardeningCheck.isChecked() || carCheck.isChecked() || motorCheck.isChecked();
    }


    public static MaxHouseFragment newInstance() {
        MaxHouseFragment fragment = new MaxHouseFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public MaxHouseFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_max_house, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // called.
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
        traditionalCheck = (CheckBox) view.findViewById(R.id.checkbox_traditional);
        ironingCheck = (CheckBox) view.findViewById(R.id.checkbox_ironing);
        gardeningCheck = (CheckBox) view.findViewById(R.id.checkbox_gardening);
        carCheck = (CheckBox) view.findViewById(R.id.checkbox_car);
        motorCheck = (CheckBox) view.findViewById(R.id.checkbox_motor);
        // The hint alert appears each time the view is created, including when it is rebuilt.
        showAlert(R.drawable.tappopup, getString(R.string.pop_up_message));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_next) {
            if (anyChecked()) {
                // The extra keys must match what TarifActivity reads. The gardening box travels
                // under the key isSpringbed, so any rename has to change both sides together.
                startActivity(new Intent(getActivity(), TarifActivity.class).putExtra("page", 0).putExtra("isMopping", moppingCheck.isChecked())
                        .putExtra("isBathroom", bathroomCheck.isChecked()).putExtra("isKitchen", kitchenCheck.isChecked())
                        .putExtra("isTradWash", traditionalCheck.isChecked()).putExtra("isIroning", ironingCheck.isChecked())
                        .putExtra("isSpringbed", gardeningCheck.isChecked()).putExtra("isCar", carCheck.isChecked())
                        .putExtra("isMotor", motorCheck.isChecked()));
            } else {
                showAlert(R.drawable.tappopup, getString(R.string.pop_up_message));
            }

            // Returning true marks action_next as handled; other items fall through to super.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
