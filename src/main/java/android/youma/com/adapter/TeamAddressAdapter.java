/*
 * Shows AMap PoiItem search results as item_team_address rows with each point's title and snippet,
 * and passes a tapped row's position, type 1 and PoiItem to an IOnItemClick. Context, list and
 * listener can all be replaced through setters; none of them notifies the RecyclerView, so a new
 * list shows only after the caller refreshes it.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.listeners.IOnItemClick;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class TeamAddressAdapter extends RecyclerView.Adapter<TeamAddressAdapter.ViewHolder> {
    private Context mContext;
    private List<PoiItem> mPoiItemList;
    private IOnItemClick mIOnItemClick;

    public Context getContext() {
        return mContext;
    }

    /**
     * Only onCreateViewHolder reads mContext, so a new context affects only rows inflated
     * afterwards.
     */
    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public List<PoiItem> getPoiItemList() {
        return mPoiItemList;
    }

    public void setPoiItemList(List<PoiItem> mPoiItemList) {
        this.mPoiItemList = mPoiItemList;
    }

    public IOnItemClick getIOnItemClick() {
        return mIOnItemClick;
    }

    public void setIOnItemClick(IOnItemClick mIOnItemClick) {
        this.mIOnItemClick = mIOnItemClick;
    }

    public TeamAddressAdapter(Context mContext, List<PoiItem> mPoiItemList, IOnItemClick mIOnItemClick) {
        this.mContext = mContext;
        this.mPoiItemList = mPoiItemList;
        this.mIOnItemClick = mIOnItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_team_address, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The POI title fills the name line and its snippet the second line of the row.
        holder.tvName.setText(mPoiItemList.get(position).getTitle());
        holder.tvContent.setText(mPoiItemList.get(position).getSnippet());
        holder.flRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time; with no listener the tap does nothing.
                if (mIOnItemClick != null)
                    mIOnItemClick.onItemClick(position, 1, mPoiItemList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return mPoiItemList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvContent;
        private LinearLayout flRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvContent = itemView.findViewById(R.id.tv_content);
            flRoot = itemView.findViewById(R.id.fl_root);
        }
    }
}
