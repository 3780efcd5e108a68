// Stand-in for SmartRefreshLayout 1.x's RefreshLayout (the header creators' layout).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** First id: background of header and footer; second id: their text colour. */
    RefreshLayout setPrimaryColorsId(int... colorIds);
}
