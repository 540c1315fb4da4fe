/*
 * Builds one DAO for each of the four entity tables from a shared map of DaoConfigs and registers
 * each DAO under its entity class. Each config is cloned before its identity scope is set up, so
 * the entity cache belongs to this session and not to the shared template. clear empties those
 * four caches, and the getters return the same DAO instances for the session's lifetime.
 */
package com.jalletia.musicEdit.db;

import com.jalletia.musicEdit.bean.AddAudio;
import com.jalletia.musicEdit.bean.DownloadEntity;
import com.jalletia.musicEdit.bean.MyAudio;
import com.jalletia.musicEdit.bean.MyVideo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig addAudioDaoConfig;
    private final DaoConfig downloadEntityDaoConfig;
    private final DaoConfig myAudioDaoConfig;
    private final DaoConfig myVideoDaoConfig;

    private final AddAudioDao addAudioDao;
    private final DownloadEntityDao downloadEntityDao;
    private final MyAudioDao myAudioDao;
    private final MyVideoDao myVideoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // daoConfigMap must hold a config for each of the four DAO classes. A missing entry makes
        // get return null, and clone then throws NullPointerException.
        addAudioDaoConfig = daoConfigMap.get(AddAudioDao.class).clone();
        // type selects the identity scope kind for this DAO, and it is applied to the cloned
        // config only.
        addAudioDaoConfig.initIdentityScope(type);

        downloadEntityDaoConfig = daoConfigMap.get(DownloadEntityDao.class).clone();
        downloadEntityDaoConfig.initIdentityScope(type);

        myAudioDaoConfig = daoConfigMap.get(MyAudioDao.class).clone();
        myAudioDaoConfig.initIdentityScope(type);

        myVideoDaoConfig = daoConfigMap.get(MyVideoDao.class).clone();
        myVideoDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its scope, so each one starts with its
        // cache ready.
        addAudioDao = new AddAudioDao(addAudioDaoConfig, this);
        downloadEntityDao = new DownloadEntityDao(downloadEntityDaoConfig, this);
        myAudioDao = new MyAudioDao(myAudioDaoConfig, this);
        myVideoDao = new MyVideoDao(myVideoDaoConfig, this);

        // Registration lets the base session's generic entity calls find the right DAO from an
        // entity's class.
        registerDao(AddAudio.class, addAudioDao);
        registerDao(DownloadEntity.class, downloadEntityDao);
        registerDao(MyAudio.class, myAudioDao);
        registerDao(MyVideo.class, myVideoDao);
    }
    
    /**
     * Drops cached entities so later loads read rows from the database again. The stored rows
     * themselves are untouched.
     */
    public void clear() {
        addAudioDaoConfig.clearIdentityScope();
        downloadEntityDaoConfig.clearIdentityScope();
        myAudioDaoConfig.clearIdentityScope();
        myVideoDaoConfig.clearIdentityScope();
    }

    public AddAudioDao getAddAudioDao() {
        return addAudioDao;
    }

    public DownloadEntityDao getDownloadEntityDao() {
        return downloadEntityDao;
    }

    public MyAudioDao getMyAudioDao() {
        return myAudioDao;
    }

    public MyVideoDao getMyVideoDao() {
        return myVideoDao;
    }

}
