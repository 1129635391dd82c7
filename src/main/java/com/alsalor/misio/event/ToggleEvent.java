/*
 * Carries one boolean, enabled, which defaults to false.
 */
package com.alsalor.misio.event;

public class ToggleEvent {

    public boolean enabled;

}
