/*
 * Static helpers that persist and query the app's local records through the DAO session held by
 * the MyApplication singleton. Each method looks up its own DAO, so no state is kept between
 * calls, and the application instance must have its session ready before any helper runs. The
 * helpers come in three upsert styles: insertOrReplace on the entity key; look up by a business
 * field, copy the stored key onto the incoming bean, then update; or delete a whole group and
 * reinsert a list. Step totals are filtered by the current user id from the application, and
 * movement records are linked to their location rows through MovementID.
 */
package android.youma.com.sqlliter;

import android.youma.com.app.MyApplication;
import android.youma.com.ben.DownBen;
import android.youma.com.ben.LabelBean;
import android.youma.com.ben.MotionSearchHistoryBean;
import android.youma.com.ben.MovementBen;
import android.youma.com.ben.MovementLocation;
import android.youma.com.ben.NewUserBen;
import android.youma.com.ben.SearchBen;
import android.youma.com.ben.SensitiveVocabularyBen;
import android.youma.com.ben.UserLoginBen;
import android.youma.com.ben.UserPhoneBean;
import android.youma.com.ben.WebSearchBean;

import com.prirevio.dao.DownBenDao;
import com.prirevio.dao.LabelBeanDao;
import com.prirevio.dao.MotionSearchHistoryBeanDao;
import com.prirevio.dao.MovementBenDao;
import com.prirevio.dao.MovementLocationDao;
import com.prirevio.dao.NewUserBenDao;
import com.prirevio.dao.SearchBenDao;
import com.prirevio.dao.SensitiveVocabularyBenDao;
import com.prirevio.dao.StepDataDao;
import com.prirevio.dao.UserLoginBenDao;
import com.prirevio.dao.UserPhoneBeanDao;
import com.prirevio.dao.WebSearchBeanDao;

import java.util.ArrayList;
import java.util.List;

import step.bean.StepData;

public class SqlHelper {

    /**
     * insertOrReplace decides by the entity's own primary key, so a user bean carrying an existing
     * key overwrites that row whole.
     */
    public static void saveNewUserBen(NewUserBen user){
        NewUserBenDao userDao = MyApplication.getInstances().getDaoSession().getNewUserBenDao();
        userDao.insertOrReplace(user);
    }

    public static NewUserBen getNewUserBen(String userid){
        NewUserBenDao userDao = MyApplication.getInstances().getDaoSession().getNewUserBenDao();
        // Matches on MemberId; unique() yields null when no row matches, so callers must handle a
        // missing user.
        NewUserBen userBen = userDao.queryBuilder().where(NewUserBenDao.Properties.MemberId.eq(userid)).build().unique();
        return userBen;
    }

    public static void svaeUserLogin(UserLoginBen ben){
        UserLoginBenDao dao = MyApplication.getInstances().getDaoSession().getUserLoginBenDao();
        // Rows are matched on the business Id field, not the database key _id; copying the stored
        // _id onto the incoming bean makes update() rewrite that row instead of failing on an
        // unset key.
        UserLoginBen ls_ben = dao.queryBuilder().where(UserLoginBenDao.Properties.Id.eq(ben.getId())).build().unique();
        if (ls_ben!=null){
            ben.set_id(ls_ben.get_id());
            dao.update(ben);
        }else {
            dao.insert(ben);
        }
    }

    public static UserLoginBen getUserLoginBenForUserID(String userid){
        UserLoginBenDao dao = MyApplication.getInstances().getDaoSession().getUserLoginBenDao();
        // Unlike svaeUserLogin, unique() is called on the builder directly, which runs the same
        // single-result query without a build() step.
        UserLoginBen ben = dao.queryBuilder().where(UserLoginBenDao.Properties.Id.eq(userid)).unique();
        return ben;
    }

    public static void saveSensitiveVocabularys(List<SensitiveVocabularyBen> sensitiveVocabularyBens){
        SensitiveVocabularyBenDao dao = MyApplication.getInstances().getDaoSession().getSensitiveVocabularyBenDao();
        // The whole vocabulary table is replaced: every old row is removed before the new list is
        // bulk-inserted, so passing an empty list leaves the table empty.
        dao.deleteAll();
        dao.insertInTx(sensitiveVocabularyBens);
    }

    public static List<SensitiveVocabularyBen> getSensitiveVocabularys(){
        SensitiveVocabularyBenDao dao = MyApplication.getInstances().getDaoSession().getSensitiveVocabularyBenDao();
        return dao.loadAll();
    }

