/*
 * Lists school districts and marks the one whose id equals a stored current id with an accent
 * colour and a visible tick. Each row tap sends its position and bean to the listener passed to
 * the constructor. The stored id and list can be swapped through setters, and the rows update only
 * when the caller notifies the adapter.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.SchoolDistrictBean;
import android.youma.com.listeners.IOnItemClick;

import java.util.List;

public class SchoolDistrictAdapter extends RecyclerView.Adapter<SchoolDistrictAdapter.ViewHolder> {

    private Context mContext;
    private List<SchoolDistrictBean> mList;
    private String mCurrentSchoolDistrictId;
    /**
     * Invoked on every row tap with no null check, so it must be non-null.
     */
    private IOnItemClick mListener;

    public SchoolDistrictAdapter(Context context, List<SchoolDistrictBean> data, String currentSchoolDistrictId, IOnItemClick listener) {
        mContext = context;
        mList = data;
        mCurrentSchoolDistrictId = currentSchoolDistrictId;
        mListener = listener;
    }

    public List<SchoolDistrictBean> getmList() {
        return mList;
    }

    public void setmList(List<SchoolDistrictBean> mList) {
        this.mList = mList;
    }

    public String getmCurrentSchoolDistrictId() {
        return mCurrentSchoolDistrictId;
    }

    /**
     * Only affects rows bound afterwards, so call notifyDataSetChanged after changing it to move
     * the highlight.
     */
    public void setmCurrentSchoolDistrictId(String mCurrentSchoolDistrictId) {
        this.mCurrentSchoolDistrictId = mCurrentSchoolDistrictId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_school_district, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // All per-row work is in the holder, which reads the current id from the enclosing adapter
        // at bind time.
        holder.setView(position, mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSchoolDistrict;
        TextView tvIsSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            tvSchoolDistrict = (TextView) itemView.findViewById(R.id.tv_school_district);
            tvIsSelect = (TextView) itemView.findViewById(R.id.tv_is_select);
        }

        public void setView(final int position, final SchoolDistrictBean bean) {
            // Calls equals on the bean's id, so each bean must have a non-null id. A null current
            // id matches no row, and then every row gets the plain style.
            if (bean.getSchoolDistrictId().equals(mCurrentSchoolDistrictId)) {
                // Both branches set colour and tick visibility, because recycled holders would
                // otherwise keep the previous row's highlight.
                tvSchoolDistrict.setTextColor(Color.parseColor("#79b22f"));
                tvIsSelect.setVisibility(View.VISIBLE);
            } else {
                tvSchoolDistrict.setTextColor(Color.parseColor("#333333"));
                tvIsSelect.setVisibility(View.GONE);
            }
            tvSchoolDistrict.setText(bean.getSchoolDistrictName());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends code 0, unlike the other adapters' code 1, along with the bound
                    // position and bean.
                    mListener.onItemClick(position, 0, bean);
                }
            });
        }
    }
}
