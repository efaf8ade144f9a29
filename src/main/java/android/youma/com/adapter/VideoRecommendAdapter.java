/*
 * Uses the same header-and-cards scheme as VideoListAdapter, but with a uniform card height. It
 * has an optional header at position 0, offsets data rows by one when the header exists, and
 * installs a grid span lookup that gives span 2 only to the header. Every card gets the 160dp
 * height on each bind, and taps report the data index through IOnItemClick with LIST_TYPE 1. The
 * list is held by reference: clearData empties it and refreshes, while addlist appends without
 * notifying.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.VideoListBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.DisplayUtil;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class VideoRecommendAdapter extends RecyclerView.Adapter<VideoRecommendAdapter.ViewHolder> {
    private Context mContext;
    private List<VideoListBean> mVideoListBeanList;
    private IOnItemClick mIOnItemClick;
    /**
     * Passed as the click type, so a listener shared with VideoHotAdapter, which passes 0, can
     * tell the two sources apart.
     */
    public static final int LIST_TYPE=1;
    public VideoRecommendAdapter(Context context, List<VideoListBean> list,IOnItemClick iOnItemClick){
        mContext=context;
        this.mVideoListBeanList=list;
        mIOnItemClick=iOnItemClick;
        item_h=DisplayUtil.dip2px(mContext,160);
    }
    public void clearData() {
        mVideoListBeanList.clear();
        notifyDataSetChanged();
    }

    private int item_h=0;
    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_NORMAL = 1;
    private View mHeaderView;

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Once mHeaderView is non-null, getItemCount adds one, and this insertion notice at 0
        // tells the RecyclerView about that extra row.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void addlist(List<VideoListBean> list) {
        mVideoListBeanList.addAll(list);
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header every position is a normal card, so no offset applies anywhere.
        if (mHeaderView == null) return TYPE_NORMAL;
        if (position == 0) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            // The header View is reused as given rather than inflated, and its holder is never
            // bound. The lookups that the ViewHolder constructor runs on it go unused.
            return new ViewHolder(mHeaderView);
        }

        ViewHolder viewHolder=new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_video_list,parent,false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int posit) {
        if (getItemViewType(posit)==TYPE_HEADER)return;
        // The data index is the holder's layout position minus one when a header exists, so layout
        // position 1 maps to the first video.
        final int pos = getRealPosition(holder);
        // The height is reapplied on each bind, so every card is 160dp whatever height the
        // recycled holder carried.
        holder.flRoot.getLayoutParams().height=item_h;
        ImagePipelineConfigUtils.setImgForAut(holder.mSimpleDraweeView, Uri.parse(mVideoListBeanList.get(pos).getCoverImageUrl()),512,512);
        holder.tvTitle.setText(mVideoListBeanList.get(pos).getTitle());
        holder.tvTimes.setText(mVideoListBeanList.get(pos).getPlays()+"次播放");
        holder.flRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick!=null){
                    mIOnItemClick.onItemClick(pos,LIST_TYPE,mVideoListBeanList.get(pos));
                }
            }
        });

    }
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // With a header the count is the data size plus one, so 8 videos give 9 items.
        return  mHeaderView == null ? mVideoListBeanList.size() : mVideoListBeanList.size() +1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // The header takes span 2 and each card span 1, so in a two-column
                            // grid the header fills a row and the cards pair up.
                            return getItemViewType(position) == TYPE_HEADER ? 2 : 1;
                        }
                    });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mSimpleDraweeView;
        private LinearLayout flRoot;
        private TextView tvTitle;
        private TextView tvTimes;
        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView=itemView.findViewById(R.id.iv_img);
            flRoot=itemView.findViewById(R.id.root_view);
            tvTitle=itemView.findViewById(R.id.tv_title);
            tvTimes=itemView.findViewById(R.id.tv_play_times);
        }
    }
}
