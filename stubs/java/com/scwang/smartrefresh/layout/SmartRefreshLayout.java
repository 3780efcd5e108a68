// Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout: wraps one content view; pulling it down past the header or
// autoRefresh() calls the refresh listener, pulling it up at its end or scrolling to its end calls the load-more listener;
// finishRefresh() and finishLoadMore() end refreshing and loading.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private final View header;
    private final View footer;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private int state = IDLE;
    private int offset;
    /** 1 while the content is pulled down, -1 while pulled up, 0 otherwise. */
    private int dragDirection;
    private float downY;
    /** Whether the content was last seen scrolled to its end. */
    private boolean atEnd;
    private final int touchSlop;
    private Integer backColor;
    private Integer textColor;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The created header and footer must themselves be Views here, while the library asks each
        // one for its view through getView().
        header = (View) (headerCreator != null ? headerCreator.createRefreshHeader(context, this)
                : new ClassicsHeader(context));
        footer = (View) (footerCreator != null ? footerCreator.createRefreshFooter(context, this)
                : new ClassicsFooter(context));
        label(header, "下拉刷新");
        label(footer, "上拉加载更多");
        applyColors();
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        if (colorIds.length > 0) {
            backColor = getContext().getColor(colorIds[0]);
        }
        if (colorIds.length > 1) {
            textColor = getContext().getColor(colorIds[1]);
        }
        applyColors();
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Sets the load-more listener. */
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    /** Auto refresh: shows the header and calls the refresh listener on the next main-loop turn. */
    public boolean autoRefresh() {
        if (state != IDLE) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
        return true;
    }

    public RefreshLayout finishRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
            label(header, "下拉刷新");
            moveTo(0);
        }
        return this;
    }

    public RefreshLayout finishLoadMore() {
        if (state == LOADING) {
            state = IDLE;
            label(footer, "上拉加载更多");
            moveTo(0);
        }
        return this;
    }

    private void startRefresh() {
        if (state != IDLE) {
            return;
        }
        state = REFRESHING;
        label(header, "正在刷新...");
        moveTo(header.getMeasuredHeight());
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        state = LOADING;
        label(footer, "正在加载...");
        moveTo(-footer.getMeasuredHeight());
        loadMoreListener.onLoadMore(this);
    }

    private void applyColors() {
        for (View v : new View[]{header, footer}) {
            if (v != null && backColor != null) {
                v.setBackgroundColor(backColor);
            }
            // Only a TextView header or footer gets the text colour here, while the library hands
            // the colours to each header's and footer's setPrimaryColors.
            if (v instanceof TextView && textColor != null) {
                ((TextView) v).setTextColor(textColor);
            }
        }
    }

    private static void label(View v, String text) {
        if (v instanceof TextView) {
            ((TextView) v).setText(text);
        }
    }

    /**
     * Jumps straight to y with no animation, while the library animates the header, footer and
     * content into place.
     */
    private void moveTo(int y) {
        offset = y;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(y);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first inflated child is used, as the content, while SmartRefreshLayout itself
        // also accepts a header and footer declared as child views.
        content = getChildCount() > 0 ? getChildAt(0) : null;
        addView(header);
        addView(footer);
        if (content != null) {
            // Lists and recycler views report every scroll and layout here; arriving at the end loads more.
            content.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                    boolean end = v.canScrollVertically(-1) && !v.canScrollVertically(1);
                    if (end && !atEnd && state == IDLE && loadMoreListener != null) {
                        startLoadMore();
                    }
                    atEnd = end;
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int h = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(w, h);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), child == content
                    ? MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l, h = b - t;
        if (content != null) {
            content.layout(0, 0, w, h);
        }
        header.layout(0, -header.getMeasuredHeight(), w, 0);
        footer.layout(0, h, w, h + footer.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    /** Follows a drag: the content moves by half the finger's way; letting go past the header/footer starts it. */
    private boolean track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dragDirection == 0 && state == IDLE && content != null) {
                    if (dy > touchSlop && !content.canScrollVertically(-1)) {
                        dragDirection = 1;
                    } else if (dy < -touchSlop && loadMoreListener != null && !content.canScrollVertically(1)) {
                        dragDirection = -1;
                    }
                }
                if (dragDirection > 0) {
                    moveTo(Math.max(0, (int) (dy / 2)));
                    label(header, offset >= header.getMeasuredHeight() ? "释放立即刷新" : "下拉刷新");
                } else if (dragDirection < 0) {
                    moveTo(Math.min(0, (int) (dy / 2)));
                    label(footer, -offset >= footer.getMeasuredHeight() ? "释放立即加载" : "上拉加载更多");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection > 0 && offset >= header.getMeasuredHeight()) {
                    startRefresh();
                } else if (dragDirection < 0 && -offset >= footer.getMeasuredHeight()) {
                    startLoadMore();
                } else if (dragDirection != 0) {
                    label(header, "下拉刷新");
                    label(footer, "上拉加载更多");
                    moveTo(0);
                }
                dragDirection = 0;
                break;
        }
        return dragDirection != 0;
    }
}
