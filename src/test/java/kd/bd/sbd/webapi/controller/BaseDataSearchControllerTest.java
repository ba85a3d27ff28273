/*
 * Tests the service-backed list endpoints of BaseDataSearchController and the dispatched
 * customer-material lookup through the host.
 */
package kd.bd.sbd.webapi.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;

class BaseDataSearchControllerTest extends ApiTestBase {

    /**
     * Codes of the rows in a successful reply's list, in reply order.
     */
    private static List<String> numbers(String endpoint, String body) {
        return column(data(endpoint, body).getJSONArray("list"), "number");
    }

    @Test
    void currenciesAreAuditedEnabledAndPaged() {
        // pageIndex is 0-based here: pageIndex 1 with pageSize 2 skips the first two of the 3
        // currencies, leaving USD, while totalCount still counts 3.
        JSONObject page = data("queryCurrencyList", "{\"pageIndex\":1,\"pageSize\":2}");
        assertEquals(Collections.singletonList("USD"), column(page.getJSONArray("list"), "number"));
        assertEquals(3, page.getIntValue("totalCount"));
        assertEquals(1, page.getIntValue("pageIndex"));
        JSONObject usd = page.getJSONArray("list").getJSONObject(0);
        // The id comes back as a string, and the currency's precision, sign and sign flag travel
        // with it.
        assertEquals("801", usd.getString("id"));
        assertEquals(4, usd.getIntValue("priceprecision"));
        assertEquals("$", usd.getString("sign"));
        assertEquals(true, usd.getBoolean("isshowsign"));
    }

    @Test
    void currencyMatchesByPrefixWhileOtherListsMatchAnywhere() {
        // Currency codes match from the start only: U finds USD, but SD, which sits inside USD,
        // finds nothing, and the name 元 finds nothing either.
        assertEquals(Collections.singletonList("USD"), numbers("queryCurrencyList", "{\"number\":\"U\"}"));
        assertEquals(Collections.emptyList(), numbers("queryCurrencyList", "{\"number\":\"SD\"}"));
        assertEquals(Collections.emptyList(), numbers("queryCurrencyList", "{\"name\":\"元\"}"));
        // Supplier codes match anywhere: P002 sits inside SUP002.
        assertEquals(Collections.singletonList("SUP002"), numbers("querySupplierList", "{\"number\":\"P002\"}"));
        // The expected order V13, V6, V9 is the text order of the codes, not their numeric order.
        assertEquals(Arrays.asList("V13", "V6", "V9"), numbers("queryTaxRateList", "{\"orgId\":100,\"name\":\"增值\"}"));
    }

    @Test
    void pageDefaultsTakeValuesBelowRangeAsNotGiven() {
        // pageIndex -3 becomes 0 and pageSize 0 becomes 20, so all 3 currencies come back.
        JSONObject page = data("queryCurrencyList", "{\"pageIndex\":-3,\"pageSize\":0}");
        assertEquals(0, page.getIntValue("pageIndex"));
        assertEquals(20, page.getIntValue("pageSize"));
        assertEquals(3, page.getJSONArray("list").size());
    }

    @Test
    void taxRatesAreTheOnesTheOrganizationMayUse() {
        JSONObject page = data("queryTaxRateList", "{\"orgId\":101}");
        assertEquals(1, page.getIntValue("totalCount"));
        JSONObject rate = page.getJSONArray("list").getJSONObject(0);
        assertEquals("C10", rate.getString("number"));
        // Compared as a plain string, so the scale of the rate matters and 0.1 would fail.
        assertEquals("0.10", rate.getBigDecimal("taxrate").toPlainString());
        assertEquals("CT", rate.getString("taxCategoryNumber"));
        assertEquals("消费税", rate.getString("taxCategoryName"));
        assertEquals(false, rate.getLong("activeDate") == null || rate.getLong("expDate") == null);
        // Organization 100 may use three rates where 101 may use one.
        assertEquals(3, data("queryTaxRateList", "{\"orgId\":100}").getIntValue("totalCount"));
    }

