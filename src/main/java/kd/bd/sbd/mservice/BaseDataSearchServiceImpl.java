/*
 * Paged list queries of base data for the BaseDataSearchController endpoints, and the
 * customer-material lookup reached by dispatch as service BaseDataSearchService. Each list query
 * builds QFilters (audited and enabled where the data has them, an organization flag, or optional
 * number and name matches), counts every match and reads one page ordered by number through the
 * ORM, and answers a map of list (rows as maps, id as text), totalCount, pageIndex and pageSize.
 */
package kd.bd.sbd.mservice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bd.sbd.webapi.dto.CustomerMaterialSearchResult;
import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.util.StringUtils;

/**
 * 基础资料列表查询服务。pageIndex 从0开始，默认0；pageSize 默认20。
 */
public class BaseDataSearchServiceImpl {

    /** 已审核状态值。 */
    private static final String STATUS_AUDITED = "C";

    /** 已启用标识值。 */
    private static final String ENABLE_YES = "1";

    /**
     * Page size that queryPage falls back to when pageSize is null or below 1, so a request with
     * pageSize 0 gets pages of 20 rows.
     */
    private static final int DEFAULT_PAGE_SIZE = 20;

    /** 物料与计量单位的关联实体。 */
    private static final String ENTITY_MULTIMEASUREUNIT = "bd_multimeasureunit";

    /** 客户物料对照实体。 */
    private static final String ENTITY_CUSTMATMAPPING = "bd_custmatmapping";

    /**
     * Algo key handed to every count and DataSet query in this class; it is built from the class
     * name.
     */
    private static final String ALGO_KEY = BaseDataSearchServiceImpl.class.getName();

    /**
     * 可用币别，编码和名称为前缀匹配。
     */
    public Map<String, Object> queryCurrencyList(Integer pageIndex, Integer pageSize, String number, String name) {
        // Starts from the audited-and-enabled filters, then adds prefix matches, so number "CN"
        // becomes "CN%" and matches "CNY" but not "XCN".
        List<QFilter> filters = auditedAndEnabled();
        addLike(filters, "number", number, false);
        addLike(filters, "name", name, false);
        // Rows keep these exact field names as keys (amtprecision, sign and so on), because no
        // rename follows; only id is turned into text by queryPage.
        return queryPage("bd_currency", "id,number,name,amtprecision,priceprecision,sign,isshowsign", "number", filters, pageIndex, pageSize);
    }

    /**
     * 组织可用的税率：由该组织创建的已审核已启用税率，编码和名称为模糊匹配。
     */
    public Map<String, Object> queryTaxRateList(Long orgId, Integer pageIndex, Integer pageSize, String number, String name) {
        List<QFilter> filters = auditedAndEnabled();
        // Keeps only rates created by the given organization, on top of the audited and enabled
        // filters.
        filters.add(new QFilter("createorg", "=", orgId));
        addLike(filters, "number", number, true);
        addLike(filters, "name", name, true);
        // Dotted fields come back keyed by their dotted names, for example "taxcategory.number",
        // until rename runs.
        Map<String, Object> page = queryPage("bd_taxrate", "id,number,name,taxrate,taxcategory.number,taxcategory.name,activedate,expdate",
                "number", filters, pageIndex, pageSize);
        // Must run after queryPage because it rewrites the row maps inside the returned list; each
        // row's "taxcategory.number" value moves to "taxCategoryNumber" and the old key is
        // removed.
        rename(page, "taxcategory.number", "taxCategoryNumber", "taxcategory.name", "taxCategoryName", "activedate", "activeDate", "expdate", "expDate");
        return page;
    }

    /**
     * Inventory organizations are the bos_org rows whose fisinventory flag is true.
     */
    public Map<String, Object> queryInvOrgList(Integer pageIndex, Integer pageSize, String number, String name) {
        return queryOrgList("fisinventory", pageIndex, pageSize, number, name);
    }

    public Map<String, Object> queryPurOrgList(Integer pageIndex, Integer pageSize, String number, String name) {
        return queryOrgList("fispurchase", pageIndex, pageSize, number, name);
    }

