/*
 * Holds restaurant service settings: a restaurant id, plus an id, a threshold and a cost for each
 * of mopping, bathroom and kitchen. TotalActivity reads the three cost getters as unit prices.
 */
package com.fenvibex.maxclean.data;

public class RestoService {
    private String restoId;
    private String moppingId;
    private int moppingThreshold;
    /**
     * Used as the mopping unit price: a cost of 15000 with quantity 2 gives a summary line of
     * 30000.
     */
    private int moppingCost;
    private String bathroomId;
    private int bathroomThreshold;
    /**
     * Plays the same role for bathroom, and kitchenCost plays it for kitchen.
     */
    private int bathroomCost;
    private String kitchenId;
    private int kitchenThreshold;
    private int kitchenCost;

    /**
     * Setters store values as given with no range check, so a zero or negative cost passes
     * straight into totals.
     */
    public void setRestoId(String restoId){this.restoId = restoId;}
    public void setMoppingId(String moppingId){this.moppingId = moppingId;}
    public void setMoppingThreshold(int moppingThreshold){this.moppingThreshold = moppingThreshold;}
    public void setMoppingCost(int moppingCost){this.moppingCost = moppingCost;}
    public void setBathroomId(String bathroomId){this.bathroomId = bathroomId;}
    public void setBathroomThreshold(int bathroomThreshold){this.bathroomThreshold = bathroomThreshold;}
    public void setBathroomCost(int bathroomCost){this.bathroomCost = bathroomCost;}
    public void setKitchenId(String kitchenId){this.kitchenId = kitchenId;}
    public void setKitchenThreshold(int kitchenThreshold){this.kitchenThreshold = kitchenThreshold;}
    public void setKitchenCost(int kitchenCost){this.kitchenCost = kitchenCost;}

    public String getRestoId(){return this.restoId;}
    public String getMoppingId(){return this.moppingId;}
    public int getMoppingThreshold(){return this.moppingThreshold;}
    public int getMoppingCost(){return this.moppingCost;}
    public String getBathroomId(){return this.bathroomId;}
    public int getBathroomThreshold(){return this.bathroomThreshold;}
    public int getBathroomCost(){return this.bathroomCost;}
    public String getKitchenId(){return this.kitchenId;}
    public int getKitchenThreshold(){return this.kitchenThreshold;}
    public int getKitchenCost(){return this.kitchenCost;}
}
