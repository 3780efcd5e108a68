/*
 * Maps an order's state plus its current and previous sub-state strings to an integer status code.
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
     * Checks run in order and the first match wins: state "0" overrides everything, and nowState
     * "2" with previous "0" gives 109 before the broader test. Example: state "4", nowState "2",
     * previous "2" gives 110; nowState "2", previous "3" gives 108. Null arguments fail every
     * test.
     */
    public static int mapOrderStatus(
            String state,
            String nowState,
            String previousState) {

        if ("0".equals(state)) {
            return STATUS_ZERO;
        }

        if ("2".equals(nowState) && "0".equals(previousState)) {
            return STATUS_TWO_ZERO;
        }

        if ("1".equals(nowState)
                || ("2".equals(nowState) && "1".equals(previousState))) {
            return STATUS_ONE;
        }

        if ("2".equals(nowState) && "2".equals(previousState)) {
            return STATUS_TWO_TWO;
        }

        if ("3".equals(nowState)) {
            return STATUS_THREE;
        }

        return STATUS_DEFAULT;
    }
}
