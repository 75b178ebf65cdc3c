/*
 * Shows a row of icon buttons, one for each entry in apps, and starts the named program as a
 * separate process when its button is clicked. All widgets live in a Stage that show() rebuilds
 * from scratch, and render, resize and dispose then drive that stage. The resource manager
 * supplies each icon texture and the label skin.
 */
package com.elsatia.desk.launcher.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.elsatia.desk.ui.events.EBus;
import com.elsatia.desk.ui.services.ResourseManager;
import com.elsatia.desk.ui.utils.SimpleButtonClickListener;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class LauncherScreen implements Screen {
    private static final Logger log = LoggerFactory.getLogger(LauncherScreen.class);

    private record AppEntry(String name, String iconPath) {}

    /**
     * Each name is run as a command, so it must be an executable the OS can find; iconPath goes to
     * ResourseManager.loadTextureRegion.
     */
    private final AppEntry[] apps = {
        new AppEntry("pavucontrol",           "debug.png"),
        new AppEntry("nm-connection-editor",  "debug.png")
    };

    private final ResourseManager resourseManager;
    private final EBus eBus;
    private final SpriteBatch batch;
    private Stage stage;

    @Inject
    public LauncherScreen(ResourseManager resourseManager, EBus eBus, SpriteBatch spriteBatch) {
        this.resourseManager = resourseManager;
        this.eBus = eBus;
        this.batch = spriteBatch;
    }

    @Override
    public void show() {
        // A new Stage is built on every show(), and the previous one is released. render, resize
        // and dispose assume show has already run, or stage is null.
        if (stage != null) stage.dispose();
        stage = new Stage(new ScreenViewport());
        // Routing input to the new stage is what lets its buttons receive clicks.
        Gdx.input.setInputProcessor(stage);

        Table grid = new Table();
        grid.setFillParent(true);

        for (AppEntry app : apps) {
            ImageButton btn = new ImageButton(new ImageButton.ImageButtonStyle());
            btn.add(new Image(resourseManager.loadTextureRegion(app.iconPath)));
            btn.addListener(new SimpleButtonClickListener((event, x, y) -> {
                try {
                    // start() does not wait for the program, and inheritIO shares the launcher's
                    // standard streams with it. A missing executable raises IOException, which is
                    // only logged.
                    new ProcessBuilder(app.name)
                            .inheritIO()
                            .start();
                } catch (IOException e) {
                    log.error("Failed to launch {}", app.name, e);
                }
            }));
            Label label = new Label(app.name, resourseManager.skin());
            VerticalGroup group = new VerticalGroup();
            group.addActor(btn);
            group.addActor(label);
            // Because row() is never called, each entry becomes a new column in one row: two
            // entries give two cells side by side, each padded 20 pixels on every side.
            grid.add(group).pad(20);
        }

        stage.addActor(grid);
    }

    @Override
    public void render(float delta) {
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true recentres the camera; with a ScreenViewport, one world unit stays one
        // pixel.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        // Only the stage is released; the injected sprite batch is held by the component and is
        // not disposed here.
        stage.dispose();
    }
}
