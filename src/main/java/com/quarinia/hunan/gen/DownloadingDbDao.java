/*
 * Maps DownloadingDb objects to and from rows of the "downloadingdate" SQLite table for greenDAO's
 * AbstractDao. Properties gives each field an ordinal and a column name. createTable lays out the
 * columns in that same order, bindValues writes field N into statement parameter N+1, and
 * readEntity reads field N from cursor column offset+N, so all three orders must move together
 * whenever a field is added or reordered. Boolean fields are stored as INTEGER 0/1. Primitive
 * fields are NOT NULL, while the id and the String fields may be NULL. After an insert,
 * updateKeyAfterInsert copies the new row id back into the object.
 */
package com.quarinia.hunan.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quarinia.hunan.ui.mine.db.DownloadingDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "downloadingdate".
*/
public class DownloadingDbDao extends AbstractDao<DownloadingDb, Long> {

    /**
     * createTable and dropTable spell the table name out as their own literal instead of using
     * this constant, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "downloadingdate";

    /**
     * Properties of entity DownloadingDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property marked as primary key, by the true argument, and it maps to
         * "_id". Its Long type lets it stay null until the row is inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ResourcePath = new Property(1, String.class, "resourcePath", false, "RESOURCE_PATH");
        public final static Property NordId = new Property(2, String.class, "nordId", false, "NORD_ID");
        public final static Property NodeId = new Property(3, int.class, "nodeId", false, "NODE_ID");
        public final static Property NodeName = new Property(4, String.class, "nodeName", false, "NODE_NAME");
        public final static Property NodeType = new Property(5, String.class, "nodeType", false, "NODE_TYPE");
        public final static Property ResourceId = new Property(6, int.class, "resourceId", false, "RESOURCE_ID");
        public final static Property AvailableTime = new Property(7, int.class, "availableTime", false, "AVAILABLE_TIME");
        public final static Property Duration = new Property(8, int.class, "duration", false, "DURATION");
        public final static Property Free = new Property(9, boolean.class, "free", false, "FREE");
        public final static Property NextNodeId = new Property(10, int.class, "nextNodeId", false, "NEXT_NODE_ID");
        public final static Property NextResourceId = new Property(11, int.class, "nextResourceId", false, "NEXT_RESOURCE_ID");
        public final static Property Select = new Property(12, boolean.class, "select", false, "SELECT");
        public final static Property Download = new Property(13, boolean.class, "download", false, "DOWNLOAD");
        public final static Property ProdId = new Property(14, int.class, "prodId", false, "PROD_ID");
        /**
         * Size, and ReadLength below, are the only long properties. They are read back with
         * getLong, so byte counts above the int range survive a round trip, while the int
         * properties use getInt.
         */
        public final static Property Size = new Property(15, long.class, "size", false, "SIZE");
        public final static Property Progress = new Property(16, int.class, "progress", false, "PROGRESS");
        public final static Property CoverImg = new Property(17, String.class, "coverImg", false, "COVER_IMG");
        public final static Property ProdName = new Property(18, String.class, "prodName", false, "PROD_NAME");
        public final static Property IsDownloading = new Property(19, boolean.class, "isDownloading", false, "IS_DOWNLOADING");
        public final static Property ReadLength = new Property(20, long.class, "readLength", false, "READ_LENGTH");
        public final static Property StateInte = new Property(21, int.class, "stateInte", false, "STATE_INTE");
        public final static Property UpdateProgress = new Property(22, boolean.class, "updateProgress", false, "UPDATE_PROGRESS");
    }


    /**
     * Builds the DAO without a session. The two-argument form also hands the DaoSession to the
     * base class.
     */
    public DownloadingDbDao(DaoConfig config) {
        super(config);
    }
    
    public DownloadingDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // on an existing database does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every identifier is double-quoted. That matters at least for "SELECT", an SQL keyword
        // that would break the statement as a bare column name. The trailing comments give the
        // Properties ordinal of each column.
        db.execSQL("CREATE TABLE " + constraint + "\"downloadingdate\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RESOURCE_PATH\" TEXT," + // 1: resourcePath
                "\"NORD_ID\" TEXT," + // 2: nordId
                "\"NODE_ID\" INTEGER NOT NULL ," + // 3: nodeId
                "\"NODE_NAME\" TEXT," + // 4: nodeName
                "\"NODE_TYPE\" TEXT," + // 5: nodeType
                "\"RESOURCE_ID\" INTEGER NOT NULL ," + // 6: resourceId
                "\"AVAILABLE_TIME\" INTEGER NOT NULL ," + // 7: availableTime
                "\"DURATION\" INTEGER NOT NULL ," + // 8: duration
                "\"FREE\" INTEGER NOT NULL ," + // 9: free
                "\"NEXT_NODE_ID\" INTEGER NOT NULL ," + // 10: nextNodeId
                "\"NEXT_RESOURCE_ID\" INTEGER NOT NULL ," + // 11: nextResourceId
                "\"SELECT\" INTEGER NOT NULL ," + // 12: select
                "\"DOWNLOAD\" INTEGER NOT NULL ," + // 13: download
                "\"PROD_ID\" INTEGER NOT NULL ," + // 14: prodId
                "\"SIZE\" INTEGER NOT NULL ," + // 15: size
                "\"PROGRESS\" INTEGER NOT NULL ," + // 16: progress
                "\"COVER_IMG\" TEXT," + // 17: coverImg
                "\"PROD_NAME\" TEXT," + // 18: prodName
                "\"IS_DOWNLOADING\" INTEGER NOT NULL ," + // 19: isDownloading
                "\"READ_LENGTH\" INTEGER NOT NULL ," + // 20: readLength
                "\"STATE_INTE\" INTEGER NOT NULL ," + // 21: stateInte
                "\"UPDATE_PROGRESS\" INTEGER NOT NULL );"); // 22: updateProgress
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"downloadingdate\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadingDb entity) {
        // Statements are reused across entities, so clearing first resets every parameter to NULL.
        // Without it, a null String field would silently keep the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL. On insert, INTEGER PRIMARY KEY AUTOINCREMENT then
        // assigns a fresh row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Null Strings are skipped rather than bound, so they land in the database as NULL and
        // read back as null.
        String resourcePath = entity.getResourcePath();
        if (resourcePath != null) {
            stmt.bindString(2, resourcePath);
        }
 
        String nordId = entity.getNordId();
        if (nordId != null) {
            stmt.bindString(3, nordId);
        }
        // Parameter indexes are 1-based, one above the Properties ordinal. For example, nodeId has
        // ordinal 3 and binds to 4.
        stmt.bindLong(4, entity.getNodeId());
 
        String nodeName = entity.getNodeName();
        if (nodeName != null) {
            stmt.bindString(5, nodeName);
        }
 
        String nodeType = entity.getNodeType();
        if (nodeType != null) {
            stmt.bindString(6, nodeType);
        }
        stmt.bindLong(7, entity.getResourceId());
        stmt.bindLong(8, entity.getAvailableTime());
        stmt.bindLong(9, entity.getDuration());
        // Booleans become 1L or 0L. For example, free = true binds 1 to parameter 10, and
        // readEntity later turns getShort(offset + 9) = 1 into true through != 0.
        stmt.bindLong(10, entity.getFree() ? 1L: 0L);
        stmt.bindLong(11, entity.getNextNodeId());
        stmt.bindLong(12, entity.getNextResourceId());
        stmt.bindLong(13, entity.getSelect() ? 1L: 0L);
        stmt.bindLong(14, entity.getDownload() ? 1L: 0L);
        stmt.bindLong(15, entity.getProdId());
        stmt.bindLong(16, entity.getSize());
        stmt.bindLong(17, entity.getProgress());
 
        String coverImg = entity.getCoverImg();
        if (coverImg != null) {
            stmt.bindString(18, coverImg);
        }
 
        String prodName = entity.getProdName();
        if (prodName != null) {
            stmt.bindString(19, prodName);
        }
        stmt.bindLong(20, entity.getIsDownloading() ? 1L: 0L);
        stmt.bindLong(21, entity.getReadLength());
        stmt.bindLong(22, entity.getStateInte());
        // updateProgress has the highest ordinal, 22, so it takes the last parameter, 23, matching
        // the last column in createTable.
        stmt.bindLong(23, entity.getUpdateProgress() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a raw android SQLiteStatement. Both
     * bodies must bind identical indexes, or rows written through the two paths would differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadingDb entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String resourcePath = entity.getResourcePath();
        if (resourcePath != null) {
            stmt.bindString(2, resourcePath);
        }
 
        String nordId = entity.getNordId();
        if (nordId != null) {
            stmt.bindString(3, nordId);
        }
        stmt.bindLong(4, entity.getNodeId());
 
        String nodeName = entity.getNodeName();
        if (nodeName != null) {
            stmt.bindString(5, nodeName);
        }
 
        String nodeType = entity.getNodeType();
        if (nodeType != null) {
            stmt.bindString(6, nodeType);
        }
        stmt.bindLong(7, entity.getResourceId());
        stmt.bindLong(8, entity.getAvailableTime());
        stmt.bindLong(9, entity.getDuration());
        stmt.bindLong(10, entity.getFree() ? 1L: 0L);
        stmt.bindLong(11, entity.getNextNodeId());
        stmt.bindLong(12, entity.getNextResourceId());
        stmt.bindLong(13, entity.getSelect() ? 1L: 0L);
        stmt.bindLong(14, entity.getDownload() ? 1L: 0L);
        stmt.bindLong(15, entity.getProdId());
        stmt.bindLong(16, entity.getSize());
        stmt.bindLong(17, entity.getProgress());
 
        String coverImg = entity.getCoverImg();
        if (coverImg != null) {
            stmt.bindString(18, coverImg);
        }
 
        String prodName = entity.getProdName();
        if (prodName != null) {
            stmt.bindString(19, prodName);
        }
        stmt.bindLong(20, entity.getIsDownloading() ? 1L: 0L);
        stmt.bindLong(21, entity.getReadLength());
        stmt.bindLong(22, entity.getStateInte());
        stmt.bindLong(23, entity.getUpdateProgress() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor, which lets queries that
        // return extra columns still be read. A NULL _id yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DownloadingDb readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the Properties ordinals exactly. Each String column is
        // checked with isNull first, so NULL maps to null. The NOT NULL numeric columns are read
        // directly.
        DownloadingDb entity = new DownloadingDb(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // resourcePath
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nordId
            cursor.getInt(offset + 3), // nodeId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nodeName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nodeType
            cursor.getInt(offset + 6), // resourceId
            cursor.getInt(offset + 7), // availableTime
            cursor.getInt(offset + 8), // duration
            cursor.getShort(offset + 9) != 0, // free
            cursor.getInt(offset + 10), // nextNodeId
            cursor.getInt(offset + 11), // nextResourceId
            cursor.getShort(offset + 12) != 0, // select
            cursor.getShort(offset + 13) != 0, // download
            cursor.getInt(offset + 14), // prodId
            cursor.getLong(offset + 15), // size
            cursor.getInt(offset + 16), // progress
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // coverImg
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // prodName
            cursor.getShort(offset + 19) != 0, // isDownloading
            cursor.getLong(offset + 20), // readLength
            cursor.getInt(offset + 21), // stateInte
            cursor.getShort(offset + 22) != 0 // updateProgress
        );
        return entity;
    }
     
    /**
     * Refills an existing object in place rather than allocating one, using the same column order
     * and null rules as the constructor path above.
     */
    @Override
    public void readEntity(Cursor cursor, DownloadingDb entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setResourcePath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNordId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNodeId(cursor.getInt(offset + 3));
        entity.setNodeName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNodeType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setResourceId(cursor.getInt(offset + 6));
        entity.setAvailableTime(cursor.getInt(offset + 7));
        entity.setDuration(cursor.getInt(offset + 8));
        entity.setFree(cursor.getShort(offset + 9) != 0);
        entity.setNextNodeId(cursor.getInt(offset + 10));
        entity.setNextResourceId(cursor.getInt(offset + 11));
        entity.setSelect(cursor.getShort(offset + 12) != 0);
        entity.setDownload(cursor.getShort(offset + 13) != 0);
        entity.setProdId(cursor.getInt(offset + 14));
        entity.setSize(cursor.getLong(offset + 15));
        entity.setProgress(cursor.getInt(offset + 16));
        entity.setCoverImg(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setProdName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIsDownloading(cursor.getShort(offset + 19) != 0);
        entity.setReadLength(cursor.getLong(offset + 20));
        entity.setStateInte(cursor.getInt(offset + 21));
        entity.setUpdateProgress(cursor.getShort(offset + 22) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DownloadingDb entity, long rowId) {
        // The row id returned by the insert becomes the entity's id, so later update or delete
        // calls on the same object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DownloadingDb entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(DownloadingDb entity) {
        // Calls getId on the argument directly, so the caller must pass a non-null entity. True
        // means the entity already has a row id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
