/*
 * Lists address search results as PoiItem rows, each showing a title and a snippet, and reports
 * the tapped PoiItem to an IOnItemClick callback with type code 1. The list is held by reference.
 * setPoiInfoList swaps it without notifying, so the caller has to refresh the RecyclerView.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.listeners.IOnItemClick;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class PublishAddressAdapter extends RecyclerView.Adapter<PublishAddressAdapter.ViewHolder> {
    private Context mContext;
    private List<PoiItem> poiInfoList;
    private IOnItemClick mIOnItemClick;

    public List<PoiItem> getPoiInfoList() {
        return poiInfoList;
    }

    public void setPoiInfoList(List<PoiItem> poiInfoList) {
        this.poiInfoList = poiInfoList;
    }
    /**
     * The list must not be null, since getItemCount calls size() on it; with a null listener, row
     * taps are ignored.
     */
    public PublishAddressAdapter(Context context, List<PoiItem> poiInfoList, IOnItemClick IOnItemClick) {
        mContext = context;
        this.poiInfoList = poiInfoList;
        this.mIOnItemClick =IOnItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_publish_address, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
            // The title fills the name line and the snippet fills the second line, both read from
            // the PoiItem at this position.
            holder.tvName.setText(poiInfoList.get(position).getTitle());
            holder.tvContent.setText(poiInfoList.get(position).getSnippet());
            // The listener is reset on every bind because rows are recycled. It reports the bound
            // position and whichever PoiItem sits at that index when the tap happens.
            holder.RlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mIOnItemClick != null){
                        mIOnItemClick.onItemClick(position,1,poiInfoList.get(position));
                    }
                }
            });
    }

    @Override
    public int getItemCount() {
        return poiInfoList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvContent;
        private RelativeLayout RlRoot;
        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            RlRoot=(RelativeLayout)itemView.findViewById(R.id.rl_root);
        }
    }
}
