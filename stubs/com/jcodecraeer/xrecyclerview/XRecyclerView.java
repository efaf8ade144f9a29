/*
 * Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview), which no registry here serves:
 * written from this app's callers, with only the members they use, on the support RecyclerView.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView whose rows are: a pull-to-refresh header (always row 0, zero high until
 * pulled), the added header views, the adapter's items, and a footer that shows the loading
 * text while more is loading and the no-more text once setNoMore(true).
 * <p>
 * Pulling down at the top past the header's height and releasing calls onRefresh; stopping a
 * scroll with the last row in view calls onLoadMore. The screens end each with refreshComplete
 * or loadMoreComplete.
 * <p>
 * Positions the adapter notifies (notifyItemChanged and the like) are taken as list positions:
 * the screens add the rows above their items themselves (item i is at i + 1, or i + 2 with one
 * header view), and findViewHolderForAdapterPosition uses the same list positions.
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final int TYPE_HEADER_BASE = 10002;
    /** Finger travel is halved for the header. */
    private static final float DRAG_RATE = 2f;

    private final List<View> mHeaderViews = new ArrayList<>();
    private final RefreshHeader mRefreshHeader;
    private final FrameLayout mFootView;
    private final LinearLayout mFootContent;
    private final TextView mFootText;
    private WrapAdapter mWrapAdapter;
    private LoadingListener mLoadingListener;

    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData = false;
    private boolean isNoMore = false;
    private String loadingHint = "正在加载...";
    private String noMoreHint = "没有更多了";
    private float mLastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshHeader = new RefreshHeader(context);

        int pad = dp(12);
        mFootView = new FrameLayout(context);
        mFootView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mFootContent = new LinearLayout(context);
        mFootContent.setOrientation(LinearLayout.HORIZONTAL);
        mFootContent.setGravity(Gravity.CENTER);
        mFootContent.setPadding(pad, pad, pad, pad);
        ProgressBar footProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mFootContent.addView(footProgress);
        mFootText = new TextView(context);
        mFootText.setPadding(pad, 0, 0, 0);
        mFootContent.addView(mFootText);
        mFootView.addView(mFootContent, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        updateFooter();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        if (!enabled) {
            mRefreshHeader.reset();
        }
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            isLoadingData = false;
        }
        updateFooter();
    }

    /** A ProgressStyle; the stand-in shows the platform spinner for every style. */
    public void setRefreshProgressStyle(int style) {
    }

    /** A ProgressStyle; the stand-in shows the platform spinner for every style. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    /** Texts of the footer: while loading more, and once there is no more. */
    public void setFootViewText(String loading, String noMore) {
        loadingHint = loading;
        noMoreHint = noMore;
        updateFooter();
    }

    public void setFootViewOnClick(View.OnClickListener listener) {
        mFootContent.setOnClickListener(listener);
    }

    public void addHeaderView(View view) {
        if (!(view.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /** Ends a pull; as the library does, the list may load more again (no-more is cleared). */
    public void refreshComplete() {
        mRefreshHeader.reset();
        setNoMore(false);
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        updateFooter();
    }

    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
        updateFooter();
    }

    /** Shows the header in its refreshing state and calls onRefresh, as a pull would. */
    public void refresh() {
        if (pullRefreshEnabled && mLoadingListener != null && !mRefreshHeader.isRefreshing()) {
            scrollToPosition(0);
            mRefreshHeader.startRefreshing();
            mLoadingListener.onRefresh();
        }
    }

    private void updateFooter() {
        if (!loadingMoreEnabled) {
            mFootContent.setVisibility(View.GONE);
            return;
        }
        if (isNoMore) {
            mFootContent.setVisibility(View.VISIBLE);
            mFootContent.getChildAt(0).setVisibility(View.GONE);
            mFootText.setText(noMoreHint);
        } else if (isLoadingData) {
            mFootContent.setVisibility(View.VISIBLE);
            mFootContent.getChildAt(0).setVisibility(View.VISIBLE);
            mFootText.setText(loadingHint);
        } else {
            mFootContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) {
            mWrapAdapter.detach();
        }
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || !loadingMoreEnabled
                || isLoadingData || isNoMore || mRefreshHeader.isRefreshing()) {
            return;
        }
        LayoutManager lm = getLayoutManager();
        // Only LinearLayoutManager and its subclasses, such as GridLayoutManager, get here; with a
        // StaggeredGridLayoutManager this stub never calls onLoadMore, while the library reads the
        // last visible positions of its spans.
        if (!(lm instanceof LinearLayoutManager) || lm.getItemCount() == 0) {
            return;
        }
        // The last item, the row before the (then empty) footer, is in view.
        int lastVisible = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        if (lastVisible >= lm.getItemCount() - 2) {
            isLoadingData = true;
            updateFooter();
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (canPull() && isOnTop()) {
                    mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    if (mRefreshHeader.getVisibleHeight() > 0) {
                        // The header takes the drag instead of the list.
                        return false;
                    }
                }
                break;
            default:
                mLastY = -1;
                if (canPull() && isOnTop() && mRefreshHeader.releaseAction()) {
                    mLoadingListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean canPull() {
        return pullRefreshEnabled && mLoadingListener != null && !mRefreshHeader.isRefreshing();
    }

    private boolean isOnTop() {
        return mRefreshHeader.getParent() != null;
    }

    /** Wraps the screen's adapter with the refresh header, header views and footer rows. */
    private class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final RecyclerView.Adapter adapter;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition, toPosition);
            }
        };

        WrapAdapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(observer);
        }

        void detach() {
            adapter.unregisterAdapterDataObserver(observer);
        }

        /** Rows above the adapter's first item. */
        private int top() {
            return 1 + mHeaderViews.size();
        }

        private boolean isItem(int position) {
            return position >= top() && position < top() + adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            return top() + adapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < top()) {
                return TYPE_HEADER_BASE + position - 1;
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return adapter.getItemViewType(position - top());
        }

        @Override
        public long getItemId(int position) {
            return isItem(position) ? adapter.getItemId(position - top()) : NO_ID;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new SimpleViewHolder(detachFromParent(mRefreshHeader));
            }
            if (viewType == TYPE_FOOTER) {
                return new SimpleViewHolder(detachFromParent(mFootView));
            }
            int header = viewType - TYPE_HEADER_BASE;
            if (header >= 0 && header < mHeaderViews.size()) {
                return new SimpleViewHolder(detachFromParent(mHeaderViews.get(header)));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (isItem(position)) {
                adapter.onBindViewHolder(holder, position - top());
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
                                     @NonNull List<Object> payloads) {
            if (isItem(position)) {
                adapter.onBindViewHolder(holder, position - top(), payloads);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
            if (!(holder instanceof SimpleViewHolder)) {
                adapter.onViewAttachedToWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
            if (!(holder instanceof SimpleViewHolder)) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            if (!(holder instanceof SimpleViewHolder)) {
                adapter.onViewRecycled(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    private static View detachFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    private static class SimpleViewHolder extends RecyclerView.ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
            setIsRecyclable(false);
        }
    }

    /** Row 0: a hint and a spinner whose height follows the pull. */
    private class RefreshHeader extends LinearLayout {
        private static final int STATE_NORMAL = 0;
        private static final int STATE_RELEASE_TO_REFRESH = 1;
        private static final int STATE_REFRESHING = 2;

        private final ProgressBar progress;
        private final TextView hint;
        private final int refreshHeight;
        private int state = STATE_NORMAL;

        RefreshHeader(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            refreshHeight = dp(56);
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            addView(progress);
            hint = new TextView(context);
            hint.setPadding(dp(12), 0, 0, 0);
            addView(hint);
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            setState(STATE_NORMAL);
        }

        int getVisibleHeight() {
            return getLayoutParams().height;
        }

        /**
         * The header jumps straight to the new height, here and from releaseAction and reset,
         * while the library's header animates its height back after a release.
         */
        private void setVisibleHeight(int height) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = Math.max(0, height);
            setLayoutParams(lp);
        }

        boolean isRefreshing() {
            return state == STATE_REFRESHING;
        }

        void onMove(float delta) {
            if (getVisibleHeight() > 0 || delta > 0) {
                setVisibleHeight(getVisibleHeight() + (int) delta);
                setState(getVisibleHeight() > refreshHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }

        /** Ends a pull: true when it went far enough to start a refresh. */
        boolean releaseAction() {
            if (state == STATE_RELEASE_TO_REFRESH) {
                startRefreshing();
                return true;
            }
            setVisibleHeight(0);
            return false;
        }

        void startRefreshing() {
            setState(STATE_REFRESHING);
            setVisibleHeight(refreshHeight);
        }

        void reset() {
            setState(STATE_NORMAL);
            setVisibleHeight(0);
        }

        private void setState(int newState) {
            state = newState;
            progress.setVisibility(newState == STATE_REFRESHING ? View.VISIBLE : View.GONE);
            if (newState == STATE_REFRESHING) {
                hint.setText("正在刷新...");
            } else if (newState == STATE_RELEASE_TO_REFRESH) {
                hint.setText("释放立即刷新");
            } else {
                hint.setText("下拉刷新");
            }
        }
    }
}
