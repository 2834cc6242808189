/*
 * Maps YearCourseDb objects to rows of the "yearcourse" table for greenDAO's AbstractDao. The key
 * field is named ids but is stored in "_id". The yearcourse field is a List of
 * CategoryLevelTwoBean.DataBean that does not fit a column directly. A
 * YearCourseDb.Video_Converter instance turns that list into a String when binding and back into a
 * list when reading. Other fields move by ordinal, with property N at parameter N+1 and cursor
 * column offset+N.
 */
package com.quarinia.hunan.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quarinia.hunan.ui.lession.entity.CategoryLevelTwoBean;
import com.quarinia.hunan.ui.mine.db.YearCourseDb;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "yearcourse".
*/
public class YearCourseDbDao extends AbstractDao<YearCourseDb, Long> {

    public static final String TABLENAME = "yearcourse";

    /**
     * Properties of entity YearCourseDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key property is ids, not id, so getIds and setIds handle the key throughout.
         */
        public final static Property Ids = new Property(0, Long.class, "ids", true, "_id");
        public final static Property ProdId = new Property(1, int.class, "prodId", false, "PROD_ID");
        public final static Property PriceRange = new Property(2, String.class, "priceRange", false, "PRICE_RANGE");
        /**
         * Declared as String because the column holds the converter's text form of the list, not
         * the list itself.
         */
        public final static Property Yearcourse = new Property(3, String.class, "yearcourse", false, "YEARCOURSE");
    }

    /**
     * A single converter instance is shared by both bindValues overloads and both readEntity
     * methods, so writing and reading use the same String format.
     */
    private final YearCourseDb.Video_Converter yearcourseConverter = new YearCourseDb.Video_Converter();

    public YearCourseDbDao(DaoConfig config) {
        super(config);
    }
    
    public YearCourseDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // YEARCOURSE is plain TEXT holding the converted list, and it is nullable.
        db.execSQL("CREATE TABLE " + constraint + "\"yearcourse\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ids
                "\"PROD_ID\" INTEGER NOT NULL ," + // 1: prodId
                "\"PRICE_RANGE\" TEXT," + // 2: priceRange
                "\"YEARCOURSE\" TEXT);"); // 3: yearcourse
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"yearcourse\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, YearCourseDb entity) {
        // Clearing first leaves unbound parameters NULL on a reused statement.
        stmt.clearBindings();
 
        Long ids = entity.getIds();
        if (ids != null) {
            stmt.bindLong(1, ids);
        }
        stmt.bindLong(2, entity.getProdId());
 
        String priceRange = entity.getPriceRange();
        if (priceRange != null) {
            stmt.bindString(3, priceRange);
        }
 
        // A null list is never passed to the converter; the column stays NULL. A non-null list,
        // even an empty one, is converted and bound as text.
        List<CategoryLevelTwoBean.DataBean> yearcourse = entity.getYearcourse();
        if (yearcourse != null) {
            stmt.bindString(4, yearcourseConverter.convertToDatabaseValue(yearcourse));
        }
    }

    /**
     * Raw SQLiteStatement version of the binding above. The indexes and the converter call must
     * match it.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, YearCourseDb entity) {
        stmt.clearBindings();
 
        Long ids = entity.getIds();
        if (ids != null) {
            stmt.bindLong(1, ids);
        }
        stmt.bindLong(2, entity.getProdId());
 
        String priceRange = entity.getPriceRange();
        if (priceRange != null) {
            stmt.bindString(3, priceRange);
        }
 
        List<CategoryLevelTwoBean.DataBean> yearcourse = entity.getYearcourse();
        if (yearcourse != null) {
            stmt.bindString(4, yearcourseConverter.convertToDatabaseValue(yearcourse));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public YearCourseDb readEntity(Cursor cursor, int offset) {
        // The list column is converted only when it is not NULL, so a NULL column gives a null
        // list instead of a converter call on null.
        YearCourseDb entity = new YearCourseDb(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ids
            cursor.getInt(offset + 1), // prodId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // priceRange
            cursor.isNull(offset + 3) ? null : yearcourseConverter.convertToEntityProperty(cursor.getString(offset + 3)) // yearcourse
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, YearCourseDb entity, int offset) {
        entity.setIds(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProdId(cursor.getInt(offset + 1));
        entity.setPriceRange(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Same NULL check as in the constructor path before converting the stored text back into a
        // list.
        entity.setYearcourse(cursor.isNull(offset + 3) ? null : yearcourseConverter.convertToEntityProperty(cursor.getString(offset + 3)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(YearCourseDb entity, long rowId) {
        // The new row id goes into ids, the key field, so later updates find the row.
        entity.setIds(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(YearCourseDb entity) {
        if(entity != null) {
            return entity.getIds();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(YearCourseDb entity) {
        // Calls getIds on the argument directly, so null must not be passed.
        return entity.getIds() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
