/*
 * Serves base-data lookups as OpenAPI POST endpoints, each answering with a CustomApiResult.
 * Warehouse, location, inventory-status and inventory-type lookups are answered here: the endpoint
 * checks its input and builds a list of QFilters (audited status, enabled flag, an optional
 * number-or-name keyword, and for locations an id set read from the warehouse-location reference
 * entity). queryBaseData then runs one query ordered by number and cuts the requested 1-based page
 * out of the rows in memory. Currency, tax-rate, organization, supplier, material-inventory and
 * measure-unit lookups instead call a new BaseDataSearchServiceImpl and copy its Map result (list,
 * totalCount, pageIndex, pageSize) into typed page DTOs that use a 0-based pageIndex.
 * Customer-material search is sent as a dispatched biz-service call. The controller keeps no
 * mutable state, only constants and a logger, so calls do not affect each other.
 */
package kd.bd.sbd.webapi.controller;

import com.alibaba.fastjson.JSON;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import kd.bd.sbd.mservice.BaseDataSearchServiceImpl;
import kd.bd.sbd.webapi.dto.BaseDataInfoDTO;
import kd.bd.sbd.webapi.dto.BaseDataPageResult;
import kd.bd.sbd.webapi.dto.CurrencyInfoDTO;
import kd.bd.sbd.webapi.dto.CurrencyPageDTO;
import kd.bd.sbd.webapi.dto.CustomerMaterialSearchParam;
import kd.bd.sbd.webapi.dto.CustomerMaterialSearchResult;
import kd.bd.sbd.webapi.dto.MaterialInvInfoDTO;
import kd.bd.sbd.webapi.dto.MaterialInvInfoPageDTO;
import kd.bd.sbd.webapi.dto.MeasureUnitInfoDTO;
import kd.bd.sbd.webapi.dto.MeasureUnitPageDTO;
import kd.bd.sbd.webapi.dto.OrgInfoDTO;
import kd.bd.sbd.webapi.dto.OrgPageDTO;
import kd.bd.sbd.webapi.dto.SupplierInfoDTO;
import kd.bd.sbd.webapi.dto.SupplierPageDTO;
import kd.bd.sbd.webapi.dto.TaxRateInfoDTO;
import kd.bd.sbd.webapi.dto.TaxRatePageDTO;
import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.custom.annotation.ApiResponseBody;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.util.StringUtils;

/**
 * 基础数据查询 API 控制器。
 *
 * <p>默认分页：pageNum 从 1 开始（默认 1），pageSize 默认 20，最大 200；
 * pageNum 无效时取 1，pageSize 无效时取 20。</p>
 *
 * <ul>
 *   <li>POST basedata/queryWarehouse：仓库数据库查询（不验查询权），按关键字模糊查询已审核已启用的仓库（编码或名称匹配），支持分页。</li>
 *   <li>POST basedata/queryLocation：仓位数据库查询，按仓库ID和关键字模糊查询已审核已启用的仓位（编码或名称匹配），支持分页。</li>
 *   <li>POST basedata/queryInvStatus：库存状态数据库查询（不验查询权），按关键字模糊查询已审核已启用的库存状态（编码或名称匹配），支持分页。</li>
 *   <li>POST basedata/queryInvType：库存类型数据库查询（不验查询权），按关键字模糊查询已审核已启用的库存类型（编码或名称匹配），支持分页。</li>
 * </ul>
 *
 */
@ApiController(value = "sbd", desc = "基础数据查询 API")
public class BaseDataSearchController {

    /**
     * Shared by all endpoints. Failures caught in this class are logged here and replaced by a
     * localized SYSTEM_ERROR reply, so callers never receive the exception text.
     */
    private static final Log logger = LogFactory.getLog(BaseDataSearchController.class);
    /**
     * Service name passed to DispatchServiceHelper together with the app pair bd/sbd; only
     * searchMaterialByCustomerMat uses it.
     */
    private static final String SEARCH_SERVICE = "BaseDataSearchService";
    /**
     * Entity keys for QueryServiceHelper. Each of the four local lookups passes one of them to
     * queryBaseData, so a wrong key shows up at run time as a SYSTEM_ERROR reply, not at compile
     * time.
     */
    private static final String ENTITY_WAREHOUSE = "bd_warehouse";
    private static final String ENTITY_LOCATION = "bd_location";
    private static final String ENTITY_INVSTATUS = "bd_invstatus";
    private static final String ENTITY_INVTYPE = "bd_invtype";
    /**
     * Link entity whose rows pair a warehouse with a location. getLocationIdsByWarehouse reads its
     * location column to turn a warehouse id into location ids.
     */
    private static final String ENTITY_WARELOCAREFERENCE = "bd_warelocareference";
    /**
     * Values compared with the status and enable fields. Every local lookup requires both, and so
     * does the warehouse side of the reference query, so records without these values are never
     * returned.
     */
    private static final String STATUS_AUDITED = "C";
    private static final String ENABLE_ENABLED = "1";
    /**
     * Paging rules for the local lookups only: pages count from 1, a missing or non-positive size
     * becomes 20, and larger sizes are capped at 200. The service-backed endpoints use a 0-based
     * pageIndex and their own defaults.
     */
    private static final int DEFAULT_PAGE_NUM = 1;
    private static final int DEFAULT_PAGE_SIZE = 20;
    private static final int MAX_PAGE_SIZE = 200;

