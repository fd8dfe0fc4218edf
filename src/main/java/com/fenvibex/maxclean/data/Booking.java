/*
 * Plain holder for one booking's customer details, schedule, staffing and amounts, filled through
 * setters and read through getters with no checks or derived values.
 */
package com.fenvibex.maxclean.data;

public class Booking {
    private String serviceType;
    private String customerName;
    private String phoneNumber;
    /**
     * startHour, duration and endHour are stored independently; nothing here computes one from the
     * others or checks that they agree.
     */
    private int startHour;
    private String remarks;
    /**
     * tipAmount and totalAmount are separate ints; setting a tip does not change the total.
     */
    private int tipAmount;
    private int totalAmount;
    private int duration;
    /**
     * staffCount is stored as given and does not scale any amount here.
     */
    private int staffCount;
    private int endHour;

    /**
     * Setters accept any value, including null strings and negative numbers; fields never set stay
     * null or 0.
     */
    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setTipAmount(int tipAmount) {
        this.tipAmount = tipAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setStaffCount(int staffCount) {
        this.staffCount = staffCount;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getStartHour() {
        return startHour;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getTipAmount() {
        return tipAmount;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public int getDuration() {
        return duration;
    }

    public int getStaffCount() {
        return staffCount;
    }

    public int getEndHour() {
        return endHour;
    }
}
