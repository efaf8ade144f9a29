/*
 * Drives a grid of chosen photos for a feedback form, plus a trailing add placeholder while fewer
 * than max_siz images are picked. getItemCount and onBindViewHolder follow the same rule: below
 * the limit there is one extra row after the last image, showing the imgId drawable with its
 * delete button hidden; at the limit every row is an image. Network images load from their path as
 * a URI and local ones through a file URI, both at 1024 by 1024. Row taps and delete taps both go
 * to one MyRViewOnItemLister.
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

/**
 *  适配器 反馈
 */
public class CreatePhotoAdapter extends RecyclerView.Adapter<CreatePhotoAdapter.ViewHolder> {
  private Context context;
  private List<MediaBean> imgs;
  /**
   * Maximum number of images; once the list holds this many, the placeholder row is dropped.
   */
  private         int              max_siz           = 9;
  int      image_w = 0;
  /**
   * Drawable resource shown in the placeholder row.
   */
  int                                           imgId             = R.drawable.ic_create_photo;  //占位图id
  private MyRViewOnItemLister myOnItemLister;

  public CreatePhotoAdapter(Context context, List<MediaBean> imgs) {
    this.context = context;
    this.imgs = imgs;
  }

  public int getImgId() {
    return imgId;
  }

  public void setImgId(int imgId) {
    this.imgId = imgId;
  }

  public int getImage_w() {
    return image_w;
  }

  public void setImage_w(int image_w) {
    this.image_w = image_w;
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
   * Changes only the limit; the grid recounts its rows on the next notify.
   */
  public void setMax_siz(int max_siz) {
    this.max_siz = max_siz;
  }

  public MyOnItemLister getMyOnItemLister() {
    return myOnItemLister;
  }

  public void setMyOnItemLister(MyRViewOnItemLister myOnItemLister) {
    this.myOnItemLister = myOnItemLister;
  }

  @Override
  public CreatePhotoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.feedback_r_view_item, parent, false));
  }

  @Override
  public void onBindViewHolder(final CreatePhotoAdapter.ViewHolder holder, final int position) {
    // Click handlers are attached only if a listener exists at bind time, so set it before the
    // adapter is attached or call notifyDataSetChanged afterwards. The placeholder row also
    // reports its position, which equals imgs.size(), so the listener can tell an add tap from an
    // image tap.
    if (myOnItemLister != null) {
      holder.root_view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          myOnItemLister.myOnItemLister(position);
        }
      });
    }
    // Example: with max_siz 9 and 3 images there are 4 rows. Positions 0 to 2 pass the inner check
    // and show images; position 3 falls to the else branch and shows the placeholder.
    if (imgs.size() < max_siz) {
      if (imgs.size() > position) {
        // Beans carrying this mime type hold a remote address in their original path; all others
        // are treated as files on the device.
        if("MIMETYPE_NETWORK".equals(imgs.get(position).getMimeType())){
          ImagePipelineConfigUtils.setImg(holder.feedbcak_img_view, Uri.parse(imgs.get(position).getOriginalPath()), 1024, 1024);
        }else {
          //本地图片
          ImagePipelineConfigUtils.setImg(holder.feedbcak_img_view, ImagePipelineConfigUtils
            .getUriForFILE(imgs.get(position).getOriginalPath()), 1024, 1024);
        }
        holder.image_del_but.setVisibility(View.VISIBLE);
      } else {
        holder.feedbcak_img_view.setImageURI(ImagePipelineConfigUtils.getUriForID(imgId, context));
        holder.image_del_but.setVisibility(View.GONE);
      }
    } else {
      // At or above the limit there is no placeholder, so every position is below imgs.size() and
      // each row is an image with its delete button visible.
      if("MIMETYPE_NETWORK".equals(imgs.get(position).getMimeType())){
        ImagePipelineConfigUtils.setImg(holder.feedbcak_img_view, Uri.parse(imgs.get(position).getOriginalPath()), 1024, 1024);
      }else {
        //本地图片
        ImagePipelineConfigUtils.setImg(holder.feedbcak_img_view, ImagePipelineConfigUtils
          .getUriForFILE(imgs.get(position).getOriginalPath()), 1024, 1024);
      }
      holder.image_del_but.setVisibility(View.VISIBLE);
    }
    // Delete clicks go to the same listener as row clicks, with FEEDBACK_DEL_BUT and the position.
    if (myOnItemLister != null) {
      holder.image_del_but.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          myOnItemLister.onItemLister(position, AllCode.FEEDBACK_DEL_BUT);
        }
      });
    }
  }

  @Override
  public int getItemCount() {
    // Example: 8 images with max_siz 9 gives 9 rows, the last being the placeholder; 9 images also
    // gives 9 rows, all of them images.
    return imgs.size() < max_siz ? imgs.size() + 1 : imgs.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    private SimpleDraweeView feedbcak_img_view;
    private View root_view;
    private ImageButton     image_del_but;

    public ViewHolder(View itemView) {
      super(itemView);
      root_view = itemView.findViewById(R.id.root_view);
      image_del_but = (ImageButton) itemView.findViewById(R.id.image_del_but);
      feedbcak_img_view = (SimpleDraweeView) itemView.findViewById(R.id.feedbcak_img_view);
    }
  }
}