    /**
     * Converts the validated parameter bean into a generic map with fastjson and passes it to the
     * dispatched searchCustomerMaterial operation; the returned object is cast to the result list
     * without a check. Unlike the other endpoints this one has no catch, so a dispatch or cast
     * failure propagates to the OpenAPI framework instead of becoming a SYSTEM_ERROR reply.
     */
    @ApiPostMapping(value = "basedata/searchMaterialByCustomerMat", desc = "客户物料对照查询物料")
    public CustomApiResult<List<CustomerMaterialSearchResult>> searchMaterialByCustomerMat(
            @ApiParam(value = "", required = true) @Valid CustomerMaterialSearchParam data) {
        // Explicit null guard, because @Valid cascades into the fields of a bean but does not
        // reject a missing one.
        if (data == null) {
            return CustomApiResult.fail("", ResManager.loadKDString("入参不能为空。", "BaseDataSearchController_0", "bd-sbd-webapi", new Object[0]));
        }
        // fastjson's JSON.toJSON turns a plain bean into a JSONObject, which implements Map, so
        // this cast holds for an ordinary DTO.
        @SuppressWarnings("unchecked")
        Map<String, Object> param = (Map<String, Object>) JSON.toJSON(data);
        @SuppressWarnings("unchecked")
        List<CustomerMaterialSearchResult> result = (List<CustomerMaterialSearchResult>) DispatchServiceHelper.invokeBizService("bd", "sbd", SEARCH_SERVICE, "searchCustomerMaterial", new Object[]{param});
        return CustomApiResult.success(result);
    }

    /**
     * Pagination and prefix filtering happen in the service; this method only copies fields. Any
     * value of the wrong type in the map, such as a non-String id or a non-Integer totalCount,
     * throws inside the try and is answered with SYSTEM_ERROR.
     */
    @ApiPostMapping(value = "basedata/queryCurrencyList", desc = "分页查询可用币别列表。pageIndex从0开始，不传则默认0；pageSize不传则默认20。number和name为可选过滤参数，支持左模糊匹配（前缀匹配），不传则返回全量数据。")
    public CustomApiResult<CurrencyPageDTO> queryCurrencyList(
            @ApiParam(value = "页码（从0开始，不传则默认0）", required = false) Integer pageIndex,
            @ApiParam(value = "每页大小（不传则默认20）", required = false) Integer pageSize,
            @ApiParam(value = "币别编码（可选，左模糊匹配）", required = false) String number,
            @ApiParam(value = "币别名称（可选，左模糊匹配）", required = false) String name) {
        try {
            // A fresh service instance is created per call and used directly rather than through
            // DispatchServiceHelper, so the query runs in this process.
            BaseDataSearchServiceImpl baseDataSearchService = new BaseDataSearchServiceImpl();
            Map<String, Object> result = baseDataSearchService.queryCurrencyList(pageIndex, pageSize, number, name);
            
            CurrencyPageDTO pageDTO = new CurrencyPageDTO();
            // A null service result leaves the DTO as constructed, with no list or paging fields
            // set, and it is still returned as a success.
            if (result != null) {
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> currencyList = (List<Map<String, Object>>) result.get("list");
                List<CurrencyInfoDTO> dtoList = new ArrayList<>();
                if (currencyList != null) {
                    for (Map<String, Object> currency : currencyList) {
                        CurrencyInfoDTO dto = new CurrencyInfoDTO();
                        dto.setId((String) currency.get("id"));
                        dto.setNumber((String) currency.get("number"));
                        dto.setName((String) currency.get("name"));
                        // Precision values go through toString, so any numeric type is accepted: a
                        // Long 2 becomes "2" and then Integer 2. Text such as "2.5" throws
                        // NumberFormatException and ends in the catch.
                        dto.setAmtprecision(currency.get("amtprecision") != null ? Integer.valueOf(currency.get("amtprecision").toString()) : null);
                        dto.setPriceprecision(currency.get("priceprecision") != null ? Integer.valueOf(currency.get("priceprecision").toString()) : null);
                        dto.setSign((String) currency.get("sign"));
                        // Only a Boolean TRUE gives true. Null, the string "true" or any other
                        // value gives false.
                        dto.setIsshowsign(currency.get("isshowsign") != null ? Boolean.TRUE.equals(currency.get("isshowsign")) : false);
                        dtoList.add(dto);
                    }
                }
                pageDTO.setList(dtoList);
                // Missing paging keys fall back to 0 rows, page 0 and size 20. A value that is
                // present must already be an Integer, because a Long fails the cast.
                pageDTO.setTotalCount(result.get("totalCount") != null ? (Integer) result.get("totalCount") : 0);
                pageDTO.setPageIndex(result.get("pageIndex") != null ? (Integer) result.get("pageIndex") : 0);
                pageDTO.setPageSize(result.get("pageSize") != null ? (Integer) result.get("pageSize") : 20);
            }
            
            return CustomApiResult.success(pageDTO);
        } catch (Exception e) {
            logger.error(e);
            return CustomApiResult.fail("SYSTEM_ERROR", ResManager.loadKDString("系统异常。", "BaseDataSearchController_1", "bd-sbd-webapi", new Object[0]));
        }
    }

