/*
 * One route of an order, used as a reply type argument only (app/network/api/OrderService).
 */
package com.staff.data.route;

public class RouteItem {
}
