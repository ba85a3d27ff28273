/*
 * Exposes HTTP POST endpoints that take a DataSearchParam, check that the needed query field is
 * present, and turn it into a plain parameter map. That map goes either to a dispatched "bd"/"sbd"
 * business service or to VDBVectorStoreHelper, and the answer comes back wrapped in a
 * CustomApiResult. Single-query endpoints require query and return a list of row maps, while batch
 * endpoints require queryList and return a map of row lists. Every search path shares
 * buildParameter and then adds an entityName key, plus an orgtype key for organizations, to select
 * the target data. Vector endpoints call the helper with false and ByES endpoints with true; one
 * endpoint instead sends auxiliary-property IDs to a sync service.
 */
package kd.bd.sbd.webapi.controller;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import kd.bd.sbd.vector.helper.VDBVectorStoreHelper;
import kd.bd.sbd.webapi.dto.AuxptyVectorAddParam;
import kd.bd.sbd.webapi.dto.DataSearchParam;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.servicehelper.DispatchServiceHelper;

/**
 * The controller keeps no instance state: each request builds its own parameter map, so concurrent
 * calls share nothing but the two constant service names below.
 */
@ApiController(value = "sbd", desc = "基础数据向量检索 API")
public class BaseDataVectorSearchController {

    /**
     * Service name passed with the "bd" app and "sbd" module to
     * DispatchServiceHelper.invokeBizService for the customer and material sales searches; the
     * method name passed alongside it selects the operation.
     */
    private static final String SEARCH_SERVICE = "VectorSearchService";
    /**
     * Service name used only by addAuxptyVector, together with the operation name refreshByIds.
     */
    private static final String SYNC_SERVICE = "VectorSyncService";

    /**
     * 向量检索客户基础数据
     */
    @ApiPostMapping(value = "basedata/searchCustomer", desc = "向量检索客户基础数据")
    public CustomApiResult<List<Map<String, Object>>> searchCustomer(
            @ApiParam(value = "检索参数", required = true) @Valid DataSearchParam param) {

        // A null param, null query or empty query returns a fail result with the shared localized
        // validation message and skips the service call; queryList is not examined on this
        // single-query path.
        if (param == null || param.getQuery() == null || param.getQuery().isEmpty()) {
            return CustomApiResult.fail("", ResManager.loadKDString("参数校验失败。", "BaseDataVectorSearchController_0", "bd-sbd-webapi", new Object[0]));
        }

        // No entityName is added here, unlike the helper-based endpoints; the dispatched method
        // name is what tells the service which data to search.
        Map<String, Object> parameter = buildParameter(param);
        // The returned Object is cast unchecked to a list of row maps. There is no try block, so
        // an exception from the dispatched service leaves this method rather than becoming a fail
        // result.
        List<Map<String, Object>> result = (List<Map<String, Object>>) DispatchServiceHelper.invokeBizService(
                "bd", "sbd", SEARCH_SERVICE, "searchCustomer",
                new Object[]{parameter});

        return CustomApiResult.success(result);
    }

    /**
     * ES全文检索客户信息
     */
    @ApiPostMapping(value = "basedata/searchCustomerByES", desc = "ES全文检索客户信息")
    public CustomApiResult<List<Map<String, Object>>> searchCustomerByES(
            @ApiParam(value = "检索参数", required = true) @Valid DataSearchParam param) {

        // Same single-query check as searchCustomer: this endpoint works from query, not
        // queryList.
        if (param == null || param.getQuery() == null || param.getQuery().isEmpty()) {
            return CustomApiResult.fail("", ResManager.loadKDString("参数校验失败。", "BaseDataVectorSearchController_0", "bd-sbd-webapi", new Object[0]));
        }

        Map<String, Object> parameter = buildParameter(param);
        // Only the operation name differs from searchCustomer, so both endpoints send an identical
        // parameter map to the same service.
        List<Map<String, Object>> result = (List<Map<String, Object>>) DispatchServiceHelper.invokeBizService(
                "bd", "sbd", SEARCH_SERVICE, "searchCustomerByES",
                new Object[]{parameter});

        return CustomApiResult.success(result);
    }

