/*
 * Shows a post's images as a grid of thumbnails, one per path in the given list. Tapping a
 * thumbnail calls CommonUtils.dynamicWeightForOnClick with the post's id. It then opens
 * PicturePreviewActivity with the whole path list and the tapped index. The list, context and post
 * id are set once in the constructor and shared by every holder.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.youma.com.R;
import android.youma.com.ui.activity.PicturePreviewActivity;
import android.youma.com.util.CommonUtils;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CircleDynamicForChild extends RecyclerView.Adapter<CircleDynamicForChild.ViewHolder> {
    /**
     * The empty list set here is replaced by the constructor argument, so a null argument leaves
     * this field null.
     */
    private List<String> imagePaths = new ArrayList<>();
    private Context context;
    private String dynamicId;

    public CircleDynamicForChild(Context context, List<String> images, String dynamicId) {
        imagePaths = images;
        this.context = context;
        this.dynamicId = dynamicId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.information_fragment_forchild_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.bindHolder(position);
    }

    @Override
    public int getItemCount() {
        // The row count is the number of paths, so an empty list shows no thumbnails.
        return imagePaths.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView information_chlid_item_view;
        public ViewHolder(View itemView) {
            super(itemView);
            information_chlid_item_view = (SimpleDraweeView) itemView.findViewById(R.id.information_chlid_item_view);
        }

        public void bindHolder(final int position){

            if(imagePaths!=null && imagePaths.size()>0){
                // Each image is requested at 512 by 512 from its path at this row's position.
                ImagePipelineConfigUtils.setImgForWh(information_chlid_item_view, imagePaths.get(position), 512, 512);
            }
            else {
                information_chlid_item_view.setImageURI(ImagePipelineConfigUtils.getUriForID(R.drawable.image_add_load, context));
            }
            information_chlid_item_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This runs before the preview opens, passing the id given to the constructor.
                    CommonUtils.dynamicWeightForOnClick(dynamicId, 2);
                    Intent ppIntent = new Intent(context, PicturePreviewActivity.class);
                    // The preview gets the tapped index, e.g. tapping the third image passes 2.
                    ppIntent.putExtra("extra_current_item", position);
                    // The cast needs the list passed to the constructor to be an ArrayList at
                    // runtime. Any other List type throws ClassCastException when the image is
                    // tapped.
                    ppIntent.putStringArrayListExtra("extra_photos", (ArrayList<String>) imagePaths);
                    context.startActivity(ppIntent);
                }
            });
        }
    }
}
