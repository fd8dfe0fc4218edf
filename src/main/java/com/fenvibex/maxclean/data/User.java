/*
 * Profile and session data for one user; ProfileActivity reads its name, email, phone and address
 * from the session object.
 */
package com.fenvibex.maxclean.data;

public class User {
    private String uid;
    private String name;
    /**
     * Kept in the same object as the profile fields, so whatever holds the session User also holds
     * this value.
     */
    private String token;
    private String email;
    private String phone;
    private String address;
    private String avatar;

    public void setUid(String uid){this.uid = uid;}
    public void setName(String name){this.name = name;}
    public void setToken(String token){this.token = token;}
    public void setEmail(String email){this.email = email;}
    public void setPhone(String phone){this.phone = phone;}
    public void setAddress(String address){this.address = address;}
    public void setAvatar(String avatar){this.avatar = avatar;}

    public String getUid(){return this.uid;}
    public String getName(){return this.name;}
    public String getToken(){return this.token;}
    public String getEmail(){return this.email;}
    public String getPhone(){return this.phone;}
    public String getAddress(){return this.address;}
    public String getAvatar(){return this.avatar;}
}
