/*
 * Plain entity object that pairs a prodId and a priceRange string with a list of
 * CategoryLevelTwoBean.DataBean entries. Its nested Video_Converter uses Gson to keep that list as
 * one JSON text column. Apart from the two constructors and the accessors, it has no logic.
 */
package com.quarinia.hunan.ui.mine.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quarinia.hunan.ui.lession.entity.CategoryLevelTwoBean;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/**
 * Row of table "yearcourse": the level-two course list of one product, kept for offline use.
 */
public class YearCourseDb {

    /**
     * ids is the only boxed field and may be null.
     */
    private Long ids;
    private int prodId;
    private String priceRange;
    private List<CategoryLevelTwoBean.DataBean> yearcourse;

    public YearCourseDb() {
    }

    public YearCourseDb(Long ids, int prodId, String priceRange, List<CategoryLevelTwoBean.DataBean> yearcourse) {
        this.ids = ids;
        this.prodId = prodId;
        this.priceRange = priceRange;
        this.yearcourse = yearcourse;
    }

    public Long getIds() {
        return this.ids;
    }

    public void setIds(Long ids) {
        this.ids = ids;
    }

    public int getProdId() {
        return this.prodId;
    }

    public void setProdId(int prodId) {
        this.prodId = prodId;
    }

    public String getPriceRange() {
        return this.priceRange;
    }

    public void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }

    public List<CategoryLevelTwoBean.DataBean> getYearcourse() {
        return this.yearcourse;
    }

    public void setYearcourse(List<CategoryLevelTwoBean.DataBean> yearcourse) {
        this.yearcourse = yearcourse;
    }

    /**
     * Stores the course list as JSON text in the YEARCOURSE column.
     */
    public static class Video_Converter implements PropertyConverter<List<CategoryLevelTwoBean.DataBean>, String> {
        /**
         * This converter has the same name as the one nested in DownloadInfoDb, so code that uses
         * both must qualify it by its outer class.
         */
        private final Gson gson = new Gson();

        @Override
        public List<CategoryLevelTwoBean.DataBean> convertToEntityProperty(String databaseValue) {
            // The TypeToken keeps the element type, so Gson builds DataBean objects rather than
            // maps. A null column reads back as null.
            return gson.fromJson(databaseValue, new TypeToken<List<CategoryLevelTwoBean.DataBean>>() {
            }.getType());
        }

        @Override
        public String convertToDatabaseValue(List<CategoryLevelTwoBean.DataBean> entityProperty) {
            // A null list is written as the text null, and an empty one as [].
            return gson.toJson(entityProperty);
        }
    }
}
