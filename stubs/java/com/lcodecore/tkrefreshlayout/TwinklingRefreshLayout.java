// Stand-in for TwinklingRefreshLayout: wraps one content view; pulling it down past the header or startRefresh()
// calls the listener's onRefresh, pulling it up at its end, or scrolling to its end with auto load-more on, calls
// onLoadMore; finishRefreshing() and finishLoadmore() end refreshing and loading.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

/**
 * Unlike the library's layout, this stub moves the content and the header or footer at once, with
 * no animation or overscroll bounce. It takes the concrete header and footer classes instead of
 * the IHeaderView and IBottomView interfaces. It has no setters to turn refresh or load-more off.
 */
public class TwinklingRefreshLayout extends ViewGroup {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private SinaRefreshView header;
    private View footer;
    private View content;
    private RefreshListenerAdapter listener;
    private boolean autoLoadMore;
    private int state = IDLE;
    private int offset;
    /** 1 while the content is pulled down, -1 while pulled up, 0 otherwise. */
    private int dragDirection;
    private float downY;
    /** Whether the content was last seen scrolled to its end. */
    private boolean atEnd;
    private final int touchSlop;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new SinaRefreshView(context);
        footer = new LoadingView(context);
    }

    public void setHeaderView(SinaRefreshView headerView) {
        removeView(header);
        header = headerView;
        addView(header);
    }

    public void setBottomView(LoadingView bottomView) {
        removeView(footer);
        footer = bottomView;
        addView(footer);
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        listener = refreshListener;
    }

    public void setAutoLoadMore(boolean auto) {
        autoLoadMore = auto;
    }

    /** Start refresh: shows the header and calls the listener's onRefresh on the next main-loop turn. */
    public void startRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                beginRefresh();
            }
        });
    }

    /** Finish refreshing. */
    public void finishRefreshing() {
        if (state == REFRESHING) {
            state = IDLE;
            header.setText("下拉刷新", false);
            moveTo(0);
        }
    }

    /** Finish load more. */
    public void finishLoadmore() {
        if (state == LOADING) {
            state = IDLE;
            moveTo(0);
        }
    }

    private void beginRefresh() {
        if (state != IDLE) {
            return;
        }
        state = REFRESHING;
        header.setText("正在刷新...", false);
        moveTo(header.getMeasuredHeight());
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        state = LOADING;
        moveTo(-footer.getMeasuredHeight());
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    private void moveTo(int y) {
        offset = y;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(y);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildCount() > 0 ? getChildAt(0) : null;
        addView(header);
        addView(footer);
        if (content != null) {
            // Lists and recycler views report every scroll and layout here; arriving at the end loads more.
            content.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                    boolean end = v.canScrollVertically(-1) && !v.canScrollVertically(1);
                    if (end && !atEnd && autoLoadMore && state == IDLE) {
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
                    } else if (dy < -touchSlop && !content.canScrollVertically(1)) {
                        dragDirection = -1;
                    }
                }
                if (dragDirection > 0) {
                    moveTo(Math.max(0, (int) (dy / 2)));
                    boolean release = offset >= header.getMeasuredHeight();
                    header.setText(release ? "释放刷新" : "下拉刷新", release);
                } else if (dragDirection < 0) {
                    moveTo(Math.min(0, (int) (dy / 2)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection > 0 && offset >= header.getMeasuredHeight()) {
                    beginRefresh();
                } else if (dragDirection < 0 && -offset >= footer.getMeasuredHeight()) {
                    startLoadMore();
                } else if (dragDirection != 0) {
                    header.setText("下拉刷新", false);
                    moveTo(0);
                }
                dragDirection = 0;
                break;
        }
        return dragDirection != 0;
    }
}