    @Test
    void organizationListsFollowTheirFlag() {
        // The inventory and purchasing lists each keep a different subset of organizations; the
        // third call shows 0-based paging, with pageIndex 1 and pageSize 2 giving ORG03 and ORG04.
        assertEquals(Arrays.asList("ORG01", "ORG02"), numbers("queryInvOrgList", "{}"));
        assertEquals(Arrays.asList("ORG01", "ORG03"), numbers("queryPurOrgList", "{}"));
        assertEquals(Arrays.asList("ORG03", "ORG04"), numbers("queryBosOrgList", "{\"pageIndex\":1,\"pageSize\":2}"));
        // A name filter narrows the purchasing list further instead of replacing its subset.
        assertEquals(Collections.singletonList("ORG03"), numbers("queryPurOrgList", "{\"name\":\"采购\"}"));
    }

    @Test
    void suppliersAreAuditedAndEnabled() {
        JSONObject page = data("querySupplierList", "{\"name\":\"有限公司\"}");
        assertEquals(Arrays.asList("SUP001", "SUP002", "SUP003"), column(page.getJSONArray("list"), "number"));
        assertEquals(3, page.getIntValue("totalCount"));
    }

    @Test
    void materialInventoryInfoIsMatchedAndAnsweredByItsMaterial() {
        // The name 螺栓 matches through the material: the row's own id is 902, while its code and
        // name are those of MAT003.
        JSONObject page = data("queryMaterialInvInfoList", "{\"name\":\"螺栓\"}");
        assertEquals(1, page.getIntValue("totalCount"));
        JSONObject item = page.getJSONArray("list").getJSONObject(0);
        assertEquals("902", item.getString("id"));
        assertEquals("MAT003", item.getString("materialNumber"));
        assertEquals("不锈钢螺栓M8", item.getString("materialName"));
        assertEquals(Arrays.asList("MAT001", "MAT002", "MAT003"),
                column(data("queryMaterialInvInfoList", "{}").getJSONArray("list"), "materialNumber"));
    }

    @Test
    void measureUnitsAllOrThoseOfOneMaterial() {
        // With no material given, every unit comes back, ordered by code.
        assertEquals(Arrays.asList("BOX", "KG", "M", "PCS"), numbers("queryMeasureUnitList", "{}"));
        // A materialId limits the list to that material's units; material 601 has none, which
        // gives an empty list, not an error.
        assertEquals(Arrays.asList("BOX", "PCS"), numbers("queryMeasureUnitList", "{\"materialId\":600}"));
        assertEquals(Collections.singletonList("KG"), numbers("queryMeasureUnitList", "{\"materialId\":602,\"name\":\"克\"}"));
        assertEquals(Collections.emptyList(), numbers("queryMeasureUnitList", "{\"materialId\":601}"));
    }

    @Test
    void customerMaterialsOfOneCustomerByNumberOrName() {
        // This endpoint answers data as a plain array, not a page object, so the test calls post
        // rather than data(), which reads data as an object.
        JSONObject reply = post("searchMaterialByCustomerMat", "{\"customerId\":200,\"keyword\":\"伺服\"}");
        assertEquals(1, reply.getJSONArray("data").size());
        JSONObject item = reply.getJSONArray("data").getJSONObject(0);
        assertEquals("MY-SERVO-01", item.getString("customerMaterialNumber"));
        assertEquals("600", item.getString("materialId"));
        assertEquals("MAT001", item.getString("materialNumber"));
        // MY matches all three of customer 200's material codes, returned in code order.
        assertEquals(Arrays.asList("MY-BOLT-08", "MY-PANEL-01", "MY-SERVO-01"),
                column(post("searchMaterialByCustomerMat", "{\"customerId\":200,\"keyword\":\"MY\"}").getJSONArray("data"), "customerMaterialNumber"));
    }

    @Test
    void customerMaterialWithoutBodyFails() {
        // An empty body is refused with status false and this exact message.
        JSONObject reply = post("searchMaterialByCustomerMat", "");
        assertFalse(reply.getBooleanValue("status"));
        assertEquals("入参不能为空。", reply.getString("message"));
    }
}
