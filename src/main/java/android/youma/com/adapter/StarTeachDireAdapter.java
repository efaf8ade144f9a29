/*
 * Shows a list of items as a cover image and a title, loading each cover from its URL through
 * ImagePipelineConfigUtils with 512, 512 and setting the title on bind. The list is held by
 * reference, and setStarTeachDireBeanList and addlist change it without notifying, so callers must
 * refresh the adapter afterwards.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.StarTeachDireBean;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class StarTeachDireAdapter extends RecyclerView.Adapter<StarTeachDireAdapter.ViewHolder> {


    private List<StarTeachDireBean> mStarTeachDireBeanList;
    private Context mContext;

    public StarTeachDireAdapter(Context context, List<StarTeachDireBean> StarTeachDireBeanList) {
        mContext = context;
        mStarTeachDireBeanList = StarTeachDireBeanList;
    }

    public List<StarTeachDireBean> getStarTeachDireBeanList() {
        return mStarTeachDireBeanList;
    }

    public void setStarTeachDireBeanList(List<StarTeachDireBean> starTeachDireBeanList) {
        mStarTeachDireBeanList = starTeachDireBeanList;
    }

    /**
     * Appends into whichever list was given at construction or set later, which must not be null.
     */
    public void addlist(List<StarTeachDireBean> list) {
        mStarTeachDireBeanList.addAll(list);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_star_teach_dire,
                parent, false));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The cover URL is parsed on every bind, and Uri.parse throws on null, so each item needs
        // a cover URL.
        ImagePipelineConfigUtils.setImgForAut(holder.mSimpleDraweeView, Uri.parse(
                mStarTeachDireBeanList.get(position).getCoverImageUrl()), 512, 512);

        holder.tvTitle.setText(mStarTeachDireBeanList.get(position).getTitle());

    }

    @Override
    public int getItemCount() {
        return mStarTeachDireBeanList.size();
    }

    /**
     * Caches the cover and title views of one row so binds skip findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mSimpleDraweeView;
        private TextView tvTitle;
        private LinearLayout llRecord;


        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            llRecord = (LinearLayout) itemView.findViewById(R.id.ll_record);
        }
    }
}
