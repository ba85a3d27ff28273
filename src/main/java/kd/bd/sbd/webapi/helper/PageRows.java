/*
 * Immutable result of one paged query: the total match count, the normalized page number and size,
 * and that page's rows as field-to-value maps.
 */
package kd.bd.sbd.webapi.helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PageRows {
    private final int total;
    private final int pageNo;
    private final int pageSize;
    private final List<Map<String, Object>> rows;

    public PageRows(int total, int pageNo, int pageSize, List<Map<String, Object>> rows) {
        this.total = total;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        // A null row list becomes an empty list, so getRows never returns null.
        this.rows = rows == null ? new ArrayList<>() : rows;
    }

    public int getTotal() {
        return this.total;
    }

    public int getPageNo() {
        return this.pageNo;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public List<Map<String, Object>> getRows() {
        return this.rows;
    }
}
