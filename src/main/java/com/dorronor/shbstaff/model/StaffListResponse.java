/*
 * The reply shape for a staff list: error and message as Strings, plus a StaffData page of
 * StaffInfoBean items with count and has_total. Unlike in BaseResponse, error here is a String, so
 * checks on it compare text rather than an int.
 */
package com.dorronor.shbstaff.model;

import java.util.List;

public class StaffListResponse {

    public String error;
    public String message;
    public StaffData data;

    public static class StaffData {
        private String count;
        private List<StaffInfoBean> items;
        private String has_total;

        public String getCount() {
            return count;
        }

        public List<StaffInfoBean> getItems() {
            return items;
        }

        public String getHas_total() {
            return has_total;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setItems(List<StaffInfoBean> items) {
            this.items = items;
        }

        public void setHas_total(String has_total) {
            this.has_total = has_total;
        }
    }
}
