package database;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.table.TableUtils;
import com.lorbevel.browser.app.BrowserApplication;
import com.lorbevel.browser.beans.AdsWhiteListBean;

import java.sql.SQLException;

import app.browser.data2.DatabaseHelper;

/**
 * The sites on which the ad-block switch is inverted, in the AdsWhiteListBean table.
 */
public final class WhitelistDatabase {
    private static WhitelistDatabase instance;
    private final RuntimeExceptionDao<AdsWhiteListBean, String> dao;

    private WhitelistDatabase(RuntimeExceptionDao<AdsWhiteListBean, String> dao) {
        this.dao = dao;
    }

    public static synchronized WhitelistDatabase getInstance() {
        if (instance == null) {
            instance = new WhitelistDatabase(DatabaseHelper.getInstance(BrowserApplication.getInstance())
                    .getRuntimeExceptionDao(AdsWhiteListBean.class));
        }
        return instance;
    }

    public final boolean contains(String domain) {
        return domain != null && dao.idExists(domain);
    }

    public final void add(String domain) {
        dao.createIfNotExists(new AdsWhiteListBean(domain));
    }

    public final void remove(String domain) {
        dao.deleteById(domain);
    }

    public final void clearAll() {
        try {
            TableUtils.clearTable(dao.getConnectionSource(), AdsWhiteListBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
