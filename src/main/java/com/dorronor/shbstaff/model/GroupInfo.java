/*
 * The delivery station the staff member belongs to (Data.group).
 */
package com.dorronor.shbstaff.model;

public class GroupInfo {
    public String group_name;
}
