/*
 * Groups two similarity thresholds and an appeal toggle as public fields in a final class.
 */
package com.elsatia.deskl.common.packets;

import org.apache.commons.lang3.builder.ToStringBuilder;

public final class TTSSettings {
    public float wordSimilarityThreshold;
    public float sentenceSimilarityThreshold;
    public boolean isUseAppeal;

    /**
     * Unlike CharacterMetadata and CharacterStateEventDto, this uses the default style, so the
     * output starts with the fully qualified class name and an identity hash, as in
     * com.elsatia.deskl.common.packets.TTSSettings@1f[wordSimilarityThreshold=0.8,...].
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("wordSimilarityThreshold", wordSimilarityThreshold)
                .append("sentenceSimilarityThreshold", sentenceSimilarityThreshold)
                .append("isUseAppeal", isUseAppeal)
                .toString();
    }

    public TTSSettings() {
    }

    public TTSSettings(float wordSimilarityThreshold, float sentenceSimilarityThreshold, boolean isUseAppeal) {
        this.wordSimilarityThreshold = wordSimilarityThreshold;
        this.sentenceSimilarityThreshold = sentenceSimilarityThreshold;
        this.isUseAppeal = isUseAppeal;
    }
}
