/*
 * Drives the booking flow for a signed-in user through four stages: the promotion banners and
 * service tiles on the main screen, the services checklist, the tariff screen where each quantity
 * is typed into a pop-up, and the total screen. The helpers services() and tarif() start those
 * screens directly with an Intent whose "page" extra selects the kind of service. Page 0 is used
 * in the house test, and pages 1 and 2 in the office and restaurant test. tarif() also adds one
 * true boolean extra per chosen service. The main looper is idled after each start, so work posted
 * while the screen opens has run before the test acts on it.
 */
package com.fenvibex.maxclean;

import static com.fenvibex.maxclean.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvibex.maxclean.activity.MainActivity;
import com.fenvibex.maxclean.activity.ServicesActivity;
import com.fenvibex.maxclean.activity.TarifActivity;
import com.fenvibex.maxclean.activity.TotalActivity;
import com.fenvibex.maxclean.fragment.MaxOfficeFragment;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend();
        main = signIn("budi@maxclean.example", "rahasia1");
    }

    private ServicesActivity services(int page) {
        ServicesActivity activity = Robolectric.buildActivity(ServicesActivity.class,
                new Intent(main, ServicesActivity.class).putExtra("page", page)).setup().get();
        // Idling runs what the screen posted while starting, so its opening pop-up can be found
        // and confirmed on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        // the choice opens with its pop-up
        answer(dialogWith(R.id.msg_dialog), AlertDialog.BUTTON_POSITIVE);
        return activity;
    }

    private TarifActivity tarif(int page, String... services) {
        Intent intent = new Intent(main, TarifActivity.class).putExtra("page", page);
        for (String service : services) {
            // Only the services passed here as true extras are expected on the tariff screen.
            intent.putExtra(service, true);
        }
        TarifActivity activity = Robolectric.buildActivity(TarifActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Clicking the input opens a dialog holding a text field with id input_dialog. The quantity is
     * written into that field and confirmed with the positive button, which is how the tariff
     * screen receives it.
     */
    private static void enter(TarifActivity tarif, int inputId, String quantity) {
        click(tarif, inputId);
        AlertDialog input = dialogWith(R.id.input_dialog);
        ((TextView) input.findViewById(R.id.input_dialog)).setText(quantity);
        answer(input, AlertDialog.BUTTON_POSITIVE);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeFillsTheBannersWithThePromotionsAndATileOpensItsServices() throws Exception {
        final ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The banners fill in after setup, so the test waits until the adapter holds both
                // promotions and the progress view is gone.
                return pager.getAdapter().getCount() == 2 && !main.findViewById(R.id.progress_pager).isShown();
            }
        });
        // the slide show goes through the two promotions and back to the first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, pager.getCurrentItem());
        // The looper's clock carries on from the previous idle, so this check falls 15 s after the
        // start of the slide show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, pager.getCurrentItem());
        click(main, R.id.lin_maxoffice);
        ServicesActivity services = next(main, ServicesActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(services.getSupportFragmentManager().findFragmentById(R.id.content_services) instanceof MaxOfficeFragment);
    }

    @Test
    public void nextWithServicesCheckedOpensTheirTariff() throws Exception {
        ServicesActivity services = services(0);
        ((CheckBox) services.findViewById(R.id.checkbox_kitchen)).setChecked(true);
        ((CheckBox) services.findViewById(R.id.checkbox_gardening)).setChecked(true);
        shadowOf(services).clickMenuItem(R.id.action_next);
        TarifActivity tarif = next(services, TarifActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tarif.findViewById(R.id.mopping).isShown());
        assertTrue(tarif.findViewById(R.id.kitchen).isShown());
        assertTrue(tarif.findViewById(R.id.springbed).isShown());
    }

    @Test
    public void nextWithNoServiceCheckedShowsTheAlert() {
        ServicesActivity services = services(2);
        shadowOf(services).clickMenuItem(R.id.action_next);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(services.getString(R.string.pop_up_message), alertMessage());
        // No started activity confirms that the alert took the place of the move to the tariff
        // screen.
        assertNull(shadowOf(services).getNextStartedActivity());
    }

    @Test
    public void aQuantityUnderTheThresholdIsRefused() {
        TarifActivity tarif = tarif(0, "isMopping");
        // 49 is refused here, while nextWithASelectedServiceWithoutQuantityShowsTheAlert gets past
        // mopping with 50. The house mopping threshold therefore sits at 50.
        enter(tarif, R.id.input_mopping, "49");
        assertEquals(tarif.getString(R.string.error_threshold), alertMessage());
        answer(dialogWith(R.id.msg_dialog), AlertDialog.BUTTON_POSITIVE);
        // a number beyond what the field holds is refused the same way
        enter(tarif, R.id.input_mopping, "99999999999");
        assertEquals(tarif.getString(R.string.error_threshold), alertMessage());
        // After both refusals the cost stays empty, so neither value was taken.
        assertEquals("", text(tarif, R.id.tarif_mopping));
    }

    @Test
    public void anAcceptedQuantityShowsItsCost() {
        TarifActivity tarif = tarif(0, "isMopping", "isCar");
        enter(tarif, R.id.input_mopping, "60");
        assertEquals("60", text(tarif, R.id.input_mopping));
        // Rp 450.000 for 60 equals 60 × 7.500, with a dot as the thousands separator. Likewise, Rp
        // 140.000 for 2 cars equals 2 × 70.000.
        assertEquals("Rp 450.000", text(tarif, R.id.tarif_mopping));
        enter(tarif, R.id.input_car, "2");
        assertEquals("Rp 140.000", text(tarif, R.id.tarif_car));
    }

    @Test
    public void aRemovedServiceIsHiddenAfterItsConfirmation() {
        TarifActivity tarif = tarif(1, "isMopping", "isBathroom");
        click(tarif, R.id.cancel_bathroom);
        // The removal waits for its confirmation, so the row is still shown while the pop-up is
        // open.
        assertTrue(tarif.findViewById(R.id.bathroom).isShown());
        answer(dialogWith(R.id.msg_dialog), AlertDialog.BUTTON_POSITIVE);
        assertFalse(tarif.findViewById(R.id.bathroom).isShown());
        assertTrue(tarif.findViewById(R.id.mopping).isShown());
    }

    @Test
    public void nextWithASelectedServiceWithoutQuantityShowsTheAlert() {
        TarifActivity tarif = tarif(0, "isMopping", "isIroning");
        enter(tarif, R.id.input_mopping, "50");
        shadowOf(tarif).clickMenuItem(R.id.action_next);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(tarif.getString(R.string.isi_msg), alertMessage());
        assertNull(shadowOf(tarif).getNextStartedActivity());
    }

    @Test
    public void houseTotalListsEachServiceWithItsCost() throws Exception {
        TarifActivity tarif = tarif(0, "isMopping", "isIroning", "isSpringbed");
        enter(tarif, R.id.input_mopping, "60");
        enter(tarif, R.id.input_ironing, "4");
        enter(tarif, R.id.input_springbed, "1");
        // a removed service doesn't count
        click(tarif, R.id.cancel_springbed);
        answer(dialogWith(R.id.msg_dialog), AlertDialog.BUTTON_POSITIVE);
        shadowOf(tarif).clickMenuItem(R.id.action_next);
        TotalActivity total = next(tarif, TotalActivity.class);
        LinearLayout lines = (LinearLayout) total.findViewById(R.id.lin_lines);
        // Two lines for three entered services show that the removed springbed is dropped. The
        // total of Rp 522.000 is Rp 450.000 for mopping plus Rp 72.000 for 4 ironing (4 × 18.000).
        assertEquals(2, lines.getChildCount());
        assertEquals("Mopping (60): Rp 450.000", ((TextView) lines.getChildAt(0)).getText().toString());
        assertEquals("Setrika (4): Rp 72.000", ((TextView) lines.getChildAt(1)).getText().toString());
        assertEquals("Rp 522.000", text(total, R.id.txt_total));
    }

    @Test
    public void officeAndRestaurantTotalsUseTheirOwnPrices() throws Exception {
        for (int page = 1; page <= 2; page++) {
            TarifActivity tarif = tarif(page, "isKitchen", "isBathroom");
            enter(tarif, R.id.input_kitchen, "3");
            enter(tarif, R.id.input_bathroom, "1");
            shadowOf(tarif).clickMenuItem(R.id.action_next);
            TotalActivity total = next(tarif, TotalActivity.class);
            // The same quantities, 3 kitchen and 1 bathroom, total Rp 155.000 on page 1 and Rp
            // 195.000 on page 2, so each page prices them on its own terms.
            assertEquals(page == 1 ? "Rp 155.000" : "Rp 195.000", text(total, R.id.txt_total));
            assertEquals(2, ((LinearLayout) total.findViewById(R.id.lin_lines)).getChildCount());
        }
    }
}
