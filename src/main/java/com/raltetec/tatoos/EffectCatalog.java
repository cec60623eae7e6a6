/*
 * Maps each editor effect to a ready GPUImage filter: a caller passes an EffectType and gets back
 * a newly built filter whose settings are fixed here, so no two calls share a filter instance.
 * Only the lookup effect needs the Context, because it reads its table image from app resources;
 * every other case is built from constants.
 */
package com.raltetec.tatoos;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.raltetec.turbanphotoeditor.R;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/**
 * The editor's effects and the GPUImage filter behind each.
 */
public class EffectCatalog {

    /**
     * A value added here without its own case in createFilter falls to the default branch and
     * yields a vignette.
     */
    public enum EffectType {
        LOOKUP_AMATORKA, COLOR_BALANCE, CONTRAST, EMBOSS, EXPOSURE, FALSE_COLOR, GAMMA, HAZE,
        HIGHLIGHT_SHADOW, HUE, KUWAHARA, MONOCHROME, POSTERIZE, SATURATION, SEPIA, SHARPEN,
        TONE_CURVE, VIGNETTE
    }

    /**
     * A null type throws NullPointerException at the switch, and context is read only for
     * LOOKUP_AMATORKA.
     */
    public static GPUImageFilter createFilter(Context context, EffectType type) {
        switch (type) {
            case LOOKUP_AMATORKA:
                GPUImageLookupFilter lookup = new GPUImageLookupFilter();
                // The lookup bitmap is decoded from resources on every call, so each lookup filter
                // gets its own Bitmap.
                lookup.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.lookup_amatorka));
                return lookup;
            case COLOR_BALANCE:
                GPUImageColorBalanceFilter balance = new GPUImageColorBalanceFilter();
                // The array is the red, green and blue shift for midtones: red goes up by 0.3 and
                // blue goes down by 0.3, which warms the midtones.
                balance.setMidtones(new float[]{0.3f, 0f, -0.3f});
                return balance;
            case CONTRAST:
                // GPUImage treats 1.0 as no change for contrast, so 2.0 strengthens it.
                return new GPUImageContrastFilter(2.0f);
            case EMBOSS:
                return new GPUImageEmbossFilter();
            case EXPOSURE:
                return new GPUImageExposureFilter(0.5f);
            case FALSE_COLOR:
                return new GPUImageFalseColorFilter();
            case GAMMA:
                return new GPUImageGammaFilter(2.0f);
            case HAZE:
                return new GPUImageHazeFilter();
            case HIGHLIGHT_SHADOW:
                return new GPUImageHighlightShadowFilter(0.5f, 0.5f);
            case HUE:
                // The hue filter takes an angle in degrees, so colors rotate a quarter turn.
                return new GPUImageHueFilter(90.0f);
            case KUWAHARA:
                return new GPUImageKuwaharaFilter();
            case MONOCHROME:
                return new GPUImageMonochromeFilter();
            case POSTERIZE:
                return new GPUImagePosterizeFilter();
            case SATURATION:
                return new GPUImageSaturationFilter(2.0f);
            case SEPIA:
                return new GPUImageSepiaToneFilter();
            case SHARPEN:
                return new GPUImageSharpenFilter(2.0f);
            case TONE_CURVE:
                GPUImageToneCurveFilter curve = new GPUImageToneCurveFilter();
                // These three points keep black and white fixed and lift the middle: an input of
                // 0.5 comes out as 0.65, which brightens the midtones.
                curve.setRgbCompositeControlPoints(new PointF[]{new PointF(0f, 0f), new PointF(0.5f, 0.65f), new PointF(1f, 1f)});
                return curve;
            // VIGNETTE lands here, as does any value without its own case.
            default:
                return new GPUImageVignetteFilter();
        }
    }
}
