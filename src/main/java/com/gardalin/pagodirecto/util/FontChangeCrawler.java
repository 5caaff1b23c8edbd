package com.gardalin.pagodirecto.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets an asset font on every TextView (buttons and edit texts included) of a view tree.
 */
public class FontChangeCrawler {

    /**
     * Typefaces already read, by asset path, so each font file is loaded once.
     */
    private static final Map<String, Typeface> sTypefaces = new HashMap<>();

    /**
     * Sets the font at path on root if it is a TextView, else on every TextView under it. Does
     * nothing when the asset can't be read or root is null.
     */
    public static void replaceFonts(AssetManager assets, String path, View root) {
        if (root == null) return;
        Typeface typeface = getTypeface(assets, path);
        if (typeface == null) return;
        replaceFonts(typeface, root);
    }

    private static void replaceFonts(Typeface typeface, View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                replaceFonts(typeface, group.getChildAt(i));
            }
        }
    }

    private static Typeface getTypeface(AssetManager assets, String path) {
        synchronized (sTypefaces) {
            Typeface typeface = sTypefaces.get(path);
            if (typeface == null) {
                try {
                    typeface = Typeface.createFromAsset(assets, path);
                } catch (RuntimeException e) {
                    return null;
                }
                sTypefaces.put(path, typeface);
            }
            return typeface;
        }
    }
}
