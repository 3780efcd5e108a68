// Stand-in for SmartRefreshLayout 1.x's load-more listener, under the name its caller uses (g = on load more).
package com.scwang.smartrefresh.layout.i;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface b_2 {
    void g(RefreshLayout refreshLayout);
}
