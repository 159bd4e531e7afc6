// Stand-in for the AWS Android SDK (not served): a region looked up by its enum.
package com.amazonaws.regions;

public final class Region {
    private final String name;

    private Region(String name) {
        this.name = name;
    }

    public static Region getRegion(Regions regions) {
        return new Region(regions.getName());
    }

    public String getName() {
        return name;
    }
}
