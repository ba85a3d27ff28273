/*
 * Stand-in for the platform's query result set: the rows of one query from the in-memory store,
 * read once, by iteration or by hasNext and next.
 */
package kd.bos.algo;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DataSet implements Iterable<Row>, Iterator<Row>, AutoCloseable {

    private final Iterator<Map<String, Object>> rows;

    public DataSet(List<Map<String, Object>> rows) {
        this.rows = rows.iterator();
    }

    @Override
    public Iterator<Row> iterator() {
        return this;
    }

    @Override
    public boolean hasNext() {
        return rows.hasNext();
    }

    @Override
    public Row next() {
        return new Row(rows.next());
    }

    @Override
    public void close() {
    }
}
