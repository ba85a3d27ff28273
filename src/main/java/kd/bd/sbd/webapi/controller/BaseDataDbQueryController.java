/*
 * Exposes paged base-data lookups as POST endpoints. Each one checks or builds its query inputs,
 * hands them to BaseDataDbQueryHelper, and maps the returned PageRows into a typed page result.
 * Owner and keeper searches first check the requested entity type against an allowed set and fail
 * early if it is not there; the other searches name a fixed entity and field list. Every mapper
 * reads each row map by the same dotted field names it put in the select string. Each result takes
 * total, page number and page size from PageRows, not from the request.
 */
package kd.bd.sbd.webapi.controller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.validation.Valid;

import kd.bd.sbd.webapi.dto.ConfiguredCodeQueryParam;
import kd.bd.sbd.webapi.dto.KeywordQueryParam;
import kd.bd.sbd.webapi.dto.TypeQueryParam;
import kd.bd.sbd.webapi.helper.BaseDataDbQueryHelper;
import kd.bd.sbd.webapi.helper.PageRows;
import kd.bd.sbd.webapi.model.BasedataPageResult;
import kd.bd.sbd.webapi.model.ConfiguredCodePageResult;
import kd.bd.sbd.webapi.model.ProjectPageResult;
import kd.bd.sbd.webapi.model.TrackNumberPageResult;
import kd.bd.sbd.webapi.model.WbsPageResult;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.result.CustomApiResult;

@ApiController(value = "sbd", desc = "基础数据数据库查询 API")
public class BaseDataDbQueryController {

    /**
     * Allowed entity types for owner lookups. The request's type is passed straight to the helper
     * as the entity to query, so only these three names can reach it.
     */
    private static final Set<String> OWNER_TYPES = new HashSet<>(Arrays.asList("bd_customer", "bd_supplier", "bos_org"));
    /**
     * Checked only by searchKeeperByType, so editing this set leaves owner lookups untouched even
     * though both sets now hold the same three names.
     */
    private static final Set<String> KEEPER_TYPES = new HashSet<>(Arrays.asList("bd_customer", "bd_supplier", "bos_org"));

    @ApiPostMapping(value = "basedata/searchOwnerByType", desc = "根据货主类型查货主")
    public CustomApiResult<BasedataPageResult> searchOwnerByType(@Valid @ApiParam(value = "查询参数", required = true) TypeQueryParam param) {
        // A null type is rejected as well, because HashSet.contains(null) is false when no null
        // was added. For example, "bd_material" fails here and no query runs.
        if (!OWNER_TYPES.contains(param.getType())) {
            return CustomApiResult.fail("", ResManager.loadKDString("货主类型非法，只能是客户(bd_customer)、供应商(bd_supplier)或核算组织(bos_org)。", "BaseDataDbQueryController_1", "bd-sbd-webapi"));
        }
        // Only id, number and name are selected, which are exactly the keys toBasedataResult reads
        // back.
        PageRows rows = BaseDataDbQueryHelper.queryByType(param.getType(), "id,number,name",
                param.getQuery(), param.getPageNo(), param.getPageSize());
        return CustomApiResult.success(toBasedataResult(rows));
    }

    @ApiPostMapping(value = "basedata/searchKeeperByType", desc = "根据保管者类型查保管者")
    public CustomApiResult<BasedataPageResult> searchKeeperByType(@Valid @ApiParam(value = "查询参数", required = true) TypeQueryParam param) {
        if (!KEEPER_TYPES.contains(param.getType())) {
            return CustomApiResult.fail("", ResManager.loadKDString("保管者类型非法，只能是客户(bd_customer)、供应商(bd_supplier)或库存组织(bos_org)。", "BaseDataDbQueryController_2", "bd-sbd-webapi"));
        }
        PageRows rows = BaseDataDbQueryHelper.queryByType(param.getType(), "id,number,name",
                param.getQuery(), param.getPageNo(), param.getPageSize());
        return CustomApiResult.success(toBasedataResult(rows));
    }

    @ApiPostMapping(value = "basedata/searchTrackNumberByDB", desc = "数据库查询跟踪号")
    public CustomApiResult<TrackNumberPageResult> searchTrackNumberByDB(@Valid @ApiParam(value = "查询参数", required = true) KeywordQueryParam param) {
        // The dotted names pull fields of the linked track number group. The loop below reads the
        // row map by these same strings, so renaming a field here means renaming it there too.
        String selectFields = "id,number,tracknumbergroup.number,tracknumbergroup.name,trackstatus";
        // The first flag is false here but true for the project and WBS searches; only that flag
        // differs between these keyword queries.
        PageRows rows = BaseDataDbQueryHelper.queryByKeyword("bd_tracknumber", selectFields,
                false, true, param.getQuery(), param.getPageNo(), param.getPageSize());
        List<TrackNumberPageResult.Item> items = new ArrayList<>();
        for (Map<String, Object> row : rows.getRows()) {
            TrackNumberPageResult.Item item = new TrackNumberPageResult.Item();
            item.setId(asString(row.get("id")));
            item.setNumber(asString(row.get("number")));
            item.setGroupNumber(asString(row.get("tracknumbergroup.number")));
            item.setGroupName(asString(row.get("tracknumbergroup.name")));
            item.setTrackStatus(asString(row.get("trackstatus")));
            items.add(item);
        }
        // Paging values come from PageRows, so the caller sees whatever page number and size the
        // helper settled on.
        return CustomApiResult.success(new TrackNumberPageResult(rows.getTotal(), rows.getPageNo(), rows.getPageSize(), items));
    }

