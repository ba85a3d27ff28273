/*
 * Serializable API result that groups matched items, each an ID plus descriptive text, under the
 * query keyword that found them; callers add one list per keyword with put and read them back
 * through getData.
 */
package kd.bd.sbd.webapi.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

@ApiModel
public class AuxptyEsSearchResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The LinkedHashMap keeps keywords in the order put was called.
     */
    @ApiParam(value = "按查询关键字分组的命中结果，key 为查询关键字")
    private Map<String, List<Item>> data = new LinkedHashMap<>();

    public Map<String, List<Item>> getData() {
        return data;
    }

    /**
     * Passing a null map makes later put calls throw a NullPointerException.
     */
    public void setData(Map<String, List<Item>> data) {
        this.data = data;
    }

    /**
     * Putting a keyword that is already present replaces its earlier list.
     */
    public void put(String queryText, List<Item> items) {
        this.data.put(queryText, items);
    }

    @ApiModel
    public static class Item implements Serializable {

        private static final long serialVersionUID = 1L;

        @ApiParam(value = "辅助属性ID")
        private String id;

        @ApiParam(value = "辅助属性文本（各辅助属性值拼接的描述文本）")
        private String auxptyText;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAuxptyText() {
            return auxptyText;
        }

        public void setAuxptyText(String auxptyText) {
            this.auxptyText = auxptyText;
        }
    }
}
