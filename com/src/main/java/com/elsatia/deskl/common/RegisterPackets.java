/*
 * Registers with a Kryo instance the collection types and packet classes it will serialize. By
 * default Kryo assigns registration IDs in call order, so every side that exchanges these objects
 * must call register with the same classes in the same order.
 */
package com.elsatia.deskl.common;

import com.esotericsoftware.kryo.Kryo;
import com.elsatia.deskl.common.packets.CharacterCommandDto;
import com.elsatia.deskl.common.packets.CharacterIsListening;
import com.elsatia.deskl.common.packets.CharacterMetadata;
import com.elsatia.deskl.common.packets.CharacterState;
import com.elsatia.deskl.common.packets.CharacterStateEventDto;
import com.elsatia.deskl.common.packets.MapAction;
import com.elsatia.deskl.common.packets.MapCommandDto;
import com.elsatia.deskl.common.packets.PhraseDto;
import com.elsatia.deskl.common.packets.SwitchCharacterRequest;
import com.elsatia.deskl.common.packets.TTSSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class RegisterPackets {

    public static void register(Kryo kryo) {
        kryo.register(HashMap.class);
        kryo.register(HashSet.class);
        kryo.register(ArrayList.class);
        kryo.register(CharacterMetadata.class);
        kryo.register(Map.class);
        // Registers the JDK's unmodifiable-map wrapper class, which has no public name, by taking
        // its class from a live instance.
        kryo.register(Collections.unmodifiableMap(new HashMap<>()).getClass());
        kryo.register(CharacterCommandDto.class);
        kryo.register(PhraseDto.class);
        kryo.register(CharacterIsListening.class);
        kryo.register(CharacterStateEventDto.class);
        kryo.register(CharacterState.class);
        kryo.register(MapCommandDto.class);
        kryo.register(MapAction.class);
        kryo.register(SwitchCharacterRequest.class);
        kryo.register(TTSSettings.class);
    }
}
