/*
 * One staff member's face, mobile, name and staff_id as Strings, with getters and setters. It is
 * the element type of StaffListResponse.StaffData items and the type of Data.old_staff.
 */
package com.dorronor.shbstaff.model;

public class StaffInfoBean {
    private String face;
    private String mobile;
    private String name;
    private String staff_id;

    public String getFace() {
        return face;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getStaff_id() {
        return staff_id;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }
}
