/*
 * Lists match groups by name for the user to pick from. Each bind sets the group name and a
 * listener on the name view, and a tap on the name calls the IOnItemClick with the position, type
 * 0 and that group bean.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.MatchGoupListBean;
import android.youma.com.listeners.IOnItemClick;

import java.util.List;

/**
 * @Description: 比赛分组选择列表适配器
 */
public class MatchGroupAdapter2 extends RecyclerView.Adapter<MatchGroupAdapter2.ViewHolder> {

    /**
     * Held by reference, so changes the caller makes to this list need a notify call before the
     * rows reflect them.
     */
    private List<MatchGoupListBean> mList;
    private Context mContext;
    private IOnItemClick listener;
    /**
     * The listener is called without a null check, so it must be non-null.
     */
    public MatchGroupAdapter2(Context context, List<MatchGoupListBean> list,IOnItemClick listener) {
        mContext = context;
        mList = list;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.pop_select_match_group2,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvGourpName.setText(mList.get(position).getMatchGroupName());
        // Only the name text is clickable. The position is captured at bind time and the bean is
        // read when tapped.
        holder.tvGourpName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position,0,mList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvGourpName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvGourpName = itemView.findViewById(R.id.tv_group_name);
        }
    }
}
