/*
 * Four int id constants; Java inlines them into callers, so any change needs those callers
 * recompiled.
 */
package resources;

/**
 * Resource ids.
 */
public final class DrawableIds {
    public static final int iconPrimary = 2130837529;
    public static final int iconSecondary = 2130837530;
    public static final int iconTertiary = 2130837531;
    public static final int iconQuaternary = 2130837532;
}
