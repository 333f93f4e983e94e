package migration;

import androidx.sqlite.db.framework.b_2;

/**
 * Upgrades a database from startVersion to endVersion when migrate is run.
 */
public abstract class Migration {
    public abstract void migrate(b_2 database);
    public final int startVersion;
    public final int endVersion;

    public Migration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }
}
