/*
 * Request bean carrying the auxiliary property ids whose vectors and history rows are to be
 * added.
 */
package kd.bd.sbd.webapi.dto;

import java.io.Serializable;
import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 辅助属性向量新增参数
 */
@ApiModel
public class AuxptyVectorAddParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiParam(value = "辅助属性ID列表")
    private List<Long> auxptyIds;

    public List<Long> getAuxptyIds() {
        return auxptyIds;
    }

    public void setAuxptyIds(List<Long> auxptyIds) {
        this.auxptyIds = auxptyIds;
    }
}
