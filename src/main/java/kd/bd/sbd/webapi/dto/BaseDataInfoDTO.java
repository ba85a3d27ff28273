/*
 * Carries one base data record as its id, code and name.
 */
package kd.bd.sbd.webapi.dto;

import java.io.Serializable;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 基础资料数据传输对象
 */
@ApiModel
public class BaseDataInfoDTO implements Serializable {

    /**
     * Fixed serialization version for this Serializable bean.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The id is held as a String, so it is carried as text rather than as a numeric value.
     */
    @ApiParam(value = "ID")
    private String id;

    /**
     * Code of the base data record; it is one of the fields that list queries match and sort on.
     */
    @ApiParam(value = "编码")
    private String number;

    @ApiParam(value = "名称")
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
