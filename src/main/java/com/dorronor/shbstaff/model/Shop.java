/*
 * The shop of a takeout order (Data.shop): its name, address and phone.
 */
package com.dorronor.shbstaff.model;

public class Shop {
    public String title;
    public String addr;
    public String phone;
}
