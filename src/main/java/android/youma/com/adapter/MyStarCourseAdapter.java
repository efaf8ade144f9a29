/*
 * Lists the user's starred courses in a RecyclerView, one card per MyStarTeachBean. Each row shows
 * the cover, a grade image, the title, the stage text and the join count, and a tap on the card's
 * root view reports the row to an optional IOnItemClick set through setIOnItemClick. The bean list
 * is held by reference, so clearData empties the caller's list as well.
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
import android.youma.com.ben.MyStarTeachBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MyStarCourseAdapter extends RecyclerView.Adapter<MyStarCourseAdapter.ViewHolder> {

    private Context mContext;
    private IOnItemClick mIOnItemClick;
    private List<MyStarTeachBean> mStarTeachBeanList;

    public IOnItemClick getIOnItemClick() {
        return mIOnItemClick;
    }

    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    public void setIOnItemClick(IOnItemClick IOnItemClick) {
        mIOnItemClick = IOnItemClick;
    }

    public List<MyStarTeachBean> getStarTeachBeanList() {
        return mStarTeachBeanList;
    }

    public void setStarTeachBeanList(List<MyStarTeachBean> starTeachBeanList) {
        mStarTeachBeanList = starTeachBeanList;
    }

    /**
     * No click listener is taken here; one is attached later through setIOnItemClick.
     */
    public MyStarCourseAdapter(Context context, List<MyStarTeachBean> mStarTeachBeanList) {
        mContext = context;
        this.mStarTeachBeanList = mStarTeachBeanList;
    }

    public void clearData(){
        // Clears the shared list in place and redraws all rows.
        mStarTeachBeanList.clear();
        notifyDataSetChanged();
    }

    public void addlist(List<MyStarTeachBean> list){
        // Appends only; the caller must notify the adapter for the new rows to be drawn.
        mStarTeachBeanList.addAll(list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder((LayoutInflater.from(mContext).inflate(R.layout.item_my_star_course, parent, false)));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The cover goes straight to the drawee view by URI string, while the grade image is
        // loaded through the shared helper at 512 by 512.
        holder.mSimpleDraweeView.setImageURI(mStarTeachBeanList.get(position).getCourseCover());
        ImagePipelineConfigUtils.setImgForAut(holder.ivDegree, Uri.parse(mStarTeachBeanList.get(position).getCourseGrade())
                , 512, 512);
        holder.tvTitle.setText(mStarTeachBeanList.get(position).getCourseTitle());
        holder.tvDeree.setText(mStarTeachBeanList.get(position).getCourseStage());
        // Join count followed by the 人参加 suffix, e.g. 30 gives 30人参加.
        holder.tvPersonNum.setText(mStarTeachBeanList.get(position).getCourseJoinNum() + "人参加");
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time, type 0 and that bean; the listener
                // field is read at tap time, so a listener set after binding still receives taps.
                if (mIOnItemClick != null)
                    mIOnItemClick.onItemClick(position,
                            0,
                            mStarTeachBeanList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per bean, with no header or footer.
        return mStarTeachBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView mSimpleDraweeView;
        private SimpleDraweeView ivDegree;
        private TextView tvTitle;
        private TextView tvDeree;
        private TextView tvPersonNum;
        private RelativeLayout rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
            tvDeree = (TextView) itemView.findViewById(R.id.tv_status);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_name);
            tvPersonNum = (TextView) itemView.findViewById(R.id.tv_num);
            ivDegree = (SimpleDraweeView) itemView.findViewById(R.id.sd_degree);
            rootView = (RelativeLayout) itemView.findViewById(R.id.root_view);
        }
    }
}
