/*
 * Maps VideoProgressDb objects to rows of the "videoprogress" table for greenDAO's AbstractDao.
 * Each row ties a resource id, a nordId string and a resourcePath to a saved currentPosition.
 * Fields move between object and row by the Properties ordinals: ordinal N binds to statement
 * parameter N+1 and is read from cursor column offset+N. An insert fills in the object's id from
 * the new row id.
 */
package com.quarinia.hunan.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quarinia.hunan.ui.mine.db.VideoProgressDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "videoprogress".
*/
public class VideoProgressDbDao extends AbstractDao<VideoProgressDb, Long> {

    public static final String TABLENAME = "videoprogress";

    /**
     * Properties of entity VideoProgressDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary-key property. As a nullable Long, it stays null until the row is
         * inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ResourceId = new Property(1, int.class, "resourceId", false, "RESOURCE_ID");
        public final static Property NordId = new Property(2, String.class, "nordId", false, "NORD_ID");
        /**
         * currentPosition is a long, bound with bindLong and read with getLong, so large position
         * values are kept whole.
         */
        public final static Property CurrentPosition = new Property(3, long.class, "currentPosition", false, "CURRENT_POSITION");
        public final static Property ResourcePath = new Property(4, String.class, "resourcePath", false, "RESOURCE_PATH");
    }


    public VideoProgressDbDao(DaoConfig config) {
        super(config);
    }
    
    public VideoProgressDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when asked, which makes repeated creation harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // resourceId and currentPosition are NOT NULL because they are primitives. nordId and
        // resourcePath are nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"videoprogress\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RESOURCE_ID\" INTEGER NOT NULL ," + // 1: resourceId
                "\"NORD_ID\" TEXT," + // 2: nordId
                "\"CURRENT_POSITION\" INTEGER NOT NULL ," + // 3: currentPosition
                "\"RESOURCE_PATH\" TEXT);"); // 4: resourcePath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"videoprogress\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoProgressDb entity) {
        // Clearing resets reused parameters to NULL, so a null nordId or resourcePath does not
        // inherit the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so AUTOINCREMENT picks the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getResourceId());
 
        String nordId = entity.getNordId();
        if (nordId != null) {
            stmt.bindString(3, nordId);
        }
        stmt.bindLong(4, entity.getCurrentPosition());
 
        String resourcePath = entity.getResourcePath();
        if (resourcePath != null) {
            stmt.bindString(5, resourcePath);
        }
    }

    /**
     * Raw SQLiteStatement twin of the overload above. The two must bind the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoProgressDb entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getResourceId());
 
        String nordId = entity.getNordId();
        if (nordId != null) {
            stmt.bindString(3, nordId);
        }
        stmt.bindLong(4, entity.getCurrentPosition());
 
        String resourcePath = entity.getResourcePath();
        if (resourcePath != null) {
            stmt.bindString(5, resourcePath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives null. offset points at this entity's first column within a wider
        // cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public VideoProgressDb readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinals 0 to 4. For example, CURRENT_POSITION comes from column offset
        // + 3.
        VideoProgressDb entity = new VideoProgressDb(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // resourceId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nordId
            cursor.getLong(offset + 3), // currentPosition
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // resourcePath
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VideoProgressDb entity, int offset) {
        // Overwrites every field of the given object from the row, using the same layout as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setResourceId(cursor.getInt(offset + 1));
        entity.setNordId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCurrentPosition(cursor.getLong(offset + 3));
        entity.setResourcePath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(VideoProgressDb entity, long rowId) {
        // Stores the insert's row id in the object so that later updates target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VideoProgressDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(VideoProgressDb entity) {
        // Dereferences entity directly, unlike getKey, so null must not be passed.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
