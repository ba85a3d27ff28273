/*
 * One customer-material match: the customer material code and name together with the id, code
 * and name of the material it maps to.
 */
package kd.bd.sbd.webapi.dto;

import java.io.Serializable;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 客户物料对照查询结果
 */
@ApiModel
public class CustomerMaterialSearchResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Filled from custmatnumber, which is also the sort key of searchCustomerMaterial, so a result
     * list is ordered by this value.
     */
    @ApiParam(value = "客户物料编码")
    private String customerMaterialNumber;

    /**
     * Filled from custmatname. The keyword filter matches either this or the code, so a hit may
     * match on only one of the two.
     */
    @ApiParam(value = "客户物料名称")
    private String customerMaterialName;

    /**
     * A String, not a Long, because searchCustomerMaterial reads the material reference with
     * row.getString.
     */
    @ApiParam(value = "物料ID")
    private String materialId;

    /**
     * Filled from the dotted field material.number of the mapping row's material.
     */
    @ApiParam(value = "物料编码")
    private String materialNumber;

    /**
     * Filled from the dotted field material.name.
     */
    @ApiParam(value = "物料名称")
    private String materialName;

    public String getCustomerMaterialNumber() {
        return customerMaterialNumber;
    }

    public void setCustomerMaterialNumber(String customerMaterialNumber) {
        this.customerMaterialNumber = customerMaterialNumber;
    }

    public String getCustomerMaterialName() {
        return customerMaterialName;
    }

    public void setCustomerMaterialName(String customerMaterialName) {
        this.customerMaterialName = customerMaterialName;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getMaterialNumber() {
        return materialNumber;
    }

    public void setMaterialNumber(String materialNumber) {
        this.materialNumber = materialNumber;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }
}
