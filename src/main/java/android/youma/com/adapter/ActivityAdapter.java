/*
 * Binds a list of ActivityBean to rows of item_activity, each showing the bean's picture and name,
 * and passes a tap to the IOnItemClick with click type 0. The adapter reads the caller's list by
 * reference, so the caller changes it through setActivityBeanList or addlist and then calls a
 * notify method itself.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.ActivityBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表适配器
 * One row per activity: its picture and name. A tap reports the row index and the bean.
 */
public class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The empty list here is replaced by the constructor with the caller's list, which the adapter
     * then reads and, in addlist, appends to.
     */
    private List<ActivityBean> activityBeanList = new ArrayList<>();
    private IOnItemClick<ActivityBean> mIOnItemClick;

    public ActivityAdapter(Context context, List<ActivityBean> activityBeanList, IOnItemClick<ActivityBean> iOnItemClick) {
        this.mContext = context;
        this.activityBeanList = activityBeanList;
        this.mIOnItemClick = iOnItemClick;
    }

    /**
     * Replaces the list reference; the caller notifies afterwards.
     */
    public void setActivityBeanList(List<ActivityBean> activityBeanList) {
        this.activityBeanList = activityBeanList;
    }

    /**
     * Appends a further page to the list held now; the caller notifies afterwards.
     */
    public void addlist(List<ActivityBean> list) {
        if (list != null) {
            // Appends into whatever list is held, so the caller's own list object grows as well; a
            // null page is ignored.
            activityBeanList.addAll(list);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView adds the row itself while the
        // parent's layout params still apply.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_activity, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The position captured here is the one reported on tap, so it is the row's index as of
        // its last bind.
        final ActivityBean bean = activityBeanList.get(position);
        if (!TextUtils.isEmpty(bean.getImageUrl())) {
            ImagePipelineConfigUtils.setImgForAut(holder.ivCover, Uri.parse(bean.getImageUrl()), 512, 512);
        } else {
            // Clearing matters because rows are recycled: without it a bean with no image URL
            // would keep showing the previous row's picture.
            holder.ivCover.setImageURI((Uri) null);
        }
        holder.tvName.setText(bean.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    mIOnItemClick.onItemClick(position, 0, bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return activityBeanList == null ? 0 : activityBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView ivCover;
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ivCover = (SimpleDraweeView) itemView.findViewById(R.id.iv_cover);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
