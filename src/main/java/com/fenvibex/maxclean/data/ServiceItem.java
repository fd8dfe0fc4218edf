/*
 * Holds one service entry's text details and its unit and total prices as plain properties with no
 * logic.
 */
package com.fenvibex.maxclean.data;

public class ServiceItem {
    private String name;
    /**
     * date and status are kept as raw strings, never parsed or checked here.
     */
    private String date;
    private String description;
    private String status;
    private String category;
    private String address;
    /**
     * Prices are doubles and independent: setting unitPrice does not change totalPrice, and
     * nothing multiplies by a quantity here.
     */
    private double unitPrice;
    private double totalPrice;
    public void setUnitPrice(double unitPrice){
        this.unitPrice=unitPrice;
    }
    public void setTotalPrice(double totalPrice){
        this.totalPrice=totalPrice;
    }
    public double getUnitPrice(){
        return unitPrice;
    }
    public double getTotalPrice(){
        return  totalPrice;
    }
    /**
     * Setters and getters only store and return values; strings never set read back as null and
     * prices as 0.0.
     */
    public void setName(String name){
        this.name=name;
    }
    public String getName(){
        return name;
    }
    public void setDate(String date){
        this.date=date;
    }



    public void setCategory(String category){
        this.category=category;
    }
    public String getCategory(){
        return category;
    }

    public void setAddress(String address){
        this.address=address;
    }
    public String getAddress(){
        return address;
    }



    public void setDescription(String description){ this.description=description; }
    public String getDate(){
        return date;
    }

    public void setStatus(String status){
        this.status=status;
    }
    public String getDescription(){ return description; }


    public String getStatus(){
        return status;
    }

}
