/*
 * Searches the vector store for base data records most like a query text, either by vector
 * similarity or by full text. The parameter map names the entity (its collection), the query or
 * query list, and optionally maxResults, minScore and an orgtype flag field that a hit must have
 * set. The batch form answers one hit list per query text, keyed by that text in request order.
 */
package kd.bd.sbd.vector.helper;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import stub.vectordb.VectorStore;

/**
 * 基础资料向量库检索工具。
 */
public class VDBVectorStoreHelper {

    /** 未传 maxResults 时最多返回的条数。 */
    private static final int DEFAULT_MAX_RESULTS = 10;

    /** 未传 minScore 时的最低得分。 */
    private static final double DEFAULT_MIN_SCORE = 0.3;

    private VDBVectorStoreHelper() {
    }

    /**
     * 单条检索：按 query 检索 entityName 对应的集合，isES 为 true 时走全文检索，否则走向量检索。
     */
    public static List<Map<String, Object>> getDataByVectorScore(Map<String, Object> parameter, boolean isES) {
        return search(parameter, (String) parameter.get("query"), isES);
    }

    /**
     * 批量检索：queryList 中每个文本各检索一次，结果按文本分组，保持请求顺序。
     */
    @SuppressWarnings("unchecked")
    public static Map<String, List<Map<String, Object>>> batchGetDataByVectorScore(Map<String, Object> parameter, boolean isES) {
        Map<String, List<Map<String, Object>>> result = new LinkedHashMap<>();
        for (String query : (List<String>) parameter.get("queryList")) {
            result.put(query, search(parameter, query, isES));
        }
        return result;
    }

    private static List<Map<String, Object>> search(Map<String, Object> parameter, String query, boolean isES) {
        String entityName = (String) parameter.get("entityName");
        if (!VectorStore.hasCollection(entityName)) {
            throw new KDBizException(ResManager.loadKDString("基础资料{0}未建立向量集合。", "VDBVectorStoreHelper_0", "bd-sbd-webapi", entityName));
        }
        Object orgtype = parameter.get("orgtype");
        Map<String, Object> filter = orgtype == null ? null : Collections.singletonMap(orgtype.toString(), Boolean.TRUE);
        Number maxResults = (Number) parameter.get("maxResults");
        Number minScore = (Number) parameter.get("minScore");
        return VectorStore.search(entityName, query, isES, filter,
                minScore == null ? DEFAULT_MIN_SCORE : minScore.doubleValue(),
                maxResults == null ? DEFAULT_MAX_RESULTS : maxResults.intValue());
    }
}
