/*
 * Lists phone contact beans grouped by letter, showing a header on the first row of each letter
 * and a button whose label follows the bean's invite and follow state. The lettes map gives each
 * letter the position of its first row; getItemViewType compares that with the row's position to
 * choose type 1 (header shown) or 0, and onCreateViewHolder inflates the same layout for both but
 * passes that choice to the holder. Partial rebinds with a string payload only relabel the button.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.UserPhoneBean;
import android.youma.com.listeners.MyRViewOnItemLister;
import android.youma.com.util.AllCode;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;
import android.youma.youmalible.utils.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class UserPhoneAdapter extends RecyclerView.Adapter<UserPhoneAdapter.ViewHolder> {
    private List<UserPhoneBean> list;
    /**
     * Letter to first-row position; it must agree with the list order, since a header appears only
     * where the stored position equals the row's position.
     */
    private ArrayMap<String, Integer> lettes;
    private Context mContext;

    public void setList(List<UserPhoneBean> list) {
        this.list = list;
    }

    public void setLettes(ArrayMap<String, Integer> lettes) {
        this.lettes = lettes;
    }

    public UserPhoneAdapter(Context context, List<UserPhoneBean> list,
                            ArrayMap<String, Integer> lettes) {
        this.mContext = context;
        this.list = list;
        this.lettes = lettes;
    }

    @Override
    public UserPhoneAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns 0 or 1, so the switch covers every type it produces.
        UserPhoneAdapter.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                viewHolder = new UserPhoneAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.user_phone_item_layout, parent, false), false);
                break;
            case 1:
                viewHolder = new UserPhoneAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.user_phone_item_layout, parent, false), true);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(UserPhoneAdapter.ViewHolder holder, int position) {
        // The full bind is done by the holder, which reads the adapter's list directly.
        holder.onBindViewHolder(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind; otherwise only the first payload is read, and
        // it must be a String.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            String flag = (String) payloads.get(0);
            // "VIDEO_GZ_1" gives the followed look and "VIDEO_GZ_2" the not-followed look, leaving
            // image and text untouched; any other string changes nothing.
            if ("VIDEO_GZ_1".equals(flag)) {
                holder.setGuanZhuButFlagForGuanZhu();
            } else if ("VIDEO_GZ_2".equals(flag)) {
                holder.setGuanZhuButFlagForNotGuanZhu();
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        UserPhoneBean bean = list.get(position);
        // Example: list Ann, Amy, Bob with map A to 0 and B to 2 gives types 1, 0, 1, so only Ann
        // and Bob show a header.
        return lettes.get(bean.getLetter()) == position ? 1 : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View rootview;
        private View item_head_root_view;
        private View user_phoe_lin_view;
        private TextView user_phone_letter_view;
        private TextView user_phone_name_view;
        private TextView user_phone_num_view;
        private SimpleDraweeView user_phone_headview;
        private Button guanzhu_but;

        /**
         * Selected is true for the followed and mutual states and false for not followed and
         * invite, so the button's selected look follows the label.
         */
        public void setGuanZhuButFlagForGuanZhu() {
            guanzhu_but.setSelected(true);
            guanzhu_but.setText("已关注");
        }

        public void setGuanZhuButFlagForNotGuanZhu() {
            guanzhu_but.setSelected(false);
            guanzhu_but.setText("关注");
        }


        public void setGuanZhuButFlagForTwoGuanZhu() {
            guanzhu_but.setSelected(true);
            guanzhu_but.setText("互相关注");
        }

        public void setGuanZhuButFlagForYaoQing() {
            guanzhu_but.setSelected(false);
            guanzhu_but.setText("邀请");
        }

        /**
         * show is fixed per view type at creation, and the two types are kept in separate
         * recycling pools, so header visibility is set once here and never changed on rebind.
         */
        public ViewHolder(View itemView, boolean show) {
            super(itemView);
            rootview = itemView.findViewById(R.id.rootview);
            item_head_root_view = itemView.findViewById(R.id.item_head_root_view);
            user_phoe_lin_view = itemView.findViewById(R.id.user_phoe_lin_view);
            user_phone_letter_view = (TextView) itemView.findViewById(R.id.user_phone_letter_view);
            user_phone_name_view = (TextView) itemView.findViewById(R.id.user_phone_name_view);
            user_phone_num_view = (TextView) itemView.findViewById(R.id.user_phone_num_view);
            user_phone_headview = (SimpleDraweeView) itemView.findViewById(R.id.user_phone_headview);
            guanzhu_but = (Button) itemView.findViewById(R.id.guanzhu_but);
            if (!show) {
                item_head_root_view.setVisibility(View.GONE);
            } else {
                item_head_root_view.setVisibility(View.VISIBLE);
            }
        }

        public void onBindViewHolder(final int position) {
            // A non-empty URL is loaded through the helper at 100 by 100; otherwise the value is
            // passed straight to setImageURI without parsing.
            if (!StringUtils.isEmpty(list.get(position).getPhotoUrl())) {
                ImagePipelineConfigUtils.setImgForAut(user_phone_headview, Uri.parse(list.get(position).getPhotoUrl()), 100, 100);
            } else {
                user_phone_headview.setImageURI(list.get(position).getPhotoUrl());
            }
            user_phone_letter_view.setText(list.get(position).getLetter());
            user_phone_name_view.setText(list.get(position).getName());
            user_phone_num_view.setText(list.get(position).getMphone());
            // Invite takes precedence; otherwise a followed bean shows the mutual label when
            // getIsNotAttention is "3" and the followed label for any other value, and a bean not
            // followed shows the follow label.
            if (list.get(position).isYaoQing()) {
                setGuanZhuButFlagForYaoQing();
            } else {
                if (list.get(position).isAttention()) {
                    // getIsNotAttention is only read for followed beans, and for them it must be
                    // non-null.
                    if (list.get(position).getIsNotAttention().equals("3")) {
                        setGuanZhuButFlagForTwoGuanZhu();
                    } else {
                        setGuanZhuButFlagForGuanZhu();
                    }
                } else {
                    setGuanZhuButFlagForNotGuanZhu();
                }
            }

            // Handlers are attached only if a listener is set at bind time, so rows bound before
            // setMyRViewOnItemLister get none until rebound.
            if (myRViewOnItemLister != null) {
                rootview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myRViewOnItemLister.myOnItemLister(position);
                    }
                });

                guanzhu_but.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Button taps report the position with AllCode.USER_GZ_TYE through
                        // onItemLister, while row taps go through myOnItemLister, so the listener
                        // can tell the two apart.
                        myRViewOnItemLister.onItemLister(position, AllCode.USER_GZ_TYE);
                    }
                });
            }

        }
    }

    private MyRViewOnItemLister myRViewOnItemLister;


    public void setMyRViewOnItemLister(MyRViewOnItemLister myRViewOnItemLister) {
        this.myRViewOnItemLister = myRViewOnItemLister;
    }
}
