/*
 * Draws a layered parallax background with a sprite character on a 2560×1440 letterboxed stage.
 * loadCharacter builds the actor tree and marks the screen loaded; render does nothing until both
 * isCharacterLoaded and isCharacterRendered are true. Each frame it moves three layer groups by a
 * shared sine bob and sway, scaled per layer, then redraws the animated cloud texture into its
 * frame buffer and acts and draws the stage. The cloud shader and the character are kept across
 * scene rebuilds and released or reset only in dispose.
 */
package com.elsatia.desk.ui.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.elsatia.desk.ui.effects.ShaderedImage;
import com.elsatia.desk.ui.effects.SpriteCharacter;
import com.elsatia.desk.ui.services.ResourseManager;
import com.elsatia.deskl.common.packets.CharacterMetadata;
import com.elsatia.deskl.common.packets.CharacterState;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class FlatCharacterScreen implements Screen {

    private static final Logger log = LoggerFactory.getLogger(FlatCharacterScreen.class);

    private static final float DESIGN_WIDTH  = 2560f;
    private static final float DESIGN_HEIGHT = 1440f;

    /**
     * This is half of SKY_WIDTH by SKY_HEIGHT, so each buffer pixel covers 2×2 design units before
     * SKY_SCALE, which gives a blocky look under the Nearest filter.
     */
    private static final int   SKY_FBO_WIDTH  = 1024;
    private static final int   SKY_FBO_HEIGHT = 512;

    private static final float SKY_WIDTH  = 2048f;
    private static final float SKY_HEIGHT = 1024f;
    private static final float SKY_X      = 0f;
    private static final float SKY_Y      = 175f;
    /**
     * Sky and clouds scale from their lower-left corner. They are 2048 × 1.3 = 2662.4 wide, more
     * than the 2560 design width, and 1024 × 1.3 = 1331.2 tall from y 175, which reaches 1506.2,
     * above the 1440 top.
     */
    private static final float SKY_SCALE  = 1.3f;

    private static final float FAR_FACTOR  = 0.10f;
    private static final float MID_FACTOR  = 0.30f;
    private static final float NEAR_FACTOR = 0.07f;

    private final SpriteBatch spriteBatch;
    private final ResourseManager resourseManager;
    private final Stage stage;

    private Group farGroup;
    private Group midGroup;
    private Group nearGroup;

    private ShaderedImage layerNear;
    private SpriteCharacter character;
    private FrameBufferTextureShader skyFx;

    private float farBaseY;
    private float midBaseY;
    private float nearBaseY;
    private float time;

    public float cameraBobStrength = 1.0f;

    public boolean isCharacterLoaded = false;
    public boolean isCharacterRendered = false;

    private CharacterMetadata characterMetadata;

    @Inject
    public FlatCharacterScreen(SpriteBatch spriteBatch, ResourseManager resourseManager) {
        this.spriteBatch = spriteBatch;
        this.resourseManager = resourseManager;
        this.stage = new Stage(new FitViewport(DESIGN_WIDTH, DESIGN_HEIGHT), spriteBatch);
    }


    @Override public void show() { }

    @Override
    public void render(float delta) {
        // Nothing is cleared or drawn until both flags are set.
        if (!isCharacterLoaded || !isCharacterRendered) return;

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(Gdx.gl.GL_COLOR_BUFFER_BIT);

        // farGroup is only set by buildScene; without it the group moves below would hit null.
        if (farGroup == null) return;

        time += delta;

        if (stage.getViewport().getScreenWidth() != Gdx.graphics.getWidth()
                || stage.getViewport().getScreenHeight() != Gdx.graphics.getHeight()) {
            stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
        }

        // bobY swings ±20 units at strength 1 with a period of about 12.6 s, and the sway adds two
        // slower sines for at most ±23 units. For example, at time π, sin(π/2) = 1, so bobY = 20
        // and the far, mid and near groups rise by 2, 6 and 1.4 units.
        float bobY     = (float) Math.sin(time * 0.5f) * cameraBobStrength * 20f;
        float swayProg = ((float) Math.sin(time * 0.2f) * 15f
                + (float) Math.sin(time * 0.3f) * 8f) * cameraBobStrength;

        farGroup .setPosition(swayProg * FAR_FACTOR,  farBaseY  + bobY * FAR_FACTOR);
        midGroup .setPosition(swayProg * MID_FACTOR,  midBaseY  + bobY * MID_FACTOR);
        nearGroup.setPosition(swayProg * NEAR_FACTOR, nearBaseY + bobY * NEAR_FACTOR);

        // Blending is off while the cloud shader fills the frame buffer, so its output replaces
        // the old pixels instead of mixing with them. It is turned back on for the stage's
        // sprites.
        Gdx.gl.glDisable(Gdx.gl.GL_BLEND);
        Gdx.gl.glViewport(0, 0, SKY_FBO_WIDTH, SKY_FBO_HEIGHT);
        // The returned region is ignored, because cloudLayer already shows this buffer's color
        // texture, which now holds the new frame.
        skyFx.render(delta);
        // The viewport goes back to the full back-buffer size so that the stage covers the window.
        Gdx.gl.glViewport(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight());
        Gdx.gl.glEnable(Gdx.gl.GL_BLEND);

        stage.act(delta);
        stage.draw();
    }

    public List<String> animations() {
        log.info("Requested animation list — flat character screen has no animations");
        return Collections.emptyList();
    }

    /**
     * Only TALKING maps to "talk"; every other state, including null, plays "idle". There is no
     * character before loadCharacter, which is why the guard is needed.
     */
    public void playAnimation(CharacterState characterState) {
        if (!isCharacterLoaded) return;
        String animationName = characterState == CharacterState.TALKING ? "talk" : "idle";
        character.setCurrentAnimation(animationName);
    }

    /**
     * The scene is built before the flag is set, so render never sees a half-built tree. A null
     * argument fails in the log line, after the scene has been built.
     */
    public void loadCharacter(CharacterMetadata current) {
        this.characterMetadata = current;
        buildScene();
        this.isCharacterLoaded = true;
        log.info("Flat character screen built scene for {}", current.name);
    }

    private void buildScene() {
        stage.clear();

        Group bg = new Group();

        Image skyLayer = new Image(resourseManager.loadTexture("bg/bg_4.png", Texture.TextureFilter.Nearest));
        skyLayer.setPosition(SKY_X, SKY_Y);
        skyLayer.setScale(SKY_SCALE);
        bg.addActor(skyLayer);

        // The cloud shader is created once and reused on later rebuilds; dispose sets it back to
        // null.
        if (skyFx == null) {
            skyFx = new FrameBufferTextureShader("shaders/clouds.frag", SKY_FBO_WIDTH, SKY_FBO_HEIGHT);
        }
        // One pass at zero delta fills the buffer so the image has content. This Nearest filter
        // replaces the Linear one set on the buffer texture.
        TextureRegion cloudRegion = skyFx.render(0);
        cloudRegion.getTexture().setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
        Image cloudLayer = new Image(new TextureRegionDrawable(cloudRegion));
        cloudLayer.setSize(SKY_WIDTH, SKY_HEIGHT);
        cloudLayer.setPosition(SKY_X, SKY_Y);
        cloudLayer.setScale(SKY_SCALE);
        bg.addActor(cloudLayer);

        // Actors in bg draw in the order they were added (sky, clouds, far, mid, near), so later
        // layers cover earlier ones.
        farGroup = new Group();
        farGroup.setY(farBaseY);
        bg.addActor(farGroup);
        Image layerFar = new Image(resourseManager.loadTexture("bg/bg_3.png", Texture.TextureFilter.Nearest));
        layerFar.setScale(0.8f);
        layerFar.setPosition(1100, 420);
        layerFar.rotateBy(-4);

        farGroup.addActor(layerFar);

        midGroup = new Group();
        midGroup.setY(midBaseY);
        bg.addActor(midGroup);
        Image layerMid = new ShaderedImage(
                resourseManager.loadTexture("bg/bg_2.png", Texture.TextureFilter.Nearest),
                resourseManager.loadShader("shaders/wind.vert", "shaders/heat.frag"));
        layerMid.setScale(1.85f);
        layerMid.setPosition(0, 100);
        midGroup.addActor(layerMid);

        nearGroup = new Group();
        nearGroup.setY(nearBaseY);
        bg.addActor(nearGroup);

        float fullScreenScaleImg = 2f;
        layerNear = new ShaderedImage(
                resourseManager.loadTexture("bg/bg_1.png", Texture.TextureFilter.Nearest),
                resourseManager.loadShader("shaders/wind.vert", "shaders/wind.frag"));
        layerNear.setScale(fullScreenScaleImg);
        layerNear.setPosition(0, 0);

        Image layerNear1 = new Image(resourseManager.loadTexture("bg/bg_1_1.png", Texture.TextureFilter.Nearest));
        layerNear1.setScale(fullScreenScaleImg);
        layerNear1.setPosition(0, 0);

        Image layerNear2 = new Image(resourseManager.loadTexture("bg/bg_1_2.png", Texture.TextureFilter.Nearest));
        layerNear2.setScale(fullScreenScaleImg);
        layerNear2.setPosition(0, 0);

        // Within the near group, bg_1_2 is drawn first, then the wind-shaded layer, then bg_1_1,
        // and the character last, on top.
        nearGroup.addActor(layerNear2);
        nearGroup.addActor(layerNear);

        nearGroup.addActor(layerNear1);

        // The character is kept across rebuilds, so its position and scale are set only on the
        // first build.
        if (character == null) {
            character = new SpriteCharacter(resourseManager, "agidel.atlas");
            character.setPosition(1000, 70);
            character.setScale(1.7f);
        }

        nearGroup.addActor(character);

        stage.addActor(bg);
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
    }

    @Override public void pause()  { }
    @Override public void resume() { }
    @Override public void hide()   { }

    @Override
    public void dispose() {
        // Setting skyFx to null makes a later buildScene create a new cloud shader.
        stage.dispose();
        if (skyFx != null) {
            skyFx.dispose();
            skyFx = null;
        }
    }
}