    /**
     * 向量批量检索物料销售信息
     */
    @ApiPostMapping(value = "basedata/searchMaterialSalInfo", desc = "向量批量检索物料销售信息")
    public CustomApiResult<Map<String, List<Map<String, Object>>>> searchMaterialSalInfo(
            @ApiParam(value = "检索参数", required = true) @Valid DataSearchParam param) {

        // Batch endpoint: it needs a non-empty queryList, while a missing query is allowed and
        // simply leaves that key out of the map.
        if (param == null || param.getQueryList() == null || param.getQueryList().isEmpty()) {
            return CustomApiResult.fail("", ResManager.loadKDString("参数校验失败。", "BaseDataVectorSearchController_0", "bd-sbd-webapi", new Object[0]));
        }

        Map<String, Object> parameter = buildParameter(param);
        // The service result is cast unchecked to a map from string keys to row lists, and that
        // shape is what the response type promises to the caller.
        Map<String, List<Map<String, Object>>> result = (Map<String, List<Map<String, Object>>>) DispatchServiceHelper.invokeBizService(
                "bd", "sbd", SEARCH_SERVICE, "searchMaterialSalInfo",
                new Object[]{parameter});

        return CustomApiResult.success(result);
    }

    /**
     * ES全文检索物料销售信息
     */
    @ApiPostMapping(value = "basedata/searchMaterialSalInfoByES", desc = "ES全文检索物料销售信息")
    public CustomApiResult<Map<String, List<Map<String, Object>>>> searchMaterialSalInfoByES(
            @ApiParam(value = "检索参数", required = true) @Valid DataSearchParam param) {

        // Same batch check as searchMaterialSalInfo; the two endpoints differ only in the
        // operation name sent to the service.
        if (param == null || param.getQueryList() == null || param.getQueryList().isEmpty()) {
            return CustomApiResult.fail("", ResManager.loadKDString("参数校验失败。", "BaseDataVectorSearchController_0", "bd-sbd-webapi", new Object[0]));
        }

        Map<String, Object> parameter = buildParameter(param);
        Map<String, List<Map<String, Object>>> result = (Map<String, List<Map<String, Object>>>) DispatchServiceHelper.invokeBizService(
                "bd", "sbd", SEARCH_SERVICE, "searchMaterialSalInfoByES",
                new Object[]{parameter});

        return CustomApiResult.success(result);
    }

    /**
     * 向量检索物料库存信息
     */
    @ApiPostMapping(value = "basedata/searchMaterialInvInfo", desc = "向量检索物料库存信息")
    public CustomApiResult<List<Map<String, Object>>> searchMaterialInvInfo(
            @ApiParam(value = "检索参数", required = true) @Valid DataSearchParam param) {
        // Validation, the entity key and error wrapping are all done by searchDataByVector; the
        // localized template keeps a {0} slot that the helper fills with the exception message.
        return searchDataByVector(param, "bd_materialinventoryinfo",
                ResManager.loadKDString("向量检索物料库存资料失败: {0}", "BaseDataVectorSearchController_1", "bd-sbd-webapi", new Object[0]));
    }

    /**
     * ES全文检索物料库存信息
     */
    @ApiPostMapping(value = "basedata/searchMaterialInvInfoByES", desc = "ES全文检索物料库存信息")
    public CustomApiResult<Map<String, List<Map<String, Object>>>> searchMaterialInvInfoByES(
            @ApiParam(value = "检索参数", required = true) @Valid DataSearchParam param) {

        // Batch ByES endpoints check queryList, not query, before building the map.
        if (param == null || param.getQueryList() == null || param.getQueryList().isEmpty()) {
            return CustomApiResult.fail("", ResManager.loadKDString("参数校验失败。", "BaseDataVectorSearchController_0", "bd-sbd-webapi", new Object[0]));
        }

        Map<String, Object> parameter = buildParameter(param);
        // The fixed entityName is put after buildParameter so it is always present and selects the
        // target entity for the helper.
        parameter.put("entityName", "bd_materialinventoryinfo");
        // true is the flag every ByES endpoint passes, while vector endpoints pass false; the
        // batch call returns a map of row lists. No try block surrounds it, so a helper exception
        // propagates out of the method.
        Map<String, List<Map<String, Object>>> result = VDBVectorStoreHelper.batchGetDataByVectorScore(parameter, true);

        return CustomApiResult.success(result);
    }

