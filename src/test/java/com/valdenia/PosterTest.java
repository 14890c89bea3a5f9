/*
 * Runs Robolectric tests of poster making: the template grid, the building picker, the make
 * screen's pager of templates, the text and picture editor, and the preview that saves the drawn
 * poster as a JPEG for the share screen. Several tests skip the menus by building the make screen
 * or the building picker directly from an intent with className, buildingId and whichPoster
 * extras. Picker results are handed back to the editor with receiveResult. The later helper
 * advances the main looper's clock while polling, so that pager layout and delayed tasks run
 * before views are read.
 */
package com.valdenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdenia.activity.home.HomeFragAct;
import com.valdenia.activity.tookeenMaker.TookeenPosterEditAct;
import com.valdenia.activity.tookeenMaker.TookeenPosterImgListAct;
import com.valdenia.activity.tookeenMaker.TookeenPosterMakeAct;
import com.valdenia.activity.tookeenMaker.TookeenPosterMakerAct;
import com.valdenia.activity.tookeenMaker.TookeenPosterMakerToAct;
import com.valdenia.activity.tookeenMaker.TookeenPosterPreviewAct;
import com.valdenia.activity.tookeenMaker.TookeenPosterShareAct;
import com.valdenia.activity.welcome.WelcomeActivity;
import com.valdenia.cn.sharesdk.onekeyshare.OnekeyShare;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** J26: posters, from the home tab's 拓客海报 through the template, the building, the editor and the preview to save and share. */
public class PosterTest extends AppTest {

