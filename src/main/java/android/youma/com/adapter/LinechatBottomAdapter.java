package android.youma.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.youma.com.R;

import java.util.List;

/**
 * 折线图底部横轴刻度
 * A horizontal row of axis labels under the line chart. The first entry is the unit ("KM" or
 * "分") and the rest are the marks; every label gets the same share of the plot width, so with a
 * unit and 6 marks each cell is width / 6 wide.
 */
public class LinechatBottomAdapter extends RecyclerView.Adapter<LinechatBottomAdapter.ViewHolder> {
    private Context mContext;
    private List<String> mList;
    /**
     * Plot width in pixels that the marks are spread across.
     */
    private float width;

    public LinechatBottomAdapter(Context context, List<String> list, float width) {
        this.mContext = context;
        this.mList = list;
        this.width = width;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_linechat_bottom, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // size - 1 marks share the plot width; a single entry takes all of it.
        int count = mList.size() > 1 ? mList.size() - 1 : 1;
        ViewGroup.LayoutParams lp = holder.tvLabel.getLayoutParams();
        lp.width = (int) (width / count);
        holder.tvLabel.setLayoutParams(lp);
        // The unit sits at the left of its cell; each mark ends at the right edge of its cell,
        // under its grid line.
        holder.tvLabel.setGravity(position == 0 ? Gravity.LEFT : Gravity.RIGHT);
        holder.tvLabel.setText(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvLabel;

        public ViewHolder(View itemView) {
            super(itemView);
            tvLabel = (TextView) itemView.findViewById(R.id.tv_label);
        }
    }
}