    /**
     * 向量检索物料采购信息
     */
    @ApiPostMapping(value = "basedata/searchMaterialPurInfo", desc = "向量检索物料采购信息")
    public CustomApiResult<List<Map<String, Object>>> searchMaterialPurInfo(
            @ApiParam(value = "检索参数", required = true) @Valid DataSearchParam param) {
        // Reuses searchDataByVector with the purchase-info entity and its own failure template.
        return searchDataByVector(param, "bd_materialpurchaseinfo",
                ResManager.loadKDString("向量检索物料采购资料失败: {0}", "BaseDataVectorSearchController_16", "bd-sbd-webapi", new Object[0]));
    }

    /**
     * ES全文检索物料采购信息
     */
    @ApiPostMapping(value = "basedata/searchMaterialPurInfoByES", desc = "ES全文检索物料采购信息")
    public CustomApiResult<Map<String, List<Map<String, Object>>>> searchMaterialPurInfoByES(
            @ApiParam(value = "检索参数", required = true) @Valid DataSearchParam param) {

        if (param == null || param.getQueryList() == null || param.getQueryList().isEmpty()) {
            return CustomApiResult.fail("", ResManager.loadKDString("参数校验失败。", "BaseDataVectorSearchController_0", "bd-sbd-webapi", new Object[0]));
        }

        Map<String, Object> parameter = buildParameter(param);
        // Same entity key as searchMaterialPurInfo, but this path goes through the batch call with
        // true instead of the single-query call with false.
        parameter.put("entityName", "bd_materialpurchaseinfo");
        Map<String, List<Map<String, Object>>> result = VDBVectorStoreHelper.batchGetDataByVectorScore(parameter, true);

        return CustomApiResult.success(result);
    }

    /**
     * 向量检索库存组织
     */
    @ApiPostMapping(value = "basedata/searchInvOrg", desc = "向量检索库存组织")
    public CustomApiResult<List<Map<String, Object>>> searchInvOrg(
            @ApiParam(value = "检索参数", required = true) @Valid DataSearchParam param) {

        // Organization endpoints validate the single query and then call the helper directly so
        // they can add an orgtype key that searchDataByVector cannot supply.
        if (param == null || param.getQuery() == null || param.getQuery().isEmpty()) {
            return CustomApiResult.fail("", ResManager.loadKDString("参数校验失败。", "BaseDataVectorSearchController_0", "bd-sbd-webapi", new Object[0]));
        }

        // The try covers both map building and the helper call, so any failure in either step
        // becomes a fail result.
        try {
            Map<String, Object> parameter = buildParameter(param);
            parameter.put("entityName", "bos_org");
            // orgtype narrows the bos_org search to one organization type: fisinventory here,
            // fispurchase in the purchase endpoints, and none at all in searchBosOrg.
            parameter.put("orgtype", "fisinventory");

            // false is the same flag searchDataByVector uses, so this behaves like the other
            // vector endpoints apart from the extra orgtype key.
            List<Map<String, Object>> result = VDBVectorStoreHelper.getDataByVectorScore(parameter, false);
            return CustomApiResult.success(result);
        } catch (KDBizException e) {
            return CustomApiResult.fail("", e.getMessage());
        } catch (Exception ex) {
            // Any other exception is reported through the localized template with the exception
            // message as its argument; for example, a message "timeout" is placed where {0}
            // stands.
            return CustomApiResult.fail("", ResManager.loadKDString("向量检索组织失败: {0}", "BaseDataVectorSearchController_2", "bd-sbd-webapi", new Object[]{ex.getMessage()}));
        }
    }

