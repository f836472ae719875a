package com.talvavel.hdwallpaper.activity;

import static com.talvavel.hdwallpaper.activity.AppStart.idleUntil;
import static com.talvavel.hdwallpaper.activity.AppStart.next;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.talvavel.hdwallpaper.utils.Constants;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Each test starts the app as AppStart does, against the stand-in server, and goes on through the
 * intents the app sends.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private NetworkInfo network;

    @Before
    public void startHost() throws Exception {
        AppStart.host();
        // ButterKnife's click debounce is static and would outlive a test that ends on a click
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // EventBus's default instance keeps the main thread of the test that made it
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        network = connectivity().getActiveNetworkInfo();
        // a fresh start of the app: its key counters at 0
        Constants.unSplashCurrentCount = 0;
        Constants.pixaBayCurrentCount = 0;
    }

    static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    void setOnline(boolean online) {
        shadowOf(connectivity()).setActiveNetworkInfo(online ? network : null);
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ImagePagerActivity openPager(SubCategoryActivity grid, int position) throws Exception {
        idleUntil(() -> grid.rvCategory.findViewHolderForAdapterPosition(position) != null);
        click(grid.rvCategory.findViewHolderForAdapterPosition(position).itemView);
        return next(grid);
    }
}
