/*
 * Request bean for a paged lookup of one entity type: the entity type key, an optional
 * code-or-name keyword, and a 1-based page number and page size.
 */
package kd.bd.sbd.webapi.dto;

import java.io.Serializable;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 按类型分页查询参数
 */
@ApiModel
public class TypeQueryParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiParam(value = "实体类型标识（如 bd_customer、bd_supplier、bos_org）")
    private String type;

    @ApiParam(value = "查询关键字（模糊匹配编码或名称）")
    private String query;

    @ApiParam(value = "页码（从1开始，默认1）")
    private Integer pageNo;

    @ApiParam(value = "每页大小（默认20，最大200）")
    private Integer pageSize;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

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
