/*
 * Lists downloaded files for one of three categories, chosen with a column of three side buttons,
 * and lets the user play, select and delete them. Each button maps to a category type passed to
 * SqlHelper.getMyDownForType. The resulting list is handed to MyDownlaoAdapter, which reports row
 * taps through myOnItemLister and check-box changes through ClickChe. The right title button
 * toggles an edit mode that shows the bottom bar with the select-all and delete buttons. Selection
 * is held in two places that must stay in step, the select-all flag and the select_dowbens map of
 * checked rows; delete uses delAll when the flag is set and scItem otherwise.
 */
package android.youma.com.ui.activity.myallactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.youma.com.R;
import android.youma.com.adapter.MyDownlaoAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.DownBen;
import android.youma.com.listeners.myReClickCheLister;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.ui.activity.video.FullScreenPlayActivity;
import android.youma.youmalible.lister.MyOnItemLister;
import android.youma.youmalible.myclass.SpaceItemDecoratio;
import android.youma.youmalible.utils.FileUtil;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 我的下载
 */

public class MyDownlaodActivity extends BaseActivity implements View.OnClickListener , MyOnItemLister ,myReClickCheLister  {
    /**
     * Side buttons and their icons, index-aligned with left_buts_id and left_imgs_id; slot i is
     * side button i.
     */
    private View[] left_buts = new View[3];
    private ImageView[] left_imgs = new ImageView[3];
    /**
     * index is the button just tapped and curitem the one currently drawn as selected. butSelect
     * compares them and then sets curitem to index.
     */
    private int index = 0;
    private int curitem = 0;
    private RecyclerView my_download_x_view;
    private MyDownlaoAdapter adapter;
    private View my_dowload_bot_view;
    private Button my_dowload_all_but,my_dowload_sc_but;
    private int[] left_buts_id = new int[]{       R.id.my_download_left_labe_1,
            R.id.my_download_left_labe_2,
            R.id.my_download_left_labe_3,};
    private int[] left_imgs_id = new int[]{       R.id.my_download_left_img_1,
            R.id.my_download_left_img_2,
            R.id.my_download_left_img_3,};
    /**
     * Category passed to SqlHelper. Type 1 matches the first button, which is selected on start.
     * Slots map to types as 0→1, 1→3, 2→2, not in order.
     */
    private int type = 1;
    /**
     * Never null after onCreate, because a null query result is replaced with an empty list.
     * butSelect later swaps in a new list and passes it to the adapter through setDownBens.
     */
    private List<DownBen> downBens;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Loaded before super.onCreate, so the list already exists whenever initView builds the
        // adapter from it.
        downBens = SqlHelper.getMyDownForType(type);
        if(downBens == null){
            downBens =new ArrayList<>();
        }
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.my_download_layout);
    }

    @Override
    protected void initView() {
        setLeftButOnClickLister(this);
        setTitleTextView(getString(R.string.my_item_lable_2));
        setRightButOnClickLister(this);
        setRightTextView("编辑");
        gonRightimgView();

        // Sizes the icons by editing their existing layout params before first layout. The
        // selected slot (index 0) gets my_dowload_img_size_1 and the others get
        // my_dowload_img_size_2.
        for (int i= 0;i<3;i++){
            left_buts[i] = findview(left_buts_id[i]);
            left_imgs[i] = (ImageView) findview(left_imgs_id[i]);
            if(index == i){
                left_imgs[i].setSelected(true);
                (left_imgs[i]).getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.my_dowload_img_size_1);
                (left_imgs[i]).getLayoutParams().width =getResources().getDimensionPixelSize(R.dimen.my_dowload_img_size_1);
            }else{
                left_imgs[i].setSelected(false);
                (left_imgs[i]).getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.my_dowload_img_size_2);
                (left_imgs[i]).getLayoutParams().width =getResources().getDimensionPixelSize(R.dimen.my_dowload_img_size_2);
            }
            left_buts[i].setOnClickListener(this);
        }

        my_download_x_view = (RecyclerView) findview(R.id.my_download_x_view);
        my_dowload_bot_view = findview(R.id.my_dowload_bot_view);
        my_dowload_all_but = (Button) findview(R.id.my_dowload_all_but);
        my_dowload_sc_but = (Button) findview(R.id.my_dowload_sc_but);
        adapter = new MyDownlaoAdapter(mActivity,downBens);
        adapter.setMyOnItemLister(this);
        adapter.setClickCheLister(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        my_download_x_view.setLayoutManager(layoutManager);
        my_download_x_view.addItemDecoration(new SpaceItemDecoratio(mActivity.getResources().getDimensionPixelOffset(R.dimen.item_v_m), 0,0,0,false));
        my_download_x_view.setAdapter(adapter);
        my_dowload_all_but.setOnClickListener(this);
        my_dowload_sc_but.setOnClickListener(this);
    }
    private void butSelect(){
        // Runs only when a different button was tapped. Tapping the selected one changes nothing
        // apart from setting curitem.
        if(index != curitem){
            left_imgs[index].setSelected(true);
            // Fresh RelativeLayout params replace the old ones, so CENTER_IN_PARENT has to be
            // added again on each of them.
            RelativeLayout.LayoutParams p_1 = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.my_dowload_img_size_1),getResources().getDimensionPixelSize(R.dimen.my_dowload_img_size_1));
            p_1.addRule(RelativeLayout.CENTER_IN_PARENT);
            (left_imgs[index]).setLayoutParams(p_1);
            left_imgs[curitem].setSelected(false);
            RelativeLayout.LayoutParams p_2 = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.my_dowload_img_size_2),getResources().getDimensionPixelSize(R.dimen.my_dowload_img_size_2));
            p_2.addRule(RelativeLayout.CENTER_IN_PARENT);
            (left_imgs[curitem]).setLayoutParams(p_2);
            // Reloads rows for the new type. A null result becomes an empty list, and both null
            // and empty show the 暂无内容 toast.
            downBens = SqlHelper.getMyDownForType(type);
            if(downBens == null){
                downBens = new ArrayList<>();
                shortToast("暂无内容");
            }else{
                if(downBens.size() == 0){
                    shortToast("暂无内容");
                }
            }
            // Switching category while editing leaves edit mode, since shoBianJiView turns is_bj
            // off when it is on.
            if(is_bj){
                shoBianJiView();
            }

            adapter.setDownBens(downBens);
            // Any selection belonged to the old category. So the adapter's select-all state, the
            // checked-row map, the select-all flag and the button label are all reset.
            adapter.setIs_all(false);
            adapter.notifyDataSetChanged ();
            select_dowbens .clear ();
            is_select_all = false;
            my_dowload_all_but.setText (getString (R.string.app_string_qx));
        }
        curitem = index;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_but_view:
                finish();
                break;
            case R.id.right_but_view:
                shoBianJiView();
                break;
            case R.id.my_download_left_labe_1:
                index = 0;
                type = 1;
                butSelect();
                break;
            case R.id.my_download_left_labe_3:
                index = 2;
                type = 2;
                butSelect();
                break;
            case R.id.my_download_left_labe_2:
                index = 1;
                type = 3;
                butSelect();
                break;
            case R.id.my_dowload_all_but:
                // The adapter's select_all runs on every tap, before the flag is flipped. Turning
                // select-all on does not fill select_dowbens, because delete then goes through
                // delAll rather than the map.
                adapter.select_all ();
                if(!is_select_all){
                    is_select_all = true;
                    my_dowload_all_but.setText (getString (R.string.app_string_qx_qx));
                }else{
                    is_select_all = false;
                    select_dowbens .clear ();
                    my_dowload_all_but.setText (getString (R.string.app_string_qx));
                }
                break;
            case R.id.my_dowload_sc_but:
                // With select-all on, every row in downBens is deleted; otherwise only the rows
                // recorded in select_dowbens are.
                if(is_select_all){
                    delAll ();
                }else{
                    scItem ();
                }
                break;
        }
    }


    private void delAll(){
        // Does nothing on an empty list, so edit mode and the select-all flag stay as they are.
        // Each row's database and file delete share one try, so a failure on one row is printed
        // and the loop goes on to the next.
        if(downBens.size() != 0){
            for(DownBen downBen : downBens){
                try{
                    SqlHelper.delDowBen (downBen);
                    FileUtil.deleteFile (downBen.getPath ());
                }catch (Exception e){
                    e.printStackTrace ();
                }
            }
            // After the loop the list is emptied, the view refreshed, edit mode switched off and
            // select-all reset.
            downBens .clear ();
            adapter.notifyDataSetChanged ();
            shoBianJiView ();
            is_select_all = false;
            my_dowload_all_but.setText (getString (R.string.app_string_qx));

        }
    }

    private void scItem(){
        if(select_dowbens.size()!=0){
           // Each checked row is removed from downBens by object, not by its stored position, then
           // from the database and disk. The map is cleared afterwards so the same rows are not
           // deleted twice.
           for(DownBen downBen : select_dowbens.values ()){
               downBens .remove (downBen);
               try{
                   SqlHelper.delDowBen (downBen);
                   FileUtil.deleteFile (downBen.getPath ());
               }catch (Exception e){
                   e.printStackTrace ();
               }
           }
           select_dowbens .clear ();
        }
        // Runs even when nothing was checked.
        adapter.notifyDataSetChanged ();
    }
    /**
     * True while edit mode is on; shoBianJiView is its only writer.
     */
    private boolean is_bj = false;
    private void shoBianJiView(){
        // A no-op until initView has created the adapter.
        if(adapter!= null){
            if(!is_bj){
                adapter.setIsbianji (true);
                is_bj = true;
                adapter.notifyDataSetChanged ();
                my_dowload_bot_view.setVisibility (View.VISIBLE);
                setRightTextView (getString (R.string.app_string_wc));
            }else{
                adapter.setIsbianji (false);
                is_bj = false;
                adapter.notifyDataSetChanged ();
                my_dowload_bot_view.setVisibility (View.GONE);
                setRightTextView (getString (R.string.app_string_bj));
            }

        }
    }

    @Override
    public void myOnItemLister(int position) {
        Logger.e (  "position="+position);
        try{
            // Plays the download only if its file still exists; otherwise the stale row is dropped
            // from the database and the list. Exceptions, such as an out-of-range position, are
            // printed and ignored.
            if(FileUtil.isfile (downBens.get (position).getPath ())){
                Intent intent = new Intent(mActivity, FullScreenPlayActivity.class);
                intent.putExtra("NEXT_DATA_KEY", downBens.get (position));
                starActivity(intent);
            }else{
                shortToast ("该文件已被删除，无法播放");
                SqlHelper.delDowBen (downBens.get (position));
                downBens.remove (position);
                // notifyItemRemoved animates the removal, and notifyItemRangeChanged from the same
                // position binds the rows that moved up again with their new positions.
                adapter.notifyItemRemoved (position);
                adapter.notifyItemRangeChanged (position, adapter.getItemCount ());
            }
        }catch (Exception e){
            e.printStackTrace ();
        }
    }

    /**
     * Checked rows keyed by adapter position, so checking the same row twice keeps only one entry.
     */
    private Map<Integer,DownBen> select_dowbens = new HashMap<> ();
    @Override
    public void ClickChe(int position, boolean isclick) {
        // The row's own flag is updated alongside the map so the two agree.
        downBens .get (position).setIsclick (isclick);
        if(isclick){
            select_dowbens .put (position,downBens .get (position));
        }else{
            if(is_select_all){
                // Leaving select-all: the remaining rows become individually checked, flags included.
                for(int i = 0;i<downBens.size();i++){
                    downBens .get (i).setIsclick (i != position);
                    select_dowbens .put (i,downBens .get (i));
                }
                is_select_all = false;
                adapter.setIs_all(false);
                my_dowload_all_but.setText (getString (R.string.app_string_qx));
            }
            // Example: with four rows under select-all, unchecking row 1 first fills the map with
            // rows 0 to 3, then this removal leaves {0, 2, 3}. A later delete takes the scItem
            // path for those three.
            select_dowbens .remove (position);
        }
    }
    /**
     * True while the select-all button is on. It makes delete use delAll rather than scItem, and
     * it tells ClickChe to turn select-all into single checks.
     */
    private boolean is_select_all = false;
}