    public static List<SearchBen> getAllOldSearch(int type){
        SearchBenDao searchBenDao = MyApplication.getInstances().getDaoSession().getSearchBenDao();
        // Returns at most 10 entries of one type, newest Time first; saveSearch relies on this
        // order when it trims the history.
        return  searchBenDao.queryBuilder().where(SearchBenDao.Properties.Type.eq(type)).limit(10).orderDesc(SearchBenDao.Properties.Time).list();
    }

    public static void saveSearch(SearchBen searchBen){
        SearchBenDao searchBenDao = MyApplication.getInstances().getDaoSession().getSearchBenDao();
        // A search is identified by the pair (Search_key, Type), so the same key typed under two
        // types is stored twice.
        SearchBen ls_ben = searchBenDao.queryBuilder().where(SearchBenDao.Properties.Search_key.eq(searchBen.getSearch_key()),SearchBenDao.Properties.Type.eq(searchBen.getType())).unique();
        if (ls_ben!=null){
            searchBen.setId(ls_ben.getId());
            // Repeating a known search keeps its row key and raises its count by one, e.g. a
            // stored count of 2 becomes 3.
            searchBen.setSearch_count(ls_ben.getSearch_count()+1);
            searchBenDao.update(searchBen);
        }else {
            // New searches rebuild the type's history: fetch up to 10 newest rows, add the new
            // bean, then delete and reinsert them all.
            List<SearchBen> searchBens = getAllOldSearch(searchBen.getType());
            searchBen.setSearch_count(0);
            if(searchBens!=null&&searchBens.size()>0){
                // Because the fetched list is ordered newest first, index 9 is the oldest entry;
                // with 10 stored, it is dropped and the new one appended, so 10 remain.
                if (searchBens.size()==10){
                    searchBens.remove(9);
                    searchBens.add(searchBen);
                }else {
                    searchBens.add(searchBen);
                }
            }else {
                searchBens = new ArrayList<>();
                searchBens.add(searchBen);
            }
            // Every row of this type is deleted before reinsertion; rows beyond the 10 fetched
            // would also be lost here, which keeps the history capped.
            searchBenDao.queryBuilder().where(SearchBenDao.Properties.Type.eq(searchBen.getType())).buildDelete().executeDeleteWithoutDetachingEntities();
            searchBenDao.insertInTx(searchBens);
        }
    }
    public static void delsearchBen(SearchBen searchBen){
        SearchBenDao searchBenDao = MyApplication.getInstances().getDaoSession().getSearchBenDao();
        searchBenDao.delete(searchBen);
    }
    public static void delAllSearchBen(){
        SearchBenDao searchBenDao = MyApplication.getInstances().getDaoSession().getSearchBenDao();
        searchBenDao.deleteAll();
    }

    public static void saveDownBen(DownBen downBen){
        DownBenDao downBenDao = MyApplication.getInstances().getDaoSession().getDownBenDao();
        // Only type 11 is deduplicated by NormalVideoId; every other type falls through to
        // insertOrReplace on the entity key.
        if(downBen.getType()==11){
            DownBen mdownBen = downBenDao.queryBuilder().where(DownBenDao.Properties.NormalVideoId.eq(downBen.getNormalVideoId())).unique();
            if(mdownBen!=null){
                // Only path, time, ofb and dow_type are copied onto the stored row; its other
                // fields keep their stored values.
                mdownBen.setPath(downBen.getPath());
                mdownBen.setTime(downBen.getTime());
                mdownBen.setOfb(downBen.getOfb());
                mdownBen.setDow_type(downBen.getDow_type());
                downBenDao.update(mdownBen);
            }else {
                downBenDao.insertOrReplace(downBen);
            }
        }else {
            downBenDao.insertOrReplace(downBen);
        }
    }

    public static DownBen getFileDownForVideoIDxinxi(String  video_id){
        DownBenDao downBenDao = MyApplication.getInstances().getDaoSession().getDownBenDao();
        // Looks up by NormalVideoId, the same field saveDownBen uses to match type 11 entries,
        // whereas getFileDownForVideoID matches Video_id.
        return  downBenDao.queryBuilder().where(DownBenDao.Properties.NormalVideoId.eq(video_id)).unique();
    }

    public static DownBen getFileDownForVideoID(String  video_id){
        DownBenDao downBenDao = MyApplication.getInstances().getDaoSession().getDownBenDao();
        return  downBenDao.queryBuilder().where(DownBenDao.Properties.Video_id.eq(video_id)).unique();
    }

