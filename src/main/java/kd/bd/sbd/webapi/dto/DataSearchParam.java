/*
 * Request bean for vector or full-text searches: a single query text for single-query endpoints,
 * a query list for batch endpoints, and the optional result limit and minimum score.
 */
package kd.bd.sbd.webapi.dto;

import java.io.Serializable;
import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 向量/ES检索参数
 */
@ApiModel
public class DataSearchParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiParam(value = "查询文本（单条检索使用）")
    private String query;

    @ApiParam(value = "查询文本列表（批量检索使用）")
    private List<String> queryList;

    @ApiParam(value = "最大返回条数")
    private Integer maxResults;

    @ApiParam(value = "最低匹配分数")
    private Double minScore;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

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