    /**
     * ES全文检索库存组织
     */
    @ApiPostMapping(value = "basedata/searchInvOrgByES", desc = "ES全文检索库存组织")
    public CustomApiResult<List<Map<String, Object>>> searchInvOrgByES(
            @ApiParam(value = "检索参数", required = true) @Valid DataSearchParam param) {

        if (param == null || param.getQuery() == null || param.getQuery().isEmpty()) {
            return CustomApiResult.fail("", ResManager.loadKDString("参数校验失败。", "BaseDataVectorSearchController_0", "bd-sbd-webapi", new Object[0]));
        }

        try {
            Map<String, Object> parameter = buildParameter(param);
            parameter.put("entityName", "bos_org");
            parameter.put("orgtype", "fisinventory");

            // Same parameters as searchInvOrg; only the true flag differs, and a different failure
            // template is used.
            List<Map<String, Object>> result = VDBVectorStoreHelper.getDataByVectorScore(parameter, true);
            return CustomApiResult.success(result);
        } catch (KDBizException e) {
            return CustomApiResult.fail("", e.getMessage());
        } catch (Exception ex) {
            // Uses the ES failure template, which is shared by all three organization ByES
            // endpoints.
            return CustomApiResult.fail("", ResManager.loadKDString("ES全文检索组织失败: {0}", "BaseDataVectorSearchController_15", "bd-sbd-webapi", new Object[]{ex.getMessage()}));
        }
    }

    /**
     * 向量检索采购组织
     */
    @ApiPostMapping(value = "basedata/searchPurOrg", desc = "向量检索采购组织")
    public CustomApiResult<List<Map<String, Object>>> searchPurOrg(
            @ApiParam(value = "检索参数", required = true) @Valid DataSearchParam param) {

        if (param == null || param.getQuery() == null || param.getQuery().isEmpty()) {
            return CustomApiResult.fail("", ResManager.loadKDString("参数校验失败。", "BaseDataVectorSearchController_0", "bd-sbd-webapi", new Object[0]));
        }

        try {
            Map<String, Object> parameter = buildParameter(param);
            parameter.put("entityName", "bos_org");
            // fispurchase is the only value that distinguishes the purchase organization search
            // from the inventory one.
            parameter.put("orgtype", "fispurchase");

            // Vector mode, so the flag is false, as in searchInvOrg.
            List<Map<String, Object>> result = VDBVectorStoreHelper.getDataByVectorScore(parameter, false);
            return CustomApiResult.success(result);
        } catch (KDBizException e) {
            return CustomApiResult.fail("", e.getMessage());
        } catch (Exception ex) {
            return CustomApiResult.fail("", ResManager.loadKDString("向量检索组织失败: {0}", "BaseDataVectorSearchController_2", "bd-sbd-webapi", new Object[]{ex.getMessage()}));
        }
    }

    /**
     * ES全文检索采购组织
     */
    @ApiPostMapping(value = "basedata/searchPurOrgByES", desc = "ES全文检索采购组织")
    public CustomApiResult<List<Map<String, Object>>> searchPurOrgByES(
            @ApiParam(value = "检索参数", required = true) @Valid DataSearchParam param) {

        if (param == null || param.getQuery() == null || param.getQuery().isEmpty()) {
            return CustomApiResult.fail("", ResManager.loadKDString("参数校验失败。", "BaseDataVectorSearchController_0", "bd-sbd-webapi", new Object[0]));
        }

        try {
            Map<String, Object> parameter = buildParameter(param);
            parameter.put("entityName", "bos_org");
            parameter.put("orgtype", "fispurchase");

            // ES mode with the purchase orgtype; the error handling matches the other organization
            // endpoints.
            List<Map<String, Object>> result = VDBVectorStoreHelper.getDataByVectorScore(parameter, true);
            return CustomApiResult.success(result);
        } catch (KDBizException e) {
            return CustomApiResult.fail("", e.getMessage());
        } catch (Exception ex) {
            return CustomApiResult.fail("", ResManager.loadKDString("ES全文检索组织失败: {0}", "BaseDataVectorSearchController_15", "bd-sbd-webapi", new Object[]{ex.getMessage()}));
        }
    }

