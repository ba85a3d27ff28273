/*
 * Dispatched service VectorSyncService: refreshByIds reads the named records of one entity from
 * the platform database, upserts them into that entity's vector collection, writes one history
 * row per record added, and answers which ids were added and which were not found.
 */
package kd.bd.sbd.mservice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import stub.vectordb.VectorStore;

/**
 * 向量同步服务。
 */
public class VectorSyncServiceImpl {

    /** 向量同步流水表。 */
    private static final String HISTORY_TABLE = "bd_vectorhistory";

    /** 参与向量化的字段，未配置的实体取编码和名称。 */
    private static final Map<String, String> VECTOR_FIELDS = Collections.singletonMap("bd_flexauxprop", "id,auxptytext");

    /**
     * Algo key for the DataSet query in refreshByIds, built from the class name.
     */
    private static final String ALGO_KEY = VectorSyncServiceImpl.class.getName();

    @SuppressWarnings("unchecked")
    public Map<String, Object> refreshByIds(Map<String, Object> parameter) {
        String entityName = (String) parameter.get("entityName");
        List<String> bizIds = (List<String>) parameter.get("bizIds");
        // bd_flexauxprop vectorizes id and auxptytext; any other entity uses id, number and name.
        String fields = VECTOR_FIELDS.getOrDefault(entityName, "id,number,name");
        // Each bizId is parsed as a Long, so one non-numeric id throws before anything is read or
        // written.
        List<Long> ids = bizIds.stream().map(Long::valueOf).collect(Collectors.toList());
        List<Map<String, Object>> records = new ArrayList<>();
        try (DataSet dataSet = QueryServiceHelper.queryDataSet(ALGO_KEY, entityName, fields, new QFilter[]{new QFilter("id", "in", ids)}, null)) {
            for (Row row : dataSet) {
                Map<String, Object> record = new LinkedHashMap<>();
                for (String field : fields.split(",")) {
                    record.put(field, row.get(field));
                }
                record.put("id", row.getString("id"));
                records.add(record);
            }
        }
        // Upserts only the records that were found; ids missing from the database are simply not
        // sent.
        VectorStore.upsert(entityName, records);

        // The added ids are the found records' ids as text. For example, with bizIds ["12","99"]
        // where only 12 exists, added is ["12"] and one history row is written.
        List<String> added = records.stream().map(r -> (String) r.get("id")).collect(Collectors.toList());
        ORM orm = ORM.create();
        // All history rows from one call share this single timestamp.
        Date now = new Date();
        for (String id : added) {
            Map<String, Object> history = new HashMap<>(4);
            history.put("entityname", entityName);
            history.put("bizid", id);
            history.put("synctime", now);
            orm.insert(HISTORY_TABLE, history);
        }
        Map<String, Object> result = new LinkedHashMap<>(4);
        result.put("entityName", entityName);
        result.put("added", added);
        // Keeps request order and repeats. With bizIds ["12","99","99"] where only 12 exists,
        // notFound is ["99","99"].
        result.put("notFound", bizIds.stream().filter(id -> !added.contains(id)).collect(Collectors.toList()));
        return result;
    }
}
