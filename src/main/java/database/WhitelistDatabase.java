/*
 * Lazily opens a single DAO over the AdsWhiteListBean table, keyed by domain, on the first
 * getInstance call. Every add, remove or clearAll then pushes the merged list of sites to the
 * ad-block engine through changed(). If the library is not initialized, nothing is pushed until
 * something calls applyTo later.
 */
package database;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.table.TableUtils;
import com.lorbevel.browser.app.BrowserApplication;
import com.lorbevel.browser.beans.AdsWhiteListBean;

import org.adblockplus.libadblockplus.android.AdblockEngine;
import org.adblockplus.libadblockplus.android.settings.AdblockHelper;
import org.adblockplus.libadblockplus.android.settings.AdblockSettings;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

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

    /**
     * Synchronized so two threads cannot open two DAOs at once; the application instance must
     * already exist.
     */
    public static synchronized WhitelistDatabase getInstance() {
        if (instance == null) {
            instance = new WhitelistDatabase(DatabaseHelper.getInstance(BrowserApplication.getInstance())
                    .getRuntimeExceptionDao(AdsWhiteListBean.class));
        }
        return instance;
    }

    public final boolean contains(String domain) {
        // A null domain answers false without querying.
        return domain != null && dao.idExists(domain);
    }

    public final void add(String domain) {
        // Adding a domain already present leaves one row, yet the engine is still refreshed.
        dao.createIfNotExists(new AdsWhiteListBean(domain));
        changed();
    }

    public final void remove(String domain) {
        // Removing an absent domain deletes nothing but still refreshes the engine.
        dao.deleteById(domain);
        changed();
    }

    /** Hands the listed sites, with the ad-block library's own whitelist, to the engine. */
    public final void applyTo(AdblockEngine engine) {
        // The library's own list comes first and these rows follow; a domain present in both
        // appears twice.
        List<String> domains = new ArrayList<>();
        AdblockSettings library = AdblockHelper.get().getStorage().load();
        if (library != null && library.getWhitelistedDomains() != null) {
            domains.addAll(library.getWhitelistedDomains());
        }
        for (AdsWhiteListBean bean : dao.queryForAll()) {
            domains.add(bean.getDomain());
        }
        engine.setWhitelistedDomains(domains);
    }

    private void changed() {
        // The engine is only fetched once the helper is initialized.
        AdblockEngine engine = AdblockHelper.get().isInit() ? AdblockHelper.get().getProvider().getEngine() : null;
        if (engine != null) {
            applyTo(engine);
        }
    }

    public final void clearAll() {
        try {
            TableUtils.clearTable(dao.getConnectionSource(), AdsWhiteListBean.class);
            changed();
        } catch (SQLException e) {
            // On failure the error is only printed and the engine is not refreshed.
            e.printStackTrace();
        }
    }
}
