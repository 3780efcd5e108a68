/*
 * Maps an order's staff id, status and aide status strings to an integer status code.
 */
package com.dorronor.shbstaff.utils;

public class OrderStatusMapper {
    public static final int STATUS_ZERO = 105;
    public static final int STATUS_ONE = 106;
    public static final int STATUS_THREE = 107;
    public static final int STATUS_DEFAULT = 108;
    public static final int STATUS_TWO_ZERO = 109;
    public static final int STATUS_TWO_TWO = 110;

    /**
     * Checks run in order and the first match wins: staffId "0" overrides everything, and orderStatus
     * "2" with aideStatus "0" gives 109 before the broader test. Example: staffId "4", orderStatus "2",
     * aideStatus "2" gives 110; orderStatus "2", aideStatus "3" gives 108. Null arguments fail every
     * test.
     */
    public static int mapOrderStatus(
            String staffId,
            String orderStatus,
            String aideStatus) {

        if ("0".equals(staffId)) {
            return STATUS_ZERO;
        }

        if ("2".equals(orderStatus) && "0".equals(aideStatus)) {
            return STATUS_TWO_ZERO;
        }

        if ("1".equals(orderStatus)
                || ("2".equals(orderStatus) && "1".equals(aideStatus))) {
            return STATUS_ONE;
        }

        if ("2".equals(orderStatus) && "2".equals(aideStatus)) {
            return STATUS_TWO_TWO;
        }

        if ("3".equals(orderStatus)) {
            return STATUS_THREE;
        }

        return STATUS_DEFAULT;
    }
}
