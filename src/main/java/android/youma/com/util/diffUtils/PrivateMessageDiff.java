/*
 * Implements DiffUtil.Callback for private message rows. The lists are held by reference with null
 * read as empty, and rows are paired by id. A pair counts as equal only when content, ref image,
 * the select and show flags, and the date all match. For pairs that differ, getChangePayload
 * builds a Bundle holding only the new values of those same five fields. Unlike MessageCenterDiff
 * and MessageDetailDiff, content and ref image use plain equals, so a null value on the old row
 * throws instead of counting as a match.
 */
package android.youma.com.util.diffUtils;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.youma.com.ben.PrivateMessageListBean;

import java.util.List;

public class PrivateMessageDiff extends DiffUtil.Callback {
    private List<PrivateMessageListBean> oldData;
    private List<PrivateMessageListBean> newData;

    public PrivateMessageDiff(List<PrivateMessageListBean> oldData, List<PrivateMessageListBean> newData) {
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
        // Id equality decides which rows DiffUtil keeps and updates in place rather than removing
        // and inserting, and a null old id throws.
        return oldData.get(oldItemPosition).getId().equals(newData.get(newItemPosition).getId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        PrivateMessageListBean oldBean = oldData.get(oldItemPosition);
        PrivateMessageListBean newBean = newData.get(newItemPosition);
        // The date is compared via String.valueOf, so 1700 and 1700 both become "1700" and count
        // as equal. A null content or ref image on the old row throws here.
        return oldBean.getContent().equals(newBean.getContent()) &&
                oldBean.getRefImage().equals(newBean.getRefImage()) &&
                oldBean.isSelect() == newBean.isSelect() &&
                oldBean.isShowChoosse() == newBean.isShowChoosse() &&
                String.valueOf(oldBean.getDate()).equals(String.valueOf(newBean.getDate()));
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // Keys are shared with MessageCenterDiff for content, date, select and show, and with
        // MessageDetailDiff for the ref image, so a binder reading those keys handles this payload
        // too. An empty bundle means nothing listed here changed.
        Bundle diffBundle = new Bundle();
        PrivateMessageListBean oldBean = oldData.get(oldItemPosition);
        PrivateMessageListBean newBean = newData.get(newItemPosition);

        // Each check mirrors one term in areContentsTheSame, so a row judged different always gets
        // at least one key.
        if (!oldBean.getContent().equals(newBean.getContent())) {
            diffBundle.putString("DIF_MESSAGE_CONTENT", newBean.getContent());
        }
        // putLong stores the new date under the same key that MessageCenterDiff uses.
        if (!String.valueOf(oldBean.getDate()).equals(String.valueOf(newBean.getDate()))){
            diffBundle.putLong("DIFF_MESSAGE_DATE", newBean.getDate());
        }
        if (!oldBean.getRefImage().equals(newBean.getRefImage())){
            diffBundle.putString("DIFF_MESSAGE_DETAIL_REFIMAGE",newBean.getRefImage());
        }
        if (oldBean.isSelect() != newBean.isSelect()){
            diffBundle.putBoolean("DIFF_MESSAGE_ISSELECT",newBean.isSelect());
        }
        if (oldBean.isShowChoosse() != newBean.isShowChoosse()){
            diffBundle.putBoolean("DIFF_MESSAGE_ISSHOW",newBean.isShowChoosse());
        }
        // The bundle is never null, and unchanged fields have no key.
        return diffBundle;
    }
}
