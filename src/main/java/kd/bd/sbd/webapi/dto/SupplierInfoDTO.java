/*
 * Carries one supplier as its id, code and name.
 */
package kd.bd.sbd.webapi.dto;

import java.io.Serializable;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 供应商数据传输对象
 */
@ApiModel
public class SupplierInfoDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Id as a String, so a numeric key is carried as text.
     */
    @ApiParam(value = "供应商ID")
    private String id;

    /**
     * Nothing in this class requires the code or the name to be set, so either may be null in a
     * reply.
     */
    @ApiParam(value = "供应商编码")
    private String number;

    @ApiParam(value = "供应商名称")
    private String name;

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
}
