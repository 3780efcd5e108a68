/*
 * Holds the server endpoint paths and some client state shared by the whole process, such as the
 * token, version, city and coordinates. The path constants are final. The state fields are static
 * but not final, so there is one copy that any code can overwrite at runtime. MyProtocolViewModel
 * passes api_get_protocol to ShahuniaoApi.requestStaff.
 */
package com.dorronor.shbstaff.model;

public class Api {

    public final static String URL = "www.delivery.example";

    /**
     * The system property shb.server (e.g. "http://127.0.0.1:8080") points every server address the
     * app names at one host; unset, the given url is used as it is.
     */
    public static String server(String url) {
        String host = System.getProperty("shb.server");
        return host == null ? url : host + url.replaceFirst("^[a-z]+://[^/]+", "");
    }
    /**
     * The scheme prefix and trailing slash are added here, so the paths below are written without
     * a leading slash and plain concatenation gives exactly one separator.
     */
    public static final String BASE_URL = "https://" + URL + "/";
    public static final String BASE_PIC_URL = "";
    public static final String CLIENT_API = "STAFF";
    public static final String CLIENT_OS = "ANDROID";
    /**
     * CLIENT_VER and CITY_ID are defaults that are not final, so other code can reassign them
     * while the app runs.
     */
    public static String CLIENT_VER = "6.0";
    public static String CITY_ID = "0551";
    /**
     * Both coordinates start at 0, so readers see 0,0 until some code stores a real position.
     */
    public static double lat = 0;
    public static double lng = 0;
    public static String FROM = "";
    public static String TOKEN = "";
    /**
     * These three have no initializer and start as null, unlike the empty-string defaults around
     * them, so check them for null before use.
     */
    public static String protocol;
    public static String privacy_protocol;
    public static String privacy_policy;

    public static String rank_url = "";

    /**
     * 定位类型
     */
    public static String GAODE = "GAODE";
    public static String GOOGLE = "GOOGLE";

    public static String registrationID = "";
    /**
     * 图片保存路径
     */
    public final static String PIC_PATH = "/sdcard/staff/";

    /**
     * 使用协议
     */
    public final static String api_get_protocol = "magic/privacy";

    public final static String API_ORDER_LIST = "staff/order/index";//订单列表
    public final static String API_ALL_ROUTE = "staff/order/allroute";//单点全部路线
    public final static String API_ORDER_DETAIL = "staff/order/detail";//订单详情
    public final static String API_RECEIVE_ORDER = "staff/order/qiang";//抢单
    public final static String API_STAFF_ZHUANPAI = "staff/order/transfer";//转派配送员
    public final static String API_CANCEL_ORDER = "staff/order/cancel";//取消订单
    public final static String API_STAFF_ZHUANPAI_TIMES = "staff/order/is_transfer";//转派剩余次数
    public final static String API_CONFIRM_COMPLETE = "staff/order/finished";//确认完成订单
    public final static String API_STAFF_LIST = "staff/order/rider";//同城配送员
    public final static String API_STAFF_ZHUANPAI_CANCEL = "staff/order/cancel_transfer";//取消转派配送员
    public final static String API_IN_SHOP = "staff/order/toshop";//配送员点击已到达商家
    public final static String API_START_DELIVERY = "staff/order/pei";//配送员点击已取到货

    /*
     * 微信聊天相关接口
     * */
    public final static String GET_PERSONS_INFO = "staff/waimai/msg/getmsgdetail";
    public final static String SEND_IMG_MSG = "staff/waimai/msg/sendimgmsg";
    public final static String SEND_TEXT_MSG = "staff/waimai/msg/sendtextmsg";
    public final static String GET_ORDER_MSG = "staff/waimai/msg/getmsgitems";
    public final static String MSG_WECHAT_LIST = "staff/waimai/msg/getmsgstatic";
    public final static String GET_QUICK_TEXTS = "staff/phrase/items";
    public final static String ADD_QUICK_TEXTS = "staff/phrase/create";
    public final static String SEND_VOICE_MSG = "staff/waimai/msg/sendvoicemsg";//发送语音

}
