package com.dorronor.shbstaff.widget;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.dorronor.shbstaff.model.Data;
import com.shahuniao.waimaistaff.R;

/**
 * Shows the staff member's level: its title, then its errand (paotui) and takeaway (waimai) values.
 */
public class StaffLevelDialog extends AlertDialog {

    public StaffLevelDialog(Context context, Data.StaffLevel level) {
        super(context);
        setTitle(level.title);
        setMessage(context.getString(R.string.run_tag) + "：" + level.paotui + "\n外卖：" + level.waimai);
        setButton(BUTTON_POSITIVE, context.getString(R.string.关闭), (dialog, which) -> dismiss());
    }
}
