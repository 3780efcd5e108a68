/*
 * A generic page of rows, used as a reply type argument only (app/network/api/OrderService).
 */
package com.dorronor.shbstaff.model;

public class BaseItems<T> {
}