    /**
     * 向量检索业务单元
     */
    @ApiPostMapping(value = "basedata/searchBosOrg", desc = "向量检索业务单元")
    public CustomApiResult<List<Map<String, Object>>> searchBosOrg(
            @ApiParam(value = "检索参数", required = true) @Valid DataSearchParam param) {

        if (param == null || param.getQuery() == null || param.getQuery().isEmpty()) {
            return CustomApiResult.fail("", ResManager.loadKDString("参数校验失败。", "BaseDataVectorSearchController_0", "bd-sbd-webapi", new Object[0]));
        }

        try {
            Map<String, Object> parameter = buildParameter(param);
            // No orgtype key is added, so unlike the inventory and purchase endpoints the bos_org
            // search is not narrowed by organization type.
            parameter.put("entityName", "bos_org");

            List<Map<String, Object>> result = VDBVectorStoreHelper.getDataByVectorScore(parameter, false);
            return CustomApiResult.success(result);
        } catch (KDBizException e) {
            return CustomApiResult.fail("", e.getMessage());
        } catch (Exception ex) {
            return CustomApiResult.fail("", ResManager.loadKDString("向量检索组织失败: {0}", "BaseDataVectorSearchController_2", "bd-sbd-webapi", new Object[]{ex.getMessage()}));
        }
    }

    /**
     * ES全文检索业务单元
     */
    @ApiPostMapping(value = "basedata/searchBosOrgByES", desc = "ES全文检索业务单元")
    public CustomApiResult<List<Map<String, Object>>> searchBosOrgByES(
            @ApiParam(value = "检索参数", required = true) @Valid DataSearchParam param) {

        if (param == null || param.getQuery() == null || param.getQuery().isEmpty()) {
            return CustomApiResult.fail("", ResManager.loadKDString("参数校验失败。", "BaseDataVectorSearchController_0", "bd-sbd-webapi", new Object[0]));
        }

        try {
            Map<String, Object> parameter = buildParameter(param);
            parameter.put("entityName", "bos_org");

            // Same unfiltered bos_org parameters as searchBosOrg, passed with the ES flag true.
            List<Map<String, Object>> result = VDBVectorStoreHelper.getDataByVectorScore(parameter, true);
            return CustomApiResult.success(result);
        } catch (KDBizException e) {
            return CustomApiResult.fail("", e.getMessage());
        } catch (Exception ex) {
            return CustomApiResult.fail("", ResManager.loadKDString("ES全文检索组织失败: {0}", "BaseDataVectorSearchController_15", "bd-sbd-webapi", new Object[]{ex.getMessage()}));
        }
    }

    /**
     * 向量检索仓库
     */
    @ApiPostMapping(value = "basedata/searchWarehouse", desc = "向量检索仓库")
    public CustomApiResult<List<Map<String, Object>>> searchWarehouse(
            @ApiParam(value = "检索参数", required = true) @Valid DataSearchParam param) {
        // Single-query vector search of bd_warehouse; the batch ES counterpart below uses the same
        // entity key.
        return searchDataByVector(param, "bd_warehouse",
                ResManager.loadKDString("向量检索仓库失败: {0}", "BaseDataVectorSearchController_3", "bd-sbd-webapi", new Object[0]));
    }

    /**
     * ES全文检索仓库
     */
    @ApiPostMapping(value = "basedata/searchWarehouseByES", desc = "ES全文检索仓库")
    public CustomApiResult<Map<String, List<Map<String, Object>>>> searchWarehouseByES(
            @ApiParam(value = "检索参数", required = true) @Valid DataSearchParam param) {

        if (param == null || param.getQueryList() == null || param.getQueryList().isEmpty()) {
            return CustomApiResult.fail("", ResManager.loadKDString("参数校验失败。", "BaseDataVectorSearchController_0", "bd-sbd-webapi", new Object[0]));
        }

        Map<String, Object> parameter = buildParameter(param);
        // Entity key matches searchWarehouse, so both modes target the same data.
        parameter.put("entityName", "bd_warehouse");
        Map<String, List<Map<String, Object>>> result = VDBVectorStoreHelper.batchGetDataByVectorScore(parameter, true);

        return CustomApiResult.success(result);
    }

    /**
     * 向量检索仓位
     */
    @ApiPostMapping(value = "basedata/searchLocation", desc = "向量检索仓位")
    public CustomApiResult<List<Map<String, Object>>> searchLocation(
            @ApiParam(value = "检索参数", required = true) @Valid DataSearchParam param) {
        // Location search has only the vector form, routed through the shared helper.
        return searchDataByVector(param, "bd_location",
                ResManager.loadKDString("向量检索仓位失败: {0}", "BaseDataVectorSearchController_4", "bd-sbd-webapi", new Object[0]));
    }

