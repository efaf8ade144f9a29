/*
 * Backs a grid of feedback attachment images, up to max_siz (4 by default). While there are fewer
 * than max_siz images, getItemCount adds one trailing slot. That slot shows a camera placeholder
 * and no delete button. Once the limit is reached, only the images are shown. Each image loads
 * from a network URL when its MediaBean mime type is "MIMETYPE_NETWORK", and from a local file
 * path otherwise. Row taps and delete taps go to the optional MyRViewOnItemLister by position. The
 * placeholder is the row whose position equals imgs.size().
 */
package android.youma.com.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.youma.com.R;
import android.youma.com.listeners.MyRViewOnItemLister;
import android.youma.com.util.AllCode;
import android.youma.youmalible.lister.MyOnItemLister;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.ViewHolder> {

    private Context context;
    private List<MediaBean> imgs;
    /**
     * Upper limit on image slots; it decides whether the extra placeholder row exists.
     */
    private int max_siz = 4;
    private MyRViewOnItemLister myOnItemLister;

    public FeedbackAdapter(Context context,List<MediaBean> imgs) {
        this.context            = context;
        this.imgs               = imgs;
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
     * Changing the limit changes getItemCount, so the adapter needs notifying before the grid
     * reflects it.
     */
    public void setMax_siz(int max_siz) {
        this.max_siz = max_siz;
    }

    /**
     * Returns the stored MyRViewOnItemLister through its MyOnItemLister type.
     */
    public MyOnItemLister getMyOnItemLister() {
        return myOnItemLister;
    }

    public void setMyOnItemLister(MyRViewOnItemLister myOnItemLister) {
        this.myOnItemLister = myOnItemLister;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.feedback_r_view_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
         // Listeners are attached only when a listener is already set, so setMyOnItemLister has to
         // be called before rows are bound for taps to be reported.
         if (null!=myOnItemLister){
             holder.root_view.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     // Called for every row, including the placeholder; its position equals
                     // imgs.size().
                     myOnItemLister.myOnItemLister(position);

                 }
             });
         }
        if (imgs.size()<max_siz){

            // With 2 images and max_siz 4, there are 3 rows. Positions 0 and 1 show images, and
            // position 2 falls to the placeholder branch below.
            if (imgs.size()>position){
                if ("MIMETYPE_NETWORK".equals(imgs.get(position).getMimeType())){
                    // Network images use the original path directly as a URI. Local images are
                    // wrapped by getUriForFILE. Both are requested at 1024x1024.
                    ImagePipelineConfigUtils.setImg(holder.feedbcak_img_view, Uri.parse(imgs.get(position).getOriginalPath()),1024,1024);
                }else {
                    ImagePipelineConfigUtils.setImg(holder.feedbcak_img_view, ImagePipelineConfigUtils.getUriForFILE(imgs.get(position).getOriginalPath()),1024,1024);
                }

                holder.image_del_but.setVisibility(View.VISIBLE);

            }else {
                // extra trailing slot: camera placeholder for adding a new image
                holder.feedbcak_img_view.setImageURI(ImagePipelineConfigUtils.getUriForID(R.drawable.camer_img,context));
                holder.image_del_but.setVisibility(View.GONE);
            }

        }else {
            // Once the limit is reached, every position is a real image, e.g. 4 images give rows 0
            // to 3 with no placeholder.
            if ("MIMETYPE_NETWORK".equals(imgs.get(position).getMimeType())){
                ImagePipelineConfigUtils.setImg(holder.feedbcak_img_view, Uri.parse(imgs.get(position).getOriginalPath()),1024,1024);
            }else {
                ImagePipelineConfigUtils.setImg(holder.feedbcak_img_view, ImagePipelineConfigUtils.getUriForFILE(imgs.get(position).getOriginalPath()),1024,1024);
            }
            holder.image_del_but.setVisibility(View.VISIBLE);
        }



        // The delete button is hidden on the placeholder, so a visible delete tap always refers to
        // an existing image index.
        if (null!=myOnItemLister) {
            holder.image_del_but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete action code is sent with the image's position.
                    myOnItemLister.onItemLister( position, AllCode.FEEDBACK_DEL_BUT);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // 0 images give 1 row (only the placeholder), 3 images give 4, and 4 images give 4. A list
        // longer than max_siz shows all of its images with no placeholder.
        return imgs.size()<max_siz?imgs.size()+1:imgs.size();
    }

   public class ViewHolder extends RecyclerView.ViewHolder {

       private View root_view;
       private ImageButton image_del_but;
       private SimpleDraweeView feedbcak_img_view;

        public ViewHolder(View itemView) {
            super(itemView);
            root_view           =itemView.findViewById(R.id.root_view);
            image_del_but       = (ImageButton) itemView.findViewById(R.id.image_del_but);
            feedbcak_img_view   = (SimpleDraweeView) itemView.findViewById(R.id.feedbcak_img_view);
        }
    }
}
