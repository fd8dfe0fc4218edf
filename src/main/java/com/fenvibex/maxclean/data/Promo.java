/*
 * Plain holder for one promotion's id, name, description, total, date range and image URL, filled
 * through setters.
 */
package com.fenvibex.maxclean.data;

import java.io.Serializable;

/**
 * Being Serializable, it can go into an Intent extra or a Bundle; every field is a String or an
 * int, so default serialization covers it.
 */
public class Promo implements Serializable {
    private String id;
    private String name;
    private String description;
    private int total;
    private String startDate;
    private String endDate;
    private String imageUrl;

    public void setId(String id){this.id = id;}
    public void setName(String name){this.name = name;}
    public void setDescription(String description){this.description = description;}
    public void setTotal(int total){this.total = total;}
    public void setStartDate(String startDate){this.startDate = startDate;}
    public void setEndDate(String endDate){this.endDate = endDate;}
    public void setImageUrl(String imageUrl){this.imageUrl = imageUrl;}

    public String getId(){return this.id;}
    public String getName(){return this.name;}
    public String getDescription(){return this.description;}
    public int getTotal(){return this.total;}
    public String getEndDate(){return this.endDate;}
    public String getImageUrl(){return this.imageUrl;}
}
