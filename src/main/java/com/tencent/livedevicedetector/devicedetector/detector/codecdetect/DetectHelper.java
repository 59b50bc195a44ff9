/*
 * Empty package-private class with no fields or methods.
 */
package com.tencent.livedevicedetector.devicedetector.detector.codecdetect;

class DetectHelper {
}
