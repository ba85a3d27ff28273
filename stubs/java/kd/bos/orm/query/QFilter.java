/*
 * Stand-in for the platform's query filter: one condition "field op value" with op "=", "like"
 * (% as wildcard) or "in", plus conditions joined to it by or. Fields may be dotted to read into a
 * referenced row; the in-memory store stand-in evaluates it against its rows.
 */
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import stub.db.MemoryStore;

public class QFilter {

    private final String property;

    private final String cp;

    private final Object value;

    private final List<QFilter> ors = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    /**
     * Joins the other condition onto this filter and returns this filter.
     */
    public QFilter or(QFilter other) {
        ors.add(other);
        return this;
    }

    public boolean test(Map<String, Object> row) {
        if (matches(MemoryStore.read(row, property))) {
            return true;
        }
        return ors.stream().anyMatch(filter -> filter.test(row));
    }

    private boolean matches(Object actual) {
        switch (cp) {
            case "=":
                return MemoryStore.same(actual, value);
            case "like":
                String regex = Arrays.stream(String.valueOf(value).split("%", -1))
                        .map(Pattern::quote).collect(Collectors.joining(".*"));
                return actual != null && Pattern.compile(regex, Pattern.DOTALL).matcher(String.valueOf(actual)).matches();
            case "in":
                Collection<?> values = value instanceof Collection ? (Collection<?>) value : Arrays.asList((Object[]) value);
                return values.stream().anyMatch(v -> MemoryStore.same(actual, v));
            default:
                throw new IllegalArgumentException("unsupported operator: " + cp);
        }
    }
}
