/*
 * A RecyclerView that wraps any adapter given to setAdapter in a FooterAdapter, which adds one
 * extra row after the caller's items whenever there is at least one item. After each scroll,
 * checkLoadMore tests whether a LinearLayoutManager shows that last row while the state is
 * loading. If so, it sets mLoadMoreRequested and posts onLoadMore. mState, mEndText and
 * mLoadMoreRequested are shared with the wrapper. setLoading and setEnd change the state and
 * rebind the footer row. Every data change the wrapper forwards clears mLoadMoreRequested, so a
 * later scroll can ask again.
 */
package android.youma.com.widget.recyclerViewWithFooter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.youma.com.R;

import java.util.List;

/**
 * 带加载更多底部栏的 RecyclerView。
 * setAdapter 传入的适配器被包装：列表有数据时末尾多一行底部栏（位置与原适配器一致，底部栏在最后）。
 * 底部栏有两种状态：
 * <ul>
 * <li>加载中（默认，或调用 {@link #setLoading()}）：显示转圈和“加载中”文字；底部栏滑入屏幕时回调
 * {@link OnLoadMoreListener#onLoadMore()}，在适配器数据变化或状态重设之前不会再次回调。</li>
 * <li>结束（{@link #setEnd(CharSequence)}）：只显示给出的文字，不再回调加载更多，直到再次 setLoading。</li>
 * </ul>
 */
public class RecyclerViewWithFooter extends RecyclerView {

    private static final int STATE_LOADING = 0;
    private static final int STATE_END = 1;

    private int mState = STATE_LOADING;
    private CharSequence mEndText = "";
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * 已经请求过加载更多、还在等结果
     */
    private boolean mLoadMoreRequested;
    private FooterAdapter mFooterAdapter;

    public RecyclerViewWithFooter(Context context) {
        this(context, null);
    }

    public RecyclerViewWithFooter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewWithFooter(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The listener is attached once at construction, so every scroll, in either direction,
        // rechecks the footer.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    /**
     * 底部栏改为“加载中”，重新允许加载更多
     */
    public void setLoading() {
        mState = STATE_LOADING;
        // Clearing the flag lets the next scroll that shows the footer request again, even if no
        // data arrived.
        mLoadMoreRequested = false;
        notifyFooterChanged();
    }

    /**
     * 底部栏显示 endText，不再加载更多
     */
    public void setEnd(CharSequence endText) {
        mState = STATE_END;
        // A null endText becomes "", so bindFooter always has text to set.
        mEndText = endText == null ? "" : endText;
        mLoadMoreRequested = false;
        notifyFooterChanged();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old wrapper unregisters from its inner adapter so it stops forwarding changes and
        // clearing the flag for a list that is no longer shown.
        if (mFooterAdapter != null) {
            mFooterAdapter.release();
        }
        // A null adapter leaves no wrapper, so every footer check returns early.
        mFooterAdapter = adapter == null ? null : new FooterAdapter(adapter);
        mLoadMoreRequested = false;
        super.setAdapter(mFooterAdapter);
    }

    private void notifyFooterChanged() {
        // The footer is the last row, at the inner count. For example, 20 items make 21 rows, and
        // row 20 is rebound.
        if (mFooterAdapter != null && mFooterAdapter.hasFooter()) {
            mFooterAdapter.notifyItemChanged(mFooterAdapter.getItemCount() - 1);
        }
    }

    /**
     * 底部栏出现在屏幕上、状态为加载中且没有在等结果时，回调加载更多
     */
    private void checkLoadMore() {
        if (mState != STATE_LOADING || mLoadMoreRequested || mOnLoadMoreListener == null
                || mFooterAdapter == null || !mFooterAdapter.hasFooter()) {
            return;
        }
        // With 20 items the footer is position 20. findLastVisibleItemPosition counts partly
        // visible rows, so the first pixel of the footer triggers the request.
        if (findLastVisiblePosition() == mFooterAdapter.getItemCount() - 1) {
            // The flag is set before posting so that further scroll events do not queue more calls
            // until data changes or the state is reset.
            mLoadMoreRequested = true;
            // 不在滚动回调中直接改数据
            post(new Runnable() {
                @Override
                public void run() {
                    // The state is checked again at run time because setEnd may be called between
                    // posting and running.
                    if (mState == STATE_LOADING && mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                }
            });
        }
    }

    private int findLastVisiblePosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        // Other layout managers yield NO_POSITION (−1). That never equals a footer position, which
        // is at least 1, so they never trigger loading.
        return NO_POSITION;
    }

    private void bindFooter(FooterHolder holder) {
        // The footer reads the state at bind time, so a rebind from notifyFooterChanged is what
        // makes a state change visible.
        if (mState == STATE_LOADING) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.textView.setText(getContext().getString(R.string.rv_with_footer_loading));
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.textView.setText(mEndText);
        }
    }

