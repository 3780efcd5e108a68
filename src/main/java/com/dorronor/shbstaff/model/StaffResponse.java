/*
 * The reply of the staff-service gateway: error is text ("0" success, "101" logged out), message
 * the server's text, data the payload.
 */
package com.dorronor.shbstaff.model;

public class StaffResponse {
    public String error;
    public String message;
    public Data data;
}