    /**
     * 向量检索项目
     */
    @ApiPostMapping(value = "basedata/searchProject", desc = "向量检索项目")
    public CustomApiResult<List<Map<String, Object>>> searchProject(
            @ApiParam(value = "检索参数", required = true) @Valid DataSearchParam param) {
        // Project search, vector form only, routed through the shared helper.
        return searchDataByVector(param, "bd_project",
                ResManager.loadKDString("向量检索项目失败: {0}", "BaseDataVectorSearchController_5", "bd-sbd-webapi", new Object[0]));
    }

    /**
     * 向量检索WBS
     */
    @ApiPostMapping(value = "basedata/searchWbs", desc = "向量检索WBS")
    public CustomApiResult<List<Map<String, Object>>> searchWbs(
            @ApiParam(value = "检索参数", required = true) @Valid DataSearchParam param) {
        return searchDataByVector(param, "bd_wbs",
                ResManager.loadKDString("向量检索WBS失败: {0}", "BaseDataVectorSearchController_6", "bd-sbd-webapi", new Object[0]));
    }

    /**
     * 向量检索辅助属性
     */
    @ApiPostMapping(value = "basedata/searchAuxpty", desc = "向量检索辅助属性")
    public CustomApiResult<List<Map<String, Object>>> searchAuxpty(
            @ApiParam(value = "检索参数", required = true) @Valid DataSearchParam param) {
        // The same entity key, bd_flexauxprop, is the one addAuxptyVector sends to the sync
        // service.
        return searchDataByVector(param, "bd_flexauxprop",
                ResManager.loadKDString("向量检索辅助属性失败: {0}", "BaseDataVectorSearchController_7", "bd-sbd-webapi", new Object[0]));
    }

    /**
     * 根据辅助属性ID新增向量及流水表
     */
    @ApiPostMapping(value = "basedata/addAuxptyVector", desc = "根据辅助属性ID新增向量及流水表")
    public CustomApiResult<Map<String, Object>> addAuxptyVector(
            @ApiParam(value = "辅助属性ID参数", required = true) @Valid AuxptyVectorAddParam param) {

        // 1. 参数校验
        if (param == null || param.getAuxptyIds() == null || param.getAuxptyIds().isEmpty()) {
            // An empty or missing ID list is rejected before any service call, using the same
            // validation message as the search endpoints.
            return CustomApiResult.fail("", 
                    ResManager.loadKDString("参数校验失败。", "BaseDataVectorSearchController_0", "bd-sbd-webapi", new Object[0]));
        }

        // The try covers ID conversion and the service call, so a failure in either step returns a
        // fail result.
        try {
            // 2. 转换ID列表为String类型
            List<String> bizIds = new ArrayList<>(param.getAuxptyIds().size());
            // Each Long becomes its decimal string, e.g. IDs [1001, 1002] become ["1001", "1002"];
            // order and duplicates are kept. A null element goes through String.valueOf(Object)
            // and becomes the text "null".
            for (Long id : param.getAuxptyIds()) {
                bizIds.add(String.valueOf(id));
            }

            // 3. 构建调用参数
            Map<String, Object> parameter = new HashMap<>(4);
            // Only entityName and bizIds are sent; the initial capacity of 4 holds these two
            // entries without resizing.
            parameter.put("entityName", "bd_flexauxprop");
            parameter.put("bizIds", bizIds);

            // 4. 调用同步服务
            @SuppressWarnings("unchecked")
            Map<String, Object> result = (Map<String, Object>) DispatchServiceHelper.invokeBizService(
                    "bd", "sbd", SYNC_SERVICE, "refreshByIds", new Object[]{parameter});

            // The sync service's map is returned as it is; this method adds no keys of its own.
            return CustomApiResult.success(result);

        } catch (KDBizException e) {
            // Business exceptions keep their own message, as in the search endpoints.
            return CustomApiResult.fail("", e.getMessage());
        } catch (Exception ex) {
            // Other failures use the auxiliary-property template, with the exception message
            // filling the {0} slot.
            return CustomApiResult.fail("", 
                    ResManager.loadKDString("新增辅助属性向量失败: {0}", "BaseDataVectorSearchController_14", 
                            "bd-sbd-webapi", new Object[]{ex.getMessage()}));
        }
    }

