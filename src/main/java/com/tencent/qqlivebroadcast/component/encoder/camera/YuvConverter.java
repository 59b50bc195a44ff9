/*
 * Converts packed ARGB int pixels into NV21 byte layout. A full-resolution Y plane comes first,
 * followed by interleaved V,U pairs at half resolution in each direction. Each pixel's alpha byte
 * is ignored for color. The three methods share the same per-pixel math. One allocates its output,
 * one appends a full-resolution alpha plane after the NV21 data, and one writes into a
 * caller-supplied buffer.
 */
package com.tencent.qqlivebroadcast.component.encoder.camera;

public class YuvConverter {

    /**
     * ARGB转YUV格式。<br>
     * <pre>
     * // conversion
     * Y = ( (  66 * R + 129 * G +  25 * B + 128) >> 8) +  16;
     * U = ( ( -38 * R -  74 * G + 112 * B + 128) >> 8) + 128;
     * V = ( ( 112 * R -  94 * G -  18 * B + 128) >> 8) + 128;
     * </pre>
     *
     * @param argb  ARGB数据
     * @param width width
     * @param height height
     * @return yuv4:2:0
     */
    public static byte[] argbToNv21(int[] argb, int width, int height) {
        final int frameSize = width * height;
        int quarterSize = frameSize / 4;
        int yIndex = 0;
        int i = 0, index = 0;
        int indexUV = 0;
        // Y takes frameSize bytes and the VU pairs frameSize / 2. For a 4x2 image that is 8 Y
        // bytes at 0..7 and 4 chroma bytes at 8..11.
        byte[] data = new byte[frameSize * 3 / 2];

        for (int j = 0; j < height; j++) {
            for (i = 0, index = j * width; i < width; i++, index++) {

                // Only the low 24 bits are read; masking before the shift keeps each channel
                // within 0..255.
                int R = (argb[index] & 0x00FF0000) >> 16;
                int G = (argb[index] & 0x0000FF00) >> 8;
                int B = (argb[index] & 0x000000FF) >> 0;
                // Integer studio-range luma. White gives (220 * 255 + 128) >> 8 = 219, plus 16 =
                // 235; black gives 0 + 16 = 16.
                int Y = (((66 * R + 129 * G + 25 * B + 128) >> 8) + 16);
                if (Y < 0) {
                    Y = 0;
                } else if (Y > 255) {
                    Y = 255;
                }

                data[yIndex++] = (byte) Y;

                // j is even here, so j * width is even and index parity equals column parity.
                // Chroma is therefore sampled from the top-left pixel of each 2x2 block, without
                // averaging. With even width and height this fills exactly frameSize / 2 bytes.
                if ((j % 2 == 0) && (index % 2 == 0)) {
                    // Example for pure blue: U = (112 * 255 + 128) >> 8 = 112, plus 128 = 240.
                    int U = (((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128);
                    int V = (((112 * R - 94 * G - 18 * B + 128) >> 8) + 128);
                    if (V < 0) {
                        V = 0;
                    } else if (V > 0xff) {
                        V = 0xff;
                    }
                    if (U < 0) {
                        U = 0;
                    } else if (U > 0xff) {
                        U = 0xff;
                    }

                    // V is written before U, which is what makes this NV21 rather than NV12.
                    data[frameSize + indexUV++] = (byte) V;
                    data[frameSize + indexUV++] = (byte) U;
                }
            }
        }

        return data;
    }

    /**
     * ARGB转YUV格式（支持透明度字节，透明度数据放在YUV数据之后）。<br>
     * <pre>
     * // conversion
     * Y = ( (  66 * R + 129 * G +  25 * B + 128) >> 8) +  16;
     * U = ( ( -38 * R -  74 * G + 112 * B + 128) >> 8) + 128;
     * V = ( ( 112 * R -  94 * G -  18 * B + 128) >> 8) + 128;
     * </pre>
     *
     * @param argb  argb ARGB数据
     * @param width width
     * @param height height
     * @return yuv4:2:0
     */
    public static byte[] argbToNv21WithAlpha(int[] argb, int width, int height) {
        final int frameSize = width * height;
        int yIndex = 0;
        int i = 0, index = 0;
        // The alpha plane starts right after the NV21 data. For 4x2, bytes 12..19 hold one alpha
        // byte per pixel, in pixel order.
        int indexUV = 0, indexA = frameSize * 3 / 2;
        byte[] data = new byte[frameSize * 3 / 2 + frameSize];

        for (int j = 0; j < height; j++) {
            for (i = 0, index = j * width; i < width; i++, index++) {
                // The unsigned shift moves alpha down without sign extension, so A lands in
                // 0..255.
                int A = (argb[index] & 0xFF000000) >>> 24;

                int R = (argb[index] & 0x00FF0000) >> 16;
                int G = (argb[index] & 0x0000FF00) >> 8;
                int B = (argb[index] & 0x000000FF) >> 0;
                int Y = (((66 * R + 129 * G + 25 * B + 128) >> 8) + 16);
                if (Y < 0) {
                    Y = 0;
                } else if (Y > 255) {
                    Y = 255;
                }

                data[yIndex++] = (byte) Y;

                if ((j % 2 == 0) && (index % 2 == 0)) {
                    int U = (((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128);
                    int V = (((112 * R - 94 * G - 18 * B + 128) >> 8) + 128);
                    if (V < 0) {
                        V = 0;
                    } else if (V > 0xff) {
                        V = 0xff;
                    }
                    if (U < 0) {
                        U = 0;
                    } else if (U > 0xff) {
                        U = 0xff;
                    }

                    data[frameSize + indexUV++] = (byte) V;
                    data[frameSize + indexUV++] = (byte) U;
                }
                if (A == -1) {
                    A = A + 256;
                }
                if (A < 0) {
                    A = 0;
                } else if (A > 0xff) {
                    A = 0xff;
                }
                data[indexA++] = (byte) A;
            }
        }

        return data;
    }
    
    /**
     * ARGB转YUV格式，写入给定的缓冲区。<br>
     * <pre>
     * // conversion
     * Y = ( (  66 * R + 129 * G +  25 * B + 128) >> 8) +  16;
     * U = ( ( -38 * R -  74 * G + 112 * B + 128) >> 8) + 128;
     * V = ( ( 112 * R -  94 * G -  18 * B + 128) >> 8) + 128;
     * </pre>
     * @param argb  ARGB数据
     * @param width width
     * @param height height
     * @param data 输出缓冲区，长度至少为 width * height * 3 / 2
     */
    public static void argbToNv21Into(int[] argb, int width, int height,byte[] data) {
        // No allocation here, so one buffer can be reused frame after frame. Bytes beyond
        // frameSize * 3 / 2 are left untouched.
        final int frameSize = width * height;
        int quarterSize = frameSize / 4;
        int yIndex = 0;
        int i = 0, index = 0;
        int indexUV = 0;
        
        for (int j = 0; j < height; j++) {
            for (i = 0, index = j * width; i < width; i++, index++) {

                int R = (argb[index] & 0x00FF0000) >> 16;
                int G = (argb[index] & 0x0000FF00) >> 8;
                int B = (argb[index] & 0x000000FF) >> 0;
                int Y = (((66 * R + 129 * G + 25 * B + 128) >> 8) + 16);
                if (Y < 0) {
                    Y = 0;
                } else if (Y > 255) {
                    Y = 255;
                }

                data[yIndex++] = (byte) Y;

                if ((j % 2 == 0) && (index % 2 == 0)) {
                    int U = (((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128);
                    int V = (((112 * R - 94 * G - 18 * B + 128) >> 8) + 128);
                    if (V < 0) {
                        V = 0;
                    } else if (V > 0xff) {
                        V = 0xff;
                    }
                    if (U < 0) {
                        U = 0;
                    } else if (U > 0xff) {
                        U = 0xff;
                    }

                    // Same V-then-U order as argbToNv21, so either method's output can be fed to
                    // the same consumer.
                    data[frameSize + indexUV++] = (byte) V;
                    data[frameSize + indexUV++] = (byte) U;
                }
            }
        }
    }
}