    /**
     * 仓库数据库查询（不验查询权）：按关键字模糊查询已审核已启用的仓库（编码或名称匹配），支持分页。
     */
    @ApiPostMapping(value = "basedata/queryWarehouse", desc = "仓库数据库查询（不验查询权），按关键字模糊查询已审核已启用的仓库（编码或名称匹配），支持分页")
    public CustomApiResult<@ApiResponseBody("仓库信息分页结果，包含ID、编码、名称") BaseDataPageResult> queryWarehouse(
            @ApiParam(value = "查询关键字（模糊匹配编码或名称，不能为空）", required = true) String keyword,
            @ApiParam(value = "页码（从1开始，默认1）", required = false) Integer pageNum,
            @ApiParam(value = "每页条数（默认20，最大200）", required = false) Integer pageSize) {
        // Without a keyword the filters would match every audited, enabled warehouse, and
        // queryBaseData would load all of them before slicing a page. An empty keyword is
        // therefore rejected with PARAM_ERROR before any query runs.
        if (StringUtils.isEmpty(keyword)) {
            return CustomApiResult.fail("PARAM_ERROR", ResManager.loadKDString("关键字不能为空，请录入查询关键字。", "BaseDataSearchController_3", "bd-sbd-webapi", new Object[0]));
        }
        // Capacity 3 covers status, enable and the keyword filter. No try block is needed here
        // because the only query runs inside queryBaseData, which has its own catch.
        List<QFilter> filters = new ArrayList<>(3);
        filters.add(new QFilter("status", "=", STATUS_AUDITED));
        filters.add(new QFilter("enable", "=", ENABLE_ENABLED));
        addKeywordFilter(filters, "number", "name", keyword);
        // queryBaseData normalizes pageNum and pageSize itself, so the raw request values are
        // passed on.
        return queryBaseData(ENTITY_WAREHOUSE, filters, pageNum, pageSize);
    }

    /**
     * 仓位数据库查询：按仓库ID和关键字模糊查询已审核已启用的仓位（编码或名称匹配），支持分页。
     */
    @ApiPostMapping(value = "basedata/queryLocation", desc = "仓位数据库查询，按仓库ID和关键字模糊查询已审核已启用的仓位（编码或名称匹配），支持分页")
    public CustomApiResult<@ApiResponseBody("仓位信息分页结果，包含ID、编码、名称") BaseDataPageResult> queryLocation(
            @ApiParam(value = "仓库ID（可选，传入时按仓库过滤仓位；与关键字至少录入一项）", required = false) Long warehouseId,
            @ApiParam(value = "查询关键字（模糊匹配编码或名称，与仓库ID至少录入一项）", required = false) String keyword,
            @ApiParam(value = "页码（从1开始，默认1）", required = false) Integer pageNum,
            @ApiParam(value = "每页条数（默认20，最大200）", required = false) Integer pageSize) {
        // Either criterion alone is enough. When both are given, a result must belong to the
        // warehouse and also match the keyword.
        if (warehouseId == null && StringUtils.isEmpty(keyword)) {
            return CustomApiResult.fail("PARAM_ERROR", ResManager.loadKDString("仓库ID和关键字不能同时为空，请至少录入一个。", "BaseDataSearchController_2", "bd-sbd-webapi", new Object[0]));
        }
        // This method has its own catch because getLocationIdsByWarehouse runs a query outside
        // queryBaseData.
        try {
            List<QFilter> filters = new ArrayList<>(4);
            filters.add(new QFilter("status", "=", STATUS_AUDITED));
            filters.add(new QFilter("enable", "=", ENABLE_ENABLED));
            // The warehouse restriction is applied as an id list: location ids are read from the
            // reference entity first and then passed as an in filter on the location query.
            if (warehouseId != null) {
                List<Long> locationIds = getLocationIdsByWarehouse(warehouseId);
                // No linked locations, or a warehouse that is not audited and enabled, means
                // nothing can match. An empty page is returned without a second query, with
                // normalized paging values so the reply has the same shape as a normal one.
                if (locationIds.isEmpty()) {
                    BaseDataPageResult emptyResult = buildEmptyPageResult(pageNum, pageSize);
                    return CustomApiResult.success(emptyResult);
                }
                // toArray gives an Object[] of Long values for the in operator.
                filters.add(new QFilter("id", "in", locationIds.toArray()));
            }
            // addKeywordFilter ignores a null or empty keyword, which is what makes the
            // warehouse-only case work.
            addKeywordFilter(filters, "number", "name", keyword);
            return queryBaseData(ENTITY_LOCATION, filters, pageNum, pageSize);
        } catch (Exception e) {
            logger.error("仓位查询异常", e);
            return CustomApiResult.fail("SYSTEM_ERROR", ResManager.loadKDString("系统处理异常，请联系管理员。", "BaseDataSearchController_4", "bd-sbd-webapi", new Object[0]));
        }
    }

