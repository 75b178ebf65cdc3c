/*
 * Lists the activity phases a character can be shown in.
 */
package com.elsatia.deskl.common.packets;

public enum CharacterState {
    IDLE,
    THINKING,
    LISTENING,
    TALKING,
    TOOL_CALL, WEB_SEARCH
}
