/*
 * One page of project rows: the total match count, the 1-based page number and page size,
 * and the page items. Built once through the constructor and read through getters only.
 */
package kd.bd.sbd.webapi.model;

import java.io.Serializable;
import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 项目分页查询结果
 */
@ApiModel
public class ProjectPageResult implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiParam(value = "总记录数")
    private Integer total;

    /**
     * 1-based: pageNo 1 with pageSize 20 covers matches 1 to 20, and pageNo 2 covers 21 to 40.
     */
    @ApiParam(value = "页码（从1开始）")
    private Integer pageNo;

    @ApiParam(value = "每页大小")
    private Integer pageSize;

    @ApiParam(value = "项目列表")
    private List<Item> items;

    /**
     * Primitive ints are boxed on the way in, so the counts are never null; items is kept as the
     * same reference with no copy or null check.
     */
    public ProjectPageResult(int total, int pageNo, int pageSize, List<Item> items) {
        this.total = total;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.items = items;
    }

    public Integer getTotal() {
        return total;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    /**
     * Returns the stored list itself, so edits made through it change this result.
     */
    public List<Item> getItems() {
        return items;
    }

    /**
     * One project row, filled through setters; its fields are null until set.
     */
    @ApiModel
    public static class Item implements Serializable {

        private static final long serialVersionUID = 1L;

        @ApiParam(value = "项目ID")
        private String id;

        @ApiParam(value = "项目编码")
        private String number;

        @ApiParam(value = "项目名称")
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
}
