/*
 * Describes how one base data entity is set up for vectorization: the entity key, the vector
 * collection and history table names, whether an embedding model is usable, and a list of field
 * groups. Each FieldGroupInfo names a group and lists FieldInfo entries, each a field key and
 * display name, so the data forms a three-level tree from config to group to field. All three are
 * plain serializable beans annotated for the open API model.
 */
package kd.bd.sbd.webapi.dto;

import java.io.Serializable;
import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 向量化配置信息返回模型。
 */
@ApiModel
public class VectorConfigInfo implements Serializable {

    @ApiParam(value = "基础数据单据标识")
    private String entityName;

    @ApiParam(value = "向量集合名称")
    private String collectionName;

    @ApiParam(value = "流水表名称")
    private String historyTableName;

    @ApiParam(value = "字段组合列表")
    private List<FieldGroupInfo> fieldGroups;

    /**
     * Primitive boolean, so it reads false until setEmbeddingModelEnabled is called, unlike the
     * string and list fields, which start null.
     */
    @ApiParam(value = "向量模型是否已配置可用")
    private boolean embeddingModelEnabled;

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getCollectionName() {
        return collectionName;
    }

    public void setCollectionName(String collectionName) {
        this.collectionName = collectionName;
    }

    public String getHistoryTableName() {
        return historyTableName;
    }

    public void setHistoryTableName(String historyTableName) {
        this.historyTableName = historyTableName;
    }

    public List<FieldGroupInfo> getFieldGroups() {
        return fieldGroups;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show up
     * here.
     */
    public void setFieldGroups(List<FieldGroupInfo> fieldGroups) {
        this.fieldGroups = fieldGroups;
    }

    public boolean isEmbeddingModelEnabled() {
        return embeddingModelEnabled;
    }

    public void setEmbeddingModelEnabled(boolean embeddingModelEnabled) {
        this.embeddingModelEnabled = embeddingModelEnabled;
    }

    @ApiModel
    public static class FieldGroupInfo implements Serializable {

        @ApiParam(value = "字段组合标识")
        private String groupKey;

        @ApiParam(value = "参与向量化的字段列表")
        private List<FieldInfo> fields;

        public String getGroupKey() {
            return groupKey;
        }

        public void setGroupKey(String groupKey) {
            this.groupKey = groupKey;
        }

        public List<FieldInfo> getFields() {
            return fields;
        }

        /**
         * As with the outer setter, the list is kept by reference and stays null if never set.
         */
        public void setFields(List<FieldInfo> fields) {
            this.fields = fields;
        }
    }

    @ApiModel
    public static class FieldInfo implements Serializable {

        @ApiParam(value = "字段标识")
        private String key;

        @ApiParam(value = "字段中文名称")
        private String name;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
