/*
 * Binds a list of StarTeachBean entries to RecyclerView rows, with an optional header view
 * supplied from outside. When a header is set it takes adapter position 0, so getItemCount adds
 * one and getRealPosition moves each layout position back by one to index the bean list.
 * onCreateViewHolder wraps the header view for TYPE_HEADER and inflates item_star_teach for every
 * other row. onBindViewHolder fills the images and texts and sends row taps to the IOnItemClick
 * callback. The list is held by reference, and setStarTeachBeanList and addlist do not notify, so
 * the caller must refresh the adapter after using them.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.StarTeachBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 世界名师列表adapter
 */
public class StarTeachListAdapter extends RecyclerView.Adapter<StarTeachListAdapter.ViewHolder> {


    /**
     * RecyclerView的item类型 不是头部就是 其他item
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    //头部view
    private View mHeaderView;
    //自定义的item点击回调
    private IOnItemClick mIOnItemClick;
    private Context mContext;
    //自定义实体类
    private List<StarTeachBean> mStarTeachBeanList;

    /**
     * 设置 头部view
     *
     * @param headerView
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Reports the header as a new row at position 0; from now on getItemCount returns the list
        // size plus one.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public StarTeachListAdapter(Context context, List<StarTeachBean> starTeachBeanList, IOnItemClick onItemClick) {
        this.mContext = context;
        this.mStarTeachBeanList = starTeachBeanList;
        this.mIOnItemClick = onItemClick;
    }

    public List<StarTeachBean> getStarTeachBeanList() {
        return mStarTeachBeanList;
    }

    public void setStarTeachBeanList(List<StarTeachBean> starTeachBeanList) {
        mStarTeachBeanList = starTeachBeanList;
    }

    /**
     * Appends to the held list in place without any notify call, so new rows appear only after the
     * caller notifies the adapter.
     */
    public void addlist(List<StarTeachBean> list) {
        mStarTeachBeanList.addAll(list);
    }

    public void clearData() {
        mStarTeachBeanList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header every position is a normal row, position 0 included.
        if (mHeaderView == null) return TYPE_NORMAL;
        if (position == 0) return TYPE_HEADER;
        return TYPE_NORMAL;
    }

    @Override
    public StarTeachListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //判 view
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            // The same header View instance is wrapped each time; the ViewHolder lookups run
            // against it, and a header bind does nothing, so those fields are never read for the
            // header.
            return new ViewHolder(mHeaderView);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_star_teach, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Header rows get no binding; their content is whatever the supplier put in the view.
        if (getItemViewType(position) == TYPE_HEADER) {
        } else {
            //内容 位置
            final int pos = getRealPosition(holder);
            //数据绑定
            holder.ivDegree.setImageURI(mStarTeachBeanList.get(pos).getGradeImageUrl());
            ImagePipelineConfigUtils.setImgForAut(holder.mSimpleDraweeView, Uri.parse(mStarTeachBeanList.get(pos).getImageUrl()), 512, 512);
            holder.tvTitle.setText(mStarTeachBeanList.get(pos).getTitle());
            holder.tvCount.setText(mStarTeachBeanList.get(pos).getViceTitle());
            holder.tvDeree.setText(mStarTeachBeanList.get(pos).getStageName());
            // The participant count is joined with the suffix meaning "people joined", e.g. 25
            // gives "25人参加".
            holder.tvPersonNum.setText(mStarTeachBeanList.get(pos).getNumberMan() + "人参加");


            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mIOnItemClick != null) {
                        // The callback gets the adapter position captured at bind time (header
                        // slot included) and TYPE_HEADER as its type, while the bean comes from
                        // the header-adjusted index pos.
                        mIOnItemClick.onItemClick(position, TYPE_HEADER, mStarTeachBeanList.get(pos));
                    }
                }
            });

        }
    }

    //获得正确位置
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        // Example: with a header at 0, layout position 3 maps to bean index 2; without a header it
        // stays 3.
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // Example: 10 beans plus a header give 11 rows; without a header, 10.
        return mHeaderView == null ? mStarTeachBeanList.size() : mStarTeachBeanList.size() + 1;
    }

    /**
     * Holds the views of item_star_teach; for the header holder the lookups run against the header
     * view instead.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView mSimpleDraweeView;
        private TextView tvTitle, tvCount,
                tvPersonNum, tvDeree;
        private RelativeLayout rootView;
        private SimpleDraweeView ivDegree;

        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);

            tvDeree = (TextView) itemView.findViewById(R.id.tv_degree);

            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);

            tvCount = (TextView) itemView.findViewById(R.id.tv_count);

            tvPersonNum = (TextView) itemView.findViewById(R.id.tv_person_num);

            ivDegree = (SimpleDraweeView) itemView.findViewById(R.id.sd_degree);
            rootView = (RelativeLayout) itemView.findViewById(R.id.root_view);

        }

    }
}
