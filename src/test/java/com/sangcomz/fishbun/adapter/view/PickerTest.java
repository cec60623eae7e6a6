/*
 * Drives the picker with the project's PickerGridAdapter against a fake media store. Media answers
 * every query with image ids 1 to 3 and every call with image 4. setUp registers Media as
 * authority media, backs ids 1 to 3 with an 8x8 PNG, grants storage reading, and resets the shared
 * Fishton to a maximum of 2 with a GlideAdapter. open() builds PickerActivity and settle() lays
 * out the grid, so the tests can tap cells and check badges, the toolbar title, the selection and
 * the activity result.
 */
package com.sangcomz.fishbun.adapter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetec.tatoos.EditorTest;
import com.sangcomz.fishbun.Fishton;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;
import com.sangcomz.fishbun.define.Define;
import com.sangcomz.fishbun.ui.detail.DetailActivity;
import com.sangcomz.fishbun.ui.picker.PickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    /** The device's media store with three images. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection and sort order are ignored, so rows always come back as 1, 2,
            // 3. Even though PickerActivity asks for DATE_ADDED DESC, picker positions 0 to 2 hold
            // ids 1 to 3.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
            for (long id = 1; id <= 3; id++) {
                cursor.addRow(new Object[]{id});
            }
            return cursor;
        }

        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle scanned = new Bundle();
            // Every method name gets the same answer; cameraHeaderShiftsThePositions expects this
            // image 4 as the camera's output Uri.
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/4"));
            return scanned;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes change nothing: insert gives null, and delete and update report 0 rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Fishton fishton;
    private PickerActivity picker;
    private Toolbar toolbar;
    private RecyclerView grid;

    @Before
    public void setUp() {
        // MediaStore image Uris use the authority media, so the resolver routes the picker's query
        // here.
        Robolectric.buildContentProvider(Media.class).create("media");
        // The PNG is encoded once, and each supplier call wraps its bytes in a new stream, because
        // a stream can be read only once.
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        for (long id = 1; id <= 3; id++) {
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                    .registerInputStreamSupplier(image(id), () -> new java.io.ByteArrayInputStream(png.toByteArray()));
        }
        // With the permission already granted, PickerActivity calls showImages() right away
        // instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        fishton = Fishton.getInstance();
        // Fishton is one shared instance, so refresh() clears the selection and flags that an
        // earlier test may have set before the new settings are applied.
        fishton.refresh();
        // A limit of 2 out of 3 images is what lets atTheLimitOnlyUnselectWorks hit the limit.
        fishton.setMaxCount(2);
        fishton.setImageAdapter(new GlideAdapter());
    }

    private void open() {
        picker = Robolectric.buildActivity(PickerActivity.class).setup().get();
        // Child 0 of the content frame is the LinearLayout PickerActivity sets; its children are
        // the Toolbar and the RecyclerView, in the order they were added.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        toolbar = (Toolbar) root.getChildAt(0);
        grid = (RecyclerView) root.getChildAt(1);
        settle();
    }

    private void settle() {
        // Runs 300 ms of queued main-thread work, such as rebinds after a tap and the snackbar.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // 960 px over three columns gives 320 px cells, and 1600 px of height lays out every row.
        // Without this, findViewHolderForAdapterPosition returns null for positions that are not
        // laid out.
        grid.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 960, 1600);
    }

    /**
     * Only image cells cast; asking for the camera header at position 0 throws ClassCastException.
     */
    private PickerGridAdapter.ViewHolderImage cell(int position) {
        return (PickerGridAdapter.ViewHolderImage) grid.findViewHolderForAdapterPosition(position);
    }

    /**
     * Settling afterwards lets the rebinds from notifyDataSetChanged reach the badges read next.
     */
    private void tap(int position) {
        cell(position).imgThumbImage.performClick();
        settle();
    }

    private String badge(int position) {
        return cell(position).btnThumbCount.getText().toString();
    }

    /**
     * Built in the same form as ContentUris.withAppendedId on EXTERNAL_CONTENT_URI in
     * PickerActivity, so the Uris compare equal.
     */
    private Uri image(long id) {
        return Uri.parse("content://media/external/images/media/" + id);
    }

    @Test
    public void selectsRenumbersAndReturnsTheSelection() {
        open();
        assertEquals(3, grid.getAdapter().getItemCount());
        tap(0);
        tap(2);
        assertEquals("1", badge(0));
        assertEquals("2", badge(2));
        // The title reads selected count over maxCount.
        assertEquals("Photos (2/2)", toolbar.getTitle().toString());

        // Unselecting the first image fires onDeselect, which rebinds all cells, so image 3 moves
        // from badge 2 to badge 1.
        tap(0);
        assertEquals("", badge(0));
        assertEquals("1", badge(2));

        // menu.add(title) gives the Done item id 0, so identifier 0 finds it and finishActivity()
        // sets the result.
        toolbar.getMenu().performIdentifierAction(0, 0);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<Uri> result = shadowOf(picker).getResultIntent().getParcelableArrayListExtra(Define.INTENT_PATH);
        assertEquals(1, result.size());
        assertEquals(image(3), result.get(0));
    }

    @Test
    public void atTheLimitOnlyUnselectWorks() {
        open();
        tap(0);
        tap(1);
        // The third tap hits the limit of 2: a snackbar shows the limit message and image 3 stays
        // unselected.
        tap(2);
        TextView message = picker.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(fishton.getMessageLimitReached(), message.getText().toString());
        assertEquals(2, fishton.getSelectedImages().size());
        assertFalse(fishton.getSelectedImages().contains(image(3)));

        tap(1);
        assertEquals(1, fishton.getSelectedImages().size());
        assertEquals("Photos (1/2)", toolbar.getTitle().toString());
    }

    @Test
    public void cameraHeaderShiftsThePositions() {
        fishton.setCamera(true);
        open();
        // The camera header takes position 0, pushing images 1 to 3 to positions 1 to 3 for four
        // items in all.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertTrue(grid.findViewHolderForAdapterPosition(0) instanceof PickerGridAdapter.ViewHolderHeader);
        tap(1);
        assertEquals(image(1), fishton.getSelectedImages().get(0));
        assertEquals(image(1), cell(1).item.getTag());

        // Until now only storage was granted; CAMERA is added before the header click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ((PickerGridAdapter.ViewHolderHeader) grid.findViewHolderForAdapterPosition(0)).header.performClick();
        Intent camera = shadowOf(picker).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals(image(4), camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The result goes back with the request code the capture was started with. PickerActivity
        // adds savePath only when that code is 128 and the result is RESULT_OK.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        settle();
        Uri shot = (Uri) cell(1).item.getTag();
        // The new shot appears at position 1, right after the header, and the count grows from 4
        // to 5.
        assertTrue(shot.getPath().matches(".*/DCIM/Camera/IMG_\\d+\\.jpg"));
        assertEquals(5, grid.getAdapter().getItemCount());
    }

    @Test
    public void closesByItselfAtTheLimitWhenSet() {
        fishton.setAutomaticClose(true);
        open();
        tap(0);
        assertFalse(picker.isFinishing());
        // The second tap reaches the limit of 2, and with automaticClose set the picker finishes
        // on its own, returning both Uris.
        tap(1);
        assertTrue(picker.isFinishing());
        assertEquals(2, shadowOf(picker).getResultIntent().getParcelableArrayListExtra(Define.INTENT_PATH).size());
    }

    @Test
    public void detailViewShowsTheTappedImage() throws Exception {
        fishton.setUseDetailView(true);
        open();
        // With the detail view on, a tap opens DetailActivity with request code 130 and selects
        // nothing. Position 2 is also the image index, because there is no header.
        tap(2);
        assertTrue(fishton.getSelectedImages().isEmpty());
        ShadowActivity.IntentForResult detail = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(DetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals(130, detail.requestCode);
        assertEquals(2, detail.intent.getIntExtra(Define.BUNDLE_NAME.POSITION.name(), -1));
        Uri photo = Uri.fromFile(EditorTest.photo());
        // DetailActivity loads getPickerImages()[position], and the getter hands back the array
        // itself, so replacing slot 2 changes what it shows.
        fishton.getPickerImages()[2] = photo;
        ImageView shown = (ImageView) ((ViewGroup) Robolectric.buildActivity(DetailActivity.class, detail.intent).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0);
        // The adapter may set the drawable later than setup(), so the test waits until it appears.
        EditorTest.await(() -> shown.getDrawable() != null);
    }
}
