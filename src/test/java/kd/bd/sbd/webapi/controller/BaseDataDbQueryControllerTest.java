/*
 * Tests the database lookups of BaseDataDbQueryController and BaseDataSearchController's local
 * warehouse, location, inventory status and inventory type queries through the host.
 */
package kd.bd.sbd.webapi.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;

/**
 * Every test reads the sample data reloaded before it, and data() throws with the whole reply when
 * status is false, so a failing call shows the server's message.
 */
class BaseDataDbQueryControllerTest extends ApiTestBase {

    @Test
    void ownerAndKeeperPageTheRowsOfTheGivenType() {
        // The keyword 精工 matches a single supplier, and total counts just that match.
        JSONObject page = data("searchOwnerByType", "{\"type\":\"bd_supplier\",\"query\":\"精工\"}");
        assertEquals(Collections.singletonList("SUP001"), column(page.getJSONArray("items"), "number"));
        assertEquals(1, page.getIntValue("total"));
        // pageNo is 1-based here: pageSize 3 and pageNo 2 skip the first three of the four ORG0
        // matches, leaving ORG04, while total still reports all four.
        page = data("searchKeeperByType", "{\"type\":\"bos_org\",\"query\":\"ORG0\",\"pageNo\":2,\"pageSize\":3}");
        assertEquals(Collections.singletonList("ORG04"), column(page.getJSONArray("items"), "number"));
        assertEquals(4, page.getIntValue("total"));
    }

    @Test
    void ownerAndKeeperRejectATypeOutsideTheAllowedSet() {
        // Both endpoints check against an allowed set of types; bd_material is outside it, so the
        // reply is a failure rather than an empty page.
        for (String endpoint : Arrays.asList("searchOwnerByType", "searchKeeperByType")) {
            JSONObject reply = post(endpoint, "{\"type\":\"bd_material\",\"query\":\"x\"}");
            assertFalse(reply.getBooleanValue("status"));
            // Only checks that the message names an allowed type, so its other wording may change
            // without breaking this test.
            assertEquals(true, reply.getString("message").contains("bd_customer"));
        }
    }

    @Test
    void trackNumbersAreEnabledOnesWithTheirGroup() {
        JSONObject page = data("searchTrackNumberByDB", "{\"query\":\"TN-2024\"}");
        assertEquals(Arrays.asList("TN-2024-001", "TN-2024-002"), column(page.getJSONArray("items"), "number"));
        JSONObject first = page.getJSONArray("items").getJSONObject(0);
        assertEquals("TG01", first.getString("groupNumber"));
        assertEquals("生产批次", first.getString("groupName"));
        assertEquals("A", first.getString("trackStatus"));
    }

    @Test
    void projectsAndWbsAreAuditedAndEnabled() {
        JSONObject projects = data("searchProjectByDB", "{\"query\":\"项目\"}");
        assertEquals(Arrays.asList("PRJ001", "PRJ002"), column(projects.getJSONArray("items"), "number"));
        JSONObject wbs = data("searchWbsByDB", "{\"query\":\"阶段\"}");
        assertEquals(Arrays.asList("WBS001", "WBS002"), column(wbs.getJSONArray("items"), "number"));
        JSONObject item = wbs.getJSONArray("items").getJSONObject(1);
        // The project fields of a WBS row come from its owning project, here PRJ001.
        assertEquals("PRJ001.WBS002", item.getString("longNumber"));
        assertEquals("PRJ001", item.getString("projectNumber"));
        assertEquals("智能仓储改造项目", item.getString("projectName"));
    }

    @Test
    void configuredCodesOfOneMaterialNarrowedByNumber() {
        JSONObject page = data("searchConfiguredCodeByMaterial", "{\"materialId\":600}");
        assertEquals(Arrays.asList("CFG-001", "CFG-002"), column(page.getJSONArray("items"), "number"));
        assertEquals("伺服电机", page.getJSONArray("items").getJSONObject(0).getString("materialName"));
        // Adding number narrows the same material's codes to the one containing 002; this check
        // reads ids, so it expects 611 rather than a code.
        page = data("searchConfiguredCodeByMaterial", "{\"materialId\":600,\"number\":\"002\"}");
        assertEquals(Collections.singletonList("611"), column(page.getJSONArray("items"), "id"));
    }