    /**
     * 库存状态数据库查询（不验查询权）：按关键字模糊查询已审核已启用的库存状态（编码或名称匹配），支持分页。
     */
    @ApiPostMapping(value = "basedata/queryInvStatus", desc = "库存状态数据库查询（不验查询权），按关键字模糊查询已审核已启用的库存状态（编码或名称匹配），支持分页")
    public CustomApiResult<@ApiResponseBody("库存状态信息分页结果，包含ID、编码、名称") BaseDataPageResult> queryInvStatus(
            @ApiParam(value = "查询关键字（模糊匹配编码或名称，不能为空）", required = true) String keyword,
            @ApiParam(value = "页码（从1开始，默认1）", required = false) Integer pageNum,
            @ApiParam(value = "每页条数（默认20，最大200）", required = false) Integer pageSize) {
        // Same keyword requirement and PARAM_ERROR message as queryWarehouse.
        if (StringUtils.isEmpty(keyword)) {
            return CustomApiResult.fail("PARAM_ERROR", ResManager.loadKDString("关键字不能为空，请录入查询关键字。", "BaseDataSearchController_3", "bd-sbd-webapi", new Object[0]));
        }
        // Same filter set as queryWarehouse; only the entity key passed to queryBaseData differs.
        List<QFilter> filters = new ArrayList<>(3);
        filters.add(new QFilter("status", "=", STATUS_AUDITED));
        filters.add(new QFilter("enable", "=", ENABLE_ENABLED));
        addKeywordFilter(filters, "number", "name", keyword);
        return queryBaseData(ENTITY_INVSTATUS, filters, pageNum, pageSize);
    }

    /**
     * 库存类型数据库查询（不验查询权）：按关键字模糊查询已审核已启用的库存类型（编码或名称匹配），支持分页。
     */
    @ApiPostMapping(value = "basedata/queryInvType", desc = "库存类型数据库查询（不验查询权），按关键字模糊查询已审核已启用的库存类型（编码或名称匹配），支持分页")
    public CustomApiResult<@ApiResponseBody("库存类型信息分页结果，包含ID、编码、名称") BaseDataPageResult> queryInvType(
            @ApiParam(value = "查询关键字（模糊匹配编码或名称，不能为空）", required = true) String keyword,
            @ApiParam(value = "页码（从1开始，默认1）", required = false) Integer pageNum,
            @ApiParam(value = "每页条数（默认20，最大200）", required = false) Integer pageSize) {
        // An empty keyword again returns PARAM_ERROR before any query, using the shared _3
        // message.
        if (StringUtils.isEmpty(keyword)) {
            return CustomApiResult.fail("PARAM_ERROR", ResManager.loadKDString("关键字不能为空，请录入查询关键字。", "BaseDataSearchController_3", "bd-sbd-webapi", new Object[0]));
        }
        List<QFilter> filters = new ArrayList<>(3);
        filters.add(new QFilter("status", "=", STATUS_AUDITED));
        filters.add(new QFilter("enable", "=", ENABLE_ENABLED));
        addKeywordFilter(filters, "number", "name", keyword);
        return queryBaseData(ENTITY_INVTYPE, filters, pageNum, pageSize);
    }

    /**
     * Returns the location ids linked to a warehouse by reading the location column of the
     * reference entity. The dotted warehouse.status and warehouse.enable filters test the
     * referenced warehouse record, so a warehouse without the audited and enabled values yields an
     * empty list even when links exist. The list is never null, and any duplicate link rows are
     * kept as read.
     */
    private List<Long> getLocationIdsByWarehouse(Long warehouseId) {
        List<Long> locationIds = new ArrayList<>(16);
        QFilter[] refFilters = new QFilter[] {
                new QFilter("warehouse", "=", warehouseId),
                new QFilter("warehouse.status", "=", STATUS_AUDITED),
                new QFilter("warehouse.enable", "=", ENABLE_ENABLED)
        };
        // try-with-resources closes the DataSet even when reading a row throws; the exception
        // still reaches the catch in queryLocation. No order is given, so ids come back in the
        // store's order.
        try (DataSet dataSet = QueryServiceHelper.queryDataSet(getClass().getName(), ENTITY_WARELOCAREFERENCE, "location", refFilters, null)) {
            while (dataSet.hasNext()) {
                Row row = dataSet.next();
                // getLong on the location column gives the referenced location id.
                locationIds.add(row.getLong("location"));
            }
        }
        return locationIds;
    }

