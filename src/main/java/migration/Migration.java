/*
 * Describes one database schema step from startVersion to endVersion; subclasses perform the step
 * in migrate on the given database.
 */
package migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class Migration {
    public abstract void migrate(SupportSQLiteDatabase database);
    public final int startVersion;
    public final int endVersion;

    public Migration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }
}
