/*
 * An event carrying a character's current state, an optional subtitle line and a flag, marked as
 * an EbusEvent.
 */
package com.elsatia.deskl.common.packets;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class CharacterStateEventDto implements EbusEvent {
    public CharacterState state;
    public String subtitle;
    public boolean isDirty;

    /**
     * Prints like CharacterStateEventDto[state=TALKING,subtitle=hi,isDirty=false], and a null
     * subtitle prints as <null>.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE)
                .append("state", state)
                .append("subtitle", subtitle)
                .append("isDirty", isDirty)
                .toString();
    }

    /**
     * Leaves state and subtitle null and isDirty false.
     */
    public CharacterStateEventDto() {
    }

    public CharacterStateEventDto(CharacterState state, String subtitle, boolean isDirty) {
        this.state = state;
        this.subtitle = subtitle;
        this.isDirty = isDirty;
    }
}
