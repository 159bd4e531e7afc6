// Stand-in for Realm's query: filters, sorts and aggregates the stored model objects in memory (Realm's native core does not run on the JVM).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

public class RealmQuery<E> {

    interface Source {
        List<RealmObject> rows();
    }

    private interface Condition {
        boolean test(RealmObject row);
    }

    private interface Step {
        List<RealmObject> apply(List<RealmObject> rows);
    }

    private static final class Group {
        final List<List<Condition>> alternatives = new ArrayList<>();
        boolean negated;

        Group() {
            alternatives.add(new ArrayList<>());
        }
    }

    final RealmStore store;
    final boolean dynamic;
    private final Source source;
    private final Deque<Group> groups = new ArrayDeque<>();
    private final List<Step> steps = new ArrayList<>();
    private boolean pendingNot;

    RealmQuery(RealmStore store, boolean dynamic, Source source) {
        this.store = store;
        this.dynamic = dynamic;
        this.source = source;
        groups.push(new Group());
    }

    static <E> RealmQuery<E> forTable(RealmStore store, RealmObjectSchema table, boolean dynamic) {
        return new RealmQuery<>(store, dynamic, () -> store.rows(table));
    }

    static <E> RealmQuery<E> forCollection(RealmStore store, List<?> collection, boolean dynamic) {
        return new RealmQuery<>(store, dynamic, () -> {
            List<RealmObject> rows = new ArrayList<>();
            for (Object element : new ArrayList<>(collection)) {
                rows.add(element instanceof DynamicRealmObject ? ((DynamicRealmObject) element).row : (RealmObject) element);
            }
            return rows;
        });
    }

    // ---- predicates

    private RealmQuery<E> add(Condition condition) {
        if (pendingNot) {
            Condition inner = condition;
            condition = row -> !inner.test(row);
            pendingNot = false;
        }
        List<List<Condition>> alternatives = groups.peek().alternatives;
        alternatives.get(alternatives.size() - 1).add(condition);
        return this;
    }

    private RealmQuery<E> any(String fieldName, Condition_ test) {
        return add(row -> {
            for (Object value : values(row, fieldName)) {
                if (test.test(value)) return true;
            }
            return false;
        });
    }

