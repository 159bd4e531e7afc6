/*
 * One style id constant, inlined by Java wherever it is read.
 */
package resources;

/**
 * Resource ids.
 */
public final class StyleIds {
    public static final int styleDefault = 2131820548;
}
