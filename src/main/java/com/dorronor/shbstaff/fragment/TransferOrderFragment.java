/*
 * The orders other staff members are transferring (aide_order_status "2") that this staff member may take: the
 * assigned-orders list with these rows of the grab list instead.
 */
package com.dorronor.shbstaff.fragment;

import com.dorronor.shbstaff.model.Items;
import com.shahuniao.waimaistaff.R;

public class TransferOrderFragment extends AssignedOrderFragment {

    @Override
    protected boolean shows(Items item) {
        return "2".equals(item.aide_order_status);
    }

    @Override
    protected int titleRes() {
        return R.string.transfer_orders;
    }
}
