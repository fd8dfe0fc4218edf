/*
 * Hosts one tariff fragment chosen by the "page" extra and passes it the service flags from the
 * launching intent. The mopping, bathroom and kitchen flags go to the house, office and restaurant
 * pages, the house page also gets five more flags, and the other page gets none.
 */
package com.fenvibex.maxclean.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.fenvibex.maxclean.R;
import com.fenvibex.maxclean.fragment.HouseTariffFragment;
import com.fenvibex.maxclean.fragment.OfficeTarifFragment;
import com.fenvibex.maxclean.fragment.OtherTarifFragment;
import com.fenvibex.maxclean.fragment.RestoTarifFragment;

public class TarifActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tarif);

        // Skipped on recreation, so the restored fragment and its arguments are kept rather than
        // rebuilt.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // Absent flags read as false; these three are read once here because three of the four
            // pages take them.
            boolean mopping = intent.getBooleanExtra("isMopping", false);
            boolean bathroom = intent.getBooleanExtra("isBathroom", false);
            boolean kitchen = intent.getBooleanExtra("isKitchen", false);
            Fragment fragment;
            // 0 or a missing extra gives the house page; any value outside 0 to 2, such as 3 or
            // -1, gives the other page.
            switch (intent.getIntExtra("page", 0)) {
                case 0:
                    fragment = HouseTariffFragment.newInstance(mopping, bathroom, kitchen,
                            intent.getBooleanExtra("isTradWash", false), intent.getBooleanExtra("isIroning", false),
                            intent.getBooleanExtra("isSpringbed", false), intent.getBooleanExtra("isCar", false),
                            intent.getBooleanExtra("isMotor", false));
                    break;
                case 1:
                    fragment = OfficeTarifFragment.newInstance(mopping, bathroom, kitchen);
                    break;
                case 2:
                    fragment = RestoTarifFragment.newInstance(mopping, bathroom, kitchen);
                    break;
                default:
                    fragment = OtherTarifFragment.newInstance();
                    break;
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.content_tarif, fragment).commit();
        }
    }
}
