/*
 * Request bean for a customer-material lookup: the customer id and a keyword matched against
 * the customer material code or name.
 */
package kd.bd.sbd.webapi.dto;

import java.io.Serializable;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 客户物料对照查询参数
 */
@ApiModel
public class CustomerMaterialSearchParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiParam(value = "客户ID")
    private Long customerId;

    @ApiParam(value = "客户物料编码或名称关键字")
    private String keyword;

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
