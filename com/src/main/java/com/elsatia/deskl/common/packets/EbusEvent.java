/*
 * Marker interface with no methods; implementing it tags a class as an event.
 */
package com.elsatia.deskl.common.packets;

public interface EbusEvent {
}
