// Stand-in for PullLoadMoreRecyclerView (com.wuxiaolong.pullloadmorerecyclerview): a
// SwipeRefreshLayout around a RecyclerView. Pulling down calls onRefresh; scrolling down to the
// last row calls onLoadMore. Neither fires again until setPullLoadMoreCompleted().
package com.wuxiaolong.pullloadmorerecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PullLoadMoreRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout mSwipeRefreshLayout;
    private final RecyclerView mRecyclerView;
    private PullLoadMoreListener mPullLoadMoreListener;
    private boolean isLoading;

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mSwipeRefreshLayout.addView(mRecyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mSwipeRefreshLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isLoading || mPullLoadMoreListener == null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    return;
                }
                isLoading = true;
                mPullLoadMoreListener.onRefresh();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Load-more here needs only a downward scroll that can go no further. The library
                // also checks its hasMore flag, set by setHasMore(), which this stub lacks. So
                // once setPullLoadMoreCompleted() runs, any new scroll past the end calls
                // onLoadMore again, even when there is nothing more to load.
                if (dy > 0 && !isLoading && mPullLoadMoreListener != null && !recyclerView.canScrollVertically(1)) {
                    isLoading = true;
                    mPullLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    /** A vertical list. */
    public void setLinearLayout() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        mRecyclerView.addItemDecoration(decor);
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        mPullLoadMoreListener = listener;
    }

    /** Ends a refresh or load-more: hides the spinner and allows the next one. */
    public void setPullLoadMoreCompleted() {
        isLoading = false;
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
