/*
 * Shows one row for each house-cleaning service chosen before this screen, lets the user enter a
 * quantity for each row and shows the resulting charge, then passes everything to TotalActivity.
 * The eight selection flags arrive through newInstance's arguments and are read in onCreate.
 * onViewCreated binds the rows and calls updateVisibility, so the flags are already set when the
 * view first appears. Tapping a row's input opens an input dialog, and tapping its cancel icon
 * opens a confirm dialog; both carry a numeric id from 0 to 7, and onInputConfirmed and onYes use
 * that same id to pick the row whose count, labels or flag they change. The next menu action
 * checks the flags and counts, then starts TotalActivity with them as extras.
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

public class HouseTariffFragment extends DialogHelper implements View.OnClickListener, ConfirmDialogFragment.OnConfirmListener, InputDialogFragment.OnInputListener {

    /**
     * Row containers, one per service. A row is shown or hidden according to its matching flag:
     * general for mopping, daily for kitchen, laundry for trad wash and sofa for ironing; the
     * other rows share their flag's name.
     */
    private LinearLayout moppingLayout;
    private LinearLayout bathroomLayout;
    private LinearLayout kitchenLayout;
    private LinearLayout tradWashLayout;
    private LinearLayout ironingLayout;
    private LinearLayout springbedLayout;
    private LinearLayout carLayout;
    private LinearLayout motorLayout;

    /**
     * Cancel icons; tapping one asks for confirmation before its row is removed.
     */
    private ImageView moppingCancel;
    private ImageView bathroomCancel;
    private ImageView kitchenCancel;
    private ImageView tradWashCancel;
    private ImageView ironingCancel;
    private ImageView springbedCancel;
    private ImageView carCancel;
    private ImageView motorCancel;

    /**
     * Tappable quantity fields; after a quantity is confirmed they display it.
     */
    private TextView moppingInput;
    private TextView bathroomInput;
    private TextView kitchenInput;
    private TextView tradWashInput;
    private TextView ironingInput;
    private TextView springbedInput;
    private TextView carInput;
    private TextView motorInput;

    /**
     * Charge labels, filled in by onInputConfirmed.
     */
    private TextView moppingTarif;
    private TextView bathroomTarif;
    private TextView kitchenTarif;
    private TextView tradWashTarif;
    private TextView ironingTarif;
    private TextView springbedTarif;
    private TextView carTarif;
    private TextView motorTarif;

    /**
     * Which services are shown and submitted. They are seeded from the arguments, and afterwards
     * only onYes changes them, always to false.
     */
    private boolean generalSelected;
    private boolean bathroomSelected;
    private boolean dailySelected;
    private boolean laundrySelected;
    private boolean sofaSelected;
    private boolean springbedSelected;
    private boolean carSelected;
    private boolean motorSelected;

    /**
     * Quantities confirmed through the input dialog, 0 until one arrives. onYes does not reset
     * them, so a removed service keeps its last count, and that count still goes into the extras.
     */
    private int generalCount;
    private int bathroomCount;
    private int dailyCount;
    private int laundryCount;
    private int sofaCount;
    private int springbedCount;
    private int carCount;
    private int motorCount;

    private final String tag = getClass().getSimpleName();

    /**
     * Sets each row's visibility from its flag. It is called only from onViewCreated; onYes hides
     * single rows itself.
     */
    private void updateVisibility(){
        moppingLayout.setVisibility(generalSelected ? View.VISIBLE : View.GONE);
        bathroomLayout.setVisibility(bathroomSelected ? View.VISIBLE : View.GONE);
        kitchenLayout.setVisibility(dailySelected ? View.VISIBLE : View.GONE);
        tradWashLayout.setVisibility(laundrySelected ? View.VISIBLE : View.GONE);
        ironingLayout.setVisibility(sofaSelected ? View.VISIBLE : View.GONE);
        springbedLayout.setVisibility(springbedSelected ? View.VISIBLE : View.GONE);
        carLayout.setVisibility(carSelected ? View.VISIBLE : View.GONE);
        motorLayout.setVisibility(motorSelected ? View.VISIBLE : View.GONE);
    }


    // every selected service needs a non-zero quantity
    private boolean hasValidCounts(){
        // Each line can only keep valid true or turn it false, so one failing service fails the
        // whole check. For example, bathroomSelected with bathroomCount 0 makes the bathroom line
        // false, and it stays false through the remaining lines. An unselected service passes
        // whatever its count.
        boolean valid = true;
        valid = !(generalSelected && generalCount == 0) && valid;
        valid = !(bathroomSelected && bathroomCount == 0) && valid;
        valid = !(dailySelected && dailyCount == 0) && valid;
        valid = !(laundrySelected && laundryCount == 0) && valid;
        valid = !(sofaSelected && sofaCount == 0) && valid;
        valid = !(carSelected && carCount == 0) && valid;
        valid = !(motorSelected && motorCount == 0) && valid;
        valid = !(springbedSelected && springbedCount == 0) && valid;

        return valid;
    }

    /**
     * Packs the eight flags under the keys that onCreate reads back. The same key names are reused
     * for the extras sent to TotalActivity, so all three places must stay in step.
     */
    public static HouseTariffFragment newInstance(boolean general, boolean bathroom, boolean daily, boolean laundry, boolean sofa, boolean springbed, boolean car, boolean motor) {
        HouseTariffFragment fragment = new HouseTariffFragment();
        Bundle args = new Bundle();
        args.putBoolean("isGeneral", general);
        args.putBoolean("isBathroom", bathroom);
        args.putBoolean("isDaily", daily);
        args.putBoolean("isLaundry", laundry);
        args.putBoolean("isSofa", sofa);
        args.putBoolean("isSpringbed", springbed);
        args.putBoolean("isCar", car);
        args.putBoolean("isMotor", motor);
        fragment.setArguments(args);
        return fragment;
    }

    public HouseTariffFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_tarif_house, container, false);
    }

    /**
     * Called through the InputDialogFragment listener. It shows the error_threshold alert and
     * changes no count or label.
     */
    @Override
    public void onInvalidInput() {
        showAlert(R.drawable.tappopup, getString(R.string.error_threshold));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected would not be called for this
        // fragment, and the next action would not appear.
        setHasOptionsMenu(true);
        // With no arguments every flag stays false, so no row shows and the next action reports
        // that no service was chosen.
        if (getArguments() != null) {
            generalSelected = getArguments().getBoolean("isGeneral");
            bathroomSelected = getArguments().getBoolean("isBathroom");
            dailySelected = getArguments().getBoolean("isDaily");
            laundrySelected = getArguments().getBoolean("isLaundry");
            sofaSelected = getArguments().getBoolean("isSofa");
            springbedSelected = getArguments().getBoolean("isSpringbed");
            carSelected = getArguments().getBoolean("isCar");
            motorSelected = getArguments().getBoolean("isMotor");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Inflates the service menu, which supplies the action_next item handled below.
        menuInflater.inflate(R.menu.service, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All views must be bound here, before updateVisibility runs and before any dialog
        // callback touches a row.
        moppingLayout = (LinearLayout) view.findViewById(R.id.mopping);
        bathroomLayout = (LinearLayout) view.findViewById(R.id.bathroom);
        kitchenLayout = (LinearLayout) view.findViewById(R.id.kitchen);
        tradWashLayout = (LinearLayout) view.findViewById(R.id.trad_wash);
        ironingLayout = (LinearLayout) view.findViewById(R.id.ironing);
        springbedLayout = (LinearLayout) view.findViewById(R.id.springbed);
        carLayout = (LinearLayout) view.findViewById(R.id.car);
        motorLayout = (LinearLayout) view.findViewById(R.id.motor);

        moppingCancel = (ImageView) view.findViewById(R.id.cancel_mopping);
        bathroomCancel = (ImageView) view.findViewById(R.id.cancel_bathroom);
        kitchenCancel  = (ImageView) view.findViewById(R.id.cancel_kitchen);
        tradWashCancel = (ImageView) view.findViewById(R.id.cancel_trad_wash);
        ironingCancel = (ImageView) view.findViewById(R.id.cancel_ironing);
        springbedCancel = (ImageView) view.findViewById(R.id.cancel_springbed);
        carCancel = (ImageView) view.findViewById(R.id.cancel_car);
        motorCancel = (ImageView) view.findViewById(R.id.cancel_motor);

        moppingInput = (TextView) view.findViewById(R.id.input_mopping);
        bathroomInput = (TextView) view.findViewById(R.id.input_bathroom);
        kitchenInput  = (TextView) view.findViewById(R.id.input_kitchen);
        tradWashInput = (TextView) view.findViewById(R.id.input_trad_wash);
        ironingInput = (TextView) view.findViewById(R.id.input_ironing);
        springbedInput = (TextView) view.findViewById(R.id.input_springbed);
        carInput = (TextView) view.findViewById(R.id.input_car);
        motorInput = (TextView) view.findViewById(R.id.input_motor);

        moppingTarif = (TextView) view.findViewById(R.id.tarif_mopping);
        bathroomTarif = (TextView) view.findViewById(R.id.tarif_bathroom);
        kitchenTarif = (TextView) view.findViewById(R.id.tarif_kitchen);
        tradWashTarif = (TextView) view.findViewById(R.id.tarif_trad_wash);
        ironingTarif  = (TextView) view.findViewById(R.id.tarif_ironing);
        springbedTarif = (TextView) view.findViewById(R.id.tarif_springbed);
        carTarif = (TextView) view.findViewById(R.id.tarif_car);
        motorTarif = (TextView) view.findViewById(R.id.tarif_motor);


        // Every cancel icon and input field shares this fragment as its click listener; onClick
        // tells them apart by reference comparison.
        moppingCancel.setOnClickListener(this);
        bathroomCancel.setOnClickListener(this);
        kitchenCancel.setOnClickListener(this);
        tradWashCancel.setOnClickListener(this);
        ironingCancel.setOnClickListener(this);
        springbedCancel.setOnClickListener(this);
        carCancel.setOnClickListener(this);
        motorCancel.setOnClickListener(this);

        moppingInput.setOnClickListener(this);
        bathroomInput.setOnClickListener(this);
        kitchenInput.setOnClickListener(this);
        tradWashInput.setOnClickListener(this);
        ironingInput.setOnClickListener(this);
        springbedInput.setOnClickListener(this);
        tradWashInput.setOnClickListener(this);
        carInput.setOnClickListener(this);
        motorInput.setOnClickListener(this);

        // Applies the flags from onCreate to the freshly bound rows.
        updateVisibility();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The checks run in order. If no flag is set, the no_service_msg alert shows. Otherwise,
        // if a selected service still has count 0, the isi_msg alert shows. Otherwise
        // TotalActivity starts. The item counts as handled in all three cases.
        if (item.getItemId() == R.id.action_next) {
            if(!generalSelected && !bathroomSelected && !dailySelected && !laundrySelected && !sofaSelected && !springbedSelected && !carSelected && !motorSelected){
                showAlert(R.drawable.tappopup, getString(R.string.no_service_msg));

            } else if(!hasValidCounts()){
                showAlert(R.drawable.tappopup, getString(R.string.isi_msg));
            }else{
                // Sends fromPage 0, the isX flags under the argument keys and the vX counts. For
                // example, with only bathroom selected and a count of 2, it sends isBathroom true
                // and vBathroom 2, and every other count goes as currently held.
                startActivity(new Intent(getActivity(), TotalActivity.class)
                        .putExtra("fromPage",0)
                        .putExtra("isGeneral", generalSelected)
                        .putExtra("isBathroom", bathroomSelected)
                        .putExtra("isDaily", dailySelected)
                        .putExtra("isLaundry", laundrySelected)
                        .putExtra("isSofa", sofaSelected)
                        .putExtra("isSpringbed", springbedSelected)
                        .putExtra("isCar", carSelected)
                        .putExtra("isMotor", motorSelected)
                        .putExtra("vGeneral", generalCount)
                        .putExtra("vBathroom", bathroomCount)
                        .putExtra("vDaily", dailyCount)
                        .putExtra("vLaundry", laundryCount)
                        .putExtra("vSofa", sofaCount)
                        .putExtra("vSpringbed", springbedCount)
                        .putExtra("vCar", carCount)
                        .putExtra("vMotor", motorCount));
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onInputConfirmed(int id, int quantity) {

        // For each id, the quantity is stored and shown, and the charge label is set to one house
        // setting times the quantity, formatted by PriceFormatter.formatPrice; which setting is
        // multiplied differs per id. For example, id 1 with quantity 3 stores bathroomCount 3 and
        // shows formatPrice(getDiscount() * 3). Ids 5, 6 and 7 are car, motor and springbed,
        // matching onClick and onYes. Ids outside 0 to 7 change nothing.
        switch (id){
            case 0: {
                generalCount = quantity;

                // The string concatenation matters here: setText given a bare int would treat it
                // as a string resource id.
                moppingInput.setText(""+quantity);
                moppingTarif.setText(PriceFormatter.formatPrice(MaxCleanApp.getInstance().getHouseSettings().getDuration() * quantity));
                // Both labels switch to the colours used once a value has been entered.
                moppingInput.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black_primary));
                moppingTarif.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
            }
            break;
            case 1: {
                bathroomCount = quantity;

                bathroomInput.setText(""+quantity);
                bathroomTarif.setText(PriceFormatter.formatPrice(MaxCleanApp.getInstance().getHouseSettings().getDiscount() * quantity));
                bathroomInput.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black_primary));
                bathroomTarif.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
            }
            break;
            case 2: {
                dailyCount = quantity;

                kitchenInput.setText(""+quantity);
                kitchenTarif.setText(PriceFormatter.formatPrice(MaxCleanApp.getInstance().getHouseSettings().getCount() * quantity));
                kitchenInput.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black_primary));
                kitchenTarif.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
            }
            break;
            case 3: {
                laundryCount = quantity;

                tradWashInput.setText(""+quantity);
                tradWashTarif.setText(PriceFormatter.formatPrice(MaxCleanApp.getInstance().getHouseSettings().getHeight() * quantity));
                tradWashInput.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black_primary));
                tradWashTarif.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
            }
            break;
            case 4: {
                sofaCount = quantity;

                ironingInput.setText(""+quantity);
                ironingTarif.setText(PriceFormatter.formatPrice(MaxCleanApp.getInstance().getHouseSettings().getVolume() * quantity));
                ironingInput.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black_primary));
                ironingTarif.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
            }
            break;
            case 5: {
                carCount = quantity;

                carInput.setText(""+quantity);
                carTarif.setText(PriceFormatter.formatPrice(MaxCleanApp.getInstance().getHouseSettings().getTax() * quantity));
                carInput.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black_primary));
                carTarif.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
            }
            break;
            case 6: {
                motorCount = quantity;

                motorInput.setText(""+quantity);
                motorTarif.setText(PriceFormatter.formatPrice(MaxCleanApp.getInstance().getHouseSettings().getMaximum() * quantity));
                motorInput.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black_primary));
                motorTarif.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
            }
            break;
            case 7: {
                springbedCount = quantity;

                springbedInput.setText(""+quantity);
                springbedTarif.setText(PriceFormatter.formatPrice(MaxCleanApp.getInstance().getHouseSettings().getBottom() * quantity));
                springbedInput.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black_primary));
                springbedTarif.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
            }
            break;
        }
    }

    /**
     * Nothing needs undoing, because counts only change when an input is confirmed.
     */
    @Override
    public void onInputCancelled(int id) {

    }

    @Override
    public void onYes(int id) {
        // Hides the row and clears its flag, so hasValidCounts and the no-service check skip it
        // from now on; the row's count is left as it was. Ids follow the same mapping as onClick.
        // No call in this class sets a flag back to true.
        switch (id){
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
            case 3:
                tradWashLayout.setVisibility(View.GONE);
                laundrySelected = false;
                break;
            case 4:
                ironingLayout.setVisibility(View.GONE);
                sofaSelected = false;
                break;
            case 5:
                carLayout.setVisibility(View.GONE);
                carSelected = false;
                break;
            case 6:
                motorLayout.setVisibility(View.GONE);
                motorSelected = false;
                break;
            case 7:
                springbedLayout.setVisibility(View.GONE);
                springbedSelected = false;
                break;
        }
    }

    /**
     * Declining the confirm dialog leaves the row and its flag unchanged.
     */
    @Override
    public void onNo(int id) {

    }

    @Override
    public void onClick(View v) {
        // Cancel icons open a confirm dialog carrying the row's id, which is answered through
        // onYes or onNo. Input fields open an input dialog whose message is input_message
        // formatted with a prompt string and a house setting; the same setting value is passed as
        // the second argument, along with the row id. Ids: 0 mopping, 1 bathroom, 2 kitchen, 3
        // trad wash, 4 ironing, 5 car, 6 motor, 7 springbed.
        if(v == moppingCancel){
            showConfirm(R.drawable.xpopup, getString(R.string.del_serices_message), 0, false);
        }else if(v == bathroomCancel){
            showConfirm(R.drawable.xpopup,getString(R.string.del_serices_message), 1, false);
        }else if(v == kitchenCancel){
            showConfirm(R.drawable.xpopup,getString(R.string.del_serices_message), 2, false);
        }else if(v == tradWashCancel){
            showConfirm(R.drawable.xpopup,getString(R.string.del_serices_message), 3, false);
        }else if(v == ironingCancel){
            showConfirm(R.drawable.xpopup,getString(R.string.del_serices_message), 4, false);
        }else if(v == carCancel){
            showConfirm(R.drawable.xpopup,getString(R.string.del_serices_message), 5, false);
        }else if(v == motorCancel){
            showConfirm(R.drawable.xpopup,getString(R.string.del_serices_message), 6, false);
        }else if(v == springbedCancel){
            showConfirm(R.drawable.xpopup,getString(R.string.del_serices_message), 7, false);
        }else if(v == moppingInput){
            // Prompt strings differ per row: mopping uses masukkan_luas, trad wash and ironing use
            // masukkan_berat, and the rest use masukkan_jumlah.
            showInput(String.format(getString(R.string.input_message), getString(R.string.masukkan_luas), MaxCleanApp.getInstance().getHouseSettings().getQuantity()), MaxCleanApp.getInstance().getHouseSettings().getQuantity(), 0);
        }else if(v == bathroomInput){
            showInput(String.format(getString(R.string.input_message), getString(R.string.masukkan_jumlah), MaxCleanApp.getInstance().getHouseSettings().getPrice()), MaxCleanApp.getInstance().getHouseSettings().getPrice(), 1);
        }else if(v == kitchenInput){
            showInput(String.format(getString(R.string.input_message), getString(R.string.masukkan_jumlah), MaxCleanApp.getInstance().getHouseSettings().getRating()), MaxCleanApp.getInstance().getHouseSettings().getRating(), 2);
        }else if(v == tradWashInput){
            showInput(String.format(getString(R.string.input_message), getString(R.string.masukkan_berat), MaxCleanApp.getInstance().getHouseSettings().getWidth()), MaxCleanApp.getInstance().getHouseSettings().getWidth(), 3);
        }else if(v == ironingInput){
            showInput(String.format(getString(R.string.input_message), getString(R.string.masukkan_berat), MaxCleanApp.getInstance().getHouseSettings().getWeight()), MaxCleanApp.getInstance().getHouseSettings().getWeight(), 4);
        }else if(v == carInput){
            showInput(String.format(getString(R.string.input_message), getString(R.string.masukkan_jumlah), MaxCleanApp.getInstance().getHouseSettings().getFee()), MaxCleanApp.getInstance().getHouseSettings().getFee(), 5);
        }else if(v == motorInput){
            showInput(String.format(getString(R.string.input_message), getString(R.string.masukkan_jumlah), MaxCleanApp.getInstance().getHouseSettings().getMinimum()), MaxCleanApp.getInstance().getHouseSettings().getMinimum(), 6);
        }else if(v == springbedInput){
            showInput(String.format(getString(R.string.input_message), getString(R.string.masukkan_jumlah), MaxCleanApp.getInstance().getHouseSettings().getTop()), MaxCleanApp.getInstance().getHouseSettings().getTop(), 7);
        }
    }
}
