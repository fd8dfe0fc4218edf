/*
 * Keeps the app-wide state for this Android app: the signed-in user, per-venue service settings
 * for houses, offices and restaurants, a saved address form, a notification count and a messaging
 * token. Each object is mirrored in the private preferences file "pref_maxclean" and cached in a
 * field. Getters load a cached object from preferences on first use, and setters write every value
 * before replacing the cache. Other code reaches this shared state through the static instance set
 * in onCreate, which also records the screen size and hands out a single lazily built Volley
 * request queue.
 */
package com.fenvibex.maxclean;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.fenvibex.maxclean.data.BookingDetail;
import com.fenvibex.maxclean.data.Booking;
import com.fenvibex.maxclean.data.RestoService;
import com.fenvibex.maxclean.data.ServiceItem;
import com.fenvibex.maxclean.data.User;
import com.fenvibex.maxclean.http.Config;
import com.c.a.a_2;
import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Only one object of this class exists per process, created by Android, so its fields act as
 * process-wide caches that live until the process dies.
 */
public class MaxCleanApp extends Application{
    /**
     * Filled in onCreate from the default display's size in pixels, and stays 0 until then.
     */
    public static int screenHeight = 0;
    public static int screenWidth = 0;

    /**
     * Assigned in onCreate, so getInstance returns null if it is called before the application has
     * been created.
     */
    private static MaxCleanApp instance;
    /**
     * Built on first call to getRequestManager and reused afterwards, so all requests share one
     * queue.
     */
    private RequestQueue requestManager;
    /**
     * Null means either not loaded yet or no saved login; getSession retries the load each time
     * while it stays null.
     */
    private User session;
    /**
     * This and the three fields below are filled lazily by their load methods and replaced by
     * their setters.
     */
    private BookingDetail houseSettings;

    private Booking officeSettings;
    private RestoService restoSettings;
    private ServiceItem addressForm;
    //Reads a double that was stored as its raw long bits under the given key.
    private double getDouble(SharedPreferences prefs, String key, double defaultValue) {
        // The default is turned into bits too, so a missing key gives back defaultValue exactly,
        // e.g. 0 gives bits 0 and returns 0.0.
        return Double.longBitsToDouble(prefs.getLong(key, Double.doubleToLongBits(defaultValue)));
    }

    //Stores a double as its raw long bits in the editor, specifying the key.
    private SharedPreferences.Editor putDouble(SharedPreferences.Editor edit, String key, double value) {
        // For example, a latitude of 1.5 is stored as the long 4609434218613702656
        // (0x3FF8000000000000), so no precision is lost as it would be with a float.
        return edit.putLong(key, Double.doubleToRawLongBits(value));
    }

    public static MaxCleanApp getInstance() {
        return instance;
    }

