/*
 * Builds a settings page as a two-column table inside a scroll pane that fills the stage. The
 * first row holds the title and a back button, the second a WiFi label and checkbox, and the third
 * an About label across both columns. The back button fires a SetScreenEvent with
 * LauncherScreen.class, so the bus listener returns to the launcher. As in the launcher, show
 * rebuilds the stage and takes input, and render, resize and dispose use that stage, so show must
 * run before them.
 */
package com.elsatia.desk.launcher.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.elsatia.desk.launcher.LauncherScreen;
import com.elsatia.desk.ui.events.EBus;
import com.elsatia.desk.ui.events.SetScreenEvent;
import com.elsatia.desk.ui.services.ResourseManager;
import com.elsatia.desk.ui.utils.SimpleButtonClickListener;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SettingsScreen implements Screen {

    private final ResourseManager resourseManager;
    private final EBus eBus;

    private Stage stage;

    @Inject
    public SettingsScreen(ResourseManager resourseManager, EBus eBus) {
        this.resourseManager = resourseManager;
        this.eBus = eBus;
    }

    @Override
    public void show() {
        // Disposing the old stage first keeps repeated show calls from piling up stages and their
        // batches.
        if (stage != null) stage.dispose();
        stage = new Stage(new ScreenViewport());
        Gdx.input.setInputProcessor(stage);

        var table = new Table();
        table.setFillParent(true);

        var backBtn = new TextButton("<- Back", resourseManager.skin());
        backBtn.addListener(new SimpleButtonClickListener((e,x,y) -> eBus.fire(new SetScreenEvent(LauncherScreen.class))));

        var titleLabel = new Label("Settings", resourseManager.skin(), "title");
        // The title takes column 0 and the back button column 1, and row() then closes the first
        // row.
        table.add(titleLabel).padBottom(200).center();
        table.add(backBtn).row();

        var wifiLabel = new Label("WiFi", resourseManager.skin());
        var wifiToggle = new CheckBox("", resourseManager.skin());
        // The stage is rebuilt on each show, so the box starts checked every time.
        wifiToggle.setChecked(true);
        // The text is empty and its label hidden, so only the box itself is drawn.
        wifiToggle.getLabel().setVisible(false);
        table.add(wifiLabel);
        table.add(wifiToggle);
        table.row();

        // -- Info Label ------------
        var infoLabel = new Label("About", resourseManager.skin());
        // colspan(2) lets this one cell cover both columns, with its text aligned left.
        table.add(infoLabel).left().expandX().fillX().colspan(2);


        // The table becomes the scroll pane's content, so rows taller than the window can be
        // scrolled.
        var scrollPane = new ScrollPane(table, resourseManager.skin());
        scrollPane.setFadeScrollBars(false);
        scrollPane.setFillParent(true);
        stage.addActor(scrollPane);

        // This runs after every cell is added, so all cells get 10 pixels on each side, which also
        // replaces the title cell's earlier 200 bottom pad with 10.
        table.getCells().forEach(it -> it.pad(10f));
    }

    @Override
    public void render(float delta) {
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // No centering flag is passed, so the camera keeps its current position on resize.
        stage.getViewport().update(width, height);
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
