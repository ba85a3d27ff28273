/*
 * Base of the controller tests: loads the sample data afresh before each test and calls an
 * endpoint through the OpenAPI host stand-in, as a request would reach it.
 */
package kd.bd.sbd.webapi.controller;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import stub.db.MemoryStore;
import stub.host.ApiServer;

abstract class ApiTestBase {

    private static ApiServer server;

    @BeforeAll
    static void startHost() throws Exception {
        server = new ApiServer();
    }

    @BeforeEach
    void loadData() {
        MemoryStore.load("stubs/sample-data.json");
    }

    static JSONObject post(String endpoint, String body) {
        return JSON.parseObject(server.handle("/sbd/basedata/" + endpoint, body), Feature.OrderedField);
    }

    /** The data of a successful reply. */
    static JSONObject data(String endpoint, String body) {
        JSONObject reply = post(endpoint, body);
        if (!reply.getBooleanValue("status")) {
            throw new AssertionError(reply.toJSONString());
        }
        return reply.getJSONObject("data");
    }

    static List<String> column(JSONArray rows, String key) {
        return rows.stream().map(row -> ((JSONObject) row).getString(key)).collect(Collectors.toList());
    }
}
