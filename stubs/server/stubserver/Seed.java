// Stands in for the app's server: the seed data (staff, orders of each kind and status, messages, comments, cities, banks).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static stubserver.StaffServer.PASSWORD;
import static stubserver.StaffServer.PICKUP_CODE;
import static stubserver.StaffServer.now;
import static stubserver.StaffServer.obj;
import static stubserver.StaffServer.sid;

/**
 * Fills a StaffServer's maps and lists with fixed staff, orders, messages, chats, comments, cities
 * and banks, and runs once from the server's constructor. Staff take ids from the server's
 * nextStaff counter in table order, so the first row becomes staff_id "1". Each order row is split
 * at commas into eight fields. The order id modulo 7 picks its address numbers and its pickup and
 * drop positions, offset from LAT/LNG, and the from field decides whether shop, errand or service
 * fields are added. Times are counted back from the current clock, so seed orders and their logs
 * keep their relative ages. Once the orders exist, order 1002 is marked as dispatched and 1008 as
 * a pending transfer.
 */
final class Seed {
    static final String PROTOCOL_TITLE = "用户服务协议";
    static final String PRIVACY_TITLE = "《隐私政策》";
    static final String PROTOCOL = "配送员在接单、取货、配送过程中应遵守平台规则，按时送达，保管好顾客的物品与信息。";
    static final String PRIVACY = "我们仅在提供配送服务时收集您的手机号、位置和身份信息，用于派单、结算与安全保障，不会向无关第三方提供。";

    /** Map centre the seed positions are spread around. */
    static final double LAT = 31.8200, LNG = 117.2300;

    /** Staff: name, mobile, from. The first is StaffServer.MOBILE (staff_id "1"). */
    private static final String[][] STAFF = {
            {"张师傅", StaffServer.MOBILE, "paotui"}, {"李师傅", "13800000001", "paotui"},
            {"王师傅", "13800000002", "paotui"}, {"赵师傅", "13900000003", "paotui"}};

    /** Orders: order_id, from, type, order_status, aide_order_status, staff_id, minutes since placed, staff_amount. */
    private static final String[] ORDERS = {
            "1001,waimai,waimai,2,0,0,5,6.50", "1002,waimai,waimai,2,0,0,3,7.00", "1003,waimai,waimai,2,0,1,20,5.50",
            "1004,waimai,waimai,2,1,1,25,6.00", "1005,waimai,waimai,3,1,1,35,8.00", "1006,waimai,waimai,8,1,1,1500,6.50",
            "1007,waimai,waimai,-2,0,1,3000,5.00", "1008,waimai,waimai,2,2,2,15,6.00",
            "2001,paotui,song,0,0,0,4,9.00", "2002,paotui,mai,0,0,0,8,12.00", "2003,paotui,song,1,0,1,30,10.00",
            "2004,paotui,mai,3,0,1,45,11.00", "2005,paotui,bang,8,0,1,120,15.00", "2006,paotui,song,-2,0,1,4400,8.00",
            "3001,house,house,8,0,1,4400,60.00", "3002,house,house,-2,0,1,9000,40.00",
            "4001,weixiu,weixiu,8,0,1,14400,80.00", "4002,weixiu,weixiu,-2,0,1,20000,50.00"};

    static JsonObject staff(StaffServer s, String name, String mobile, String from) {
        String id = String.valueOf(s.nextStaff++);
        JsonObject st = obj("staff_id", id, "name", name, "mobile", mobile, "face", "", "sex", "1", "intro", "", "from", from,
                "status", "1", "city_id", "0551", "lat", LAT, "lng", LNG, "rank_url", "", "show_staff_ranking", "0",
                "verify", obj("verify", "1", "id_name", name, "id_number", "34010419900101123" + id, "id_photo", ""),
                "account_info", obj("account_name", "", "account_title", "", "account_number", "", "account_value", ""),
                "group", obj("group_name", "合肥政务区配送站"), "staff_level", obj("title", "金牌骑手", "paotui", "3", "waimai", "3"));
        s.staff.put(id, st);
        return st;
    }

