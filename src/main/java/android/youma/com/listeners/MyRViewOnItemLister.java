/*
 * Extends MyOnItemLister with a callback that receives both an index and a separate data position.
 */
package android.youma.com.listeners;

import android.youma.youmalible.lister.MyOnItemLister;

/**
 * 此处为RecyclerView Item onClick事件
 */

public interface MyRViewOnItemLister extends MyOnItemLister{
    void onItemLister(int index,int dataPisition);
}
