/*
 * Hosts one service-description fragment, chosen by the integer "page" extra of the launching
 * intent: 1 gives office, 2 restaurant, 3 other, and anything else the house page.
 */
package com.fenvibex.maxclean.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.fenvibex.maxclean.R;
import com.fenvibex.maxclean.fragment.MaxHouseFragment;
import com.fenvibex.maxclean.fragment.MaxOfficeFragment;
import com.fenvibex.maxclean.fragment.MaxOtherFragment;
import com.fenvibex.maxclean.fragment.MaxRestoFragment;

public class ServicesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services);

        // Runs only on first creation; after a recreation the fragment manager restores the
        // fragment it already holds, and a second replace would discard that state.
        if (savedInstanceState == null) {
            Fragment fragment;
            // A missing extra reads as 0 and falls to the house page, as does any value outside 1
            // to 3, such as 7.
            switch (getIntent().getIntExtra("page", 0)) {
                case 1:
                    fragment = MaxOfficeFragment.newInstance();
                    break;
                case 2:
                    fragment = MaxRestoFragment.newInstance();
                    break;
                case 3:
                    fragment = MaxOtherFragment.newInstance();
                    break;
                default:
                    fragment = MaxHouseFragment.newInstance();
                    break;
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.content_services, fragment).commit();
        }
    }
}
