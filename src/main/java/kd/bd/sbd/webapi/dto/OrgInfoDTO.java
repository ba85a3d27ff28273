/*
 * Carries one organization as its id, code and name.
 */
package kd.bd.sbd.webapi.dto;

import java.io.Serializable;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 组织数据传输对象
 */
@ApiModel
public class OrgInfoDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Kept as a String, so a numeric key reaches the caller as text.
     */
    @ApiParam(value = "组织ID")
    private String id;

    /**
     * Each of the three fields is set on its own, and nothing here checks that the code and name
     * belong to the id, or that any of them is present.
     */
    @ApiParam(value = "组织编码")
    private String number;

    @ApiParam(value = "组织名称")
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
