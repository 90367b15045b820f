/*
 * Robolectric tests of the SQLite data-access singletons against the app database. They cover
 * product caching per school with version lookup, collections joined to cached products, the
 * capped search history, the stored default address, and an upgrade from an old schema version.
 * Each test calls the DAOs directly and checks results through their query methods.
 */
package com.fendevik.estimemall.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.fendevik.estimemall.database.constant.SearchDAO;
import com.fendevik.estimemall.module.common.domain.ProductBean;
import com.fendevik.estimemall.module.common.domain.SearchBean;
import com.fendevik.estimemall.module.common.domain.UserInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DAOTest {

    /**
     * Sets valid and sort number to "1" for every product, so products differ only in id, type,
     * version and name.
     */
    private static ProductBean product(String id, String type, String version, String name) {
        ProductBean bean = new ProductBean();
        bean.setProductId(id);
        bean.setTypeId(type);
        bean.setVersion(version);
        bean.setProductName(name);
        bean.setValid("1");
        bean.setSortNum("1");
        return bean;
    }

    @Test
    public void productsAreReplacedPerSchoolAndTheMaxVersionIsPerTypeAndSchool() {
        ProductDAO dao = ProductDAO.getInstance();
        dao.replaceProduct(product("501", "1", "20260101000001", "面"), "139001");
        dao.replaceProduct(product("502", "1", "20260101000005", "饭"), "139001");
        dao.replaceProduct(product("503", "3", "20260101000009", "水"), "139001");
        dao.replaceProduct(product("504", "1", "20260101000008", "粥"), "139002");
        // Product 501 at school 139001 is stored a second time. This replaces the first row, so
        // the new name and the lower version now apply.
        dao.replaceProduct(product("501", "1", "20260101000003", "新面"), "139001");

        // Type 1 at school 139001 now holds 501 and 502, so the max is 502's version. 503's higher
        // version is type 3, and 504's is at school 139002. A type with no products gives an empty
        // string.
        assertEquals("20260101000005", dao.getMaxVersionByTypeId("1", "139001"));
        assertEquals("20260101000008", dao.getMaxVersionByTypeId("1", "139002"));
        assertEquals("", dao.getMaxVersionByTypeId("6", "139001"));
        assertEquals("新面", dao.getProductById("501", "139001").getProductName());
        // Two rows, not three, because the replaced 501 counts once.
        assertEquals(2, dao.getProductsByTypeId("1", "139001").size());
    }

    @Test
    public void collectionsListOnlyCachedProductsOfTheUser() {
        // Only product 601 is cached. User 80 also collects 699, which has no product row, so
        // getAllCollects returns one entry.
        ProductDAO.getInstance().replaceProduct(product("601", "1", "20260101000001", "面"), "139001");
        CollectDAO dao = CollectDAO.getInstance();
        dao.insertCollect("601", "80");
        dao.insertCollect("699", "80");
        dao.insertCollect("601", "11");

        assertTrue(dao.isCollect("601", "80"));
        assertEquals(1, dao.getAllCollects("80").size());
        // Deletion is per user: user 11's collection of 601 remains.
        dao.deleteCollect("601", "80");
        assertFalse(dao.isCollect("601", "80"));
        assertTrue(dao.isCollect("601", "11"));
    }

    @Test
    public void searchHistoryKeepsEachKeyOnceNewestFirstAtMostFive() {
        SearchDAO dao = SearchDAO.getInstance();
        String[] keys = {"a", "b", "c", "d", "e", "f"};
        for (int i = 0; i < keys.length; i++) {
            SearchBean bean = new SearchBean();
            bean.setKey(keys[i]);
            bean.setTime("2026-12-12 10:00:0" + i);
            dao.replaceSearch(bean);
        }
        SearchBean again = new SearchBean();
        again.setKey("a");
        again.setTime("2026-12-12 10:00:09");
        dao.replaceSearch(again);

        assertEquals(Arrays.asList("a", "f", "e", "d", "c"), dao.getTopSearchHistory());
    }

    @Test
    public void theDefaultAddressIdIsKeptWithTheUser() {
        UserInfoDao dao = UserInfoDao.getInstance();
        UserInfoBean user = new UserInfoBean();
        user.setUserId("81");
        user.setUserName("小明");
        user.setDefaultAddressId("1");
        dao.replaceUserInfo(user);
        assertEquals("1", dao.getDefaultAddressId("81"));

        // updateDefaultAddressId returns the number of rows changed: 1 for the stored user and 0
        // for an unknown one. The unknown user's address then reads as an empty string.
        assertEquals(1, dao.updateDefaultAddressId("81", "7"));
        assertEquals("7", dao.getDefaultAddressId("81"));
        assertEquals(0, dao.updateDefaultAddressId("99", "7"));
        assertEquals("", dao.getDefaultAddressId("99"));
    }

    @Test
    public void anInstallAtVersionTwoUpgradesToTen() {
        // Writes a database file at schema version 2 with two bare tables. Opening it through
        // DBHelper at version 10 makes SQLiteOpenHelper run the upgrade from 2, which must leave
        // the version at 10.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("v2.db"), null);
        old.execSQL("CREATE TABLE PRODUCT_INFO (_id INTEGER)");
        old.execSQL("CREATE TABLE USER_BASE_INFO (_id INTEGER)");
        old.setVersion(2);
        old.close();

        SQLiteDatabase db = new DBHelper(RuntimeEnvironment.getApplication(), null, "v2.db", 10).getWritableDatabase();
        assertEquals(10, db.getVersion());
        db.close();
    }
}