    /**
     * Rebuilds the User from the "ses_" keys and returns false, leaving session untouched, when no
     * usable login is stored.
     */
    private boolean loadSession() {
        long time = System.currentTimeMillis();
        SharedPreferences prefs = getSharedPreferences("pref_maxclean", MODE_PRIVATE);

        String uid = prefs.getString("ses_uid", "");
        String token = prefs.getString("ses_token", "");
        // A login needs both uid and token, so a stored uid with an empty token still counts as
        // signed out.
        if(uid.isEmpty() || token.isEmpty()) {
            return false;
        }

        session = new User();
        session.setUid(uid);
        session.setName(prefs.getString("ses_name", ""));
        session.setToken(token);
        session.setEmail(prefs.getString("ses_email", ""));
        session.setPhone(prefs.getString("ses_phone", ""));
        session.setAddress(prefs.getString("ses_alamat",""));
        session.setAvatar(prefs.getString("ses_avt", ""));

        // Logs the elapsed milliseconds of the load for timing.
        Log.i(getClass().getName(), "load session:"+(System.currentTimeMillis()-time));
        return true;
    }
    /**
     * Reads 25 values: "house_id" plus an id, a threshold ("th") and a cost for eight services.
     * Each key feeds the same BookingDetail property that setHouseSettings writes it from, so a
     * key or property moved on one side must be moved on the other.
     */
    private boolean loadHouseSettings() {
        long time = System.currentTimeMillis();
        SharedPreferences prefs = getSharedPreferences("pref_maxclean", MODE_PRIVATE);

        houseSettings = new BookingDetail();
        // Each missing key falls back to its Config default, so before the first setHouseSettings
        // the values come wholly from Config.
        houseSettings.setOrderId(prefs.getString("house_id", Config.houseId));
        houseSettings.setOrderTime(prefs.getString("house_id_mopping", Config.houseIdMopping));
        houseSettings.setQuantity(prefs.getInt("house_th_mopping", Config.houseThresholdMopping));
        houseSettings.setDuration(prefs.getInt("house_cost_mopping", Config.houseCostMopping));
        houseSettings.setAddress(prefs.getString("house_id_bathroom", Config.houseIdBathroom));
        houseSettings.setPrice(prefs.getInt("house_th_bathroom", Config.houseThresholdBathroom));
        houseSettings.setDiscount(prefs.getInt("house_cost_bathroom", Config.houseCostBathroom));
        houseSettings.setNotes(prefs.getString("house_id_kitchen", Config.houseIdKitchen));
        houseSettings.setRating(prefs.getInt("house_th_kitchen", Config.houseThresholdKitchen));
        houseSettings.setCount(prefs.getInt("house_cost_kitchen", Config.houseCostKitchen));
        houseSettings.setContact(prefs.getString("house_id_tradwash", Config.houseIdTradWash));
        houseSettings.setWidth(prefs.getInt("house_th_tradwash", Config.houseThresholdTradWash));
        houseSettings.setHeight(prefs.getInt("house_cost_tradwash", Config.houseCostTradWash));
        houseSettings.setLabel(prefs.getString("house_id_ironing", Config.houseIdIroning));
        houseSettings.setWeight(prefs.getInt("house_th_ironing", Config.houseThresholdIroning));
        houseSettings.setVolume(prefs.getInt("house_cost_ironing", Config.houseCostIroning));
        houseSettings.setSummary(prefs.getString("house_id_car", Config.houseIdCar));
        houseSettings.setFee(prefs.getInt("house_th_car", Config.houseThresholdCar));
        houseSettings.setTax(prefs.getInt("house_cost_car", Config.houseCostCar));
        houseSettings.setSubtitle(prefs.getString("house_id_motor", Config.houseIdMotor));
        houseSettings.setMinimum(prefs.getInt("house_th_motor", Config.houseThresholdMotor));
        houseSettings.setMaximum(prefs.getInt("house_cost_motor", Config.houseCostMotor));
        houseSettings.setCode(prefs.getString("house_id_springbed", Config.houseIdSpringbed));
        houseSettings.setTop(prefs.getInt("house_th_springbed", Config.houseThresholdSpringbed));
        houseSettings.setBottom(prefs.getInt("house_cost_springbed", Config.houseCostSpringbed));
        Log.i(getClass().getName(), "load session:"+(System.currentTimeMillis()-time));
        // Always returns true, so callers cannot tell stored values from Config defaults.
        return true;
    }
    /**
     * Same pattern as the house loader but with 10 values: "office_id" and an id, threshold and
     * cost for mopping, bathroom and kitchen, paired with the Booking properties that
     * setOfficeSettings uses.
     */
    private boolean loadOfficeSettings() {
        long time = System.currentTimeMillis();

        SharedPreferences prefs = getSharedPreferences("pref_maxclean", MODE_PRIVATE);

        officeSettings = new Booking();
        officeSettings.setCustomerName(prefs.getString("office_id", Config.officeId));
        officeSettings.setPhoneNumber(prefs.getString("office_id_mopping", Config.officeIdMopping));
        officeSettings.setStartHour(prefs.getInt("office_th_mopping", Config.officeThresholdMopping));
        officeSettings.setEndHour(prefs.getInt("office_cost_mopping", Config.officeCostMopping));
        officeSettings.setServiceType(prefs.getString("office_id_bathroom", Config.officeIdBathroom));
        officeSettings.setStaffCount(prefs.getInt("office_th_bathroom", Config.officeThresholdBathroom));
        officeSettings.setDuration(prefs.getInt("office_cost_bathroom", Config.officeCostBathroom));
        officeSettings.setRemarks(prefs.getString("office_id_kitchen", Config.officeIdKitchen));
        officeSettings.setTipAmount(prefs.getInt("office_th_kitchen", Config.officeThresholdKitchen));
        officeSettings.setTotalAmount(prefs.getInt("office_cost_kitchen", Config.officeCostKitchen));

        Log.i(getClass().getName(), "load session:"+(System.currentTimeMillis()-time));
        return true;
    }
    /**
     * Restaurant version of the same 10-value layout, read into RestoService with defaults from
     * Config.
     */
    private boolean loadRestoSettings() {
        long time = System.currentTimeMillis();

        SharedPreferences prefs = getSharedPreferences("pref_maxclean", MODE_PRIVATE);

        restoSettings = new RestoService();
        restoSettings.setRestoId(prefs.getString("resto_id", Config.restoId));
        restoSettings.setMoppingId(prefs.getString("resto_id_mopping", Config.restoIdMopping));
        restoSettings.setMoppingThreshold(prefs.getInt("resto_th_mopping", Config.restoThresholdMopping));
        restoSettings.setMoppingCost(prefs.getInt("resto_cost_mopping", Config.restoCostMopping));
        restoSettings.setBathroomId(prefs.getString("resto_id_bathroom", Config.restoIdBathroom));
        restoSettings.setBathroomThreshold(prefs.getInt("resto_th_bathroom", Config.restoThresholdBathroom));
        restoSettings.setBathroomCost(prefs.getInt("resto_cost_bathroom", Config.restoCostBathroom));
        restoSettings.setKitchenId(prefs.getString("resto_id_kitchen", Config.restoIdKitchen));
        restoSettings.setKitchenThreshold(prefs.getInt("resto_th_kitchen", Config.restoThresholdKitchen));
        restoSettings.setKitchenCost(prefs.getInt("resto_cost_kitchen", Config.restoCostKitchen));

        Log.i(getClass().getName(), "load session:"+(System.currentTimeMillis()-time));
        return true;
    }

