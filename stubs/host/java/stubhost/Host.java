// Stand-in for the Android device that hosts the app: starts the stand-in backend (stubs/server) on
// this machine, points the app at it (system property zygk.server) and has Robolectric launch the
// app from its launcher, StartActivity, through the real GKApplication. Every screen (activity) that
// the app opens is launched in turn and printed; it stops once no new screen opens for 10 s.
package stubhost;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dranorio.zygk.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

public class Host {
    public static void main(String[] args) throws Exception {
        StubServer server = StubServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.setProperty("zygk.server", server.baseUrl());
        Result result = new JUnitCore().run(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        @SuppressWarnings("unchecked")
        public void run() throws Exception {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Intent next = new Intent(RuntimeEnvironment.getApplication(), StartActivity.class);
            long quietUntil = 0;
            while (next != null || System.currentTimeMillis() < quietUntil) {
                if (next != null) {
                    String name = next.getComponent().getClassName();
                    System.out.println("screen: " + name);
                    Robolectric.buildActivity((Class<Activity>) Class.forName(name), next).setup();
                    quietUntil = System.currentTimeMillis() + 10000;
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
    }
}
