/*
 * One row of a list reply (Data.items): an order, comment, message, withdrawal, income record,
 * bank or skill entry. Each list fills only the fields it uses. Values are Strings as the server
 * sends them, except overtime (minutes, signed), the photo and product lists and old_staff.
 */
package com.dorronor.shbstaff.model;

import java.util.ArrayList;
import java.util.List;

public class Items {

    public String order_id;
    public String from;
    public String type;
    public String order_status;
    public String order_status_label;
    public String aide_order_status;
    public String refund_status;
    public String staff_id;
    public String staff_amount;
    public String day_num;
    public String shop_name;
    public String phone;
    public String shop_spare_phone;
    public String show_phone;
    public String o_contact;
    public String o_mobile;
    public String o_addr;
    public String contact;
    public String mobile;
    public String addr;
    public String house;
    public String juli_qidian;
    public String juli_zhongdian;
    public String cui_time;
    public String expect_time;
    public String timeout_time;
    public String pei_type;
    public String pei_time_label;
    public String online_pay;
    public String chucan_time;
    public String chucan_time_label;
    public String is_paidan;
    public String paidan_ltime;
    public String paidan_difftime;
    public String paidan_intro;
    public String yuji_price;
    public String old_staff_info;
    public int overtime;
    public List<String> product;
    public StaffInfoBean old_staff;

    public String comment_id;
    public String member_face;
    public String member_name;
    public String score;
    public String content;
    public String reply;
    public String reply_time;
    public ArrayList<String> photos = new ArrayList<>();

    public String msg_id;
    public String title;
    public String is_read;
    public String dateline;

    public String status;
    public String reason;
    public String account_info;
    public String money;
    public String intro;

    public String title_value;
    public String cate_id;
    public String is_selected;
}
