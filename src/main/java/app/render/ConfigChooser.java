/*
 * Picks the EGL framebuffer configuration for a GLSurfaceView. chooseConfig asks EGL for every
 * config that meets the minimum colour sizes in configSpec. It then reads each candidate's depth,
 * stencil, colour and sample attributes through the shared scratch buffer. A config with 8-8-8
 * colour and no alpha is preferred, then the first 5-6-5 one.
 */
package app.render;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class ConfigChooser implements GLSurfaceView.EGLConfigChooser {
    /**
     * One-element out buffer reused by every eglGetConfigAttrib call; each query's value is read
     * from scratch[0] right after that call, before the next query overwrites it.
     */
    public int[] scratch;
    public final int[] configSpec;

    public ConfigChooser(int r, int g, int b, int a, int depth, int stencil, int samples) {
        scratch = new int[1];

        // Attribute/value pairs closed by EGL_NONE; eglChooseConfig treats the colour sizes as
        // minimums, so configs with 5, 6 or 8 bits per channel still match.
        configSpec = new int[]{
                EGL10.EGL_RED_SIZE, 4,
                EGL10.EGL_GREEN_SIZE, 4,
                EGL10.EGL_BLUE_SIZE, 4,
                EGL14.EGL_RENDERABLE_TYPE, 4,
                EGL10.EGL_NONE
        };
    }

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] countWrapper = new int[1];

        // With a null array this first call only writes the number of matches into countWrapper.
        egl.eglChooseConfig(display, configSpec, null, 0, countWrapper);
        int numConfigs = countWrapper[0];

        // Zero matches end the search with an exception instead of allocating an empty array.
        if (numConfigs <= 0) {
            throw new IllegalArgumentException("No configs match configSpec");
        }

        EGLConfig[] configs = new EGLConfig[numConfigs];
        // The second call fills an array sized from the first call's count.
        egl.eglChooseConfig(display, configSpec, configs, numConfigs, countWrapper);

        // Stops at the first RGB888 config with a 16-bit depth buffer; otherwise falls back to the first RGB565 one.
        EGLConfig configRgb565 = null;
        EGLConfig configRgb888 = null;
        EGLConfig bestMultisampleConfig = null;
        for (int i = 0; i < numConfigs; i++) {
            EGLConfig current = configs[i];

            // A failed query counts as 0, so a config whose depth cannot be read fails the depth
            // test and is skipped.
            int depth = egl.eglGetConfigAttrib(display, current, EGL10.EGL_DEPTH_SIZE, scratch) ? scratch[0] : 0;
            int stencil = egl.eglGetConfigAttrib(display, current, EGL10.EGL_STENCIL_SIZE, scratch) ? scratch[0] : 0;
            if (depth >= 16 && stencil >= 0) {
                int red = egl.eglGetConfigAttrib(display, current, EGL10.EGL_RED_SIZE, scratch) ? scratch[0] : 0;
                int green = egl.eglGetConfigAttrib(display, current, EGL10.EGL_GREEN_SIZE, scratch) ? scratch[0] : 0;
                int blue = egl.eglGetConfigAttrib(display, current, EGL10.EGL_BLUE_SIZE, scratch) ? scratch[0] : 0;
                int alpha = egl.eglGetConfigAttrib(display, current, EGL10.EGL_ALPHA_SIZE, scratch) ? scratch[0] : 0;

                // The null check keeps only the earliest 5-6-5 match, even if later candidates
                // also qualify.
                if (configRgb565 == null && red == 5 && green == 6 && blue == 5 && alpha == 0) {
                    configRgb565 = current;
                }

                if (red == 8 && green == 8 && blue == 8 && alpha == 0) {
                    configRgb888 = current;
                    break;
                }

                int sampleBuffers = egl.eglGetConfigAttrib(display, current, EGL10.EGL_SAMPLE_BUFFERS, scratch) ? scratch[0] : 0;
                int samples = egl.eglGetConfigAttrib(display, current, EGL10.EGL_SAMPLES, scratch) ? scratch[0] : 0;
                if (bestMultisampleConfig == null && sampleBuffers == 1 && samples >= 0 && red == 8 && green == 8 && blue == 8 && alpha == 0) {
                    bestMultisampleConfig = current;
                } else {
                    // EGL_COVERAGE_BUFFERS_NV and EGL_COVERAGE_SAMPLES_NV
                    int coverageBuffers = egl.eglGetConfigAttrib(display, current, 12512, scratch) ? scratch[0] : 0;
                    int coverageSamples = egl.eglGetConfigAttrib(display, current, 12513, scratch) ? scratch[0] : 0;
                    if (bestMultisampleConfig == null && coverageBuffers == 1 && coverageSamples >= 0 && red == 8 && green == 8 && blue == 8 && alpha == 0) {
                        bestMultisampleConfig = current;
                    }
                }
            }
        }

        // If the scan finds an 8-8-8 config, that is returned; failing that, the first 5-6-5 one;
        // if neither turned up, the method returns null.
        if (bestMultisampleConfig == null) {
            if (configRgb888 != null) {
                bestMultisampleConfig = configRgb888;
            } else {
                bestMultisampleConfig = configRgb565;
            }
        }

        return bestMultisampleConfig;
    }
}
