/*
 * Stand-in for the platform's ORM entry point over the in-memory store: count and paged query of
 * one entity, and insert of one row.
 */
package kd.bos.orm;

import java.util.Map;

import kd.bos.algo.DataSet;
import kd.bos.orm.query.QFilter;
import stub.db.MemoryStore;

public class ORM {

    public static ORM create() {
        return new ORM();
    }

    public int count(String algoKey, String entityName, QFilter[] filters) {
        return MemoryStore.select(entityName, filters).size();
    }

    public DataSet queryDataSet(String algoKey, String entityName, String fields, QFilter[] filters, String orderBy, int from, int length) {
        return new DataSet(MemoryStore.query(entityName, fields, filters, orderBy, from, length));
    }

    public void insert(String entityName, Map<String, Object> row) {
        MemoryStore.insert(entityName, row);
    }
}