    static void fill(StaffServer s) {
        for (String[] row : STAFF) s.passwords.put(sid(staff(s, row[0], row[1], row[2])), PASSWORD);
        for (String row : ORDERS) order(s, row.split(","));
        JsonObject paidan = s.orders.get("1002");
        paidan.addProperty("is_paidan", "1");
        paidan.addProperty("paidan_staff", StaffServer.STAFF_ID);
        paidan.addProperty("paidan_ltime", String.valueOf(now() + 600));
        paidan.addProperty("paidan_intro", "系统派单，10分钟内未接将改派");
        JsonObject transferred = s.orders.get("1008");
        transferred.addProperty("aide_prev", "1");
        transferred.addProperty("transfer_to", "0");
        StaffServer.log(transferred, "申请转派：车辆故障");

        long now = now();
        String[][] messages = {{"系统通知", "欢迎使用配送员端，请保持手机畅通。", "1", "259200"},
                {"订单提醒", "您有一笔订单即将超时，请尽快配送。", "0", "7200"}, {"结算通知", "昨日配送收入已结算到账。", "0", "1800"}};
        for (String[] m : messages)
            s.messages.add(obj("msg_id", String.valueOf(s.nextMessage++), "staff_id", StaffServer.STAFF_ID, "title", m[0], "content", m[1],
                    "is_read", m[2], "type", "system", "dateline", String.valueOf(now - Long.parseLong(m[3]))));
        s.chats.add(obj("order_id", "1005", "staff_id", StaffServer.STAFF_ID, "shop_title", "老乡鸡(政务区店)", "shop_logo", "", "content", "餐已出，请尽快来取",
                "is_read", "0", "dateline", String.valueOf(now - 2000)));
        s.chats.add(obj("order_id", "1003", "staff_id", StaffServer.STAFF_ID, "shop_title", "陈先生", "shop_logo", "", "content", "麻烦放门口就行",
                "is_read", "1", "dateline", String.valueOf(now - 900)));
        s.comments.add(obj("comment_id", StaffServer.COMMENT_ID, "staff_id", StaffServer.STAFF_ID, "order_id", "1006", "member_name", "陈先生",
                "member_face", "", "content", "送餐很快，态度很好", "score", "5", "photos", new JsonArray(), "reply", "", "reply_time", "",
                "dateline", String.valueOf(now - 80000)));
        s.comments.add(obj("comment_id", "2", "staff_id", StaffServer.STAFF_ID, "order_id", "2005", "member_name", "刘女士", "member_face", "",
                "content", "准时送达", "score", "4", "photos", new JsonArray(), "reply", "谢谢您的好评", "reply_time", String.valueOf(now - 3000),
                "dateline", String.valueOf(now - 5000)));

        String[][] cities = {{"安徽省", "0551", "合肥市", "0553", "芜湖市"}, {"江苏省", "025", "南京市", "0512", "苏州市"}};
        for (String[] c : cities) {
            JsonArray children = new JsonArray();
            for (int i = 1; i < c.length; i += 2) children.add(obj("city_id", c[i], "city_name", c[i + 1]));
            s.cities.add(obj("province_name", c[0], "children", children));
        }
        String[][] banks = {{"中国工商银行", "ICBC"}, {"中国建设银行", "CCB"}, {"中国农业银行", "ABC"}, {"招商银行", "CMB"}};
        for (String[] b : banks) s.banks.add(obj("title", b[0], "title_value", b[1]));
    }

    private static void order(StaffServer s, String[] f) {
        int k = Integer.parseInt(f[0]) % 7;
        long placed = now() - Long.parseLong(f[6]) * 60;
        double pLat = LAT + (k + 1) * 0.003, pLng = LNG + (k + 1) * 0.002;
        JsonObject o = obj("order_id", f[0], "from", f[1], "type", f[2], "order_status", f[3], "aide_order_status", f[4],
                "staff_id", f[5], "dateline", String.valueOf(placed), "expect_time", String.valueOf(placed + 45 * 60),
                "staff_amount", f[7], "day_num", String.valueOf(Integer.parseInt(f[0]) % 100), "cui_time", "0", "is_paidan", "0",
                "pei_type", "0", "online_pay", "1", "refund_status", "0", "intro", "请尽快送达", "contact", "陈先生",
                "mobile", "1391234" + f[0], "addr", "合肥市蜀山区望江西路" + (10 + k) + "号", "house", (k + 1) + "栋" + (101 + k) + "室",
                "lat", pLat + 0.010, "lng", pLng + 0.008, "photos", new JsonArray(), "logs", new JsonArray());
        if (f[1].equals("waimai")) {
            JsonArray lines = new JsonArray();
            lines.add(obj("product_name", "香菇滑鸡饭", "product_number", "1", "amount", "1", "product_price", "18.00", "product_oldprices", "18.00"));
            lines.add(obj("product_name", "紫菜蛋汤", "product_number", "2", "amount", "2", "product_price", "3.00", "product_oldprices", "6.00"));
            JsonArray products = new JsonArray();
            products.add(obj("basket_title", "1号口袋", "product", lines));
            o.add("products", products);
            o.add("shop", obj("title", "老乡鸡(政务区店)", "addr", "合肥市蜀山区潜山路100号", "phone", "0551-6500" + f[0]));
            add(o, "shop_name", "老乡鸡(政务区店)", "phone", "0551-6500" + f[0], "o_addr", "合肥市蜀山区潜山路100号", "o_lat", pLat,
                    "o_lng", pLng, "chucan_time", String.valueOf(placed + 15 * 60), "daishou_money", "0.00");
        } else if (f[1].equals("paotui")) {
            JsonArray product = new JsonArray();
            product.add(f[2].equals("mai") ? "矿泉水 2瓶" : "文件 1份");
            o.add("product", product);
            add(o, "o_contact", "刘女士", "o_mobile", "1377654" + f[0], "o_addr", f[2].equals("mai") ? "就近购买" : "合肥市蜀山区黄山路8号",
                    "o_lat", f[2].equals("mai") ? 0 : pLat, "o_lng", f[2].equals("mai") ? 0 : pLng, "yuji_price", f[2].equals("mai") ? "20" : "");
            if (f[2].equals("song")) o.addProperty("pickup_code", PICKUP_CODE);
        } else {
            add(o, "o_addr", "", "o_lat", 0, "o_lng", 0, "intro", f[1].equals("house") ? "家庭保洁 3小时" : "空调清洗维修");
        }
        if (f[3].equals("8")) o.addProperty("finish_time", String.valueOf(placed + 40 * 60));
        s.orders.put(f[0], o);
        StaffServer.log(o, "订单已创建", placed);
        if (!f[5].equals("0")) StaffServer.log(o, "骑手" + StaffServer.str(s.staff.get(f[5]), "name") + "已接单", placed + 60);
        if (f[3].equals("8")) StaffServer.log(o, "订单已完成", placed + 40 * 60);
        if (f[3].equals("-2")) StaffServer.log(o, "订单已取消", placed + 10 * 60);
    }

    private static void add(JsonObject o, Object... kv) {
        JsonObject extra = obj(kv);
        for (String key : extra.keySet()) o.add(key, extra.get(key));
    }
}
