/*
 * Stand-in for the vector database, its full-text index and the embedding model: collections named
 * after entity keys, each record an id and its fields, whose text is its string field values other
 * than id, joined. A search scores every record of one collection against one query text, either
 * by the cosine of a hashing embedding of character 1- and 2-grams or by the share of the query's
 * terms found in the text, and answers the hits best first, each its fields plus "score". The
 * initial collections come from the platform data file (see stub.db.MemoryStore).
 */
package stub.vectordb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import stub.db.MemoryStore;

public final class VectorStore {

    private static final int DIMENSIONS = 512;

    private static Map<String, List<Map<String, Object>>> collections;

    private VectorStore() {
    }

    public static synchronized void load(Map<String, List<Map<String, Object>>> initial) {
        collections = initial == null ? new LinkedHashMap<>() : new LinkedHashMap<>(initial);
    }

    public static synchronized boolean hasCollection(String name) {
        MemoryStore.ensureLoaded();
        return collections.containsKey(name);
    }

    /**
     * The records of one collection that match every entry of the filter (when given), scored
     * against the query, above zero and at or above minScore, best first, at most maxResults.
     */
    public static synchronized List<Map<String, Object>> search(String collection, String query, boolean fullText,
                                                                Map<String, Object> filter, double minScore, int maxResults) {
        MemoryStore.ensureLoaded();
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> record : collections.get(collection)) {
            if (filter != null && !filter.entrySet().stream()
                    .allMatch(e -> Objects.equals(String.valueOf(record.get(e.getKey())), String.valueOf(e.getValue())))) {
                continue;
            }
            double score = fullText ? termShare(query, text(record)) : cosine(embed(query), embed(text(record)));
            if (score > 0 && score >= minScore) {
                Map<String, Object> hit = new LinkedHashMap<>(record);
                hit.put("score", score);
                hits.add(hit);
            }
        }
        hits.sort(Comparator.comparing(hit -> -(Double) hit.get("score")));
        return hits.size() > maxResults ? new ArrayList<>(hits.subList(0, Math.max(maxResults, 0))) : hits;
    }

    /**
     * Adds each record to the collection, replacing the record of the same id.
     */
    public static synchronized void upsert(String collection, List<Map<String, Object>> records) {
        MemoryStore.ensureLoaded();
        List<Map<String, Object>> target = collections.computeIfAbsent(collection, key -> new ArrayList<>());
        for (Map<String, Object> record : records) {
            target.removeIf(old -> String.valueOf(old.get("id")).equals(String.valueOf(record.get("id"))));
            target.add(new LinkedHashMap<>(record));
        }
    }

    private static String text(Map<String, Object> record) {
        return record.entrySet().stream()
                .filter(e -> !"id".equals(e.getKey()) && e.getValue() instanceof String)
                .map(e -> (String) e.getValue()).collect(Collectors.joining(" "));
    }

    private static double termShare(String query, String text) {
        List<String> terms = Arrays.stream(query.toLowerCase(Locale.ROOT).split("\\s+"))
                .filter(t -> !t.isEmpty()).collect(Collectors.toList());
        String lower = text.toLowerCase(Locale.ROOT);
        return terms.isEmpty() ? 0 : (double) terms.stream().filter(lower::contains).count() / terms.size();
    }

    private static double[] embed(String text) {
        double[] vector = new double[DIMENSIONS];
        String lower = text.toLowerCase(Locale.ROOT);
        for (int n = 1; n <= 2; n++) {
            for (int i = 0; i + n <= lower.length(); i++) {
                String gram = lower.substring(i, i + n);
                if (!gram.isBlank()) {
                    vector[Math.floorMod(gram.hashCode(), DIMENSIONS)]++;
                }
            }
        }
        return vector;
    }

    private static double cosine(double[] a, double[] b) {
        double dot = 0;
        double na = 0;
        double nb = 0;
        for (int i = 0; i < DIMENSIONS; i++) {
            dot += a[i] * b[i];
            na += a[i] * a[i];
            nb += b[i] * b[i];
        }
        return na == 0 || nb == 0 ? 0 : dot / Math.sqrt(na * nb);
    }
}