    /**
     * Stores the login and opens home. Tests that build screens directly still call this first, so
     * the user is stored and home is running.
     */
    private static HomeFragAct home() {
        storeUser("13800000000", "123456");
        return open(WelcomeActivity.class, HomeFragAct.class);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Runs the main looper with its clock going (layout passes, delayed tasks) until the condition holds. */
    private static void later(BooleanSupplier condition) {
        await(() -> {
            // Each poll advances the paused main looper's clock by 20 ms, which runs any tasks
            // posted with delays up to that time before the condition is checked again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** The make screen for a building and template as the building list opens it, once its templates are shown. */
    private static TookeenPosterMakeAct make(String buildingId, int template) {
        // whichPoster is the 0-based template index sent as a string. Index 3 shows as "4/15" in
        // the first test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TookeenPosterMakeAct.class)
                .putExtra("className", "TookeenPosterMakerToAct").putExtra("buildingId", buildingId).putExtra("whichPoster", "" + template);
        TookeenPosterMakeAct make = Robolectric.buildActivity(TookeenPosterMakeAct.class, intent).setup().get();
        // Waits until a current page can be found in the pager and its theme text is no longer
        // empty.
        later(() -> page(make) != null && !text(page(make), R.id.theme).isEmpty());
        return make;
    }

    /** The template the make screen shows. */
    private static View page(TookeenPosterMakeAct make) {
        ViewGroup pager = make.findViewById(R.id.mb_img_vp);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The current page is the child whose left edge equals the pager's scroll offset. For
            // example, with pages 1080 px wide and scrollX 2160, the child at left 2160 is chosen.
            // Before layout, or between pages, nothing matches and null is returned.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void makeEditPreviewSaveAndShareAPosterFromTheHomeTab() {
        click(home().fragments[0].getView().findViewById(R.id.home_make_tookeen));
        TookeenPosterMakerAct templates = next(TookeenPosterMakerAct.class);
        GridView templateGrid = templates.findViewById(R.id.gv);
        // There are 15 templates. Clicking position 3 picks the fourth, which the make screen
        // later titles "4/15".
        assertEquals(15, templateGrid.getAdapter().getCount());
        templateGrid.performItemClick(templateGrid.getChildAt(3), 3, 3);

        TookeenPosterMakerToAct buildings = next(TookeenPosterMakerToAct.class);
        GridView buildingGrid = buildings.findViewById(R.id.tookeen_poster_make_gird);
        // The adapter first reaches 6 buildings. later then lets the grid lay out so that
        // getChildAt(0) is not null.
        await(() -> buildingGrid.getAdapter().getCount() == 6);
        later(() -> buildingGrid.getChildCount() > 0);
        assertEquals("海景湾", text(buildingGrid.getChildAt(0), R.id.house_name));
        buildingGrid.performItemClick(buildingGrid.getChildAt(0), 0, 0);

        TookeenPosterMakeAct make = next(TookeenPosterMakeAct.class);
        later(() -> page(make) != null && text(page(make), R.id.theme).equals("海景湾"));
        assertEquals("4/15", text(make.getWindow().getDecorView(), R.id.top_txt));
        // The template is filled with a default theme type and the stored user's name and phone
        // number, the same number passed to storeUser.
        assertEquals("品质人居 张三 13800000000", text(page(make), R.id.theme_type) + " " + text(page(make), R.id.contact_name)
                + " " + text(page(make), R.id.tel_number));

        // the arrows and the thumbnails turn the templates
        click(make.findViewById(R.id.next_right));
        later(() -> page(make) != null && text(page(make), R.id.theme).equals("海景湾"));
        assertEquals("5/15", text(make.getWindow().getDecorView(), R.id.top_txt));
        // mb_btn shows the thumbnail grid. Choosing item 3 returns the pager to "4/15".
        click(make.findViewById(R.id.mb_btn));
        ((GridView) make.findViewById(R.id.mb_list_gridView)).performItemClick(null, 3, 3);
        later(() -> page(make) != null && text(page(make), R.id.theme).equals("海景湾"));
        assertEquals("4/15", text(make.getWindow().getDecorView(), R.id.top_txt));

        click(make.findViewById(R.id.edit_btn));
        TookeenPosterEditAct edit = next(TookeenPosterEditAct.class);
        assertEquals("海景湾 品质人居", text(edit.getWindow().getDecorView(), R.id.building_name) + " " + text(edit.getWindow().getDecorView(), R.id.theme_name));
        ((EditText) edit.findViewById(R.id.theme_name)).setText("海景大宅");
        ((EditText) edit.findViewById(R.id.contact_name)).setText("李四");
        ((EditText) edit.findViewById(R.id.tel_number)).setText("13911110000");
        // The preview receives the edited theme, contact and phone together with the building's
        // name and address.
        click(edit.findViewById(R.id.preview));

        TookeenPosterPreviewAct preview = next(TookeenPosterPreviewAct.class);
        View poster = ((ViewGroup) preview.findViewById(R.id.preview_layout)).getChildAt(0);
        assertEquals("海景大宅 海景湾 李四 13911110000 海口龙华区海景湾路1号", text(poster, R.id.theme_type) + " " + text(poster, R.id.theme) + " "
                + text(poster, R.id.contact_name) + " " + text(poster, R.id.tel_number) + " " + text(poster, R.id.house_addr));
        click(preview.findViewById(R.id.share_save));
        // Saving draws the poster into a file. The toast is awaited with the looper running
        // because the save completes asynchronously.
        later(() -> "保存成功!".equals(ShadowToast.getTextOfLatestToast()));

        // the poster drawn to a JPEG under the app's photo folder, handed to the share screen
        Intent shareIntent = awaitNextStarted();
        // The file name mb4.jpg matches the fourth template's number. The decoded JPEG has the
        // same pixel size as the preview's poster view.
        File saved = new File(Environment.getExternalStorageDirectory(), "valdenia/photo/mb4.jpg");
        assertEquals(saved.getPath(), shareIntent.getStringExtra("filePath"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(poster.getWidth() + "x" + poster.getHeight(), jpeg.getWidth() + "x" + jpeg.getHeight());
        assertEquals(Backend.IMG + "b1.png", shareIntent.getStringExtra("houseImgUrl"));

        assertEquals(TookeenPosterShareAct.class.getName(), shareIntent.getComponent().getClassName());
        TookeenPosterShareAct share = Robolectric.buildActivity(TookeenPosterShareAct.class, shareIntent).setup().get();
        click(share.findViewById(R.id.wechat_share_layout));
        // The WeChat option shares the saved file's path, as recorded by OnekeyShare.lastShared.
        assertEquals("Wechat " + saved.getPath(), OnekeyShare.lastShared.get("platform") + " " + OnekeyShare.lastShared.get("imagePath"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submittedEditRerendersTheTemplatesWhichKeepTheirPicture() {
        home();
        // Opens the first template for building 2 directly, skipping the template and building
        // menus.
        TookeenPosterMakeAct make = make("2", 0);
        click(make.findViewById(R.id.edit_btn));
        TookeenPosterEditAct edit = next(TookeenPosterEditAct.class);
        ((EditText) edit.findViewById(R.id.theme_name)).setText("园林住宅");
        ((EditText) edit.findViewById(R.id.contact_name)).setText("李四");
        ((EditText) edit.findViewById(R.id.tel_number)).setText("13911110000");
        click(edit.findViewById(R.id.submit_poster));
        // Submitting finishes the editor at once, and the make screen re-renders its templates
        // with the new texts.
        assertTrue(edit.isFinishing());

        ViewGroup pager = make.findViewById(R.id.mb_img_vp);
        // Waits until the pager holds two laid-out children. Every laid-out template must show the
        // submitted texts along with the building's name.
        later(() -> pager.getChildCount() == 2);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View template = pager.getChildAt(i);
            assertEquals("园林住宅 椰风花园 李四 13911110000", text(template, R.id.theme_type) + " " + text(template, R.id.theme) + " "
                    + text(template, R.id.contact_name) + " " + text(template, R.id.tel_number));
        }
        click(make.findViewById(R.id.share_save));
        later(() -> "保存成功!".equals(ShadowToast.getTextOfLatestToast()));
        Intent share = awaitNextStarted();
        // For this path the file name carries the building name before the template number, unlike
        // mb4.jpg in the first test. The file must also be non-empty.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "valdenia/photo/椰风花园_mb1.jpg").getPath(), share.getStringExtra("filePath"));
        assertTrue(new File(share.getStringExtra("filePath")).length() > 0);
        assertEquals(Backend.IMG + "b2.png", share.getStringExtra("houseImgUrl"));
    }

    @Test
    public void aGalleryPictureStaysOnThePosterWhenOnlyTheTextIsEditedAgain() {
        home();
        TookeenPosterMakeAct make = make("2", 0);
        click(make.findViewById(R.id.edit_btn));
        TookeenPosterEditAct edit = next(TookeenPosterEditAct.class);
        click(edit.findViewById(R.id.change_poster));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.pick_photo));
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The gallery result is handed to the editor as RESULT_OK with the picked content URI as
        // its data.
        shadowOf(edit).receiveResult(awaitNextStarted(), Activity.RESULT_OK, new Intent().setData(picked));
        click(edit.findViewById(R.id.submit_poster));

        click(make.findViewById(R.id.edit_btn));
        edit = next(TookeenPosterEditAct.class);
        ((EditText) edit.findViewById(R.id.theme_name)).setText("园林住宅");
        click(edit.findViewById(R.id.submit_poster));
        click(make.findViewById(R.id.edit_btn));
        // After a second edit that changes only the theme, reopening the editor still passes the
        // gallery URI as housePhotoUri, so a text-only edit keeps the picture.
        assertEquals(picked.toString(), awaitNextStarted().getStringExtra("housePhotoUri"));
    }

    @Test
    public void buildingPickerAnswers203AndPicturePickersAnswerOkToTheEditor() {
        home();
        TookeenPosterMakeAct make = make("1", 0);
        click(make.findViewById(R.id.edit_btn));
        TookeenPosterEditAct edit = next(TookeenPosterEditAct.class);
        View editor = edit.getWindow().getDecorView();

        click(edit.findViewById(R.id.change_name));
        Intent request = awaitNextStarted();
        TookeenPosterMakerToAct buildings = Robolectric.buildActivity(TookeenPosterMakerToAct.class, request).setup().get();
        GridView grid = buildings.findViewById(R.id.tookeen_poster_make_gird);
        await(() -> grid.getAdapter().getCount() == 6);
        grid.performItemClick(null, 1, 1);
        // Picking a building in the picker ends it with result code 203, and that code is what the
        // editor is given at 482.
        assertEquals(203, shadowOf(buildings).getResultCode());
        shadowOf(edit).receiveResult(request, 203, shadowOf(buildings).getResultIntent());
        // The editor then fills in the picked building's address, name, average price and type.
        await(() -> text(editor, R.id.address).equals("海口美兰区椰风花园路2号"));
        assertEquals("椰风花园 9800 住宅", text(editor, R.id.building_name) + " " + text(editor, R.id.avgprice) + " " + text(editor, R.id.type));

        // a picture of the building's album
        click(edit.findViewById(R.id.change_poster));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.photo_house));
        request = awaitNextStarted();
        // The album picker is asked for the building chosen above, id 2.
        assertEquals("2", request.getStringExtra("buildingId"));
        TookeenPosterImgListAct album = Robolectric.buildActivity(TookeenPosterImgListAct.class, request).setup().get();
        ListView albums = album.findViewById(R.id.img_list);
        // Waits until the first album row's inner recycler holds its two pictures. Clicking the
        // second picture ends the album with RESULT_OK.
        later(() -> albums.getChildCount() > 0 && ((RecyclerView) albums.getChildAt(0).findViewById(R.id.img_recyclerview)).getChildCount() == 2);
        assertEquals("效果图", text(albums.getChildAt(0), R.id.which_type));
        click(((RecyclerView) albums.getChildAt(0).findViewById(R.id.img_recyclerview)).getChildAt(1).findViewById(R.id.recycl_img_item));
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        shadowOf(edit).receiveResult(request, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        click(edit.findViewById(R.id.preview));
        Intent preview = awaitNextStarted();
        // The picture chosen from the album reaches the preview as housePhotoUrl.
        assertEquals(Backend.IMG + "b2-2.png", preview.getStringExtra("housePhotoUrl"));
        assertEquals("椰风花园 海口美兰区椰风花园路2号", preview.getStringExtra("houseName") + " " + preview.getStringExtra("houseAddr"));

        // a picture of the gallery
        click(edit.findViewById(R.id.change_poster));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.pick_photo));
        request = awaitNextStarted();
        // The gallery option asks for any image through ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", request.getAction() + " " + request.getType());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(edit).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
        click(edit.findViewById(R.id.preview));
        preview = awaitNextStarted();
        // After a gallery pick, housePhotoUri holds the picked URI and housePhotoUrl is empty, so
        // the album picture no longer applies.
        assertEquals(picked.toString() + " ", preview.getStringExtra("housePhotoUri") + " " + preview.getStringExtra("housePhotoUrl"));
    }

    /** Drags the content of a list up by dy pixels, slowly, and lets go. */
    private static void drag(View list, int dy) {
        // The gesture starts one pixel above the bottom edge and moves up dy/10 per step in ten
        // steps, 1000 ms apart, then lifts at 12000 ms. With dy 200 and a height of 800, y goes
        // from 799 to 599. The long spacing keeps the gesture's speed low.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() - 1;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 1000, MotionEvent.ACTION_MOVE, x, y - dy * i / 10f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 12000, MotionEvent.ACTION_UP, x, y - dy, 0));
    }

    @Test
    public void keywordSearchStartsOverAndScrollingToTheEndLoadsPagesUpToTheFifth() {
        home();
        // Opens the building picker as the template screen does, with template 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TookeenPosterMakerToAct.class)
                .putExtra("className", "TookeenPosterMakerAct").putExtra("whichPoster", "0");
        TookeenPosterMakerToAct buildings = Robolectric.buildActivity(TookeenPosterMakerToAct.class, intent).setup().get();
        GridView grid = buildings.findViewById(R.id.tookeen_poster_make_gird);
        await(() -> grid.getAdapter().getCount() == 6);

        EditText keyword = buildings.findViewById(R.id.tookeen_house_edit_search);
        // The keyword search cuts the 6 buildings to 2, and later waits for the grid to lay them
        // out.
        keyword.setText("湾");
        keyword.onEditorAction(EditorInfo.IME_ACTION_GO);
        await(() -> grid.getAdapter().getCount() == 2);
        later(() -> grid.getChildCount() > 0);
        assertEquals("海景湾", text(grid.getChildAt(0), R.id.house_name));

        // pages 1-4 (10 rows each) have nothing more; the fifth is not asked for
        for (int page = 1; page <= 4; page++) {
            // The toast count is read before each drag so that the wait can detect exactly one new
            // toast. The adapter count stays at 2 after each drag.
            int toasts = ShadowToast.shownToastCount();
            drag(grid, 200);
            await(() -> ShadowToast.shownToastCount() == toasts + 1);
            assertEquals(2, grid.getAdapter().getCount());
        }
        // After the four pages, one more drag shows the no-more-data toast, which is checked
        // without waiting.
        drag(grid, 200);
        assertEquals("亲~没有更多数据了", ShadowToast.getTextOfLatestToast());
    }
}
