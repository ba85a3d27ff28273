/*
 * Tests the vector and full-text endpoints of BaseDataVectorSearchController and
 * BaseDataEsSearchController, the dispatched vector services and addAuxptyVector through the
 * host, and the helper's rules.
 */
package kd.bd.sbd.webapi.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bd.sbd.vector.helper.VDBVectorStoreHelper;
import kd.bos.exception.KDBizException;
import stub.db.MemoryStore;

/**
 * Each test posts a JSON body to one endpoint and checks the reply against the records of the
 * store's loaded data, so the ids, counts and scores asserted here hold only for that data.
 */
class BaseDataVectorSearchControllerTest extends ApiTestBase {

    /**
     * Fails with the whole reply as the assertion message when status is false, so a rejected
     * request shows its error text instead of failing later on a missing data array.
     */
    private static JSONArray hits(String endpoint, String body) {
        JSONObject reply = post(endpoint, body);
        assertTrue(reply.getBooleanValue("status"), reply.toJSONString());
        return reply.getJSONArray("data");
    }

    /**
     * Each row gives an endpoint, a query text and the id expected to rank first; the ByES rows
     * use shorter fragments of the same names than the vector rows.
     */
    @ParameterizedTest
    @CsvSource({
        "searchWarehouse, 成品仓, 700", "searchLocation, 成品仓A区02, 711", "searchProject, 仓储改造, 500",
        "searchWbs, 设计阶段, 510", "searchAuxpty, 红色 380V, 940", "searchSupplier, 苏州精工五金, 300",
        "searchInvStatus, 冻结, 731", "searchInvType, 寄存库存, 741", "searchConfiguredCode, 伺服电机 蓝色, 611",
        "searchTrackNumber, 一号订单, 410", "searchMeasureUnits, 千克, 912", "searchMaterialInvInfo, 伺服电机, 900",
        "searchMaterialPurInfo, 不锈钢螺栓, 952", "searchCustomer, 明远电子, 200", "searchInvOrg, 华东仓储, 101",
        "searchPurOrg, 华东采购, 102", "searchBosOrg, 财务共享, 103",
        "searchCustomerByES, 明远, 200", "searchInvOrgByES, 仓储, 101", "searchPurOrgByES, 采购, 102",
        "searchBosOrgByES, 财务, 103"})
    void singleSearchAnswersTheMostLikeRecordFirst(String endpoint, String query, String firstId) {
        JSONArray found = hits(endpoint, "{\"query\":\"" + query + "\"}");
        assertEquals(firstId, found.getJSONObject(0).getString("id"));
        // With no minScore in the body, every hit must score at least 0.3, and no score may exceed
        // the one before it; index 0 has no predecessor, so only the floor is checked there.
        for (int i = 0; i < found.size(); i++) {
            double score = found.getJSONObject(i).getDoubleValue("score");
            assertTrue(score >= 0.3 && (i == 0 || score <= found.getJSONObject(i - 1).getDoubleValue("score")));
        }
    }

    @ParameterizedTest
    @CsvSource({
        "searchWarehouseByES, 成品, 700", "searchSupplierByES, 包装, 301", "searchMeasureUnitsByES, KG, 912",
        "searchMaterialInvInfoByES, MAT003, 902", "searchMaterialPurInfoByES, 面板, 951",
        "searchMaterialSalInfoByES, 纸箱, 962", "searchMaterialSalInfo, 伺服电机, 960"})
    void batchSearchAnswersOneListPerQueryText(String endpoint, String query, String id) {
        // Two query texts go in, the second chosen to match nothing, so both the found and the
        // empty case are checked in one call.
        JSONObject byQuery = data(endpoint, "{\"queryList\":[\"" + query + "\",\"不存在的词\"]}");
        // Keys are compared as a list, so the reply must keep the order in which the texts were
        // sent.
        assertEquals(Arrays.asList(query, "不存在的词"), new ArrayList<>(byQuery.keySet()));
        assertEquals(Collections.singletonList(id), column(byQuery.getJSONArray(query), "id"));
        // A text with no hits still gets its own key, holding an empty list, rather than being
        // left out.
        assertEquals(0, byQuery.getJSONArray("不存在的词").size());
    }

