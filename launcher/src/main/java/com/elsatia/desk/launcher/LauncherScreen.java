/*
 * Shows a grid of app icons, each with a name label under it, and clicking an icon fires a
 * SetScreenEvent on the event bus carrying that app's screen class. Switching screens is left to
 * whatever listens on the bus. The entries come from the fixed apps array. show builds the stage
 * and routes input to it, and render, resize and dispose then work on that stage.
 */
package com.elsatia.desk.launcher;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.elsatia.desk.launcher.screens.SettingsScreen;
import com.elsatia.desk.ui.events.EBus;
import com.elsatia.desk.ui.events.SetScreenEvent;
import com.elsatia.desk.ui.services.ResourseManager;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LauncherScreen implements Screen {

    /**
     * The name is the label text, iconPath is passed to loadTextureRegion, and target is the
     * screen class put into the event.
     */
    private record AppEntry(String name, String iconPath, Class<? extends Screen> target) {
    }

    /**
     * Each entry becomes one cell of the grid; row() is never called, so added entries line up as
     * columns in a single row.
     */
    private final AppEntry[] apps = new AppEntry[] {
            new AppEntry("Settings", "debug.png", SettingsScreen.class)
    };

    private final ResourseManager resourseManager;
    private final EBus eBus;
    private final SpriteBatch batch;
    private Stage stage;

    @Inject
    public LauncherScreen(ResourseManager resourseManager, EBus eBus, SpriteBatch batch) {
        this.resourseManager = resourseManager;
        this.eBus = eBus;
        this.batch = batch;
    }

    @Override
    public void show() {
        // A new stage is built on every show, and the previous one, with the batch it owns, is
        // released. render, resize and dispose expect show to have run first.
        if (stage != null) stage.dispose();
        stage = new Stage(new ScreenViewport());
        // Without this, input would keep going to whichever stage the previous screen had set.
        Gdx.input.setInputProcessor(stage);

        var grid = new Table();
        grid.setFillParent(true);

        for (var app : apps) {
            // The style is empty, so the button draws no background of its own and the added icon
            // image is its only visual.
            var button = new ImageButton(new ImageButton.ImageButtonStyle());
            button.add(new Image(resourseManager.loadTextureRegion(app.iconPath)));
            button.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // app is the loop variable captured per iteration, so each button fires its
                    // own target class.
                    eBus.fire(new SetScreenEvent(app.target));
                }
            });

            // "white" names a Label style looked up in the skin.
            var label = new Label(app.name, resourseManager.skin(), "white");

            var item = new VerticalGroup();
            item.addActor(button);
            item.addActor(label);
            grid.add(item).pad(20);
        }

        stage.addActor(grid);
    }

    @Override
    public void render(float delta) {
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int w, int h) {
        // With a ScreenViewport one world unit is one pixel, and passing true recenters the camera
        // so world (0,0) stays at the window's bottom-left.
        stage.getViewport().update(w, h, true);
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
        stage.dispose();
    }
}
