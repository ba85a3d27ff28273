/*
 * Runs paged lookups of base data records through the platform ORM and returns them as PageRows.
 * Each public method builds a list of QFilter conditions (audit or enable status, a material id,
 * or a keyword on code and name) and hands it to queryPage, which normalizes paging, counts all
 * matches, reads only the requested slice ordered by number, and copies each row into a map keyed
 * by the selected fields. No state is kept between calls.
 */
package kd.bd.sbd.webapi.helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.bos.util.StringUtils;

/**
 * 基础资料类分页查询，基于 ORM + QFilter。
 */
public class BaseDataDbQueryHelper {

    /** 已审核状态值。 */
    private static final String STATUS_AUDITED = "C";

    /**
     * Value of the enable field for enabled records, used by the enable filters below.
     */
    private static final String ENABLE_YES = "1";

    /**
     * Upper bound applied by normalizePageSize; a request for 500 rows per page is cut to 200.
     */
    private static final int MAX_PAGE_SIZE = 200;

    /** 分页查询的排序字段。 */
    private static final String ORDER_BY = "number";

    /** 类名作为 ORM 调用的 algo key。 */
    private static final String ALGO_KEY = BaseDataDbQueryHelper.class.getName();

    /**
     * Private constructor: the class is used only through its static methods.
     */
    private BaseDataDbQueryHelper() {
    }

    /**
     * 按关键字检索基础资料（编码/名称模糊匹配），可按业务开关过滤审核 / 启用状态，支持分页与自定义字段。
     *
     * @param entityName  实体标识
     * @param selectFields 返回字段列表（逗号分隔，如 "id,number,name"）
     * @param needAudit   是否追加 status='C'
     * @param needEnable  是否追加 enable='1'
     * @param query       关键字
     * @param pageNo      页码，从1开始
     * @param pageSize    每页大小，最大200
     */
    public static PageRows queryByKeyword(String entityName, String selectFields, boolean needAudit, boolean needEnable, String query,
                                          Integer pageNo, Integer pageSize) {
        // With no entity there is nothing to query, so an empty page comes back with paging still
        // normalized, e.g. pageNo 0 and pageSize null give page 1 of size 20.
        if (StringUtils.isEmpty(entityName)) {
            return new PageRows(0, normalizePageNo(pageNo), normalizePageSize(pageSize), null);
        }
        List<QFilter> filters = new ArrayList<>();
        if (needAudit) {
            filters.add(new QFilter("status", "=", STATUS_AUDITED));
        }
        if (needEnable) {
            filters.add(new QFilter("enable", "=", ENABLE_YES));
        }
        // The keyword condition is one QFilter holding code-or-name, so it sits beside the status
        // filters as a single entry.
        QFilter kwFilter = buildKeywordFilter(query);
        if (kwFilter != null) {
            filters.add(kwFilter);
        }
        return queryPage(entityName, selectFields, filters, pageNo, pageSize);
    }

    /**
     * 按类型检索基础资料（编码/名称模糊匹配，不做状态过滤），支持分页与自定义字段。
     *
     * @param type         实体标识（为空时返回空结果）
     * @param selectFields 返回字段列表
     * @param query        关键字
     * @param pageNo       页码，从1开始
     * @param pageSize     每页大小，最大200
     */
    public static PageRows queryByType(String type, String selectFields, String query, Integer pageNo, Integer pageSize) {
        if (StringUtils.isEmpty(type)) {
            return new PageRows(0, normalizePageNo(pageNo), normalizePageSize(pageSize), null);
        }
        List<QFilter> filters = new ArrayList<>();
        QFilter kwFilter = buildKeywordFilter(query);
        if (kwFilter != null) {
            filters.add(kwFilter);
        }
        return queryPage(type, selectFields, filters, pageNo, pageSize);
    }

    /**
     * 查询可使用的配置码：enable=1，支持按物料id（material）筛选、编码（number字段）模糊检索，支持分页与自定义字段。
     *
     * @param selectFields 返回字段列表
     * @param materialId   物料id，为空或0时不追加筛选
     * @param number       编码，为空时不追加模糊检索
     * @param pageNo       页码，从1开始
     * @param pageSize     每页大小，最大200
     */
    public static PageRows queryConfiguredCodeByMaterial(String selectFields, Long materialId, String number, Integer pageNo, Integer pageSize) {
        List<QFilter> filters = new ArrayList<>();
        filters.add(new QFilter("enable", "=", ENABLE_YES));
        // A material id of 0 is treated like null and adds no material filter.
        if (materialId != null && materialId != 0L) {
            filters.add(new QFilter("material", "=", materialId));
        }
        if (StringUtils.isNotEmpty(number)) {
            // Unlike buildKeywordFilter, this matches the code field only, never the name.
            filters.add(new QFilter("number", "like", "%" + number.trim() + "%"));
        }
        return queryPage("bd_configuredcode", selectFields, filters, pageNo, pageSize);
    }

    private static QFilter buildKeywordFilter(String query) {
        // An empty or whitespace-only query yields null, and callers then add no keyword
        // condition.
        if (StringUtils.isEmpty(query) || query.trim().isEmpty()) {
            return null;
        }
        // Surrounding spaces are trimmed before wrapping in %, so " ab " matches any code or name
        // containing "ab".
        String kw = "%" + query.trim() + "%";
        return new QFilter("number", "like", kw).or(new QFilter("name", "like", kw));
    }

    private static int normalizePageNo(Integer pageNo) {
        return (pageNo == null || pageNo < 1) ? 1 : pageNo;
    }

    private static int normalizePageSize(Integer pageSize) {
        if (pageSize == null || pageSize < 1) {
            return 20;
        }
        return Math.min(pageSize, MAX_PAGE_SIZE);
    }

    private static PageRows queryPage(String entityName, String selectFields, List<QFilter> filters, Integer pageNoArg, Integer pageSizeArg) {
        final int pageNo = normalizePageNo(pageNoArg);
        final int pageSize = normalizePageSize(pageSizeArg);
        final String fields = StringUtils.isEmpty(selectFields) ? "id,number,name" : selectFields;
        final String[] fieldArr = fields.split(",");
        final QFilter[] filterArr = filters.toArray(new QFilter[0]);
        final ORM orm = ORM.create();
        // The count covers every match, not just this page; when it is zero the data query is
        // skipped.
        int total = orm.count(ALGO_KEY, entityName, filterArr);
        List<Map<String, Object>> rows = new ArrayList<>();
        if (total > 0) {
            // Zero-based row offset from the one-based page number: page 3 with size 50 starts at
            // row 100.
            int offset = (pageNo - 1) * pageSize;
            try (DataSet ds = orm.queryDataSet(ALGO_KEY, entityName, fields, filterArr, ORDER_BY, offset, pageSize)) {
                if (ds != null) {
                    for (Row row : ds) {
                        Map<String, Object> item = new HashMap<>(fieldArr.length);
                        for (String field : fieldArr) {
                            // Keys are trimmed and empty entries skipped, so "id, number,,name"
                            // yields map keys id, number and name.
                            String key = field.trim();
                            if (key.isEmpty()) {
                                continue;
                            }
                            item.put(key, row.get(key));
                        }
                        rows.add(item);
                    }
                }
            }
        }
        return new PageRows(total, pageNo, pageSize, rows);
    }
}
