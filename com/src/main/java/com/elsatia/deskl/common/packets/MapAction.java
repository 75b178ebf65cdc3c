/*
 * The two commands a MapCommandDto can carry in its action field.
 */
package com.elsatia.deskl.common.packets;

/**
 * What a MapCommandDto asks the map to do.
 */
public enum MapAction {
    OPEN_PLACE,
    OPEN_MAP
}
