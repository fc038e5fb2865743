// Stand-in for the player activity library's Orientation: the screen orientation modes the app may pass.
package com.thefinestartist.ytpa.enums;

public enum Orientation {
    AUTO,
    AUTO_START_WITH_LANDSCAPE,
    ONLY_LANDSCAPE,
    ONLY_PORTRAIT
}
