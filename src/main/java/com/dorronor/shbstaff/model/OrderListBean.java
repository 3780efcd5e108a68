/*
 * A page of orders, used as a reply type argument only (app/network/api/OrderService).
 */
package com.dorronor.shbstaff.model;

public class OrderListBean {
}
