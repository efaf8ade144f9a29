/*
 * Holds one DAO for each of the fourteen entity types and binds them all to a single database and
 * caching policy. The constructor takes the DaoConfig map built by DaoMaster and clones each entry
 * so this session gets its own identity cache of the chosen type. It then builds each DAO from its
 * cloned config with this session as owner. Last, it registers each DAO under its entity class so
 * that the generic base-class methods can route an entity to its DAO. clear empties those
 * per-session caches, and the getters hand out the DAOs built once in the constructor.
 */
package com.prirevio.dao;

import android.youma.com.ben.DownBen;
import android.youma.com.ben.LabelBean;
import android.youma.com.ben.MotionSearchHistoryBean;
import android.youma.com.ben.MovementBen;
import android.youma.com.ben.MovementLocation;
import android.youma.com.ben.NewUserBen;
import android.youma.com.ben.OnePersonalityTagBen;
import android.youma.com.ben.SearchBen;
import android.youma.com.ben.SensitiveVocabularyBen;
import android.youma.com.ben.TwoPersonalityTagBen;
import android.youma.com.ben.UserLoginBen;
import android.youma.com.ben.UserPhoneBean;
import android.youma.com.ben.WebSearchBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import step.bean.StepData;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs. They own the identity caches, which is why clear
     * works on these and not on the DAOs.
     */
    private final DaoConfig downBenDaoConfig;
    private final DaoConfig labelBeanDaoConfig;
    private final DaoConfig motionSearchHistoryBeanDaoConfig;
    private final DaoConfig movementBenDaoConfig;
    private final DaoConfig movementLocationDaoConfig;
    private final DaoConfig newUserBenDaoConfig;
    private final DaoConfig onePersonalityTagBenDaoConfig;
    private final DaoConfig searchBenDaoConfig;
    private final DaoConfig sensitiveVocabularyBenDaoConfig;
    private final DaoConfig twoPersonalityTagBenDaoConfig;
    private final DaoConfig userLoginBenDaoConfig;
    private final DaoConfig userPhoneBeanDaoConfig;
    private final DaoConfig webSearchBeanDaoConfig;
    private final DaoConfig stepDataDaoConfig;

    /**
     * Each DAO is created once per session and returned unchanged by its getter, so callers of the
     * same session share one instance.
     */
    private final DownBenDao downBenDao;
    private final LabelBeanDao labelBeanDao;
    private final MotionSearchHistoryBeanDao motionSearchHistoryBeanDao;
    private final MovementBenDao movementBenDao;
    private final MovementLocationDao movementLocationDao;
    private final NewUserBenDao newUserBenDao;
    private final OnePersonalityTagBenDao onePersonalityTagBenDao;
    private final SearchBenDao searchBenDao;
    private final SensitiveVocabularyBenDao sensitiveVocabularyBenDao;
    private final TwoPersonalityTagBenDao twoPersonalityTagBenDao;
    private final UserLoginBenDao userLoginBenDao;
    private final UserPhoneBeanDao userPhoneBeanDao;
    private final WebSearchBeanDao webSearchBeanDao;
    private final StepDataDao stepDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base class keeps db; every DAO below runs its statements against it.
        super(db);

        // clone is needed because daoConfigMap belongs to the DaoMaster and is shared by every
        // session it creates; initIdentityScope on the copy gives this session its own cache, so
        // entities cached in one session are not seen by another.
        downBenDaoConfig = daoConfigMap.get(DownBenDao.class).clone();
        downBenDaoConfig.initIdentityScope(type);

        // The same clone-then-init step repeats for each entity type; a DAO class missing from
        // DaoMaster's registrations makes get return null and the clone call fail.
        labelBeanDaoConfig = daoConfigMap.get(LabelBeanDao.class).clone();
        labelBeanDaoConfig.initIdentityScope(type);

        motionSearchHistoryBeanDaoConfig = daoConfigMap.get(MotionSearchHistoryBeanDao.class).clone();
        motionSearchHistoryBeanDaoConfig.initIdentityScope(type);

        movementBenDaoConfig = daoConfigMap.get(MovementBenDao.class).clone();
        movementBenDaoConfig.initIdentityScope(type);

        movementLocationDaoConfig = daoConfigMap.get(MovementLocationDao.class).clone();
        movementLocationDaoConfig.initIdentityScope(type);

        newUserBenDaoConfig = daoConfigMap.get(NewUserBenDao.class).clone();
        newUserBenDaoConfig.initIdentityScope(type);

        onePersonalityTagBenDaoConfig = daoConfigMap.get(OnePersonalityTagBenDao.class).clone();
        onePersonalityTagBenDaoConfig.initIdentityScope(type);

        searchBenDaoConfig = daoConfigMap.get(SearchBenDao.class).clone();
        searchBenDaoConfig.initIdentityScope(type);

        sensitiveVocabularyBenDaoConfig = daoConfigMap.get(SensitiveVocabularyBenDao.class).clone();
        sensitiveVocabularyBenDaoConfig.initIdentityScope(type);

        twoPersonalityTagBenDaoConfig = daoConfigMap.get(TwoPersonalityTagBenDao.class).clone();
        twoPersonalityTagBenDaoConfig.initIdentityScope(type);

        userLoginBenDaoConfig = daoConfigMap.get(UserLoginBenDao.class).clone();
        userLoginBenDaoConfig.initIdentityScope(type);

        userPhoneBeanDaoConfig = daoConfigMap.get(UserPhoneBeanDao.class).clone();
        userPhoneBeanDaoConfig.initIdentityScope(type);

        webSearchBeanDaoConfig = daoConfigMap.get(WebSearchBeanDao.class).clone();
        webSearchBeanDaoConfig.initIdentityScope(type);

        stepDataDaoConfig = daoConfigMap.get(StepDataDao.class).clone();
        stepDataDaoConfig.initIdentityScope(type);

        // Each DAO gets its cloned config and this session, so its cache matches the type passed
        // to the constructor.
        downBenDao = new DownBenDao(downBenDaoConfig, this);
        labelBeanDao = new LabelBeanDao(labelBeanDaoConfig, this);
        motionSearchHistoryBeanDao = new MotionSearchHistoryBeanDao(motionSearchHistoryBeanDaoConfig, this);
        movementBenDao = new MovementBenDao(movementBenDaoConfig, this);
        movementLocationDao = new MovementLocationDao(movementLocationDaoConfig, this);
        newUserBenDao = new NewUserBenDao(newUserBenDaoConfig, this);
        onePersonalityTagBenDao = new OnePersonalityTagBenDao(onePersonalityTagBenDaoConfig, this);
        searchBenDao = new SearchBenDao(searchBenDaoConfig, this);
        sensitiveVocabularyBenDao = new SensitiveVocabularyBenDao(sensitiveVocabularyBenDaoConfig, this);
        twoPersonalityTagBenDao = new TwoPersonalityTagBenDao(twoPersonalityTagBenDaoConfig, this);
        userLoginBenDao = new UserLoginBenDao(userLoginBenDaoConfig, this);
        userPhoneBeanDao = new UserPhoneBeanDao(userPhoneBeanDaoConfig, this);
        webSearchBeanDao = new WebSearchBeanDao(webSearchBeanDaoConfig, this);
        stepDataDao = new StepDataDao(stepDataDaoConfig, this);

        // Maps entity classes to DAOs so the base session's generic methods can find the DAO from
        // the object's class; e.g. inserting a StepData goes to stepDataDao.
        registerDao(DownBen.class, downBenDao);
        registerDao(LabelBean.class, labelBeanDao);
        registerDao(MotionSearchHistoryBean.class, motionSearchHistoryBeanDao);
        registerDao(MovementBen.class, movementBenDao);
        registerDao(MovementLocation.class, movementLocationDao);
        registerDao(NewUserBen.class, newUserBenDao);
        registerDao(OnePersonalityTagBen.class, onePersonalityTagBenDao);
        registerDao(SearchBen.class, searchBenDao);
        registerDao(SensitiveVocabularyBen.class, sensitiveVocabularyBenDao);
        registerDao(TwoPersonalityTagBen.class, twoPersonalityTagBenDao);
        registerDao(UserLoginBen.class, userLoginBenDao);
        registerDao(UserPhoneBean.class, userPhoneBeanDao);
        registerDao(WebSearchBean.class, webSearchBeanDao);
        registerDao(StepData.class, stepDataDao);
    }
    
    /**
     * Empties each DAO's identity cache so the next load builds fresh objects from the database;
     * no rows are deleted. Use it after data was changed outside this session so stale cached
     * objects are not returned.
     */
    public void clear() {
        downBenDaoConfig.getIdentityScope().clear();
        labelBeanDaoConfig.getIdentityScope().clear();
        motionSearchHistoryBeanDaoConfig.getIdentityScope().clear();
        movementBenDaoConfig.getIdentityScope().clear();
        movementLocationDaoConfig.getIdentityScope().clear();
        newUserBenDaoConfig.getIdentityScope().clear();
        onePersonalityTagBenDaoConfig.getIdentityScope().clear();
        searchBenDaoConfig.getIdentityScope().clear();
        sensitiveVocabularyBenDaoConfig.getIdentityScope().clear();
        twoPersonalityTagBenDaoConfig.getIdentityScope().clear();
        userLoginBenDaoConfig.getIdentityScope().clear();
        userPhoneBeanDaoConfig.getIdentityScope().clear();
        webSearchBeanDaoConfig.getIdentityScope().clear();
        stepDataDaoConfig.getIdentityScope().clear();
    }

    /**
     * Returns the DAO built in the constructor; repeated calls give the same object.
     */
    public DownBenDao getDownBenDao() {
        return downBenDao;
    }

    public LabelBeanDao getLabelBeanDao() {
        return labelBeanDao;
    }

    public MotionSearchHistoryBeanDao getMotionSearchHistoryBeanDao() {
        return motionSearchHistoryBeanDao;
    }

    public MovementBenDao getMovementBenDao() {
        return movementBenDao;
    }

    public MovementLocationDao getMovementLocationDao() {
        return movementLocationDao;
    }

    public NewUserBenDao getNewUserBenDao() {
        return newUserBenDao;
    }

    public OnePersonalityTagBenDao getOnePersonalityTagBenDao() {
        return onePersonalityTagBenDao;
    }

    public SearchBenDao getSearchBenDao() {
        return searchBenDao;
    }

    public SensitiveVocabularyBenDao getSensitiveVocabularyBenDao() {
        return sensitiveVocabularyBenDao;
    }

    public TwoPersonalityTagBenDao getTwoPersonalityTagBenDao() {
        return twoPersonalityTagBenDao;
    }

    public UserLoginBenDao getUserLoginBenDao() {
        return userLoginBenDao;
    }

    public UserPhoneBeanDao getUserPhoneBeanDao() {
        return userPhoneBeanDao;
    }

    public WebSearchBeanDao getWebSearchBeanDao() {
        return webSearchBeanDao;
    }

    public StepDataDao getStepDataDao() {
        return stepDataDao;
    }

}
