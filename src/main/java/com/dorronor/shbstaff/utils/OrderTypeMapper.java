/*
 * Maps an order state string to one of five integer codes.
 */
package com.dorronor.shbstaff.utils;

public class OrderTypeMapper {
    public static final int CODE_ZERO = 105;
    public static final int CODE_ONE_TWO = 106;
    public static final int CODE_THREE = 107;
    public static final int CODE_EIGHT = 110;
    public static final int CODE_OTHER = 111;

    /**
     * type is never read; state alone decides. Example: "1" or "2" gives 106, "8" gives 110, and
     * "5" or null gives 111, because equals is called on the literals.
     */
    public static int mapOrderType(String state, String type) {
        if ("0".equals(state)) {
            return CODE_ZERO;
        }
        if ("1".equals(state) || "2".equals(state)) {
            return CODE_ONE_TWO;
        }
        if ("3".equals(state)) {
            return CODE_THREE;
        }
        if ("8".equals(state)) {
            return CODE_EIGHT;
        }
        return CODE_OTHER;
    }
}