    @ApiPostMapping(value = "basedata/searchConfiguredCodeByMaterial", desc = "根据物料查配置号")
    public CustomApiResult<ConfiguredCodePageResult> searchConfiguredCodeByMaterial(@Valid @ApiParam(value = "查询参数", required = true) ConfiguredCodeQueryParam param) {
        String selectFields = "id,number,description,material.number,material.name";
        // Unlike the keyword searches, this one filters by the request's material id together with
        // its number value.
        PageRows rows = BaseDataDbQueryHelper.queryConfiguredCodeByMaterial(selectFields,
                param.getMaterialId(), param.getNumber(), param.getPageNo(), param.getPageSize());
        List<ConfiguredCodePageResult.Item> items = new ArrayList<>();
        for (Map<String, Object> row : rows.getRows()) {
            ConfiguredCodePageResult.Item item = new ConfiguredCodePageResult.Item();
            item.setId(asString(row.get("id")));
            item.setNumber(asString(row.get("number")));
            item.setDescription(asString(row.get("description")));
            item.setMaterialNumber(asString(row.get("material.number")));
            item.setMaterialName(asString(row.get("material.name")));
            items.add(item);
        }
        return CustomApiResult.success(new ConfiguredCodePageResult(rows.getTotal(), rows.getPageNo(), rows.getPageSize(), items));
    }

    @ApiPostMapping(value = "basedata/searchProjectByDB", desc = "数据库查询项目")
    public CustomApiResult<ProjectPageResult> searchProjectByDB(@Valid @ApiParam(value = "查询参数", required = true) KeywordQueryParam param) {
        String selectFields = "id,number,name";
        PageRows rows = BaseDataDbQueryHelper.queryByKeyword("bd_project", selectFields,
                true, true, param.getQuery(), param.getPageNo(), param.getPageSize());
        List<ProjectPageResult.Item> items = new ArrayList<>();
        for (Map<String, Object> row : rows.getRows()) {
            ProjectPageResult.Item item = new ProjectPageResult.Item();
            item.setId(asString(row.get("id")));
            item.setNumber(asString(row.get("number")));
            item.setName(asString(row.get("name")));
            items.add(item);
        }
        return CustomApiResult.success(new ProjectPageResult(rows.getTotal(), rows.getPageNo(), rows.getPageSize(), items));
    }

    @ApiPostMapping(value = "basedata/searchWbsByDB", desc = "数据库查询WBS")
    public CustomApiResult<WbsPageResult> searchWbsByDB(@Valid @ApiParam(value = "查询参数", required = true) KeywordQueryParam param) {
        // Returns the WBS long number and the owning project's number and name alongside the WBS's
        // own id, number and name.
        String selectFields = "id,number,name,longnumber,project.number,project.name";
        PageRows rows = BaseDataDbQueryHelper.queryByKeyword("bd_wbs", selectFields,
                true, true, param.getQuery(), param.getPageNo(), param.getPageSize());
        List<WbsPageResult.Item> items = new ArrayList<>();
        for (Map<String, Object> row : rows.getRows()) {
            WbsPageResult.Item item = new WbsPageResult.Item();
            item.setId(asString(row.get("id")));
            item.setNumber(asString(row.get("number")));
            item.setName(asString(row.get("name")));
            item.setLongNumber(asString(row.get("longnumber")));
            item.setProjectNumber(asString(row.get("project.number")));
            item.setProjectName(asString(row.get("project.name")));
            items.add(item);
        }
        return CustomApiResult.success(new WbsPageResult(rows.getTotal(), rows.getPageNo(), rows.getPageSize(), items));
    }

    /**
     * Shared by the owner and keeper searches. It expects rows keyed "id", "number" and "name"; a
     * missing key gives a null field rather than an error.
     */
    private BasedataPageResult toBasedataResult(PageRows rows) {
        List<BasedataPageResult.Item> items = new ArrayList<>();
        for (Map<String, Object> row : rows.getRows()) {
            BasedataPageResult.Item item = new BasedataPageResult.Item();
            item.setId(asString(row.get("id")));
            item.setNumber(asString(row.get("number")));
            item.setName(asString(row.get("name")));
            items.add(item);
        }
        return new BasedataPageResult(rows.getTotal(), rows.getPageNo(), rows.getPageSize(), items);
    }

    /**
     * Keeps null as null instead of letting String.valueOf turn it into "null". For example, a
     * Long id 1024 becomes "1024".
     */
    private String asString(Object value) {
        return value == null ? null : String.valueOf(value);
    }
}
