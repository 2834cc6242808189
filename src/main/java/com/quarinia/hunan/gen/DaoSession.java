/*
 * Builds and holds one DAO for each of the four entity tables, and all four share the same
 * Database. The constructor takes each table's DaoConfig from the supplied map and clones it. It
 * then sets the identity scope on that copy instead of the shared map entry, creates the DAO from
 * it, and registers the DAO under its entity class. clear() empties every identity scope, which
 * drops cached entity objects without touching stored rows.
 */
package com.quarinia.hunan.gen;

import com.quarinia.hunan.ui.mine.db.DownloadInfoDb;
import com.quarinia.hunan.ui.mine.db.DownloadingDb;
import com.quarinia.hunan.ui.mine.db.VideoProgressDb;
import com.quarinia.hunan.ui.mine.db.YearCourseDb;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: Knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig downloadInfoDbDaoConfig;
    private final DaoConfig downloadingDbDaoConfig;
    private final DaoConfig videoProgressDbDaoConfig;
    private final DaoConfig yearCourseDbDaoConfig;

    private final DownloadInfoDbDao downloadInfoDbDao;
    private final DownloadingDbDao downloadingDbDao;
    private final VideoProgressDbDao videoProgressDbDao;
    private final YearCourseDbDao yearCourseDbDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null when the map has no entry for this DAO class, and clone then throws
        // NullPointerException, so the map must hold configs for all four DAOs.
        downloadInfoDbDaoConfig = daoConfigMap.get(DownloadInfoDbDao.class).clone();
        downloadInfoDbDaoConfig.initIdentityScope(type);

        downloadingDbDaoConfig = daoConfigMap.get(DownloadingDbDao.class).clone();
        downloadingDbDaoConfig.initIdentityScope(type);

        videoProgressDbDaoConfig = daoConfigMap.get(VideoProgressDbDao.class).clone();
        videoProgressDbDaoConfig.initIdentityScope(type);

        yearCourseDbDaoConfig = daoConfigMap.get(YearCourseDbDao.class).clone();
        yearCourseDbDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config has its identity scope, because each greenDAO
        // DAO takes its scope from the config it is given.
        downloadInfoDbDao = new DownloadInfoDbDao(downloadInfoDbDaoConfig, this);
        downloadingDbDao = new DownloadingDbDao(downloadingDbDaoConfig, this);
        videoProgressDbDao = new VideoProgressDbDao(videoProgressDbDaoConfig, this);
        yearCourseDbDao = new YearCourseDbDao(yearCourseDbDaoConfig, this);

        // Registering by entity class lets the base session route generic calls, such as insert or
        // load on a DownloadInfoDb, to the matching DAO.
        registerDao(DownloadInfoDb.class, downloadInfoDbDao);
        registerDao(DownloadingDb.class, downloadingDbDao);
        registerDao(VideoProgressDb.class, videoProgressDbDao);
        registerDao(YearCourseDb.class, yearCourseDbDao);
    }
    
    /**
     * Only cached entity instances are discarded; later loads rebuild them from the database.
     */
    public void clear() {
        downloadInfoDbDaoConfig.clearIdentityScope();
        downloadingDbDaoConfig.clearIdentityScope();
        videoProgressDbDaoConfig.clearIdentityScope();
        yearCourseDbDaoConfig.clearIdentityScope();
    }

    public DownloadInfoDbDao getDownloadInfoDbDao() {
        return downloadInfoDbDao;
    }

    public DownloadingDbDao getDownloadingDbDao() {
        return downloadingDbDao;
    }

    public VideoProgressDbDao getVideoProgressDbDao() {
        return videoProgressDbDao;
    }

    public YearCourseDbDao getYearCourseDbDao() {
        return yearCourseDbDao;
    }

}
