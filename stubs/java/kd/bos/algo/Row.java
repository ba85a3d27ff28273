/*
 * Stand-in for the platform's result row: the selected fields of one record, read by field name.
 */
package kd.bos.algo;

import java.util.Map;

public class Row {

    private final Map<String, Object> values;

    Row(Map<String, Object> values) {
        this.values = values;
    }

    public Object get(String field) {
        return values.get(field);
    }

    public Long getLong(String field) {
        Object value = values.get(field);
        if (value == null || value instanceof Number) {
            return value == null ? null : ((Number) value).longValue();
        }
        return Long.valueOf(value.toString());
    }

    public String getString(String field) {
        Object value = values.get(field);
        return value == null ? null : value.toString();
    }
}