    /**
     * A null flag adds no organization filter, so every bos_org row that matches number and name
     * is listed.
     */
    public Map<String, Object> queryBosOrgList(Integer pageIndex, Integer pageSize, String number, String name) {
        return queryOrgList(null, pageIndex, pageSize, number, name);
    }

    public Map<String, Object> querySupplierList(Integer pageIndex, Integer pageSize, String number, String name) {
        // Suppliers use contains matches, so name "ab" becomes "%ab%".
        List<QFilter> filters = auditedAndEnabled();
        addLike(filters, "number", number, true);
        addLike(filters, "name", name, true);
        return queryPage("bd_supplier", "id,number,name", "number", filters, pageIndex, pageSize);
    }

    /**
     * 物料库存信息，按所属物料的编码和名称匹配并返回（行中的 number、name）。
     */
    public Map<String, Object> queryMaterialInvInfoList(Integer pageIndex, Integer pageSize, String number, String name) {
        List<QFilter> filters = auditedAndEnabled();
        addLike(filters, "material.number", number, true);
        addLike(filters, "material.name", name, true);
        // Sorting by material.number orders the page by the owning material's code, not by the
        // inventory info record.
        Map<String, Object> page = queryPage("bd_materialinventoryinfo", "id,material.number,material.name", "material.number",
                filters, pageIndex, pageSize);
        // Gives these rows number and name keys like the other lists, while id stays the inventory
        // info record's own id.
        rename(page, "material.number", "number", "material.name", "name");
        return page;
    }

    /**
     * 计量单位；传入物料ID时只查该物料关联的计量单位。
     */
    public Map<String, Object> queryMeasureUnitList(Long materialId, Integer pageIndex, Integer pageSize, String number, String name) {
        List<QFilter> filters = auditedAndEnabled();
        if (materialId != null) {
            List<Long> unitIds = new ArrayList<>();
            // Reads the unit ids linked to the material from bd_multimeasureunit before the main
            // query, so the page and its total cover only those units.
            try (DataSet dataSet = QueryServiceHelper.queryDataSet(ALGO_KEY, ENTITY_MULTIMEASUREUNIT, "measureunit",
                    new QFilter[]{new QFilter("material", "=", materialId)}, null)) {
                for (Row row : dataSet) {
                    unitIds.add(row.getLong("measureunit"));
                }
            }
            // An id filter, so a unit linked to the material more than once still appears once in
            // the page.
            filters.add(new QFilter("id", "in", unitIds.toArray()));
        }
        addLike(filters, "number", number, true);
        addLike(filters, "name", name, true);
        return queryPage("bd_measureunits", "id,number,name", "number", filters, pageIndex, pageSize);
    }

