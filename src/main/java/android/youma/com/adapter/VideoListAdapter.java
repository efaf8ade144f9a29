/*
 * Lays out video cards with an optional header view at adapter position 0. Every fifth card is
 * made taller and, under a GridLayoutManager, is given span 2. Index mapping goes through
 * getRealPosition, which subtracts one from the layout position when a header is set, and
 * getItemViewType, getItemCount and the span lookup apply the same offset. The header is supplied
 * as a ready View, wrapped in a ViewHolder and never bound. Taps report the data index to the
 * IOnItemClick with type 1.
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

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {
    private Context mContext;
    private List<VideoListBean> mVideoListBeanList = new ArrayList<>();
    private IOnItemClick mIOnItemClick;
    public VideoListAdapter(Context context, List<VideoListBean> list,IOnItemClick iOnItemClick){
        mContext=context;
        this.mVideoListBeanList=list;
        mIOnItemClick=iOnItemClick;
        item_h=DisplayUtil.dip2px(mContext,160);
        item_hh=DisplayUtil.dip2px(mContext,275);
    }
    /**
     * Pixel heights computed in the constructor: 160dp for normal cards and 275dp for the taller
     * cards.
     */
    private int item_h=0;
    private int item_hh=0;
    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_NORMAL = 1;
    private View mHeaderView;

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // getItemCount grows by one as soon as mHeaderView is non-null, and this insertion notice
        // at 0 keeps the RecyclerView in step with that count.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * No notification is sent here, so the caller refreshes the adapter after appending.
     */
    public void addlist(List<VideoListBean> list) {
        mVideoListBeanList.addAll(list);
    }

    public void clearData() {
        mVideoListBeanList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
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
            // The header's ViewHolder still runs its findViewById lookups on the header view.
            // Those fields go unused because onBindViewHolder returns early for the header type.
            return new ViewHolder(mHeaderView);
        }

        ViewHolder viewHolder=new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_video_list,parent,false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int posit) {
        if (getItemViewType(posit)==TYPE_HEADER)return;
        // The data index comes from the layout position, not from the bind argument. With a
        // header, layout position 6 gives data index 5, and 5 % 5 == 0 makes that card tall.
        final int pos = getRealPosition(holder);
        // every fifth item is shown taller
        if (pos%5==0){
            // The height is set on every bind, in both branches, because a recycled holder may
            // arrive carrying the other height from its last row.
            holder.flRoot.getLayoutParams().height=item_hh;
        }else {
            holder.flRoot.getLayoutParams().height=item_h;
        }
        ImagePipelineConfigUtils.setImgForAut(holder.mSimpleDraweeView, Uri.parse(mVideoListBeanList.get(pos).getCoverImageUrl()),512,512);
        holder.tvTitle.setText(mVideoListBeanList.get(pos).getTitle());
        holder.tvTimes.setText(mVideoListBeanList.get(pos).getPlays()+"次播放");
        holder.flRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick!=null){
                    // pos is captured at bind time, so the callback reports the data index the row
                    // had when it was bound.
                    mIOnItemClick.onItemClick(pos,1,mVideoListBeanList.get(pos));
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
        // With a header the count is the data size plus one, so 10 videos give 11 items.
        return  mHeaderView == null ? mVideoListBeanList.size() : mVideoListBeanList.size() +1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup is installed only if a GridLayoutManager is already set when the adapter
        // is attached. Other layout managers keep their default sizing.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // The header offset is removed when a header is set. With a header, adapter
                            // positions 1, 6 and 11 then map to data indices 0, 5 and 10, which
                            // get the wide span.
                            if (getItemViewType(position) != TYPE_HEADER && (mHeaderView == null ? position : position - 1) % 5 != 0) {
                                return 1;
                            }
                            // Span 2 goes to the header and to data indices divisible by 5, which
                            // matches the taller height set in onBindViewHolder.
                            return 2;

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
