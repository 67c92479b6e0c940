package com.dranovan.soiltest.ui.kisanapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranovan.R;
import com.dranovan.soiltest.ui.kisanapp.tables.Crop;
import com.dranovan.soiltest.ui.soilapp.Utils.SessionManagement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.dranovan.soiltest.ui.kisanapp.SignInTestSupport.query;
import static com.dranovan.soiltest.ui.kisanapp.SignInTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** Scratch: runs F5-F10 against the stub servers (not MockWebServer). */
@RunWith(RobolectricTestRunner.class)
public class HomeByHand {

    static void dump(String label, View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        System.out.println("=== " + label + ": " + sb);
    }

    static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append('[').append(((TextView) v).getText()).append("] ");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    static int slides(View s) {
        try {
            java.lang.reflect.Field f = s.getClass().getDeclaredField("mSliderAdapter");
            f.setAccessible(true);
            return ((androidx.viewpager.widget.PagerAdapter) f.get(s)).getCount();
        } catch (Exception e) { throw new RuntimeException(e); }
    }

    static int count(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    @Before
    public void setUp() throws Exception {
        SignInTestSupport.resetDatabase();
        SessionManagement sm = new SessionManagement(RuntimeEnvironment.getApplication());
        sm.saveLangCode(1);
        sm.saveToken("tok");
        sm.saveFarmerID("101");
        sm.saveMobileNumber("9876543210");
    }

    @Test
    public void home() throws Exception {
        List<Crop> crops = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            Crop c = new Crop();
            c.setCropID(i);
            c.setTitle("{\"1\":\"Crop " + i + "\"}");
            c.setThumbnail("crop_tomato.png");
            crops.add(c);
        }
        query(db -> { db.cropDao().insert(crops); return null; });
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> count(a, R.id.cropListView) > 0 && count(a, R.id.productListView) > 0
                && count(a, R.id.franchiseeListView) > 0 && count(a, R.id.demoFarmListView) > 0);
        System.out.println("counts crops=" + count(a, R.id.cropListView) + " products=" + count(a, R.id.productListView)
                + " franchisees=" + count(a, R.id.franchiseeListView) + " farms=" + count(a, R.id.demoFarmListView));
        dump("home", a.findViewById(R.id.drawerLayout));
        new SessionManagement(a).saveSoilUserRegister(true);
        ListView nav = a.findViewById(R.id.navigationListView);
        android.content.res.TypedArray icons = a.getResources().obtainTypedArray(R.array.navigation_icons);
        for (int i = 0; i < 4; i++) System.out.println("icon " + i + " = " + Integer.toHexString(icons.getResourceId(i, 0)));
        for (int i = 0; i < nav.getAdapter().getCount(); i++) {
            nav.performItemClick(nav.getAdapter().getView(i, null, nav), i, 0);
            Intent next = shadowOf(a).getNextStartedActivity();
            System.out.println("nav " + i + " -> " + (next == null ? null : next.getComponent()));
        }
    }

    static void tapRow(RecyclerView rv, int pos) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        View row = rv.getLayoutManager().findViewByPosition(pos);
        long t = android.os.SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        android.view.MotionEvent down = android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0);
        rv.dispatchTouchEvent(down);
        rv.dispatchTouchEvent(up);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? "null" : i.getComponent() + " " + i.getExtras();
    }

    @Test
    public void cropDetail() throws Exception {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), CropDetailActivity.class).putExtra("CropID", "1");
        CropDetailActivity a = Robolectric.buildActivity(CropDetailActivity.class, in).setup().get();
        waitFor(() -> count(a, R.id.productListView) > 0 && !a.ROI.isEmpty());
        dump("crop", a.getWindow().getDecorView());
        com.daimajia.slider.library.SliderLayout s = a.findViewById(R.id.sliderLayout);
        System.out.println("slider pages: " + slides(s) + " adv=" + count(a, R.id.advantageListView) + " usp=" + count(a, R.id.uspListView) + " roi len=" + a.ROI.length());
        tapRow(a.findViewById(R.id.productListView), 1);
        System.out.println("product tap -> " + next(a));
        a.findViewById(R.id.roiBtn).performClick();
        System.out.println("roi -> " + next(a));
    }

    @Test
    public void productDetail() throws Exception {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("ProductID", "1");
        ProductDetailActivity a = Robolectric.buildActivity(ProductDetailActivity.class, in).setup().get();
        waitFor(() -> count(a, R.id.productListView) > 0);
        dump("product1", a.getWindow().getDecorView());
        tapRow(a.findViewById(R.id.productListView), 1);
        waitFor(() -> a.progressImage.getVisibility() == View.GONE);
        dump("product after other tap", a.getWindow().getDecorView());
        tapRow(a.findViewById(R.id.cropListView), 0);
        System.out.println("crop tap -> " + next(a));
        a.findViewById(R.id.buyBtn).performClick();
        System.out.println("buy -> " + shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void franchisee() throws Exception {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> count(m, R.id.franchiseeListView) > 0);
        RecyclerView rv = m.findViewById(R.id.franchiseeListView);
        tapRow(rv, 0);
        View row = rv.getLayoutManager().findViewByPosition(1);
        row.findViewById(R.id.rowClicked).performClick();
        Intent detail = shadowOf(m).getNextStartedActivity();
        System.out.println("row -> " + detail.getComponent() + " " + detail.getExtras());
        row.findViewById(R.id.galleryBtn).performClick();
        Intent gallery = shadowOf(m).getNextStartedActivity();
        System.out.println("gallery -> " + gallery.getComponent() + " " + gallery.getExtras());
        row.findViewById(R.id.shareBtn).performClick();
        Intent share = shadowOf(m).getNextStartedActivity();
        System.out.println("share -> " + share + " " + ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        FranchiseeDetailActivity d = Robolectric.buildActivity(FranchiseeDetailActivity.class, detail).setup().get();
        waitFor(() -> count(d, R.id.productListView) > 0);
        dump("franchisee detail", d.getWindow().getDecorView());
        tapRow(d.findViewById(R.id.productListView), 0);
        System.out.println("product tap -> " + next(d));

        PhotoViewActivity p = Robolectric.buildActivity(PhotoViewActivity.class, gallery).setup().get();
        waitFor(() -> p.progressImage.getVisibility() == View.GONE);
        dump("gallery", p.getWindow().getDecorView());
        System.out.println("gallery pages: " + slides(p.findViewById(R.id.sliderLayout)));
    }

    @Test
    public void demoFarm() throws Exception {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> count(m, R.id.demoFarmListView) > 0);
        tapRow(m.findViewById(R.id.demoFarmListView), 1);
        Intent detail = shadowOf(m).getNextStartedActivity();
        System.out.println("farm row -> " + detail.getComponent() + " " + detail.getExtras());
        DemoFarmDetailActivity d = Robolectric.buildActivity(DemoFarmDetailActivity.class, detail).setup().get();
        waitFor(() -> count(d, R.id.productListView) > 0);
        dump("farm detail", d.getWindow().getDecorView());
        tapRow(d.findViewById(R.id.productListView), 0);
        System.out.println("product tap -> " + next(d));
    }

    static String roiJson() throws Exception {
        okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(com.dranovan.soiltest.ui.soilapp.Utils.ApiConstants.BASE_URL + "/api/roi/list?crop_id=1").build()).execute();
        return new org.json.JSONObject(r.body().string()).getJSONObject("roi_data").getString("roi");
    }

    void roiRun(int q1, int q2, boolean moveBars) throws Exception {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ROIOptionActivity.class).putExtra("ROI", roiJson());
        ROIOptionActivity o = Robolectric.buildActivity(ROIOptionActivity.class, in).setup().get();
        android.widget.RadioGroup rg = o.findViewById(R.id.idRG);
        dump("option q1", o.getWindow().getDecorView());
        ((android.widget.RadioButton) rg.getChildAt(q1)).performClick();
        o.findViewById(R.id.proceedBtn).performClick();
        dump("option q2", o.getWindow().getDecorView());
        ((android.widget.RadioButton) rg.getChildAt(q2)).performClick();
        o.findViewById(R.id.proceedBtn).performClick();
        Intent next = shadowOf(o).getNextStartedActivity();
        System.out.println("q1=" + q1 + " q2=" + q2 + " -> isProtective=" + next.getBooleanExtra("isProtective", false));
        RoiSeekbarActivity s = Robolectric.buildActivity(RoiSeekbarActivity.class, next).setup().get();
        for (int step = 1; step <= 4; step++) {
            final View root = s.findViewById(R.id.flContent);
            dump("step " + step, root);
            if (moveBars) {
                for (int b = 1; b <= 6; b++) {
                    int id = s.getResources().getIdentifier("seekBar" + b, "id", "com.dranovan");
                    android.widget.SeekBar bar = root.findViewById(id);
                    if (bar != null && bar.isShown()) bar.setProgress(bar.getMin() + (bar.getMax() - bar.getMin()) / (b + 1));
                }
                dump("step " + step + " moved", root);
            }
            final androidx.fragment.app.Fragment before = s.getSupportFragmentManager().findFragmentById(R.id.flContent);
            root.findViewById(R.id.nextBtn).performClick();
            waitFor(() -> s.getSupportFragmentManager().findFragmentById(R.id.flContent) != before);
        }
        androidx.fragment.app.Fragment result = s.getSupportFragmentManager().findFragmentById(R.id.flContent);
        waitFor(() -> ((RecyclerView) result.getView().findViewById(R.id.roiRecyclerView)).getAdapter() != null);
        dump("result", result.getView());
        System.out.println("result rows shown: " + ((RecyclerView) result.getView().findViewById(R.id.roiRecyclerView)).getAdapter().getItemCount());
        for (com.dranovan.soiltest.ui.kisanapp.tables.ROI r : query(db -> db.roiDao().getROI()))
            System.out.println("row " + r.getId() + " " + r.getTitle() + " | " + r.getNoProtectiveFarming() + " | " + r.getGenralProtectiveFarming() + " | " + r.getDranovanProtectiveFarming());
        System.out.println("sums " + query(db -> db.roiDao().getSumofNO()) + " " + query(db -> db.roiDao().getGen()) + " " + query(db -> db.roiDao().getDranovan()));
    }

    @Test
    public void roiYesNo() throws Exception { roiRun(0, 1, false); }

    @Test
    public void roiNoNo() throws Exception { roiRun(1, 1, false); }

    @Test
    public void roiYesYes() throws Exception { roiRun(0, 0, false); }

    @Test
    public void roiNoYesMoved() throws Exception { roiRun(1, 0, true); }
}
