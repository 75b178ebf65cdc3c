/*
 * Plain packet with public fields and a no-argument constructor, so the serializer can build and
 * fill it.
 */
package com.elsatia.deskl.common.packets;

/**
 * Command from the voice server to the map; placeName is read for OPEN_PLACE only.
 */
public class MapCommandDto {
    public MapAction action;
    public String placeName;

    public MapCommandDto() {
    }
}
