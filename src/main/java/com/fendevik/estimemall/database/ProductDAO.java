/*
 * Stores product records in a local table keyed by product id plus school, and reads them back as
 * ProductBean objects. replaceProduct writes a row through BaseDAO's update-then-insert path,
 * while getProductById, getProductsByTypeId and getMaxVersionByTypeId query the same table and
 * either copy columns back into beans or compare version strings. Callers reach it through the one
 * shared instance from getInstance. Each method catches and prints its own exceptions instead of
 * throwing, so a caller sees null, an empty or partial list, or an empty string rather than an
 * error.
 */
package com.fendevik.estimemall.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.fendevik.estimemall.database.constant.ProductConstants;
import com.fendevik.estimemall.module.common.domain.ProductBean;
import com.fendevik.estimemall.utils.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class ProductDAO extends BaseDAO{

    /**
     * Private so that the only instance is the one handed out by getInstance.
     */
    private ProductDAO() {
    }

    /**
     * Created when the class loads, so getInstance normally returns this object without taking its
     * null branch.
     */
    private static ProductDAO dao = new ProductDAO();

    public static ProductDAO getInstance() {
        if (dao == null) {
            dao = new ProductDAO();
        }
        return dao;
    }

    /**
     * Writes every bean field plus the given school into one row identified by product id and
     * school. The school argument, not any school held by the bean, fills the SCHOOL column.
     * Saving the same product id for two schools therefore yields two separate rows.
     */
    public void replaceProduct(ProductBean bean,String school) {
        // The two placeholders are bound in order, product id first and school second, by the
        // argument array passed to update below.
        String whereClause = ProductConstants.PDT_ID + " = ? and "
                + ProductConstants.SCHOOL + " = ? ";
        ContentValues values = new ContentValues();
        values.put(ProductConstants.PDT_ID, bean.getProductId());
        values.put(ProductConstants.PDT_NAME, bean.getProductName());
        values.put(ProductConstants.PDT_DESC, bean.getProductDesc());
        values.put(ProductConstants.PDT_PLACE, bean.getProductionPlace());
        values.put(ProductConstants.BANNER_URLS, bean.getBannerUrls());
        values.put(ProductConstants.BEST_DATE, bean.getBestBeforeDate());
        values.put(ProductConstants.CONTENT, bean.getContent());
        values.put(ProductConstants.DISCOUNT, bean.getIsDiscount());
        values.put(ProductConstants.DISPLAY_INFO, bean.getDisplayInfo());
        values.put(ProductConstants.IMG_URL, bean.getImgUrl());
        values.put(ProductConstants.N_PRICE, bean.getN_price());
        values.put(ProductConstants.Y_PRICE, bean.getY_price());
        values.put(ProductConstants.TYPE_ID, bean.getTypeId());
        values.put(ProductConstants.PROMOTION, bean.getIsPromotion());
        values.put(ProductConstants.SCORE, bean.getScore());
        values.put(ProductConstants.SELLED, bean.getSelled());
        values.put(ProductConstants.SPECIAL, bean.getIsSpecial());
        values.put(ProductConstants.NATION, bean.getNation());
        values.put(ProductConstants.MOREINFO_URL, bean.getMoreInfoUrl());
        values.put(ProductConstants.PACKAGE, bean.getPackages());
        values.put(ProductConstants.VERSION, bean.getVersion());
        values.put(ProductConstants.SORT_NUM, bean.getSortNum());
        values.put(ProductConstants.VALID, bean.getValid());
        values.put(ProductConstants.THIRD, bean.getIsThird());
        values.put(ProductConstants.SCHOOL, school);
        values.put(ProductConstants.C_PRICE, bean.getC_price());
        values.put(ProductConstants.SALESCOUNT, bean.getSalesCount());
        values.put(ProductConstants.WAREHOUSEID, bean.getWarehouseId());
        try {
            // update the existing row, insert when none matched
            long rowId = super.update(ProductConstants.TABLE_NAME, values, whereClause,
                    new String[] { bean.getProductId(), school });
            // A zero result means no row had this id and school pair, so the same values,
            // including both key columns, are inserted as a new row.
            if (rowId == 0) {
                super.insert(ProductConstants.TABLE_NAME, null, values);
            }
        } catch (Exception e) {
            // The failure is printed and dropped, so the caller cannot tell whether the row was
            // written.
            e.printStackTrace();
        }
    }

    /**
     * Returns the first row matching both id and school as a bean, or null when nothing matches or
     * the query fails.
     */
    public ProductBean getProductById(String productId,String school) {
        String whereClause = ProductConstants.PDT_ID + " = ? and "
                + ProductConstants.SCHOOL + " = ? ";
        Cursor cursor = null;
        ProductBean product = null;

        try {
            // String.valueOf on a null String yields the text "null", which is then bound as an
            // ordinary value rather than matching a NULL column.
            cursor = super.query(ProductConstants.TABLE_NAME, null, whereClause,
                    new String[] { String.valueOf(productId), String.valueOf(school) }, null, null, null);

            // On a fresh cursor, moveToNext moves to the first row; any further matching rows are
            // ignored.
            if (cursor != null && cursor.moveToNext()) {
                product = new ProductBean();
                // The id is taken from the argument instead of the cursor; it equals the stored
                // value because the where clause matched on it.
                product.setProductId(productId);
                product.setProductName(cursor.getString(cursor.getColumnIndex(ProductConstants.PDT_NAME)));
                product.setProductDesc(cursor.getString(cursor.getColumnIndex(ProductConstants.PDT_DESC)));
                product.setProductionPlace(cursor.getString(cursor.getColumnIndex(ProductConstants.PDT_PLACE)));
                product.setBannerUrls(cursor.getString(cursor.getColumnIndex(ProductConstants.BANNER_URLS)));
                product.setBestBeforeDate(cursor.getString(cursor.getColumnIndex(ProductConstants.BEST_DATE)));
                product.setContent(cursor.getString(cursor.getColumnIndex(ProductConstants.CONTENT)));
                product.setIsDiscount(cursor.getString(cursor.getColumnIndex(ProductConstants.DISCOUNT)));
                product.setDisplayInfo(cursor.getString(cursor.getColumnIndex(ProductConstants.DISPLAY_INFO)));
                product.setImgUrl(cursor.getString(cursor.getColumnIndex(ProductConstants.IMG_URL)));
                product.setN_price(cursor.getString(cursor.getColumnIndex(ProductConstants.N_PRICE)));
                product.setY_price(cursor.getString(cursor.getColumnIndex(ProductConstants.Y_PRICE)));
                product.setTypeId(cursor.getString(cursor.getColumnIndex(ProductConstants.TYPE_ID)));
                product.setIsPromotion(cursor.getString(cursor.getColumnIndex(ProductConstants.PROMOTION)));
                product.setScore(cursor.getString(cursor.getColumnIndex(ProductConstants.SCORE)));
                product.setSelled(cursor.getString(cursor.getColumnIndex(ProductConstants.SELLED)));
                product.setIsSpecial(cursor.getString(cursor.getColumnIndex(ProductConstants.SPECIAL)));
                product.setNation(cursor.getString(cursor.getColumnIndex(ProductConstants.NATION)));
                product.setMoreInfoUrl(cursor.getString(cursor.getColumnIndex(ProductConstants.MOREINFO_URL)));
                product.setPackages(cursor.getString(cursor.getColumnIndex(ProductConstants.PACKAGE)));
                product.setVersion(cursor.getString(cursor.getColumnIndex(ProductConstants.VERSION)));
                product.setValid(cursor.getString(cursor.getColumnIndex(ProductConstants.VALID)));
                product.setSortNum(cursor.getString(cursor.getColumnIndex(ProductConstants.SORT_NUM)));
                product.setIsThird(cursor.getString(cursor.getColumnIndex(ProductConstants.THIRD)));
                product.setSchool(cursor.getString(cursor.getColumnIndex(ProductConstants.SCHOOL)));
                product.setC_price(cursor.getString(cursor.getColumnIndex(ProductConstants.C_PRICE)));
                product.setSalesCount(cursor.getString(cursor.getColumnIndex(ProductConstants.SALESCOUNT)));
                // The columns read here mirror those written in replaceProduct. A column added
                // there must also be read here and in getProductsByTypeId, or it will not reach
                // the bean.
                product.setWarehouseId(cursor.getString(cursor.getColumnIndex(ProductConstants.WAREHOUSEID)));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor whether the copy finished or threw.
            if (cursor != null) {
                cursor.close();
            }
        }
        return product;
    }

    /**
     * Lists the products of one type for one school, keeping only rows whose VALID column is the
     * text 1, with the highest sort number first. It returns an empty list, never null, when
     * nothing matches or the query fails. If a read throws partway, the products already added are
     * still returned.
     */
    public List<ProductBean> getProductsByTypeId(String typeId,String school) {
        LogHelper.i("0915","dao , getProductsByTypeId : " + typeId);
        String whereClause = ProductConstants.TYPE_ID + " = ? and "
                + ProductConstants.VALID + " = '1' and "
                + ProductConstants.SCHOOL + " = ? ";
        Cursor cursor = null;
        ProductBean product = null;
        List<ProductBean> products = new ArrayList<ProductBean>();
        try {
            // The database applies the SORT_NUM descending order, so the list keeps the order in
            // which the cursor yields the rows.
            cursor = super.query(ProductConstants.TABLE_NAME, null, whereClause,
                    new String[] { String.valueOf(typeId), String.valueOf(school) }, null, null,
                    ProductConstants.SORT_NUM + " desc");

            while (cursor != null && cursor.moveToNext()) {
                // A new bean is made for each row, because each one is added to the list and must
                // not be overwritten by the next row.
                product = new ProductBean();
                // Unlike getProductById, the id is read from the cursor, since each row holds a
                // different product.
                product.setProductId(cursor.getString(cursor.getColumnIndex(ProductConstants.PDT_ID)));
                product.setProductName(cursor.getString(cursor.getColumnIndex(ProductConstants.PDT_NAME)));
                product.setProductDesc(cursor.getString(cursor.getColumnIndex(ProductConstants.PDT_DESC)));
                product.setProductionPlace(cursor.getString(cursor.getColumnIndex(ProductConstants.PDT_PLACE)));
                product.setBannerUrls(cursor.getString(cursor.getColumnIndex(ProductConstants.BANNER_URLS)));
                product.setBestBeforeDate(cursor.getString(cursor.getColumnIndex(ProductConstants.BEST_DATE)));
                product.setContent(cursor.getString(cursor.getColumnIndex(ProductConstants.CONTENT)));
                product.setIsDiscount(cursor.getString(cursor.getColumnIndex(ProductConstants.DISCOUNT)));
                product.setDisplayInfo(cursor.getString(cursor.getColumnIndex(ProductConstants.DISPLAY_INFO)));
                product.setImgUrl(cursor.getString(cursor.getColumnIndex(ProductConstants.IMG_URL)));
                product.setN_price(cursor.getString(cursor.getColumnIndex(ProductConstants.N_PRICE)));
                product.setY_price(cursor.getString(cursor.getColumnIndex(ProductConstants.Y_PRICE)));
                product.setTypeId(cursor.getString(cursor.getColumnIndex(ProductConstants.TYPE_ID)));
                product.setIsPromotion(cursor.getString(cursor.getColumnIndex(ProductConstants.PROMOTION)));
                product.setScore(cursor.getString(cursor.getColumnIndex(ProductConstants.SCORE)));
                product.setSelled(cursor.getString(cursor.getColumnIndex(ProductConstants.SELLED)));
                product.setIsSpecial(cursor.getString(cursor.getColumnIndex(ProductConstants.SPECIAL)));
                product.setNation(cursor.getString(cursor.getColumnIndex(ProductConstants.NATION)));
                product.setMoreInfoUrl(cursor.getString(cursor.getColumnIndex(ProductConstants.MOREINFO_URL)));
                product.setPackages(cursor.getString(cursor.getColumnIndex(ProductConstants.PACKAGE)));
                product.setVersion(cursor.getString(cursor.getColumnIndex(ProductConstants.VERSION)));
                product.setValid(cursor.getString(cursor.getColumnIndex(ProductConstants.VALID)));
                product.setSortNum(cursor.getString(cursor.getColumnIndex(ProductConstants.SORT_NUM)));
                product.setIsThird(cursor.getString(cursor.getColumnIndex(ProductConstants.THIRD)));
                product.setSchool(cursor.getString(cursor.getColumnIndex(ProductConstants.SCHOOL)));
                product.setC_price(cursor.getString(cursor.getColumnIndex(ProductConstants.C_PRICE)));
                product.setSalesCount(cursor.getString(cursor.getColumnIndex(ProductConstants.SALESCOUNT)));
                product.setWarehouseId(cursor.getString(cursor.getColumnIndex(ProductConstants.WAREHOUSEID)));
                products.add(product);

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return products;
    }

    /**
     * Returns the greatest VERSION among all rows of one type and school, compared as strings. It
     * returns an empty string when no row matches or the query fails. Unlike getProductsByTypeId,
     * it does not filter on VALID, so rows not marked valid count too.
     */
    public String getMaxVersionByTypeId(String typeId,String school){
        String whereClause  = ProductConstants.TYPE_ID + "=?"+" and "+
                              ProductConstants.SCHOOL+" =? ";
        Cursor cursor  = null;
        String version = "";
        try {
            // Only the VERSION column is fetched, since nothing else is compared.
            cursor = super.query(ProductConstants.TABLE_NAME, new String[]{ProductConstants.VERSION}, whereClause, new String[]{typeId,school}, null, null, null);

            // keep the lexicographically greatest version
            while (cursor != null && cursor.moveToNext()){
                String tempver = cursor.getString(cursor.getColumnIndex(ProductConstants.VERSION));
                // String.compareTo compares character by character. Starting from "", the value
                // "3" replaces it. A later "12" does not replace "3", because '1' sorts before
                // '3'.
                if (version.compareTo(tempver) < 0){
                    version = tempver;
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return version;
    }
}