    /**
     * Unlike the settings loaders, the address form has no Config defaults: missing strings become
     * "" and missing coordinates 0.0.
     */
    private boolean loadAddressForm() {
        SharedPreferences prefs = getSharedPreferences("pref_maxclean", MODE_PRIVATE);

        addressForm = new ServiceItem();
        addressForm.setName(prefs.getString("frm_alamat", ""));
        // The "frm_lat" and "frm_long" keys hold doubles packed as long bits, so they must be read
        // through getDouble, not getFloat.
        addressForm.setUnitPrice(getDouble(prefs,"frm_lat", 0));
        addressForm.setTotalPrice(getDouble(prefs,"frm_long", 0));
        addressForm.setDate(prefs.getString("frm_alamatAdd", ""));
        addressForm.setDescription(prefs.getString("frm_tgl", ""));
        addressForm.setStatus(prefs.getString("frm_tgl_show", ""));
        addressForm.setCategory(prefs.getString("frm_jam", ""));
        addressForm.setAddress(prefs.getString("frm_phone",""));

        return true;
    }

    /**
     * Zeroes the stored count and clears the launcher icon badge; the context argument is used
     * only for the badge call.
     */
    public void resetNotifBadge(Context context) {
        SharedPreferences.Editor editor = getSharedPreferences("pref_maxclean", MODE_PRIVATE).edit();

        editor.putInt("pref_count_notif", 0);
        editor.commit();

        ShortcutBadger.removeCount(context);
    }

    /**
     * Stores the token as given; getFirebaseToken returns "" until this has run.
     */
    public void saveFirebaseToken(String token) {
        SharedPreferences.Editor editor = getSharedPreferences("pref_maxclean", MODE_PRIVATE).edit();

        editor.putString("pref_token_firebase", token);
        editor.commit();
    }

