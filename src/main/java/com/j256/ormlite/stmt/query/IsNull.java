package com.j256.ormlite.stmt.query;

import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.stmt.ArgumentHolder;

import java.sql.SQLException;
import java.util.List;

/**
 * Operation that checks that the <b>column-name</b> is <b>NULL</b>.
 */
public final class IsNull extends BaseComparison {

	/**
	 * Is the value <b>NULL</b>?
	 * 
	 * @param columnName
	 *            The name of the database column or field of object for this operation.
	 */
	public IsNull(String columnName, FieldType fieldType) throws SQLException {
		// No operand is passed, because IS NULL compares against nothing.
		super(columnName, fieldType, null, true);
	}

	@Override
	public void appendOperation(StringBuilder sb) {
		// The trailing space separates this from the next appended token.
		sb.append("IS NULL ");
	}

	/**
	 * Left empty: IS NULL takes no operand, so no value or argument is added.
	 */
	@Override
	public void appendValue(DatabaseType databaseType, StringBuilder sb, List<ArgumentHolder> columnsArgs) {
		// noop
	}
}
