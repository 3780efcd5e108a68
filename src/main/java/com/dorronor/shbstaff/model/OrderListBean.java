/*
 * A page of orders (staff/order/index), the reply type of app/network/api/OrderService.
 */
package com.dorronor.shbstaff.model;

import java.util.List;

public class OrderListBean {
    public List<Items> items;
}
