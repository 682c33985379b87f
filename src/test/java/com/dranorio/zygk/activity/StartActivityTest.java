package com.dranorio.zygk.activity;

import android.support.v4.view.ViewPager;

import com.dranorio.zygk.AppTestBase;
import com.dranorio.zygk.GKApplication;
import com.dranorio.zygk.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartActivityTest extends AppTestBase {

    @Test
    public void freshInstallGoesThroughInitAndTheGuideToTheLoginScreen() {
        launch(StartActivity.class);
        GuideActivity guide = follow(GuideActivity.class);
        assertTrue(GKApplication.getInstance().getSysInitInfo().getData().getUpload_path().startsWith(server.baseUrl()));
        ((ViewPager) guide.findViewById(R.id.guide_vp)).setCurrentItem(2);
        click(guide, R.id.guide_enter);
        follow(StartActivity.class);
        follow(LoginActivity.class);
    }
}
