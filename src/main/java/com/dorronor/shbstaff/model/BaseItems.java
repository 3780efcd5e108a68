/*
 * A generic page of rows, the reply type argument of app/network/api/OrderService.requestAllRoutes.
 */
package com.dorronor.shbstaff.model;

import java.util.List;

public class BaseItems<T> {
    public List<T> items;
}
