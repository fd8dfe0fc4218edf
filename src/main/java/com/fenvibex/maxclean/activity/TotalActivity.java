/*
 * Builds a price summary for the page named by the "fromPage" extra: one text line per selected
 * service goes into a vertical layout, and the total is shown at the end. Pages 0 to 2 take unit
 * prices from the matching settings object held by the app and take quantities from intent extras.
 * Page 3 shows a promo category and a total passed in directly.
 */
package com.fenvibex.maxclean.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvibex.maxclean.MaxCleanApp;
import com.fenvibex.maxclean.R;
import com.fenvibex.maxclean.data.Booking;
import com.fenvibex.maxclean.data.BookingDetail;
import com.fenvibex.maxclean.data.RestoService;
import com.fenvibex.maxclean.http.PriceFormatter;

public class TotalActivity extends AppCompatActivity {

    /**
     * Filled by addLine and by case 3, so it must be set in onCreate before any addLine call.
     */
    private LinearLayout linesLayout;
    /**
     * Starts at 0 for each new activity; addLine adds to it and case 3 overwrites it.
     */
    private int total;

    // Adds a line for a selected service: its quantity and its cost (the price in the settings times the quantity).
    private void addLine(int nameRes, String key, int price) {
        // For key "General" the flag is "isGeneral" and the quantity is "vGeneral": with quantity
        // 3 and price 20000 the line shows 60000 and total grows by 60000. An unset flag adds
        // nothing, and a set flag with no quantity adds a line showing 0.
        Intent intent = getIntent();
        if (intent.getBooleanExtra("is" + key, false)) {
            int quantity = intent.getIntExtra("v" + key, 0);
            TextView line = new TextView(this);
            line.setText(getString(nameRes) + " (" + quantity + "): " + PriceFormatter.formatPrice(price * quantity));
            linesLayout.addView(line);
            total += price * quantity;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total);
        linesLayout = (LinearLayout) findViewById(R.id.lin_lines);

        // A missing extra means page 0; a value other than 0 to 3 adds no lines and shows a total
        // of 0.
        switch (getIntent().getIntExtra("fromPage", 0)) {
            case 0: {
                BookingDetail house = MaxCleanApp.getInstance().getHouseSettings();
                addLine(R.string.service_mopping, "General", house.getDuration());
                addLine(R.string.service_bathroom, "Bathroom", house.getDiscount());
                addLine(R.string.service_kitchen, "Daily", house.getCount());
                addLine(R.string.service_trad_wash, "Laundry", house.getHeight());
                addLine(R.string.service_ironing, "Sofa", house.getVolume());
                addLine(R.string.service_car, "Car", house.getTax());
                addLine(R.string.service_motor, "Motor", house.getMaximum());
                addLine(R.string.service_springbed, "Springbed", house.getBottom());
            }
            break;
            case 1: {
                Booking office = MaxCleanApp.getInstance().getOfficeSettings();
                addLine(R.string.service_mopping, "General", office.getEndHour());
                addLine(R.string.service_bathroom, "Bathroom", office.getDuration());
                addLine(R.string.service_kitchen, "Daily", office.getTotalAmount());
            }
            break;
            case 2: {
                RestoService resto = MaxCleanApp.getInstance().getRestoSettings();
                addLine(R.string.service_mopping, "General", resto.getMoppingCost());
                addLine(R.string.service_bathroom, "Bathroom", resto.getBathroomCost());
                addLine(R.string.service_kitchen, "Daily", resto.getKitchenCost());
            }
            break;
            case 3: {
                TextView line = new TextView(this);
                line.setText(getString(R.string.promo_category, getIntent().getStringExtra("kategori")));
                linesLayout.addView(line);
                // Here the total comes from the intent rather than from price times quantity, and
                // it is 0 when absent.
                total = getIntent().getIntExtra("total", 0);
            }
            break;
        }

        ((TextView) findViewById(R.id.txt_total)).setText(PriceFormatter.formatPrice(total));
    }
}
