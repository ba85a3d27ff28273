/*
 * Request bean for a batch full-text search: the list of query texts, the maximum number of
 * hits per query, and the minimum score a hit must reach.
 */
package kd.bd.sbd.webapi.dto;

import java.io.Serializable;
import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * ES批量检索参数
 */
@ApiModel
public class EsSearchParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiParam(value = "查询文本列表")
    private List<String> queryList;

    @ApiParam(value = "每个查询的最大返回条数")
    private Integer maxResults;

    @ApiParam(value = "最低匹配分数")
    private Double minScore;

    public List<String> getQueryList() {
        return queryList;
    }

    public void setQueryList(List<String> queryList) {
        this.queryList = queryList;
    }

    public Integer getMaxResults() {
        return maxResults;
    }

    public void setMaxResults(Integer maxResults) {
        this.maxResults = maxResults;
    }

    public Double getMinScore() {
        return minScore;
    }

    public void setMinScore(Double minScore) {
        this.minScore = minScore;
    }
}