    /**
     * The footer is built in code: a centred horizontal row with 12 dp padding, an 18 dp spinner
     * with an 8 dp gap, and 13 sp grey text. RecyclerView.LayoutParams with MATCH_PARENT make it
     * span the full width.
     */
    private FooterHolder createFooter(ViewGroup parent) {
        Context context = parent.getContext();
        int padding = dp2px(12);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ProgressBar progressBar = new ProgressBar(context);
        int size = dp2px(18);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(size, size);
        progressParams.rightMargin = dp2px(8);
        layout.addView(progressBar, progressParams);

        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(Color.parseColor("#999999"));
        layout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FooterHolder(layout, progressBar, textView);
    }

    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * The holder class, not the position, is how the bind and recycle callbacks recognise the
     * footer.
     */
    private static class FooterHolder extends ViewHolder {
        final ProgressBar progressBar;
        final TextView textView;

        FooterHolder(View itemView, ProgressBar progressBar, TextView textView) {
            super(itemView);
            this.progressBar = progressBar;
            this.textView = textView;
        }
    }

    /**
     * 包装调用方的适配器，在末尾加底部栏，并把调用方适配器的数据变化转发出去
     */
    @SuppressWarnings("unchecked")
    private class FooterAdapter extends Adapter<ViewHolder> {

        /**
         * 底部栏的类型，避开调用方常用的非负类型值
         */
        private static final int TYPE_FOOTER = -0x7f0f00f1;

        /**
         * The inner adapter is held as a raw type so it can receive the base ViewHolder; this is
         * what the unchecked suppression covers.
         */
        private final Adapter mInner;
        /**
         * Observer callbacks run after the inner count has already changed. The count from the
         * previous notification is kept to detect the switch between empty and non-empty.
         */
        private int mLastInnerCount;
        private final AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                // A full change resets the remembered count and rebuilds everything, footer
                // included.
                mLoadMoreRequested = false;
                mLastInnerCount = mInner.getItemCount();
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                mLoadMoreRequested = false;
                // Positions pass through unchanged because the footer always comes after the inner
                // items.
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                mLoadMoreRequested = false;
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mLoadMoreRequested = false;
                // 从无到有时底部栏随之出现
                int extra = mLastInnerCount == 0 && itemCount > 0 ? 1 : 0;
                mLastInnerCount = mInner.getItemCount();
                // If 5 items are inserted into an empty list, 6 rows are announced, matching
                // getItemCount going from 0 to 6.
                notifyItemRangeInserted(positionStart, itemCount + extra);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                mLoadMoreRequested = false;
                // 删空时底部栏随之消失
                int newCount = mInner.getItemCount();
                // If 3 items are removed and the list becomes empty, 4 rows are announced as
                // removed, matching getItemCount going from 4 to 0.
                int extra = mLastInnerCount > 0 && newCount == 0 ? 1 : 0;
                mLastInnerCount = newCount;
                notifyItemRangeRemoved(positionStart, itemCount + extra);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                mLoadMoreRequested = false;
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + i, toPosition + i);
                }
            }
        };

        FooterAdapter(Adapter inner) {
            mInner = inner;
            // The starting count is the baseline for the first insert or remove.
            mLastInnerCount = inner.getItemCount();
            // Stable ids are set here, before super.setAdapter registers an observer, because the
            // support library rejects this change once the adapter has observers.
            setHasStableIds(inner.hasStableIds());
            inner.registerAdapterDataObserver(mObserver);
        }

        void release() {
            mInner.unregisterAdapterDataObserver(mObserver);
        }

        boolean hasFooter() {
            return mInner.getItemCount() > 0;
        }

        @Override
        public int getItemCount() {
            int count = mInner.getItemCount();
            // Zero inner items give zero rows and no footer; 10 give 11.
            return count > 0 ? count + 1 : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // The position equal to the inner count is the footer; every other position belongs to
            // the inner adapter.
            if (position == mInner.getItemCount()) {
                return TYPE_FOOTER;
            }
            return mInner.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            if (position == mInner.getItemCount()) {
                // The footer has no id, so it is never matched against an inner item's stable id.
                return NO_ID;
            }
            return mInner.getItemId(position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                return createFooter(parent);
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (holder instanceof FooterHolder) {
                bindFooter((FooterHolder) holder);
            } else {
                mInner.onBindViewHolder(holder, position);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (holder instanceof FooterHolder) {
                bindFooter((FooterHolder) holder);
            } else {
                mInner.onBindViewHolder(holder, position, payloads);
            }
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            // Footer holders were not created by the inner adapter, so recycle, attach and detach
            // events for them are not passed on.
            if (!(holder instanceof FooterHolder)) {
                mInner.onViewRecycled(holder);
            }
        }

        @Override
        public boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
            if (holder instanceof FooterHolder) {
                // Returning false means a footer whose view could not be recycled is not reused.
                return false;
            }
            return mInner.onFailedToRecycleView(holder);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof FooterHolder)) {
                mInner.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof FooterHolder)) {
                mInner.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            // Attach and detach events are forwarded so the inner adapter sees the real
            // RecyclerView.
            mInner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            mInner.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
