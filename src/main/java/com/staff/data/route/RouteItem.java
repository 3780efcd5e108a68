/*
 * One route of an order (staff/order/allroute): where an open order is to be delivered.
 */
package com.staff.data.route;

public class RouteItem {
    public String order_id;
    public String addr;
    public double lat;
    public double lng;
}
