/*
 * Request bean for a paged keyword lookup: an optional code-or-name keyword plus a 1-based page
 * number and page size.
 */
package kd.bd.sbd.webapi.dto;

import java.io.Serializable;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 按关键字分页查询参数
 */
@ApiModel
public class KeywordQueryParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiParam(value = "查询关键字（模糊匹配编码或名称）")
    private String query;

    @ApiParam(value = "页码（从1开始，默认1）")
    private Integer pageNo;

    @ApiParam(value = "每页大小（默认20，最大200）")
    private Integer pageSize;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
