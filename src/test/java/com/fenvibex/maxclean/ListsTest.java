/*
 * Signs in the seeded user and drives the main screen's list pages: orders, notifications and
 * promotions. It also checks the content provider that stores these lists. rows(count) polls until
 * the current page's list holds count rows, because rows arrive from the network. Some tests load
 * an edited copy of the seed into the backend to change what the server returns.
 */
package com.fenvibex.maxclean;

import static com.fenvibex.maxclean.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProviderOperation;
import android.content.OperationApplicationException;
import android.database.ContentObserver;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvibex.maxclean.activity.MainActivity;
import com.fenvibex.maxclean.activity.TotalActivity;
import com.fenvibex.maxclean.data.HouseServiceTable;
import com.fenvibex.maxclean.data.NotificationTable;
import com.fenvibex.maxclean.data.ProviderContract;
import com.fenvibex.maxclean.fragment.MyOrderFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend();
        // backend() resets the server's data to the seed first, so an order cancelled in one test
        // is waiting again in the next.
        main = signIn("budi@maxclean.example", "rahasia1");
    }

    // the rows of the page's list, once it holds that many
    private ViewGroup rows(final int count) throws Exception {
        // The list's first child is the container that holds the rows, so the count is read from
        // that container.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                ViewGroup list = (ViewGroup) page(main).getView().findViewById(R.id.list);
                return ((ViewGroup) list.getChildAt(0)).getChildCount() == count;
            }
        });
        // The page is looked up again after the wait, since it may have been replaced while rows
        // were loading.
        return (ViewGroup) ((ViewGroup) page(main).getView().findViewById(R.id.list)).getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void myOrdersAreListedAndAWaitingOneIsCancelledAfterItsConfirmation() throws Exception {
        main.showMyOrders();
        ViewGroup rows = rows(2);
        assertEquals("MaxHouse", text(rows.getChildAt(0), R.id.order_title));
        assertEquals("(Menunggu)", text(rows.getChildAt(0), R.id.status));
        assertEquals("(Diterima)", text(rows.getChildAt(1), R.id.status));
        // Only the waiting order shows a cancel icon; the accepted one hides it.
        assertFalse(rows.getChildAt(1).findViewById(R.id.img_cancel).isShown());

        rows.getChildAt(0).findViewById(R.id.img_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation dialog appears before anything is sent to the server.
        assertEquals(main.getString(R.string.delete_service), alertMessage());
        answer(dialogWith(R.id.msg_dialog), AlertDialog.BUTTON_POSITIVE);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // rows(2) is queried again on each poll because the list can be rebuilt after the
                // cancel.
                return "(Batal)".equals(text(rows(2).getChildAt(0), R.id.status));
            }
        });

        // the server keeps it cancelled
        main.getContentResolver().delete(HouseServiceTable.contentUri, null, null);
        // The local orders table has just been emptied, so switching to page 0 and back makes the
        // app fetch again. The cancelled status can therefore only come from the server.
        main.showPage(0);
        main.showMyOrders();
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return "(Batal)".equals(text(rows(2).getChildAt(0), R.id.status));
            }
        });
    }

    @Test
    public void notificationsAreListedAndTappingThemShowsTheMessageOrTheOrders() throws Exception {
        main.showPage(7);
        ViewGroup rows = rows(2);
        assertEquals("Promo Desember", text(rows.getChildAt(0), R.id.txt_title));
        assertEquals("Pesanan ORD-1002 diterima", text(rows.getChildAt(1), R.id.txt_message));

        // The first notification opens its message in an alert, while the second, which refers to
        // an order, switches the page to My Orders.
        rows.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Diskon 20% untuk MaxHouse", alertMessage());
        answer(dialogWith(R.id.msg_dialog), AlertDialog.BUTTON_POSITIVE);

        rows.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page(main) instanceof MyOrderFragment);
    }

    @Test
    public void aPromotionShowsItsPriceEndAndDescriptionAndOrderingItOpensTheTotal() throws Exception {
        main.showPage(2);
        ViewGroup rows = rows(2);
        rows.getChildAt(0).findViewById(R.id.img_promo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog promo = dialogWith(R.id.harga_promo);
        assertEquals("Rp 250.000", ((TextView) promo.findViewById(R.id.harga_promo)).getText().toString());
        String end = ((TextView) promo.findViewById(R.id.tgl_promo)).getText().toString();
        // The end date must contain the day and the year but no time of day. On failure, the text
        // itself is printed as the assertion message.
        assertTrue(end, end.contains("31") && end.contains("2026") && !end.contains(":"));
        assertEquals("Bersih-bersih rumah lengkap 4 jam", ((TextView) promo.findViewById(R.id.desc_promo)).getText().toString());

        answer(promo, AlertDialog.BUTTON_POSITIVE);
        // Confirming the promotion starts TotalActivity, which carries the promotion's price and
        // category.
        TotalActivity total = next(main, TotalActivity.class);
        assertEquals("Rp 250.000", ((TextView) total.findViewById(R.id.txt_total)).getText().toString());
        assertNotNull(withText(total.findViewById(R.id.lin_lines), "Kategori: Promo Akhir Tahun"));
    }

    @Test
    public void aBatchWithAFailingInsertFailsWholeAndKeepsNoRow() throws Exception {
        ArrayList<ContentProviderOperation> batch = new ArrayList<>();
        // Two operations make up the batch; the second one lacks the id value.
        batch.add(ContentProviderOperation.newInsert(NotificationTable.contentUri).withValue("id", "N-9").build());
        batch.add(ContentProviderOperation.newInsert(NotificationTable.contentUri).withValue("judul", "Promo").build());
        try {
            // Because the second operation fails, the first insert must be rolled back too, so N-9
            // must not be found afterwards.
            main.getContentResolver().applyBatch("com.fenvibex.maxclean.contentprovider", batch);
            fail("the batch went through");
        } catch (OperationApplicationException expected) {
        }
        assertEquals(0, main.getContentResolver().query(NotificationTable.contentUri, null, "id=?", new String[]{"N-9"}, null).getCount());
        // The provider logs exactly one entry under its tag for the failed batch.
        assertEquals(1, ShadowLog.getLogsForTag("AppContentProvider").size());
    }

    @Test
    public void aRefreshThatCantBeStoredKeepsTheStoredOrdersAndNotifications() throws Exception {
        // Both pages are visited first so that both tables hold the two seed rows before the
        // server data changes.
        main.showPage(7);
        rows(2);
        main.showMyOrders();
        rows(2);
        // the server now also sends each list a row with none of its fields, which can't be stored
        JSONObject data = new JSONObject(new String(Files.readAllBytes(SEED.toPath()), "UTF-8"));
        data.getJSONArray("orders").put(new JSONObject().put("user_id", "1"));
        data.getJSONArray("notifications").put(new JSONObject().put("user_id", "1"));
        // The current session token is copied into the seed user, so the server accepts the
        // signed-in session once the edited data is loaded.
        data.getJSONArray("users").getJSONObject(0).put("token", MaxCleanApp.getInstance().getSession().getToken());
        File seed = File.createTempFile("seed", ".json");
        Files.write(seed.toPath(), data.toString().getBytes("UTF-8"));
        backend().load(seed);
        final AtomicInteger changes = new AtomicInteger();
        // Passing true also counts changes on URIs under the provider's root, covering both
        // tables.
        main.getContentResolver().registerContentObserver(ProviderContract.contentUri, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                changes.incrementAndGet();
            }
        });
        // each refresh clears its table and stores three rows
        main.showPage(7);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Four changes are one clear plus three inserts for the notifications table. The
                // orders refresh brings the total to 8.
                return changes.get() == 4;
            }
        });
        main.showMyOrders();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return changes.get() == 8;
            }
        });
        // Two rows remain in each table, so the refresh that could not be stored kept the earlier
        // rows.
        assertEquals(2, main.getContentResolver().query(NotificationTable.contentUri, null, null, null, null).getCount());
        assertEquals(2, main.getContentResolver().query(HouseServiceTable.contentUri, null, null, null, null).getCount());
    }

    @Test
    public void noPromotionsStopTheLoadingAndShowTheEmptyList() throws Exception {
        File seed = File.createTempFile("seed", ".json");
        // The seed is copied with an empty promos array.
        Files.write(seed.toPath(), new JSONObject(new String(Files.readAllBytes(SEED.toPath()), "UTF-8"))
                .put("promos", new JSONArray()).toString().getBytes("UTF-8"));
        backend().load(seed);
        main.showPage(2);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Loading counts as finished once the progress bar is gone.
                return !shown(page(main).getView().findViewById(R.id.progressBar));
            }
        });
        assertTrue(shown(page(main).getView().findViewById(R.id.list)));
    }
}