    /**
     * 客户物料对照：某客户下客户物料编码或名称包含关键字的对照行，附带对应物料。
     */
    public List<CustomerMaterialSearchResult> searchCustomerMaterial(Map<String, Object> param) {
        // Unlike the list queries, this lookup adds no status or enable filter; customerId is
        // taken from the map as given.
        List<QFilter> filters = new ArrayList<>();
        filters.add(new QFilter("customer", "=", param.get("customerId")));
        String keyword = (String) param.get("keyword");
        // Code and name are OR-ed into one filter, so a row that matches either one is kept, while
        // the customer filter applies to both.
        if (StringUtils.isNotEmpty(keyword)) {
            String pattern = "%" + keyword.trim() + "%";
            filters.add(new QFilter("custmatnumber", "like", pattern).or(new QFilter("custmatname", "like", pattern)));
        }
        List<CustomerMaterialSearchResult> result = new ArrayList<>();
        // No paging is applied: every match is read and returned, sorted by customer material
        // code.
        try (DataSet dataSet = QueryServiceHelper.queryDataSet(ALGO_KEY, ENTITY_CUSTMATMAPPING,
                "custmatnumber,custmatname,material,material.number,material.name", filters.toArray(new QFilter[0]), "custmatnumber")) {
            for (Row row : dataSet) {
                CustomerMaterialSearchResult item = new CustomerMaterialSearchResult();
                item.setCustomerMaterialNumber(row.getString("custmatnumber"));
                item.setCustomerMaterialName(row.getString("custmatname"));
                // The material id is read as text, the same way queryPage turns row ids into text.
                item.setMaterialId(row.getString("material"));
                item.setMaterialNumber(row.getString("material.number"));
                item.setMaterialName(row.getString("material.name"));
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Organization list shared by the inventory, purchase and all-organization queries; bos_org
     * gets no status or enable filter here.
     */
    private Map<String, Object> queryOrgList(String orgFlag, Integer pageIndex, Integer pageSize, String number, String name) {
        List<QFilter> filters = new ArrayList<>();
        if (orgFlag != null) {
            filters.add(new QFilter(orgFlag, "=", Boolean.TRUE));
        }
        addLike(filters, "number", number, true);
        addLike(filters, "name", name, true);
        return queryPage("bos_org", "id,number,name", "number", filters, pageIndex, pageSize);
    }

    /**
     * Builds a new list on each call, because callers append their own filters to it.
     */
    private List<QFilter> auditedAndEnabled() {
        List<QFilter> filters = new ArrayList<>();
        filters.add(new QFilter("status", "=", STATUS_AUDITED));
        filters.add(new QFilter("enable", "=", ENABLE_YES));
        return filters;
    }

    /**
     * contains 为 true 时 %value%，否则前缀匹配 value%；空值不追加条件。
     */
    private void addLike(List<QFilter> filters, String field, String value, boolean contains) {
        // Null, empty and whitespace-only values add no filter. The value is trimmed first, so "
        // ab " gives "%ab%" when contains is true and "ab%" when it is false.
        if (StringUtils.isNotEmpty(value) && !value.trim().isEmpty()) {
            filters.add(new QFilter(field, "like", (contains ? "%" : "") + value.trim() + "%"));
        }
    }

    private Map<String, Object> queryPage(String entityName, String fields, String orderBy, List<QFilter> filters,
                                          Integer pageIndexArg, Integer pageSizeArg) {
        // A null or negative index is clamped to 0. The offset is pageIndex times pageSize, so
        // pageIndex 2 with pageSize 20 skips 40 rows and returns rows 41 to 60.
        int pageIndex = pageIndexArg == null || pageIndexArg < 0 ? 0 : pageIndexArg;
        int pageSize = pageSizeArg == null || pageSizeArg < 1 ? DEFAULT_PAGE_SIZE : pageSizeArg;
        QFilter[] filterArr = filters.toArray(new QFilter[0]);
        ORM orm = ORM.create();
        // Counts every match under the same filters, so totalCount does not depend on the page
        // cut.
        int total = orm.count(ALGO_KEY, entityName, filterArr);
        List<Map<String, Object>> list = new ArrayList<>();
        try (DataSet dataSet = orm.queryDataSet(ALGO_KEY, entityName, fields, filterArr, orderBy, pageIndex * pageSize, pageSize)) {
            for (Row row : dataSet) {
                Map<String, Object> item = new HashMap<>();
                // Each selected field is copied under its own name, dotted names included, which
                // is what rename later looks up.
                for (String field : fields.split(",")) {
                    item.put(field, row.get(field));
                }
                // Overwrites the id copied just above with its text form, so id in the list is
                // always a String.
                item.put("id", row.getString("id"));
                list.add(item);
            }
        }
        // Returns the page size and index actually used after clamping, not the raw arguments.
        Map<String, Object> result = new HashMap<>(8);
        result.put("list", list);
        result.put("totalCount", total);
        result.put("pageIndex", pageIndex);
        result.put("pageSize", pageSize);
        return result;
    }

    /**
     * 把行中的字段改为控制器读取的键，参数为成对的（原字段, 新键）。
     */
    @SuppressWarnings("unchecked")
    private void rename(Map<String, Object> page, String... pairs) {
        // Each pair moves one value to a new key. If the source key is missing from a row, the new
        // key is set to null.
        for (Map<String, Object> row : (List<Map<String, Object>>) page.get("list")) {
            for (int i = 0; i < pairs.length; i += 2) {
                row.put(pairs[i + 1], row.remove(pairs[i]));
            }
        }
    }
}
