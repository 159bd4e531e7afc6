/*
 * Three layout id constants, which Java inlines into every class that reads them.
 */
package resources;

/**
 * Resource ids.
 */
public final class LayoutIds {
    public static final int layoutDetail = 2131427341;
    public static final int layoutFooter = 2131427353;
    public static final int layoutMain = 2131427330;
}
