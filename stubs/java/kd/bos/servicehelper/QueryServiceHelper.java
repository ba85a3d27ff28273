/*
 * Stand-in for the platform's query helper: every matching row of one entity, over the in-memory
 * store.
 */
package kd.bos.servicehelper;

import kd.bos.algo.DataSet;
import kd.bos.orm.query.QFilter;
import stub.db.MemoryStore;

public final class QueryServiceHelper {

    private QueryServiceHelper() {
    }

    public static DataSet queryDataSet(String algoKey, String entityName, String fields, QFilter[] filters, String orderBy) {
        return new DataSet(MemoryStore.query(entityName, fields, filters, orderBy, 0, -1));
    }
}