    public static List<DownBen> getMyDownForType(int type){
        DownBenDao downBenDao = MyApplication.getInstances().getDaoSession().getDownBenDao();
        // Only rows with Issussic true are listed, oldest Time first.
        List<DownBen> downBens =  downBenDao.queryBuilder().where(DownBenDao.Properties.Issussic.eq(true),DownBenDao.Properties.Type.eq(type)).orderAsc(DownBenDao.Properties.Time).list();
        if(downBens!=null&&downBens.size()>0){
            for (int i = 0 ; i < downBens.size() ; i++){
                // Every returned entity has isclick reset to false, so a list rebuilt from storage
                // starts with nothing marked.
                downBens.get(i).setIsclick(false);
            }
        }
        return downBens;
    }

    public static void delDowBen(DownBen downBen){
        DownBenDao downBenDao = MyApplication.getInstances().getDaoSession().getDownBenDao();
        downBenDao.delete(downBen);
    }

    public static void delDowBenForVideID(String videoId){
        DownBenDao downBenDao = MyApplication.getInstances().getDaoSession().getDownBenDao();
        // deleteByKey treats videoId as the primary key, so this only removes a row whose key
        // equals that string.
        downBenDao.deleteByKey(videoId);
    }

    /**
     * 保存或者更新 StepDate
     *
     * @param stepData
     * @param isSave
     */
    public static void saveOrUpStepDate(StepData stepData, boolean isSave) {
        StepDataDao dao = MyApplication.instances.getDaoSession().getStepDataDao();
        // isSave picks the path: true inserts a new row, false updates by the bean's existing key,
        // which must already be set.
        if (isSave) {
            dao.insert(stepData);
        } else {
            dao.update(stepData);
        }
    }

    /**
     * 获取某一天的总步数
     *
     * @param time
     * @return
     */
    public static int getStepCountForTime(String time) {
        int count = 0;
        // getStepDateForDay already restricts to the current user; the result is the step value of
        // that single row, or 0 when none exists.
        StepData stepData = getStepDateForDay(time);
        if(stepData!=null&&stepData.getUserId().equals(MyApplication.getInstances().getUserid())){
            count+=stepData.getStep();
        }
        return count;
    }

    /**
     * 获取某一天的数据
     * @param time
     * @return
     */
    public static StepData getStepDateForDay(String time) {
        StepDataDao dao = MyApplication.instances.getDaoSession().getStepDataDao();
        // Both the day string and the current user id must match; Today is compared as an exact
        // string.
        List<StepData> stepDatas = dao.queryBuilder().where(StepDataDao.Properties.Today.eq(time),StepDataDao.Properties.UserId.eq(MyApplication.getInstances().getUserid())).list();
        // When several rows share the day, the last one in the returned list is used; an empty
        // result gives null.
        return stepDatas==null||stepDatas.size()==0?null:stepDatas.get(stepDatas.size()-1);
    }

    /**
     * 获取历史以来总步数
     * @return
     */
    public static int getAllCount(){
        int count = 0;
        // getAllStepDatas loads every user's rows, so the sum keeps only those whose userId equals
        // the current user, e.g. rows of 300 and 500 for this user and 900 for another total 800.
        List<StepData> stepDatas = getAllStepDatas();
        if (stepDatas!=null&&stepDatas.size()>0){
            for (StepData stepData : stepDatas){
                if(stepData.getUserId().equals(MyApplication.getInstances().getUserid())){
                   count +=stepData.getStep();
                }
            }
        }
        return  count;
    }

    /**
     * 获取所有步数记录
     * @return
     */
    public static  List<StepData> getAllStepDatas(){
        StepDataDao dao = MyApplication.instances.getDaoSession().getStepDataDao();
        return dao.loadAll();
    }

    public static long saveMovenmentBen(MovementBen movementBen){
        MovementBenDao movementBenDao = MyApplication.getInstances().getDaoSession().getMovementBenDao();
        // Returns the row key that insertOrReplace reports, which callers can use as the
        // MovementID for location rows.
        return movementBenDao.insertOrReplace(movementBen);
    }

    public static void delMovenmentBen(Long id){
        MovementBenDao movementBenDao = MyApplication.getInstances().getDaoSession().getMovementBenDao();
        movementBenDao.deleteByKey(id);
        // Location rows are removed after the movement itself, matched by MovementID, so no
        // orphaned points remain for that id.
        delMovenmentLocationBenForID(id);
    }

