/*
 * Request bean for a paged configured-code lookup: an optional material id, an optional code
 * keyword, and a 1-based page number and page size.
 */
package kd.bd.sbd.webapi.dto;

import java.io.Serializable;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 配置号分页查询参数
 */
@ApiModel
public class ConfiguredCodeQueryParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A wrapper Long, so an absent material id stays null rather than becoming 0.
     */
    @ApiParam(value = "物料ID（为空或0时不按物料过滤）")
    private Long materialId;

    @ApiParam(value = "配置号编码（模糊匹配）")
    private String number;

    /**
     * The page number here starts at 1, while BaseDataSearchServiceImpl starts at 0; subtracting 1
     * maps pageNo 3 to pageIndex 2.
     */
    @ApiParam(value = "页码（从1开始，默认1）")
    private Integer pageNo;

    /**
     * The bean applies no default and no cap itself, so a value left unset stays null until
     * whatever reads the bean fills it in.
     */
    @ApiParam(value = "每页大小（默认20，最大200）")
    private Integer pageSize;

    public Long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(Long materialId) {
        this.materialId = materialId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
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
