/*
 * Adapts a framework SQLiteStatement to the androidx SupportSQLiteStatement interface. Each method
 * here forwards straight to the wrapped statement and adds no logic of its own. The superclass
 * receives the same statement through its constructor.
 */
package sqlite;

import android.database.sqlite.SQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class SqliteStatement extends SqliteProgram implements SupportSQLiteStatement {

  private final SQLiteStatement statement;

  public SqliteStatement(SQLiteStatement statement) {
    super(statement);
    this.statement = statement;
  }

  @Override
  public void execute() {
    statement.execute();
  }

  @Override
  public long simpleQueryForLong() {
    return statement.simpleQueryForLong();
  }

  @Override
  public String simpleQueryForString() {
    return statement.simpleQueryForString();
  }

  @Override
  public int executeUpdateDelete() {
    return statement.executeUpdateDelete();
  }

  @Override
  public long executeInsert() {
    return statement.executeInsert();
  }
}
