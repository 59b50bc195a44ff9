package com.tencent.qqlivebroadcast.component.encoder.camera;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The recorder's camera: the face a user switches to is the one the next start opens.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraHelperTest {

    @Test
    public void theCameraSwitchedToIsTheOneTheNextStartOpens() {
        CameraHelper camera = new CameraHelper();
        boolean front = camera.isFrontCamera();

        camera.switchCamera();

        // a new helper stands for the app's next start
        assertEquals(!front, new CameraHelper().isFrontCamera());
    }
}
