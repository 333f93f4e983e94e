/*
 * Supplies the IS NOT NULL operator for a comparison that carries no value: the constructor passes
 * null as the value, and appendValue appends nothing and leaves the argument list untouched.
 */
package com.j256.ormlite.stmt.query;

import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.stmt.ArgumentHolder;

import java.sql.SQLException;
import java.util.List;

/**
 * Operation that checks that the <b>column-name</b> is not <b>NULL</b>.
 */
public final class IsNotNull extends BaseComparison {

	public IsNotNull(String columnName, FieldType fieldType) throws SQLException {
		super(columnName, fieldType, null, true);
	}

	@Override
	public void appendOperation(StringBuilder sb) {
		// The trailing space keeps the following SQL separate.
		sb.append("IS NOT NULL ");
	}

	@Override
	public void appendValue(DatabaseType databaseType, StringBuilder sb, List<ArgumentHolder> columnsArgs) {
		// noop
	}
}
