// Stand-in for com.chanven.lib:cptr, which no registry here serves: a small pull-to-refresh
// layout written for this project on top of the support library's SwipeRefreshLayout.
package com.chanven.lib.cptr;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

/**
 * Pull down at the top of the content calls the PtrDefaultHandler. Reaching the end of the
 * RecyclerView child calls the OnLoadMoreListener once, until loadMoreComplete.
 */
public class PtrFrameLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    private PtrDefaultHandler ptrHandler;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnable;
    private boolean loadingMore;
    private RecyclerView recyclerView;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            if (loadMoreEnable && loadMoreListener != null && !loadingMore && isAtEnd(view)) {
                loadingMore = true;
                loadMoreListener.loadMore();
            }
        }
    };

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(this);
    }

    /**
     * SwipeRefreshLayout's own pull gesture ends here; tests may call it to stand for a pull.
     */
    @Override
    public void onRefresh() {
        if (ptrHandler != null) {
            ptrHandler.onRefreshBegin(this);
        } else {
            setRefreshing(false);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // The spinner SwipeRefreshLayout adds itself is not a RecyclerView, so it is skipped.
        if (recyclerView == null && child instanceof RecyclerView) {
            recyclerView = (RecyclerView) child;
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    private static boolean isAtEnd(RecyclerView view) {
        RecyclerView.Adapter<?> adapter = view.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count == 0 || view.canScrollVertically(1)) {
            return false;
        }
        // Before the first layout there are no children, so no last item is visible yet.
        RecyclerView.LayoutManager manager = view.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition() == count - 1;
        }
        return view.getChildCount() > 0;
    }

    public void setPtrHandler(PtrDefaultHandler handler) {
        ptrHandler = handler;
    }

    public void refreshComplete() {
        setRefreshing(false);
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * Allows the next load more; with hasMore false, load more is switched off.
     */
    public void loadMoreComplete(boolean hasMore) {
        loadingMore = false;
        if (!hasMore) {
            loadMoreEnable = false;
        }
    }

    // SwipeRefreshLayout has no header, resistance or close timing to tune, and always refreshes
    // on release, so the setters below accept their values and do nothing.

    public void setLastUpdateTimeRelateObject(Object object) {
    }

    public void setResistance(float resistance) {
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
    }

    public void setDurationToClose(int duration) {
    }

    public void setDurationToCloseHeader(int duration) {
    }

    public void setPullToRefresh(boolean pullToRefresh) {
    }

    public void setKeepHeaderWhenRefresh(boolean keepOrNot) {
    }
}