    /**
     * Adds one filter meaning number like %keyword% OR name like %keyword%. After or is called,
     * the code adds numberFilter itself, so the combined condition travels on that object and the
     * query ANDs it with the other filters in the list. Example: keyword " A01 " is trimmed to
     * give the pattern %A01%, which matches a number WA01 or any name containing A01.
     */
    private void addKeywordFilter(List<QFilter> filters, String numberKey, String nameKey, String keyword) {
        if (StringUtils.isEmpty(keyword)) {
            return;
        }
        String pattern = "%" + keyword.trim() + "%";
        QFilter numberFilter = new QFilter(numberKey, "like", pattern);
        QFilter nameFilter = new QFilter(nameKey, "like", pattern);
        numberFilter.or(nameFilter);
        filters.add(numberFilter);
    }

    /**
     * Null, 0 or a negative page number becomes 1. Any positive value is kept, however far it lies
     * past the last page.
     */
    private int normalizePageNum(Integer pageNum) {
        if (pageNum == null || pageNum < 1) {
            return DEFAULT_PAGE_NUM;
        }
        return pageNum;
    }

    /**
     * Example: null or 0 gives 20, 150 stays 150, and 500 is capped to 200.
     */
    private int normalizePageSize(Integer pageSize) {
        if (pageSize == null || pageSize < 1) {
            return DEFAULT_PAGE_SIZE;
        }
        return pageSize > MAX_PAGE_SIZE ? MAX_PAGE_SIZE : pageSize;
    }

    /**
     * Builds the reply for a query known to match nothing. Paging is normalized the same way
     * queryBaseData does it, so callers see the same pageNum and pageSize either way.
     */
    private BaseDataPageResult buildEmptyPageResult(Integer pageNum, Integer pageSize) {
        BaseDataPageResult result = new BaseDataPageResult();
        result.setList(new ArrayList<>(0));
        result.setTotal(0);
        result.setPageNum(normalizePageNum(pageNum));
        result.setPageSize(normalizePageSize(pageSize));
        return result;
    }

    /**
     * Runs one query for id, number and name, ordered by number, loads every matching row into
     * memory and then cuts out the requested page. total is therefore the full match count, not
     * the length of the page. Any failure in the query or the slicing is logged and returned as
     * SYSTEM_ERROR.
     */
    private CustomApiResult<BaseDataPageResult> queryBaseData(String entityName, List<QFilter> filters, Integer pageNum, Integer pageSize) {
        int normalizedPageNum = normalizePageNum(pageNum);
        int normalizedPageSize = normalizePageSize(pageSize);
        try {
            QFilter[] filterArr = filters.toArray(new QFilter[0]);
            List<BaseDataInfoDTO> allData = new ArrayList<>(16);
            try (DataSet dataSet = QueryServiceHelper.queryDataSet(getClass().getName(), entityName, "id,number,name", filterArr, "number")) {
                while (dataSet.hasNext()) {
                    Row row = dataSet.next();
                    BaseDataInfoDTO dto = new BaseDataInfoDTO();
                    // The numeric id is sent as decimal text.
                    dto.setId(String.valueOf(row.getLong("id")));
                    dto.setNumber(row.getString("number"));
                    dto.setName(row.getString("name"));
                    allData.add(dto);
                }
            }
            int total = allData.size();
            // Worked example: pageNum 3 and pageSize 20 give fromIndex 40 and toIndex min(60,
            // total); with 45 rows the page holds rows 40 to 44, five items. If pageNum times
            // pageSize exceeds the int range the product wraps, and a negative start makes subList
            // throw, which the catch turns into SYSTEM_ERROR.
            int fromIndex = (normalizedPageNum - 1) * normalizedPageSize;
            int toIndex = Math.min(fromIndex + normalizedPageSize, total);
            // A page past the end, such as page 3 of 30 rows, returns an empty list while total
            // still reports 30. subList is only a view of allData, so it is copied into a new
            // list.
            List<BaseDataInfoDTO> pageData = fromIndex < total ? new ArrayList<>(allData.subList(fromIndex, toIndex)) : new ArrayList<>(0);
            BaseDataPageResult result = new BaseDataPageResult();
            result.setList(pageData);
            result.setTotal(total);
            result.setPageNum(normalizedPageNum);
            result.setPageSize(normalizedPageSize);
            return CustomApiResult.success(result);
        } catch (Exception e) {
            logger.error("查询异常", e);
            return CustomApiResult.fail("SYSTEM_ERROR", ResManager.loadKDString("系统处理异常，请联系管理员。", "BaseDataSearchController_4", "bd-sbd-webapi", new Object[0]));
        }
    }

