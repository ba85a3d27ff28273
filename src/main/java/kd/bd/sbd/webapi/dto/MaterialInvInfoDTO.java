/*
 * Carries one material inventory info record as its id and the code and name of its material.
 */
package kd.bd.sbd.webapi.dto;

import java.io.Serializable;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 物料库存信息数据传输对象
 */
@ApiModel
public class MaterialInvInfoDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Id of the inventory info record itself, not the id of its material.
     */
    @ApiParam(value = "物料库存信息ID")
    private String id;

    /**
     * queryMaterialInvInfoList rows carry this value under the key "number" after rename, so the
     * mapping into this bean must read that key.
     */
    @ApiParam(value = "物料编码")
    private String materialNumber;

    /**
     * Carried under the key "name" in those renamed rows.
     */
    @ApiParam(value = "物料名称")
    private String materialName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
