/*
 * Serves one endpoint that runs a batch vector-score search over bd_flexauxprop records through
 * VDBVectorStoreHelper. The request must carry a non-empty query list. Only the options the caller
 * actually set are copied into a parameter map, which is then tagged with the fixed entity name.
 * The helper's result, keyed per query, is reshaped into an AuxptyEsSearchResult of id and text
 * items.
 */
package kd.bd.sbd.webapi.controller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import kd.bd.sbd.vector.helper.VDBVectorStoreHelper;
import kd.bd.sbd.webapi.dto.EsSearchParam;
import kd.bd.sbd.webapi.model.AuxptyEsSearchResult;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.result.CustomApiResult;

@ApiController(value = "sbd", desc = "基础数据ES检索 API")
public class BaseDataEsSearchController {

    @ApiPostMapping(value = "basedata/searchAuxptyByES", desc = "ES全文检索辅助属性")
    public CustomApiResult<AuxptyEsSearchResult> searchAuxptyByES(@Valid @ApiParam(value = "检索参数", required = true) EsSearchParam param) {
        // Rejects a missing param as well as a null or empty query list before any map is built,
        // so the helper is never called without queries.
        if (param == null || param.getQueryList() == null || param.getQueryList().isEmpty()) {
            return CustomApiResult.fail("", ResManager.loadKDString("参数校验失败。", "BaseDataEsSearchController_0", "bd-sbd-webapi"));
        }

        Map<String, Object> parameter = buildBatchParameter(param);
        // Put in after the map is built, so the searched entity is always bd_flexauxprop whatever
        // the request holds.
        parameter.put("entityName", "bd_flexauxprop");
        Map<String, List<Map<String, Object>>> result =
                VDBVectorStoreHelper.batchGetDataByVectorScore(parameter, true);
        return CustomApiResult.success(toResult(result));
    }

    /**
     * Null options are left out entirely rather than stored as null values. For example, a request
     * with no minScore gives a map holding just queryList and maxResults.
     */
    private Map<String, Object> buildBatchParameter(EsSearchParam param) {
        Map<String, Object> parameter = new HashMap<>();
        if (param.getQueryList() != null) {
            parameter.put("queryList", param.getQueryList());
        }
        if (param.getMaxResults() != null) {
            parameter.put("maxResults", param.getMaxResults());
        }
        if (param.getMinScore() != null) {
            parameter.put("minScore", param.getMinScore());
        }
        return parameter;
    }

    private AuxptyEsSearchResult toResult(Map<String, List<Map<String, Object>>> result) {
        AuxptyEsSearchResult vo = new AuxptyEsSearchResult();
        // A null result from the helper yields an empty result object rather than a failure.
        if (result == null) {
            return vo;
        }
        for (Map.Entry<String, List<Map<String, Object>>> entry : result.entrySet()) {
            List<AuxptyEsSearchResult.Item> items = new ArrayList<>();
            // A key whose list is null is still added, with an empty item list, so every key the
            // helper returned shows up in the response.
            if (entry.getValue() != null) {
                for (Map<String, Object> row : entry.getValue()) {
                    AuxptyEsSearchResult.Item item = new AuxptyEsSearchResult.Item();
                    item.setId(asString(row.get("id")));
                    item.setAuxptyText(asString(row.get("auxptytext")));
                    items.add(item);
                }
            }
            vo.put(entry.getKey(), items);
        }
        return vo;
    }

    /**
     * Keeps null as null rather than producing the string "null".
     */
    private String asString(Object value) {
        return value == null ? null : String.valueOf(value);
    }
}
