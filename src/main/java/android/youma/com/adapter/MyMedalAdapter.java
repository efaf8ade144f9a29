/*
 * Shows medals as tiles, each with an image and a description, with binding handed to
 * ViewHolder.bidHolder. There is no constructor taking data. The list and click listener are
 * supplied through setters, and a tap on a tile reports only its position to the listener.
 */
package android.youma.com.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.MedalBen;
import android.youma.youmalible.lister.MyOnItemLister;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MyMedalAdapter extends RecyclerView.Adapter<MyMedalAdapter.ViewHolder> {
    private List<MedalBen> mediaBeanList;
    private MyOnItemLister myOnItemLister;

    public void setMyOnItemLister(MyOnItemLister myOnItemLister) {
        this.myOnItemLister = myOnItemLister;
    }

    public MyOnItemLister getMyOnItemLister() {
        return myOnItemLister;
    }

    public List<MedalBen> getMediaBeanList() {
        return mediaBeanList;
    }

    public void setMediaBeanList(List<MedalBen> mediaBeanList) {
        this.mediaBeanList = mediaBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates using the parent's own context, since the adapter holds no context of its own.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_medal_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MyMedalAdapter.ViewHolder holder, int position) {
        holder.bidHolder(position);
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as zero items, so the view shows no tiles instead of
        // reading a null list.
        return mediaBeanList == null ? 0 : mediaBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View root_view;
        private SimpleDraweeView my_medal_item_imgview;
        private TextView my_medal_item_text_view;

        public ViewHolder(View itemView) {
            super(itemView);
            root_view = itemView.findViewById(R.id.root_view);
            my_medal_item_imgview = (SimpleDraweeView) itemView.findViewById(R.id.my_medal_item_imgview);
            my_medal_item_text_view = (TextView) itemView.findViewById(R.id.my_medal_item_text_view);
        }

        /**
         * The click listener is attached only if one is already set when the tile binds, so set it
         * before the list is displayed.
         */
        public void bidHolder(final int position) {
            if (myOnItemLister != null)
                root_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myOnItemLister.myOnItemLister(position);
                    }
                });
            // The image URI and description both come from the bean at the bound position.
            my_medal_item_imgview.setImageURI(mediaBeanList.get(position).getMedalImg());
            my_medal_item_text_view.setText(mediaBeanList.get(position).getDescribe());

        }
    }
}
