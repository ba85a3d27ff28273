/*
 * Carries one currency's id, code and name, its amount and unit-price precision, and its symbol
 * display settings as a serializable bean annotated for the open API model, with only private
 * fields and matching getters and setters.
 */
package kd.bd.sbd.webapi.dto;

import java.io.Serializable;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 币别数据传输对象
 */
@ApiModel
public class CurrencyInfoDTO implements Serializable {

    /**
     * Fixed so the serialized form stays compatible as long as the field set is unchanged.
     */
    private static final long serialVersionUID = 1L;

    @ApiParam(value = "币别ID")
    private String id;

    @ApiParam(value = "币别编码")
    private String number;

    @ApiParam(value = "币别名称")
    private String name;

    /**
     * Boxed Integer and Boolean fields stay null when never set, so callers unboxing
     * getAmtprecision, getPriceprecision or getIsshowsign into a primitive must check for null
     * first.
     */
    @ApiParam(value = "金额精度")
    private Integer amtprecision;

    @ApiParam(value = "单价精度")
    private Integer priceprecision;

    @ApiParam(value = "货币符号")
    private String sign;

    @ApiParam(value = "是否显示货币符号")
    private Boolean isshowsign;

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

    public Integer getAmtprecision() {
        return amtprecision;
    }

    public void setAmtprecision(Integer amtprecision) {
        this.amtprecision = amtprecision;
    }

    public Integer getPriceprecision() {
        return priceprecision;
    }

    public void setPriceprecision(Integer priceprecision) {
        this.priceprecision = priceprecision;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public Boolean getIsshowsign() {
        return isshowsign;
    }

    public void setIsshowsign(Boolean isshowsign) {
        this.isshowsign = isshowsign;
    }
}
