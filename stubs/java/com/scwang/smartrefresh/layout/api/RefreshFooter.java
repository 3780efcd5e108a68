// Stand-in for SmartRefreshLayout 1.x's RefreshFooter; implemented by a View.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
