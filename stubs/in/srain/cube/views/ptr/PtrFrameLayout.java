// Stand-in for the ultra-pull-to-refresh load-more variant (in.srain.cube.views.ptr), written from the app's calls.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Holds one content view (its XML child) with an optional header above and footer below.
 * Pulling the content down (when the handler allows it) shows the header; releasing past
 * getOffsetToRefresh() starts a refresh. In LOAD_MORE or BOTH mode, pulling up at the end of the
 * content shows the footer; releasing past the footer's height starts a load-more (the handler
 * must be a PtrDefaultHandler2). refreshComplete() ends either. Positions jump, no animation.
 */
public class PtrFrameLayout extends ViewGroup {

    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    public enum Mode {
        NONE, REFRESH, LOAD_MORE, BOTH
    }

    private View contentView;
    private View headerView;
    private View footerView;
    private PtrHandler ptrHandler;
    private final List<PtrUIHandler> uiHandlers = new ArrayList<>();
    private final PtrIndicator ptrIndicator = new PtrIndicator();
    private Mode mode = Mode.REFRESH;
    private byte status = PTR_STATUS_INIT;
    /** Content offset from its rest position: positive shows the header, negative the footer. */
    private int posY;
    private boolean loadingMore;
    private boolean disableWhenHorizontalMove;
    private boolean pulling;
    private boolean horizontalMove;
    private float downX;
    private float downY;
    private float lastY;
    private final int touchSlop;
    private final int defaultOffset;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        touchSlop = (int) (8 * density);
        defaultOffset = (int) (60 * density);
    }

    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFooterView(View footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        if (handler != null && !uiHandlers.contains(handler)) {
            uiHandlers.add(handler);
        }
    }

    public void setPtrHandler(PtrHandler handler) {
        ptrHandler = handler;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void disableWhenHorizontalMove(boolean disable) {
        disableWhenHorizontalMove = disable;
    }

    public boolean isRefreshing() {
        return status == PTR_STATUS_LOADING;
    }

    /** Refresh starts on release past the offset, not while still pulling. */
    public boolean isPullToRefresh() {
        return false;
    }

    public int getOffsetToRefresh() {
        // A refresh starts at the header's full height, or 60dp while it is unmeasured, whereas
        // the library defaults to 1.2 times the header height.
        int height = headerView == null ? 0 : headerView.getMeasuredHeight();
        return height > 0 ? height : defaultOffset;
    }

    private int getOffsetToLoadMore() {
        int height = footerView == null ? 0 : footerView.getMeasuredHeight();
        return height > 0 ? height : defaultOffset;
    }

    /** Shows the header and starts a refresh without a touch. */
    public void autoRefresh() {
        if (status != PTR_STATUS_INIT) {
            return;
        }
        loadingMore = false;
        status = PTR_STATUS_PREPARE;
        for (PtrUIHandler h : activeUIHandlers()) {
            h.onUIRefreshPrepare(this);
        }
        startLoading(false);
    }

    /** Ends a refresh or a load-more and puts the content back. */
    public void refreshComplete() {
        if (status != PTR_STATUS_LOADING) {
            return;
        }
        status = PTR_STATUS_COMPLETE;
        List<PtrUIHandler> handlers = activeUIHandlers();
        for (PtrUIHandler h : handlers) {
            h.onUIRefreshComplete(this);
        }
        movePos(0, false);
        status = PTR_STATUS_INIT;
        loadingMore = false;
        for (PtrUIHandler h : handlers) {
            h.onUIReset(this);
        }
    }

    private View getContentView() {
        // Only views passed to setHeaderView or setFooterView are skipped, so the first other
        // child becomes the content. Unlike the library, an XML child is never taken as the
        // header, whether through a ptr_header attribute or a two-child layout.
        if (contentView == null || contentView.getParent() != this) {
            contentView = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerView && child != footerView) {
                    contentView = child;
                    break;
                }
            }
        }
        return contentView;
    }

    /** The header follows refreshes and the footer load-mores; other handlers follow both. */
    private List<PtrUIHandler> activeUIHandlers() {
        List<PtrUIHandler> list = new ArrayList<>();
        Object skip = loadingMore ? headerView : footerView;
        for (PtrUIHandler h : uiHandlers) {
            if (h != skip) {
                list.add(h);
            }
        }
        return list;
    }

    private boolean canRefresh() {
        return (mode == Mode.REFRESH || mode == Mode.BOTH) && ptrHandler != null
                && ptrHandler.checkCanDoRefresh(this, getContentView(), headerView);
    }

    private boolean canLoadMore() {
        return (mode == Mode.LOAD_MORE || mode == Mode.BOTH) && ptrHandler instanceof PtrDefaultHandler2
                && ((PtrDefaultHandler2) ptrHandler).checkCanDoLoadMore(this, getContentView(), footerView);
    }

    private void movePos(int newPos, boolean underTouch) {
        int delta = newPos - posY;
        posY = newPos;
        if (delta != 0) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).offsetTopAndBottom(delta);
            }
            invalidate();
        }
        ptrIndicator.setCurrentPos(Math.abs(newPos));
        for (PtrUIHandler h : activeUIHandlers()) {
            h.onUIPositionChange(this, underTouch, status, ptrIndicator);
        }
    }

    private void startLoading(boolean more) {
        loadingMore = more;
        movePos(more ? -getOffsetToLoadMore() : getOffsetToRefresh(), false);
        status = PTR_STATUS_LOADING;
        for (PtrUIHandler h : activeUIHandlers()) {
            h.onUIRefreshBegin(this);
        }
        if (more) {
            ((PtrDefaultHandler2) ptrHandler).onLoadMoreBegin(this);
        } else if (ptrHandler != null) {
            ptrHandler.onRefreshBegin(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isEnabled() || getContentView() == null || status == PTR_STATUS_LOADING || status == PTR_STATUS_COMPLETE) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                pulling = false;
                horizontalMove = false;
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                if (pulling) {
                    // The content follows the finger one to one, while the library divides the
                    // finger's move by its resistance, 1.7 by default.
                    int newPos = (int) (posY + dy);
                    newPos = loadingMore ? Math.min(0, newPos) : Math.max(0, newPos);
                    movePos(newPos, true);
                    return true;
                }
                float totalX = Math.abs(ev.getX() - downX);
                float totalY = ev.getY() - downY;
                if (disableWhenHorizontalMove && !horizontalMove && totalX > touchSlop && totalX > Math.abs(totalY)) {
                    horizontalMove = true;
                }
                if (horizontalMove || Math.abs(totalY) < touchSlop) {
                    return super.dispatchTouchEvent(ev);
                }
                boolean down = totalY > 0;
                if (down ? canRefresh() : canLoadMore()) {
                    pulling = true;
                    loadingMore = !down;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    status = PTR_STATUS_PREPARE;
                    for (PtrUIHandler h : activeUIHandlers()) {
                        h.onUIRefreshPrepare(this);
                    }
                    movePos((int) totalY, true);
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!pulling) {
                    return super.dispatchTouchEvent(ev);
                }
                pulling = false;
                if (loadingMore ? -posY >= getOffsetToLoadMore() : posY >= getOffsetToRefresh()) {
                    startLoading(loadingMore);
                } else {
                    List<PtrUIHandler> handlers = activeUIHandlers();
                    movePos(0, false);
                    status = PTR_STATUS_INIT;
                    loadingMore = false;
                    for (PtrUIHandler h : handlers) {
                        h.onUIReset(this);
                    }
                }
                return true;
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            if (child == getContentView()) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                width = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                height = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            }
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = getContentView();
        int contentTop = getPaddingTop() + posY;
        int contentBottom = contentTop;
        if (content != null) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = contentTop + lp.topMargin;
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
            contentTop = top - lp.topMargin;
            contentBottom = top + content.getMeasuredHeight() + lp.bottomMargin;
        }
        if (headerView != null) {
            int h = headerView.getMeasuredHeight();
            headerView.layout(getPaddingLeft(), contentTop - h, getPaddingLeft() + headerView.getMeasuredWidth(), contentTop);
        }
        if (footerView != null) {
            footerView.layout(getPaddingLeft(), contentBottom, getPaddingLeft() + footerView.getMeasuredWidth(),
                    contentBottom + footerView.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends MarginLayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
