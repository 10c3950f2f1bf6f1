/*
 * Each factory sets the kind and only the payload field that goes with it, leaving the rest null.
 * The has* methods test that payload for null, so a value built from a null argument still reports
 * its kind but answers false, as ofNumber(null) gives NUMBER with hasNumber() false.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * A typed value as a message carries it: a string, a number, a boolean or a named list of values
 * (kind), each of which may be unset.
 */
public final class ProtoValue {
    /** Kinds in the order EnumIndexMap maps them (ordinal 0 is the unknown kind). */
    public enum Kind {
        /**
         * Declaration order fixes the ordinals, UNKNOWN 0 through ENTITY 4, so reordering shifts
         * what EnumIndexMap maps.
         */
        UNKNOWN, STRING, NUMBER, BOOLEAN, ENTITY
    }

    private final Kind kind;
    private final String string;
    private final Double number;
    private final Boolean bool;
    private final String name;
    private final List<ProtoValue> entries;

    /**
     * The constructor is private, so only the factories build values and the kind always matches
     * the filled field.
     */
    private ProtoValue(Kind kind, String string, Double number, Boolean bool, String name, List<ProtoValue> entries) {
        this.kind = kind;
        this.string = string;
        this.number = number;
        this.bool = bool;
        this.name = name;
        this.entries = entries;
    }

    public static ProtoValue ofString(String value) {
        return new ProtoValue(Kind.STRING, value, null, null, null, null);
    }

    public static ProtoValue ofNumber(Double value) {
        return new ProtoValue(Kind.NUMBER, null, value, null, null, null);
    }

    public static ProtoValue ofBoolean(Boolean value) {
        return new ProtoValue(Kind.BOOLEAN, null, null, value, null, null);
    }

    /**
     * The name and the entries are kept as given, and the entries may be null.
     */
    public static ProtoValue ofEntity(String name, List<ProtoValue> entries) {
        return new ProtoValue(Kind.ENTITY, null, null, null, name, entries);
    }

    public Kind getKind() {
        return kind;
    }

    public boolean hasString() {
        return string != null;
    }

    public String getString() {
        return string;
    }

    public boolean hasNumber() {
        return number != null;
    }

    public Double getNumber() {
        return number;
    }

    public boolean hasBoolean() {
        return bool != null;
    }

    public Boolean getBoolean() {
        return bool;
    }

    public String getName() {
        return name;
    }

    public List<ProtoValue> getEntries() {
        // A null entries list reads as an empty one, so getEntries() on ofString("a") returns an
        // empty list and any kind can be iterated.
        return entries == null ? Collections.<ProtoValue>emptyList() : entries;
    }

    @Override
    public String toString() {
        // Only the kind is printed, never the payload.
        return "ProtoValue{" + kind + "}";
    }
}
