/*
 * A single flat payload shape shared by many different server replies: order details, account
 * figures, order and income statistics, comments, update notices and protocol texts. Each reply
 * fills only the fields it carries and leaves the rest at their defaults. Almost every value is a
 * String, including counts, amounts, flags and times, so callers parse them before doing
 * arithmetic or comparisons. The coordinates and overtime are primitives that default to 0. Nested
 * objects such as CountArray, Logs, Product, StaffInfoBean and the StaffLevel holder hang off this
 * class.
 */
package com.dorronor.shbstaff.model;

import java.util.ArrayList;
import java.util.List;

public class Data {

    public String addr;
    public String house;
    /**
     * 是否用专送
     */
    public String is_paidan;

    /**
     * 上次订单登陆时间
     */
    public String paidan_ltime;
    /**
     * 空闲时间
     */
    public String paidan_difftime;

    /**
     * 空闲时间说明
     */
    public String paidan_intro;



    public String show_phone;
    public String show_staff_ranking;
    public String contact;
    public String mobile;
    public String token;
    public AccountInfo account_info;
    public String pay_code;
    public String pay_status;
    public String uid;
    public String code;
    public String rank_url;
    public String order_id;
    public String order_from;
    public String from;
    public String dateline;
    public String day;
    public String day_num;
    public String juli_quancheng;
    public String o_mobile;
    public String o_house;

    public String paotui_amount;
    public String amount;
    /**
     * photos, products, items and logs start as empty lists, so a new instance can be looped over
     * directly. product, product_photo and yuji_info have no initializer and stay null until
     * assigned.
     */
    public ArrayList<String> photos = new ArrayList<>();
    public String tip;
    public String intro;
    public String juli_qidian;
    public String juli_zhongdian;
    public String sms_code;
    public String order_status;
    public String order_status_label;
    public String timeout_time;
    public String overtime_label;
    public String o_contact;
    public String o_addr;
    public String shop_id;
    public String o_time;
    public String money;
    public String shop_name;
    public String status;
    public String type;
    public String name;

    public String member_face;
    public String member_name;
    public ArrayList<String> product;
    public String is_forced;
    public String staff_version;
    public String staff_intro;
    /**
     * These account fields use camelCase while the rest use snake_case, so if fields are mapped by
     * name, their keys must match this exact spelling.
     */
    public String accountName;
    public String accountNumber;
    public String accountTitle;
    public String accountMoney;
    public String accountValue;
    public String accountId;
    public Shop shop;
    /**
     * lat, lng, o_lat and o_lng are doubles, so an unset position reads as 0.0 and never as null.
     */
    public double lat;
    public double lng;
    public double o_lat;
    public double o_lng;
    public String pay_time;
    public String trade_no;

    public String tixian;

    public String orders;
    public String total_orders;
    public String month_orders;
    public String week_orders;
    public String today_orders;

    public String total_save;
    public String month_save;
    public String week_save;
    public String today_save;

    public String total_precent;
    /**
     * juji_zhongdian and juji_quancheng are separate fields from juli_zhongdian and
     * juli_quancheng. A value stored under one name is not visible under the other.
     */
    public String juji_zhongdian;
    public String juji_quancheng;
    public String content;
    public String refund_status;
    public String total_money;
    public String is_account;
    public String wait_count;
    public ArrayList<Product> products = new ArrayList<>();
    public String total_price;
    public String jiesuan_price;
    public String pei_type;

    public String verify_name;
    public String pei_time;
    public String expect_time;
    public String cui_time;
    public String pei_amount;
    public String goodsprice;
    public String weight;
    public String daishou_money;
    public String danbao_amount;

    public String city_id;

    public String cate_id;
    public String cate_title;


    public String jd_time;


    /**
     * overtime is an int that defaults to 0, while overtime_label holds the text form separately.
     */
    public int overtime;
    public String order_amount;

    public List<Items> items = new ArrayList<>();
    public String count;
    /**
     * count is a plain String and count_obj carries the per-status counters; the two are
     * independent.
     */
    public CountArray count_obj;
    public List<Logs> logs = new ArrayList<>();
    public String has_total;
    public Verify verify;
    public String order_status_warning;
    public String pei_time_label;
    public MonthDetail month_detail;


    public String apk_staff_intro;
    public String staff_download;
    public String apk_staff_packname;
    public String apk_staff_version;
    public String apk_staff_force_update;
    public String apk_staff_download;

    /*
     * online_pay=1 表示 用户支付成功 显示正常的抢单界面
     * online_pay=2 表示 用户没有支付 这个时候我们需要强制弹出 打开微信或者支付宝的框框
     * */
    public String online_pay;

    public String comment_status;
    public String comment_id;
    public CommentInfo comment_info;
    public String comments;
    public String score;
    public String reply;
    public String reply_time;
    public WeekDetail week_detail;
    public String staff_amount;
    public MonthArr month_arr;
    public WeekArr week_arr;
    public String new_order;
    public List<String> product_photo;
    public String face;
    public String sex;
    public List<KeyValueBean> yuji_info;
    public String age;
    public String staff_id;
    public StaffLevel staff_level;

    public StaffInfoBean old_staff;

    public String shop_spare_phone;
    public GroupInfo group; //显示联系其他商家
    public String time;
    /**
     * yuji_price string 配送费：为-1表示 到付
     */
    public String yuji_price;
    /**
     * aide_order_status 专业 滞留（取货）超时
     */
    public String aide_order_status;
    /**
     * tech_number 如果是技术单返回工号，要连页面上显示业务员xx号
     */
    public String tech_number; //业务员 技术单
    public String log_link;     //图片评论弹窗
    public String tixian_money;
    public String tixian_percent;

    public String total_score;

    public String total_count;
    public String total_wait_money;

    public VoiceInfo voice_info; //语音信息


    /**
     * These use the same names as the four ProtocolModel fields that MyProtocolViewModel fills.
     */
    public String protocol;
    public String privacy_protocol_content;//协议隐私 协议内容
    public String privacy_protocol;//隐私 超链接显示名称
    public String privacy_policy ;//：	隐私 超链接显示名称

    public String juli_label;	//：距   距标签
    public String chucan_time;
    public String chucan_time_label;	//：出餐   出餐标签

    /**
     * A static nested holder, so it can be built without a Data instance. All three of its fields
     * are Strings.
     */
    public static class StaffLevel{
        public String paotui;
        public String waimai;
        public String title;
    }
}
