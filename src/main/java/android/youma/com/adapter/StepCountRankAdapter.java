/*
 * Shows a step-count ranking as RecyclerView rows with avatar, nickname, like count, steps,
 * distance and a rank badge, plus an optional header at position 0. When a header is set,
 * getRealPosition shifts positions by one, so bean index and adapter position differ by one. Like
 * state can be refreshed without a full rebind: a caller notifies an item with the payload ZAN or
 * ZAN_NO, and the payload overload routes it to ViewHolder.like or unLike. Those methods only
 * toggle the heart and reload the count text. Taps on the avatar and on the heart go to the
 * IOnItemClick callback with types 0 and 1.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.StepCountRankBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 步数排行adapter
 */
public class StepCountRankAdapter extends RecyclerView.Adapter<StepCountRankAdapter.ViewHolder> {


    /**
     * RecyclerView的item类型 不是头部就是 其他item
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;

    //喜欢 不喜欢 tag
    public static final String ZAN = "ZAN";
    /**
     * Payload strings read by the partial bind: ZAN selects the liked look, ZAN_NO the unliked
     * one.
     */
    public static final String ZAN_NO = "ZAN_NO";
    //头部view
    private View mHeaderView;
    //自定义的item点击回调
    private IOnItemClick mIOnItemClick;
    private Context mContext;
    //自定义实体类
    private List<StepCountRankBean> mStepCountRankBeanList = new ArrayList<>();


    public static final int LIST_TYPE = 1;

    /**
     * The list passed here replaces the field's initial empty list and is kept by reference, not
     * copied.
     */
    public StepCountRankAdapter(Context context, List<StepCountRankBean> stepCountRankBeanList, IOnItemClick onItemClick) {
        this.mContext = context;
        this.mStepCountRankBeanList = stepCountRankBeanList;
        this.mIOnItemClick = onItemClick;
    }


    public int getType() {
        return type;
    }

    private int type;

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Clears the held list in place, which is the same list object the caller passed in, then
     * redraws every row.
     */
    public void clearData() {
        mStepCountRankBeanList.clear();
        notifyDataSetChanged();
    }

    /**
     * 设置 头部view
     *
     * @param headerView
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public List<StepCountRankBean> getStepCountRankBeanList() {
        return mStepCountRankBeanList;
    }

    public void setStepCountRankBeanList(List<StepCountRankBean> stepCountRankBeanList) {
        mStepCountRankBeanList = stepCountRankBeanList;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) return TYPE_NORMAL;
        if (position == 0) return TYPE_HEADER;
        return TYPE_NORMAL;
    }

    @Override
    public StepCountRankAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //判 view
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new ViewHolder(mHeaderView);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_step_count_rank, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind. Otherwise only the first payload is read and
        // cast to String, so any payload sent to this adapter must be a String.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            String value = (String) payloads.get(0);
            if (ZAN.equals(value)) {
                // The raw adapter position is passed on; like and unLike subtract one from it
                // themselves.
                holder.like(position);
            } else if (ZAN_NO.equals(value)) {
                holder.unLike(position);
            }
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
        } else {
            //内容 位置
            final int pos = getRealPosition(holder);
            //数据绑定
            ImagePipelineConfigUtils.setImgForAut(holder.mSimpleDraweeView, Uri.parse(mStepCountRankBeanList.get(pos).getPhotoUrl()), 512, 512);
            holder.tvName.setText(mStepCountRankBeanList.get(pos).getNickName());
            holder.tvLoveNum.setText(mStepCountRankBeanList.get(pos).getLikeCount());
            holder.tvData.setText(mStepCountRankBeanList.get(pos).getStepped() + "步");
            // A row counts as liked only when getIsLike equals "1"; any other value, null
            // included, shows the unliked state on both the heart and the count.
            holder.ivLove.setSelected("1".equals(mStepCountRankBeanList.get(pos).getIsLike()));
            holder.tvLoveNum.setSelected("1".equals(mStepCountRankBeanList.get(pos).getIsLike()));

            //显示距离
            holder.tvDistance.setText(mStepCountRankBeanList.get(pos).getDistance() + "m");

            // Rank comes from the bean index, not from any bean field. Indexes 0 to 2 show medal
            // images; every later index hides the image and prints its one-based number.
            switch (pos) {
                case 0:
                    holder.ivRank.setVisibility(View.VISIBLE);
                    holder.ivRank.setImageResource(R.drawable.ic_match_result_top_1);
                    break;
                case 1:
                    holder.ivRank.setVisibility(View.VISIBLE);
                    holder.ivRank.setImageResource(R.drawable.ic_match_result_top_2);
                    break;
                case 2:
                    holder.ivRank.setVisibility(View.VISIBLE);
                    holder.ivRank.setImageResource(R.drawable.ic_match_result_top_3);
                    break;
                default:
                    holder.ivRank.setVisibility(View.GONE);
                    // Example: pos 7 prints "8". pos + 1 is added before the string join because +
                    // is evaluated from left to right.
                    holder.tvRank.setText(pos + 1 + "");
                    holder.tvRank.setBackgroundResource(R.color.transparent);
                    holder.tvRank.setTextColor(mContext.getResources().getColor(R.color.light_gray));
                    break;

            }

            holder.mSimpleDraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mIOnItemClick != null) {
                        // Avatar taps report type 0 with the header-adjusted index pos and its
                        // bean.
                        mIOnItemClick.onItemClick(pos, 0, mStepCountRankBeanList.get(pos));
                    }
                }
            });
            holder.ivLove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mIOnItemClick != null) {
                        // Heart taps report type 1, which lets the callback tell a like toggle
                        // apart from an avatar tap.
                        mIOnItemClick.onItemClick(pos, 1, mStepCountRankBeanList.get(pos));
                    }
                }
            });


        }
    }

    //获得正确位置
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        // Example: with a header, layout position 1 is bean 0.
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // Example: 20 beans plus a header give 21 rows.
        return mHeaderView == null ? mStepCountRankBeanList.size() : mStepCountRankBeanList.size() + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView mSimpleDraweeView;
        private TextView tvRank;
        private TextView tvName;
        private TextView tvData;
        private TextView tvLoveNum;
        private TextView tvDistance;
        private ImageView ivLove;
        private ImageView ivRank;

        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img_circle);

            tvRank = (TextView) itemView.findViewById(R.id.tv_rank);

            tvName = (TextView) itemView.findViewById(R.id.tv_name);

            tvLoveNum = (TextView) itemView.findViewById(R.id.tv_love_num);

            tvData = (TextView) itemView.findViewById(R.id.tv_data);

            ivLove = (ImageView) itemView.findViewById(R.id.iv_love);
            tvDistance = (TextView) itemView.findViewById(R.id.tv_distance);
            ivRank = (ImageView) itemView.findViewById(R.id.iv_rank);

        }

        public void like(final int postion) {
            ivLove.setSelected(true);
            tvLoveNum.setSelected(true);
            // postion - 1 turns an adapter position into a bean index by taking position 0 as the
            // header. The count text is reloaded from the bean, so the bean must already hold the
            // new count when the caller notifies.
            tvLoveNum.setText(mStepCountRankBeanList.get(postion - 1).getLikeCount());
        }

        public void unLike(final int postion) {
            ivLove.setSelected(false);
            tvLoveNum.setSelected(false);
            // Same as like, but clears the selected state on the heart and the count; it uses the
            // same position-minus-one indexing.
            tvLoveNum.setText(mStepCountRankBeanList.get(postion - 1).getLikeCount());
        }


    }
}
