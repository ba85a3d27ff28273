/*
 * Dispatched service VectorSearchService: customer searches on bd_customer by one query and
 * material sales-info searches on bd_materialsalinfo by a query list, each by vector similarity
 * or by full text through VDBVectorStoreHelper.
 */
package kd.bd.sbd.mservice;

import java.util.List;
import java.util.Map;

import kd.bd.sbd.vector.helper.VDBVectorStoreHelper;

/**
 * 向量检索服务。
 */
public class VectorSearchServiceImpl {

    private static final String ENTITY_CUSTOMER = "bd_customer";

    private static final String ENTITY_MATERIALSALINFO = "bd_materialsalinfo";

    public List<Map<String, Object>> searchCustomer(Map<String, Object> parameter) {
        parameter.put("entityName", ENTITY_CUSTOMER);
        return VDBVectorStoreHelper.getDataByVectorScore(parameter, false);
    }

    public List<Map<String, Object>> searchCustomerByES(Map<String, Object> parameter) {
        parameter.put("entityName", ENTITY_CUSTOMER);
        return VDBVectorStoreHelper.getDataByVectorScore(parameter, true);
    }

    public Map<String, List<Map<String, Object>>> searchMaterialSalInfo(Map<String, Object> parameter) {
        parameter.put("entityName", ENTITY_MATERIALSALINFO);
        return VDBVectorStoreHelper.batchGetDataByVectorScore(parameter, false);
    }

    public Map<String, List<Map<String, Object>>> searchMaterialSalInfoByES(Map<String, Object> parameter) {
        parameter.put("entityName", ENTITY_MATERIALSALINFO);
        return VDBVectorStoreHelper.batchGetDataByVectorScore(parameter, true);
    }
}
