/*
 * Equality comparison that stays usable with a null value: the constructor swaps null for one
 * shared NullArgHolder before handing the value to the base comparison.
 */
package com.j256.ormlite.stmt.query;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.stmt.ArgumentHolder;
import com.j256.ormlite.stmt.NullArgHolder;

import java.sql.SQLException;

/**
 * Equals comparison that also accepts a null value.
 */
public final class ValueEquals extends BaseComparison {

	private static final ArgumentHolder nullValue = new NullArgHolder();

	public ValueEquals(String columnName, FieldType fieldType, Object value) throws SQLException {
		super(columnName, fieldType, ((value == null) ? nullValue : value), false);
	}

	@Override
	public void appendOperation(StringBuilder sb) {
		sb.append("= ");
	}
}
