/*
 * Holds one character's description as public mutable fields: identity, asset location, display
 * name, prompt text, voice settings and an animation mapping. The full constructor only assigns
 * fields and validates or copies nothing, so the caller's map is shared.
 */
package com.elsatia.deskl.common.packets;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class CharacterMetadata {

    public String id;
    public String assetPath;
    public String name;
    public String appeal;
    public String sysPrompt;
    public String voiceModelPath;
    public String voiceSpeaker;
    public int voiceSampleRate;
    public float pitch;

    /**
     * Because this field is transient, Java serialization skips it, as do serializers that honor
     * the modifier; toString leaves it out as well.
     */
    public transient Map<String, List<String>> animationsMapping;

    /**
     * Short-prefix style prints the simple class name and then these fields in order, leaving out
     * id and animationsMapping.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE)
                .append("assetPath", assetPath)
                .append("name", name)
                .append("appeal", appeal)
                .append("sysPrompt", sysPrompt)
                .append("voiceModelPath", voiceModelPath)
                .append("voiceSpeaker", voiceSpeaker)
                .append("voiceSampleRate", voiceSampleRate)
                .append("pitch", pitch)
                .toString();
    }

    public CharacterMetadata() {
    }

    public CharacterMetadata(String id, String assetPath, String name, String appeal, String sysPrompt, String voiceModelPath, String voiceSpeaker, int voiceSampleRate, float pitch, Map<String, List<String>> animationsMapping) {
        this.id = id;
        this.assetPath = assetPath;
        this.name = name;
        this.appeal = appeal;
        this.sysPrompt = sysPrompt;
        this.voiceModelPath = voiceModelPath;
        this.voiceSpeaker = voiceSpeaker;
        this.voiceSampleRate = voiceSampleRate;
        this.pitch = pitch;
        this.animationsMapping = animationsMapping;
    }
}
