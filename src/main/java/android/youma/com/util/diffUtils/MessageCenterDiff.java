/*
 * Implements DiffUtil.Callback for message center rows. DiffUtil first asks for both list sizes,
 * then pairs rows whose ids are equal, checks content for those pairs, and calls getChangePayload
 * for pairs whose content differs. The two lists are held by reference and read on every call, so
 * they must not change while a diff runs. Name, image and content tolerate null: a null on either
 * side counts as a match.
 */
package android.youma.com.util.diffUtils;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.youma.com.ben.MessageCenterListBean;

import java.util.List;

public class MessageCenterDiff extends DiffUtil.Callback {

    /**
     * Null lists are allowed and report size 0, so DiffUtil never asks for an index in them.
     */
    private List<MessageCenterListBean> oldData;
    private List<MessageCenterListBean> newData;


    public MessageCenterDiff(List<MessageCenterListBean> oldData, List<MessageCenterListBean> newData) {
        this.oldData = oldData;
        this.newData = newData;
    }


    @Override
    public int getOldListSize() {
        return oldData == null ? 0 : oldData.size();
    }

    @Override
    public int getNewListSize() {
        return newData == null ? 0 : newData.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Rows with equal ids are treated as the same message, and a null id on the old row
        // throws.
        return oldData.get(oldItemPosition).getId().equals(newData.get(newItemPosition).getId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        MessageCenterListBean oldBean = oldData.get(oldItemPosition);
        MessageCenterListBean newBean = newData.get(newItemPosition);


        // For name, image and content, only two non-null, differing values make the row differ.
        // Date goes through String.valueOf, which compares values whether getDate returns a
        // primitive or an object. For example, 1500 and 1500 both give "1500".
        return (oldBean.getName() == null || newBean.getName() == null || oldBean.getName().equals(newBean.getName())) &&
                String.valueOf(oldBean.getDate()).equals(String.valueOf(newBean.getDate())) &&
                (oldBean.getImage() == null || newBean.getImage() == null || oldBean.getImage().equals(newBean.getImage())) &&
                (oldBean.getContent() == null || newBean.getContent() == null || oldBean.getContent().equals(newBean.getContent())) &&
                oldBean.getIsRead() == newBean.getIsRead() &&
                oldBean.isSelect() == newBean.isSelect() &&
                oldBean.isShowChoosse() == newBean.isShowChoosse();

    }



    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {

        // Only fields that differ get a key, and each key holds the new value.
        Bundle diffBundle = new Bundle();
        MessageCenterListBean oldBean = oldData.get(oldItemPosition);
        MessageCenterListBean newBean = newData.get(newItemPosition);


        // The null rule here matches areContentsTheSame, so the payload covers exactly the fields
        // that made the row differ.
        if (oldBean.getName() != null && newBean.getName() != null && !oldBean.getName().equals(newBean.getName())) {
            diffBundle.putString("DIFF_MESSAGE_NAME", newBean.getName());
        }
        if (!String.valueOf(oldBean.getDate()).equals(String.valueOf(newBean.getDate()))) {
            diffBundle.putLong("DIFF_MESSAGE_DATE", newBean.getDate());
        }
        if (oldBean.getContent() != null && newBean.getContent() != null && !oldBean.getContent().equals(newBean.getContent())) {
            // The key is spelled with DIF_, not DIFF_. Readers must use the same spelling, and
            // PrivateMessageDiff writes it too.
            diffBundle.putString("DIF_MESSAGE_CONTENT", newBean.getContent());
        }
        if (oldBean.getImage() != null && newBean.getImage() != null && !oldBean.getImage().equals(newBean.getImage())) {
            diffBundle.putString("DIFF_MESSAGE_HEAD", newBean.getImage());
        }
        if (oldBean.getIsRead() != newBean.getIsRead()) {
            // isRead, isSelect and isShowChoosse are part of content, so toggling any of them
            // produces a payload for the existing row rather than a remove and insert.
            diffBundle.putInt("DIFF_MESSAGE_ISREAD", newBean.getIsRead());
        }
        if (oldBean.isSelect() != newBean.isSelect()) {
            diffBundle.putBoolean("DIFF_MESSAGE_ISSELECT", newBean.isSelect());
        }
        if (oldBean.isShowChoosse() != newBean.isShowChoosse()) {
            diffBundle.putBoolean("DIFF_MESSAGE_ISSHOW", newBean.isShowChoosse());
        }

        // The bundle is returned even when empty, and DiffUtil hands it on as the change payload
        // for this pair.
        return diffBundle;
    }
}
