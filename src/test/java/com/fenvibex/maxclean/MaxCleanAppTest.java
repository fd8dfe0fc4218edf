/*
 * Checks that values given to the running MaxCleanApp's setters can be read back through a second
 * instance made by reloaded(), which shares only the Robolectric application's base context with
 * the first. One test covers the address form, and the other covers the house, office and
 * restaurant settings. Every field gets its own distinct value. A getter that returned another
 * field's stored value would therefore fail on a mismatch instead of passing by coincidence.
 */
package com.fenvibex.maxclean;

import static org.junit.Assert.*;

import com.fenvibex.maxclean.data.Booking;
import com.fenvibex.maxclean.data.BookingDetail;
import com.fenvibex.maxclean.data.RestoService;
import com.fenvibex.maxclean.data.ServiceItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaxCleanAppTest {

    // a second app over the same preferences, whose fields are loaded from them
    private static MaxCleanApp reloaded() {
        // An anonymous subclass lets the test call attachBaseContext, which ContextWrapper
        // declares protected, and the instance initializer runs it during construction. onCreate
        // is never called on this instance.
        return new MaxCleanApp() {
            {
                attachBaseContext(RuntimeEnvironment.getApplication().getBaseContext());
            }
        };
    }

    @Test
    public void addressFormIsKeptAcrossAReload() {
        // The values don't fit the field names. Only that each field returns exactly what it was
        // given is checked.
        ServiceItem form = new ServiceItem();
        form.setName("Jl. Melati 5");
        form.setUnitPrice(-6.2);
        form.setTotalPrice(106.8);
        form.setDate("Blok C");
        form.setDescription("2026-12-12");
        form.setStatus("Sabtu, 12 Desember 2026");
        form.setCategory("09:00");
        form.setAddress("081234567890");
        MaxCleanApp.getInstance().setAddressForm(form);

        ServiceItem loaded = reloaded().getAddressForm();
        assertEquals("Jl. Melati 5", loaded.getName());
        // A delta of 0 demands exact equality, so -6.2 and 106.8 must come back without rounding.
        // Passing through a float, for instance, would turn -6.2 into -6.199999809….
        assertEquals(-6.2, loaded.getUnitPrice(), 0);
        assertEquals(106.8, loaded.getTotalPrice(), 0);
        assertEquals("Blok C", loaded.getDate());
        assertEquals("2026-12-12", loaded.getDescription());
        assertEquals("Sabtu, 12 Desember 2026", loaded.getStatus());
        assertEquals("09:00", loaded.getCategory());
        assertEquals("081234567890", loaded.getAddress());
    }

    @Test
    public void settingsAreKeptAcrossAReloadEachFieldInItsPlace() {
        // Each int field gets a distinct two-digit value: the tens digit counts the pair of fields
        // and the units digit gives the place in the pair (11, 12, 21, 22 and so on). Each string
        // gets a distinct suffix. Two fields saved or loaded under the same key would therefore
        // show up as a wrong value below.
        BookingDetail house = new BookingDetail();
        house.setOrderId("h");
        house.setOrderTime("h1");
        house.setQuantity(11);
        house.setDuration(12);
        house.setAddress("h2");
        house.setPrice(21);
        house.setDiscount(22);
        house.setNotes("h3");
        house.setRating(31);
        house.setCount(32);
        house.setContact("h4");
        house.setWidth(41);
        house.setHeight(42);
        house.setLabel("h5");
        house.setWeight(51);
        house.setVolume(52);
        house.setSummary("h6");
        house.setFee(61);
        house.setTax(62);
        house.setSubtitle("h7");
        house.setMinimum(71);
        house.setMaximum(72);
        house.setCode("h8");
        house.setTop(81);
        house.setBottom(82);
        MaxCleanApp.getInstance().setHouseSettings(house);
        Booking office = new Booking();
        office.setCustomerName("o");
        office.setPhoneNumber("o1");
        office.setStartHour(11);
        office.setEndHour(12);
        office.setServiceType("o2");
        office.setStaffCount(21);
        office.setDuration(22);
        office.setRemarks("o3");
        office.setTipAmount(31);
        office.setTotalAmount(32);
        MaxCleanApp.getInstance().setOfficeSettings(office);
        RestoService resto = new RestoService();
        resto.setRestoId("r");
        resto.setMoppingId("r1");
        resto.setMoppingThreshold(11);
        resto.setMoppingCost(12);
        resto.setBathroomId("r2");
        resto.setBathroomThreshold(21);
        resto.setBathroomCost(22);
        resto.setKitchenId("r3");
        resto.setKitchenThreshold(31);
        resto.setKitchenCost(32);
        MaxCleanApp.getInstance().setRestoSettings(resto);

        MaxCleanApp app = reloaded();
        BookingDetail h = app.getHouseSettings();
        // Joining the strings into one assertion reports the whole order on failure. A null from
        // any getter shows as "null" in the joined text.
        assertEquals("h h1 h2 h3 h4 h5 h6 h7 h8", String.join(" ", h.getOrderId(), h.getOrderTime(), h.getAddress(),
                h.getNotes(), h.getContact(), h.getLabel(), h.getSummary(), h.getSubtitle(), h.getCode()));
        // The ints are compared as arrays in the order they were set, so a swap between two fields
        // fails at its index.
        assertArrayEquals(new int[]{11, 12, 21, 22, 31, 32, 41, 42, 51, 52, 61, 62, 71, 72, 81, 82}, new int[]{
                h.getQuantity(), h.getDuration(), h.getPrice(), h.getDiscount(), h.getRating(), h.getCount(),
                h.getWidth(), h.getHeight(), h.getWeight(), h.getVolume(), h.getFee(), h.getTax(),
                h.getMinimum(), h.getMaximum(), h.getTop(), h.getBottom()});
        Booking o = app.getOfficeSettings();
        assertEquals("o o1 o2 o3", String.join(" ", o.getCustomerName(), o.getPhoneNumber(), o.getServiceType(), o.getRemarks()));
        assertArrayEquals(new int[]{11, 12, 21, 22, 31, 32}, new int[]{o.getStartHour(), o.getEndHour(),
                o.getStaffCount(), o.getDuration(), o.getTipAmount(), o.getTotalAmount()});
        RestoService r = app.getRestoSettings();
        assertEquals("r r1 r2 r3", String.join(" ", r.getRestoId(), r.getMoppingId(), r.getBathroomId(), r.getKitchenId()));
        assertArrayEquals(new int[]{11, 12, 21, 22, 31, 32}, new int[]{r.getMoppingThreshold(), r.getMoppingCost(),
                r.getBathroomThreshold(), r.getBathroomCost(), r.getKitchenThreshold(), r.getKitchenCost()});
    }
}
