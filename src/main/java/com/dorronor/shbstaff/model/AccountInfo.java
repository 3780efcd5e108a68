/*
 * The staff member's bank account (Data.account_info): holder name, bank title and value, number.
 */
package com.dorronor.shbstaff.model;

public class AccountInfo {
    public String account_name;
    public String account_title;
    public String account_number;
    public String account_value;
}