    @Test
    void fullTextScoresTheShareOfTermsFound() {
        // Here the per-text lists sit one level deeper, under a nested data object. 941 reads
        // 颜色:蓝色;电压:220V, so for 蓝色 380V it holds one term of two, a share of 0.5, which passes
        // minScore 0.5.
        JSONObject data = data("searchAuxptyByES", "{\"queryList\":[\"蓝色 220V\",\"蓝色 380V\"],\"minScore\":0.5}").getJSONObject("data");
        assertEquals(Collections.singletonList("941"), column(data.getJSONArray("蓝色 220V"), "id"));
        assertEquals("颜色:蓝色;电压:220V", data.getJSONArray("蓝色 220V").getJSONObject(0).getString("auxptyText"));
        assertEquals(Arrays.asList("940", "941"), column(data.getJSONArray("蓝色 380V"), "id"));
        // At minScore 0.6 that 0.5 share fails, and 940 drops out as well, so it too holds only
        // one of the two terms.
        data = data("searchAuxptyByES", "{\"queryList\":[\"蓝色 380V\"],\"minScore\":0.6}").getJSONObject("data");
        assertEquals(0, data.getJSONArray("蓝色 380V").size());
    }

    @Test
    void minScoreAndMaxResultsBoundTheHits() {
        // 华东 is similar enough to three BosOrg records to pass the score floor used when no
        // minScore is sent; maxResults then cuts the list to the best one.
        assertEquals(3, hits("searchBosOrg", "{\"query\":\"华东\"}").size());
        assertEquals(1, hits("searchBosOrg", "{\"query\":\"华东\",\"maxResults\":1}").size());
        // A floor of 0.9 drops even the top warehouse match for its own name, while a floor of 0.1
        // lets a second location in beside the best one.
        assertEquals(0, hits("searchWarehouse", "{\"query\":\"成品仓\",\"minScore\":0.9}").size());
        assertEquals(2, hits("searchLocation", "{\"query\":\"成品仓\",\"minScore\":0.1}").size());
    }

    @Test
    void orgSearchesKeepOnlyOrgsWithTheirFlag() {
        // Org 100 comes back from both searches, so it passes both the inventory and the purchase
        // filter, while 101 and 102 each pass only one.
        assertEquals(Arrays.asList("100", "101"), column(hits("searchInvOrgByES", "{\"query\":\"华东\"}"), "id"));
        assertEquals(Arrays.asList("100", "102"), column(hits("searchPurOrgByES", "{\"query\":\"华东\"}"), "id"));
        // A floor of 0.01 lets as many orgs through as possible so that the flag check covers
        // them; an empty list would pass this loop without checking anything.
        for (Object org : hits("searchInvOrg", "{\"query\":\"中心\",\"minScore\":0.01}")) {
            assertTrue(((JSONObject) org).getBooleanValue("fisinventory"));
        }
    }

    @Test
    void missingQueryFailsValidation() {
        // The vector endpoints need query and the ES batch endpoints need queryList, and an empty
        // queryList counts as missing; each case gives the same message.
        assertEquals("参数校验失败。", post("searchWarehouse", "{\"queryList\":[\"x\"]}").getString("message"));
        assertEquals("参数校验失败。", post("searchSupplierByES", "{\"query\":\"x\"}").getString("message"));
        assertEquals("参数校验失败。", post("searchAuxptyByES", "{\"queryList\":[]}").getString("message"));
    }

    @Test
    void entityWithoutCollectionIsABizException() {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("entityName", "bd_material");
        parameter.put("query", "x");
        // The helper is called directly, not through an endpoint, so its KDBizException reaches
        // the test instead of coming back as a failed reply; bd_material has no vector collection,
        // and the message must name the entity.
        KDBizException e = assertThrows(KDBizException.class, () -> VDBVectorStoreHelper.getDataByVectorScore(parameter, false));
        assertTrue(e.getMessage().contains("bd_material"));
    }

    @Test
    void addAuxptyVectorMakesTheRecordSearchable() {
        String query = "{\"query\":\"黑色 大号\"}";
        // The record is not searchable before it is added.
        assertEquals(0, hits("searchAuxpty", query).size());
        // 942 exists and 999 does not; the ids go in as numbers but come back as strings in
        // separate added and notFound lists.
        JSONObject result = data("addAuxptyVector", "{\"auxptyIds\":[942,999]}");
        assertEquals(Collections.singletonList("942"), result.getJSONArray("added").toJavaList(String.class));
        assertEquals(Collections.singletonList("999"), result.getJSONArray("notFound").toJavaList(String.class));
        assertEquals(Collections.singletonList("942"), column(hits("searchAuxpty", query), "id"));
        // Null filters select every history row; there is exactly one, for 942, so an id that is
        // not found writes no history.
        List<Map<String, Object>> history = MemoryStore.select("bd_vectorhistory", null);
        assertEquals(1, history.size());
        assertEquals("942", history.get(0).get("bizid"));
        // An empty id list fails validation, and a body with no auxptyIds key fails too, though
        // only its status is checked.
        assertEquals("参数校验失败。", post("addAuxptyVector", "{\"auxptyIds\":[]}").getString("message"));
        assertFalse(post("addAuxptyVector", "{}").getBooleanValue("status"));
    }
}
