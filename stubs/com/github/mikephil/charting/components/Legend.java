// Replaces MPAndroidChart v2 (com.github.mikephil.charting.components, PhilJay): the legend; this chart draws
// none, so only its offsets are kept.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