    /**
     * Returns false and changes nothing for a null form; otherwise writes all eight "frm_" keys.
     */
    public boolean setAddressForm(ServiceItem form) {
        if (form == null) {
            return false;
        }

        SharedPreferences.Editor editor = getSharedPreferences("pref_maxclean", MODE_PRIVATE).edit();

        editor.putString("frm_alamat", form.getName());
        putDouble(editor, "frm_lat", form.getUnitPrice());
        putDouble(editor,"frm_long", form.getTotalPrice());
        editor.putString("frm_alamatAdd", form.getDate());
        editor.putString("frm_tgl", form.getDescription());
        editor.putString("frm_tgl_show", form.getStatus());
        editor.putString("frm_jam", form.getCategory());
        editor.putString("frm_phone", form.getAddress());
        // commit writes synchronously, so the cache is only replaced after the values are on disk.
        editor.commit();

        // Caches the caller's own object, so later changes to it show up through getAddressForm
        // but are not saved until setAddressForm is called again.
        addressForm = form;
        return true;
    }
    /**
     * Writes the 25 house keys through the same property pairing that loadHouseSettings reads,
     * then caches the same object.
     */
    public boolean setHouseSettings(BookingDetail data) {
        if(data == null) { return false; }

        SharedPreferences.Editor editor = getSharedPreferences("pref_maxclean", MODE_PRIVATE).edit();

        editor.putString("house_id", data.getOrderId());
        editor.putString("house_id_mopping", data.getOrderTime());
        editor.putInt("house_th_mopping", data.getQuantity());
        editor.putInt("house_cost_mopping", data.getDuration());
        editor.putString("house_id_bathroom", data.getAddress());
        editor.putInt("house_th_bathroom", data.getPrice());
        editor.putInt("house_cost_bathroom", data.getDiscount());
        editor.putString("house_id_kitchen", data.getNotes());
        editor.putInt("house_th_kitchen", data.getRating());
        editor.putInt("house_cost_kitchen", data.getCount());
        editor.putString("house_id_tradwash", data.getContact());
        editor.putInt("house_th_tradwash", data.getWidth());
        editor.putInt("house_cost_tradwash", data.getHeight());
        editor.putString("house_id_ironing", data.getLabel());
        editor.putInt("house_th_ironing", data.getWeight());
        editor.putInt("house_cost_ironing", data.getVolume());
        editor.putString("house_id_car", data.getSummary());
        editor.putInt("house_th_car", data.getFee());
        editor.putInt("house_cost_car", data.getTax());
        editor.putString("house_id_motor", data.getSubtitle());
        editor.putInt("house_th_motor", data.getMinimum());
        editor.putInt("house_cost_motor", data.getMaximum());
        editor.putString("house_id_springbed", data.getCode());
        editor.putInt("house_th_springbed", data.getTop());
        editor.putInt("house_cost_springbed", data.getBottom());

        editor.commit();

        houseSettings = data;
        return true;
    }

    /**
     * Writes the 10 office keys in the pairing loadOfficeSettings expects; null input returns
     * false without touching storage.
     */
    public boolean setOfficeSettings(Booking data) {
        if(data == null) { return false; }

        SharedPreferences.Editor editor = getSharedPreferences("pref_maxclean", MODE_PRIVATE).edit();

        editor.putString("office_id", data.getCustomerName());
        editor.putString("office_id_mopping", data.getPhoneNumber());
        editor.putInt("office_th_mopping", data.getStartHour());
        editor.putInt("office_cost_mopping", data.getEndHour());
        editor.putString("office_id_bathroom", data.getServiceType());
        editor.putInt("office_th_bathroom", data.getStaffCount());
        editor.putInt("office_cost_bathroom", data.getDuration());
        editor.putString("office_id_kitchen", data.getRemarks());
        editor.putInt("office_th_kitchen", data.getTipAmount());
        editor.putInt("office_cost_kitchen", data.getTotalAmount());

        editor.commit();

        officeSettings = data;
        return true;
    }
    /**
     * Writes the 10 restaurant keys in the pairing loadRestoSettings expects; null input returns
     * false without touching storage.
     */
    public boolean setRestoSettings(RestoService data) {
        if(data == null) { return false; }

        SharedPreferences.Editor editor = getSharedPreferences("pref_maxclean", MODE_PRIVATE).edit();

        editor.putString("resto_id", data.getRestoId());
        editor.putString("resto_id_mopping", data.getMoppingId());
        editor.putInt("resto_th_mopping", data.getMoppingThreshold());
        editor.putInt("resto_cost_mopping", data.getMoppingCost());
        editor.putString("resto_id_bathroom", data.getBathroomId());
        editor.putInt("resto_th_bathroom", data.getBathroomThreshold());
        editor.putInt("resto_cost_bathroom", data.getBathroomCost());
        editor.putString("resto_id_kitchen", data.getKitchenId());
        editor.putInt("resto_th_kitchen", data.getKitchenThreshold());
        editor.putInt("resto_cost_kitchen", data.getKitchenCost());

        editor.commit();

        restoSettings = data;
        return true;
    }

