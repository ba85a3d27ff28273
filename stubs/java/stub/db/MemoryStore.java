/*
 * Stand-in for the platform database: an in-memory store of entity rows loaded from one JSON data
 * file (setting sbd.data, default stubs/sample-data.json). Its "tables" section maps each entity
 * key to a list of rows; a reference field holds the referenced row as a nested object and reads
 * as that row's id, and a text of the form yyyy-MM-dd reads as a date. Its "collections" section
 * is handed to the vector store stand-in.
 */
package stub.db;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.bos.orm.query.QFilter;
import stub.vectordb.VectorStore;

public final class MemoryStore {

    private static Map<String, List<Map<String, Object>>> tables;

    private MemoryStore() {
    }

    /**
     * Replaces the whole store, and the vector store's collections, with the data file's contents.
     */
    @SuppressWarnings("unchecked")
    public static synchronized void load(String path) {
        try {
            JSONObject json = JSON.parseObject(new String(Files.readAllBytes(Paths.get(path)), "UTF-8"));
            tables = (Map<String, List<Map<String, Object>>>) convert(json.getJSONObject("tables"));
            VectorStore.load((Map<String, List<Map<String, Object>>>) convert(json.getJSONObject("collections")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized void ensureLoaded() {
        if (tables == null) {
            load(System.getProperty("sbd.data", "stubs/sample-data.json"));
        }
    }

    public static synchronized List<Map<String, Object>> select(String entityName, QFilter[] filters) {
        ensureLoaded();
        List<Map<String, Object>> rows = tables.get(entityName);
        if (rows == null) {
            throw new IllegalArgumentException("unknown entity: " + entityName);
        }
        List<QFilter> all = filters == null ? new ArrayList<>() : Arrays.asList(filters);
        return rows.stream().filter(row -> all.stream().allMatch(f -> f.test(row))).collect(Collectors.toList());
    }

    /**
     * The selected fields of the matching rows, ordered by one field and cut to from and length
     * (a negative length takes every row from from on).
     */
    public static List<Map<String, Object>> query(String entityName, String fields, QFilter[] filters, String orderBy, int from, int length) {
        List<Map<String, Object>> rows = select(entityName, filters);
        if (orderBy != null && !orderBy.trim().isEmpty()) {
            rows.sort(Comparator.comparing(row -> read(row, orderBy.trim()), MemoryStore::compare));
        }
        int start = Math.min(from, rows.size());
        int end = length < 0 ? rows.size() : (int) Math.min((long) start + length, rows.size());
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> row : rows.subList(start, end)) {
            Map<String, Object> item = new LinkedHashMap<>();
            for (String field : fields.split(",")) {
                if (!field.trim().isEmpty()) {
                    item.put(field.trim(), read(row, field.trim()));
                }
            }
            page.add(item);
        }
        return page;
    }

    public static synchronized void insert(String entityName, Map<String, Object> row) {
        ensureLoaded();
        tables.computeIfAbsent(entityName, key -> new ArrayList<>()).add(new LinkedHashMap<>(row));
    }

    /**
     * Reads a field, dotted into referenced rows; a reference itself reads as its row's id.
     */
    @SuppressWarnings("unchecked")
    public static Object read(Map<String, Object> row, String field) {
        Object value = row;
        for (String part : field.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<String, Object>) value).get(part);
        }
        return value instanceof Map ? ((Map<String, Object>) value).get("id") : value;
    }

    /**
     * Equality as a database compares: numbers by value, anything else by its text; null equals
     * nothing.
     */
    public static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return false;
        }
        return compare(a, b) == 0;
    }

    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        if (a instanceof Number && b instanceof Number) {
            return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
        }
        if (a instanceof Date && b instanceof Date) {
            return ((Date) a).compareTo((Date) b);
        }
        return a.toString().compareTo(b.toString());
    }

    private static Object convert(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            ((Map<?, ?>) value).forEach((k, v) -> map.put(String.valueOf(k), convert(v)));
            return map;
        }
        if (value instanceof List) {
            return ((List<?>) value).stream().map(MemoryStore::convert).collect(Collectors.toCollection(ArrayList::new));
        }
        if (value instanceof String && ((String) value).matches("\\d{4}-\\d{2}-\\d{2}")) {
            return Date.from(LocalDate.parse((String) value).atStartOfDay(ZoneId.systemDefault()).toInstant());
        }
        return value;
    }
}
