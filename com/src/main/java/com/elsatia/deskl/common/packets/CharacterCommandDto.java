/*
 * Empty packet type with the public no-argument constructor that Kryo needs to create it.
 */
package com.elsatia.deskl.common.packets;

/**
 * Registered for the voice server's protocol; nothing here reads it.
 */
public class CharacterCommandDto {
    public CharacterCommandDto() {
    }
}
