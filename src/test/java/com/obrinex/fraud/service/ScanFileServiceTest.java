package com.obrinex.fraud.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import com.obrinex.fraud.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/**
 * ScanFileService finds the junk of the kind it is given, adds up its size and deletes
 * exactly that.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanFileServiceTest {

    private static File file(String path, int size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    @Test
    public void typeOfOneKindFindsAndCleansOnlyThatKind() throws IOException {
        File log = file("app/run.log", 300);
        File tmp = file("app/part.tmp", 200);
        File apk = file("Download/setup.apk", 5000);
        File cached = file("app/cache/thumb.png", 700);
        ScanFileService.ScanBinder binder = (ScanFileService.ScanBinder) Robolectric.buildService(ScanFileService.class)
                .create().get().onBind(new Intent());
        List<Integer> temp = Collections.singletonList(102);

        binder.startScan(temp);
        TestSupport.waitFor("scan done", () -> binder.getScanState(temp) == ScanFileService.STATE_DONE);
        assertEquals(500L, binder.getScanSize(temp));

        binder.startClean(temp);
        TestSupport.waitFor("clean done", () -> binder.getScanSize(temp) == 0L);
        assertFalse(log.exists());
        assertFalse(tmp.exists());
        assertTrue(apk.exists());
        assertTrue(cached.exists());
    }

    @Test
    public void cacheTypeTakesTheAppsOwnCacheDir() throws IOException {
        File cached = file("app/cache/thumb.png", 700);
        File own = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        Files.write(own.toPath(), new byte[300]);
        ScanFileService.ScanBinder binder = (ScanFileService.ScanBinder) Robolectric.buildService(ScanFileService.class)
                .create().get().onBind(new Intent());
        List<Integer> cache = Collections.singletonList(101);

        binder.startScan(cache);
        TestSupport.waitFor("scan done", () -> binder.getScanState(cache) == ScanFileService.STATE_DONE);
        assertEquals(1000L, binder.getScanSize(cache));
        binder.startClean(cache);
        TestSupport.waitFor("clean done", () -> binder.getScanSize(cache) == 0L);
        assertFalse(cached.exists());
        assertFalse(own.exists());
    }
}
