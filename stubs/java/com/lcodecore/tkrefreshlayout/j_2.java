// Stand-in for TwinklingRefreshLayout's refresh listener adapter, under the name its callers use (e = on refresh, a = on load more).
package com.lcodecore.tkrefreshlayout;

public abstract class j_2 {
    public void e(TwinklingRefreshLayout refreshLayout) {
    }

    public void a(TwinklingRefreshLayout refreshLayout) {
    }
}
