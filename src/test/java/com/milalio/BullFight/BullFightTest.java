/*
 * Robolectric tests for OGUtilities' charset conversion and process shutdown and for SoundMeter's
 * recording start and stop. The last test installs the BusyMicrophone shadow, whose prepare and
 * stop throw. It checks that a failed start leaves the meter stopped and releases the recorder
 * exactly once.
 */
package com.milalio.BullFight;

import static org.junit.Assert.*;

import android.media.MediaRecorder;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.charset.Charset;

@RunWith(RobolectricTestRunner.class)
public class BullFightTest {

    @Test
    public void textConvertsBetweenUtf8AndGbk() {
        // Chinese characters, spaces and ASCII digits are mixed so that the GBK and UTF-8 byte
        // forms differ. A null input must give null in both directions.
        String text = "斗牛 房间 8848";
        byte[] gbk = OGUtilities.convertUTF8ToGBK(text.getBytes(Charset.forName("UTF-8")));
        assertArrayEquals(text.getBytes(Charset.forName("GBK")), gbk);
        assertArrayEquals(text.getBytes(Charset.forName("UTF-8")), OGUtilities.convertGBKToUTF8(gbk));
        assertNull(OGUtilities.convertUTF8ToGBK(null));
        assertNull(OGUtilities.convertGBKToUTF8(null));
    }

    @Test
    public void shutDownKillsOwnProcess() {
        OGUtilities.shutDown();
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void voiceRecordingStartsAndStops() throws Exception {
        File voice = new File(RuntimeEnvironment.getApplication().getFilesDir(), "voice.mp4");
        // The file exists beforehand, so the next assertion shows that start removes an existing
        // file at that path.
        assertTrue(voice.createNewFile());
        SoundMeter.start(voice.getPath());
        assertFalse(voice.exists());
        assertTrue(SoundMeter.isStart());
        SoundMeter.stop();
        assertFalse(SoundMeter.isStart());
    }

    @Test
    @Config(shadows = BusyMicrophone.class)
    public void failedVoiceRecordingReleasesTheRecorder() {
        // The counter is static and survives between tests, so it is reset before use.
        BusyMicrophone.released = 0;
        SoundMeter.start(new File(RuntimeEnvironment.getApplication().getFilesDir(), "voice.mp4").getPath());
        assertFalse(SoundMeter.isStart());
        assertEquals(1, BusyMicrophone.released);
    }

    /** A microphone that another app holds: prepare fails, and stop fails as nothing was recorded. */
    @Implements(MediaRecorder.class)
    public static class BusyMicrophone extends ShadowMediaRecorder {
        /**
         * Counts release calls so the test can check that the recorder was released once, even
         * though stop also throws.
         */
        static int released;

        @Implementation
        protected void prepare() {
            throw new IllegalStateException("microphone busy");
        }

        @Implementation
        protected void stop() {
            throw new IllegalStateException("nothing recorded");
        }

        @Implementation
        protected void release() {
            released++;
            super.release();
        }
    }
}
