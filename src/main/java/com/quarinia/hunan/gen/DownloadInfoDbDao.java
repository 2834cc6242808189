/*
 * Maps DownloadInfoDb objects to rows of the downloadinfo table and back through greenDAO. Four
 * things follow the same column sequence: the Properties ordinals, the column order in
 * createTable, the bind indexes and the cursor offsets. Each bind index is one above its ordinal,
 * so changing a column means changing all four together. The videoList field goes through a
 * converter that writes the list as one TEXT column and parses it back. The autoincrement _id
 * column is held in ids, and greenDAO uses it as the key for inserts, updates and lookups.
 */
package com.quarinia.hunan.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quarinia.hunan.ui.lession.entity.LessionPlayBean;
import com.quarinia.hunan.ui.mine.db.DownloadInfoDb;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "downloadinfo".
*/
public class DownloadInfoDbDao extends AbstractDao<DownloadInfoDb, Long> {

    /**
     * Matches the quoted table name in createTable and dropTable, which spell the name out
     * themselves instead of reading this constant.
     */
    public static final String TABLENAME = "downloadinfo";

    /**
     * Properties of entity DownloadInfoDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Ordinal 0 maps the ids field to _id; the true flag marks it as the primary key that
         * readKey, getKey and updateKeyAfterInsert rely on.
         */
        public final static Property Ids = new Property(0, Long.class, "ids", true, "_id");
        public final static Property NordId = new Property(1, String.class, "nordId", false, "NORD_ID");
        public final static Property CoverImg = new Property(2, String.class, "coverImg", false, "COVER_IMG");
        public final static Property SalesCount = new Property(3, int.class, "salesCount", false, "SALES_COUNT");
        public final static Property Bought = new Property(4, boolean.class, "bought", false, "BOUGHT");
        public final static Property SalesPrice = new Property(5, double.class, "salesPrice", false, "SALES_PRICE");
        public final static Property ExpireDateInfo = new Property(6, String.class, "expireDateInfo", false, "EXPIRE_DATE_INFO");
        public final static Property ClassCount = new Property(7, int.class, "classCount", false, "CLASS_COUNT");
        public final static Property ProdName = new Property(8, String.class, "prodName", false, "PROD_NAME");
        public final static Property LastYearNodeId = new Property(9, int.class, "lastYearNodeId", false, "LAST_YEAR_NODE_ID");
        /**
         * id is an ordinary int column named ID, separate from the ids primary key stored in _id.
         */
        public final static Property Id = new Property(10, int.class, "id", false, "ID");
        public final static Property ProdId = new Property(11, int.class, "prodId", false, "PROD_ID");
        public final static Property LastTeacherId = new Property(12, int.class, "lastTeacherId", false, "LAST_TEACHER_ID");
        public final static Property LastResourceId = new Property(13, int.class, "lastResourceId", false, "LAST_RESOURCE_ID");
        public final static Property VideoCurrentTime = new Property(14, int.class, "videoCurrentTime", false, "VIDEO_CURRENT_TIME");
        public final static Property IsDownload = new Property(15, boolean.class, "isDownload", false, "IS_DOWNLOAD");
        /**
         * Ordinal 16 is the last column; videoList is written and read as TEXT through
         * videoListConverter.
         */
        public final static Property VideoList = new Property(16, String.class, "videoList", false, "VIDEO_LIST");
    }

    /**
     * One converter instance serves both bindValues overloads and both readEntity methods of this
     * DAO.
     */
    private final DownloadInfoDb.Video_Converter videoListConverter = new DownloadInfoDb.Video_Converter();

    public DownloadInfoDbDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession calls this constructor with its cloned config, so the DAO shares that session's
     * identity scope.
     */
    public DownloadInfoDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields get NOT NULL columns, while String, Long and list fields allow NULL,
        // which matches the values bindValues may leave unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"downloadinfo\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ids
                "\"NORD_ID\" TEXT," + // 1: nordId
                "\"COVER_IMG\" TEXT," + // 2: coverImg
                "\"SALES_COUNT\" INTEGER NOT NULL ," + // 3: salesCount
                "\"BOUGHT\" INTEGER NOT NULL ," + // 4: bought
                "\"SALES_PRICE\" REAL NOT NULL ," + // 5: salesPrice
                "\"EXPIRE_DATE_INFO\" TEXT," + // 6: expireDateInfo
                "\"CLASS_COUNT\" INTEGER NOT NULL ," + // 7: classCount
                "\"PROD_NAME\" TEXT," + // 8: prodName
                "\"LAST_YEAR_NODE_ID\" INTEGER NOT NULL ," + // 9: lastYearNodeId
                "\"ID\" INTEGER NOT NULL ," + // 10: id
                "\"PROD_ID\" INTEGER NOT NULL ," + // 11: prodId
                "\"LAST_TEACHER_ID\" INTEGER NOT NULL ," + // 12: lastTeacherId
                "\"LAST_RESOURCE_ID\" INTEGER NOT NULL ," + // 13: lastResourceId
                "\"VIDEO_CURRENT_TIME\" INTEGER NOT NULL ," + // 14: videoCurrentTime
                "\"IS_DOWNLOAD\" INTEGER NOT NULL ," + // 15: isDownload
                "\"VIDEO_LIST\" TEXT);"); // 16: videoList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"downloadinfo\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement, binding the column with ordinal n at index n+1 because
     * SQL parameters start at 1; for example, nordId has ordinal 1 and binds at index 2.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadInfoDb entity) {
        // A null field is simply not bound, so clearing first makes it go in as NULL rather than a
        // value left from an earlier binding of the statement.
        stmt.clearBindings();
 
        Long ids = entity.getIds();
        // A null ids leaves index 1 unbound, so on insert SQLite assigns the next autoincrement
        // value to _id.
        if (ids != null) {
            stmt.bindLong(1, ids);
        }
 
        String nordId = entity.getNordId();
        if (nordId != null) {
            stmt.bindString(2, nordId);
        }
 
        String coverImg = entity.getCoverImg();
        if (coverImg != null) {
            stmt.bindString(3, coverImg);
        }
        // Primitive fields are bound unconditionally because they cannot be null, matching their
        // NOT NULL columns.
        stmt.bindLong(4, entity.getSalesCount());
        // Booleans are stored as 1 or 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(5, entity.getBought() ? 1L: 0L);
        stmt.bindDouble(6, entity.getSalesPrice());
 
        String expireDateInfo = entity.getExpireDateInfo();
        if (expireDateInfo != null) {
            stmt.bindString(7, expireDateInfo);
        }
        stmt.bindLong(8, entity.getClassCount());
 
        String prodName = entity.getProdName();
        if (prodName != null) {
            stmt.bindString(9, prodName);
        }
        stmt.bindLong(10, entity.getLastYearNodeId());
        stmt.bindLong(11, entity.getId());
        stmt.bindLong(12, entity.getProdId());
        stmt.bindLong(13, entity.getLastTeacherId());
        stmt.bindLong(14, entity.getLastResourceId());
        stmt.bindLong(15, entity.getVideoCurrentTime());
        stmt.bindLong(16, entity.getIsDownload() ? 1L: 0L);
 
        List<LessionPlayBean.DataBean.VideoListBean> videoList = entity.getVideoList();
        // A null list leaves VIDEO_LIST as NULL, and reading it back gives null again, not an
        // empty list.
        if (videoList != null) {
            stmt.bindString(17, videoListConverter.convertToDatabaseValue(videoList));
        }
    }

    /**
     * Same binding sequence as the DatabaseStatement overload, applied to an Android
     * SQLiteStatement; any column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadInfoDb entity) {
        stmt.clearBindings();
 
        Long ids = entity.getIds();
        if (ids != null) {
            stmt.bindLong(1, ids);
        }
 
        String nordId = entity.getNordId();
        if (nordId != null) {
            stmt.bindString(2, nordId);
        }
 
        String coverImg = entity.getCoverImg();
        if (coverImg != null) {
            stmt.bindString(3, coverImg);
        }
        stmt.bindLong(4, entity.getSalesCount());
        stmt.bindLong(5, entity.getBought() ? 1L: 0L);
        stmt.bindDouble(6, entity.getSalesPrice());
 
        String expireDateInfo = entity.getExpireDateInfo();
        if (expireDateInfo != null) {
            stmt.bindString(7, expireDateInfo);
        }
        stmt.bindLong(8, entity.getClassCount());
 
        String prodName = entity.getProdName();
        if (prodName != null) {
            stmt.bindString(9, prodName);
        }
        stmt.bindLong(10, entity.getLastYearNodeId());
        stmt.bindLong(11, entity.getId());
        stmt.bindLong(12, entity.getProdId());
        stmt.bindLong(13, entity.getLastTeacherId());
        stmt.bindLong(14, entity.getLastResourceId());
        stmt.bindLong(15, entity.getVideoCurrentTime());
        stmt.bindLong(16, entity.getIsDownload() ? 1L: 0L);
 
        List<LessionPlayBean.DataBean.VideoListBean> videoList = entity.getVideoList();
        if (videoList != null) {
            stmt.bindString(17, videoListConverter.convertToDatabaseValue(videoList));
        }
    }

    /**
     * offset is where this entity's columns start in the cursor row, so column k is read at offset
     * + k; a NULL _id yields a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DownloadInfoDb readEntity(Cursor cursor, int offset) {
        // Builds a new entity with one argument per column in ordinal order, which must match the
        // DownloadInfoDb constructor's parameters. Nullable columns are checked with isNull first,
        // and flags are read as a short and compared with 0. For example, with offset 0 prodName
        // comes from column 8 and isDownload from column 15.
        DownloadInfoDb entity = new DownloadInfoDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ids
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nordId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // coverImg
            cursor.getInt(offset + 3), // salesCount
            cursor.getShort(offset + 4) != 0, // bought
            cursor.getDouble(offset + 5), // salesPrice
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // expireDateInfo
            cursor.getInt(offset + 7), // classCount
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // prodName
            cursor.getInt(offset + 9), // lastYearNodeId
            cursor.getInt(offset + 10), // id
            cursor.getInt(offset + 11), // prodId
            cursor.getInt(offset + 12), // lastTeacherId
            cursor.getInt(offset + 13), // lastResourceId
            cursor.getInt(offset + 14), // videoCurrentTime
            cursor.getShort(offset + 15) != 0, // isDownload
            cursor.isNull(offset + 16) ? null : videoListConverter.convertToEntityProperty(cursor.getString(offset + 16)) // videoList
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DownloadInfoDb entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same offsets and NULL
        // checks as the constructor-based readEntity, so the two must change together.
        entity.setIds(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNordId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCoverImg(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSalesCount(cursor.getInt(offset + 3));
        entity.setBought(cursor.getShort(offset + 4) != 0);
        entity.setSalesPrice(cursor.getDouble(offset + 5));
        entity.setExpireDateInfo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setClassCount(cursor.getInt(offset + 7));
        entity.setProdName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLastYearNodeId(cursor.getInt(offset + 9));
        entity.setId(cursor.getInt(offset + 10));
        entity.setProdId(cursor.getInt(offset + 11));
        entity.setLastTeacherId(cursor.getInt(offset + 12));
        entity.setLastResourceId(cursor.getInt(offset + 13));
        entity.setVideoCurrentTime(cursor.getInt(offset + 14));
        entity.setIsDownload(cursor.getShort(offset + 15) != 0);
        // A NULL column resets videoList to null instead of keeping the entity's earlier list.
        entity.setVideoList(cursor.isNull(offset + 16) ? null : videoListConverter.convertToEntityProperty(cursor.getString(offset + 16)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DownloadInfoDb entity, long rowId) {
        // After an insert, the row id SQLite assigned becomes the entity's ids and is returned as
        // its key, so a later update or delete of the same object finds its row.
        entity.setIds(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DownloadInfoDb entity) {
        // A null entity gives a null key instead of throwing, unlike hasKey, which calls getIds on
        // the entity directly.
        if(entity != null) {
            return entity.getIds();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownloadInfoDb entity) {
        // False means the entity has no row id yet, as with a fresh object before its first
        // insert.
        return entity.getIds() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
