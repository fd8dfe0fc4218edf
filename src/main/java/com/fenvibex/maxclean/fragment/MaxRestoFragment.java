/*
 * Shows three cleaning-task checkboxes and, when the menu's next action is chosen with at least
 * one ticked, opens the tariff screen with the three choices as boolean extras and a page value of
 * 2. The same image-and-message popup appears once the view is created and again whenever next is
 * chosen with nothing ticked. The checkbox fields are assigned in onViewCreated, so hasSelection
 * and the menu handler depend on the view having been created first.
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MaxRestoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MaxRestoFragment extends DialogHelper {

    /**
     * Simple class name, kept as a log tag; nothing in this class reads it.
     */
    private final String tag = getClass().getSimpleName();
    private CheckBox checkMopping, checkBathroom, checkKitchen;

    /**
     * True when any one of the three boxes is ticked; with all three unticked the next action
     * shows the popup instead of navigating. The fields are null until onViewCreated has run.
     */
    private boolean hasSelection() {
        return (checkMopping.isChecked() || checkBathroom.isChecked() || checkKitchen.isChecked());
    }

    public MaxRestoFragment() {
    }

    public static MaxRestoFragment newInstance() {
        MaxRestoFragment fragment = new MaxRestoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_max_resto, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called for this fragment, so the next action
        // would never appear.
        setHasOptionsMenu(true);
        if (getArguments() != null) {

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The service menu supplies the action_next item handled in onOptionsItemSelected.
        inflater.inflate(R.menu.service, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        checkMopping = (CheckBox) view.findViewById(R.id.checkbox_mopping);
        checkBathroom = (CheckBox) view.findViewById(R.id.checkbox_bathroom);
        checkKitchen = (CheckBox) view.findViewById(R.id.checkbox_kitchen);

        showAlert(R.drawable.tappopup, getString(R.string.pop_up_message));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts true so that the next action counts as handled on both branches; any other item
        // takes the superclass's answer.
        boolean processed = true;
        switch (item.getItemId()) {
            case R.id.action_next:
                if (hasSelection()) {
                    // The extras mirror the boxes. For example, with only kitchen ticked,
                    // isMopping and isBathroom are false and isKitchen is true.
                    startActivity(new Intent(getActivity(), TarifActivity.class)
                            .putExtra("page",2)
                            .putExtra("isMopping", checkMopping.isChecked())
                            .putExtra("isBathroom", checkBathroom.isChecked())
                            .putExtra("isKitchen", checkKitchen.isChecked())
                    );
                } else {
                    showAlert(R.drawable.tappopup, getString(R.string.pop_up_message));
                }
                break;
            default:
                processed = super.onOptionsItemSelected(item);
                break;
        }
        return processed;
    }
}