    /**
     * Same in-process delegation as queryCurrencyList, with orgId passed straight to the service.
     * The service applies the organization scoping and the paging; this method only converts the
     * map fields to their types.
     */
    @ApiPostMapping(value = "basedata/queryTaxRateList", desc = "分页查询可用税率列表。orgId为必填参数，根据组织管控过滤可用税率；pageIndex从0开始，不传则默认0；pageSize不传则默认20。number和name为可选过滤参数，支持模糊匹配，不传则返回全量数据。")
    public CustomApiResult<TaxRatePageDTO> queryTaxRateList(
            @ApiParam(value = "组织ID（必填）", required = true) Long orgId,
            @ApiParam(value = "页码（从0开始，不传则默认0）", required = false) Integer pageIndex,
            @ApiParam(value = "每页大小（不传则默认20）", required = false) Integer pageSize,
            @ApiParam(value = "税率编码（可选，模糊匹配）", required = false) String number,
            @ApiParam(value = "税率名称（可选，模糊匹配）", required = false) String name) {
        try {
            BaseDataSearchServiceImpl baseDataSearchService = new BaseDataSearchServiceImpl();
            Map<String, Object> result = baseDataSearchService.queryTaxRateList(orgId, pageIndex, pageSize, number, name);
            
            TaxRatePageDTO pageDTO = new TaxRatePageDTO();
            if (result != null) {
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> taxRateList = (List<Map<String, Object>>) result.get("list");
                List<TaxRateInfoDTO> dtoList = new ArrayList<>();
                if (taxRateList != null) {
                    for (Map<String, Object> taxRate : taxRateList) {
                        TaxRateInfoDTO dto = new TaxRateInfoDTO();
                        dto.setId((String) taxRate.get("id"));
                        dto.setNumber((String) taxRate.get("number"));
                        dto.setName((String) taxRate.get("name"));
                        // The rate goes through toString into BigDecimal, so a Double 0.13 becomes
                        // exactly 0.13 rather than its binary expansion. Text that is not a number
                        // throws and ends in the catch.
                        dto.setTaxrate(taxRate.get("taxrate") != null ? new BigDecimal(taxRate.get("taxrate").toString()) : null);
                        dto.setTaxCategoryNumber((String) taxRate.get("taxCategoryNumber"));
                        dto.setTaxCategoryName((String) taxRate.get("taxCategoryName"));
                        // Dates are cast directly, so the service must supply java.util.Date or a
                        // subclass such as java.sql.Timestamp; null stays null.
                        dto.setActiveDate((Date) taxRate.get("activeDate"));
                        dto.setExpDate((Date) taxRate.get("expDate"));
                        dtoList.add(dto);
                    }
                }
                pageDTO.setList(dtoList);
                // Same defaults as the currency reply when a key is absent: 0 rows, page 0, size
                // 20.
                pageDTO.setTotalCount(result.get("totalCount") != null ? (Integer) result.get("totalCount") : 0);
                pageDTO.setPageIndex(result.get("pageIndex") != null ? (Integer) result.get("pageIndex") : 0);
                pageDTO.setPageSize(result.get("pageSize") != null ? (Integer) result.get("pageSize") : 20);
            }
            
            return CustomApiResult.success(pageDTO);
        } catch (Exception e) {
            logger.error(e);
            return CustomApiResult.fail("SYSTEM_ERROR", ResManager.loadKDString("系统异常。", "BaseDataSearchController_1", "bd-sbd-webapi", new Object[0]));
        }
    }

    /**
     * Thin wrapper: the service call decides which units are returned, and buildOrgPageDTO does
     * the mapping it shares with the purchase and business-unit lists.
     */
    @ApiPostMapping(value = "basedata/queryInvOrgList", desc = "分页查询库存组织列表。根据名称或编码模糊查询职能包含库存组织的业务单元，不验查询权。pageIndex从0开始，不传则默认0；pageSize不传则默认20。")
    public CustomApiResult<OrgPageDTO> queryInvOrgList(
            @ApiParam(value = "页码（从0开始，不传则默认0）", required = false) Integer pageIndex,
            @ApiParam(value = "每页大小（不传则默认20）", required = false) Integer pageSize,
            @ApiParam(value = "组织编码（可选，模糊匹配）", required = false) String number,
            @ApiParam(value = "组织名称（可选，模糊匹配）", required = false) String name) {
        try {
            BaseDataSearchServiceImpl service = new BaseDataSearchServiceImpl();
            Map<String, Object> result = service.queryInvOrgList(pageIndex, pageSize, number, name);
            return CustomApiResult.success(buildOrgPageDTO(result));
        } catch (Exception e) {
            logger.error(e);
            return CustomApiResult.fail("SYSTEM_ERROR", ResManager.loadKDString("系统异常。", "BaseDataSearchController_1", "bd-sbd-webapi", new Object[0]));
        }
    }

    /**
     * Identical to queryInvOrgList except for the service method. Both replies go through
     * buildOrgPageDTO, so a change there affects three endpoints.
     */
    @ApiPostMapping(value = "basedata/queryPurOrgList", desc = "分页查询采购组织列表。根据名称或编码模糊查询职能包含采购组织的业务单元，不验查询权。pageIndex从0开始，不传则默认0；pageSize不传则默认20。")
    public CustomApiResult<OrgPageDTO> queryPurOrgList(
            @ApiParam(value = "页码（从0开始，不传则默认0）", required = false) Integer pageIndex,
            @ApiParam(value = "每页大小（不传则默认20）", required = false) Integer pageSize,
            @ApiParam(value = "组织编码（可选，模糊匹配）", required = false) String number,
            @ApiParam(value = "组织名称（可选，模糊匹配）", required = false) String name) {
        try {
            BaseDataSearchServiceImpl service = new BaseDataSearchServiceImpl();
            Map<String, Object> result = service.queryPurOrgList(pageIndex, pageSize, number, name);
            return CustomApiResult.success(buildOrgPageDTO(result));
        } catch (Exception e) {
            logger.error(e);
            return CustomApiResult.fail("SYSTEM_ERROR", ResManager.loadKDString("系统异常。", "BaseDataSearchController_1", "bd-sbd-webapi", new Object[0]));
        }
    }