    /**
     * 向量检索供应商基础数据
     */
    @ApiPostMapping(value = "basedata/searchSupplier", desc = "向量检索供应商基础数据")
    public CustomApiResult<List<Map<String, Object>>> searchSupplier(
            @ApiParam(value = "检索参数", required = true) @Valid DataSearchParam param) {
        // Single-query vector search of bd_supplier through the shared helper.
        return searchDataByVector(param, "bd_supplier",
                ResManager.loadKDString("向量检索供应商失败: {0}", "BaseDataVectorSearchController_13", "bd-sbd-webapi", new Object[0]));
    }

    /**
     * ES全文检索供应商基础数据
     */
    @ApiPostMapping(value = "basedata/searchSupplierByES", desc = "ES全文检索供应商基础数据")
    public CustomApiResult<Map<String, List<Map<String, Object>>>> searchSupplierByES(
            @ApiParam(value = "检索参数", required = true) @Valid DataSearchParam param) {

        if (param == null || param.getQueryList() == null || param.getQueryList().isEmpty()) {
            return CustomApiResult.fail("", ResManager.loadKDString("参数校验失败。", "BaseDataVectorSearchController_0", "bd-sbd-webapi", new Object[0]));
        }

        Map<String, Object> parameter = buildParameter(param);
        parameter.put("entityName", "bd_supplier");
        // Batch ES search of the same supplier entity; results are grouped as a map of row lists.
        Map<String, List<Map<String, Object>>> result = VDBVectorStoreHelper.batchGetDataByVectorScore(parameter, true);

        return CustomApiResult.success(result);
    }

    /**
     * 向量检索库存状态
     */
    @ApiPostMapping(value = "basedata/searchInvStatus", desc = "向量检索库存状态")
    public CustomApiResult<List<Map<String, Object>>> searchInvStatus(
            @ApiParam(value = "检索参数", required = true) @Valid DataSearchParam param) {
        // Inventory status search, vector form only, through the shared helper.
        return searchDataByVector(param, "bd_invstatus",
                ResManager.loadKDString("向量检索库存状态失败: {0}", "BaseDataVectorSearchController_8", "bd-sbd-webapi", new Object[0]));
    }

    /**
     * 向量检索库存类型
     */
    @ApiPostMapping(value = "basedata/searchInvType", desc = "向量检索库存类型")
    public CustomApiResult<List<Map<String, Object>>> searchInvType(
            @ApiParam(value = "检索参数", required = true) @Valid DataSearchParam param) {
        // Inventory type search, vector form only, through the shared helper.
        return searchDataByVector(param, "bd_invtype",
                ResManager.loadKDString("向量检索库存类型失败: {0}", "BaseDataVectorSearchController_9", "bd-sbd-webapi", new Object[0]));
    }

    /**
     * 向量检索配置号
     */
    @ApiPostMapping(value = "basedata/searchConfiguredCode", desc = "向量检索配置号")
    public CustomApiResult<List<Map<String, Object>>> searchConfiguredCode(
            @ApiParam(value = "检索参数", required = true) @Valid DataSearchParam param) {
        // Configured code search, vector form only, through the shared helper.
        return searchDataByVector(param, "bd_configuredcode",
                ResManager.loadKDString("向量检索配置号失败: {0}", "BaseDataVectorSearchController_10", "bd-sbd-webapi", new Object[0]));
    }

    /**
     * 向量检索跟踪号
     */
    @ApiPostMapping(value = "basedata/searchTrackNumber", desc = "向量检索跟踪号")
    public CustomApiResult<List<Map<String, Object>>> searchTrackNumber(
            @ApiParam(value = "检索参数", required = true) @Valid DataSearchParam param) {
        // Track number search, vector form only, through the shared helper.
        return searchDataByVector(param, "bd_tracknumber",
                ResManager.loadKDString("向量检索跟踪号失败: {0}", "BaseDataVectorSearchController_11", "bd-sbd-webapi", new Object[0]));
    }