    private interface Condition_ {
        boolean test(Object value);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return any(fieldName, v -> casing == Case.INSENSITIVE && v instanceof String && value != null
                ? ((String) v).equalsIgnoreCase(value) : same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Byte value) {
        return any(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Short value) {
        return any(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return any(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return any(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Double value) {
        return any(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Float value) {
        return any(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return any(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Date value) {
        return any(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return notEqualTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value, Case casing) {
        return any(fieldName, v -> !(casing == Case.INSENSITIVE && v instanceof String && value != null
                ? ((String) v).equalsIgnoreCase(value) : same(v, value)));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return any(fieldName, v -> !same(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Long value) {
        return any(fieldName, v -> !same(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Double value) {
        return any(fieldName, v -> !same(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Boolean value) {
        return any(fieldName, v -> !same(v, value));
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        return in(fieldName, values, Case.SENSITIVE);
    }

    public RealmQuery<E> in(String fieldName, String[] values, Case casing) {
        return any(fieldName, v -> {
            for (String value : values) {
                if (casing == Case.INSENSITIVE && v instanceof String && value != null ? ((String) v).equalsIgnoreCase(value) : same(v, value)) return true;
            }
            return false;
        });
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        return any(fieldName, v -> Arrays.stream(values).anyMatch(value -> same(v, value)));
    }

    public RealmQuery<E> in(String fieldName, Long[] values) {
        return any(fieldName, v -> Arrays.stream(values).anyMatch(value -> same(v, value)));
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return any(fieldName, v -> v instanceof String && fold((String) v, casing).contains(fold(value, casing)));
    }

    public RealmQuery<E> beginsWith(String fieldName, String value) {
        return beginsWith(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> beginsWith(String fieldName, String value, Case casing) {
        return any(fieldName, v -> v instanceof String && fold((String) v, casing).startsWith(fold(value, casing)));
    }

    public RealmQuery<E> endsWith(String fieldName, String value) {
        return endsWith(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> endsWith(String fieldName, String value, Case casing) {
        return any(fieldName, v -> v instanceof String && fold((String) v, casing).endsWith(fold(value, casing)));
    }

    public RealmQuery<E> like(String fieldName, String value) {
        return like(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> like(String fieldName, String value, Case casing) {
        StringBuilder regex = new StringBuilder();
        for (char c : value.toCharArray()) {
            if (c == '*') regex.append(".*");
            else if (c == '?') regex.append('.');
            else regex.append(Pattern.quote(String.valueOf(c)));
        }
        Pattern pattern = Pattern.compile(regex.toString(),
                Pattern.DOTALL | (casing == Case.INSENSITIVE ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0));
        return any(fieldName, v -> v instanceof String && pattern.matcher((String) v).matches());
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        return compared(fieldName, value, c -> c > 0);
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return compared(fieldName, value, c -> c > 0);
    }

    public RealmQuery<E> greaterThan(String fieldName, double value) {
        return compared(fieldName, value, c -> c > 0);
    }

    public RealmQuery<E> greaterThan(String fieldName, float value) {
        return compared(fieldName, value, c -> c > 0);
    }

    public RealmQuery<E> greaterThan(String fieldName, Date value) {
        return compared(fieldName, value, c -> c > 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, int value) {
        return compared(fieldName, value, c -> c >= 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, long value) {
        return compared(fieldName, value, c -> c >= 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, double value) {
        return compared(fieldName, value, c -> c >= 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Date value) {
        return compared(fieldName, value, c -> c >= 0);
    }

    public RealmQuery<E> lessThan(String fieldName, int value) {
        return compared(fieldName, value, c -> c < 0);
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return compared(fieldName, value, c -> c < 0);
    }

    public RealmQuery<E> lessThan(String fieldName, double value) {
        return compared(fieldName, value, c -> c < 0);
    }

    public RealmQuery<E> lessThan(String fieldName, Date value) {
        return compared(fieldName, value, c -> c < 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, int value) {
        return compared(fieldName, value, c -> c <= 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) {
        return compared(fieldName, value, c -> c <= 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, double value) {
        return compared(fieldName, value, c -> c <= 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Date value) {
        return compared(fieldName, value, c -> c <= 0);
    }

    public RealmQuery<E> between(String fieldName, int from, int to) {
        return compared(fieldName, from, c -> c >= 0).compared(fieldName, to, c -> c <= 0);
    }

    public RealmQuery<E> between(String fieldName, long from, long to) {
        return compared(fieldName, from, c -> c >= 0).compared(fieldName, to, c -> c <= 0);
    }

    public RealmQuery<E> between(String fieldName, double from, double to) {
        return compared(fieldName, from, c -> c >= 0).compared(fieldName, to, c -> c <= 0);
    }

    public RealmQuery<E> between(String fieldName, Date from, Date to) {
        return compared(fieldName, from, c -> c >= 0).compared(fieldName, to, c -> c <= 0);
    }

    private interface Outcome {
        boolean accept(int comparison);
    }

    private RealmQuery<E> compared(String fieldName, Object value, Outcome outcome) {
        return any(fieldName, v -> v != null && outcome.accept(compare(v, value)));
    }

    public RealmQuery<E> isNull(String fieldName) {
        return add(row -> values(row, fieldName).stream().anyMatch(v -> v == null));
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return add(row -> values(row, fieldName).stream().anyMatch(v -> v != null));
    }

    public RealmQuery<E> isEmpty(String fieldName) {
        return add(row -> terminals(row, fieldName).stream().anyMatch(RealmQuery::empty));
    }

    public RealmQuery<E> isNotEmpty(String fieldName) {
        return add(row -> terminals(row, fieldName).stream().anyMatch(v -> v != null && !empty(v)));
    }

    private static boolean empty(Object value) {
        if (value instanceof String) return ((String) value).isEmpty();
        if (value instanceof List) return ((List<?>) value).isEmpty();
        if (value instanceof byte[]) return ((byte[]) value).length == 0;
        return false;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> or() {
        groups.peek().alternatives.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> not() {
        pendingNot = true;
        return this;
    }

    public RealmQuery<E> beginGroup() {
        Group group = new Group();
        group.negated = pendingNot;
        pendingNot = false;
        groups.push(group);
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) throw new IllegalStateException("endGroup() without beginGroup()");
        Group group = groups.pop();
        Condition condition = compile(group);
        return add(group.negated ? row -> !condition.test(row) : condition);
    }

    private static Condition compile(Group group) {
        List<List<Condition>> alternatives = new ArrayList<>();
        for (List<Condition> alternative : group.alternatives) {
            if (!alternative.isEmpty()) alternatives.add(alternative);
        }
        if (alternatives.isEmpty()) return row -> true;
        return row -> {
            for (List<Condition> alternative : alternatives) {
                boolean all = true;
                for (Condition condition : alternative) {
                    if (!condition.test(row)) {
                        all = false;
                        break;
                    }
                }
                if (all) return true;
            }
            return false;
        };
    }

    // ---- ordering

    public RealmQuery<E> sort(String fieldName) {
        return sort(new String[]{fieldName}, new Sort[]{Sort.ASCENDING});
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmQuery<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(new String[]{fieldName1, fieldName2}, new Sort[]{sortOrder1, sortOrder2});
    }

    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        steps.add(rows -> {
            List<RealmObject> sorted = new ArrayList<>(rows);
            Comparator<RealmObject> comparator = (a, b) -> 0;
            for (int i = 0; i < fieldNames.length; i++) {
                String fieldName = fieldNames[i];
                boolean descending = sortOrders[i] == Sort.DESCENDING;
                Comparator<RealmObject> byField = (a, b) -> compareNullable(first(a, fieldName), first(b, fieldName));
                comparator = comparator.thenComparing(descending ? byField.reversed() : byField);
            }
            sorted.sort(comparator);
            return sorted;
        });
        return this;
    }

    public RealmQuery<E> distinct(String fieldName, String... remainingFieldNames) {
        steps.add(rows -> {
            Set<List<Object>> seen = new HashSet<>();
            List<RealmObject> out = new ArrayList<>();
            for (RealmObject row : rows) {
                List<Object> key = new ArrayList<>();
                key.add(first(row, fieldName));
                for (String other : remainingFieldNames) key.add(first(row, other));
                if (seen.add(key)) out.add(row);
            }
            return out;
        });
        return this;
    }

    public RealmQuery<E> limit(long limit) {
        steps.add(rows -> rows.size() > limit ? new ArrayList<>(rows.subList(0, (int) limit)) : rows);
        return this;
    }

    // ---- results

    List<RealmObject> rows() {
        if (groups.size() != 1) throw new IllegalStateException("The query has an unclosed beginGroup()");
        Condition condition = compile(groups.peek());
        List<RealmObject> rows = new ArrayList<>();
        for (RealmObject row : source.rows()) {
            if (!row.realmRemoved && condition.test(row)) rows.add(row);
        }
        for (Step step : steps) rows = step.apply(rows);
        return rows;
    }

    @SuppressWarnings("unchecked")
    List<E> evaluate() {
        List<E> out = new ArrayList<>();
        for (RealmObject row : rows()) out.add(dynamic ? (E) new DynamicRealmObject(row) : (E) row);
        return out;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    public RealmResults<E> findAllAsync() {
        RealmResults<E> results = new RealmResults<>(this);
        results.asyncPending = true;
        return results;
    }

    public E findFirst() {
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return rows().size();
    }

    public Number max(String fieldName) {
        return aggregate(fieldName, true);
    }

    public Number min(String fieldName) {
        return aggregate(fieldName, false);
    }

    public Number sum(String fieldName) {
        return sum(rows(), fieldName);
    }

    public double average(String fieldName) {
        List<RealmObject> rows = rows();
        int counted = 0;
        for (RealmObject row : rows) {
            if (first(row, fieldName) instanceof Number) counted++;
        }
        return counted == 0 ? 0.0 : sum(rows, fieldName).doubleValue() / counted;
    }

    static Number sum(List<RealmObject> rows, String fieldName) {
        long whole = 0;
        double fractional = 0;
        boolean floating = false;
        for (RealmObject row : rows) {
            Object value = first(row, fieldName);
            if (value instanceof Double || value instanceof Float) {
                floating = true;
                fractional += ((Number) value).doubleValue();
            } else if (value instanceof Number) {
                whole += ((Number) value).longValue();
            }
        }
        return floating ? (Number) (fractional + whole) : (Number) whole;
    }

    private Number aggregate(String fieldName, boolean max) {
        return aggregate(rows(), fieldName, max);
    }

    static Number aggregate(List<RealmObject> rows, String fieldName, boolean max) {
        Number best = null;
        for (RealmObject row : rows) {
            Object value = first(row, fieldName);
            if (!(value instanceof Number)) continue;
            Number number = value instanceof Double || value instanceof Float ? (Number) ((Number) value).doubleValue() : (Number) ((Number) value).longValue();
            if (best == null || (max ? compare(number, best) > 0 : compare(number, best) < 0)) best = number;
        }
        return best;
    }

    // ---- values

    static Object first(RealmObject row, String path) {
        List<Object> values = values(row, path);
        return values.isEmpty() ? null : values.get(0);
    }

    /** The values a field path reaches, following links and lists; list values are spread into their elements. */
    static List<Object> values(RealmObject row, String path) {
        List<Object> out = new ArrayList<>();
        for (Object value : terminals(row, path)) {
            if (value instanceof List) out.addAll((List<?>) value);
            else out.add(value);
        }
        return out;
    }

    static List<Object> terminals(RealmObject row, String path) {
        List<Object> current = Collections.singletonList(row);
        String[] segments = path.split("\\.");
        for (int i = 0; i < segments.length; i++) {
            List<Object> next = new ArrayList<>();
            for (Object item : current) {
                if (!(item instanceof RealmObject)) continue;
                Object value = field((RealmObject) item, segments[i]);
                if (i < segments.length - 1 && value instanceof List) next.addAll((List<?>) value);
                else if (i < segments.length - 1 && value == null) continue;
                else next.add(value);
            }
            current = next;
        }
        return current;
    }

    static Object field(RealmObject row, String name) {
        if (row.realmTable != null) {
            RealmObjectSchema.Property property = row.realmTable.properties.get(name);
            if (property != null) return RealmObjectSchema.read(row, property);
        }
        Field field = RealmObjectSchema.fieldsOf(row.getClass()).get(name);
        if (field == null) {
            throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + row.getClass().getSimpleName() + "'.");
        }
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String fold(String value, Case casing) {
        return casing == Case.INSENSITIVE ? value.toLowerCase(Locale.ROOT) : value;
    }

    static boolean same(Object a, Object b) {
        if (a == null || b == null) return a == b;
        if (a instanceof Number && b instanceof Number) return compare(a, b) == 0;
        if (a instanceof byte[] && b instanceof byte[]) return Arrays.equals((byte[]) a, (byte[]) b);
        if (a instanceof RealmObject || b instanceof RealmObject) return a == b;
        return a.equals(b);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            Number x = (Number) a;
            Number y = (Number) b;
            if (x instanceof Double || x instanceof Float || y instanceof Double || y instanceof Float) {
                return Double.compare(x.doubleValue(), y.doubleValue());
            }
            return Long.compare(x.longValue(), y.longValue());
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) return ((Comparable) a).compareTo(b);
        throw new IllegalArgumentException("Cannot compare " + a + " with " + b);
    }

    static int compareNullable(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        return compare(a, b);
    }
}
