/*
 * Lists exercise areas (MovenFenceBean), each with a cover, district, route name, use count and a
 * default-marker button. Binding is delegated to ViewHolder.setView, which also wires two click
 * targets to the shared IOnItemClick. The default button reports code 1 and the rest of the row
 * reports code 0. The list is held by reference, so setmList and clearData act on the caller's
 * list, and setmList does not refresh the view.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.MovenFenceBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MyExcriseAreaAdapter extends RecyclerView.Adapter<MyExcriseAreaAdapter.ViewHolder> {

    private List<MovenFenceBean> mList;
    private Context mContext;
    private IOnItemClick mListener;

    public List<MovenFenceBean> getmList() {
        return mList;
    }

    public void setmList(List<MovenFenceBean> mList) {
        this.mList = mList;
    }

    public MyExcriseAreaAdapter(Context context, List<MovenFenceBean> list, IOnItemClick listener) {
        this.mContext = context;
        this.mList = list;
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_excrise_area, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setView(position, mList.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Only one view type is used; this returns the base class value.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Also empties the caller's list, since the adapter holds that same instance, then redraws the
     * now empty list.
     */
    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView ivCover;
        private TextView tvDistrict;
        private TextView pointList;//轨道点位
        private TextView tvTimes;//运动次数
        private TextView tvDefault;

        private TextView isNew;

        public ViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvDistrict = itemView.findViewById(R.id.tv_district);
            pointList = itemView.findViewById(R.id.tv_point_list);
            tvTimes = itemView.findViewById(R.id.tv_times);
            tvDefault = itemView.findViewById(R.id.tv_default);

        }

        public void setView(int position, MovenFenceBean bean) {
            // A null bean leaves the holder's views and listeners as they were.
            if (bean != null) {
                tvDistrict.setText(bean.getDistrictName());
                tvTimes.setText(bean.getTimes() + "次使用");
                pointList.setText(bean.getRailName());
                // A non-zero isDefault marks the area as default: the button is selected and its
                // text uses rank_color2. Zero leaves it unselected with the grey label colour.
                tvDefault.setSelected(bean.getIsDefault() != 0);
                tvDefault.setTextColor(bean.getIsDefault() == 0 ? mContext.getResources().getColor(R.color.back_lable_text_color_9) : mContext.getResources().getColor(R.color.rank_color2));
                // The cover is requested at 512 by 512 through the shared image helper.
                ImagePipelineConfigUtils.setImgForAut(ivCover, Uri.parse(bean.getCoverImage()), 512, 512);
                tvDefault.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Code 1 tells the listener that the default button was tapped rather than
                        // the row.
                        mListener.onItemClick(position, 1, bean);
                    }
                });
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Code 0 is the plain row tap; the listener is called without a null
                        // check, so the constructor must receive one.
                        mListener.onItemClick(position, 0, bean);
                    }
                });
            }
        }


    }
}
