package com.j256.ormlite.stmt.query;

import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.stmt.ArgumentHolder;

import java.sql.SQLException;
import java.util.List;

/**
 * Special equals from a raw value.
 */
public final class RawEquals extends BaseComparison {

	public RawEquals(String columnName, FieldType fieldType, String rawValue) throws SQLException {
		super(columnName, fieldType, rawValue, true);
	}

	@Override
	public void appendOperation(StringBuilder sb) {
		sb.append("= ");
	}

	/**
	 * Overridden to append the argument rather than as a ? arg.
	 */
	@Override
	protected void appendArgOrValue(DatabaseType databaseType, FieldType fieldType, StringBuilder sb,
			List<ArgumentHolder> columnArgs, Object arg) {
		// The value goes straight into the SQL text and nothing is added to columnArgs, so
		// rawValue must already be valid SQL.
		sb.append(arg).append(' ');
	}
}
