/*
 * Carries one tax rate record as a serializable open API bean: its id, code and name, the rate as
 * a BigDecimal, the tax category code and name as plain strings, and an active and expiry date. It
 * has no behaviour beyond getters and setters.
 */
package kd.bd.sbd.webapi.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 税率数据传输对象
 */
@ApiModel
public class TaxRateInfoDTO implements Serializable {

    /**
     * Fixed version id so serialized instances stay readable while the field set is unchanged.
     */
    private static final long serialVersionUID = 1L;

    @ApiParam(value = "税率ID")
    private String id;

    @ApiParam(value = "税率编码")
    private String number;

    @ApiParam(value = "税率名称")
    private String name;

    /**
     * BigDecimal keeps the rate exact with its scale, avoiding the binary rounding a double would
     * add.
     */
    @ApiParam(value = "税率值")
    private BigDecimal taxrate;

    @ApiParam(value = "税种编码")
    private String taxCategoryNumber;

    @ApiParam(value = "税种名称")
    private String taxCategoryName;

    @ApiParam(value = "生效日期")
    private Date activeDate;

    /**
     * Date is mutable and the getters and setters pass the same instance through, so a caller
     * changing a returned Date changes this object too.
     */
    @ApiParam(value = "失效日期")
    private Date expDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getTaxrate() {
        return taxrate;
    }

    public void setTaxrate(BigDecimal taxrate) {
        this.taxrate = taxrate;
    }

    public String getTaxCategoryNumber() {
        return taxCategoryNumber;
    }

    public void setTaxCategoryNumber(String taxCategoryNumber) {
        this.taxCategoryNumber = taxCategoryNumber;
    }

    public String getTaxCategoryName() {
        return taxCategoryName;
    }

    public void setTaxCategoryName(String taxCategoryName) {
        this.taxCategoryName = taxCategoryName;
    }

    public Date getActiveDate() {
        return activeDate;
    }

    public void setActiveDate(Date activeDate) {
        this.activeDate = activeDate;
    }

    public Date getExpDate() {
        return expDate;
    }

    public void setExpDate(Date expDate) {
        this.expDate = expDate;
    }
}