    /**
     * Copies only id, number and name from each service row; any other keys in the map are
     * dropped.
     */
    @ApiPostMapping(value = "basedata/querySupplierList", desc = "分页查询供应商列表。根据名称或编码模糊查询状态为审核并且启用的供应商信息，不验查询权。pageIndex从0开始，不传则默认0；pageSize不传则默认20。")
    public CustomApiResult<SupplierPageDTO> querySupplierList(
            @ApiParam(value = "页码（从0开始，不传则默认0）", required = false) Integer pageIndex,
            @ApiParam(value = "每页大小（不传则默认20）", required = false) Integer pageSize,
            @ApiParam(value = "供应商编码（可选，模糊匹配）", required = false) String number,
            @ApiParam(value = "供应商名称（可选，模糊匹配）", required = false) String name) {
        try {
            BaseDataSearchServiceImpl service = new BaseDataSearchServiceImpl();
            Map<String, Object> result = service.querySupplierList(pageIndex, pageSize, number, name);
            
            SupplierPageDTO pageDTO = new SupplierPageDTO();
            if (result != null) {
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> list = (List<Map<String, Object>>) result.get("list");
                List<SupplierInfoDTO> dtoList = new ArrayList<>();
                if (list != null) {
                    for (Map<String, Object> item : list) {
                        SupplierInfoDTO dto = new SupplierInfoDTO();
                        dto.setId((String) item.get("id"));
                        dto.setNumber((String) item.get("number"));
                        dto.setName((String) item.get("name"));
                        dtoList.add(dto);
                    }
                }
                pageDTO.setList(dtoList);
                pageDTO.setTotalCount(result.get("totalCount") != null ? (Integer) result.get("totalCount") : 0);
                pageDTO.setPageIndex(result.get("pageIndex") != null ? (Integer) result.get("pageIndex") : 0);
                pageDTO.setPageSize(result.get("pageSize") != null ? (Integer) result.get("pageSize") : 20);
            }
            
            return CustomApiResult.success(pageDTO);
        } catch (Exception e) {
            logger.error(e);
            return CustomApiResult.fail("SYSTEM_ERROR", ResManager.loadKDString("系统异常。", "BaseDataSearchController_1", "bd-sbd-webapi", new Object[0]));
        }
    }

    /**
     * The service rows use number and name keys, which are copied into materialNumber and
     * materialName on the DTO. If the service renames a key, the DTO field stays null and no error
     * is raised.
     */
    @ApiPostMapping(value = "basedata/queryMaterialInvInfoList", desc = "分页查询物料库存信息列表。根据名称或编码模糊查询状态为审核并且启用的物料库存信息，不验查询权。pageIndex从0开始，不传则默认0；pageSize不传则默认20。")
    public CustomApiResult<MaterialInvInfoPageDTO> queryMaterialInvInfoList(
            @ApiParam(value = "页码（从0开始，不传则默认0）", required = false) Integer pageIndex,
            @ApiParam(value = "每页大小（不传则默认20）", required = false) Integer pageSize,
            @ApiParam(value = "物料编码（可选，模糊匹配）", required = false) String number,
            @ApiParam(value = "物料名称（可选，模糊匹配）", required = false) String name) {
        try {
            BaseDataSearchServiceImpl service = new BaseDataSearchServiceImpl();
            Map<String, Object> result = service.queryMaterialInvInfoList(pageIndex, pageSize, number, name);
            
            MaterialInvInfoPageDTO pageDTO = new MaterialInvInfoPageDTO();
            if (result != null) {
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> list = (List<Map<String, Object>>) result.get("list");
                List<MaterialInvInfoDTO> dtoList = new ArrayList<>();
                if (list != null) {
                    for (Map<String, Object> item : list) {
                        MaterialInvInfoDTO dto = new MaterialInvInfoDTO();
                        dto.setId((String) item.get("id"));
                        dto.setMaterialNumber((String) item.get("number"));
                        dto.setMaterialName((String) item.get("name"));
                        dtoList.add(dto);
                    }
                }
                pageDTO.setList(dtoList);
                pageDTO.setTotalCount(result.get("totalCount") != null ? (Integer) result.get("totalCount") : 0);
                pageDTO.setPageIndex(result.get("pageIndex") != null ? (Integer) result.get("pageIndex") : 0);
                pageDTO.setPageSize(result.get("pageSize") != null ? (Integer) result.get("pageSize") : 20);
            }
            
            return CustomApiResult.success(pageDTO);
        } catch (Exception e) {
            logger.error(e);
            return CustomApiResult.fail("SYSTEM_ERROR", ResManager.loadKDString("系统异常。", "BaseDataSearchController_1", "bd-sbd-webapi", new Object[0]));
        }
    }

