/*
 * Scene2d actor that plays looping atlas animations for a character and draws a shadow under it.
 * The constructor builds one animation per distinct region name and starts "idle".
 * setCurrentAnimation chooses the animation along with the scale and origin used to draw it.
 * render advances the frame time, then draws the shadow and the current frame on top.
 */
package com.elsatia.desk.ui.effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.ObjectMap;
import com.elsatia.desk.ui.services.ResourseManager;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SpriteCharacter extends Actor {

    private static final Logger log = LoggerFactory.getLogger(SpriteCharacter.class);

    private static final float FRAME_DURATION = 0.1f;
    private final ObjectMap<String, Animation<TextureRegion>> animations = new ObjectMap<>();
    private final TextureRegion shadow;
    private Animation<TextureRegion> currentAnimation;
    private float stateTime;

    private float scale = 1f;
    private float xOffset = 0f;
    private float yOffset = 0f;

    // Пропорции тени
    private static final float SHADOW_WIDTH_FACTOR = 0.7f;
    private static final float SHADOW_ASPECT = 30f / 205f;  // tall/wide
    private static final float SHADOW_OFFSET_X = 59f;       // смещение тени по X (влево/вправо)
    private static final float SHADOW_OFFSET_Y = 15f;       // смещение тени по Y (высота)

    public SpriteCharacter(ResourseManager resourseManager, String atlasPath) {
        TextureAtlas atlas = resourseManager.loadAtlas(atlasPath);

        // Nearest filtering keeps pixels sharp when scaled. It is set only on the atlas's first
        // texture page.
        atlas.getTextures().first().setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        for (TextureAtlas.AtlasRegion region : atlas.getRegions()) {
            // Regions that share a name are the frames of one animation, so findRegions collects
            // all of them at the first occurrence and later occurrences are skipped.
            if (!animations.containsKey(region.name)) {
                animations.put(region.name, new Animation<>(FRAME_DURATION, atlas.findRegions(region.name), Animation.PlayMode.LOOP));
            }
        }

        shadow = new TextureRegion(resourseManager.loadTexture("shadow.png", Texture.TextureFilter.Linear));

        // If the atlas has no "idle" region, currentAnimation stays null and render draws nothing
        // until another animation is set.
        setCurrentAnimation("idle");
    }

    public void setCurrentAnimation(String name) {
        Animation<TextureRegion> anim = animations.get(name);
        if (anim == null) {
            log.warn("Unknown animation {} — available: {}", name, animations.toString(", "));
            return;
        }

        // Asking for the animation that is already playing keeps its time, so repeated calls don't
        // restart it.
        if (anim == currentAnimation) return;
        currentAnimation = anim;
        stateTime = 0f;

        if (Objects.equals(name, "idle")) {
            scale = 1f;
            xOffset = 0;
            yOffset = 0f;
        } else {
            // Every animation except idle is drawn 1.2 times larger, scaled about the point 210,
            // 210 from the sprite's lower-left corner.
            scale = 1.2f;
            xOffset = 210;
            yOffset = 210;
        }


    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The batch must be a SpriteBatch, otherwise the cast throws.
        render((SpriteBatch) batch);
    }

    public void render(SpriteBatch batch) {
        if (currentAnimation == null) return;

        // Time comes from the global frame delta, not from act, so the animation advances only
        // while the actor is drawn.
        stateTime += Gdx.graphics.getDeltaTime();
        TextureRegion frame = currentAnimation.getKeyFrame(stateTime);

        float w = frame.getRegionWidth() * getScaleX();
        float h = frame.getRegionHeight() * getScaleY();

        // Тень: ширина от ширины спрайта, высота по аспекту
        float shadowWidth = w * SHADOW_WIDTH_FACTOR;
        // For a 200 px wide sprite the shadow is 140 × about 20.5 px. Its 59, 15 offset does not
        // scale with the sprite.
        float shadowHeight = shadowWidth * SHADOW_ASPECT;

        // Рисуем тень
        batch.draw(
                shadow,
                getX() + SHADOW_OFFSET_X, getY() + SHADOW_OFFSET_Y, // смещение тени относительно спрайта
                0, 0,
                shadowWidth, shadowHeight,
                1, 1,
                0
        );

        // Рисуем спрайт
        batch.draw(
                frame,
                getX(), getY(),
                xOffset, yOffset,
                w, h,
                scale, scale,
                0f
        );
    }
}
