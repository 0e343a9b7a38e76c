/*
 * Exercises EditActivity's four-part collage under Robolectric with native graphics, so real
 * pixels can be read back. Setup leaves one part, index 0, as a blue 148-pixel PNG in
 * CollageStorage's output folder, grants storage permissions and opens the screen. Choosing a
 * picture goes through the Boxing picker and then a uCrop request, both answered through shadow
 * results, and the test writes the crop output file itself. Background and filter taps change the
 * shared CollageStorage options that the MaskViews read.
 */
package com.seltedor.puzzleCollage.edit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.blankj.utilcode.util.SPUtils;
import com.seltedor.puzzleCollage.R;
import com.seltedor.puzzleCollage.Ui;
import com.seltedor.puzzleCollage.cbye.VipActivity;
import com.seltedor.puzzleCollage.collage.CollageStorage;
import com.seltedor.puzzleCollage.export.ExportActivity;
import com.seltedor.puzzleCollage.mask.MaskView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {
    private ActivityController<EditActivity> controller;
    private EditActivity edit;

    /**
     * Writes a 148x148 solid blue PNG where CollageStorage places that part index; the URI's path
     * is opened as a file, so createPartUri must yield a file URI.
     */
    static Uri writePart(int index) throws Exception {
        Uri uri = CollageStorage.INSTANCE.createPartUri(index);
        try (FileOutputStream out = new FileOutputStream(uri.getPath())) {
            Bitmap part = Bitmap.createBitmap(148, 148, Bitmap.Config.ARGB_8888);
            part.eraseColor(Color.BLUE);
            part.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return uri;
    }

    @Before
    public void openEditWithPartZero() throws Exception {
        SPUtils.getInstance("Zubut").clear();
        // The output folder may be missing in a fresh environment, and writePart fails without it.
        new File(CollageStorage.INSTANCE.getOutputDir()).mkdirs();
        CollageStorage.INSTANCE.getParts().clear();
        CollageStorage.INSTANCE.addPart(new CollageStorage.PartInfo(0, writePart(0)));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(EditActivity.class).setup();
        edit = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapItem(int list, int position) {
        RecyclerView rows = edit.findViewById(list);
        // View holders exist only for laid-out rows, so the position must be on screen; the click
        // goes to the row's rl_edit_bg view.
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl_edit_bg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a part, picks part 0's picture and writes the crop output; returns the crop request. */
    private Intent pickAndStartCrop(int part) throws Exception {
        edit.findViewById(part).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(BoxingActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<BaseMedia> media = new ArrayList<>();
        // Part 0's own file is returned as the picker's chosen media.
        media.add(new BaseMedia(CollageStorage.INSTANCE.getParts().get(0).getUri().getPath()));
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(Boxing.EXTRA_RESULT, media));
        Intent crop = shadowOf(edit).getNextStartedActivity();
        // The crop request names its output URI; a 100x100 PNG is written there before the crop
        // result is delivered.
        Uri cropped = crop.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        try (FileOutputStream out = new FileOutputStream(cropped.getPath())) {
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return crop;
    }

    @Test
    public void partsArePickedCroppedAndFiltered() throws Exception {
        Bitmap first = ((MaskView) edit.findViewById(R.id.pv_part1)).getSrcBmp();
        assertEquals(148, first.getWidth());
        assertEquals(Color.BLUE, first.getPixel(74, 74));
        assertEquals(View.GONE, edit.findViewById(R.id.iv_add_1).getVisibility());
        for (int add : new int[]{R.id.iv_add_2, R.id.iv_add_3, R.id.iv_add_4}) {
            assertEquals(View.VISIBLE, edit.findViewById(add).getVisibility());
        }

        // Part views count from 1 while stored indices start at 0, so rl_edit_part3 becomes index
        // 2.
        Intent crop = pickAndStartCrop(R.id.rl_edit_part3);
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, null);
        assertTrue(CollageStorage.INSTANCE.hasPart(2));
        assertEquals(View.GONE, edit.findViewById(R.id.iv_add_3).getVisibility());

        // free lists: background position 2 is id 1; filter position 2 is id 1 (id 2 needs VIP)
        tapItem(R.id.rv_bg, 2);
        assertEquals(1, CollageStorage.INSTANCE.getBackgroundOption().getId());
        edit.findViewById(R.id.btn_edit_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapItem(R.id.rv_filter, 2);
        assertEquals("CGA Colorspace", CollageStorage.INSTANCE.getBlendOption().getFilterName());
        assertSame(CollageStorage.INSTANCE.getBlendOption(), ((MaskView) edit.findViewById(R.id.pv_part3)).getFilter());
        // Part 2's view has no picture, so it carries no filter, while part 3's view shares the
        // chosen blend option object.
        assertNull(((MaskView) edit.findViewById(R.id.pv_part2)).getFilter());
        tapItem(R.id.rv_filter, 0);
        // Filter position 0 is a VIP entry, so with cleared preferences the tap opens VipActivity.
        assertEquals(VipActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cropResultAfterRecreationGoesToTheTappedPart() throws Exception {
        Intent crop = pickAndStartCrop(R.id.rl_edit_part4);
        // Recreation drops the activity instance, so this proves the tapped part, index 3,
        // survives it; parts stay sorted, so index 3 is list position 1 after index 0.
        controller.recreate();
        edit = controller.get();
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, null);
        assertEquals(crop.getParcelableExtra("com.yalantis.ucrop.OutputUri"), CollageStorage.INSTANCE.getParts().get(1).getUri());
        assertTrue(CollageStorage.INSTANCE.hasPart(3));
        assertEquals(View.GONE, edit.findViewById(R.id.iv_add_4).getVisibility());
    }

    @Test
    public void nextNeedsFourPartsAndCapturesTheFilteredPreview() throws Exception {
        edit.findViewById(R.id.tv_next).performClick();
        assertEquals("please add new pic until the puzzle is full", Ui.toast());
        assertNull(shadowOf(edit).getNextStartedActivity());

        // Parts 1 to 3 are written straight into storage, filling all four slots without the
        // picker.
        for (int i = 1; i < 4; i++) CollageStorage.INSTANCE.addPart(new CollageStorage.PartInfo(i, writePart(i)));
        edit.findViewById(R.id.btn_edit_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapItem(R.id.rv_filter, 3);
        // Clearing the stored bitmap first proves Next itself captures the preview, as wide as
        // rl_edit_preview.
        CollageStorage.INSTANCE.setBitmap(null);
        edit.findViewById(R.id.tv_next).performClick();
        assertEquals(ExportActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertEquals(edit.findViewById(R.id.rl_edit_preview).getWidth(), CollageStorage.INSTANCE.getBitmap().getWidth());
    }
}
