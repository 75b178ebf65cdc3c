/*
 * An event asking for a switch to the character with the given id.
 */
package com.elsatia.deskl.common.packets;

public class SwitchCharacterRequest implements EbusEvent {
    public String id;

    public SwitchCharacterRequest() {
    }

    public SwitchCharacterRequest(String id) {
        this.id = id;
    }
}
