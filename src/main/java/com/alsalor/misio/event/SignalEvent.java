/*
 * Fieldless type whose instances carry no data beyond their class.
 */
package com.alsalor.misio.event;

public class SignalEvent {
}