    /**
     * 向量检索计量单位
     */
    @ApiPostMapping(value = "basedata/searchMeasureUnits", desc = "向量检索计量单位")
    public CustomApiResult<List<Map<String, Object>>> searchMeasureUnits(
            @ApiParam(value = "检索参数", required = true) @Valid DataSearchParam param) {
        // Single-query vector search of bd_measureunits; the ES endpoint below is its batch form.
        return searchDataByVector(param, "bd_measureunits",
                ResManager.loadKDString("向量检索计量单位失败: {0}", "BaseDataVectorSearchController_12", "bd-sbd-webapi", new Object[0]));
    }

    /**
     * ES全文检索计量单位
     */
    @ApiPostMapping(value = "basedata/searchMeasureUnitsByES", desc = "ES全文检索计量单位")
    public CustomApiResult<Map<String, List<Map<String, Object>>>> searchMeasureUnitsByES(
            @ApiParam(value = "检索参数", required = true) @Valid DataSearchParam param) {

        if (param == null || param.getQueryList() == null || param.getQueryList().isEmpty()) {
            return CustomApiResult.fail("", ResManager.loadKDString("参数校验失败。", "BaseDataVectorSearchController_0", "bd-sbd-webapi", new Object[0]));
        }

        Map<String, Object> parameter = buildParameter(param);
        parameter.put("entityName", "bd_measureunits");
        // Batch ES call for measure units with the same entity key as the vector endpoint.
        Map<String, List<Map<String, Object>>> result = VDBVectorStoreHelper.batchGetDataByVectorScore(parameter, true);

        return CustomApiResult.success(result);
    }

    /**
     * 通用的向量检索方法
     */
    private CustomApiResult<List<Map<String, Object>>> searchDataByVector(
            DataSearchParam param, String entityName, String errorMsgTemp) {

        // Same null or empty query check as the single-query endpoints, so the callers above need
        // no check of their own.
        if (param == null || param.getQuery() == null || param.getQuery().isEmpty()) {
            return CustomApiResult.fail("", ResManager.loadKDString("参数校验失败。", "BaseDataVectorSearchController_0", "bd-sbd-webapi", new Object[0]));
        }

        try {
            // Building the map inside the try means any exception from map building or from the
            // helper becomes a fail result.
            Map<String, Object> parameter = buildParameter(param);
            // entityName comes from the calling endpoint, e.g. "bd_warehouse" for searchWarehouse,
            // and is added after the copied request fields.
            parameter.put("entityName", entityName);

            // Always the vector flag false; ES variants do not route through this method.
            List<Map<String, Object>> result = VDBVectorStoreHelper.getDataByVectorScore(parameter, false);
            return CustomApiResult.success(result);
        } catch (KDBizException e) {
            // The business message is passed through unchanged, without the template.
            return CustomApiResult.fail("", e.getMessage());
        } catch (Exception ex) {
            // MessageFormat.format places ex.getMessage() where {0} stands in the caller's
            // template; a null message is written as the text "null".
            return CustomApiResult.fail("", MessageFormat.format(errorMsgTemp, ex.getMessage()));
        }
    }

    /**
     * 构建调用参数
     */
    private Map<String, Object> buildParameter(DataSearchParam param) {
        // A fresh HashMap per call lets each endpoint add entityName or orgtype without touching
        // another request's map. param must already be non-null, because it is dereferenced here
        // without a check.
        Map<String, Object> parameter = new HashMap<>();
        // Keys are added only for non-null fields, so a missing field reaches the receiver as an
        // absent key rather than a null value.
        if (param.getQuery() != null) {
            parameter.put("query", param.getQuery());
        }
        if (param.getQueryList() != null) {
            // queryList is copied even on single-query endpoints, so a request that carries both
            // fields forwards both.
            parameter.put("queryList", param.getQueryList());
        }
        // maxResults and minScore pass through unchanged, with no range check or default applied
        // here; the receiver decides what a missing value means.
        if (param.getMaxResults() != null) {
            parameter.put("maxResults", param.getMaxResults());
        }
        if (param.getMinScore() != null) {
            parameter.put("minScore", param.getMinScore());
        }
        return parameter;
    }
}