    /**
     * Saving a User whose uid or token is empty still succeeds here, but after a restart
     * loadSession will treat it as signed out.
     */
    public boolean setSession(User session) {
        if (session == null) {
            return false;
        }

        SharedPreferences.Editor editor = getSharedPreferences("pref_maxclean", MODE_PRIVATE).edit();

        editor.putString("ses_uid", session.getUid());
        editor.putString("ses_name", session.getName());
        editor.putString("ses_token", session.getToken());
        editor.putString("ses_email", session.getEmail());
        editor.putString("ses_phone", session.getPhone());
        editor.putString("ses_alamat", session.getAddress());
        editor.putString("ses_avt", session.getAvatar());
        editor.commit();

        this.session = session;
        return true;
    }

    /**
     * Uses the application itself as the context, so the queue is not tied to any one activity.
     */
    public RequestQueue getRequestManager() {
        if (requestManager == null) {
            requestManager = Volley.newRequestQueue(this);
        }
        return requestManager;
    }

    /**
     * Reads from storage on every call rather than caching, so it reflects changes made by
     * resetNotifBadge and incrementNotifCount.
     */
    public int getNotifCount() {
        SharedPreferences prefs = getSharedPreferences("pref_maxclean", MODE_PRIVATE);
        return prefs.getInt("pref_count_notif", 0);
    }

    /**
     * Reads then writes the count, e.g. a stored 3 becomes 4. A count never set yet starts from 0
     * and becomes 1.
     */
    public void incrementNotifCount() {
        int count = getNotifCount();
        SharedPreferences.Editor editor = getSharedPreferences("pref_maxclean", MODE_PRIVATE).edit();

        editor.putInt("pref_count_notif", ++count);
        editor.commit();
    }

    /**
     * Returns null when nothing is signed in; callers must check before use.
     */
    public User getSession() {
        if (session == null) {
            loadSession();
        }
        return session;
    }
    /**
     * Clears the cache first and then removes every "ses_" key, so the next getSession finds no
     * uid and returns null.
     */
    public void clearSession() {
        session = null;
        SharedPreferences.Editor editor = getSharedPreferences("pref_maxclean", MODE_PRIVATE).edit();
        editor.remove("ses_uid");
        editor.remove("ses_name");
        editor.remove("ses_token");
        editor.remove("ses_email");
        editor.remove("ses_phone");
        editor.remove("ses_alamat");
        editor.remove("ses_avt");

        editor.commit();
    }

    /**
     * loadHouseSettings always assigns the field, so this never returns null.
     */
    public BookingDetail getHouseSettings() {
        if(houseSettings == null) {
            loadHouseSettings();
        }
        return houseSettings;
    }

    /**
     * loadOfficeSettings always assigns the field, so this never returns null.
     */
    public Booking getOfficeSettings() {
        if(officeSettings == null) {
            loadOfficeSettings();
        }
        return officeSettings;
    }
    /**
     * loadRestoSettings always assigns the field, so this never returns null.
     */
    public RestoService getRestoSettings() {
        if(restoSettings == null) {
            loadRestoSettings();
        }
        return restoSettings;
    }

    /**
     * Never null either: with nothing stored it yields a ServiceItem of empty strings and zero
     * coordinates.
     */
    public ServiceItem getAddressForm() {
        if(addressForm == null) {
            loadAddressForm();
        }
        return addressForm;
    }
    /**
     * Removes exactly the eight keys that setAddressForm writes; the next getAddressForm rebuilds
     * an empty form.
     */
    public void clearAddressForm() {
        addressForm = null;
        SharedPreferences.Editor editor = getSharedPreferences("pref_maxclean", MODE_PRIVATE).edit();
        editor.remove("frm_alamat");
        editor.remove("frm_lat");
        editor.remove("frm_long");
        editor.remove("frm_alamatAdd");
        editor.remove("frm_tgl");
        editor.remove("frm_tgl_show");
        editor.remove("frm_jam");
        editor.remove("frm_phone");
        editor.commit();
    }

    /**
     * Returns "" when no token has been saved.
     */
    public String getFirebaseToken() {

        SharedPreferences prefs = getSharedPreferences("pref_maxclean", MODE_PRIVATE);

        String token = prefs.getString("pref_token_firebase", "");
        return token;
    }
    /**
     * Runs once per process, before any activity or service of the app, so the static fields below
     * are ready for them.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        a.a.a.a.c.a(this, new a_2());
        // Set only after the preceding call returns, so code it runs cannot use getInstance yet.
        instance = this;
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        // getSize gives the usable display area in pixels for the current orientation, which can
        // be smaller than the physical screen.
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
    }
}
