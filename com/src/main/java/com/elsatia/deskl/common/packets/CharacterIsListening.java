/*
 * Packet carrying a single listening flag between client and voice server.
 */
package com.elsatia.deskl.common.packets;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Tells the voice server whether the character is listening.
 */
public class CharacterIsListening {
    /**
     * Public so that the serializer can set it directly.
     */
    public boolean isListening;

    @Override
    public String toString() {
        // SHORT_PREFIX_STYLE gives "CharacterIsListening[isListening=true]".
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE)
                .append("isListening", isListening)
                .toString();
    }

    /**
     * Used by the serializer, which fills the field after construction.
     */
    public CharacterIsListening() {
    }

    public CharacterIsListening(boolean isListening) {
        this.isListening = isListening;
    }
}
