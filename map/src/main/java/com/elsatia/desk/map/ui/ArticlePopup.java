/*
 * A window that shows one map point's article: a scrollable table holding a horizontal strip of
 * the point's images, its title and its wrapped description. The constructor builds the outer
 * scroll pane and the fonts in two sizes once. Each show call resizes the window and centres it on
 * the stage, clears and refills the content, and adds the window to the stage. As a singleton, the
 * same window is reused for every point.
 */
package com.elsatia.desk.map.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Scaling;
import com.github.tommyettinger.textra.Styles;
import com.github.tommyettinger.textra.TextraLabel;
import com.github.tommyettinger.textra.TypingLabel;
import com.elsatia.desk.map.service.MapLoader;
import com.elsatia.desk.ui.services.ResourseManager;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ArticlePopup extends Window {

    private final ResourseManager rm;
    private final Table content;
    private final BitmapFont font;
    private final BitmapFont fontTitle;

    @Inject
    public ArticlePopup(ResourseManager rm) {
        super("", rm.skin());
        this.rm = rm;

        setMovable(false);

        content = new Table();
        content.pad(20);

        // Body text uses the 16 px font and the title uses the 24 px font; both are generated once
        // for the window's lifetime.
        font = rm.generateFont("NotoSans-Regular.ttf", 16);
        fontTitle = rm.generateFont("NotoSans-Regular.ttf", 24);
        ScrollPane scroll = new ScrollPane(content, rm.skin());
        scroll.setFadeScrollBars(false);

        add(scroll).fill().expand();
    }

    public void show(Stage stage, MapLoader.PointDto point) {
        float w = stage.getWidth() * 0.90f;
        float h = stage.getHeight() * 0.95f;

        setSize(w, h);
        // Centred and rounded to whole pixels: on a 1000 by 800 stage, the window is 900 by 760
        // and placed at (50, 20).
        setPosition(Math.round((stage.getWidth() - w) / 2), Math.round((stage.getHeight() - h) / 2));

        // Clearing removes the rows from the previously shown point, so the reused window starts
        // empty.
        content.clear();

        // Title
        Styles.LabelStyle style = new Styles.LabelStyle(fontTitle, Color.GOLD);
        // The markup enlarges the title to 250 percent of the 24 px font, and skipToTheEnd shows
        // all the text at once without the typing effect.
        TypingLabel title = new TypingLabel("[GOLD][250%]" + point.title() + "[RESET]", style);
        title.skipToTheEnd();

        // Images (Horizontal Scroll)
        if (point.images() != null && !point.images().isEmpty()) {
            Table imageRow = new Table();
            for (String imgPath : point.images()) {
                Texture texture = rm.loadTexture(imgPath);

                // Images taller than 800 are scaled down to 800 high with the same aspect ratio,
                // so 1600 by 1200 becomes about 1067 by 800; smaller images keep their size.
                float targetH = Math.min(texture.getHeight(), 800);
                float targetW = texture.getWidth() * (targetH / texture.getHeight());

                Image img = new Image(texture);
                img.setScaling(Scaling.fit);

                imageRow.add(img).padRight(10).size(targetW, targetH);
            }

            ScrollPane imageScroll = new ScrollPane(imageRow, rm.skin());
            imageScroll.setFadeScrollBars(false);
            // Scrolling is allowed only sideways; vertical scrolling is turned off.
            imageScroll.setScrollingDisabled(false, true);

            // getWidth already returns the new size set above, so the strip is capped at 90
            // percent of the current window width.
            content.add(imageScroll)
                    .expandX()
                    .fillX()
                    .maxWidth(getWidth() * 0.9f)
                    .maxHeight(800)
                    .padBottom(20)
                    .row();
        }

        // The title row is added after the images, so it appears below them.
        content.add(title).padBottom(20).row();

        // Description
        if (point.description() != null && !point.description().isEmpty()) {
            Styles.LabelStyle style2 = new Styles.LabelStyle(font, Color.WHITE);
            TextraLabel desc = new TextraLabel(point.description(), style2);
            desc.setWrap(true);

            content.add(desc)
                    .expandX()
                    .maxWidth(getWidth() * 0.7f)
                    .fillX()
                    .row();
        }

        // Adding an actor that already has a parent first removes it from that parent, so showing
        // the window again moves it to the top of the stage.
        stage.addActor(this);
    }
}
