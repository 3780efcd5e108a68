// Stand-in for SmartRefreshLayout 1.x's default footer creator, under the name its caller uses (a = create footer).
package com.scwang.smartrefresh.layout.c;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface a_2 {
    f_2 a(Context context, RefreshLayout layout);
}
