/*
 * Checks MaterialActivity's two tabs and its locked items under Robolectric with cleared
 * preferences. Each tab button moves the ViewPager and swaps the visible chosen marker,
 * backgrounds on page 0 and filters on page 1. On each page a free item answers with a toast, and
 * a VIP item with a "Need Vip" dialog whose positive button opens VipActivity.
 */
package com.seltedor.puzzleCollage.edit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;
import com.seltedor.puzzleCollage.R;
import com.seltedor.puzzleCollage.Ui;
import com.seltedor.puzzleCollage.cbye.VipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaterialActivityTest {

    @Test
    public void tabsSwitchPagesAndVipItemsAskForVip() {
        SPUtils.getInstance("Zubut").clear();
        MaterialActivity activity = Robolectric.buildActivity(MaterialActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_material);
        activity.findViewById(R.id.btn_mt_filter).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_mt_filter_chosen).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_mt_bg_chosen).getVisibility());
        activity.findViewById(R.id.btn_mt_bg).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_mt_bg_chosen).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_mt_filter_chosen).getVisibility());

        // grid position p is catalog entry p + 1: background id 5 and the "Color Blend" filter need VIP
        String[] freeToasts = {"You have retain this background!!", "You have retain this Filter!!"};
        int[] vipPositions = {5, 2};
        for (int page = 0; page < 2; page++) {
            // Each page's grid is found through the pager's child at that index, so page order and
            // child order are taken to match.
            RecyclerView grid = (RecyclerView) pager.getChildAt(page).findViewById(R.id.rv_materials);
            grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_mt).performClick();
            assertEquals(freeToasts[page], Ui.toast());
            grid.findViewHolderForAdapterPosition(vipPositions[page]).itemView.findViewById(R.id.rl_mt).performClick();
            // Ui.dialog returns the newest MaterialDialog, so on page 1 it finds that page's
            // dialog and not page 0's.
            MaterialDialog dialog = Ui.dialog(MaterialDialog.class);
            assertEquals("Need Vip", dialog.getTitleView().getText().toString());
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
            assertEquals(VipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            dialog.dismiss();
        }
    }
}
