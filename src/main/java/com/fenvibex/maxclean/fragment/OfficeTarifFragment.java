/*
 * Lets the user enter quantities for up to three office cleaning rows, shows each row's price, and
 * passes the choices on to TotalActivity. newInstance stores which rows are selected, onCreate
 * reads them back, and onViewCreated hides the unselected rows. Tapping a quantity opens an input
 * dialog, and its result arrives in onInputConfirmed. Tapping a cancel icon opens a confirmation,
 * which onYes handles. Both callbacks pick the row by the identifier 0, 1 or 2 that onClick gave
 * when it opened the dialog. The Next menu item checks the selections and counts before
 * TotalActivity is started.
 */
package com.fenvibex.maxclean.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvibex.maxclean.MaxCleanApp;
import com.fenvibex.maxclean.R;
import com.fenvibex.maxclean.activity.TotalActivity;
import com.fenvibex.maxclean.base.ConfirmDialogFragment;
import com.fenvibex.maxclean.base.DialogHelper;
import com.fenvibex.maxclean.base.InputDialogFragment;
import com.fenvibex.maxclean.http.PriceFormatter;

public class OfficeTarifFragment extends DialogHelper implements View.OnClickListener, ConfirmDialogFragment.OnConfirmListener, InputDialogFragment.OnInputListener {
    private final String tag = getClass().getSimpleName();

    /**
     * These flags mark which rows are active. onCreate sets them from the arguments, and
     * afterwards only onYes changes them, and only by clearing them.
     */
    private boolean generalSelected, bathroomSelected, dailySelected;
    private LinearLayout moppingLayout, bathroomLayout, kitchenLayout;
    private ImageView cancelMopping, cancelBathroom, cancelKitchen;
    private TextView inputMopping, inputBathroom, inputKitchen;
    private TextView tarifMopping, tarifBathroom, tarifKitchen;

    /**
     * These hold the quantity entered for each row. Each stays 0 until onInputConfirmed sets it,
     * and canProceed treats 0 as "not yet entered".
     */
    private int generalCount, bathroomCount, dailyCount;


