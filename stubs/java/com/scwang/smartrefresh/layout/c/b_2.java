// Stand-in for SmartRefreshLayout 1.x's default header creator, under the name its caller uses (a = create header).
package com.scwang.smartrefresh.layout.c;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface b_2 {
    g_2 a(Context context, RefreshLayout layout);
}
