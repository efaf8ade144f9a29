/*
 * Shows collected videos as fixed-height rows with a cover image, title and a secondary text line,
 * and reports taps to an optional IOnItemClick. The list is held by reference, so setList, addList
 * and onAdapterDes act on the caller's list. None of them calls a notify method, so the caller
 * refreshes the view. Row height is computed once from the screen width in the constructor and
 * applied to each new ViewHolder.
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
import android.youma.com.ben.VideoListBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.util.MyConfig;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MyCollectionAdapter extends RecyclerView.Adapter<MyCollectionAdapter.ViewHolder> {

    private IOnItemClick mIOnItemClick;
    private List<VideoListBean> list;
    private Context context;
    private int item_h = 0;

    public MyCollectionAdapter(Context context, List<VideoListBean> list) {
        this.context = context;
        this.list = list;
        // Height keeps a 233:750 ratio to the configured window width using integer division, e.g.
        // width 1080 gives 1080*233/750 = 335 pixels.
        item_h = MyConfig.getInstance().getWi_w() * 233 / 750;
    }

    public IOnItemClick getIOnItemClick() {
        return mIOnItemClick;
    }

    public void setIOnItemClick(IOnItemClick IOnItemClick) {
        mIOnItemClick = IOnItemClick;
    }

    public List<VideoListBean> getList() {
        return list;
    }

    public void setList(List<VideoListBean> list) {
        this.list = list;
    }

    public void addList(List<VideoListBean> list) {
        this.list.addAll(list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_collection_xview_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A click handler is attached only when a listener exists at bind time, so setIOnItemClick
        // must run before rows are bound.
        if (mIOnItemClick != null) {
            holder.root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reports the position, the bean's type as the second argument and the bean
                    // itself.
                    mIOnItemClick.onItemClick(position, list.get(position).getType(), (Object) list.get(position));
                }
            });
        }

        // The cover is requested at 512 by 512 through the shared image helper.
        ImagePipelineConfigUtils.setImgForAut(holder.motion_img_view, Uri.parse(list.get(position).getCoverImageUrl()), 512, 512);
        holder.motion_title_name_view.setText(list.get(position).getTitle());
        // Type 1 rows show getOther as it is; every other type appends a play-count suffix to it.
        if (list.get(position).getType() == 1) {
            holder.motion_content_view.setText(list.get(position).getOther());
        } else {
            holder.motion_content_view.setText(list.get(position).getOther() + "次播放");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView motion_img_view;
        private TextView motion_content_view, motion_title_name_view;
        private View root_view;

        public ViewHolder(View view) {
            super(view);
            root_view = view.findViewById(R.id.root_view);
            // Overrides the inflated height with item_h so every row is the same size whatever the
            // layout file says.
            root_view.getLayoutParams().height = item_h;
            motion_img_view = (SimpleDraweeView) view.findViewById(R.id.motion_img_view);
            motion_title_name_view = (TextView) view.findViewById(R.id.motion_title_name_view);
            motion_content_view = (TextView) view.findViewById(R.id.motion_content_view);
        }

    }

    /**
     * Empties the held list, which is the caller's own instance, then drops the reference.
     * getItemCount reads list.size(), so a new list must be set with setList before the adapter is
     * laid out again.
     */
    public void onAdapterDes() {
        if (list != null) {
            list.clear();
            list = null;
        }
    }

}
