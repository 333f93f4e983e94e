package sqlite;

import android.database.sqlite.SQLiteStatement;

import sqlitesupport.DatabaseStatement;

/**
 * Adapts an Android SQLiteStatement to DatabaseStatement; the same statement is also handed to the
 * base program.
 */
public final class SqliteStatement extends SqliteProgram implements DatabaseStatement {

  private final SQLiteStatement statement;

  public SqliteStatement(SQLiteStatement statement) {
    super(statement);
    this.statement = statement;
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
