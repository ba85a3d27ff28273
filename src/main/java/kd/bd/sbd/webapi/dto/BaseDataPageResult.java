/*
 * One page of base data records with the total match count and the 1-based page number and
 * page size the page was cut with.
 */
package kd.bd.sbd.webapi.dto;

import java.io.Serializable;
import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 基础资料分页结果
 */
@ApiModel
public class BaseDataPageResult implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiParam(value = "基础资料列表")
    private List<BaseDataInfoDTO> list;

    @ApiParam(value = "总记录数")
    private Integer total;

    @ApiParam(value = "页码（从1开始）")
    private Integer pageNum;

    @ApiParam(value = "每页大小")
    private Integer pageSize;

    public List<BaseDataInfoDTO> getList() {
        return list;
    }

    public void setList(List<BaseDataInfoDTO> list) {
        this.list = list;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getPageNum() {
        return pageNum;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
