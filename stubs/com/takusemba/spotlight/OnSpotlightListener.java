// Stand-in for the Spotlight walkthrough library (not served): told when a walkthrough starts and ends.
package com.takusemba.spotlight;

public interface OnSpotlightListener {
    void onStarted();

    void onEnded();
}