    @Test
    void helperPagingDefaultsAndCap() {
        // pageNo 0 is below range and falls back to 1, and the absent pageSize becomes 20, so all
        // 3 customers fit on one page.
        JSONObject page = data("searchOwnerByType", "{\"type\":\"bd_customer\",\"pageNo\":0}");
        assertEquals(1, page.getIntValue("pageNo"));
        assertEquals(20, page.getIntValue("pageSize"));
        assertEquals(3, page.getJSONArray("items").size());
        // pageSize 500 is capped at 200; pageNo 2 then starts after row 200, past the 3 customers,
        // giving an empty page whose total is still 3.
        page = data("searchOwnerByType", "{\"type\":\"bd_customer\",\"pageSize\":500,\"pageNo\":2}");
        assertEquals(200, page.getIntValue("pageSize"));
        assertEquals(0, page.getJSONArray("items").size());
        assertEquals(3, page.getIntValue("total"));
    }

    @Test
    void warehouseInvStatusAndInvTypeAreAuditedEnabledKeywordMatches() {
        // These local queries take pageNum and answer list and total, unlike the items and pageNo
        // of the searches above; pageSize 1 with pageNum 2 returns the second of the two warehouse
        // matches.
        JSONObject page = data("queryWarehouse", "{\"keyword\":\"仓库\",\"pageSize\":1,\"pageNum\":2}");
        assertEquals(Collections.singletonList("WH02"), column(page.getJSONArray("list"), "number"));
        assertEquals(2, page.getIntValue("total"));
        assertEquals(Arrays.asList("KCZT01", "KCZT02"), column(data("queryInvStatus", "{\"keyword\":\"KCZT\"}").getJSONArray("list"), "number"));
        assertEquals(Arrays.asList("KCLX01", "KCLX02"), column(data("queryInvType", "{\"keyword\":\"库存\"}").getJSONArray("list"), "number"));
    }

    @Test
    void localQueriesNormalizePagingAndAnswerAnEmptyPagePastTheEnd() {
        // pageSize 900 is capped at 200 and pageNum 3 is kept even though it starts at row 401,
        // past the 2 matches, so the page is empty and total stays 2.
        JSONObject page = data("queryInvStatus", "{\"keyword\":\"KCZT\",\"pageNum\":3,\"pageSize\":900}");
        assertEquals(200, page.getIntValue("pageSize"));
        assertEquals(3, page.getIntValue("pageNum"));
        assertEquals(0, page.getJSONArray("list").size());
        assertEquals(2, page.getIntValue("total"));
        // A negative pageNum becomes 1, and the missing pageSize defaults to 20.
        page = data("queryInvType", "{\"keyword\":\"KCLX\",\"pageNum\":-1}");
        assertEquals(1, page.getIntValue("pageNum"));
        assertEquals(20, page.getIntValue("pageSize"));
    }

    @Test
    void emptyKeywordIsAParamError() {
        for (String endpoint : Arrays.asList("queryWarehouse", "queryInvStatus", "queryInvType")) {
            // These failures are checked by errorCode, not by the status flag.
            assertEquals("PARAM_ERROR", post(endpoint, "{\"keyword\":\"\"}").getString("errorCode"));
        }
        // A location query needs a warehouseId or a keyword; with neither it fails the same way.
        assertEquals("PARAM_ERROR", post("queryLocation", "{\"pageNum\":1}").getString("errorCode"));
    }

    @Test
    void locationsByWarehouseKeywordOrBoth() {
        // Locations can be filtered by warehouse alone, by warehouse and keyword together, or by
        // keyword alone, as the three checks show in turn.
        assertEquals(Arrays.asList("LOC-A01", "LOC-A02"),
                column(data("queryLocation", "{\"warehouseId\":700}").getJSONArray("list"), "number"));
        assertEquals(Collections.singletonList("LOC-A02"),
                column(data("queryLocation", "{\"warehouseId\":700,\"keyword\":\"A02\"}").getJSONArray("list"), "number"));
        assertEquals(Collections.singletonList("LOC-B01"),
                column(data("queryLocation", "{\"keyword\":\"原料\"}").getJSONArray("list"), "number"));
    }

    @Test
    void locationsOfAWarehouseThatIsNotAuditedAreAnEmptyPage() {
        // An unaudited warehouse gives an empty page with total 0 instead of an error, and
        // pageSize 0 is taken as not given and becomes 20.
        JSONObject page = data("queryLocation", "{\"warehouseId\":702,\"pageSize\":0}");
        assertEquals(0, page.getIntValue("total"));
        assertEquals(0, page.getJSONArray("list").size());
        assertEquals(20, page.getIntValue("pageSize"));
    }
}