    /**
     * materialId may be null and is passed to the service unchanged; the service decides what a
     * null means.
     */
    @ApiPostMapping(value = "basedata/queryMeasureUnitList", desc = "分页查询计量单位列表。根据物料id查询关联的多计量单位，物料id非必录，不传则返回全量计量单位。支持按单位名称或编码模糊查询。pageIndex从0开始，不传则默认0；pageSize不传则默认20。")
    public CustomApiResult<MeasureUnitPageDTO> queryMeasureUnitList(
            @ApiParam(value = "物料ID（可选，不传则返回全量计量单位）", required = false) Long materialId,
            @ApiParam(value = "页码（从0开始，不传则默认0）", required = false) Integer pageIndex,
            @ApiParam(value = "每页大小（不传则默认20）", required = false) Integer pageSize,
            @ApiParam(value = "计量单位编码（可选，模糊匹配）", required = false) String number,
            @ApiParam(value = "计量单位名称（可选，模糊匹配）", required = false) String name) {
        try {
            BaseDataSearchServiceImpl service = new BaseDataSearchServiceImpl();
            Map<String, Object> result = service.queryMeasureUnitList(materialId, pageIndex, pageSize, number, name);
            
            MeasureUnitPageDTO pageDTO = new MeasureUnitPageDTO();
            if (result != null) {
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> list = (List<Map<String, Object>>) result.get("list");
                List<MeasureUnitInfoDTO> dtoList = new ArrayList<>();
                if (list != null) {
                    for (Map<String, Object> item : list) {
                        MeasureUnitInfoDTO dto = new MeasureUnitInfoDTO();
                        dto.setId((String) item.get("id"));
                        dto.setNumber((String) item.get("number"));
                        dto.setName((String) item.get("name"));
                        dtoList.add(dto);
                    }
                }
                pageDTO.setList(dtoList);
                pageDTO.setTotalCount(result.get("totalCount") != null ? (Integer) result.get("totalCount") : 0);
                pageDTO.setPageIndex(result.get("pageIndex") != null ? (Integer) result.get("pageIndex") : 0);
                pageDTO.setPageSize(result.get("pageSize") != null ? (Integer) result.get("pageSize") : 20);
            }
            
            return CustomApiResult.success(pageDTO);
        } catch (Exception e) {
            logger.error(e);
            return CustomApiResult.fail("SYSTEM_ERROR", ResManager.loadKDString("系统异常。", "BaseDataSearchController_1", "bd-sbd-webapi", new Object[0]));
        }
    }

    /**
     * Third caller of buildOrgPageDTO; only the service method differs from the other organization
     * lists.
     */
    @ApiPostMapping(value = "basedata/queryBosOrgList", desc = "分页查询业务单元列表。根据名称或编码模糊查询业务单元，不验查询权。pageIndex从0开始，不传则默认0；pageSize不传则默认20。")
    public CustomApiResult<OrgPageDTO> queryBosOrgList(
            @ApiParam(value = "页码（从0开始，不传则默认0）", required = false) Integer pageIndex,
            @ApiParam(value = "每页大小（不传则默认20）", required = false) Integer pageSize,
            @ApiParam(value = "业务单元编码（可选，模糊匹配）", required = false) String number,
            @ApiParam(value = "业务单元名称（可选，模糊匹配）", required = false) String name) {
        try {
            BaseDataSearchServiceImpl service = new BaseDataSearchServiceImpl();
            Map<String, Object> result = service.queryBosOrgList(pageIndex, pageSize, number, name);
            return CustomApiResult.success(buildOrgPageDTO(result));
        } catch (Exception e) {
            logger.error(e);
            return CustomApiResult.fail("SYSTEM_ERROR", ResManager.loadKDString("系统异常。", "BaseDataSearchController_1", "bd-sbd-webapi", new Object[0]));
        }
    }

    /**
     * Shared mapper for the three organization endpoints. It copies id, number and name from each
     * row and applies the same paging defaults as the other service-backed replies. A null result
     * gives an OrgPageDTO with nothing set; a non-null result with a null list gives an empty
     * list.
     */
    private OrgPageDTO buildOrgPageDTO(Map<String, Object> result) {
        OrgPageDTO pageDTO = new OrgPageDTO();
        if (result != null) {
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> list = (List<Map<String, Object>>) result.get("list");
            List<OrgInfoDTO> dtoList = new ArrayList<>();
            if (list != null) {
                for (Map<String, Object> item : list) {
                    OrgInfoDTO dto = new OrgInfoDTO();
                    dto.setId((String) item.get("id"));
                    dto.setNumber((String) item.get("number"));
                    dto.setName((String) item.get("name"));
                    dtoList.add(dto);
                }
            }
            pageDTO.setList(dtoList);
            pageDTO.setTotalCount(result.get("totalCount") != null ? (Integer) result.get("totalCount") : 0);
            pageDTO.setPageIndex(result.get("pageIndex") != null ? (Integer) result.get("pageIndex") : 0);
            pageDTO.setPageSize(result.get("pageSize") != null ? (Integer) result.get("pageSize") : 20);
        }
        return pageDTO;
    }

}
