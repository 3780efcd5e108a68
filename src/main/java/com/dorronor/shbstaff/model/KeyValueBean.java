/*
 * One labelled line of an estimate (an element of Data.yuji_info). No caller reads its members.
 */
package com.dorronor.shbstaff.model;

public class KeyValueBean {
}