    /**
     * The keys written here must match the keys read in onCreate. A flag passed as false keeps its
     * row hidden once the view is built.
     */
    public static OfficeTarifFragment newInstance(boolean isGeneral, boolean isBathroom, boolean isDaily) {
        OfficeTarifFragment fragment = new OfficeTarifFragment();
        Bundle args = new Bundle();
        args.putBoolean("isGeneral", isGeneral);
        args.putBoolean("isBathroom", isBathroom);
        args.putBoolean("isDaily", isDaily);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tarif_office, container, false);
    }

    @Override
    public void onInvalidInput() {
        // Nothing is stored here, so the row keeps its earlier count and price text.
        showAlert(R.drawable.tappopup, getString(R.string.error_threshold));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call is needed for onCreateOptionsMenu to run and show the Next item. With no
        // arguments, all three flags stay false, so every row is hidden and Next can only show the
        // no-service alert.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            generalSelected = getArguments().getBoolean("isGeneral");
            bathroomSelected = getArguments().getBoolean("isBathroom");
            dailySelected = getArguments().getBoolean("isDaily");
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


        moppingLayout = (LinearLayout) view.findViewById(R.id.mopping);
        bathroomLayout = (LinearLayout) view.findViewById(R.id.bathroom);
        kitchenLayout = (LinearLayout) view.findViewById(R.id.kitchen);

        cancelMopping = (ImageView) view.findViewById(R.id.cancel_mopping);
        cancelBathroom = (ImageView) view.findViewById(R.id.cancel_bathroom);
        cancelKitchen = (ImageView) view.findViewById(R.id.cancel_kitchen);

        inputMopping = (TextView) view.findViewById(R.id.input_mopping);
        inputBathroom = (TextView) view.findViewById(R.id.input_bathroom);
        inputKitchen = (TextView) view.findViewById(R.id.input_kitchen);

        tarifMopping = (TextView) view.findViewById(R.id.tarif_mopping);
        tarifBathroom = (TextView) view.findViewById(R.id.tarif_bathroom);
        tarifKitchen = (TextView) view.findViewById(R.id.tarif_kitchen);

        cancelMopping.setOnClickListener(this);
        cancelBathroom.setOnClickListener(this);
        cancelKitchen.setOnClickListener(this);

        inputMopping.setOnClickListener(this);
        inputBathroom.setOnClickListener(this);
        inputKitchen.setOnClickListener(this);

        // This must come after the lookups above because it uses the layout fields. It applies the
        // flags that onCreate read.
        updateVisibility();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;

        if (item.getItemId() == R.id.action_next) {
            // The checks run in a fixed order. If no row is left selected, the no-service alert
            // appears. Otherwise, any selected row still at 0 triggers the fill-in alert. Every
            // action_next path returns true, and other items go to the superclass.
            if (generalSelected || bathroomSelected || dailySelected) {
                if (canProceed()) {
                    // fromPage is 1 on this page. All three counts are sent, including the count
                    // of a row removed in onYes, next to that row's false flag.
                    startActivity(new Intent(getActivity(), TotalActivity.class).putExtra("fromPage", 1)
                            .putExtra("isGeneral", generalSelected).putExtra("isBathroom", bathroomSelected)
                            .putExtra("isDaily", dailySelected)
                            .putExtra("vGeneral", generalCount).putExtra("vBathroom", bathroomCount)
                            .putExtra("vDaily", dailyCount));
                } else {
                    showAlert(R.drawable.tappopup, getString(R.string.isi_msg));
                }
            } else {
                showAlert(R.drawable.tappopup, getString(R.string.no_service_msg));
            }

        } else {
            flag = super.onOptionsItemSelected(item);
        }

        return flag;
    }

    private void updateVisibility() {
        moppingLayout.setVisibility(generalSelected ? View.VISIBLE : View.GONE);
        bathroomLayout.setVisibility(bathroomSelected ? View.VISIBLE : View.GONE);
        kitchenLayout.setVisibility(dailySelected ? View.VISIBLE : View.GONE);
    }

    // Every selected service must have a non-zero quantity entered
    private boolean canProceed() {
        // Example: general and daily are selected, generalCount is 3 and dailyCount is 0. The
        // third check sets false, so Next shows the fill-in alert. Unselected rows are skipped
        // whatever their count.
        boolean flag = true;

        if (generalSelected && generalCount == 0) {
            flag = false;
        }

        if (bathroomSelected && bathroomCount == 0) {
            flag = false;
        }

        if (dailySelected && dailyCount == 0) {
            flag = false;
        }

        return flag;
    }

    @Override
    public void onInputConfirmed(int identifier, int result) {
        // identifier is the value passed to showInput in onClick: 0 for the mopping row, 1 for
        // bathroom and 2 for kitchen. Any other value changes nothing.
        switch (identifier) {
            case 0:
                generalCount = result;
                inputMopping.setText("" + result);
                // The price is the getEndHour() value from the office settings times the quantity.
                // For example, a rate of 15000 and a quantity of 4 give 60000 before formatting.
                tarifMopping.setText(PriceFormatter.formatPrice(MaxCleanApp.getInstance().getOfficeSettings().getEndHour() * result));
                // Both texts switch to their entered-value colours once a quantity is set.
                inputMopping.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black_primary));
                tarifMopping.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                break;

            case 1:
                bathroomCount = result;
                inputBathroom.setText("" + result);
                // The bathroom row uses getDuration() from the office settings as its per-unit
                // rate.
                tarifBathroom.setText(PriceFormatter.formatPrice(MaxCleanApp.getInstance().getOfficeSettings().getDuration() * result));
                inputBathroom.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black_primary));
                tarifBathroom.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                break;

            case 2:
                dailyCount = result;
                inputKitchen.setText("" + result);
                // The kitchen row multiplies the quantity by getTotalAmount() from the office
                // settings.
                tarifKitchen.setText(PriceFormatter.formatPrice(MaxCleanApp.getInstance().getOfficeSettings().getTotalAmount() * result));
                inputKitchen.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black_primary));
                tarifKitchen.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                break;
        }
    }

    @Override
    public void onInputCancelled(int identifier) {

    }

    @Override
    public void onYes(int identifier) {
        // Removing a row hides it and clears its flag, but its count and texts stay unchanged.
        // canProceed then skips that row.
        switch (identifier) {
            case 0:
                moppingLayout.setVisibility(View.GONE);
                generalSelected = false;
                break;

            case 1:
                bathroomLayout.setVisibility(View.GONE);
                bathroomSelected = false;
                break;

            case 2:
                kitchenLayout.setVisibility(View.GONE);
                dailySelected = false;
                break;
        }
    }

    @Override
    public void onNo(int identifier) {

    }

    @Override
    public void onClick(View v) {
        // A cancel icon asks for confirmation, and an input field opens the quantity dialog. Each
        // passes the row identifier that onYes or onInputConfirmed switch on.
        if (v == cancelMopping) {
            showConfirm(R.drawable.xpopup, getString(R.string.del_serices_message), 0, false);
        } else if (v == cancelBathroom) {
            showConfirm(R.drawable.xpopup, getString(R.string.del_serices_message), 1, false);
        } else if (v == cancelKitchen) {
            showConfirm(R.drawable.xpopup, getString(R.string.del_serices_message), 2, false);
        } else if (v == inputMopping) {
            // One settings value fills the number in the formatted prompt and is also passed to
            // showInput. The mopping row uses the masukkan_luas prompt, while the other two rows
            // use masukkan_jumlah.
            showInput(String.format(getString(R.string.input_message), getString(R.string.masukkan_luas), MaxCleanApp.getInstance().getOfficeSettings().getStartHour()), MaxCleanApp.getInstance().getOfficeSettings().getStartHour(), 0);
        } else if (v == inputBathroom) {
            showInput(String.format(getString(R.string.input_message), getString(R.string.masukkan_jumlah), MaxCleanApp.getInstance().getOfficeSettings().getStaffCount()), MaxCleanApp.getInstance().getOfficeSettings().getStaffCount(), 1);
        } else if (v == inputKitchen) {
            showInput(String.format(getString(R.string.input_message), getString(R.string.masukkan_jumlah), MaxCleanApp.getInstance().getOfficeSettings().getTipAmount()), MaxCleanApp.getInstance().getOfficeSettings().getTipAmount(), 2);
        }

    }
}
