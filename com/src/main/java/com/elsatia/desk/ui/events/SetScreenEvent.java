/*
 * Bus event that carries only a Screen subclass, for runners registered on EBus to act on.
 */
package com.elsatia.desk.ui.events;

import com.badlogic.gdx.Screen;
import com.elsatia.deskl.common.packets.EbusEvent;

public class SetScreenEvent implements EbusEvent {
    public Class<? extends Screen> clazz;

    public SetScreenEvent(Class<? extends Screen> clazz) {
        this.clazz = clazz;
    }
}
