/*
 * Carries the fields of one order detail as plain properties: a few identifying and descriptive
 * strings plus many int counts, sizes and amounts. Every setter stores its argument unchanged and
 * every getter returns it, so the class neither validates nor derives anything. Values never set
 * read back as null for strings and 0 for ints.
 */
package com.fenvibex.maxclean.data;

public class BookingDetail {
    private String orderId;
    private String orderTime;
    private int duration;
    private int quantity;
    private String address;
    private String notes;
    private String contact;
    private String label;
    private String summary;
    private String subtitle;
    private String code;
    private int count;
    private int width;
    private int height;
    private int weight;
    private int volume;
    /**
     * price, discount, fee and tax are independent ints; no total is computed from them here, so
     * any price after discount, fee or tax has to be worked out by the caller.
     */
    private int price;
    private int discount;
    private int rating;
    private int fee;
    private int tax;
    /**
     * minimum and maximum, like top and bottom, are not checked against each other, so a minimum
     * above the maximum is stored as is.
     */
    private int minimum;
    private int maximum;
    private int top;
    private int bottom;

    /**
     * Each setter is a single assignment with no side effects, so the order in which they are
     * called does not matter.
     */
    public void setOrderId(String orderId){this.orderId=orderId;}
    public void setOrderTime(String orderTime){this.orderTime = orderTime;}
    public void setDuration(int duration){this.duration = duration;}
    public void setQuantity(int quantity){this.quantity = quantity;}
    public void setAddress(String address){this.address = address;}
    public void setNotes(String notes){this.notes = notes;}
    public void setContact(String contact){this.contact = contact;}
    public void setLabel(String label){this.label = label;}
    public void setSummary(String summary){this.summary = summary;}
    public void setSubtitle(String subtitle){this.subtitle = subtitle;}
    public void setCode(String code){this.code = code;}
    public void setCount(int count){this.count = count;}
    public void setWidth(int width){this.width = width;}
    public void setHeight(int height){this.height = height;}
    public void setWeight(int weight){this.weight = weight;}
    public void setVolume(int volume){this.volume = volume;}
    public void setPrice(int price){this.price = price;}
    public void setDiscount(int discount){this.discount = discount;}
    public void setRating(int rating){this.rating = rating;}
    public void setFee(int fee){this.fee = fee;}
    public void setTax(int tax){this.tax = tax;}
    public void setMinimum(int minimum){this.minimum = minimum;}
    public void setMaximum(int maximum){this.maximum = maximum;}
    public void setTop(int top){this.top = top;}
    public void setBottom(int bottom){this.bottom = bottom;}

    /**
     * Getters read the same fields back; with no setter called, getPrice() returns 0 and
     * getOrderId() returns null.
     */
    public String getOrderId(){return this.orderId;}
    public String getOrderTime(){return this.orderTime;}
    public int getDuration(){return this.duration;}
    public int getQuantity(){return this.quantity;}
    public String getAddress(){return this.address;}
    public String getNotes(){return this.notes;}
    public String getContact(){return this.contact;}
    public String getLabel(){return this.label;}
    public String getSummary(){return this.summary;}
    public String getSubtitle(){return this.subtitle;}
    public String getCode(){return this.code;}
    public int getCount(){return this.count;}
    public int getWidth(){return this.width;}
    public int getHeight(){return this.height;}
    public int getWeight(){return this.weight;}
    public int getVolume(){return this.volume;}
    public int getPrice(){return this.price;}
    public int getDiscount(){return this.discount;}
    public int getRating(){return this.rating;}
    public int getFee(){return this.fee;}
    public int getTax(){return this.tax;}
    public int getMinimum(){return this.minimum;}
    public int getMaximum(){return this.maximum;}
    public int getTop(){return this.top;}
    public int getBottom(){return this.bottom;}
}
