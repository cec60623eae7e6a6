/*
 * Exercises StickerEditView inside the editor from EditorTest.open(). add() puts a 100x100 sticker
 * into the editor container and makes it the active sticker. touch() and gesture() send synthetic
 * MotionEvents straight to a view, and at() renders that view to read one pixel. Each test checks
 * the outcome by colour at chosen points or through the editor's stickerViews list and container.
 */
package com.raltetec.tatoos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.raltetec.tatoos.sticker.StickerEditView;
import com.raltetec.turbanphotoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A 100x100 sticker, red on the left and blue on the right, on a 320 px wide screen: it starts at
 * scale 1.8 centred on (160,160), so it covers 70..250 with handles top (70,70), delete (250,70),
 * flip (70,250) and resize (250,250).
 */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    private BlendEditorActivity editor;

    @Before
    public void openPhoto() throws Exception {
        editor = EditorTest.open();
    }

    private StickerEditView add() {
        StickerEditView sticker = new StickerEditView(editor);
        // Passing false means no filtering when scaling, so the red and blue halves keep a hard
        // edge at the middle.
        sticker.setBitmap(Bitmap.createScaledBitmap(editor.baseBitmap, 100, 100, false));
        sticker.setOperationListener(new StickerActionListener(editor, sticker));
        // The 320x320 size gives the 320 px screen the class comment assumes; stickers are
        // appended to stickerViews in the order they are added.
        editor.editorContainer.addView(sticker, new RelativeLayout.LayoutParams(320, 320));
        editor.stickerViews.add(sticker);
        editor.activeSticker = sticker;
        // Lays out the whole window so the sticker has a size before at() draws it.
        EditorTest.layout(editor.getWindow().getDecorView());
        return sticker;
    }

    /**
     * A new bitmap is drawn on each call; x and y must lie inside the view's 320x320, so a gesture
     * may reach (330,330) but no pixel can be read there.
     */
    private static int at(View view, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    /**
     * xy holds x,y pairs, with one pointer per pair and ids 0, 1, and so on; for example, four
     * values give two pointers. An odd trailing value is dropped.
     */
    private static void touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static void gesture(View view, float fromX, float fromY, float toX, float toY) {
        // Draws the sticker once before the first touch, as pinchScales also does by hand.
        at(view, 0, 0);
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    @Test
    public void dragMovesTheSticker() {
        StickerEditView sticker = add();
        // Dragging right by 30 px moves the covered span from 70..250 to 100..280. That leaves
        // x=80 empty and puts x=270 in the blue half.
        gesture(sticker, 160, 160, 190, 160);
        assertEquals(Color.TRANSPARENT, at(sticker, 80, 160));
        assertEquals(Color.BLUE, at(sticker, 270, 160));
    }

    @Test
    public void cornerScalesWithinBounds() {
        StickerEditView sticker = add();
        // The grab starts on the resize handle. The left edge was 70, so red at x=40 shows the
        // sticker grew.
        gesture(sticker, 250, 250, 290, 290);
        assertEquals(Color.RED, at(sticker, 40, 160));
        // Past maxScale 3.2 and below minScale 0.4 the size stays.
        gesture(sticker, 290, 290, 330, 330);
        assertEquals(Color.RED, at(sticker, 40, 160));
        gesture(sticker, 290, 290, 165, 165);
        assertEquals(Color.RED, at(sticker, 40, 160));
    }

    @Test
    public void pinchScales() {
        StickerEditView sticker = add();
        at(sticker, 0, 0);
        touch(sticker, MotionEvent.ACTION_DOWN, 110, 160);
        // Pointer index 1 is packed into the action bits, so this reads as the second finger going
        // down.
        touch(sticker, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 110, 160, 210, 160);
        // The fingers go from 100 px apart to 200 px apart. x=258 lies beyond the starting right
        // edge of 250, so blue there means the sticker grew.
        touch(sticker, MotionEvent.ACTION_MOVE, 60, 160, 260, 160);
        assertEquals(Color.BLUE, at(sticker, 258, 160));
    }

    @Test
    public void handlesFlipRaiseAndDelete() {
        StickerEditView first = add();
        StickerEditView second = add();
        // first starts at index 0 because it was added first. A tap on its top handle must move it
        // to the end of the list and make it active.
        gesture(first, 70, 70, 70, 70);
        assertSame(first, editor.stickerViews.get(1));
        assertSame(first, editor.activeSticker);

        // After a tap on the flip handle, the sticker is mirrored: blue now shows on the left and
        // red on the right.
        gesture(first, 70, 250, 70, 250);
        assertEquals(Color.BLUE, at(first, 80, 160));
        assertEquals(Color.RED, at(first, 240, 160));

        gesture(second, 250, 70, 250, 70);
        assertEquals(1, editor.stickerViews.size());
        assertFalse(editor.editorContainer.indexOfChild(second) >= 0);
    }

    @Test
    public void touchingThePhotoLeavesEditMode() {
        StickerEditView sticker = add();
        // (256,64) falls on the delete handle drawn around (250,70) while the sticker is being
        // edited.
        int deleteHandle = at(sticker, 256, 64);
        assertEquals(Color.parseColor("#E53935"), deleteHandle);
        // The coordinates are relative to ivFrame. Once a touch on the photo ends editing, the
        // handle is no longer drawn.
        touch(editor.findViewById(R.id.ivFrame), MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(Color.TRANSPARENT, at(sticker, 256, 64));
    }
}