    public static void delMovenmentLocationBenForID(Long id){
        MovementLocationDao dao = MyApplication.instances.getDaoSession().getMovementLocationDao();
        // The bulk delete runs as one SQL statement; entity objects already held in memory are not
        // detached.
        dao.queryBuilder().where(MovementLocationDao.Properties.MovementID.eq(id)).
        buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static MovementBen getMovenmentBenForID(Long id){
        MovementBenDao movementBenDao = MyApplication.getInstances().getDaoSession().getMovementBenDao();
        return movementBenDao.load(id);
    }

    public static void saveMovenmentLocationBen(MovementLocation movementLocation){
        MovementLocationDao dao = MyApplication.instances.getDaoSession().getMovementLocationDao();
        // Plain insert, one row per point; rows are tied to a movement only through their
        // MovementID value.
        dao.insert(movementLocation);
    }

    public static MovementBen getMovementBenAndLocations(long id){
        MovementLocationDao dao = MyApplication.instances.getDaoSession().getMovementLocationDao();
        // Locations are read before the movement; they are attached only when the movement exists
        // and at least one location was found.
        List<MovementLocation> movementLocations =  dao.queryBuilder().where(MovementLocationDao.Properties.MovementID.eq(id)).list();
        MovementBenDao movementBenDao = MyApplication.getInstances().getDaoSession().getMovementBenDao();
        MovementBen movementBen = movementBenDao.queryBuilder().where(MovementBenDao.Properties.Id.eq(id)). unique();
        if(movementBen!=null&&movementLocations!=null&&movementLocations.size()>0){
            movementBen.setLocations(movementLocations);
        }
        // May return null when no movement has this id; with no locations the entity is returned
        // as stored.
        return  movementBen;
    }

    /**
     * 保存网络搜索历史
     * @param webSearchBean
     */
    public static void saveWebSearchBean(WebSearchBean webSearchBean) {
        WebSearchBeanDao webSearchBeanDao = MyApplication.getInstances().getDaoSession().getWebSearchBeanDao();
        // As with user logins, matching is on the business Id and the stored _id is copied over so
        // update() hits the existing row.
        WebSearchBean searchBean = webSearchBeanDao.queryBuilder().where(WebSearchBeanDao.Properties.Id.eq(webSearchBean.getId())).unique();
        if (searchBean != null) {
            webSearchBean.set_id(searchBean.get_id());
            webSearchBeanDao.update(webSearchBean);
        } else {
            webSearchBeanDao.insert(webSearchBean);
        }
    }

    /**
     * 获取网页 搜索记录
     * @return
     */
    public static List<WebSearchBean> getWebSearchBeanList() {
        List<WebSearchBean> webSearchBeans = new ArrayList<>();
        WebSearchBeanDao webSearchBeanDao = MyApplication.getInstances().getDaoSession().getWebSearchBeanDao();
        // Returns all stored web searches in the query's default order, without sorting or a
        // limit.
        return webSearchBeanDao.queryBuilder().list();
    }

    public static void  removeWebSearchBean(WebSearchBean webSearchBean){
        WebSearchBeanDao webSearchBeanDao = MyApplication.getInstances().getDaoSession().getWebSearchBeanDao();
        WebSearchBean searchBean = webSearchBeanDao.queryBuilder().where(WebSearchBeanDao.Properties.Id.eq(webSearchBean.getId())).unique();
        if (searchBean != null) {
            // delete() works by key, so the stored _id is copied onto the passed bean first; an
            // unknown Id deletes nothing.
            webSearchBean.set_id(searchBean.get_id());
            webSearchBeanDao.delete(webSearchBean);
        }
    }

    public static void removeALLWebSearchBean(){
        WebSearchBeanDao webSearchBeanDao = MyApplication.getInstances().getDaoSession().getWebSearchBeanDao();
        webSearchBeanDao.deleteAll();
    }

    public static void updateHistory(String mId){
        WebSearchBeanDao webSearchBeanDao = MyApplication.getInstances().getDaoSession().getWebSearchBeanDao();
        WebSearchBean searchBean = webSearchBeanDao.queryBuilder().where(WebSearchBeanDao.Properties.Id.eq(mId)).unique();
        if (searchBean != null) {
            searchBean.setId(mId);
            // Marks the history entry with the string "true"; the field is a string, not a
            // boolean.
            searchBean.setIsVoting("true");
            webSearchBeanDao.update(searchBean);
        }
    }

    /**
     * 保存通讯录
     * @param list
     */
    public static void saveUserPhoneBeans(List<UserPhoneBean> list) {
        UserPhoneBeanDao userPhoneBeanDao = MyApplication.getInstances().getDaoSession().getUserPhoneBeanDao();
        // The contact table is replaced wholesale, as with sensitive vocabulary.
        userPhoneBeanDao.deleteAll();
        userPhoneBeanDao.insertInTx(list);
    }

    public static  List<UserPhoneBean> seachUserPhoneBean(String key) {
        UserPhoneBeanDao userPhoneBeanDao = MyApplication.getInstances().getDaoSession().getUserPhoneBeanDao();
        // Matches when the name or phone contains the key anywhere; % or _ inside key also act as
        // SQL LIKE wildcards.
        return userPhoneBeanDao.queryBuilder().whereOr(UserPhoneBeanDao.Properties.Name.like("%" + key + "%"),
                UserPhoneBeanDao.Properties.Mphone.like("%" + key + "%")).list();
    }

    public  static List<MotionSearchHistoryBean> getMotionSearchHitory(){
        MotionSearchHistoryBeanDao motionSearchHistoryBeanDao = MyApplication.getInstances().getDaoSession().getMotionSearchHistoryBeanDao();
        // Returns all motion searches newest Time first, with no cap, unlike the 10-entry search
        // history.
        List<MotionSearchHistoryBean> motionSearchHistoryBeanList = motionSearchHistoryBeanDao.queryBuilder().orderDesc(MotionSearchHistoryBeanDao.Properties.Time).list();
        return  motionSearchHistoryBeanList;
    }

    public static void saveMotionSearchHistory(MotionSearchHistoryBean motionSearchHistoryBean){
        MotionSearchHistoryBeanDao motionSearchHistoryBeanDao = MyApplication.getInstances().getDaoSession().getMotionSearchHistoryBeanDao();
        // Matches on Search_key alone; a repeated key keeps the stored row key and gets its count
        // raised by one.
        MotionSearchHistoryBean motionSearchBean =  motionSearchHistoryBeanDao.queryBuilder().where(MotionSearchHistoryBeanDao.Properties.Search_key.eq(motionSearchHistoryBean.getSearch_key())).unique();
        if(motionSearchBean==null){
            motionSearchHistoryBeanDao.insert(motionSearchHistoryBean);
        }else {
            motionSearchHistoryBean.setSearch_count(motionSearchBean.getSearch_count()+1);
            motionSearchHistoryBean.setId(motionSearchBean.getId());
            motionSearchHistoryBeanDao.update(motionSearchHistoryBean);
        }
    }

    public static void deleteMotionSearch(MotionSearchHistoryBean motionSearchHistoryBean){
        MotionSearchHistoryBeanDao motionSearchHistoryBeanDao = MyApplication.getInstances().getDaoSession().getMotionSearchHistoryBeanDao();
        // The stored row with the same Search_key is deleted, so the passed bean need not carry a
        // key.
        MotionSearchHistoryBean motionSearchBean =  motionSearchHistoryBeanDao.queryBuilder().where(MotionSearchHistoryBeanDao.Properties.Search_key.eq(motionSearchHistoryBean.getSearch_key())).unique();
        if(motionSearchBean!=null){
            motionSearchHistoryBeanDao.delete(motionSearchBean);
        }
    }

    public static void deleteMotionSearchAll(){
        MotionSearchHistoryBeanDao motionSearchHistoryBeanDao = MyApplication.getInstances().getDaoSession().getMotionSearchHistoryBeanDao();
        motionSearchHistoryBeanDao.deleteAll();
    }

    /**
     * Clears the stored labels of this type before inserting the new ones.
     */
    public static void  saveTopLabel(List<LabelBean> labelBeans, int type){
        LabelBeanDao labelBeanDao = MyApplication.getInstances().getDaoSession().getLabelBeanDao();
        // Deletion is limited to this type, so labels of other types survive the replacement.
        labelBeanDao.queryBuilder().where(LabelBeanDao.Properties.Type.eq(type)).buildDelete().executeDeleteWithoutDetachingEntities();
        labelBeanDao.insertInTx(labelBeans);
    }

    public static List<LabelBean> getToplabels(int type){
        LabelBeanDao labelBeanDao = MyApplication.getInstances().getDaoSession().getLabelBeanDao();
        List<LabelBean>  list =  labelBeanDao.queryBuilder().where(LabelBeanDao.Properties.Type.eq(type)).list();
        // Never returns null; callers get an empty list when nothing is stored.
        return  list==null ? new ArrayList<>() : list;
    }

}
