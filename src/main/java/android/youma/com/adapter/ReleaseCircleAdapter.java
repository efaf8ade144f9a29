/*
 * Lays out a grid of picked images for a post, capped at max_siz tiles, and adds a trailing camera
 * tile while there is room for more. Each image tile shows the picture and a delete button. Taps
 * on tiles and on delete buttons go to a MyRViewOnItemLister, which does the actual adding and
 * removing. Item count and binding both depend on the same comparison of imgs.size() with max_siz,
 * so the two must stay in step.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.youma.com.R;
import android.youma.com.listeners.MyRViewOnItemLister;
import android.youma.com.util.AllCode;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ReleaseCircleAdapter extends RecyclerView.Adapter<ReleaseCircleAdapter.ViewHolder> {

    private List<MediaBean> imgs;
    private Context context;
    //设置贴图的最大个数 目前4张 默认值
    private int max_siz = 4;

    public ReleaseCircleAdapter(Context context, List<MediaBean> imgs) {
        this.context = context;
        this.imgs = imgs;
    }

    public MyRViewOnItemLister getMyOnItemLister() {
        return myOnItemLister;
    }

    public void setMyOnItemLister(MyRViewOnItemLister myOnItemLister) {
        this.myOnItemLister = myOnItemLister;
    }

    /**
     * Read at bind time, not tap time. Rows bound while this is null get no click handlers until
     * they are bound again.
     */
    private MyRViewOnItemLister myOnItemLister;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.release_circle_item_view, parent, false));
    }

    public List<MediaBean> getImgs() {
        return imgs;
    }

    public void setImgs(List<MediaBean> imgs) {
        this.imgs = imgs;
    }

    public int getMax_siz() {
        return max_siz;
    }

    /**
     * Changing the cap changes both getItemCount and the binding branch, but nothing is redrawn
     * until the caller notifies the adapter.
     */
    public void setMax_siz(int max_siz) {
        this.max_siz = max_siz;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        if (myOnItemLister != null) {
            holder.root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tile taps, including on the camera tile, report only the position. The
                    // listener must tell the camera tile apart by comparing the position with the
                    // image count.
                    myOnItemLister.myOnItemLister(position);
                }
            });
        }

        // Below the cap there is one extra position past the last image. Positions inside the list
        // show images, and the final one shows the camera tile.
        if (imgs.size() < max_siz) {

            if (imgs.size() > position) {
                // Network items pass their path straight to Uri.parse. All other items are treated
                // as local file paths, and both are loaded at 512 by 512.
                if ("MIMETYPE_NETWORK".equals(imgs.get(position).getMimeType())) {
                    ImagePipelineConfigUtils.setImg(holder.feedbcak_img_view, Uri.parse(imgs.get(position).getOriginalPath()), 512, 512);
                } else {
                    ImagePipelineConfigUtils.setImg(holder.feedbcak_img_view, ImagePipelineConfigUtils.getUriForFILE(imgs.get(position).getOriginalPath()), 512, 512);
                }

                holder.image_del_but.setVisibility(View.VISIBLE);
            } else {
                // The camera tile uses a drawable resource, and its delete button is hidden so the
                // add slot cannot be deleted.
                holder.feedbcak_img_view.setImageURI(ImagePipelineConfigUtils.getUriForID(R.drawable.camer_img, context));
                holder.image_del_but.setVisibility(View.GONE);
            }


        } else {
            // At or above the cap there is no extra slot, so every position maps to an image and
            // always shows its delete button.
            if ("MIMETYPE_NETWORK".equals(imgs.get(position).getMimeType())) {
                ImagePipelineConfigUtils.setImg(holder.feedbcak_img_view, Uri.parse(imgs.get(position).getOriginalPath()), 512, 512);
            } else {
                ImagePipelineConfigUtils.setImg(holder.feedbcak_img_view, ImagePipelineConfigUtils.getUriForFILE(imgs.get(position).getOriginalPath()), 512, 512);
            }
            holder.image_del_but.setVisibility(View.VISIBLE);

        }


        if (myOnItemLister != null) {
            holder.image_del_but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete taps report the position with FEEDBACK_DEL_BUT. Tile taps report only
                    // the position, through myOnItemLister.
                    myOnItemLister.onItemLister(position, AllCode.FEEDBACK_DEL_BUT);
                }
            });
        }


    }


    @Override
    public int getItemCount() {
        // With max_siz 4 and 2 images this returns 3, the last being the camera tile. With 4
        // images it returns 4 and the camera tile disappears.
        return imgs.size() < max_siz ? imgs.size() + 1 : imgs.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View root_view;
        private SimpleDraweeView feedbcak_img_view;
        private View image_del_but;

        public ViewHolder(View itemView) {
            super(itemView);
            root_view = itemView.findViewById(R.id.root_view);
            image_del_but = itemView.findViewById(R.id.image_del_but);
            feedbcak_img_view = (SimpleDraweeView) itemView.findViewById(R.id.feedbcak_img_view);
        }
    }
}
