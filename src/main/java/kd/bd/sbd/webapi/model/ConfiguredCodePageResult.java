/*
 * One page of configured code rows: the total match count, the 1-based page number and page size,
 * and the page items. Built once through the constructor and read through getters only.
 */
package kd.bd.sbd.webapi.model;

import java.io.Serializable;
import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 配置号分页查询结果
 */
@ApiModel
public class ConfiguredCodePageResult implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiParam(value = "总记录数")
    private Integer total;

    /**
     * 1-based page number: with pageSize 20, pageNo 3 starts at the 41st match.
     */
    @ApiParam(value = "页码（从1开始）")
    private Integer pageNo;

    @ApiParam(value = "每页大小")
    private Integer pageSize;

    /**
     * Only the rows of this page; total counts all matches and is passed in separately.
     */
    @ApiParam(value = "配置号列表")
    private List<Item> items;

    /**
     * Boxes the int arguments, so the three counts are never null; the items list is stored by
     * reference, and getItems returns that same list.
     */
    public ConfiguredCodePageResult(int total, int pageNo, int pageSize, List<Item> items) {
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

    public List<Item> getItems() {
        return items;
    }

    /**
     * One configured code row, mutable through setters, with every field null until set.
     */
    @ApiModel
    public static class Item implements Serializable {

        private static final long serialVersionUID = 1L;

        @ApiParam(value = "配置号ID")
        private String id;

        @ApiParam(value = "配置号编码")
        private String number;

        /**
         * A free-text description stands where the other result rows have a name.
         */
        @ApiParam(value = "配置号描述")
        private String description;

        /**
         * The owning material comes as its code and name copied onto the row; the row has no
         * material id field.
         */
        @ApiParam(value = "物料编码")
        private String materialNumber;

        @ApiParam(value = "物料名称")
        private String materialName;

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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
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
}
