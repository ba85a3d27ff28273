/*
 * One page of currency records with the total match count and the 0-based page index and
 * page size the page was cut with.
 */
package kd.bd.sbd.webapi.dto;

import java.io.Serializable;
import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 币别分页数据传输对象
 */
@ApiModel
public class CurrencyPageDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Element type is CurrencyInfoDTO, one entry per currency row on the page.
     */
    @ApiParam(value = "币别列表")
    private List<CurrencyInfoDTO> list;

    /**
     * Count of all matches under the query's filters, not the size of list; 45 matches with
     * pageSize 20 give 3 pages.
     */
    @ApiParam(value = "总记录数")
    private Integer totalCount;

    /**
     * totalCount, pageIndex and pageSize use the same key names as the map that queryPage returns,
     * and this index starts at 0.
     */
    @ApiParam(value = "页码（从0开始）")
    private Integer pageIndex;

    @ApiParam(value = "每页大小")
    private Integer pageSize;

    public List<CurrencyInfoDTO> getList() {
        return list;
    }

    public void setList(List<CurrencyInfoDTO> list) {
        this.list = list;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
