// Stand-in for SmartRefreshLayout 1.x's refresh header type, under the name its caller uses; implemented by a View.
package com.scwang.smartrefresh.layout.c;

public interface g_2 {
}
