/*
 * Shows one person's photo paths as a row of thumbnails, one cell per path, loaded at 512 by 512.
 * Tapping a thumbnail starts PicturePreviewActivity with the tapped index and the whole path list
 * as extras.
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
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CircleHotPersonPhotoAdpter extends RecyclerView.Adapter<CircleHotPersonPhotoAdpter.ViewHolder> {
    private List<String> imagePaths = new ArrayList<>();
    private Context context;

    public CircleHotPersonPhotoAdpter(Context context, List<String> imagePaths) {
        super();
        // The constructor argument replaces the initial empty list. A null argument makes
        // getItemCount throw.
        this.imagePaths = imagePaths;
        this.context = context;
    }

    @Override
    public CircleHotPersonPhotoAdpter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CircleHotPersonPhotoAdpter.ViewHolder viewHolder = new CircleHotPersonPhotoAdpter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_circle_hot_person_photo, parent, false));
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(CircleHotPersonPhotoAdpter.ViewHolder holder, int position) {

        holder.bindHolder(position);


    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView sdImg;

        public ViewHolder(View itemView) {
            super(itemView);
            sdImg = (SimpleDraweeView) itemView.findViewById(R.id.sd_img);

        }

        public void bindHolder(final int position) {
            // An empty or null list shows the bundled placeholder instead of a remote image.
            if ((imagePaths != null) && (imagePaths.size() > 0)) {
                ImagePipelineConfigUtils.setImgForWh(sdImg, imagePaths.get(position), 512, 512);


            } else {

                sdImg.setImageURI(ImagePipelineConfigUtils.getUriForID(R.drawable.image_add_load, context));

            }

            sdImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent ppIntent = new Intent(context, PicturePreviewActivity.class);
                    // The index is the adapter position given at bind time, so the preview opens
                    // at the tapped photo.
                    ppIntent.putExtra("extra_current_item", position);
                    // The cast requires the list to be an ArrayList at runtime, or it throws
                    // ClassCastException on tap.
                    ppIntent.putStringArrayListExtra("extra_photos", (ArrayList<String>) imagePaths);
                    context.startActivity(ppIntent);

                }
            });


        }


    }
}
